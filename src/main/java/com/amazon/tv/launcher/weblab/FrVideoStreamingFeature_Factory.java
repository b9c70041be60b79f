/*
 * Creates FrVideoStreamingFeature objects for injection from five providers: settings, sleep
 * observable, treatment task factory, remote settings, and a resource cache passed on as
 * videoCache. get() pulls a value from each provider on every call and hands them to newInstance,
 * which forwards them to the feature constructor. The argument order differs from the weblab
 * features in this package, because settings and the sleep observable come before the task
 * factory.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FrVideoStreamingFeature_Factory implements Factory<FrVideoStreamingFeature> {
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * Supplies a general ResourceCachingSystem, which the feature receives under the parameter name
   * videoCache.
   */
  private final Provider<ResourceCachingSystem> videoCacheProvider;

  public FrVideoStreamingFeature_Factory(Provider<BuellerSettings> buellerSettingsProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ResourceCachingSystem> videoCacheProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.videoCacheProvider = videoCacheProvider;
  }

  public static FrVideoStreamingFeature_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ResourceCachingSystem> videoCacheProvider) {
    return new FrVideoStreamingFeature_Factory(buellerSettingsProvider, sleepStateObservableProvider, treatmentTaskFactoryProvider, remoteSettingsProvider, videoCacheProvider);
  }

  @Override
  public FrVideoStreamingFeature get() {
    // All five providers are read in the constructor's argument order. The five types are all
    // different, so passing the values in the wrong order fails to compile instead of silently
    // swapping dependencies.
    return newInstance(buellerSettingsProvider.get(), sleepStateObservableProvider.get(), treatmentTaskFactoryProvider.get(), remoteSettingsProvider.get(), videoCacheProvider.get());
  }

  /**
   * Static entry point for building the feature directly from dependencies that are already
   * resolved.
   */
  public static FrVideoStreamingFeature newInstance(BuellerSettings buellerSettings,
      SleepIntentController.SleepStateObservable sleepStateObservable,
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, RemoteSettings remoteSettings,
      ResourceCachingSystem videoCache) {
    return new FrVideoStreamingFeature(buellerSettings, sleepStateObservable, treatmentTaskFactory, remoteSettings, videoCache);
  }
}
