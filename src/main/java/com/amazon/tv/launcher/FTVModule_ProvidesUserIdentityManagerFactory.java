/*
 * Yields a UserIdentityManager by calling the held FTVModule's no-argument provider method, with
 * no other dependencies, and throws NullPointerException if that method returns null.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.profile.UserIdentityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvidesUserIdentityManagerFactory implements Factory<UserIdentityManager> {
  private final FTVModule module;

  public FTVModule_ProvidesUserIdentityManagerFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public UserIdentityManager get() {
    // No result is cached here, so any reuse of one UserIdentityManager has to come from the
    // module method or from whatever wraps this factory.
    return providesUserIdentityManager(module);
  }

  public static FTVModule_ProvidesUserIdentityManagerFactory create(FTVModule module) {
    return new FTVModule_ProvidesUserIdentityManagerFactory(module);
  }

  public static UserIdentityManager providesUserIdentityManager(FTVModule instance) {
    return Preconditions.checkNotNull(instance.providesUserIdentityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
