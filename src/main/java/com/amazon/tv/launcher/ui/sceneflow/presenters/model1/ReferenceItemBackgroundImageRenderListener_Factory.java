/*
 * Dagger factory for ReferenceItemBackgroundImageRenderListener that keeps providers for the ad
 * tracker, event factory and remote settings. get resolves each provider at call time and returns
 * a new listener, whose constructor also obtains its ObjectMapper from JacksonUtil. create wraps
 * providers, and newInstance builds from ready values.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ReferenceItemBackgroundImageRenderListener_Factory implements Factory {
    /**
     * Held as providers so each get call may receive fresh dependency values.
     */
    private final Provider<TrackAds> adManagerAdsTrackerProvider;
    private final Provider<AdsTrackerEventFactory> eventFactoryProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    public ReferenceItemBackgroundImageRenderListener_Factory(Provider<TrackAds> adManagerAdsTrackerProvider,
            Provider<AdsTrackerEventFactory> eventFactoryProvider,
            Provider<RemoteSettings> remoteSettingsProvider) {
        this.adManagerAdsTrackerProvider = adManagerAdsTrackerProvider;
        this.eventFactoryProvider = eventFactoryProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    /**
     * Static entry point that wraps the given providers without resolving them.
     */
    public static ReferenceItemBackgroundImageRenderListener_Factory create(
            Provider<TrackAds> adManagerAdsTrackerProvider,
            Provider<AdsTrackerEventFactory> eventFactoryProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        return new ReferenceItemBackgroundImageRenderListener_Factory(adManagerAdsTrackerProvider, eventFactoryProvider, remoteSettingsProvider);
    }

    @Override
    public ReferenceItemBackgroundImageRenderListener get() {
        // Each call constructs a new listener; nothing is cached in this factory.
        return newInstance(adManagerAdsTrackerProvider.get(), eventFactoryProvider.get(), remoteSettingsProvider.get());
    }

    public static ReferenceItemBackgroundImageRenderListener newInstance(TrackAds adManagerAdsTracker,
            AdsTrackerEventFactory eventFactory, RemoteSettings remoteSettings) {
        return new ReferenceItemBackgroundImageRenderListener(adManagerAdsTracker, eventFactory, remoteSettings);
    }
}
