/*
 * Yields the UserIdentityManager returned by the module's provideUserIdentityManager method, which
 * takes no arguments. Both get and the static helper reject a null result with a
 * NullPointerException carrying the message shown.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.launcher.profile.UserIdentityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowseInternalModule_ProvideUserIdentityManagerFactory implements Factory<UserIdentityManager> {
  private final MediaBrowseInternalModule module;

  public MediaBrowseInternalModule_ProvideUserIdentityManagerFactory(MediaBrowseInternalModule module) {
    this.module = module;
  }

  @Override
  public UserIdentityManager get() {
    // Delegates on every call without caching, so repeated calls return whatever the module
    // returns each time.
    return Preconditions.checkNotNull(module.provideUserIdentityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MediaBrowseInternalModule_ProvideUserIdentityManagerFactory create(MediaBrowseInternalModule module) {
    return new MediaBrowseInternalModule_ProvideUserIdentityManagerFactory(module);
  }

  public static UserIdentityManager provideUserIdentityManager(MediaBrowseInternalModule instance) {
    return Preconditions.checkNotNull(instance.provideUserIdentityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
