/*
 * Dagger factory that builds a ContextualFeaturedRotatorFeature from five dependencies: a
 * treatment-task builder, the sleep-state and account-verified observables, a metrics reporter and
 * remote settings. Each get call resolves all five providers and passes the results to
 * newInstance, producing a new feature per call; create only captures the providers.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication.UserAccountVerifiedObservable;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextualFeaturedRotatorFeature_Factory implements Factory<ContextualFeaturedRotatorFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  /**
   * These two observables are the same types that ContextualHintsFeature registers refresh
   * observers on. Whether the features built here and there see the same instances depends on how
   * the providers are scoped.
   */
  private final Provider<SleepStateObservable> sleepStateObservableProvider;

  private final Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  public ContextualFeaturedRotatorFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    // Only stores the providers; none is invoked until get.
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  /**
   * Resolves the providers in constructor order on each call; nothing is cached here, so any
   * caching lives in the providers.
   */
  @Override
  public ContextualFeaturedRotatorFeature get() {
    return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(), userAccountVerifiedObservableProvider.get(), metricsReporterProvider.get(), remoteSettingsProvider.get());
  }

  public static ContextualFeaturedRotatorFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<UserAccountVerifiedObservable> userAccountVerifiedObservableProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new ContextualFeaturedRotatorFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider, metricsReporterProvider, remoteSettingsProvider);
  }

  /**
   * Builds the feature from already-resolved values; the argument order mirrors the feature's
   * constructor and must be kept in step with it.
   */
  public static ContextualFeaturedRotatorFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, SleepStateObservable sleepStateObservable,
      UserAccountVerifiedObservable userAccountVerifiedObservable,
      IMetricsReporter metricsReporter, RemoteSettings remoteSettings) {
    return new ContextualFeaturedRotatorFeature(treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable, metricsReporter, remoteSettings);
  }
}
