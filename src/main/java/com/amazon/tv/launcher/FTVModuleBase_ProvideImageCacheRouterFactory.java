/*
 * Supplies the module's ImageCacheRouter to Dagger by calling provideImageCacheRouter on every get
 * call, without caching the result here.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.images.cache.v2.ImageCacheRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideImageCacheRouterFactory implements Factory<ImageCacheRouter> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideImageCacheRouterFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public ImageCacheRouter get() {
    return provideImageCacheRouter(module);
  }

  public static FTVModuleBase_ProvideImageCacheRouterFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideImageCacheRouterFactory(module);
  }

  public static ImageCacheRouter provideImageCacheRouter(FTVModuleBase instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // no caller receives a null router.
    return Preconditions.checkNotNull(instance.provideImageCacheRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
