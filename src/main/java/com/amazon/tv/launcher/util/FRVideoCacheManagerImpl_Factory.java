/*
 * Stateless factory. create returns one shared factory held lazily by the nested holder class,
 * while get and newInstance build a new FRVideoCacheManagerImpl on every call.
 */
package com.amazon.tv.launcher.util;

import dagger.internal.Factory;

public final class FRVideoCacheManagerImpl_Factory implements Factory {
    public static FRVideoCacheManagerImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static FRVideoCacheManagerImpl newInstance() {
        return new FRVideoCacheManagerImpl();
    }

    @Override
    public FRVideoCacheManagerImpl get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final FRVideoCacheManagerImpl_Factory INSTANCE = new FRVideoCacheManagerImpl_Factory();
    }
}
