/*
 * Dagger factory that builds SearchWithAlexaExperimentFeature from three Providers. get pulls one
 * value from each provider and passes them to newInstance, which calls the injected constructor.
 * create and the constructor only store the providers, so nothing is resolved until get is called.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchWithAlexaExperimentFeature_Factory implements Factory {
  /**
   * The providers are raw types, so get casts each value to the constructor's parameter type.
   */
  private final Provider treatmentTaskFactoryProvider;

  private final Provider sleepStateObservableProvider;

  private final Provider userAccountVerifiedObservableProvider;

  public SearchWithAlexaExperimentFeature_Factory(Provider treatmentTaskFactoryProvider, Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public SearchWithAlexaExperimentFeature get() {
    // Each call to get resolves every provider again and builds a new feature instance, since this
    // factory holds no cached instance.
    return newInstance((AsyncWeblabTreatmentTaskFactory) treatmentTaskFactoryProvider.get(), (SleepIntentController.SleepStateObservable) sleepStateObservableProvider.get(), (BuellerApplication.UserAccountVerifiedObservable) userAccountVerifiedObservableProvider.get());
  }

  /**
   * Static entry point that wraps the three providers in a new factory without calling them.
   */
  public static SearchWithAlexaExperimentFeature_Factory create(Provider treatmentTaskFactoryProvider, Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider) {
    return new SearchWithAlexaExperimentFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  /**
   * Calls the constructor directly, so callers that already hold the three dependencies can skip
   * the providers.
   */
  public static SearchWithAlexaExperimentFeature newInstance(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new SearchWithAlexaExperimentFeature(asyncWeblabTreatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
