/*
 * Builds the ContinueWatchingItemDatabase for injection by resolving a Context and passing it to
 * FTVModule.provideContinueWatchingItemDatabase. Nothing is stored here, so each get() runs the
 * module method again, and any sharing of one database must come from outside this class.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.alberto.db.ContinueWatchingItemDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideContinueWatchingItemDatabaseFactory implements Factory<ContinueWatchingItemDatabase> {
    private final Provider<Context> contextProvider;
    private final FTVModule module;

    public FTVModule_ProvideContinueWatchingItemDatabaseFactory(FTVModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static FTVModule_ProvideContinueWatchingItemDatabaseFactory create(FTVModule module, Provider<Context> contextProvider) {
        return new FTVModule_ProvideContinueWatchingItemDatabaseFactory(module, contextProvider);
    }

    public static ContinueWatchingItemDatabase provideContinueWatchingItemDatabase(FTVModule module, Context context) {
        // A null from the module becomes a NullPointerException carrying this message.
        return (ContinueWatchingItemDatabase) Preconditions.checkNotNull(module.provideContinueWatchingItemDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public ContinueWatchingItemDatabase get() {
        // The Context is fetched from its provider on every call, just before the module method
        // runs.
        return provideContinueWatchingItemDatabase(this.module, this.contextProvider.get());
    }
}
