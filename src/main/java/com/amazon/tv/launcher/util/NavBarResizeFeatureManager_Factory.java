/*
 * Dagger factory for NavBarResizeFeatureManager. Each get() fetches a Context and builds a new
 * manager, and that manager's constructor reads, and may write, the secure setting. create returns
 * a new wrapper on every call.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavBarResizeFeatureManager_Factory implements Factory<NavBarResizeFeatureManager> {
    private final Provider<Context> contextProvider;

    public NavBarResizeFeatureManager_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public NavBarResizeFeatureManager get() {
        return newInstance((Context) this.contextProvider.get());
    }

    public static NavBarResizeFeatureManager_Factory create(Provider<Context> contextProvider) {
        return new NavBarResizeFeatureManager_Factory(contextProvider);
    }

    public static NavBarResizeFeatureManager newInstance(Context context) {
        return new NavBarResizeFeatureManager(context);
    }
}
