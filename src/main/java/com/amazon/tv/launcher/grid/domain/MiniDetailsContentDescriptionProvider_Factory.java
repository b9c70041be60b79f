/*
 * Dagger factory that builds a MiniDetailsContentDescriptionProvider from an Android Context
 * supplied by a provider.
 */
package com.amazon.tv.launcher.grid.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiniDetailsContentDescriptionProvider_Factory implements Factory<MiniDetailsContentDescriptionProvider> {
    private final Provider<Context> contextProvider;

    public MiniDetailsContentDescriptionProvider_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public MiniDetailsContentDescriptionProvider get() {
        // Resolves the Context on each call and returns a new object; no instance is kept here.
        return newInstance(this.contextProvider.get());
    }

    public static MiniDetailsContentDescriptionProvider_Factory create(Provider<Context> contextProvider) {
        return new MiniDetailsContentDescriptionProvider_Factory(contextProvider);
    }

    /**
     * Lets a caller with a Context in hand build one without a Provider.
     */
    public static MiniDetailsContentDescriptionProvider newInstance(Context context) {
        return new MiniDetailsContentDescriptionProvider(context);
    }
}
