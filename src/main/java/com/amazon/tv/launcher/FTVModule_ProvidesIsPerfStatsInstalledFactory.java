/*
 * Supplies an AtomicBoolean from FTVModule's providesIsPerfStatsInstalled, needing nothing but the
 * module itself.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FTVModule_ProvidesIsPerfStatsInstalledFactory implements Factory<AtomicBoolean> {
    private final FTVModule module;

    public FTVModule_ProvidesIsPerfStatsInstalledFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvidesIsPerfStatsInstalledFactory create(FTVModule module) {
        return new FTVModule_ProvidesIsPerfStatsInstalledFactory(module);
    }

    /**
     * Called by get() and also usable directly. Nothing is cached, so the module method runs every
     * time, and a null return throws NullPointerException with the fixed message.
     */
    public static AtomicBoolean providesIsPerfStatsInstalled(FTVModule module) {
        return (AtomicBoolean) Preconditions.checkNotNull(module.providesIsPerfStatsInstalled(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AtomicBoolean get() {
        return providesIsPerfStatsInstalled(this.module);
    }
}
