/*
 * Dagger Factory that builds a NonVisibleTTKEnabledRowsAdRedrawFeature from three Providers, one
 * per constructor dependency. create() wraps the providers in a factory. get() resolves each
 * provider and passes the results to newInstance(). newInstance() calls the @Inject constructor
 * directly, so callers that already hold the dependencies can skip the providers. Nothing is
 * cached here, so each get() call asks every provider again and returns a new feature object.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NonVisibleTTKEnabledRowsAdRedrawFeature_Factory implements Factory<NonVisibleTTKEnabledRowsAdRedrawFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  public NonVisibleTTKEnabledRowsAdRedrawFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public NonVisibleTTKEnabledRowsAdRedrawFeature get() {
    // Providers are queried in constructor-argument order: task factory, sleep observable, then
    // account-verified observable.
    return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get());
  }

  public static NonVisibleTTKEnabledRowsAdRedrawFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new NonVisibleTTKEnabledRowsAdRedrawFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  public static NonVisibleTTKEnabledRowsAdRedrawFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    // Only constructs the feature. The caller must still call init() before sleep or account
    // verification will refresh the treatment.
    return new NonVisibleTTKEnabledRowsAdRedrawFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
