/*
 * Supplies an AtomicBoolean from FTVModuleBase.providesIsPerfStatsInstalled on each get, holding
 * just the module given to the constructor or create. The value is not cached here, and a null
 * result stops injection with a NullPointerException.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FTVModuleBase_ProvidesIsPerfStatsInstalledFactory implements Factory<AtomicBoolean> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvidesIsPerfStatsInstalledFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public AtomicBoolean get() {
    return providesIsPerfStatsInstalled(module);
  }

  public static FTVModuleBase_ProvidesIsPerfStatsInstalledFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvidesIsPerfStatsInstalledFactory(module);
  }

  public static AtomicBoolean providesIsPerfStatsInstalled(FTVModuleBase instance) {
    return Preconditions.checkNotNull(instance.providesIsPerfStatsInstalled(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
