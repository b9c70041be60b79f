/*
 * Dagger factory for HomeTabViewModel, which needs a coroutine context source and a
 * HomeTabRepository. get() resolves both providers on every call, the coroutine context first and
 * then the repository, and passes them to newInstance, so each call builds a fresh view model;
 * create() wraps the two providers and newInstance() constructs directly.
 */
package com.amazon.tv.launcher.hometab.viewmodel;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.hometab.domain.HomeTabRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeTabViewModel_Factory implements Factory<HomeTabViewModel> {
  /**
   * Providers are kept rather than their values so each get() resolves its dependencies at call
   * time.
   */
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  private final Provider<HomeTabRepository> homeTabRepoProvider;

  public HomeTabViewModel_Factory(Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<HomeTabRepository> homeTabRepoProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
    this.homeTabRepoProvider = homeTabRepoProvider;
  }

  @Override
  public HomeTabViewModel get() {
    return newInstance(coroutineContextProvider.get(), homeTabRepoProvider.get());
  }

  public static HomeTabViewModel_Factory create(
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<HomeTabRepository> homeTabRepoProvider) {
    return new HomeTabViewModel_Factory(coroutineContextProvider, homeTabRepoProvider);
  }

  public static HomeTabViewModel newInstance(CoroutineContextProvider coroutineContextProvider,
      HomeTabRepository homeTabRepo) {
    return new HomeTabViewModel(coroutineContextProvider, homeTabRepo);
  }
}
