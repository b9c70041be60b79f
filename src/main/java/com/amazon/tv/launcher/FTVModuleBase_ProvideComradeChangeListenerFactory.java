/*
 * Supplies a ComradeChangeListener that the held FTVModuleBase builds from a
 * MediaBrowseCacheContext. Each get() resolves the cache context from its provider, passes it to
 * the module's instance method, and throws a NullPointerException if that method returns null.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.content.ComradeChangeListener;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideComradeChangeListenerFactory implements Factory<ComradeChangeListener> {
  private final FTVModuleBase module;

  /**
   * Not resolved at construction; the cache context is requested anew on every get(), and its
   * provider's scoping decides whether listeners share it.
   */
  private final Provider<MediaBrowseCacheContext> mbCacheContextProvider;

  public FTVModuleBase_ProvideComradeChangeListenerFactory(FTVModuleBase module,
      Provider<MediaBrowseCacheContext> mbCacheContextProvider) {
    this.module = module;
    this.mbCacheContextProvider = mbCacheContextProvider;
  }

  @Override
  public ComradeChangeListener get() {
    return provideComradeChangeListener(module, mbCacheContextProvider.get());
  }

  public static FTVModuleBase_ProvideComradeChangeListenerFactory create(FTVModuleBase module,
      Provider<MediaBrowseCacheContext> mbCacheContextProvider) {
    return new FTVModuleBase_ProvideComradeChangeListenerFactory(module, mbCacheContextProvider);
  }

  public static ComradeChangeListener provideComradeChangeListener(FTVModuleBase instance,
      MediaBrowseCacheContext mbCacheContext) {
    return Preconditions.checkNotNull(instance.provideComradeChangeListener(mbCacheContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
