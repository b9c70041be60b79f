/*
 * Dagger factory for FeaturedRotatorVideoMetricsTracker. create only wraps the five providers.
 * Each call to get resolves all five and constructs a new tracker, so trackers from this factory
 * never share item state.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.DraperVideoMetricsTrackerHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturedRotatorVideoMetricsTracker_Factory implements Factory<FeaturedRotatorVideoMetricsTracker> {
  private final Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider;

  private final Provider<TrackAds> adManagerAdsTrackerProvider;

  private final Provider<AdsTrackerEventFactory> eventFactoryProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * Supplies the Draper helper, which the tracker uses only for FeaturedItem playback.
   */
  private final Provider<DraperVideoMetricsTrackerHelper> draperVideoMetricsTrackerHelperProvider;

  public FeaturedRotatorVideoMetricsTracker_Factory(
      Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider,
      Provider<TrackAds> adManagerAdsTrackerProvider,
      Provider<AdsTrackerEventFactory> eventFactoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<DraperVideoMetricsTrackerHelper> draperVideoMetricsTrackerHelperProvider) {
    this.featuredRotatorUtilsProvider = featuredRotatorUtilsProvider;
    this.adManagerAdsTrackerProvider = adManagerAdsTrackerProvider;
    this.eventFactoryProvider = eventFactoryProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.draperVideoMetricsTrackerHelperProvider = draperVideoMetricsTrackerHelperProvider;
  }

  /**
   * Static equivalent of the constructor; no provider is resolved until get is called.
   */
  public static FeaturedRotatorVideoMetricsTracker_Factory create(
      Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider,
      Provider<TrackAds> adManagerAdsTrackerProvider,
      Provider<AdsTrackerEventFactory> eventFactoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<DraperVideoMetricsTrackerHelper> draperVideoMetricsTrackerHelperProvider) {
    return new FeaturedRotatorVideoMetricsTracker_Factory(featuredRotatorUtilsProvider, adManagerAdsTrackerProvider, eventFactoryProvider, remoteSettingsProvider, draperVideoMetricsTrackerHelperProvider);
  }

  /**
   * Builds a tracker directly from resolved dependencies, passed in constructor order.
   */
  public static FeaturedRotatorVideoMetricsTracker newInstance(
      FeaturedRotatorUtils featuredRotatorUtils, TrackAds adManagerAdsTracker,
      AdsTrackerEventFactory eventFactory, RemoteSettings settings,
      DraperVideoMetricsTrackerHelper draperVideoMetricsTrackerHelper) {
    return new FeaturedRotatorVideoMetricsTracker(featuredRotatorUtils, adManagerAdsTracker, eventFactory, settings, draperVideoMetricsTrackerHelper);
  }

  @Override
  public FeaturedRotatorVideoMetricsTracker get() {
    // Provider values are fetched again on every call; whether the injected utilities or settings
    // are shared depends on their bindings.
    return newInstance(featuredRotatorUtilsProvider.get(), adManagerAdsTrackerProvider.get(), eventFactoryProvider.get(), remoteSettingsProvider.get(), draperVideoMetricsTrackerHelperProvider.get());
  }
}
