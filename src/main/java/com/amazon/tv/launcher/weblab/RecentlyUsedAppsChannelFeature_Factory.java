/*
 * Supplies RecentlyUsedAppsChannelFeature objects to Dagger. It resolves a BuellerSettings and an
 * AsyncWeblabTreatmentTaskFactory from stored providers on each get() and passes them to the
 * feature's constructor. create() is the static way to build this factory, and newInstance()
 * bypasses providers for callers holding the dependencies.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentlyUsedAppsChannelFeature_Factory implements Factory<RecentlyUsedAppsChannelFeature> {
  /**
   * Provider kept so resolution waits until a feature is requested.
   */
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  public RecentlyUsedAppsChannelFeature_Factory(Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
  }

  @Override
  public RecentlyUsedAppsChannelFeature get() {
    // Settings are resolved before the task factory, and a fresh feature is returned each time.
    return new RecentlyUsedAppsChannelFeature(buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get());
  }

  public static RecentlyUsedAppsChannelFeature_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    return new RecentlyUsedAppsChannelFeature_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider);
  }

  /** Proxies {@link RecentlyUsedAppsChannelFeature#RecentlyUsedAppsChannelFeature(BuellerSettings, AsyncWeblabTreatmentTaskFactory)}. */
  public static RecentlyUsedAppsChannelFeature newInstance(BuellerSettings buellerSettings,
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
    return new RecentlyUsedAppsChannelFeature(buellerSettings, treatmentTaskFactory);
  }
}
