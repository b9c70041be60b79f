/*
 * Supplies ReferenceItemExecutorHelper instances for Dagger by taking the cryptography helper and
 * the app transition manager from their Providers and calling the injected constructor. create
 * only stores the providers. Each get call queries them and builds a new helper, while newInstance
 * builds one from objects that already exist.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.launcher.search.SearchCryptographyHelper;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferenceItemExecutorHelper_Factory implements Factory<ReferenceItemExecutorHelper> {
  private final Provider<SearchCryptographyHelper> searchCryptographyHelperProvider;

  private final Provider<AppTransitionManager> appTransitionManagerProvider;

  public ReferenceItemExecutorHelper_Factory(
      Provider<SearchCryptographyHelper> searchCryptographyHelperProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider) {
    this.searchCryptographyHelperProvider = searchCryptographyHelperProvider;
    this.appTransitionManagerProvider = appTransitionManagerProvider;
  }

  @Override
  public ReferenceItemExecutorHelper get() {
    // Provider order matches the constructor's parameters: cryptography helper first, transition
    // manager second.
    return newInstance(searchCryptographyHelperProvider.get(), appTransitionManagerProvider.get());
  }

  public static ReferenceItemExecutorHelper_Factory create(
      Provider<SearchCryptographyHelper> searchCryptographyHelperProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider) {
    return new ReferenceItemExecutorHelper_Factory(searchCryptographyHelperProvider, appTransitionManagerProvider);
  }

  public static ReferenceItemExecutorHelper newInstance(
      SearchCryptographyHelper searchCryptographyHelper,
      AppTransitionManager appTransitionManager) {
    return new ReferenceItemExecutorHelper(searchCryptographyHelper, appTransitionManager);
  }
}
