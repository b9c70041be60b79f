/*
 * Creates HomeUnavailableSharedPreferencesRepositoryJ2 instances for Dagger. get reads the Context
 * from the provider at call time, so each call builds a new repository.
 */
package com.amazon.tv.launcher.grid.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeUnavailableSharedPreferencesRepositoryJ2_Factory implements Factory<HomeUnavailableSharedPreferencesRepositoryJ2> {
    private final Provider<Context> contextProvider;

    public HomeUnavailableSharedPreferencesRepositoryJ2_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public HomeUnavailableSharedPreferencesRepositoryJ2 get() {
        return newInstance(this.contextProvider.get());
    }

    public static HomeUnavailableSharedPreferencesRepositoryJ2_Factory create(Provider<Context> contextProvider) {
        return new HomeUnavailableSharedPreferencesRepositoryJ2_Factory(contextProvider);
    }

    /**
     * Takes the Context directly, so a caller that already holds one can skip the provider.
     */
    public static HomeUnavailableSharedPreferencesRepositoryJ2 newInstance(Context context) {
        return new HomeUnavailableSharedPreferencesRepositoryJ2(context);
    }
}
