/*
 * Builds AlexaHintsDurationExperimentFeature from three Providers. create wraps the Providers in a
 * factory, and each get() pulls one value from every Provider and calls the feature's constructor.
 * get() keeps nothing between calls, so two calls return two distinct features.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlexaHintsDurationExperimentFeature_Factory implements Factory {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  /**
   * Private, so create is the only way to obtain this factory. The Providers are only stored here,
   * so nothing is resolved until get().
   */
  private AlexaHintsDurationExperimentFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public final Object get() {
    // The Providers are asked in constructor-parameter order. If any of them throws, no feature is
    // built.
    return new AlexaHintsDurationExperimentFeature(
        treatmentTaskFactoryProvider.get(),
        sleepStateObservableProvider.get(),
        userAccountVerifiedObservableProvider.get());
  }

  /**
   * Static entry point; the Providers are kept exactly as given, with no checks here.
   */
  public static Factory<AlexaHintsDurationExperimentFeature> create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new AlexaHintsDurationExperimentFeature_Factory(
        treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }
}
