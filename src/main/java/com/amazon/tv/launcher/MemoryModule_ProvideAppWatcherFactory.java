/*
 * Supplies a LeakCanary AppWatcher by calling provideAppWatcher on the MemoryModule instance
 * passed to create; the method takes no arguments.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import leakcanary.AppWatcher;

public final class MemoryModule_ProvideAppWatcherFactory implements Factory<AppWatcher> {
    private final MemoryModule module;

    private MemoryModule_ProvideAppWatcherFactory(MemoryModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public final AppWatcher get() {
        // Each get() calls the module again and keeps nothing between calls; a null AppWatcher
        // throws NullPointerException.
        return (AppWatcher) Preconditions.checkNotNull(this.module.provideAppWatcher(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppWatcher> create(MemoryModule module) {
        return new MemoryModule_ProvideAppWatcherFactory(module);
    }
}
