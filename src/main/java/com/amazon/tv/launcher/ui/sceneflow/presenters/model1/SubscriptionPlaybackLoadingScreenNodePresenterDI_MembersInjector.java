/*
 * Sets a PlaybackManager and a RemoteSettings on a
 * SubscriptionPlaybackLoadingScreenNodePresenterDI through its @Inject setters. injectMembers
 * calls get() on each provider once and passes each result to a static helper, which calls the
 * setter.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.PlaybackManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionPlaybackLoadingScreenNodePresenterDI_MembersInjector implements MembersInjector<SubscriptionPlaybackLoadingScreenNodePresenterDI> {
    private final Provider<PlaybackManager> playbackManagerProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    public SubscriptionPlaybackLoadingScreenNodePresenterDI_MembersInjector(Provider<PlaybackManager> playbackManagerProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        this.playbackManagerProvider = playbackManagerProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    public static MembersInjector<SubscriptionPlaybackLoadingScreenNodePresenterDI> create(Provider<PlaybackManager> playbackManagerProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        return new SubscriptionPlaybackLoadingScreenNodePresenterDI_MembersInjector(playbackManagerProvider, remoteSettingsProvider);
    }

    /**
     * The playback manager is set before the remote settings; both must be set before the
     * presenter's onStart reads them.
     */
    public void injectMembers(SubscriptionPlaybackLoadingScreenNodePresenterDI instance) {
        injectSetPlaybackManager(instance, this.playbackManagerProvider.get());
        injectSetRemoteSettings(instance, this.remoteSettingsProvider.get());
    }

    /**
     * This helper sits in the presenter's package, so it can reach the package-private setter that
     * classes elsewhere cannot call.
     */
    public static void injectSetPlaybackManager(SubscriptionPlaybackLoadingScreenNodePresenterDI instance, PlaybackManager playbackManager) {
        instance.setPlaybackManager(playbackManager);
    }

    public static void injectSetRemoteSettings(SubscriptionPlaybackLoadingScreenNodePresenterDI instance, RemoteSettings remoteSettings) {
        instance.setRemoteSettings(remoteSettings);
    }
}
