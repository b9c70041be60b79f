/*
 * Supplies GenreMiniDpBadgingFeature objects to the dependency graph through a Dagger Factory. The
 * constructor only keeps the three providers. Each get() resolves the treatment task factory, the
 * sleep state observable and the account-verified observable, then passes them to newInstance,
 * which calls the feature's package-private constructor. The result is a new feature on every
 * call.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenreMiniDpBadgingFeature_Factory implements Factory<GenreMiniDpBadgingFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  /**
   * Keeps the providers unresolved; no dependency is fetched until get() runs.
   */
  public GenreMiniDpBadgingFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public GenreMiniDpBadgingFeature get() {
    // Fresh provider values are taken on each call, so sharing of dependencies is decided by the
    // providers' scoping, not here.
    return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get());
  }

  public static GenreMiniDpBadgingFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new GenreMiniDpBadgingFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  /**
   * Constructs the feature straight from resolved dependencies, bypassing the providers.
   */
  public static GenreMiniDpBadgingFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new GenreMiniDpBadgingFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
