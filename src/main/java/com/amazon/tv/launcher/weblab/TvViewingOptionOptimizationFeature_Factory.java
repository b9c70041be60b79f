/*
 * Dagger factory for TvViewingOptionOptimizationFeature. create stores three providers, get
 * resolves them, and newInstance passes the values to the package-private constructor, which the
 * factory can reach because it sits in the same package.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps providers rather than values, so dependency lookup is deferred to each get call.
 */
public final class TvViewingOptionOptimizationFeature_Factory implements Factory<TvViewingOptionOptimizationFeature> {
  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  /**
   * Arguments are assigned by name, so their order here need not match the field declarations.
   */
  public TvViewingOptionOptimizationFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public TvViewingOptionOptimizationFeature get() {
    // Each call resolves every provider and builds a new feature. The argument order matches
    // newInstance: task factory, sleep observable, account observable.
    return newInstance(
        treatmentTaskFactoryProvider.get(),
        sleepStateObservableProvider.get(),
        userAccountVerifiedObservableProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get.
   */
  public static TvViewingOptionOptimizationFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new TvViewingOptionOptimizationFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the feature without providers.
   */
  public static TvViewingOptionOptimizationFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new TvViewingOptionOptimizationFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
