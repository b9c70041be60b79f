/*
 * Supplies a CapsSensitiveFeature to Dagger injection by handing an FTVModule's
 * provideCapsSensitiveFeature method an AsyncWeblabTreatmentTaskFactory, a sleep-state observable
 * and a user-account-verified observable. The module and the three providers are fixed at
 * construction. Each get() call then resolves all three providers and asks the module for a new
 * result, with no caching here.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.weblab.AsyncWeblabTreatmentTaskFactory;
import com.amazon.tv.launcher.weblab.CapsSensitiveFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideCapsSensitiveFeatureFactory implements Factory<CapsSensitiveFeature> {
  private final FTVModule module;

  /**
   * Held as providers rather than values, so nothing is resolved until get() runs, and each call
   * resolves them again.
   */
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  public FTVModule_ProvideCapsSensitiveFeatureFactory(FTVModule module,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    this.module = module;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
  }

  @Override
  public CapsSensitiveFeature get() {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null, so callers never receive null.
    return Preconditions.checkNotNull(
        module.provideCapsSensitiveFeature(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but the result is typed only as a Factory.
   */
  public static Factory<CapsSensitiveFeature> create(FTVModule module,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
    return new FTVModule_ProvideCapsSensitiveFeatureFactory(module, treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
  }
}
