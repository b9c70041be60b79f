/*
 * Supplies a ComradeChangeListener to Dagger by resolving a MediaBrowseCacheContext from its
 * provider and handing it to FTVModule.provideComradeChangeListener, rejecting a null result.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.content.ComradeChangeListener;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideComradeChangeListenerFactory implements Factory<ComradeChangeListener> {
  private final FTVModule module;

  private final Provider<MediaBrowseCacheContext> mbCacheContextProvider;

  public FTVModule_ProvideComradeChangeListenerFactory(FTVModule module,
      Provider<MediaBrowseCacheContext> mbCacheContextProvider) {
    this.module = module;
    this.mbCacheContextProvider = mbCacheContextProvider;
  }

  @Override
  public ComradeChangeListener get() {
    // The cache context is resolved again on each call and nothing is cached here, so every get
    // reaches the module method again.
    return provideComradeChangeListener(module, mbCacheContextProvider.get());
  }

  public static FTVModule_ProvideComradeChangeListenerFactory create(FTVModule module,
      Provider<MediaBrowseCacheContext> mbCacheContextProvider) {
    return new FTVModule_ProvideComradeChangeListenerFactory(module, mbCacheContextProvider);
  }

  public static ComradeChangeListener provideComradeChangeListener(FTVModule module,
      MediaBrowseCacheContext mbCacheContext) {
    // Preconditions.checkNotNull returns the listener unchanged, or throws NullPointerException
    // with this message when the module returns null.
    return Preconditions.checkNotNull(module.provideComradeChangeListener(mbCacheContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
