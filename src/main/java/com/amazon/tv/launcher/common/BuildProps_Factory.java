/*
 * Supplies BuildProps to Dagger. Because it has no dependencies, create returns one shared
 * factory, made lazily through the holder class, while get builds a new BuildProps on each call.
 */
package com.amazon.tv.launcher.common;

import dagger.internal.Factory;

public final class BuildProps_Factory implements Factory {
    public static BuildProps_Factory create() {
        return BuildProps_Factory.InstanceHolder.INSTANCE;
    }

    public static BuildProps newInstance() {
        return new BuildProps();
    }

    @Override
    public BuildProps get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final BuildProps_Factory INSTANCE = new BuildProps_Factory();
    }
}
