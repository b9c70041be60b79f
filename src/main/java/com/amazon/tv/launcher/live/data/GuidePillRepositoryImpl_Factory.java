/*
 * Dagger factory for GuidePillRepositoryImpl. create stores a CoroutineContextProvider Provider
 * and a GuideFiltersRepository Provider. Each get call resolves both, in that order, and passes
 * them to newInstance, which calls the repository constructor.
 */
package com.amazon.tv.launcher.live.data;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.livetv.corev2.data.repository.GuideFiltersRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuidePillRepositoryImpl_Factory implements Factory<GuidePillRepositoryImpl> {
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  private final Provider<GuideFiltersRepository> availableGuideFiltersRepositoryProvider;

  public GuidePillRepositoryImpl_Factory(
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<GuideFiltersRepository> availableGuideFiltersRepositoryProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
    this.availableGuideFiltersRepositoryProvider = availableGuideFiltersRepositoryProvider;
  }

  /**
   * A new GuidePillRepositoryImpl is built on each call, because nothing here keeps the result;
   * any sharing of one instance must come from how this factory is used.
   */
  @Override
  public GuidePillRepositoryImpl get() {
    return newInstance(coroutineContextProvider.get(), availableGuideFiltersRepositoryProvider.get());
  }

  public static GuidePillRepositoryImpl_Factory create(
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<GuideFiltersRepository> availableGuideFiltersRepositoryProvider) {
    return new GuidePillRepositoryImpl_Factory(coroutineContextProvider, availableGuideFiltersRepositoryProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the repository directly, without
   * going through Providers.
   */
  public static GuidePillRepositoryImpl newInstance(CoroutineContextProvider coroutineContextProvider,
      GuideFiltersRepository availableGuideFiltersRepository) {
    return new GuidePillRepositoryImpl(coroutineContextProvider, availableGuideFiltersRepository);
  }
}
