/*
 * Builds AlexaHintsPositionExperimentFeature from three Providers. create captures them, and each
 * get() draws one value from every Provider to call the feature's constructor. Nothing is cached,
 * so repeated get() calls yield separate instances.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlexaHintsPositionExperimentFeature_Factory implements Factory {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  /**
   * Private, so create is the sole entry point. The Providers are stored but not called until
   * get().
   */
  private AlexaHintsPositionExperimentFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public final Object get() {
    // Providers are called in constructor-parameter order. If one throws, the feature is not
    // created.
    return new AlexaHintsPositionExperimentFeature(
        treatmentTaskFactoryProvider.get(),
        sleepStateObservableProvider.get(),
        userAccountVerifiedObservableProvider.get());
  }

  /**
   * Static entry point; the Providers are kept exactly as passed.
   */
  public static Factory<AlexaHintsPositionExperimentFeature> create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new AlexaHintsPositionExperimentFeature_Factory(
        treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }
}
