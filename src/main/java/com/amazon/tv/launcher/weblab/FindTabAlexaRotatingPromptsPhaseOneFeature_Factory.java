/*
 * Produces FindTabAlexaRotatingPromptsPhaseOneFeature instances for injection. It stores a
 * Provider for each of the three constructor arguments: task factory, sleep observable and
 * account-verified observable. get() pulls a value from each provider and forwards them through
 * newInstance to the constructor, keeping that order.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindTabAlexaRotatingPromptsPhaseOneFeature_Factory implements Factory<FindTabAlexaRotatingPromptsPhaseOneFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  public FindTabAlexaRotatingPromptsPhaseOneFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  public static FindTabAlexaRotatingPromptsPhaseOneFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new FindTabAlexaRotatingPromptsPhaseOneFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  @Override
  public FindTabAlexaRotatingPromptsPhaseOneFeature get() {
    // Every call queries the providers anew and builds a distinct feature object. Any sharing of
    // dependencies is decided by the providers, not here.
    return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get());
  }

  /**
   * Static, so the feature can be built from dependencies the caller already holds, in the
   * constructor's argument order.
   */
  public static FindTabAlexaRotatingPromptsPhaseOneFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new FindTabAlexaRotatingPromptsPhaseOneFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
