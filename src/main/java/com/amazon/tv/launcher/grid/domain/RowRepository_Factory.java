/*
 * Builds RowRepository objects from four providers, one per constructor parameter. create() wraps
 * the providers, and each get() asks every provider for a value, casts it to the parameter type
 * and hands the four values in order to newInstance(), which calls the RowRepository constructor.
 * Because the providers are raw, a value of the wrong type shows up as a ClassCastException at
 * get(), not at compile time.
 */
package com.amazon.tv.launcher.grid.domain;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.common.MBProxy;
import com.amazon.tv.launcher.grid.domain.core.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class RowRepository_Factory implements Factory {
  private final Provider mbProxyProvider;

  private final Provider itemRepositoryProvider;

  private final Provider metricsReporterProvider;

  /**
   * The StateFlow is passed on as the flow itself; nothing here reads its current value.
   */
  private final Provider isCraftExperienceEnabledProvider;

  public RowRepository_Factory(Provider mbProxyProvider, Provider itemRepositoryProvider, Provider metricsReporterProvider, Provider isCraftExperienceEnabledProvider) {
    this.mbProxyProvider = mbProxyProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.isCraftExperienceEnabledProvider = isCraftExperienceEnabledProvider;
  }

  public static RowRepository_Factory create(Provider mbProxyProvider, Provider itemRepositoryProvider, Provider metricsReporterProvider, Provider isCraftExperienceEnabledProvider) {
    return new RowRepository_Factory(mbProxyProvider, itemRepositoryProvider, metricsReporterProvider, isCraftExperienceEnabledProvider);
  }

  public static RowRepository newInstance(MBProxy mBProxy, ItemRepository itemRepository, IMetricsReporter iMetricsReporter, StateFlow isCraftExperienceEnabled) {
    return new RowRepository(mBProxy, itemRepository, iMetricsReporter, isCraftExperienceEnabled);
  }

  /**
   * Each call makes a new RowRepository; whether the dependencies are shared between calls depends
   * on what each provider returns.
   */
  public RowRepository get() {
    return newInstance((MBProxy) this.mbProxyProvider.get(), (ItemRepository) this.itemRepositoryProvider.get(), (IMetricsReporter) this.metricsReporterProvider.get(), (StateFlow) this.isCraftExperienceEnabledProvider.get());
  }
}
