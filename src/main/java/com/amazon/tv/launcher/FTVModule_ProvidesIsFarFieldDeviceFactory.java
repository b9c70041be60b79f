/*
 * Supplies an AtomicBoolean from the stored FTVModule with no other dependencies. Each get() calls
 * the module again, and a null result throws NullPointerException, so the flag object handed out
 * is never null.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FTVModule_ProvidesIsFarFieldDeviceFactory implements Factory<AtomicBoolean> {
    private final FTVModule module;

    public FTVModule_ProvidesIsFarFieldDeviceFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvidesIsFarFieldDeviceFactory create(FTVModule module) {
        return new FTVModule_ProvidesIsFarFieldDeviceFactory(module);
    }

    public static AtomicBoolean providesIsFarFieldDevice(FTVModule module) {
        return (AtomicBoolean) Preconditions.checkNotNull(module.providesIsFarFieldDevice(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AtomicBoolean get() {
        return providesIsFarFieldDevice(this.module);
    }
}
