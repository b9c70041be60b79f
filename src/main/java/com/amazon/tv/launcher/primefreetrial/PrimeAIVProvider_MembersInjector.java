/*
 * Hands PrimeAIVProvider its lazily resolved dependencies through setter injection. Each static
 * method takes an instance and a Dagger Lazy and passes the Lazy straight to the matching setter,
 * so nothing is resolved here. The underlying object is built only when the provider first calls
 * get() on it. The abstract class has no instance state and only holds these forwarding calls,
 * which touch separate setters and can run in any order.
 */
package com.amazon.tv.launcher.primefreetrial;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class PrimeAIVProvider_MembersInjector implements MembersInjector<PrimeAIVProvider> {
  /**
   * Lazy is used raw here, so the element type is not checked at this call. Any mismatch shows up
   * only where the provider reads the value.
   */
  public static void injectSetAccountManager(PrimeAIVProvider instance,
      Lazy setAccountManagerShim) {
    instance.setAccountManager(setAccountManagerShim);
  }

  public static void injectSetAccountTypeMapper(PrimeAIVProvider instance,
      Lazy setAccountTypeMapper) {
    instance.setAccountTypeMapper(setAccountTypeMapper);
  }

  public static void injectSetActorAccessTokenShim(PrimeAIVProvider instance,
      Lazy setActorAccessTokenShim) {
    instance.setActorAccessTokenShim(setActorAccessTokenShim);
  }

  public static void injectSetAmazonProfileManager(PrimeAIVProvider instance,
      Lazy setAmazonProfileManager) {
    instance.setAmazonProfileManager(setAmazonProfileManager);
  }

  public static void injectSetAuthenticatedUrlConnectionFactory(PrimeAIVProvider instance,
      Lazy setAuthenticatedUrlConnectionFactory) {
    instance.setAuthenticatedUrlConnectionFactory(setAuthenticatedUrlConnectionFactory);
  }

  public static void injectSetAuthenticationMethodFactory(PrimeAIVProvider instance,
      Lazy setAuthenticationMethodFactory) {
    instance.setAuthenticationMethodFactory(setAuthenticationMethodFactory);
  }

  public static void injectSetMultipleAccountManager(PrimeAIVProvider instance,
      Lazy setMultipleAccountManagerShim) {
    instance.setMultipleAccountManager(setMultipleAccountManagerShim);
  }

  public static void injectSetNetworkMonitor(PrimeAIVProvider instance,
      Lazy setNetworkMonitor) {
    instance.setNetworkMonitor(setNetworkMonitor);
  }

  public static void injectSetTokenKeys(PrimeAIVProvider instance,
      Lazy setTokenKeysShim) {
    instance.setTokenKeys(setTokenKeysShim);
  }

  public static void injectSetTokenManagement(PrimeAIVProvider instance,
      Lazy setTokenManagementShim) {
    instance.setTokenManagement(setTokenManagementShim);
  }
}
