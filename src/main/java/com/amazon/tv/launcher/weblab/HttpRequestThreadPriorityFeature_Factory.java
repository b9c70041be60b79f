/*
 * Supplies HttpRequestThreadPriorityFeature objects to the dependency graph through a Dagger
 * Factory. The constructor records the treatment task factory, sleep state observable and
 * account-verified observable providers. get() resolves all three in that order and passes them to
 * newInstance, which calls the public feature constructor. A new feature comes back on every call,
 * and its observers stay unregistered until the caller invokes init.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpRequestThreadPriorityFeature_Factory implements Factory<HttpRequestThreadPriorityFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  /**
   * Stores the providers without resolving any of them; resolution happens in get().
   */
  public HttpRequestThreadPriorityFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public HttpRequestThreadPriorityFeature get() {
    // Each call takes fresh provider values, so whether the observables are shared depends on the
    // providers' scoping.
    return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get());
  }

  public static HttpRequestThreadPriorityFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new HttpRequestThreadPriorityFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  /**
   * Builds the feature from dependencies that are already resolved, skipping the providers.
   */
  public static HttpRequestThreadPriorityFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new HttpRequestThreadPriorityFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
