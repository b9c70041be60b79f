/*
 * Supplies an IDataPointFactory by taking a DataPointFactory from the given Provider on each get()
 * and passing it to SharedMetricsModule.provideIDataPointFactory. The static method does the same
 * for a caller that holds the module and factory itself. A null result from the module throws.
 */
package com.amazon.tv.metrics;

import com.amazon.tv.launcher.metrics.pivot.DataPointFactory;
import com.amazon.tv.launcher.metrics.pivot.IDataPointFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedMetricsModule_ProvideIDataPointFactoryFactory implements Factory {
  private final SharedMetricsModule module;
  /**
   * Untyped Provider, so get() casts its result to DataPointFactory.
   */
  private final Provider factoryProvider;

  public SharedMetricsModule_ProvideIDataPointFactoryFactory(SharedMetricsModule module, Provider factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static SharedMetricsModule_ProvideIDataPointFactoryFactory create(SharedMetricsModule module, Provider factoryProvider) {
    return new SharedMetricsModule_ProvideIDataPointFactoryFactory(module, factoryProvider);
  }

  public static IDataPointFactory provideIDataPointFactory(SharedMetricsModule instance, DataPointFactory factory) {
    return (IDataPointFactory) Preconditions.checkNotNull(instance.provideIDataPointFactory(factory), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IDataPointFactory get() {
    return provideIDataPointFactory(this.module, (DataPointFactory) this.factoryProvider.get());
  }
}
