/*
 * Builds AmbientWrapper objects for Dagger from a Context and a CoroutineContextProvider. The two
 * providers are stored when the factory is built and read only in get(), which passes their values
 * to newInstance. Each get() call therefore builds a new AmbientWrapper. newInstance can also be
 * called directly when both objects are already at hand.
 */
package com.amazon.tv.launcher.featuredrotator.util;

import android.content.Context;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmbientWrapper_Factory implements Factory<AmbientWrapper> {
    private final Provider<Context> contextProvider;
    private final Provider<CoroutineContextProvider> coroutineContextProvider;

    public AmbientWrapper_Factory(Provider<Context> contextProvider, Provider<CoroutineContextProvider> coroutineContextProvider) {
        this.contextProvider = contextProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static AmbientWrapper_Factory create(Provider<Context> contextProvider, Provider<CoroutineContextProvider> coroutineContextProvider) {
        return new AmbientWrapper_Factory(contextProvider, coroutineContextProvider);
    }

    public static AmbientWrapper newInstance(Context context, CoroutineContextProvider coroutineContextProvider) {
        return new AmbientWrapper(context, coroutineContextProvider);
    }

    @Override // javax.inject.Provider
    public AmbientWrapper get() {
        // Both providers are read on every call, first the Context, then the
        // CoroutineContextProvider, matching the AmbientWrapper constructor order.
        return newInstance(this.contextProvider.get(), this.coroutineContextProvider.get());
    }
}
