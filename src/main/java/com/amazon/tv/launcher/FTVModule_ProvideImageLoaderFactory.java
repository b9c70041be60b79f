/*
 * Builds an ImageLoader from an ImageCache. The cache is obtained from its provider on each get()
 * and passed to FTVModule.provideImageLoader on the held module instance, and a null loader is
 * rejected.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.images.cache.ImageCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
    /**
     * Kept as a provider rather than a resolved cache, so the ImageCache is only fetched when a
     * loader is requested.
     */
    private final Provider<ImageCache> imageCacheProvider;
    private final FTVModule module;

    public FTVModule_ProvideImageLoaderFactory(FTVModule module, Provider<ImageCache> imageCacheProvider) {
        this.module = module;
        this.imageCacheProvider = imageCacheProvider;
    }

    @Override
    public ImageLoader get() {
        return provideImageLoader(this.module, (ImageCache) this.imageCacheProvider.get());
    }

    public static FTVModule_ProvideImageLoaderFactory create(FTVModule module, Provider<ImageCache> imageCacheProvider) {
        return new FTVModule_ProvideImageLoaderFactory(module, imageCacheProvider);
    }

    /**
     * A null loader from the module is turned into a NullPointerException with the quoted message.
     */
    public static ImageLoader provideImageLoader(FTVModule instance, ImageCache imageCache) {
        return (ImageLoader) Preconditions.checkNotNull(instance.provideImageLoader(imageCache), "Cannot return null from a non-@Nullable @Provides method");
    }
}
