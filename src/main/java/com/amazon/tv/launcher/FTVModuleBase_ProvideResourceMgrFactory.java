/*
 * Supplies a ResourceMgr from the FTVModuleBase instance, which needs no other dependencies. Each
 * get calls the module again and turns a null result into a NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.util.ResourceMgr;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideResourceMgrFactory implements Factory<ResourceMgr> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideResourceMgrFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public ResourceMgr get() {
    return provideResourceMgr(module);
  }

  public static FTVModuleBase_ProvideResourceMgrFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideResourceMgrFactory(module);
  }

  public static ResourceMgr provideResourceMgr(FTVModuleBase instance) {
    return Preconditions.checkNotNull(instance.provideResourceMgr(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
