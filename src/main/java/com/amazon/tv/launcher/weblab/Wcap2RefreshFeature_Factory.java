/*
 * Dagger factory for Wcap2RefreshFeature. create stores four providers, get resolves each one and
 * passes the values to newInstance, and newInstance calls the public constructor directly.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Because lookups are deferred to get, each call produces a separate feature instance that needs
 * its own init call before it refreshes on sleep or account verification.
 */
public final class Wcap2RefreshFeature_Factory implements Factory<Wcap2RefreshFeature> {
  private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  /**
   * Fields are set by name, so the declaration order above does not matter.
   */
  public Wcap2RefreshFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public Wcap2RefreshFeature get() {
    // The order matches the constructor: task factory, sleep observable, account observable,
    // remote settings. The four types differ, so a swap would not compile.
    return newInstance(
        treatmentTaskFactoryProvider.get(),
        sleepStateObservableProvider.get(),
        userAccountVerifiedObservableProvider.get(),
        remoteSettingsProvider.get());
  }

  /**
   * Static entry point that only wraps the providers.
   */
  public static Wcap2RefreshFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new Wcap2RefreshFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider, remoteSettingsProvider);
  }

  /**
   * Builds the feature from values already in hand, skipping the providers.
   */
  public static Wcap2RefreshFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable,
      RemoteSettings remoteSettings) {
    return new Wcap2RefreshFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable, remoteSettings);
  }
}
