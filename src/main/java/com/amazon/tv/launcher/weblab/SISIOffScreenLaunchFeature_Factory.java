/*
 * Dependency-injection factory that builds SISIOffScreenLaunchFeature from three providers. The
 * providers are stored at construction and queried only inside get, so each get call asks every
 * provider again and constructs a new feature. newInstance does the same construction for callers
 * that already hold the dependencies.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SISIOffScreenLaunchFeature_Factory implements Factory {
  private final Provider treatmentTaskFactoryProvider;

  private final Provider sleepStateObservableProvider;

  private final Provider userAccountVerifiedObservableProvider;

  public SISIOffScreenLaunchFeature_Factory(Provider treatmentTaskFactoryProvider,
      Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  /**
   * Argument order must match the constructor: treatment task factory, sleep observable,
   * account-verified observable.
   */
  public static SISIOffScreenLaunchFeature_Factory create(Provider treatmentTaskFactoryProvider,
      Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider) {
    return new SISIOffScreenLaunchFeature_Factory(treatmentTaskFactoryProvider,
        sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  /**
   * Passes its arguments straight to the feature constructor in the same order, with no caching.
   */
  public static SISIOffScreenLaunchFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new SISIOffScreenLaunchFeature(treatmentTaskFactory, sleepStateObservable,
        userAccountVerifiedObservable);
  }

  /**
   * The providers are raw types, so each result is cast. A provider that returns the wrong type
   * fails here with ClassCastException.
   */
  @Override public SISIOffScreenLaunchFeature get() {
    return newInstance((AsyncWeblabTreatmentTaskFactory) treatmentTaskFactoryProvider.get(),
        (SleepIntentController.SleepStateObservable) sleepStateObservableProvider.get(),
        (BuellerApplication.UserAccountVerifiedObservable) userAccountVerifiedObservableProvider.get());
  }
}
