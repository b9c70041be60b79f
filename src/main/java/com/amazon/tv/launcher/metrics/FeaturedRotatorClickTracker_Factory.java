/*
 * Dagger factory that builds FeaturedRotatorClickTracker from four providers. create wraps the
 * providers in a new factory. get pulls one value from each provider on every call and passes them
 * to newInstance, which calls the constructor directly, so each get yields a new tracker.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturedRotatorClickTracker_Factory implements Factory<FeaturedRotatorClickTracker> {
  /**
   * Providers are held rather than resolved, so each dependency is fetched only when get runs.
   */
  private final Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider;

  private final Provider<TrackAds> adManagerAdsTrackerProvider;

  private final Provider<AdsTrackerEventFactory> eventFactoryProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  public FeaturedRotatorClickTracker_Factory(
      Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider,
      Provider<TrackAds> adManagerAdsTrackerProvider,
      Provider<AdsTrackerEventFactory> eventFactoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.featuredRotatorUtilsProvider = featuredRotatorUtilsProvider;
    this.adManagerAdsTrackerProvider = adManagerAdsTrackerProvider;
    this.eventFactoryProvider = eventFactoryProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public FeaturedRotatorClickTracker get() {
    // The argument order must match the constructor's: utils, ad tracker, event factory, then
    // remote settings.
    return newInstance(featuredRotatorUtilsProvider.get(), adManagerAdsTrackerProvider.get(), eventFactoryProvider.get(), remoteSettingsProvider.get());
  }

  public static FeaturedRotatorClickTracker_Factory create(
      Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider,
      Provider<TrackAds> adManagerAdsTrackerProvider,
      Provider<AdsTrackerEventFactory> eventFactoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new FeaturedRotatorClickTracker_Factory(featuredRotatorUtilsProvider, adManagerAdsTrackerProvider, eventFactoryProvider, remoteSettingsProvider);
  }

  /**
   * Builds a tracker from values that are already resolved, bypassing the providers.
   */
  public static FeaturedRotatorClickTracker newInstance(FeaturedRotatorUtils featuredRotatorUtils,
      TrackAds adManagerAdsTracker, AdsTrackerEventFactory adsTrackerEventFactory,
      RemoteSettings remoteSettings) {
    return new FeaturedRotatorClickTracker(featuredRotatorUtils, adManagerAdsTracker, adsTrackerEventFactory, remoteSettings);
  }
}
