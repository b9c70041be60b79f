/*
 * Provides HomeNotAvailableCodeOneOfflineFeature objects through a Dagger Factory that needs only
 * BuellerSettings and the treatment task factory. get() resolves both providers on each call and
 * passes them to newInstance, which calls the feature constructor, so every get() returns a new
 * instance.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeNotAvailableCodeOneOfflineFeature_Factory implements Factory<HomeNotAvailableCodeOneOfflineFeature> {
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  /**
   * The providers are stored, not called; resolution waits for get().
   */
  public HomeNotAvailableCodeOneOfflineFeature_Factory(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
  }

  @Override
  public HomeNotAvailableCodeOneOfflineFeature get() {
    return newInstance(buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get());
  }

  public static HomeNotAvailableCodeOneOfflineFeature_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    return new HomeNotAvailableCodeOneOfflineFeature_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider);
  }

  /**
   * Builds the feature directly from settings and a treatment task factory that are already
   * resolved, bypassing the providers.
   */
  public static HomeNotAvailableCodeOneOfflineFeature newInstance(BuellerSettings buellerSettings,
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
    return new HomeNotAvailableCodeOneOfflineFeature(buellerSettings, treatmentTaskFactory);
  }
}
