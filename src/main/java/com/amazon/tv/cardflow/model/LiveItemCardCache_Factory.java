/*
 * Dagger factory for LiveItemCardCache: create returns one shared factory, while each get builds a
 * new cache object, and all of those share the same static store.
 */
package com.amazon.tv.cardflow.model;

import dagger.internal.Factory;

public final class LiveItemCardCache_Factory implements Factory {
    private static final class InstanceHolder {
        private static final LiveItemCardCache_Factory INSTANCE = new LiveItemCardCache_Factory();
    }

    public static LiveItemCardCache_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static LiveItemCardCache newInstance() {
        return new LiveItemCardCache();
    }

    @Override
    public LiveItemCardCache get() {
        return newInstance();
    }
}
