/*
 * Hands out the EventBus returned by the module's provideEventBus, either through get() or through
 * the static proxy. Each call asks the module again, and a null bus causes a NullPointerException
 * instead of being returned.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class FTVModuleBase_ProvideEventBusFactory implements Factory<EventBus> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideEventBusFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    // Whether all subscribers share one bus depends on the module or the binding's scope, since
    // nothing is cached here.
    return Preconditions.checkNotNull(
        module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FTVModuleBase_ProvideEventBusFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideEventBusFactory(module);
  }

  /** Proxies {@link FTVModuleBase#provideEventBus()}. */
  public static EventBus provideEventBus(FTVModuleBase instance) {
    return Preconditions.checkNotNull(
        instance.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
