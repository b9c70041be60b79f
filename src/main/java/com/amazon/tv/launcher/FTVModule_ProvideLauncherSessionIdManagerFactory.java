/*
 * Hands out a LauncherSessionIdManager by passing a Context from its provider to
 * provideLauncherSessionIdManager on the FTVModule instance supplied through create.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.metrics.LauncherSessionIdManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideLauncherSessionIdManagerFactory implements Factory<LauncherSessionIdManager> {
    private final Provider<Context> contextProvider;
    private final FTVModule module;

    private FTVModule_ProvideLauncherSessionIdManagerFactory(FTVModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public final LauncherSessionIdManager get() {
        // Nothing is stored between calls, so whether repeated get() calls share one manager
        // depends on the module method and on any scoping applied around this factory; a null
        // result throws NullPointerException.
        return (LauncherSessionIdManager) Preconditions.checkNotNull(this.module.provideLauncherSessionIdManager(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LauncherSessionIdManager> create(FTVModule module, Provider<Context> contextProvider) {
        return new FTVModule_ProvideLauncherSessionIdManagerFactory(module, contextProvider);
    }
}
