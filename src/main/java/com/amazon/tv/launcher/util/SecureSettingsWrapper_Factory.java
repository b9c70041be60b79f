/*
 * Dagger factory that creates a SecureSettingsWrapper from a Context supplied by the injected
 * provider.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecureSettingsWrapper_Factory implements Factory {
    private final Provider contextProvider;

    public SecureSettingsWrapper_Factory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SecureSettingsWrapper get() {
        // Each get resolves the Context again and builds a new wrapper; nothing is cached here.
        return newInstance((Context) this.contextProvider.get());
    }

    public static SecureSettingsWrapper_Factory create(Provider contextProvider) {
        return new SecureSettingsWrapper_Factory(contextProvider);
    }

    public static SecureSettingsWrapper newInstance(Context context) {
        return new SecureSettingsWrapper(context);
    }
}
