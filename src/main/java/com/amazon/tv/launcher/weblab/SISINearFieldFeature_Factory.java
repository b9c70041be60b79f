/*
 * Supplies SISINearFieldFeature objects to Dagger from three stored providers: an
 * AsyncWeblabTreatmentTaskFactory, a SleepStateObservable and a UserAccountVerifiedObservable.
 * get() resolves each provider once per call and passes the results, in that order, to the
 * feature's constructor. create() only stores the providers. newInstance() skips them for callers
 * holding the dependencies.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication.UserAccountVerifiedObservable;
import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SISINearFieldFeature_Factory implements Factory<SISINearFieldFeature> {
  /**
   * Provider fields are final and untouched after construction, so the factory's wiring cannot
   * change once built.
   */
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepStateObservable> sleepStateObservableProvider;

  /**
   * Yields the account-verified observable passed as the constructor's third argument.
   */
  private final Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  public SISINearFieldFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public SISINearFieldFeature get() {
    // Returns a distinct feature on every call. The providers are queried left to right, with the
    // task factory first and the account observable last.
    return new SISINearFieldFeature(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get());
  }

  public static SISINearFieldFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    // Static builder that performs no resolution; providers are read only later in get().
    return new SISINearFieldFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }

  /** Proxies {@link SISINearFieldFeature#SISINearFieldFeature(AsyncWeblabTreatmentTaskFactory, SleepStateObservable, UserAccountVerifiedObservable)}. */
  public static SISINearFieldFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepStateObservable sleepStateObservable,
      UserAccountVerifiedObservable userAccountVerifiedObservable) {
    // Direct construction path that does not consult any provider.
    return new SISINearFieldFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
  }
}
