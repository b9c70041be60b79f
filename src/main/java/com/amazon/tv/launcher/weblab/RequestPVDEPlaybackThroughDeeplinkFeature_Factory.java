/*
 * Builds RequestPVDEPlaybackThroughDeeplinkFeature instances for Dagger from two stored providers,
 * one for BuellerSettings and one for AsyncWeblabTreatmentTaskFactory. Each get() reads both
 * providers and constructs a new feature with the results. The static newInstance() builds the
 * feature from already-resolved dependencies instead.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestPVDEPlaybackThroughDeeplinkFeature_Factory implements Factory<RequestPVDEPlaybackThroughDeeplinkFeature> {
  /**
   * Held as a provider so each get() can obtain its settings at call time.
   */
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  public RequestPVDEPlaybackThroughDeeplinkFeature_Factory(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
  }

  @Override
  public RequestPVDEPlaybackThroughDeeplinkFeature get() {
    // Nothing is cached, so each call resolves both providers again and returns a distinct
    // feature.
    return new RequestPVDEPlaybackThroughDeeplinkFeature(buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get());
  }

  public static RequestPVDEPlaybackThroughDeeplinkFeature_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    return new RequestPVDEPlaybackThroughDeeplinkFeature_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider);
  }

  /** Proxies {@link RequestPVDEPlaybackThroughDeeplinkFeature#RequestPVDEPlaybackThroughDeeplinkFeature(BuellerSettings, AsyncWeblabTreatmentTaskFactory)}. */
  public static RequestPVDEPlaybackThroughDeeplinkFeature newInstance(
      BuellerSettings buellerSettings, AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
    return new RequestPVDEPlaybackThroughDeeplinkFeature(buellerSettings, treatmentTaskFactory);
  }
}
