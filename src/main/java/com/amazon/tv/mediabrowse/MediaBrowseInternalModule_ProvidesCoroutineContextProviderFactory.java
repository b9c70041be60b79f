/*
 * Yields the CoroutineContextProvider returned by the module's providesCoroutineContextProvider
 * method. get uses the stored module, and the static helper takes one explicitly. Both throw a
 * NullPointerException when the module returns null.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowseInternalModule_ProvidesCoroutineContextProviderFactory implements Factory<CoroutineContextProvider> {
  private final MediaBrowseInternalModule module;

  public MediaBrowseInternalModule_ProvidesCoroutineContextProviderFactory(MediaBrowseInternalModule module) {
    this.module = module;
  }

  @Override
  public CoroutineContextProvider get() {
    // Nothing is cached here; each call goes back to the module.
    return Preconditions.checkNotNull(module.providesCoroutineContextProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MediaBrowseInternalModule_ProvidesCoroutineContextProviderFactory create(
      MediaBrowseInternalModule module) {
    return new MediaBrowseInternalModule_ProvidesCoroutineContextProviderFactory(module);
  }

  /**
   * Same as get, but for a caller holding a module instance instead of this factory.
   */
  public static CoroutineContextProvider providesCoroutineContextProvider(
      MediaBrowseInternalModule instance) {
    return Preconditions.checkNotNull(instance.providesCoroutineContextProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
