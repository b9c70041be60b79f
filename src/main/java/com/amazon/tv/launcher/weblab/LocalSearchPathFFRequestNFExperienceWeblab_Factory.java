/*
 * Dagger factory for LocalSearchPathFFRequestNFExperienceWeblab, which needs two dependencies:
 * BuellerSettings and the async treatment task factory. Each get() resolves both providers and
 * builds a new object through newInstance. create wraps the two providers, and newInstance builds
 * directly from resolved values.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalSearchPathFFRequestNFExperienceWeblab_Factory implements Factory<LocalSearchPathFFRequestNFExperienceWeblab> {
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  public LocalSearchPathFFRequestNFExperienceWeblab_Factory(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
  }

  @Override
  public LocalSearchPathFFRequestNFExperienceWeblab get() {
    // The settings object goes first and the task factory second. This order must follow the
    // constructor, because the arguments are passed by position.
    return newInstance(buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get());
  }

  public static LocalSearchPathFFRequestNFExperienceWeblab_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    return new LocalSearchPathFFRequestNFExperienceWeblab_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider);
  }

  public static LocalSearchPathFFRequestNFExperienceWeblab newInstance(
      BuellerSettings buellerSettings, AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
    // A new object is built on every call; nothing here reuses an earlier result.
    return new LocalSearchPathFFRequestNFExperienceWeblab(buellerSettings, treatmentTaskFactory);
  }
}
