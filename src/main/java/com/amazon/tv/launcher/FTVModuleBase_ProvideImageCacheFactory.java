/*
 * Supplies an ImageCache to Dagger's graph by passing each get call to the module's
 * provideImageCache, with no inputs from other providers.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.images.cache.ImageCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideImageCacheFactory
  implements Factory<ImageCache>
{
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideImageCacheFactory(FTVModuleBase module)
  {
    this.module = module;
  }

  public static FTVModuleBase_ProvideImageCacheFactory create(FTVModuleBase module)
  {
    return new FTVModuleBase_ProvideImageCacheFactory(module);
  }

  public static ImageCache provideImageCache(FTVModuleBase module)
  {
    // A null from the module becomes a NullPointerException here rather than an injected null.
    return (ImageCache)Preconditions.checkNotNull(module.provideImageCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ImageCache get()
  {
    return provideImageCache(this.module);
  }
}
