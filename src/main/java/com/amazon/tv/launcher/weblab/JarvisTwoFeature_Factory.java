/*
 * Dagger factory for JarvisTwoFeature, which takes nine dependencies. Seven of them are resolved
 * eagerly with get() each time a feature is built. supportedFeatures and navMenuController are
 * instead wrapped with DoubleCheck.lazy, so the feature receives Lazy handles and those providers
 * run only if the feature first asks for the values. Each get() makes new Lazy wrappers, so their
 * caching belongs to one feature object and is not shared between features. create bundles the
 * providers. newInstance takes values that are already resolved, plus the two Lazy handles.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Provider;

public final class JarvisTwoFeature_Factory implements Factory<JarvisTwoFeature> {
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<SleepStateObservable> sleepStateObservableProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<BuellerApplication> buellerApplicationProvider;

  private final Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * This provider has no type argument, so nothing here checks what it yields. Its value reaches
   * the feature only through a Lazy wrapper.
   */
  private final Provider supportedFeaturesProvider;

  /**
   * Like supportedFeaturesProvider, this provider has no type argument. It is read only when the
   * Lazy built in get() is first dereferenced.
   */
  private final Provider navMenuControllerProvider;

  /**
   * Supplies a mutable AtomicBoolean object rather than a boolean value. Whether other holders see
   * the same object depends on how the provider is bound.
   */
  private final Provider<AtomicBoolean> hasSicsSystemFeatureProvider;

  public JarvisTwoFeature_Factory(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<BuellerApplication> buellerApplicationProvider,
      Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider supportedFeaturesProvider,
      Provider navMenuControllerProvider,
      Provider<AtomicBoolean> hasSicsSystemFeatureProvider) {
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.buellerApplicationProvider = buellerApplicationProvider;
    this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.supportedFeaturesProvider = supportedFeaturesProvider;
    this.navMenuControllerProvider = navMenuControllerProvider;
    this.hasSicsSystemFeatureProvider = hasSicsSystemFeatureProvider;
  }

  @Override
  public JarvisTwoFeature get() {
    // The arguments are positional and must follow the JarvisTwoFeature constructor order exactly.
    // The two Lazy-typed arguments sit seventh and eighth.
    return newInstance(
        buellerSettingsProvider.get(),
        sleepStateObservableProvider.get(),
        treatmentTaskFactoryProvider.get(),
        buellerApplicationProvider.get(),
        mediaBrowseCacheContextProvider.get(),
        remoteSettingsProvider.get(),
        DoubleCheck.lazy(supportedFeaturesProvider),
        DoubleCheck.lazy(navMenuControllerProvider),
        hasSicsSystemFeatureProvider.get());
  }

  public static JarvisTwoFeature_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<BuellerApplication> buellerApplicationProvider,
      Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider supportedFeaturesProvider,
      Provider navMenuControllerProvider,
      Provider<AtomicBoolean> hasSicsSystemFeatureProvider) {
    return new JarvisTwoFeature_Factory(
        buellerSettingsProvider,
        sleepStateObservableProvider,
        treatmentTaskFactoryProvider,
        buellerApplicationProvider,
        mediaBrowseCacheContextProvider,
        remoteSettingsProvider,
        supportedFeaturesProvider,
        navMenuControllerProvider,
        hasSicsSystemFeatureProvider);
  }

  /**
   * Callers that build the feature directly must supply their own Lazy for supportedFeatures and
   * navMenuController, for example DoubleCheck.lazy(provider). The other seven arguments are
   * passed as plain values.
   */
  public static JarvisTwoFeature newInstance(
      BuellerSettings buellerSettings,
      SleepStateObservable sleepStateObservable,
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      BuellerApplication buellerApplication,
      MediaBrowseCacheContext mediaBrowseCacheContext,
      RemoteSettings remoteSettings,
      Lazy supportedFeatures,
      Lazy navMenuController,
      AtomicBoolean hasSicsSystemFeature) {
    return new JarvisTwoFeature(
        buellerSettings,
        sleepStateObservable,
        treatmentTaskFactory,
        buellerApplication,
        mediaBrowseCacheContext,
        remoteSettings,
        supportedFeatures,
        navMenuController,
        hasSicsSystemFeature);
  }
}
