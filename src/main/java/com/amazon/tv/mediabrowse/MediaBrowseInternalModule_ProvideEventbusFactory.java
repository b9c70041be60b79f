/*
 * Dagger factory for the EventBus binding: each get() asks MediaBrowseInternalModule for its bus,
 * the library's process-wide default instance, and throws NullPointerException if the module
 * returned null. The factory keeps no instance of its own.
 */
package com.amazon.tv.mediabrowse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class MediaBrowseInternalModule_ProvideEventbusFactory implements Factory<EventBus> {
  private final MediaBrowseInternalModule module;

  public MediaBrowseInternalModule_ProvideEventbusFactory(MediaBrowseInternalModule module) {
    this.module = module;
  }

  public static MediaBrowseInternalModule_ProvideEventbusFactory create(
      MediaBrowseInternalModule module) {
    return new MediaBrowseInternalModule_ProvideEventbusFactory(module);
  }

  public static EventBus provideEventbus(MediaBrowseInternalModule module) {
    return Preconditions.checkNotNull(module.provideEventbus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EventBus get() {
    return provideEventbus(module);
  }
}
