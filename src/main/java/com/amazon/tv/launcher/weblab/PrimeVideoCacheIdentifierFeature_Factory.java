/*
 * Supplies PrimeVideoCacheIdentifierFeature objects to Dagger by reading a BuellerSettings and an
 * AsyncWeblabTreatmentTaskFactory from stored providers and handing both to the feature's
 * constructor. create() only wraps the providers. newInstance() builds the feature straight from
 * supplied dependencies without touching any provider.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrimeVideoCacheIdentifierFeature_Factory implements Factory<PrimeVideoCacheIdentifierFeature> {
  /**
   * Stored unresolved; the settings instance is obtained only inside get().
   */
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  public PrimeVideoCacheIdentifierFeature_Factory(Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
  }

  @Override
  public PrimeVideoCacheIdentifierFeature get() {
    // Builds a new feature per call, fetching settings first and then the task factory, by Java's
    // left-to-right argument order.
    return new PrimeVideoCacheIdentifierFeature(buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get());
  }

  public static PrimeVideoCacheIdentifierFeature_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    return new PrimeVideoCacheIdentifierFeature_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider);
  }

  /** Proxies {@link PrimeVideoCacheIdentifierFeature#PrimeVideoCacheIdentifierFeature(BuellerSettings, AsyncWeblabTreatmentTaskFactory)}. */
  public static PrimeVideoCacheIdentifierFeature newInstance(BuellerSettings buellerSettings,
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
    return new PrimeVideoCacheIdentifierFeature(buellerSettings, treatmentTaskFactory);
  }
}
