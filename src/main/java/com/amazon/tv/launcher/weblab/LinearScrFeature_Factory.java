/*
 * Dagger factory that builds a new LinearScrFeature on every get(). It resolves the task factory,
 * the sleep-state observable and the account-verified observable from their providers and passes
 * them in that order to newInstance. create wraps the three providers. newInstance lets callers
 * with resolved values skip the providers. No dependency is resolved until get() is called.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication.UserAccountVerifiedObservable;
import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinearScrFeature_Factory implements Factory<LinearScrFeature> {
  /**
   * Stored unresolved, so each get() may receive a new task factory or a shared one, depending on
   * how this provider is bound.
   */
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepStateObservable> sleepStateObservableProvider;

  private final Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  public LinearScrFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public LinearScrFeature get() {
    // Calls all three providers on every invocation, then builds a new feature. Nothing here
    // caches the result, so two calls give two LinearScrFeature objects with separate state.
    return newInstance(
        treatmentTaskFactoryProvider.get(),
        sleepStateObservableProvider.get(),
        userAccountVerifiedObservableProvider.get());
  }

  public static LinearScrFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new LinearScrFeature_Factory(
        treatmentTaskFactoryProvider,
        sleepStateObservableProvider,
        userAccountVerifiedObservableProvider);
  }

  public static LinearScrFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepStateObservable sleepStateObservable,
      UserAccountVerifiedObservable userAccountVerifiedObservable) {
    // Calls the constructor marked @Inject, which passes the fixed weblab name to
    // SleepAwareWeblabFeature.
    return new LinearScrFeature(
        treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
