/*
 * Supplies an android.os.Handler from FTVModule.provideHandler on the held module instance. It
 * takes no other inputs and throws if the module returns null.
 */
package com.amazon.tv.launcher;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideHandlerFactory implements Factory<Handler> {
    private final FTVModule module;

    public FTVModule_ProvideHandlerFactory(FTVModule module) {
        this.module = module;
    }

    /**
     * Calls the module on every request; any reuse of a single Handler depends on the module or
     * outer scoping.
     */
    @Override
    public Handler get() {
        return provideHandler(this.module);
    }

    public static FTVModule_ProvideHandlerFactory create(FTVModule module) {
        return new FTVModule_ProvideHandlerFactory(module);
    }

    public static Handler provideHandler(FTVModule instance) {
        return (Handler) Preconditions.checkNotNull(instance.provideHandler(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
