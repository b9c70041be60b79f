/*
 * Dagger factory that builds a new DebugAdProvider on each get(). It reads the Context from the
 * supplied provider at that moment, not when the factory is built.
 */
package com.amazon.tv.launcher.ads;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "rawtypes"
})
public final class DebugAdProvider_Factory implements Factory {
    // Raw provider; get() casts its result to Context, so it must supply one.
    private final Provider appContextProvider;


    public DebugAdProvider_Factory(Provider appContextProvider) {

        this.appContextProvider = appContextProvider;
    }

    public static DebugAdProvider_Factory create(Provider appContextProvider) {
        return new DebugAdProvider_Factory(appContextProvider);
    }

    public static DebugAdProvider newInstance(Context appContext) {

        return new DebugAdProvider(
                appContext
        );
    }

    @Override
    public DebugAdProvider get() {

        return newInstance(
                (Context) appContextProvider.get()
        );
    }
}
