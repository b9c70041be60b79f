/*
 * Dagger factory that supplies the application Context held by MediaBrowseInternalModule. get()
 * delegates to the static provideApplicationContext, which calls the module method and throws
 * NullPointerException with the given message if it returns null.
 */
package com.amazon.tv.mediabrowse;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowseInternalModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final MediaBrowseInternalModule module;

  public MediaBrowseInternalModule_ProvideApplicationContextFactory(MediaBrowseInternalModule module) {
    this.module = module;
  }

  public static MediaBrowseInternalModule_ProvideApplicationContextFactory create(
      MediaBrowseInternalModule module) {
    return new MediaBrowseInternalModule_ProvideApplicationContextFactory(module);
  }

  public static Context provideApplicationContext(MediaBrowseInternalModule module) {
    return Preconditions.checkNotNull(module.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideApplicationContext(module);
  }
}
