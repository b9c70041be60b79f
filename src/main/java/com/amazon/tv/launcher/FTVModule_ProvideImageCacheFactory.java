/*
 * Supplies the launcher ImageCache from FTVModule.provideImageCache on the held module instance,
 * and throws if the module returns null.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.images.cache.ImageCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideImageCacheFactory implements Factory<ImageCache> {
    private final FTVModule module;

    public FTVModule_ProvideImageCacheFactory(FTVModule module) {
        this.module = module;
    }

    /**
     * The factory stores no cache, so whether callers share one ImageCache depends on the module
     * or outer scoping.
     */
    @Override
    public ImageCache get() {
        return provideImageCache(this.module);
    }

    public static FTVModule_ProvideImageCacheFactory create(FTVModule module) {
        return new FTVModule_ProvideImageCacheFactory(module);
    }

    public static ImageCache provideImageCache(FTVModule instance) {
        return (ImageCache) Preconditions.checkNotNull(instance.provideImageCache(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
