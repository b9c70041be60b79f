/*
 * Builds FindTabAlexaRotatingPromptsFeature instances for injection and holds one Provider for
 * each constructor argument. get() asks every provider for its value at call time and passes the
 * values to newInstance. newInstance calls the constructor in the same order: task factory, sleep
 * observable, account-verified observable. create and the public constructor give the same result.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindTabAlexaRotatingPromptsFeature_Factory implements Factory<FindTabAlexaRotatingPromptsFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  public FindTabAlexaRotatingPromptsFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  public static FindTabAlexaRotatingPromptsFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new FindTabAlexaRotatingPromptsFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  @Override
  public FindTabAlexaRotatingPromptsFeature get() {
    // Providers are queried on every call, not when the factory is built, so each get() constructs
    // a new feature object. Whether its dependencies are shared between those objects depends on
    // the providers.
    return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get());
  }

  /**
   * Static, so code that already holds the three dependencies can build the feature without a
   * factory.
   */
  public static FindTabAlexaRotatingPromptsFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new FindTabAlexaRotatingPromptsFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
