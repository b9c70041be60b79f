/*
 * Supplies an AppstoreServiceConnectionManager through the static
 * FTVModule.provideAppstoreServiceConnectionManager, so only a Context Provider is stored. Each
 * get() fetches a Context and passes it to the module, and a null result raises
 * NullPointerException.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.appstore.AppstoreServiceConnectionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideAppstoreServiceConnectionManagerFactory implements Factory<AppstoreServiceConnectionManager> {
    private final Provider<Context> contextProvider;

    public FTVModule_ProvideAppstoreServiceConnectionManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static FTVModule_ProvideAppstoreServiceConnectionManagerFactory create(Provider<Context> contextProvider) {
        return new FTVModule_ProvideAppstoreServiceConnectionManagerFactory(contextProvider);
    }

    /**
     * Calls the module statically with the given Context. Code that already holds a Context can
     * use this without a factory, and the non-null check still applies.
     */
    public static AppstoreServiceConnectionManager provideAppstoreServiceConnectionManager(Context context) {
        return (AppstoreServiceConnectionManager) Preconditions.checkNotNull(FTVModule.provideAppstoreServiceConnectionManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AppstoreServiceConnectionManager get() {
        return provideAppstoreServiceConnectionManager(this.contextProvider.get());
    }
}
