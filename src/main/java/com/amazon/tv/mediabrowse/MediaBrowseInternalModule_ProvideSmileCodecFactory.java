/*
 * Yields the codec built by the module's provideSmileCodec method, which needs no inputs. Both get
 * and the static helper throw a NullPointerException if the module returns null.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.mediabrowse.json.IMediaBrowseCodec;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowseInternalModule_ProvideSmileCodecFactory implements Factory<IMediaBrowseCodec> {
  private final MediaBrowseInternalModule module;

  public MediaBrowseInternalModule_ProvideSmileCodecFactory(MediaBrowseInternalModule module) {
    this.module = module;
  }

  @Override
  public IMediaBrowseCodec get() {
    // Calls the module again on every get; any reuse of one codec instance has to come from
    // scoping outside this class.
    return Preconditions.checkNotNull(module.provideSmileCodec(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MediaBrowseInternalModule_ProvideSmileCodecFactory create(MediaBrowseInternalModule module) {
    return new MediaBrowseInternalModule_ProvideSmileCodecFactory(module);
  }

  public static IMediaBrowseCodec provideSmileCodec(MediaBrowseInternalModule instance) {
    return Preconditions.checkNotNull(instance.provideSmileCodec(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
