/*
 * Dagger Factory for OnboardNFUniversalSearchToHintsFeature backed by one Provider per constructor
 * dependency. create() wraps the providers in a new factory. get() resolves all three and passes
 * them to newInstance(). newInstance() calls the @Inject constructor directly for callers holding
 * the dependencies. The factory keeps no instance, so each get() call asks the providers again and
 * returns a separate feature object that needs its own init() call.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardNFUniversalSearchToHintsFeature_Factory implements Factory<OnboardNFUniversalSearchToHintsFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  public OnboardNFUniversalSearchToHintsFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public OnboardNFUniversalSearchToHintsFeature get() {
    // Resolution follows constructor order: task factory, sleep observable, then account-verified
    // observable.
    return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get());
  }

  public static OnboardNFUniversalSearchToHintsFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new OnboardNFUniversalSearchToHintsFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  public static OnboardNFUniversalSearchToHintsFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    // Builds the feature without registering anything. Refreshes on sleep and account verification
    // begin only after the caller invokes init().
    return new OnboardNFUniversalSearchToHintsFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
