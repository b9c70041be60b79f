/*
 * Dagger factory for ExpandUiStatePublishingFeature, which needs settings, the treatment-task
 * builder and remote settings. create captures the three providers, get resolves them in
 * constructor order on every call, and newInstance builds a new feature from the results.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpandUiStatePublishingFeature_Factory implements Factory<ExpandUiStatePublishingFeature> {
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  /**
   * Remote settings are the extra dependency that sets this feature apart from
   * ExpandUiStateForDetailsPageFeature, which is built from settings and the task builder alone.
   */
  private final Provider<RemoteSettings> remoteSettingsProvider;

  public ExpandUiStatePublishingFeature_Factory(Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public ExpandUiStatePublishingFeature get() {
    return newInstance(buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get(), remoteSettingsProvider.get());
  }

  public static ExpandUiStatePublishingFeature_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new ExpandUiStatePublishingFeature_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider, remoteSettingsProvider);
  }

  /**
   * Builds the feature directly from resolved values; keep the argument order in step with the
   * feature's constructor.
   */
  public static ExpandUiStatePublishingFeature newInstance(BuellerSettings buellerSettings,
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, RemoteSettings remoteSettings) {
    return new ExpandUiStatePublishingFeature(buellerSettings, treatmentTaskFactory, remoteSettings);
  }
}
