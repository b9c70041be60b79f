/*
 * Builds DraperVideoMetricsTrackerHelper instances for dependency injection from providers of the
 * request factory, the executor and the Handler.
 */
package com.amazon.tv.launcher.util;

import android.os.Handler;

import com.google.common.base.Function;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class DraperVideoMetricsTrackerHelper_Factory implements Factory<DraperVideoMetricsTrackerHelper> {
  private final Provider<Function> getRequestFactoryProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<Handler> handlerProvider;

  public DraperVideoMetricsTrackerHelper_Factory(Provider<Function> getRequestFactoryProvider,
      Provider<ExecutorService> executorServiceProvider, Provider<Handler> handlerProvider) {
    this.getRequestFactoryProvider = getRequestFactoryProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public DraperVideoMetricsTrackerHelper get() {
    // Each call pulls a fresh value from every provider and constructs a new helper; nothing is
    // cached here.
    return newInstance(getRequestFactoryProvider.get(), executorServiceProvider.get(), handlerProvider.get());
  }

  /**
   * Wraps the providers without resolving them; values are fetched only when get is called.
   */
  public static DraperVideoMetricsTrackerHelper_Factory create(
      Provider<Function> getRequestFactoryProvider, Provider<ExecutorService> executorServiceProvider,
      Provider<Handler> handlerProvider) {
    return new DraperVideoMetricsTrackerHelper_Factory(getRequestFactoryProvider, executorServiceProvider, handlerProvider);
  }

  /**
   * Constructs a helper directly from already resolved values, bypassing the providers.
   */
  public static DraperVideoMetricsTrackerHelper newInstance(Function getRequestFactory,
      ExecutorService executorService, Handler handler) {
    return new DraperVideoMetricsTrackerHelper(getRequestFactory, executorService, handler);
  }
}
