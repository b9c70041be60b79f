/*
 * Exposes the in-memory cache implementation under the MediaBrowseCache type by passing a
 * MediaBrowseInMemoryCacheImpl to MediaBrowseInternalModule.provideMemoryCache. The implementation
 * comes from its own provider on each get(), and a null from the module becomes a
 * NullPointerException.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.cache.MediaBrowseInMemoryCacheImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowseInternalModule_ProvideMemoryCacheFactory implements Factory<MediaBrowseCache> {
    private final MediaBrowseInternalModule module;
    /**
     * The concrete cache type; the module's return value is declared as the broader
     * MediaBrowseCache, so callers of get() see only that type.
     */
    private final Provider<MediaBrowseInMemoryCacheImpl> mediaBrowseInMemoryCacheProvider;

    public MediaBrowseInternalModule_ProvideMemoryCacheFactory(final MediaBrowseInternalModule module, final Provider<MediaBrowseInMemoryCacheImpl> mediaBrowseInMemoryCacheProvider) {
        this.module = module;
        this.mediaBrowseInMemoryCacheProvider = mediaBrowseInMemoryCacheProvider;
    }

    public static MediaBrowseInternalModule_ProvideMemoryCacheFactory create(final MediaBrowseInternalModule module, final Provider<MediaBrowseInMemoryCacheImpl> mediaBrowseInMemoryCacheProvider) {
        return new MediaBrowseInternalModule_ProvideMemoryCacheFactory(module, mediaBrowseInMemoryCacheProvider);
    }

    public static MediaBrowseCache provideMemoryCache(final MediaBrowseInternalModule module, final MediaBrowseInMemoryCacheImpl mediaBrowseCache) {
        return (MediaBrowseCache)Preconditions.checkNotNull(module.provideMemoryCache(mediaBrowseCache), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MediaBrowseCache get() {
        // Each call resolves the implementation again; whether the same cache object is shared
        // depends on that provider.
        return provideMemoryCache(this.module, this.mediaBrowseInMemoryCacheProvider.get());
    }
}
