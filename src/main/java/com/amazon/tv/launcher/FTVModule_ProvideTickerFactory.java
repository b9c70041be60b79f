/*
 * Provides the Guava Ticker from the module's provideTicker, with no dependency besides the
 * module.
 */
package com.amazon.tv.launcher;

import com.google.common.base.Ticker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideTickerFactory implements Factory<Ticker> {
    private final FTVModule module;

    public FTVModule_ProvideTickerFactory(FTVModule module) {
        this.module = module;
    }

    /**
     * Asks the module on every call; the static helper throws NullPointerException if the module
     * returns null.
     */
    public Ticker get() {
        return provideTicker(this.module);
    }

    public static FTVModule_ProvideTickerFactory create(FTVModule module) {
        return new FTVModule_ProvideTickerFactory(module);
    }

    public static Ticker provideTicker(FTVModule instance) {
        return (Ticker) Preconditions.checkNotNull(instance.provideTicker(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
