/*
 * Supplies ImdbRatingFeature objects to Dagger by holding one provider for each of the three
 * constructor arguments. Each get() asks every provider for a value and passes the results, in
 * constructor order, to newInstance, which calls the constructor. create is the static way to wrap
 * the providers. newInstance lets code that already holds the three dependencies build a feature
 * without providers. Nothing is cached here, so any sharing of dependencies between features comes
 * only from how each provider is bound.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication.UserAccountVerifiedObservable;
import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImdbRatingFeature_Factory implements Factory<ImdbRatingFeature> {
  /**
   * The field order has no effect, but the argument order in get() and newInstance must match the
   * ImdbRatingFeature constructor, because all three are passed by position.
   */
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepStateObservable> sleepStateObservableProvider;

  private final Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  public ImdbRatingFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public ImdbRatingFeature get() {
    // Every call builds a new ImdbRatingFeature and calls each provider once more. Callers that
    // need a single shared feature must get it from a scoped binding, not from repeated get()
    // calls.
    return newInstance(
        treatmentTaskFactoryProvider.get(),
        sleepStateObservableProvider.get(),
        userAccountVerifiedObservableProvider.get());
  }

  public static ImdbRatingFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new ImdbRatingFeature_Factory(
        treatmentTaskFactoryProvider,
        sleepStateObservableProvider,
        userAccountVerifiedObservableProvider);
  }

  public static ImdbRatingFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepStateObservable sleepStateObservable,
      UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new ImdbRatingFeature(
        treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
