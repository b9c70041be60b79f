/*
 * Dependency-injection factory for TextSearchUpdateHintContextFeature, fed by three providers. The
 * constructor and create only store the providers. Each get call pulls one value from each
 * provider and builds a new feature through newInstance, so there is no caching between calls.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextSearchUpdateHintContextFeature_Factory implements Factory {
  private final Provider treatmentTaskFactoryProvider;

  private final Provider sleepStateObservableProvider;

  private final Provider userAccountVerifiedObservableProvider;

  public TextSearchUpdateHintContextFeature_Factory(Provider treatmentTaskFactoryProvider,
      Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  /**
   * Static counterpart of the constructor. Provider order is treatment task factory, sleep
   * observable, account-verified observable.
   */
  public static TextSearchUpdateHintContextFeature_Factory create(
      Provider treatmentTaskFactoryProvider, Provider sleepStateObservableProvider,
      Provider userAccountVerifiedObservableProvider) {
    return new TextSearchUpdateHintContextFeature_Factory(treatmentTaskFactoryProvider,
        sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  /**
   * Direct construction for callers that already hold the three dependencies, in the constructor's
   * order.
   */
  public static TextSearchUpdateHintContextFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    return new TextSearchUpdateHintContextFeature(treatmentTaskFactory, sleepStateObservable,
        userAccountVerifiedObservable);
  }

  /**
   * Raw provider values are cast to their expected types. A mismatched binding throws
   * ClassCastException here on first use.
   */
  @Override public TextSearchUpdateHintContextFeature get() {
    return newInstance((AsyncWeblabTreatmentTaskFactory) treatmentTaskFactoryProvider.get(),
        (SleepIntentController.SleepStateObservable) sleepStateObservableProvider.get(),
        (BuellerApplication.UserAccountVerifiedObservable) userAccountVerifiedObservableProvider.get());
  }
}
