/*
 * Creates FindTabAlexaRotatingPromptsParentFeature objects for injection from three providers:
 * task factory, sleep observable and account-verified observable. get() reads each provider at
 * call time and hands the values to newInstance, which passes them to the feature constructor in
 * that same order. create is a static alternative to the public constructor and builds an
 * identical factory.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindTabAlexaRotatingPromptsParentFeature_Factory implements Factory<FindTabAlexaRotatingPromptsParentFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  public FindTabAlexaRotatingPromptsParentFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  public static FindTabAlexaRotatingPromptsParentFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new FindTabAlexaRotatingPromptsParentFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  @Override
  public FindTabAlexaRotatingPromptsParentFeature get() {
    // Each call resolves all three providers again and returns a newly constructed feature. The
    // factory keeps no instance of its own, so any reuse has to come from the providers or the
    // injection scope.
    return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get());
  }

  /**
   * Static path for building the feature directly from already resolved dependencies. The argument
   * order must match the feature constructor's.
   */
  public static FindTabAlexaRotatingPromptsParentFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new FindTabAlexaRotatingPromptsParentFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
