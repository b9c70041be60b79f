/*
 * Builds the feature on demand for dependency injection. get resolves both providers and hands
 * their values to newInstance, which calls the feature's constructor. The factory keeps no
 * instance of its own, so whether features or their dependencies are shared is left to how the
 * providers are scoped.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies AvodDeprecationCohort2Feature through Dagger's Factory interface. The settings provider
 * comes first to match the feature's constructor.
 */
public final class AvodDeprecationCohort2Feature_Factory implements Factory<AvodDeprecationCohort2Feature> {
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  public AvodDeprecationCohort2Feature_Factory(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
  }

  /**
   * Only stores the providers and calls neither of them, so building the factory resolves nothing
   * until get runs.
   */
  public static AvodDeprecationCohort2Feature_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    return new AvodDeprecationCohort2Feature_Factory(
        buellerSettingsProvider, treatmentTaskFactoryProvider);
  }

  public static AvodDeprecationCohort2Feature newInstance(
      BuellerSettings buellerSettings, AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
    return new AvodDeprecationCohort2Feature(buellerSettings, treatmentTaskFactory);
  }

  /**
   * Each call asks both providers again and returns a new feature.
   */
  @Override
  public AvodDeprecationCohort2Feature get() {
    return newInstance(
        buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get());
  }
}
