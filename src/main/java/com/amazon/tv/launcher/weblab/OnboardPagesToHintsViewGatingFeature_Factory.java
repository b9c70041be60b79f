/*
 * Dagger Factory for OnboardPagesToHintsViewGatingFeature holding one Provider per constructor
 * dependency. create() builds the factory from those providers. get() resolves each one and hands
 * the values to newInstance(). newInstance() calls the @Inject constructor directly, which suits
 * callers that already have the dependencies. Nothing is cached, so every get() call creates a
 * separate feature object that still needs init().
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardPagesToHintsViewGatingFeature_Factory implements Factory<OnboardPagesToHintsViewGatingFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  public OnboardPagesToHintsViewGatingFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public OnboardPagesToHintsViewGatingFeature get() {
    // The three providers are queried in constructor order: task factory, sleep observable,
    // account-verified observable.
    return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get());
  }

  public static OnboardPagesToHintsViewGatingFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new OnboardPagesToHintsViewGatingFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  public static OnboardPagesToHintsViewGatingFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    // Only constructs the feature. The sleep and account-verified refreshes start after the caller
    // runs init() on the returned object.
    return new OnboardPagesToHintsViewGatingFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
