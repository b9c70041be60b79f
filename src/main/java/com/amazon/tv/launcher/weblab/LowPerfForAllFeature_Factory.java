/*
 * Supplies LowPerfForAllFeature objects to Dagger from three Providers, matching the three
 * arguments that newInstance passes to its constructor. create wraps the providers, and get
 * resolves each one and hands the values to newInstance. newInstance calls the constructor, so
 * every get call produces a new feature.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LowPerfForAllFeature_Factory implements Factory<LowPerfForAllFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  /**
   * Keeps the providers unresolved until get is called.
   */
  public LowPerfForAllFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public LowPerfForAllFeature get() {
    // Each provider is asked for a value on every call, and nothing is cached in this class.
    return newInstance(
        treatmentTaskFactoryProvider.get(),
        sleepStateObservableProvider.get(),
        userAccountVerifiedObservableProvider.get());
  }

  /**
   * Static equivalent of the public constructor.
   */
  public static LowPerfForAllFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new LowPerfForAllFeature_Factory(
        treatmentTaskFactoryProvider,
        sleepStateObservableProvider,
        userAccountVerifiedObservableProvider);
  }

  /**
   * Lets callers construct the feature from values they already hold, without going through the
   * providers.
   */
  public static LowPerfForAllFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new LowPerfForAllFeature(
        treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
