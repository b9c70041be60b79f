/*
 * Provides the greenrobot EventBus returned by FTVModule.provideEventBus.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class FTVModule_ProvideEventBusFactory implements Factory<EventBus> {
    private final FTVModule module;

    public FTVModule_ProvideEventBusFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideEventBusFactory create(FTVModule module) {
        return new FTVModule_ProvideEventBusFactory(module);
    }

    public static EventBus provideEventBus(FTVModule module) {
        // Rejects a null bus with NullPointerException. This factory does not cache, so whether
        // consumers share one bus rests on what the module returns.
        return (EventBus) Preconditions.checkNotNull(module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public EventBus get() {
        return provideEventBus(this.module);
    }
}
