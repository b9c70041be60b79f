/*
 * Dagger factory for SearchWithAlexaGatingFeature: create stores three providers, and get resolves
 * each one and passes the results through newInstance to the injected constructor. It has the same
 * three dependencies as the experiment feature's factory.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchWithAlexaGatingFeature_Factory implements Factory {
  /**
   * The providers are raw types, so get casts each resolved value.
   */
  private final Provider treatmentTaskFactoryProvider;

  private final Provider sleepStateObservableProvider;

  private final Provider userAccountVerifiedObservableProvider;

  public SearchWithAlexaGatingFeature_Factory(Provider treatmentTaskFactoryProvider, Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public SearchWithAlexaGatingFeature get() {
    // A new feature is built on every call, and each call resolves all three providers again.
    return newInstance((AsyncWeblabTreatmentTaskFactory) treatmentTaskFactoryProvider.get(), (SleepIntentController.SleepStateObservable) sleepStateObservableProvider.get(), (BuellerApplication.UserAccountVerifiedObservable) userAccountVerifiedObservableProvider.get());
  }

  /**
   * Stores the providers only; nothing is resolved here.
   */
  public static SearchWithAlexaGatingFeature_Factory create(Provider treatmentTaskFactoryProvider, Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider) {
    return new SearchWithAlexaGatingFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  public static SearchWithAlexaGatingFeature newInstance(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    // Direct constructor call for callers that already hold the dependencies.
    return new SearchWithAlexaGatingFeature(asyncWeblabTreatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
