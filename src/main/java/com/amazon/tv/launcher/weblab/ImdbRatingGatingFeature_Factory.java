/*
 * Dagger factory for ImdbRatingGatingFeature. It stores a provider for the task factory, one for
 * the sleep-state observable and one for the account-verified observable. Each get() resolves all
 * three and builds a new feature through newInstance. create wraps the providers. newInstance is
 * the direct path for callers that already have resolved values. The factory keeps no state of its
 * own apart from the three provider references.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication.UserAccountVerifiedObservable;
import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImdbRatingGatingFeature_Factory implements Factory<ImdbRatingGatingFeature> {
  /**
   * Each provider is read only inside get(), so building this factory does not create any
   * dependency.
   */
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepStateObservable> sleepStateObservableProvider;

  private final Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  public ImdbRatingGatingFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public ImdbRatingGatingFeature get() {
    // The order here must follow the ImdbRatingGatingFeature constructor: task factory, then
    // sleep-state observable, then account-verified observable. Swapping the two observables would
    // not compile, because their types differ.
    return newInstance(
        treatmentTaskFactoryProvider.get(),
        sleepStateObservableProvider.get(),
        userAccountVerifiedObservableProvider.get());
  }

  public static ImdbRatingGatingFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new ImdbRatingGatingFeature_Factory(
        treatmentTaskFactoryProvider,
        sleepStateObservableProvider,
        userAccountVerifiedObservableProvider);
  }

  public static ImdbRatingGatingFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepStateObservable sleepStateObservable,
      UserAccountVerifiedObservable userAccountVerifiedObservable) {
    // Calls the constructor marked @Inject in ImdbRatingGatingFeature, which passes the fixed
    // weblab name on to its base class.
    return new ImdbRatingGatingFeature(
        treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
