/*
 * Dagger factory that builds a TvEpisodeBuyBoxWinnerExecutor around a PlaybackManager taken from
 * its provider. get fetches from the provider on every call and returns a new executor each time.
 * create wraps a provider in a new factory, and newInstance takes the manager directly without a
 * provider.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.launcher.content.PlaybackManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A factory for {@link TvEpisodeBuyBoxWinnerExecutor} instances.
 */
public final class TvEpisodeBuyBoxWinnerExecutor_Factory implements Factory<TvEpisodeBuyBoxWinnerExecutor> {
    private final Provider<PlaybackManager> playbackManagerProvider;

    public TvEpisodeBuyBoxWinnerExecutor_Factory(Provider<PlaybackManager> playbackManagerProvider) {
        this.playbackManagerProvider = playbackManagerProvider;
    }

    @Override
    public TvEpisodeBuyBoxWinnerExecutor get() {
        // Whether callers share one PlaybackManager depends on the provider's scoping, not on this
        // factory.
        return new TvEpisodeBuyBoxWinnerExecutor(playbackManagerProvider.get());
    }

    public static TvEpisodeBuyBoxWinnerExecutor_Factory create(Provider<PlaybackManager> playbackManagerProvider) {
        return new TvEpisodeBuyBoxWinnerExecutor_Factory(playbackManagerProvider);
    }

    public static TvEpisodeBuyBoxWinnerExecutor newInstance(PlaybackManager playbackManager) {
        return new TvEpisodeBuyBoxWinnerExecutor(playbackManager);
    }
}
