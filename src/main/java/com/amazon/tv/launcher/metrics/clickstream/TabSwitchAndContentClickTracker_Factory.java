/*
 * Builds TabSwitchAndContentClickTracker objects for dependency injection from five providers: a
 * debouncer factory, an event bus, an ads tracker, an ads event factory and remote settings. The
 * constructor and create() only store the providers, and get() resolves all five and passes them
 * to newInstance(), which calls the tracker's constructor. The providers are read in get() rather
 * than at construction, so dependencies are resolved only when a tracker is asked for.
 */
package com.amazon.tv.launcher.metrics.clickstream;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory;
import com.amazon.tv.launcher.util.DebouncerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TabSwitchAndContentClickTracker_Factory implements Factory<TabSwitchAndContentClickTracker> {
    private final Provider<TrackAds> adManagerAdsTrackerProvider;
    private final Provider<AdsTrackerEventFactory> eventFactoryProvider;
    private final Provider<DebouncerFactory> debouncerFactoryProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    /**
     * Parameters come in the tracker's constructor order, not the field declaration order, so
     * create() and newInstance() take them in this same order.
     */
    public TabSwitchAndContentClickTracker_Factory(Provider<DebouncerFactory> debouncerFactoryProvider, Provider<EventBus> eventBusProvider,
                                                   Provider<TrackAds> adManagerAdsTrackerProvider, Provider<AdsTrackerEventFactory> eventFactoryProvider,
                                                   Provider<RemoteSettings> remoteSettingsProvider) {
        this.debouncerFactoryProvider = debouncerFactoryProvider;
        this.eventBusProvider = eventBusProvider;
        this.adManagerAdsTrackerProvider = adManagerAdsTrackerProvider;
        this.eventFactoryProvider = eventFactoryProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    @Override
    public TabSwitchAndContentClickTracker get() {
        // Each call resolves every provider again and builds a new tracker, so callers get a fresh
        // instance per get() unless they cache it themselves.
        return newInstance(debouncerFactoryProvider.get(), eventBusProvider.get(), adManagerAdsTrackerProvider.get(), eventFactoryProvider.get(), remoteSettingsProvider.get());
    }

    /**
     * Same as calling the constructor with the same providers, in the same order.
     */
    public static TabSwitchAndContentClickTracker_Factory create(Provider<DebouncerFactory> debouncerFactoryProvider, Provider<EventBus> eventBusProvider,
                                                                 Provider<TrackAds> adManagerAdsTrackerProvider, Provider<AdsTrackerEventFactory> eventFactoryProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        return new TabSwitchAndContentClickTracker_Factory(debouncerFactoryProvider, eventBusProvider, adManagerAdsTrackerProvider, eventFactoryProvider, remoteSettingsProvider);
    }

    /**
     * Builds a tracker from dependencies the caller already holds, skipping the providers
     * entirely.
     */
    public static TabSwitchAndContentClickTracker newInstance(DebouncerFactory debouncerFactory, EventBus eventBus, TrackAds adsTracker, AdsTrackerEventFactory eventFactory, RemoteSettings remoteSettings) {
        return new TabSwitchAndContentClickTracker(debouncerFactory, eventBus, adsTracker, eventFactory, remoteSettings);
    }
}
