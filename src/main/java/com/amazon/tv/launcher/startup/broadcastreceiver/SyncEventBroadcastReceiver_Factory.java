/*
 * Builds SyncEventBroadcastReceiver instances for Dagger from nine providers kept in fields. get()
 * wraps every provider, the context included, in a DoubleCheck lazy and passes the nine lazies to
 * newInstance, which hands them to the receiver's constructor in the same order. No dependency is
 * resolved while the receiver is built; each is fetched on that receiver's first access and cached
 * by its Lazy from then on.
 */
package com.amazon.tv.launcher.startup.broadcastreceiver;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncEventBroadcastReceiver_Factory implements Factory<SyncEventBroadcastReceiver> {
  /**
   * Even the context sits behind a provider and is handed over lazily, so it is not fetched until
   * the receiver uses it.
   */
  private final Provider contextProvider;

  private final Provider metricsProvider;

  private final Provider endpointConfigProvider;

  private final Provider mediaBrowseCacheContextProvider;

  private final Provider referenceFetchControllerProvider;

  private final Provider smartlistManagerProvider;

  private final Provider nextUpConfigProvider;

  private final Provider userAccountManagerProvider;

  private final Provider imageCacheProvider;

  /**
   * All parameters are untyped providers, so callers of this constructor and of create must pass
   * them in exactly this order. A swap still compiles.
   */
  public SyncEventBroadcastReceiver_Factory(Provider contextProvider,
      Provider metricsProvider, Provider endpointConfigProvider,
      Provider mediaBrowseCacheContextProvider,
      Provider referenceFetchControllerProvider,
      Provider smartlistManagerProvider,
      Provider nextUpConfigProvider,
      Provider userAccountManagerProvider,
      Provider imageCacheProvider) {
    this.contextProvider = contextProvider;
    this.metricsProvider = metricsProvider;
    this.endpointConfigProvider = endpointConfigProvider;
    this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
    this.referenceFetchControllerProvider = referenceFetchControllerProvider;
    this.smartlistManagerProvider = smartlistManagerProvider;
    this.nextUpConfigProvider = nextUpConfigProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
    this.imageCacheProvider = imageCacheProvider;
  }

  public static SyncEventBroadcastReceiver_Factory create(Provider contextProvider,
      Provider metricsProvider, Provider endpointConfigProvider,
      Provider mediaBrowseCacheContextProvider,
      Provider referenceFetchControllerProvider,
      Provider smartlistManagerProvider,
      Provider nextUpConfigProvider,
      Provider userAccountManagerProvider,
      Provider imageCacheProvider) {
    return new SyncEventBroadcastReceiver_Factory(contextProvider, metricsProvider, endpointConfigProvider, mediaBrowseCacheContextProvider, referenceFetchControllerProvider, smartlistManagerProvider, nextUpConfigProvider, userAccountManagerProvider, imageCacheProvider);
  }

  public static SyncEventBroadcastReceiver newInstance(Lazy context,
      Lazy metrics, Lazy endpointConfig,
      Lazy mediaBrowseCacheContext,
      Lazy referenceFetchController,
      Lazy smartlistManager, Lazy nextUpConfig,
      Lazy userAccountManager, Lazy imageCache) {
    return new SyncEventBroadcastReceiver(context, metrics, endpointConfig, mediaBrowseCacheContext, referenceFetchController, smartlistManager, nextUpConfig, userAccountManager, imageCache);
  }

  /**
   * Nine new Lazy wrappers are made on each call, so a receiver created here shares no cached
   * instances with earlier receivers beyond what the underlying providers themselves return.
   */
  @Override
  public SyncEventBroadcastReceiver get() {
    return newInstance(DoubleCheck.lazy(contextProvider), DoubleCheck.lazy(metricsProvider), DoubleCheck.lazy(endpointConfigProvider), DoubleCheck.lazy(mediaBrowseCacheContextProvider), DoubleCheck.lazy(referenceFetchControllerProvider), DoubleCheck.lazy(smartlistManagerProvider), DoubleCheck.lazy(nextUpConfigProvider), DoubleCheck.lazy(userAccountManagerProvider), DoubleCheck.lazy(imageCacheProvider));
  }
}
