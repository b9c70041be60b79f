/*
 * Dagger factory for MiniDetailsSoundLevelReduceFeature, using the same three dependencies as the
 * other sleep-aware features: the treatment task factory, the sleep-state observable and the
 * account-verified observable. get() resolves each provider once per call and hands the values, in
 * constructor order, to newInstance. create wraps the providers. newInstance is the direct
 * constructor path for callers that already hold the values.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication.UserAccountVerifiedObservable;
import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiniDetailsSoundLevelReduceFeature_Factory implements Factory<MiniDetailsSoundLevelReduceFeature> {
  /**
   * Read only inside get(), so creating this factory does not build a task factory.
   */
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepStateObservable> sleepStateObservableProvider;

  private final Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  public MiniDetailsSoundLevelReduceFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public MiniDetailsSoundLevelReduceFeature get() {
    // Every call resolves all three providers and returns a new feature. Any sharing of
    // collaborators comes only from the providers' bindings.
    return newInstance(
        treatmentTaskFactoryProvider.get(),
        sleepStateObservableProvider.get(),
        userAccountVerifiedObservableProvider.get());
  }

  public static MiniDetailsSoundLevelReduceFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new MiniDetailsSoundLevelReduceFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  public static MiniDetailsSoundLevelReduceFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepStateObservable sleepStateObservable,
      UserAccountVerifiedObservable userAccountVerifiedObservable) {
    // Arguments are positional and must follow the MiniDetailsSoundLevelReduceFeature constructor
    // order.
    return new MiniDetailsSoundLevelReduceFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
