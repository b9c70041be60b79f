/*
 * Produces PVDEDetailsPageDeeplinkExperiment objects for Dagger. On each get(), it asks its
 * BuellerSettings and AsyncWeblabTreatmentTaskFactory providers for values and passes them, in
 * that order, to the experiment's constructor. create() and the constructor only store the
 * providers, and newInstance() builds an experiment directly from supplied dependencies.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PVDEDetailsPageDeeplinkExperiment_Factory implements Factory<PVDEDetailsPageDeeplinkExperiment> {
  /**
   * Both provider fields are final and set once by the constructor.
   */
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  public PVDEDetailsPageDeeplinkExperiment_Factory(Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
  }

  @Override
  public PVDEDetailsPageDeeplinkExperiment get() {
    // Returns a fresh experiment per call; settings are fetched first, then the task factory.
    return new PVDEDetailsPageDeeplinkExperiment(buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get());
  }

  public static PVDEDetailsPageDeeplinkExperiment_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    return new PVDEDetailsPageDeeplinkExperiment_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider);
  }

  /** Proxies {@link PVDEDetailsPageDeeplinkExperiment#PVDEDetailsPageDeeplinkExperiment(BuellerSettings, AsyncWeblabTreatmentTaskFactory)}. */
  public static PVDEDetailsPageDeeplinkExperiment newInstance(BuellerSettings buellerSettings,
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
    return new PVDEDetailsPageDeeplinkExperiment(buellerSettings, treatmentTaskFactory);
  }
}
