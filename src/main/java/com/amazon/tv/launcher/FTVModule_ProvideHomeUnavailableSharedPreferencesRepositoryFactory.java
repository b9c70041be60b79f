/*
 * Supplies HomeUnavailableSharedPreferencesRepository through the static
 * FTVModule.provideHomeUnavailableSharedPreferencesRepository, given only a Context. No module
 * instance is kept, and the Context is resolved fresh on every get().
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.ui.data.HomeUnavailableSharedPreferencesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideHomeUnavailableSharedPreferencesRepositoryFactory implements Factory<HomeUnavailableSharedPreferencesRepository> {
    private final Provider<Context> contextProvider;

    public FTVModule_ProvideHomeUnavailableSharedPreferencesRepositoryFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Nothing is cached here, so each call asks the module for a repository again.
     */
    @Override // javax.inject.Provider
    public HomeUnavailableSharedPreferencesRepository get() {
        return provideHomeUnavailableSharedPreferencesRepository(this.contextProvider.get());
    }

    public static FTVModule_ProvideHomeUnavailableSharedPreferencesRepositoryFactory create(Provider<Context> contextProvider) {
        return new FTVModule_ProvideHomeUnavailableSharedPreferencesRepositoryFactory(contextProvider);
    }

    /**
     * A null repository from the module causes checkNotNull to throw a NullPointerException with
     * the quoted message.
     */
    public static HomeUnavailableSharedPreferencesRepository provideHomeUnavailableSharedPreferencesRepository(Context context) {
        return (HomeUnavailableSharedPreferencesRepository) Preconditions.checkNotNull(FTVModule.provideHomeUnavailableSharedPreferencesRepository(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
