/*
 * Dagger factory for DynamicallyUpdateContinueWatchingRowFeature, whose dependencies are a
 * treatment-task builder and the sleep-state and account-verified observables. create stores the
 * three providers, get resolves them on each call, and newInstance builds a new feature from the
 * results. Every get therefore returns a separate object.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication.UserAccountVerifiedObservable;
import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DynamicallyUpdateContinueWatchingRowFeature_Factory implements Factory<DynamicallyUpdateContinueWatchingRowFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  /**
   * These are the same observable types that ContextualHintsFeature subscribes to for refreshes;
   * whether the features see one shared instance depends on the provider's scope.
   */
  private final Provider<SleepStateObservable> sleepStateObservableProvider;

  private final Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  public DynamicallyUpdateContinueWatchingRowFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  /**
   * No instance is cached here; repeated calls construct repeated features and resolve each
   * provider again.
   */
  @Override
  public DynamicallyUpdateContinueWatchingRowFeature get() {
    return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get());
  }

  public static DynamicallyUpdateContinueWatchingRowFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new DynamicallyUpdateContinueWatchingRowFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  /**
   * Argument order mirrors the feature's constructor; the three parameter types all differ, so a
   * reordered constructor makes this call fail to compile.
   */
  public static DynamicallyUpdateContinueWatchingRowFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, SleepStateObservable sleepStateObservable,
      UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new DynamicallyUpdateContinueWatchingRowFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
