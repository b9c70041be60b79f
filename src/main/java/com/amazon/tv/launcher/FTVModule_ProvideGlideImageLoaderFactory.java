/*
 * Supplies a GlideImageLoader by calling provideGlideImageLoader on the FTVModule instance passed
 * to the constructor or create. No arguments are needed and nothing is cached, and a null return
 * throws a NullPointerException with the fixed message.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.caltrain.images.glide.GlideImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideGlideImageLoaderFactory implements Factory<GlideImageLoader> {
  private final FTVModule module;

  public FTVModule_ProvideGlideImageLoaderFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public GlideImageLoader get() {
    return provideGlideImageLoader(module);
  }

  public static FTVModule_ProvideGlideImageLoaderFactory create(FTVModule module) {
    return new FTVModule_ProvideGlideImageLoaderFactory(module);
  }

  public static GlideImageLoader provideGlideImageLoader(FTVModule instance) {
    return Preconditions.checkNotNull(instance.provideGlideImageLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
