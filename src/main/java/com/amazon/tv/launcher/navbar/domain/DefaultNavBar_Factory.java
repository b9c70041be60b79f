/*
 * Dagger factory for DefaultNavBar: create wraps a Context provider, and each get() pulls a
 * Context from it and builds a fresh DefaultNavBar through newInstance. Nothing is cached in this
 * factory.
 */
package com.amazon.tv.launcher.navbar.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultNavBar_Factory implements Factory<DefaultNavBar> {
    private final Provider<Context> contextProvider;

    public DefaultNavBar_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DefaultNavBar get() {
        // The provider is read on every call, so each new instance receives whatever Context the
        // provider returns at that moment.
        return newInstance(contextProvider.get());
    }

    public static DefaultNavBar_Factory create(Provider<Context> contextProvider) {
        return new DefaultNavBar_Factory(contextProvider);
    }

    /**
     * Proxies to {@link DefaultNavBar#DefaultNavBar(Context)}
     */
    public static DefaultNavBar newInstance(Context context) {
        return new DefaultNavBar(context);
    }
}
