/*
 * Produces SISINearFieldLaunchFeature instances for Dagger. The three stored providers are read on
 * every get(): the AsyncWeblabTreatmentTaskFactory, the SleepStateObservable and the
 * UserAccountVerifiedObservable. Their results feed the feature's constructor in that order.
 * create() wraps the providers without resolving them. newInstance() builds the feature from
 * already-resolved dependencies.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication.UserAccountVerifiedObservable;
import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SISINearFieldLaunchFeature_Factory implements Factory<SISINearFieldLaunchFeature> {
  /**
   * Final provider fields, each assigned once in the constructor and read only by get().
   */
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepStateObservable> sleepStateObservableProvider;

  /**
   * Source of the account-verified observable handed to the feature as its last constructor
   * argument.
   */
  private final Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  public SISINearFieldLaunchFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public SISINearFieldLaunchFeature get() {
    // Nothing is cached, so two calls give two separate features. Arguments are resolved left to
    // right: task factory, sleep observable, then account observable.
    return new SISINearFieldLaunchFeature(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get());
  }

  public static SISINearFieldLaunchFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    // Passes the providers through unchanged; their order must match the constructor's parameters.
    return new SISINearFieldLaunchFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  /** Proxies {@link SISINearFieldLaunchFeature#SISINearFieldLaunchFeature(AsyncWeblabTreatmentTaskFactory, SleepStateObservable, UserAccountVerifiedObservable)}. */
  public static SISINearFieldLaunchFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepStateObservable sleepStateObservable,
      UserAccountVerifiedObservable userAccountVerifiedObservable) {
    // Bypasses the providers and constructs the feature from the given dependencies directly.
    return new SISINearFieldLaunchFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
