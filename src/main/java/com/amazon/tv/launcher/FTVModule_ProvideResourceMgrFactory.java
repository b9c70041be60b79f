/*
 * Supplies a ResourceMgr from FTVModule.provideResourceMgr, which takes no arguments, so the
 * factory needs only the module instance.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.util.ResourceMgr;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideResourceMgrFactory implements Factory<ResourceMgr> {
  private final FTVModule module;

  public FTVModule_ProvideResourceMgrFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public ResourceMgr get() {
    return provideResourceMgr(module);
  }

  public static FTVModule_ProvideResourceMgrFactory create(FTVModule module) {
    return new FTVModule_ProvideResourceMgrFactory(module);
  }

  public static ResourceMgr provideResourceMgr(FTVModule instance) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // instead of passing null on.
    return Preconditions.checkNotNull(instance.provideResourceMgr(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
