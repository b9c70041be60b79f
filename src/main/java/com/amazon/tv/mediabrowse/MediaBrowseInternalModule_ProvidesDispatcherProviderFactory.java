/*
 * Supplies a DispatcherProvider by asking the held module for one each time get() is called. Both
 * get() and the static helper pass through the same null check, so a null from the module fails at
 * once.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.launcher.common.coroutine.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal"
})
public final class MediaBrowseInternalModule_ProvidesDispatcherProviderFactory implements Factory<DispatcherProvider> {
  private final MediaBrowseInternalModule module;

  public MediaBrowseInternalModule_ProvidesDispatcherProviderFactory(
      MediaBrowseInternalModule module) {
    this.module = module;
  }

  @Override
  public DispatcherProvider get() {
    return providesDispatcherProvider(module);
  }

  public static MediaBrowseInternalModule_ProvidesDispatcherProviderFactory create(
      MediaBrowseInternalModule module) {
    return new MediaBrowseInternalModule_ProvidesDispatcherProviderFactory(module);
  }

  public static DispatcherProvider providesDispatcherProvider(MediaBrowseInternalModule instance) {
    // A null result throws here with this message, rather than reaching the classes that receive
    // the provider.
    return Preconditions.checkNotNull(instance.providesDispatcherProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
