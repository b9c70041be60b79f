/*
 * Builds AvodDeprecationCohort4Feature objects for Dagger in the same way as the cohort 3 factory.
 * It keeps a BuellerSettings provider and an AsyncWeblabTreatmentTaskFactory provider, resolves
 * both on every get call and hands them to the constructor through newInstance.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvodDeprecationCohort4Feature_Factory implements Factory<AvodDeprecationCohort4Feature> {
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  public AvodDeprecationCohort4Feature_Factory(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
  }

  public static AvodDeprecationCohort4Feature_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    return new AvodDeprecationCohort4Feature_Factory(
        buellerSettingsProvider, treatmentTaskFactoryProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the feature directly, skipping the
   * providers.
   */
  public static AvodDeprecationCohort4Feature newInstance(
      BuellerSettings buellerSettings, AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
    return new AvodDeprecationCohort4Feature(buellerSettings, treatmentTaskFactory);
  }

  @Override
  public AvodDeprecationCohort4Feature get() {
    return newInstance(
        buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get());
  }
}
