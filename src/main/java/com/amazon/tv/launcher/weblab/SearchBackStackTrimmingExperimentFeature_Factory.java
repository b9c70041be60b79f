/*
 * Dependency-injection factory for SearchBackStackTrimmingExperimentFeature, fed by three
 * providers. The constructor and create only store the providers. Each get call pulls one value
 * from every provider and passes them to newInstance, so every call yields a new feature object.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchBackStackTrimmingExperimentFeature_Factory implements Factory {
  private final Provider treatmentTaskFactoryProvider;

  private final Provider sleepStateObservableProvider;

  private final Provider userAccountVerifiedObservableProvider;

  public SearchBackStackTrimmingExperimentFeature_Factory(Provider treatmentTaskFactoryProvider,
      Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  /**
   * Static equivalent of the constructor. The provider order is treatment task factory, then sleep
   * observable, then account-verified observable.
   */
  public static SearchBackStackTrimmingExperimentFeature_Factory create(
      Provider treatmentTaskFactoryProvider, Provider sleepStateObservableProvider,
      Provider userAccountVerifiedObservableProvider) {
    return new SearchBackStackTrimmingExperimentFeature_Factory(treatmentTaskFactoryProvider,
        sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  /**
   * Builds the feature directly from already-resolved dependencies, skipping the providers.
   */
  public static SearchBackStackTrimmingExperimentFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new SearchBackStackTrimmingExperimentFeature(treatmentTaskFactory, sleepStateObservable,
        userAccountVerifiedObservable);
  }

  /**
   * Each provider is asked once per call, and its raw result is cast to the expected type. A
   * mismatched binding surfaces here as ClassCastException, not at factory creation.
   */
  @Override public SearchBackStackTrimmingExperimentFeature get() {
    return newInstance((AsyncWeblabTreatmentTaskFactory) treatmentTaskFactoryProvider.get(),
        (SleepIntentController.SleepStateObservable) sleepStateObservableProvider.get(),
        (BuellerApplication.UserAccountVerifiedObservable) userAccountVerifiedObservableProvider.get());
  }
}
