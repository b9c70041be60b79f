/*
 * Creates a LocaleRepository for Dagger by reading the Context provider on every get call and
 * constructing a new repository with it.
 */
package com.amazon.tv.launcher.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocaleRepository_Factory implements Factory {
    private final Provider contextProvider;

    public LocaleRepository_Factory(Provider provider) {
        this.contextProvider = provider;
    }

    /**
     * create and the constructor are interchangeable. Both leave the provider unread until get
     * runs.
     */
    public static LocaleRepository_Factory create(Provider provider) {
        return new LocaleRepository_Factory(provider);
    }

    public static LocaleRepository newInstance(Context context) {
        return new LocaleRepository(context);
    }

    @Override
    public LocaleRepository get() {
        return newInstance((Context)this.contextProvider.get());
    }
}
