/*
 * Supplies GenreBadgingGatingFeature objects to the dependency graph through a Dagger Factory,
 * with create and newInstance as static entry points. The constructor only records the three
 * providers. get() resolves the treatment task factory, the sleep state observable and the
 * account-verified observable in that order. It hands them to newInstance, which invokes the
 * feature's package-private constructor, so every get() call makes a new feature.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenreBadgingGatingFeature_Factory implements Factory<GenreBadgingGatingFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  /**
   * No provider is called here; resolution waits until get().
   */
  public GenreBadgingGatingFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public GenreBadgingGatingFeature get() {
    // Each call fetches fresh values from the providers, so whether dependencies are shared
    // depends on how those providers are scoped.
    return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get());
  }

  public static GenreBadgingGatingFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new GenreBadgingGatingFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  /**
   * Builds the feature from dependencies already in hand, without going through the providers.
   */
  public static GenreBadgingGatingFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new GenreBadgingGatingFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
