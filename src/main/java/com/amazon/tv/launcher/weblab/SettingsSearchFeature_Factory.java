/*
 * Dependency-injection factory for SettingsSearchFeature, which takes a settings object and a
 * treatment task factory. get resolves both providers on every call and builds a new feature
 * through newInstance.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsSearchFeature_Factory implements Factory {
  private final Provider buellerSettingsProvider;

  private final Provider treatmentTaskFactoryProvider;

  public SettingsSearchFeature_Factory(Provider buellerSettingsProvider,
      Provider treatmentTaskFactoryProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
  }

  public static SettingsSearchFeature_Factory create(Provider buellerSettingsProvider,
      Provider treatmentTaskFactoryProvider) {
    return new SettingsSearchFeature_Factory(buellerSettingsProvider,
        treatmentTaskFactoryProvider);
  }

  /**
   * Argument order is settings first, then the treatment task factory, matching the feature
   * constructor.
   */
  public static SettingsSearchFeature newInstance(BuellerSettings buellerSettings,
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
    return new SettingsSearchFeature(buellerSettings, treatmentTaskFactory);
  }

  /**
   * Raw provider results are cast. A wrongly typed binding throws ClassCastException here.
   */
  @Override public SettingsSearchFeature get() {
    return newInstance((BuellerSettings) buellerSettingsProvider.get(),
        (AsyncWeblabTreatmentTaskFactory) treatmentTaskFactoryProvider.get());
  }
}
