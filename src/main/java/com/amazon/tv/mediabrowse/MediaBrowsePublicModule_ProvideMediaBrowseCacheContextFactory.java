/*
 * Supplies a MediaBrowseCacheContext to the Dagger graph by delegating to the module's
 * provideMediaBrowseCacheContext. It needs no other dependencies. Both the instance get and the
 * static helper go through the same null check.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowsePublicModule_ProvideMediaBrowseCacheContextFactory implements Factory<MediaBrowseCacheContext> {
    private final MediaBrowsePublicModule module;

    public MediaBrowsePublicModule_ProvideMediaBrowseCacheContextFactory(MediaBrowsePublicModule module) {
        this.module = module;
    }

    public static MediaBrowsePublicModule_ProvideMediaBrowseCacheContextFactory create(MediaBrowsePublicModule module) {
        return new MediaBrowsePublicModule_ProvideMediaBrowseCacheContextFactory(module);
    }

    /**
     * A null return from the module is turned into a NullPointerException with the shown message,
     * so consumers can rely on a non-null context.
     */
    public static MediaBrowseCacheContext provideMediaBrowseCacheContext(MediaBrowsePublicModule module) {
        return (MediaBrowseCacheContext) Preconditions.checkNotNull(module.provideMediaBrowseCacheContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public MediaBrowseCacheContext get() {
        // No result is cached, so every call reaches the module method.
        return provideMediaBrowseCacheContext(this.module);
    }
}
