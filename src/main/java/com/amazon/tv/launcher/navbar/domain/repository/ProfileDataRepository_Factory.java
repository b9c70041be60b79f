/*
 * Dagger factory for ProfileDataRepository, built from a NavMenuController, a UserIdentityManager
 * and a CoroutineContextProvider. The factory holds providers only, and get() resolves them in
 * that order to construct a new repository per call. MenuTabsRepositoryImpl_Factory and
 * YacRowRepository_Factory both take a ProfileDataRepository provider. If both are bound straight
 * to this factory without a scope, each of those repositories gets its own ProfileDataRepository.
 */
package com.amazon.tv.launcher.navbar.domain.repository;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.util.NavMenuController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileDataRepository_Factory implements Factory<ProfileDataRepository> {
  private final Provider<NavMenuController> navMenuControllerProvider;

  private final Provider<UserIdentityManager> userIdentityManagerProvider;

  /**
   * This is the same CoroutineContextProvider type that YacRowCache and YacRowRepository receive
   * through their factories.
   */
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  public ProfileDataRepository_Factory(Provider<NavMenuController> navMenuControllerProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    this.navMenuControllerProvider = navMenuControllerProvider;
    this.userIdentityManagerProvider = userIdentityManagerProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public ProfileDataRepository get() {
    return newInstance(navMenuControllerProvider.get(), userIdentityManagerProvider.get(), coroutineContextProvider.get());
  }

  public static ProfileDataRepository_Factory create(
      Provider<NavMenuController> navMenuControllerProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    return new ProfileDataRepository_Factory(navMenuControllerProvider, userIdentityManagerProvider, coroutineContextProvider);
  }

  /**
   * Parameter order matches the provider fields, and direct callers must pass all three.
   */
  public static ProfileDataRepository newInstance(NavMenuController navMenuController,
      UserIdentityManager userIdentityManager,
      CoroutineContextProvider coroutineContextProvider) {
    return new ProfileDataRepository(navMenuController, userIdentityManager, coroutineContextProvider);
  }
}
