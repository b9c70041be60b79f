/*
 * Supplies an AtomicBoolean from FTVModuleBase.providesIsFarFieldDevice, which takes no arguments,
 * so the factory keeps only the module passed to its constructor. Each get calls that method, and
 * a null result throws a NullPointerException.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FTVModuleBase_ProvidesIsFarFieldDeviceFactory implements Factory<AtomicBoolean> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvidesIsFarFieldDeviceFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public AtomicBoolean get() {
    return providesIsFarFieldDevice(module);
  }

  public static FTVModuleBase_ProvidesIsFarFieldDeviceFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvidesIsFarFieldDeviceFactory(module);
  }

  public static AtomicBoolean providesIsFarFieldDevice(FTVModuleBase instance) {
    return Preconditions.checkNotNull(instance.providesIsFarFieldDevice(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
