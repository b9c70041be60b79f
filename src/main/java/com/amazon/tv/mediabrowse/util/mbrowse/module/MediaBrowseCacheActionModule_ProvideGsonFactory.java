/*
 * Gives Dagger a Gson instance by calling the module's provideGson on each get(), with no other
 * dependencies, and rejects a null result.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowseCacheActionModule_ProvideGsonFactory implements Factory<Gson> {
  private final MediaBrowseCacheActionModule module;

  public MediaBrowseCacheActionModule_ProvideGsonFactory(MediaBrowseCacheActionModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // No caching here; each call invokes the module again.
    return provideGson(module);
  }

  public static MediaBrowseCacheActionModule_ProvideGsonFactory create(
      MediaBrowseCacheActionModule module) {
    return new MediaBrowseCacheActionModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(MediaBrowseCacheActionModule instance) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
