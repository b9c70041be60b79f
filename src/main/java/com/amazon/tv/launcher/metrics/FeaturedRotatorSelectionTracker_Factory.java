/*
 * Supplies FeaturedRotatorSelectionTracker instances through Dagger's Factory interface. Each get
 * call takes one value from each of the five providers and passes them to newInstance, which calls
 * the constructor. Every get therefore returns a fresh tracker with its own selection start time.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.time.LocalTimeSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturedRotatorSelectionTracker_Factory implements Factory<FeaturedRotatorSelectionTracker> {
    private final Provider<AdsTrackerEventFactory> eventFactoryProvider;
    private final Provider<TrackAds> adManagerAdsTrackerProvider;
    private final Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<LocalTimeSource> timeSourceProvider;

    /**
     * Holds the providers rather than their values, so dependencies are resolved at each get and
     * not at construction.
     */
    public FeaturedRotatorSelectionTracker_Factory(Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider, Provider<LocalTimeSource> timeSourceProvider, Provider<TrackAds> adManagerAdsTrackerProvider, Provider<AdsTrackerEventFactory> eventFactoryProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        this.featuredRotatorUtilsProvider = featuredRotatorUtilsProvider;
        this.timeSourceProvider = timeSourceProvider;
        this.adManagerAdsTrackerProvider = adManagerAdsTrackerProvider;
        this.eventFactoryProvider = eventFactoryProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    public FeaturedRotatorSelectionTracker get() {
        // Values are passed in the constructor's parameter order: utils, time source, ad tracker,
        // event factory, remote settings; the casts only restate the provider types.
        return newInstance((FeaturedRotatorUtils) this.featuredRotatorUtilsProvider.get(), (LocalTimeSource) this.timeSourceProvider.get(), (TrackAds) this.adManagerAdsTrackerProvider.get(), (AdsTrackerEventFactory) this.eventFactoryProvider.get(), (RemoteSettings) this.remoteSettingsProvider.get());
    }

    /**
     * Static creator taking its arguments in the same order as the constructor.
     */
    public static FeaturedRotatorSelectionTracker_Factory create(Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider, Provider<LocalTimeSource> timeSourceProvider, Provider<TrackAds> adManagerAdsTrackerProvider, Provider<AdsTrackerEventFactory> eventFactoryProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        return new FeaturedRotatorSelectionTracker_Factory(featuredRotatorUtilsProvider, timeSourceProvider, adManagerAdsTrackerProvider, eventFactoryProvider, remoteSettingsProvider);
    }

    /**
     * Builds a tracker directly from resolved dependencies, without going through the providers.
     */
    public static FeaturedRotatorSelectionTracker newInstance(FeaturedRotatorUtils featuredRotatorUtils, LocalTimeSource localTimeSource, TrackAds trackAds, AdsTrackerEventFactory adsTrackerEventFactory, RemoteSettings remoteSettings) {
        FeaturedRotatorSelectionTracker featuredRotatorSelectionTracker = new FeaturedRotatorSelectionTracker(featuredRotatorUtils, localTimeSource, trackAds, adsTrackerEventFactory, remoteSettings);
        return featuredRotatorSelectionTracker;
    }
}
