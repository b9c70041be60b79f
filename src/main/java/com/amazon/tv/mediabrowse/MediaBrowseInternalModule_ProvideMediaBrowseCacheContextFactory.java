/*
 * Assembles the MediaBrowseCacheContext from six collaborators: the MBContext, an in-memory
 * first-level cache, a persistent second-level cache, a trimmer for the first-level cache, a
 * ServiceController and a coroutine context provider. Each is reached through its own Provider,
 * which is stored at construction and resolved only when get() runs, so building this factory
 * triggers none of them. get() passes the resolved values, in parameter order, to
 * MediaBrowseInternalModule.provideMediaBrowseCacheContext and rejects a null result with a
 * NullPointerException. Nothing is kept here, so two get() calls make two module calls.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseInMemoryCacheImpl;
import com.amazon.tv.mediabrowse.cache.MediaBrowsePersistentCache;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.util.MbCacheTrimmer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowseInternalModule_ProvideMediaBrowseCacheContextFactory implements Factory<MediaBrowseCacheContext> {
    private final MediaBrowseInternalModule module;
    private final Provider<MBContext> mbContextProvider;
    /**
     * Typed as the in-memory implementation and passed as the module's firstLevelCache argument.
     */
    private final Provider<MediaBrowseInMemoryCacheImpl> firstLevelCacheProvider;
    /**
     * Typed as the persistent cache and passed as the module's secondLevelCache argument.
     */
    private final Provider<MediaBrowsePersistentCache> secondLevelCacheProvider;
    private final Provider<MbCacheTrimmer> firstLevelCacheTrimmerProvider;
    private final Provider<ServiceController> serviceControllerProvider;
    private final Provider<CoroutineContextProvider> coroutineContextProvider;

    public MediaBrowseInternalModule_ProvideMediaBrowseCacheContextFactory(final MediaBrowseInternalModule module, final Provider<MBContext> mbContextProvider, final Provider<MediaBrowseInMemoryCacheImpl> firstLevelCacheProvider, final Provider<MediaBrowsePersistentCache> secondLevelCacheProvider, final Provider<MbCacheTrimmer> firstLevelCacheTrimmerProvider, final Provider<ServiceController> serviceControllerProvider, final Provider<CoroutineContextProvider> coroutineContextProvider) {
        this.module = module;
        this.mbContextProvider = mbContextProvider;
        this.firstLevelCacheProvider = firstLevelCacheProvider;
        this.secondLevelCacheProvider = secondLevelCacheProvider;
        this.firstLevelCacheTrimmerProvider = firstLevelCacheTrimmerProvider;
        this.serviceControllerProvider = serviceControllerProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    /**
     * Stores the providers without calling any of them; none may be null, because get() calls
     * get() on each one and a null provider would throw there.
     */
    public static MediaBrowseInternalModule_ProvideMediaBrowseCacheContextFactory create(final MediaBrowseInternalModule module, final Provider<MBContext> mbContextProvider, final Provider<MediaBrowseInMemoryCacheImpl> firstLevelCacheProvider, final Provider<MediaBrowsePersistentCache> secondLevelCacheProvider, final Provider<MbCacheTrimmer> firstLevelCacheTrimmerProvider, final Provider<ServiceController> serviceControllerProvider, final Provider<CoroutineContextProvider> coroutineContextProvider) {
        return new MediaBrowseInternalModule_ProvideMediaBrowseCacheContextFactory(module, mbContextProvider, firstLevelCacheProvider, secondLevelCacheProvider, firstLevelCacheTrimmerProvider, serviceControllerProvider, coroutineContextProvider);
    }

    public static MediaBrowseCacheContext provideMediaBrowseCacheContext(final MediaBrowseInternalModule module, final MBContext mbContext, final MediaBrowseInMemoryCacheImpl firstLevelCache, final MediaBrowsePersistentCache secondLevelCache, final MbCacheTrimmer firstLevelCacheTrimmer, final ServiceController serviceController, final CoroutineContextProvider coroutineContextProvider) {
        // The module's result is checked only after all six dependencies have been obtained, so a
        // null return is reported after those providers have already run.
        return (MediaBrowseCacheContext)Preconditions.checkNotNull(module.provideMediaBrowseCacheContext(mbContext, firstLevelCache, secondLevelCache, firstLevelCacheTrimmer, serviceController, coroutineContextProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MediaBrowseCacheContext get() {
        // Providers are called left to right in the order the fields are listed, so the MBContext
        // is obtained before either cache and the coroutine context provider is called last.
        return provideMediaBrowseCacheContext(this.module, this.mbContextProvider.get(), this.firstLevelCacheProvider.get(), this.secondLevelCacheProvider.get(), this.firstLevelCacheTrimmerProvider.get(), this.serviceControllerProvider.get(), this.coroutineContextProvider.get());
    }
}
