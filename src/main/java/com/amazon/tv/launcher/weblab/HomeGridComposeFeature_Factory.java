/*
 * Provides HomeGridComposeFeature objects through a Dagger Factory. Unlike the sleep-aware feature
 * factories, its dependencies are BuellerSettings, the treatment task factory and RemoteSettings.
 * get() resolves each provider on every call and forwards the values to newInstance, which
 * constructs a new feature.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeGridComposeFeature_Factory implements Factory<HomeGridComposeFeature> {
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public HomeGridComposeFeature_Factory(Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public HomeGridComposeFeature get() {
    // The providers are called in declaration order each time, so a new feature is built on every
    // call.
    return newInstance(buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get(), remoteSettingsProvider.get());
  }

  public static HomeGridComposeFeature_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new HomeGridComposeFeature_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider, remoteSettingsProvider);
  }

  /**
   * The argument order matches the HomeGridComposeFeature constructor: settings, treatment task
   * factory, then remote settings.
   */
  public static HomeGridComposeFeature newInstance(BuellerSettings buellerSettings,
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, RemoteSettings remoteSettings) {
    return new HomeGridComposeFeature(buellerSettings, treatmentTaskFactory, remoteSettings);
  }
}
