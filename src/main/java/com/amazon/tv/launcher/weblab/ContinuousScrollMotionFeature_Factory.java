/*
 * Dagger factory for ContinuousScrollMotionFeature, which takes the same three dependency types as
 * ContextualHintsFeature: a treatment-task builder plus the sleep-state and account-verified
 * observables. create captures the providers, get resolves all three on every call, and
 * newInstance builds a new feature from the resolved values.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication.UserAccountVerifiedObservable;
import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContinuousScrollMotionFeature_Factory implements Factory<ContinuousScrollMotionFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepStateObservable> sleepStateObservableProvider;

  private final Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  public ContinuousScrollMotionFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  /**
   * Providers are resolved in constructor order each time; this class caches nothing, so repeated
   * calls yield distinct features unless the caller keeps one.
   */
  @Override
  public ContinuousScrollMotionFeature get() {
    return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get());
  }

  public static ContinuousScrollMotionFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new ContinuousScrollMotionFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  /**
   * Static so a caller holding resolved instances can build the feature without providers; keep
   * the argument order in step with the feature's constructor.
   */
  public static ContinuousScrollMotionFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, SleepStateObservable sleepStateObservable,
      UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new ContinuousScrollMotionFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
