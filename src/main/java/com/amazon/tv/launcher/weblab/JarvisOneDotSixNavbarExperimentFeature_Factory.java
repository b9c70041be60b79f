/*
 * Builds JarvisOneDotSixNavbarExperimentFeature objects for Dagger from three Providers, one for
 * each constructor argument. create wraps the providers, and get draws a value from each and
 * passes them to newInstance. newInstance then calls the constructor directly, so every get call
 * yields a new feature object.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JarvisOneDotSixNavbarExperimentFeature_Factory implements Factory<JarvisOneDotSixNavbarExperimentFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  /**
   * Only stores the providers, and none of them is called here; values are resolved when get runs.
   */
  public JarvisOneDotSixNavbarExperimentFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public JarvisOneDotSixNavbarExperimentFeature get() {
    // Calls each provider in the order the feature constructor expects, on every call. This class
    // keeps no reference to the result, so it caches nothing itself.
    return newInstance(
        treatmentTaskFactoryProvider.get(),
        sleepStateObservableProvider.get(),
        userAccountVerifiedObservableProvider.get());
  }

  /**
   * Static equivalent of the public constructor.
   */
  public static JarvisOneDotSixNavbarExperimentFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new JarvisOneDotSixNavbarExperimentFeature_Factory(
        treatmentTaskFactoryProvider,
        sleepStateObservableProvider,
        userAccountVerifiedObservableProvider);
  }

  /**
   * Lets callers build the feature from values they already hold, skipping the providers. Its
   * argument order matches the feature's constructor.
   */
  public static JarvisOneDotSixNavbarExperimentFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new JarvisOneDotSixNavbarExperimentFeature(
        treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
