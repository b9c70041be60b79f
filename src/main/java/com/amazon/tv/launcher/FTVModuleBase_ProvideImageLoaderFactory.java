/*
 * Supplies an ImageLoader to Dagger's graph: each get resolves an ImageCache from its provider,
 * then hands it to the module's provideImageLoader, so the loader uses whatever cache the graph
 * binds.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.images.cache.ImageCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideImageLoaderFactory
  implements Factory<ImageLoader>
{
  private final FTVModuleBase module;
  private final Provider<ImageCache> imageCacheProvider;

  public FTVModuleBase_ProvideImageLoaderFactory(FTVModuleBase module, Provider<ImageCache> imageCacheProvider)
  {
    this.module = module;
    this.imageCacheProvider = imageCacheProvider;
  }

  public static FTVModuleBase_ProvideImageLoaderFactory create(FTVModuleBase module, Provider<ImageCache> imageCacheProvider)
  {
    return new FTVModuleBase_ProvideImageLoaderFactory(module, imageCacheProvider);
  }

  public static ImageLoader provideImageLoader(FTVModuleBase module, ImageCache imageCache)
  {
    // Rejects a null loader with a NullPointerException carrying the @Provides message.
    return (ImageLoader)Preconditions.checkNotNull(module.provideImageLoader(imageCache), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ImageLoader get()
  {
    // The cache provider is queried on every call; whether loaders share one cache depends on how
    // that provider is bound.
    return provideImageLoader(this.module, (ImageCache)this.imageCacheProvider.get());
  }
}
