/*
 * Dagger factory for DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature, built from settings and
 * the treatment-task builder. get resolves both providers on each call and newInstance constructs
 * a new feature, while create only captures the providers.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature_Factory implements Factory<DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature> {
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  public DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature_Factory(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
  }

  /**
   * Settings are resolved before the task builder, mirroring the constructor's parameter order;
   * every call produces a fresh feature.
   */
  @Override
  public DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature get() {
    return newInstance(buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get());
  }

  public static DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    return new DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider);
  }

  /**
   * Callable directly with resolved values; because the two parameters differ in type, reordering
   * the feature's constructor makes this call fail to compile rather than miswire.
   */
  public static DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature newInstance(
      BuellerSettings buellerSettings, AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
    return new DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature(buellerSettings, treatmentTaskFactory);
  }
}
