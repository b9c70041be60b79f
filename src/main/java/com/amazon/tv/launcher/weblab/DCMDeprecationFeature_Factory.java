package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.util.SecureSettingsWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds DCMDeprecationFeature objects for Dagger from four providers: a treatment task factory, a
 * sleep state observable, a user account verified observable and a secure settings wrapper. The
 * constructor and create only store the providers. Each get call resolves all four and passes
 * them, in that order, to the feature's constructor through newInstance, which can also be called
 * directly with ready objects.
 */
public final class DCMDeprecationFeature_Factory implements Factory<DCMDeprecationFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  private final Provider<SecureSettingsWrapper> secureSettingsWrapperProvider;

  public DCMDeprecationFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider,
      Provider<SecureSettingsWrapper> secureSettingsWrapperProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
    this.secureSettingsWrapperProvider = secureSettingsWrapperProvider;
  }

  /**
   * Stores the providers without calling them, so none of the four dependencies is created at this
   * point.
   */
  public static DCMDeprecationFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider,
      Provider<SecureSettingsWrapper> secureSettingsWrapperProvider) {
    return new DCMDeprecationFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider,
        userAccountVerifiedObservableProvider, secureSettingsWrapperProvider);
  }

  /**
   * Parameter order mirrors the feature constructor exactly; reordering one side means reordering
   * the other.
   */
  public static DCMDeprecationFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable,
      SecureSettingsWrapper secureSettingsWrapper) {
    return new DCMDeprecationFeature(treatmentTaskFactory, sleepStateObservable,
        userAccountVerifiedObservable, secureSettingsWrapper);
  }

  @Override
  public DCMDeprecationFeature get() {
    // Providers are queried left to right, so if one throws, the later ones are not called and no
    // feature is built; otherwise every call yields a new DCMDeprecationFeature.
    return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(),
        userAccountVerifiedObservableProvider.get(), secureSettingsWrapperProvider.get());
  }
}
