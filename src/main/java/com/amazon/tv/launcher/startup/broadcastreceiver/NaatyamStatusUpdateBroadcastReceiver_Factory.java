/*
 * Supplies NaatyamStatusUpdateBroadcastReceiver instances to Dagger from five providers held in
 * fields. get() turns each provider into a DoubleCheck lazy and hands all five to newInstance.
 * None of the dependencies is created when the receiver is built; each is fetched on its first
 * get() and then reused by that receiver.
 */
package com.amazon.tv.launcher.startup.broadcastreceiver;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NaatyamStatusUpdateBroadcastReceiver_Factory implements Factory<NaatyamStatusUpdateBroadcastReceiver> {
  private final Provider metricsProvider;

  private final Provider endpointConfigProvider;

  private final Provider referenceFetchControllerProvider;

  private final Provider smartlistManagerProvider;

  private final Provider mediaBrowseCacheContextProvider;

  public NaatyamStatusUpdateBroadcastReceiver_Factory(Provider metricsProvider,
      Provider endpointConfigProvider,
      Provider referenceFetchControllerProvider,
      Provider smartlistManagerProvider,
      Provider mediaBrowseCacheContextProvider) {
    this.metricsProvider = metricsProvider;
    this.endpointConfigProvider = endpointConfigProvider;
    this.referenceFetchControllerProvider = referenceFetchControllerProvider;
    this.smartlistManagerProvider = smartlistManagerProvider;
    this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
  }

  public static NaatyamStatusUpdateBroadcastReceiver_Factory create(
      Provider metricsProvider, Provider endpointConfigProvider,
      Provider referenceFetchControllerProvider,
      Provider smartlistManagerProvider,
      Provider mediaBrowseCacheContextProvider) {
    return new NaatyamStatusUpdateBroadcastReceiver_Factory(metricsProvider, endpointConfigProvider, referenceFetchControllerProvider, smartlistManagerProvider, mediaBrowseCacheContextProvider);
  }

  public static NaatyamStatusUpdateBroadcastReceiver newInstance(Lazy metrics,
      Lazy endpointConfig,
      Lazy referenceFetchController,
      Lazy smartlistManager,
      Lazy mediaBrowseCacheContext) {
    return new NaatyamStatusUpdateBroadcastReceiver(metrics, endpointConfig, referenceFetchController, smartlistManager, mediaBrowseCacheContext);
  }

  /**
   * Each call makes a new receiver and five new Lazy wrappers, built in field order. That order
   * must line up with newInstance's parameters: all of them are untyped Lazy values, so the
   * compiler would not catch a swap.
   */
  @Override
  public NaatyamStatusUpdateBroadcastReceiver get() {
    return newInstance(DoubleCheck.lazy(metricsProvider), DoubleCheck.lazy(endpointConfigProvider), DoubleCheck.lazy(referenceFetchControllerProvider), DoubleCheck.lazy(smartlistManagerProvider), DoubleCheck.lazy(mediaBrowseCacheContextProvider));
  }
}
