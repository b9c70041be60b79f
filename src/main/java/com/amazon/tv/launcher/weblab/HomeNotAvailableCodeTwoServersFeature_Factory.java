/*
 * Provides HomeNotAvailableCodeTwoServersFeature objects through a Dagger Factory that depends
 * only on BuellerSettings and the treatment task factory. Every get() resolves both providers and
 * hands the values to newInstance, which calls the feature constructor, so each call yields a new
 * instance.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeNotAvailableCodeTwoServersFeature_Factory implements Factory<HomeNotAvailableCodeTwoServersFeature> {
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  /**
   * Only records the providers; neither is called until get() runs.
   */
  public HomeNotAvailableCodeTwoServersFeature_Factory(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
  }

  @Override
  public HomeNotAvailableCodeTwoServersFeature get() {
    return newInstance(buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get());
  }

  public static HomeNotAvailableCodeTwoServersFeature_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    return new HomeNotAvailableCodeTwoServersFeature_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider);
  }

  /**
   * Constructs the feature from settings and a treatment task factory already in hand, without
   * touching any provider.
   */
  public static HomeNotAvailableCodeTwoServersFeature newInstance(BuellerSettings buellerSettings,
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
    return new HomeNotAvailableCodeTwoServersFeature(buellerSettings, treatmentTaskFactory);
  }
}
