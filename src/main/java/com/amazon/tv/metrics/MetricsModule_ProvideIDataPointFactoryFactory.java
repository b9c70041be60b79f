/*
 * Wraps MetricsModule's IDataPointFactory binding as a Dagger Factory: each get() takes a
 * DataPointFactory from the injected provider and hands it to the module, whose result is checked
 * for null before it is returned.
 */
package com.amazon.tv.metrics;

import com.amazon.tv.launcher.metrics.pivot.DataPointFactory;
import com.amazon.tv.launcher.metrics.pivot.IDataPointFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MetricsModule_ProvideIDataPointFactoryFactory implements Factory<IDataPointFactory> {
  private final MetricsModule module;

  private final Provider<DataPointFactory> factoryProvider;

  public MetricsModule_ProvideIDataPointFactoryFactory(MetricsModule module,
      Provider<DataPointFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public IDataPointFactory get() {
    // The provider is asked again on every call, so reuse of the DataPointFactory depends only on
    // how that provider is scoped.
    return provideIDataPointFactory(module, factoryProvider.get());
  }

  public static MetricsModule_ProvideIDataPointFactoryFactory create(MetricsModule module,
      Provider<DataPointFactory> factoryProvider) {
    return new MetricsModule_ProvideIDataPointFactoryFactory(module, factoryProvider);
  }

  public static IDataPointFactory provideIDataPointFactory(MetricsModule instance,
      DataPointFactory factory) {
    // A null from the module method fails here with the given message, since the binding is not
    // declared @Nullable.
    return Preconditions.checkNotNull(instance.provideIDataPointFactory(factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
