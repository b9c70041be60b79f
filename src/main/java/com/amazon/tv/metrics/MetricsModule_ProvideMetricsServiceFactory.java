/*
 * Dagger factory for the PlatformMetricsService binding. get pulls a Context and the pivot list
 * from their providers on each call and passes them to MetricsModule.provideMetricsService. Both
 * get and the static proxy wrap the result in Preconditions.checkNotNull. A null from the module
 * therefore fails at once with a NullPointerException carrying the message, instead of being
 * injected.
 */
package com.amazon.tv.metrics;

import android.content.Context;

import com.amazon.tv.firetvdevicemetricslibrary.IDiebusMetricRecorder;
import com.amazon.tv.firetvdevicemetricslibrary.IPivot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class MetricsModule_ProvideMetricsServiceFactory implements Factory<IDiebusMetricRecorder> {
  private final MetricsModule module;

  private final Provider<Context> applicationContextProvider;

  private final Provider<List<IPivot>> pivotsProvider;

  public MetricsModule_ProvideMetricsServiceFactory(MetricsModule module,
      Provider<Context> applicationContextProvider, Provider<List<IPivot>> pivotsProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.pivotsProvider = pivotsProvider;
  }

  @Override
  public IDiebusMetricRecorder get() {
    // This factory keeps no result, so each get call runs provideMetricsService again and builds a
    // new service.
    return Preconditions.checkNotNull(
        module.provideMetricsService(applicationContextProvider.get(), pivotsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create only stores the module and providers; nothing is resolved until get is called.
   */
  public static MetricsModule_ProvideMetricsServiceFactory create(MetricsModule module,
      Provider<Context> applicationContextProvider, Provider<List<IPivot>> pivotsProvider) {
    return new MetricsModule_ProvideMetricsServiceFactory(module, applicationContextProvider, pivotsProvider);
  }

  /**
   * Proxies {@link MetricsModule#provideMetricsService(Context, List)}.
   */
  public static IDiebusMetricRecorder provideMetricsService(MetricsModule instance,
      Context applicationContext, List<IPivot> pivots) {
    return Preconditions.checkNotNull(
        instance.provideMetricsService(applicationContext, pivots), "Cannot return null from a non-@Nullable @Provides method");
  }
}
