/*
 * Creates PvChannelDeeplinkFeature instances for Dagger. Its two stored providers, one for
 * BuellerSettings and one for AsyncWeblabTreatmentTaskFactory, are read on every get() and their
 * results fed to the feature's constructor. newInstance() offers the same construction without
 * providers.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PvChannelDeeplinkFeature_Factory implements Factory<PvChannelDeeplinkFeature> {
  /**
   * Final and assigned once; the factory holds the provider, not the settings it yields.
   */
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  public PvChannelDeeplinkFeature_Factory(Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
  }

  @Override
  public PvChannelDeeplinkFeature get() {
    // No instance is reused; every call returns a newly constructed feature.
    return new PvChannelDeeplinkFeature(buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get());
  }

  public static PvChannelDeeplinkFeature_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    return new PvChannelDeeplinkFeature_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider);
  }

  /** Proxies {@link PvChannelDeeplinkFeature#PvChannelDeeplinkFeature(BuellerSettings, AsyncWeblabTreatmentTaskFactory)}. */
  public static PvChannelDeeplinkFeature newInstance(BuellerSettings buellerSettings,
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
    return new PvChannelDeeplinkFeature(buellerSettings, treatmentTaskFactory);
  }
}
