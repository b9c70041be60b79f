/*
 * Provides SISIContextualAppLaunchFixFeature instances to Dagger. Unlike the settings-based
 * factories, it holds three providers: the AsyncWeblabTreatmentTaskFactory, the
 * SleepStateObservable and the UserAccountVerifiedObservable. On each get() they are resolved in
 * that order and passed straight to the feature's constructor. create() just wraps the providers.
 * newInstance() constructs the feature from dependencies the caller already has.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication.UserAccountVerifiedObservable;
import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SISIContextualAppLaunchFixFeature_Factory implements Factory<SISIContextualAppLaunchFixFeature> {
  /**
   * All three provider fields are final, set only by the constructor and read only in get().
   */
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  /**
   * Supplies the sleep-state observable the feature constructor takes as its second argument.
   */
  private final Provider<SleepStateObservable> sleepStateObservableProvider;

  private final Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  public SISIContextualAppLaunchFixFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public SISIContextualAppLaunchFixFeature get() {
    // Each call builds a new feature. Because Java evaluates arguments left to right, the task
    // factory is resolved first, then the sleep observable, then the account observable.
    return new SISIContextualAppLaunchFixFeature(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get());
  }

  public static SISIContextualAppLaunchFixFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    // Argument order must match the constructor's, since the factory's fields receive the
    // providers positionally.
    return new SISIContextualAppLaunchFixFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  /** Proxies {@link SISIContextualAppLaunchFixFeature#SISIContextualAppLaunchFixFeature(AsyncWeblabTreatmentTaskFactory, SleepStateObservable, UserAccountVerifiedObservable)}. */
  public static SISIContextualAppLaunchFixFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepStateObservable sleepStateObservable,
      UserAccountVerifiedObservable userAccountVerifiedObservable) {
    // The argument order mirrors the feature's constructor exactly; swapping the two observables
    // would not compile because their types differ.
    return new SISIContextualAppLaunchFixFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
