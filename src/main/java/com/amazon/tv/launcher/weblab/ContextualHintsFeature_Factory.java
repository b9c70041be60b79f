/*
 * Dagger factory for ContextualHintsFeature: get resolves the task-builder, sleep-state and
 * account-verified providers and passes them to newInstance. newInstance calls the injectable
 * ContextualHintsFeature constructor, so each get returns a new feature whose init has not yet
 * run.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication.UserAccountVerifiedObservable;
import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextualHintsFeature_Factory implements Factory<ContextualHintsFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepStateObservable> sleepStateObservableProvider;

  private final Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  /**
   * Keeps the providers unresolved until get is called.
   */
  public ContextualHintsFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  /**
   * Until init is called on the returned feature, it registers no observers and does not refresh
   * its treatment on sleep or account verification.
   */
  @Override
  public ContextualHintsFeature get() {
    return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get());
  }

  public static ContextualHintsFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new ContextualHintsFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  /**
   * Argument order matches the ContextualHintsFeature constructor; changing that constructor means
   * changing this call and the provider fields together.
   */
  public static ContextualHintsFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, SleepStateObservable sleepStateObservable,
      UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new ContextualHintsFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
