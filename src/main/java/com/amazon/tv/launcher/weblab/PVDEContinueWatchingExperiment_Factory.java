/*
 * Builds PVDEContinueWatchingExperiment instances for Dagger from a BuellerSettings provider and
 * an AsyncWeblabTreatmentTaskFactory provider. The providers are stored once by the constructor
 * and read on each get(). The static newInstance() path skips the providers entirely.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PVDEContinueWatchingExperiment_Factory implements Factory<PVDEContinueWatchingExperiment> {
  /**
   * Resolved lazily; nothing is fetched until get() runs.
   */
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  public PVDEContinueWatchingExperiment_Factory(Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
  }

  @Override
  public PVDEContinueWatchingExperiment get() {
    // No caching here, so two calls yield two separate experiment objects, each built from
    // whatever the providers return at that moment.
    return new PVDEContinueWatchingExperiment(buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get());
  }

  public static PVDEContinueWatchingExperiment_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    // Static entry point that only wraps the providers; no dependency is resolved yet.
    return new PVDEContinueWatchingExperiment_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider);
  }

  /** Proxies {@link PVDEContinueWatchingExperiment#PVDEContinueWatchingExperiment(BuellerSettings, AsyncWeblabTreatmentTaskFactory)}. */
  public static PVDEContinueWatchingExperiment newInstance(BuellerSettings buellerSettings,
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
    return new PVDEContinueWatchingExperiment(buellerSettings, treatmentTaskFactory);
  }
}
