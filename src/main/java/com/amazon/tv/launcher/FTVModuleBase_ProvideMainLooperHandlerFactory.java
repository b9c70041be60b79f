/*
 * Supplies a Handler from FTVModuleBase as a Dagger Factory: each get() calls the module's
 * provideMainLooperHandler and fails with a NullPointerException if it returns null.
 */
package com.amazon.tv.launcher;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideMainLooperHandlerFactory implements Factory<Handler> {
    private final FTVModuleBase module;

    public FTVModuleBase_ProvideMainLooperHandlerFactory(FTVModuleBase module) {
        this.module = module;
    }

    public static FTVModuleBase_ProvideMainLooperHandlerFactory create(FTVModuleBase module) {
        return new FTVModuleBase_ProvideMainLooperHandlerFactory(module);
    }

    public static Handler provideMainLooperHandler(FTVModuleBase instance) {
        return (Handler) Preconditions.checkNotNull(instance.provideMainLooperHandler(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * This class caches nothing, so whether repeated calls share one Handler depends only on the
     * module method.
     */
    public Handler get() {
        return provideMainLooperHandler(this.module);
    }
}
