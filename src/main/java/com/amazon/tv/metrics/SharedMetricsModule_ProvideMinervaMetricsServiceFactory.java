/*
 * Provides a MinervaMetricsService to Dagger by giving the module's provideMinervaMetricsService
 * the Context obtained from the application context provider. get() fetches that Context and
 * delegates to the static provide method, which rejects a null service.
 */
package com.amazon.tv.metrics;

import android.content.Context;

import com.amazon.tv.firetvdevicemetricslibrary.minerva.MinervaMetricsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedMetricsModule_ProvideMinervaMetricsServiceFactory implements Factory<MinervaMetricsService> {
  private final SharedMetricsModule module;

  /**
   * Queried on each get() for the Context handed to the module.
   */
  private final Provider<Context> applicationContextProvider;

  public SharedMetricsModule_ProvideMinervaMetricsServiceFactory(SharedMetricsModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public MinervaMetricsService get() {
    // A new Context lookup and module call happen on every invocation, since nothing is cached
    // here.
    return provideMinervaMetricsService(module, applicationContextProvider.get());
  }

  public static SharedMetricsModule_ProvideMinervaMetricsServiceFactory create(
      SharedMetricsModule module, Provider<Context> applicationContextProvider) {
    return new SharedMetricsModule_ProvideMinervaMetricsServiceFactory(module, applicationContextProvider);
  }

  public static MinervaMetricsService provideMinervaMetricsService(SharedMetricsModule instance,
      Context context) {
    // If the module returns null, checkNotNull throws NullPointerException with this message, so
    // callers never receive a null service.
    return Preconditions.checkNotNull(instance.provideMinervaMetricsService(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
