/*
 * Supplies a UserIdentityManager by calling providesUserIdentityManager on the FTVModuleBase
 * instance stored at construction. Each get calls that method again, so whether one manager is
 * shared depends on that method or on the scoping around this factory. A null result throws a
 * NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.profile.UserIdentityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvidesUserIdentityManagerFactory implements Factory<UserIdentityManager> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvidesUserIdentityManagerFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public UserIdentityManager get() {
    return providesUserIdentityManager(module);
  }

  public static FTVModuleBase_ProvidesUserIdentityManagerFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvidesUserIdentityManagerFactory(module);
  }

  public static UserIdentityManager providesUserIdentityManager(FTVModuleBase instance) {
    return Preconditions.checkNotNull(instance.providesUserIdentityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
