/*
 * Builds FeaturedRotatorGroupMViewabilityTracker instances for dependency injection from seven
 * Providers, one for each constructor argument. The constructor and create only store the
 * Providers; nothing is resolved until get is called. Each get reads every Provider once and calls
 * newInstance, which runs the tracker constructor. That constructor registers the new tracker on
 * the EventBus, so every get adds another bus subscriber.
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
 * Holds no tracker itself; it only keeps the Providers and defers to newInstance.
 */
public final class FeaturedRotatorGroupMViewabilityTracker_Factory implements Factory<FeaturedRotatorGroupMViewabilityTracker> {
  /**
   * Each Provider is read only inside get, so bindings are looked up when an instance is
   * requested, not when the factory is built.
   */
  private final Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider;

  /**
   * Should hold the binding qualified as "ShortLivedParallel", because the tracker constructor
   * asks for that named executor.
   */
  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<TrackAds> adManagerAdsTrackerProvider;

  private final Provider<AdsTrackerEventFactory> eventFactoryProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<FRAdImpressionDedupeFeature> frAdImpressionDedupeFeatureProvider;

  /**
   * Only stores the Providers; the argument order matches the tracker constructor, which get
   * relies on.
   */
  public FeaturedRotatorGroupMViewabilityTracker_Factory(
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
   * Static entry point that does nothing beyond calling the constructor with the same Providers in
   * the same order.
   */
  public static FeaturedRotatorGroupMViewabilityTracker_Factory create(
      Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider,
      Provider<ExecutorService> executorServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<TrackAds> adManagerAdsTrackerProvider,
      Provider<AdsTrackerEventFactory> eventFactoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<FRAdImpressionDedupeFeature> frAdImpressionDedupeFeatureProvider) {
    return new FeaturedRotatorGroupMViewabilityTracker_Factory(featuredRotatorUtilsProvider, executorServiceProvider, eventBusProvider, adManagerAdsTrackerProvider, eventFactoryProvider, remoteSettingsProvider, frAdImpressionDedupeFeatureProvider);
  }

  /**
   * Builds a tracker directly from ready values; the argument order must stay in step with the
   * tracker constructor, since positions map one to one.
   */
  public static FeaturedRotatorGroupMViewabilityTracker newInstance(
      FeaturedRotatorUtils featuredRotatorUtils, ExecutorService executorService, EventBus bus,
      TrackAds adManagerAdsTracker, AdsTrackerEventFactory adsTrackerEventFactory,
      RemoteSettings remoteSettings,
      FRAdImpressionDedupeFeature frAdImpressionDedupeFeature) {
    // The constructor called here registers the new tracker on the bus, so this call has that side
    // effect as well.
    return new FeaturedRotatorGroupMViewabilityTracker(featuredRotatorUtils, executorService, bus, adManagerAdsTracker, adsTrackerEventFactory, remoteSettings, frAdImpressionDedupeFeature);
  }

  /**
   * No caching happens here: each call produces a separate tracker that receives bus events on its
   * own.
   */
  @Override
  public FeaturedRotatorGroupMViewabilityTracker get() {
    // The Providers are read left to right in constructor order, and each is read once per call.
    return newInstance(featuredRotatorUtilsProvider.get(), executorServiceProvider.get(), eventBusProvider.get(), adManagerAdsTrackerProvider.get(), eventFactoryProvider.get(), remoteSettingsProvider.get(), frAdImpressionDedupeFeatureProvider.get());
  }
}
