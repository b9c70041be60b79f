/*
 * Wraps MetricsModule's MinervaMetricsService binding as a Dagger Factory: each get() takes the
 * application Context from its provider and passes it to the module method, with a null result
 * rejected rather than returned.
 */
package com.amazon.tv.metrics;

import android.content.Context;

import com.amazon.tv.firetvdevicemetricslibrary.minerva.MinervaMetricsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MetricsModule_ProvideMinervaMetricsServiceFactory implements Factory<MinervaMetricsService> {
  private final MetricsModule module;

  private final Provider<Context> applicationContextProvider;

  public MetricsModule_ProvideMinervaMetricsServiceFactory(MetricsModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public MinervaMetricsService get() {
    // The Context is fetched at get() time, not at construction, so create() can be wired before a
    // Context is available.
    return provideMinervaMetricsService(module, applicationContextProvider.get());
  }

  public static MetricsModule_ProvideMinervaMetricsServiceFactory create(MetricsModule module,
      Provider<Context> applicationContextProvider) {
    return new MetricsModule_ProvideMinervaMetricsServiceFactory(module, applicationContextProvider);
  }

  public static MinervaMetricsService provideMinervaMetricsService(MetricsModule instance,
      Context applicationContext) {
    // A null return from the module surfaces here as a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideMinervaMetricsService(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
