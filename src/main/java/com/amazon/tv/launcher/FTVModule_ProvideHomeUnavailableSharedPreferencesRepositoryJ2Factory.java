/*
 * Supplies HomeUnavailableSharedPreferencesRepositoryJ2 from the grid domain package through the
 * static FTVModule.provideHomeUnavailableSharedPreferencesRepositoryJ2. Its only input is a
 * Context, and no module instance is kept.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.grid.domain.HomeUnavailableSharedPreferencesRepositoryJ2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideHomeUnavailableSharedPreferencesRepositoryJ2Factory implements Factory<HomeUnavailableSharedPreferencesRepositoryJ2> {
    private final Provider<Context> contextProvider;

    public FTVModule_ProvideHomeUnavailableSharedPreferencesRepositoryJ2Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * The Context provider is consulted on each call, and the repository is requested anew from
     * the module each time.
     */
    @Override // javax.inject.Provider
    public HomeUnavailableSharedPreferencesRepositoryJ2 get() {
        return provideHomeUnavailableSharedPreferencesRepositoryJ2(this.contextProvider.get());
    }

    public static FTVModule_ProvideHomeUnavailableSharedPreferencesRepositoryJ2Factory create(Provider<Context> contextProvider) {
        return new FTVModule_ProvideHomeUnavailableSharedPreferencesRepositoryJ2Factory(contextProvider);
    }

    /**
     * Throws a NullPointerException with the quoted message when the module yields null, so
     * injected fields never receive null.
     */
    public static HomeUnavailableSharedPreferencesRepositoryJ2 provideHomeUnavailableSharedPreferencesRepositoryJ2(Context context) {
        return (HomeUnavailableSharedPreferencesRepositoryJ2) Preconditions.checkNotNull(FTVModule.provideHomeUnavailableSharedPreferencesRepositoryJ2(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
