/*
 * Dagger Factory for OnboardDetailsPageToHintsFeature that holds one Provider per constructor
 * dependency. create() builds the factory from the providers. get() pulls a fresh value from each
 * provider and forwards them to newInstance(). newInstance() calls the @Inject constructor
 * directly for callers that already hold the dependencies. No instance is cached, so repeated
 * get() calls give separate feature objects, each needing its own init().
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardDetailsPageToHintsFeature_Factory implements Factory<OnboardDetailsPageToHintsFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  public OnboardDetailsPageToHintsFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public OnboardDetailsPageToHintsFeature get() {
    // Providers are resolved in constructor order: task factory, sleep observable, then the
    // account-verified observable.
    return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get());
  }

  public static OnboardDetailsPageToHintsFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new OnboardDetailsPageToHintsFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  public static OnboardDetailsPageToHintsFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    // Construction only. The sleep and account-verified refreshes are wired later, when the caller
    // invokes init() on the result.
    return new OnboardDetailsPageToHintsFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
