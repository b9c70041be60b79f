/*
 * Dagger factory that builds a UserLocationRetrievalTask from twelve dependencies held as
 * providers. On each get(), only the BuellerApplication is fetched straight away. The other eleven
 * are wrapped in DoubleCheck.lazy, so the task receives Lazy handles and each dependency is built
 * only when the task first calls get() on it. Because new wrappers are made on every factory
 * get(), two tasks from this factory keep separate caches unless the underlying provider itself
 * returns a shared instance.
 */
package com.amazon.tv.launcher.startup;

import com.amazon.tv.launcher.BuellerApplication;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserLocationRetrievalTask_Factory implements Factory<UserLocationRetrievalTask> {
  /**
   * This is the only typed provider. The remaining eleven are raw Provider, so their element types
   * are not checked here, and raw Lazy handles are passed on to the task.
   */
  private final Provider<BuellerApplication> buellerApplicationProvider;

  private final Provider longLivedExecutorServiceProvider;

  private final Provider endpointConfigProvider;

  private final Provider metricsProvider;

  private final Provider homescreenPreloadingManagerProvider;

  private final Provider appstoreServiceConnectionManagerProvider;

  private final Provider referenceFetchControllerProvider;

  private final Provider smartlistManagerProvider;

  private final Provider userLocationManagerProvider;

  private final Provider mediaBrowseCacheContextProvider;

  private final Provider userAccountManagerProvider;

  private final Provider adultContentManagerWrapperProvider;

  /**
   * Stores the twelve providers without calling any of them, so constructing the factory creates
   * no dependencies. The parameter order must match newInstance and the task constructor, because
   * with raw types a swapped pair would still compile.
   */
  public UserLocationRetrievalTask_Factory(
      Provider<BuellerApplication> buellerApplicationProvider,
      Provider longLivedExecutorServiceProvider,
      Provider endpointConfigProvider, Provider metricsProvider,
      Provider homescreenPreloadingManagerProvider,
      Provider appstoreServiceConnectionManagerProvider,
      Provider referenceFetchControllerProvider,
      Provider smartlistManagerProvider,
      Provider userLocationManagerProvider,
      Provider mediaBrowseCacheContextProvider,
      Provider userAccountManagerProvider,
      Provider adultContentManagerWrapperProvider) {
    this.buellerApplicationProvider = buellerApplicationProvider;
    this.longLivedExecutorServiceProvider = longLivedExecutorServiceProvider;
    this.endpointConfigProvider = endpointConfigProvider;
    this.metricsProvider = metricsProvider;
    this.homescreenPreloadingManagerProvider = homescreenPreloadingManagerProvider;
    this.appstoreServiceConnectionManagerProvider = appstoreServiceConnectionManagerProvider;
    this.referenceFetchControllerProvider = referenceFetchControllerProvider;
    this.smartlistManagerProvider = smartlistManagerProvider;
    this.userLocationManagerProvider = userLocationManagerProvider;
    this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
    this.adultContentManagerWrapperProvider = adultContentManagerWrapperProvider;
  }

  @Override
  public UserLocationRetrievalTask get() {
    // DoubleCheck.lazy returns a Lazy that calls its provider on the first get() and caches the
    // result, with locking so that concurrent first calls still see a single value. For example,
    // calling this get() twice gives two tasks, each with its own cached metrics handle.
    return newInstance(buellerApplicationProvider.get(), DoubleCheck.lazy(longLivedExecutorServiceProvider), DoubleCheck.lazy(endpointConfigProvider), DoubleCheck.lazy(metricsProvider), DoubleCheck.lazy(homescreenPreloadingManagerProvider), DoubleCheck.lazy(appstoreServiceConnectionManagerProvider), DoubleCheck.lazy(referenceFetchControllerProvider), DoubleCheck.lazy(smartlistManagerProvider), DoubleCheck.lazy(userLocationManagerProvider), DoubleCheck.lazy(mediaBrowseCacheContextProvider), DoubleCheck.lazy(userAccountManagerProvider), DoubleCheck.lazy(adultContentManagerWrapperProvider));
  }

  /**
   * Only forwards to the constructor, so the same parameter-order rule applies.
   */
  public static UserLocationRetrievalTask_Factory create(
      Provider<BuellerApplication> buellerApplicationProvider,
      Provider longLivedExecutorServiceProvider,
      Provider endpointConfigProvider, Provider metricsProvider,
      Provider homescreenPreloadingManagerProvider,
      Provider appstoreServiceConnectionManagerProvider,
      Provider referenceFetchControllerProvider,
      Provider smartlistManagerProvider,
      Provider userLocationManagerProvider,
      Provider mediaBrowseCacheContextProvider,
      Provider userAccountManagerProvider,
      Provider adultContentManagerWrapperProvider) {
    return new UserLocationRetrievalTask_Factory(buellerApplicationProvider, longLivedExecutorServiceProvider, endpointConfigProvider, metricsProvider, homescreenPreloadingManagerProvider, appstoreServiceConnectionManagerProvider, referenceFetchControllerProvider, smartlistManagerProvider, userLocationManagerProvider, mediaBrowseCacheContextProvider, userAccountManagerProvider, adultContentManagerWrapperProvider);
  }

  /**
   * Builds the task directly from values the caller already holds, bypassing the providers. The
   * application is passed as a plain object and the other eleven as Lazy handles in a fixed order.
   */
  public static UserLocationRetrievalTask newInstance(BuellerApplication buellerApplication,
      Lazy longLivedExecutorService, Lazy endpointConfig,
      Lazy metrics, Lazy homescreenPreloadingManager,
      Lazy appstoreServiceConnectionManager,
      Lazy referenceFetchController,
      Lazy smartlistManager, Lazy userLocationManager,
      Lazy mediaBrowseCacheContext,
      Lazy userAccountManager,
      Lazy adultContentManagerWrapper) {
    return new UserLocationRetrievalTask(buellerApplication, longLivedExecutorService, endpointConfig, metrics, homescreenPreloadingManager, appstoreServiceConnectionManager, referenceFetchController, smartlistManager, userLocationManager, mediaBrowseCacheContext, userAccountManager, adultContentManagerWrapper);
  }
}
