/*
 * Builds an MbCacheTrimmer by resolving a MediaBrowseCache and a CoroutineContextProvider from
 * their providers and passing both to the module's providesL1CacheTrimmer method. The constructor
 * and create only store the module and the providers. get resolves both values on every call. The
 * static helper accepts ready values. Either path throws a NullPointerException if the module
 * returns null.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.util.MbCacheTrimmer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowseInternalModule_ProvidesL1CacheTrimmerFactory implements Factory<MbCacheTrimmer> {
  private final MediaBrowseInternalModule module;

  private final Provider<MediaBrowseCache> firstLevelCacheProvider;

  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  /**
   * No provider is touched during construction, so the cache and coroutine context are resolved
   * lazily in get.
   */
  public MediaBrowseInternalModule_ProvidesL1CacheTrimmerFactory(
      MediaBrowseInternalModule module,
      Provider<MediaBrowseCache> firstLevelCacheProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    this.module = module;
    this.firstLevelCacheProvider = firstLevelCacheProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public MbCacheTrimmer get() {
    // Resolves the first-level cache before the coroutine context provider, then delegates; a null
    // trimmer fails the null check.
    return Preconditions.checkNotNull(module.providesL1CacheTrimmer(firstLevelCacheProvider.get(), coroutineContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MediaBrowseInternalModule_ProvidesL1CacheTrimmerFactory create(
      MediaBrowseInternalModule module,
      Provider<MediaBrowseCache> firstLevelCacheProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    return new MediaBrowseInternalModule_ProvidesL1CacheTrimmerFactory(module, firstLevelCacheProvider, coroutineContextProvider);
  }

  /**
   * Lets a caller that already has both values obtain a trimmer with the same null guarantee.
   */
  public static MbCacheTrimmer providesL1CacheTrimmer(MediaBrowseInternalModule instance,
      MediaBrowseCache firstLevelCache, CoroutineContextProvider coroutineContextProvider) {
    return Preconditions.checkNotNull(instance.providesL1CacheTrimmer(firstLevelCache, coroutineContextProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
