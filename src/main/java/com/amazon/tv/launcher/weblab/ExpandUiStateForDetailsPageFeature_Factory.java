/*
 * Dagger factory for ExpandUiStateForDetailsPageFeature: get resolves the settings and
 * treatment-task builder providers and hands them to newInstance, which constructs a new feature
 * per call; create only wraps the providers.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpandUiStateForDetailsPageFeature_Factory implements Factory<ExpandUiStateForDetailsPageFeature> {
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  public ExpandUiStateForDetailsPageFeature_Factory(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
  }

  /**
   * Both providers are queried anew on each call, so this class holds no feature instance of its
   * own.
   */
  @Override
  public ExpandUiStateForDetailsPageFeature get() {
    return newInstance(buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get());
  }

  public static ExpandUiStateForDetailsPageFeature_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    return new ExpandUiStateForDetailsPageFeature_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider);
  }

  /**
   * Lets callers with resolved values build the feature directly; the parameter order follows the
   * feature's constructor.
   */
  public static ExpandUiStateForDetailsPageFeature newInstance(
      BuellerSettings buellerSettings, AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
    return new ExpandUiStateForDetailsPageFeature(buellerSettings, treatmentTaskFactory);
  }
}
