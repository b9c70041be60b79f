/*
 * Builds FeaturedRotatorMRCViewabilityTracker instances for dependency injection from seven
 * Providers matching the tracker constructor. The constructor and create only store the Providers.
 * Each get resolves every Provider once and calls newInstance, which constructs a tracker. The
 * tracker registers itself on the EventBus, so every get adds another subscriber.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.weblab.FRAdImpressionDedupeFeature;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Stores Providers only and never reuses a built tracker.
 */
public final class FeaturedRotatorMRCViewabilityTracker_Factory implements Factory<FeaturedRotatorMRCViewabilityTracker> {
  /**
   * Resolved only in get, so each request sees the current bindings.
   */
  private final Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider;

  /**
   * Should hold the "ShortLivedParallel" executor binding, matching the qualifier on the tracker
   * constructor.
   */
  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<TrackAds> adManagerAdsTrackerProvider;

  private final Provider<AdsTrackerEventFactory> eventFactoryProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<FRAdImpressionDedupeFeature> frAdImpressionDedupeFeatureProvider;

  /**
   * Stores the Providers in the same order as the tracker constructor parameters, which get relies
   * on.
   */
  public FeaturedRotatorMRCViewabilityTracker_Factory(
      Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider,
      Provider<ExecutorService> executorServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<TrackAds> adManagerAdsTrackerProvider,
      Provider<AdsTrackerEventFactory> eventFactoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<FRAdImpressionDedupeFeature> frAdImpressionDedupeFeatureProvider) {
    this.featuredRotatorUtilsProvider = featuredRotatorUtilsProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.adManagerAdsTrackerProvider = adManagerAdsTrackerProvider;
    this.eventFactoryProvider = eventFactoryProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.frAdImpressionDedupeFeatureProvider = frAdImpressionDedupeFeatureProvider;
  }

  /**
   * Static entry point that does no more than pass the Providers through to the constructor.
   */
  public static FeaturedRotatorMRCViewabilityTracker_Factory create(
      Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider,
      Provider<ExecutorService> executorServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<TrackAds> adManagerAdsTrackerProvider,
      Provider<AdsTrackerEventFactory> eventFactoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<FRAdImpressionDedupeFeature> frAdImpressionDedupeFeatureProvider) {
    return new FeaturedRotatorMRCViewabilityTracker_Factory(featuredRotatorUtilsProvider, executorServiceProvider, eventBusProvider, adManagerAdsTrackerProvider, eventFactoryProvider, remoteSettingsProvider, frAdImpressionDedupeFeatureProvider);
  }

  /**
   * Positional mapping to the tracker constructor; a change to that signature has to be mirrored
   * here.
   */
  public static FeaturedRotatorMRCViewabilityTracker newInstance(
      FeaturedRotatorUtils featuredRotatorUtils, ExecutorService executorService, EventBus bus,
      TrackAds adManagerAdsTracker, AdsTrackerEventFactory adsTrackerEventFactory,
      RemoteSettings remoteSettings,
      FRAdImpressionDedupeFeature frAdImpressionDedupeFeature) {
    // Constructing the tracker also registers it on the bus, so this call subscribes a new
    // listener.
    return new FeaturedRotatorMRCViewabilityTracker(featuredRotatorUtils, executorService, bus, adManagerAdsTracker, adsTrackerEventFactory, remoteSettings, frAdImpressionDedupeFeature);
  }

  /**
   * Each call produces an independent tracker; nothing here ensures a single instance.
   */
  @Override
  public FeaturedRotatorMRCViewabilityTracker get() {
    // Reads each Provider once, left to right, in constructor order.
    return newInstance(featuredRotatorUtilsProvider.get(), executorServiceProvider.get(), eventBusProvider.get(), adManagerAdsTrackerProvider.get(), eventFactoryProvider.get(), remoteSettingsProvider.get(), frAdImpressionDedupeFeatureProvider.get());
  }
}
