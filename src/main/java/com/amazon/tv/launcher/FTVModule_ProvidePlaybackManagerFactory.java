/*
 * Supplies a PlaybackManager from an AivConnectorManager and a MediaBrowseCacheContext, both
 * resolved through their providers on each get() call, connector first. Because the module method
 * is static, no FTVModule instance is stored and create() needs only the two providers. The static
 * helper throws a NullPointerException with a fixed message if FTVModule.providePlaybackManager
 * returns null.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.content.AivConnectorManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvidePlaybackManagerFactory implements Factory<PlaybackManager> {
    private final Provider<AivConnectorManager> aivConnectorManagerProvider;
    private final Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider;

    public FTVModule_ProvidePlaybackManagerFactory(Provider<AivConnectorManager> aivConnectorManagerProvider, Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider) {
        this.aivConnectorManagerProvider = aivConnectorManagerProvider;
        this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
    }

    public static FTVModule_ProvidePlaybackManagerFactory create(Provider<AivConnectorManager> aivConnectorManagerProvider, Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider) {
        return new FTVModule_ProvidePlaybackManagerFactory(aivConnectorManagerProvider, mediaBrowseCacheContextProvider);
    }

    /**
     * Callable with already-resolved objects; the order matches FTVModule.providePlaybackManager,
     * with the connector manager first and the cache context second.
     */
    public static PlaybackManager providePlaybackManager(AivConnectorManager aivConnectorManager, MediaBrowseCacheContext mediaBrowseCacheContext) {
        return (PlaybackManager) Preconditions.checkNotNull(FTVModule.providePlaybackManager(aivConnectorManager, mediaBrowseCacheContext), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public PlaybackManager get() {
        // Both providers are asked again on each call, so a new PlaybackManager is built every
        // time this factory is used directly.
        return providePlaybackManager(this.aivConnectorManagerProvider.get(), this.mediaBrowseCacheContextProvider.get());
    }
}
