/*
 * Supplies PVDEAmazonOriginalsCWExperiment objects to Dagger. It pulls a BuellerSettings and an
 * AsyncWeblabTreatmentTaskFactory from the two stored providers and passes them to the
 * experiment's constructor. Dagger wires the class up through create(), while newInstance() lets a
 * caller pass in dependencies it already has.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PVDEAmazonOriginalsCWExperiment_Factory implements Factory<PVDEAmazonOriginalsCWExperiment> {
  /**
   * Kept as a provider rather than resolved at construction, so each get() asks the provider
   * again.
   */
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  public PVDEAmazonOriginalsCWExperiment_Factory(Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
  }

  @Override
  public PVDEAmazonOriginalsCWExperiment get() {
    // Builds a new experiment on every call. The settings provider is queried before the
    // treatment-task provider because Java evaluates arguments left to right.
    return new PVDEAmazonOriginalsCWExperiment(buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get());
  }

  public static PVDEAmazonOriginalsCWExperiment_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    return new PVDEAmazonOriginalsCWExperiment_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider);
  }

  /** Proxies {@link PVDEAmazonOriginalsCWExperiment#PVDEAmazonOriginalsCWExperiment(BuellerSettings, AsyncWeblabTreatmentTaskFactory)}. */
  public static PVDEAmazonOriginalsCWExperiment newInstance(BuellerSettings buellerSettings,
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
    return new PVDEAmazonOriginalsCWExperiment(buellerSettings, treatmentTaskFactory);
  }
}
