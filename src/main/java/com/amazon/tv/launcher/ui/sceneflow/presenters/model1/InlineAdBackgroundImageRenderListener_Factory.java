/*
 * Dagger factory for InlineAdBackgroundImageRenderListener that holds providers for its three
 * constructor dependencies. get asks each provider for a value at call time and builds a new
 * listener, so no listener is cached here; create wraps given providers in a factory, and
 * newInstance builds a listener from ready values.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class InlineAdBackgroundImageRenderListener_Factory implements Factory {
    /**
     * Providers are stored, not resolved, so dependency lookup waits until get runs.
     */
    private final Provider<TrackAds> adManagerAdTrackerProvider;
    private final Provider<AdsTrackerEventFactory> eventFactoryProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    public InlineAdBackgroundImageRenderListener_Factory(Provider<TrackAds> adManagerAdTrackerProvider,
            Provider<AdsTrackerEventFactory> eventFactoryProvider,
            Provider<RemoteSettings> remoteSettingsProvider) {
        this.adManagerAdTrackerProvider = adManagerAdTrackerProvider;
        this.eventFactoryProvider = eventFactoryProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    public static InlineAdBackgroundImageRenderListener_Factory create(Provider<TrackAds> adManagerAdTrackerProvider,
            Provider<AdsTrackerEventFactory> eventFactoryProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        return new InlineAdBackgroundImageRenderListener_Factory(adManagerAdTrackerProvider, eventFactoryProvider, remoteSettingsProvider);
    }

    @Override
    public InlineAdBackgroundImageRenderListener get() {
        // Arguments follow the constructor order: ad tracker, event factory, remote settings.
        return newInstance(adManagerAdTrackerProvider.get(), eventFactoryProvider.get(), remoteSettingsProvider.get());
    }

    public static InlineAdBackgroundImageRenderListener newInstance(TrackAds adManagerAdTracker,
            AdsTrackerEventFactory eventFactory, RemoteSettings remoteSettings) {
        return new InlineAdBackgroundImageRenderListener(adManagerAdTracker, eventFactory, remoteSettings);
    }
}
