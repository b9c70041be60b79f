/*
 * Dagger factory for HarmfulAppChecker that holds one context provider. On each get, it reads the
 * provider and hands the context to newInstance, which calls the constructor.
 */
package com.amazon.tv.launcher.harmfulappchecker;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HarmfulAppChecker_Factory implements Factory {
    private final Provider contextProvider;

    public HarmfulAppChecker_Factory(final Provider aContextProvider) {
        contextProvider = aContextProvider;
    }

    public static HarmfulAppChecker_Factory create(final Provider aContextProvider) {
        return new HarmfulAppChecker_Factory(aContextProvider);
    }

    public static HarmfulAppChecker newInstance(final Context aContext) {
        return new HarmfulAppChecker(aContext);
    }

    @Override
    public HarmfulAppChecker get() {
        // The raw provider result is cast to Context, so a provider that returns another type
        // fails here with ClassCastException.
        return newInstance((Context) contextProvider.get());
    }
}
