/*
 * Builds GenreBadgingFeature instances for the dependency graph by pairing a Dagger Factory with
 * static construction helpers. The three providers are captured once when the factory is built.
 * Each get() asks every provider for a value and passes the three results straight to newInstance,
 * which calls the feature constructor, so each get() yields a new object.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenreBadgingFeature_Factory implements Factory<GenreBadgingFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public GenreBadgingFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public GenreBadgingFeature get() {
    // The providers are queried in constructor parameter order on every call, and nothing is
    // cached in this class.
    return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get());
  }

  public static GenreBadgingFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new GenreBadgingFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  /**
   * Builds the feature from dependencies that are already resolved, skipping the providers. The
   * argument order follows the feature constructor.
   */
  public static GenreBadgingFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new GenreBadgingFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
