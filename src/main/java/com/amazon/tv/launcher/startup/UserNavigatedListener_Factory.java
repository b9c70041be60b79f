/*
 * Dagger factory that builds a UserNavigatedListener from a service controller and a user account
 * manager. Both providers are wrapped with DoubleCheck.lazy on each get(), so the listener
 * receives Lazy handles and neither dependency is created until the listener first asks for it.
 * Each new listener gets its own cache.
 */
package com.amazon.tv.launcher.startup;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserNavigatedListener_Factory implements Factory<UserNavigatedListener> {
  private final Provider serviceControllerProvider;

  private final Provider userAccountManagerProvider;

  /**
   * Only stores the two raw providers, so their order must match newInstance and the listener
   * constructor.
   */
  public UserNavigatedListener_Factory(Provider serviceControllerProvider,
      Provider userAccountManagerProvider) {
    this.serviceControllerProvider = serviceControllerProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
  }

  @Override
  public UserNavigatedListener get() {
    return newInstance(DoubleCheck.lazy(serviceControllerProvider), DoubleCheck.lazy(userAccountManagerProvider));
  }

  public static UserNavigatedListener_Factory create(
      Provider serviceControllerProvider,
      Provider userAccountManagerProvider) {
    return new UserNavigatedListener_Factory(serviceControllerProvider, userAccountManagerProvider);
  }

  public static UserNavigatedListener newInstance(Lazy serviceController,
      Lazy userAccountManager) {
    return new UserNavigatedListener(serviceController, userAccountManager);
  }
}
