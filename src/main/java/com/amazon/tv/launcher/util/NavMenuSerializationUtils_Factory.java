/*
 * Dagger factory for NavMenuSerializationUtils that holds providers for the identity manager and
 * the request context manager. Each get() reads both and builds a new instance.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.mediabrowse.MBRequestContextManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavMenuSerializationUtils_Factory implements Factory<NavMenuSerializationUtils> {
  private final Provider<UserIdentityManager> userIdentityManagerProvider;

  private final Provider<MBRequestContextManager> requestContextManagerProvider;

  public NavMenuSerializationUtils_Factory(
      Provider<UserIdentityManager> userIdentityManagerProvider,
      Provider<MBRequestContextManager> requestContextManagerProvider) {
    this.userIdentityManagerProvider = userIdentityManagerProvider;
    this.requestContextManagerProvider = requestContextManagerProvider;
  }

  @Override
  public NavMenuSerializationUtils get() {
    // Every call returns a new NavMenuSerializationUtils built through the public constructor, so
    // it uses the JsonContext mapper, not a supplied ObjectMapper.
    return newInstance(userIdentityManagerProvider.get(), requestContextManagerProvider.get());
  }

  /**
   * Static entry point that wraps the two providers; it only stores them and resolves nothing
   * until get() is called.
   */
  public static NavMenuSerializationUtils_Factory create(
      Provider<UserIdentityManager> userIdentityManagerProvider,
      Provider<MBRequestContextManager> requestContextManagerProvider) {
    return new NavMenuSerializationUtils_Factory(userIdentityManagerProvider, requestContextManagerProvider);
  }

  public static NavMenuSerializationUtils newInstance(UserIdentityManager userIdentityManager,
      MBRequestContextManager requestContextManager) {
    return new NavMenuSerializationUtils(userIdentityManager, requestContextManager);
  }
}
