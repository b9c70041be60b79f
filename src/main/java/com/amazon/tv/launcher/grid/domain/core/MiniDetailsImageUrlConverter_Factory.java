/*
 * Hands out MiniDetailsImageUrlConverter objects; create() returns one shared factory, while each
 * get() builds a new converter.
 */
package com.amazon.tv.launcher.grid.domain.core;

import dagger.internal.Factory;

public final class MiniDetailsImageUrlConverter_Factory implements Factory {

    /**
     * Class initialization makes INSTANCE once, on the first create() call, so no locking is
     * needed here.
     */
    private static final class InstanceHolder {

        private static final MiniDetailsImageUrlConverter_Factory INSTANCE = new MiniDetailsImageUrlConverter_Factory();

        private InstanceHolder() {
        }
    }

    public static MiniDetailsImageUrlConverter_Factory create() {
        return MiniDetailsImageUrlConverter_Factory.InstanceHolder.INSTANCE;
    }

    public static MiniDetailsImageUrlConverter newInstance() {
        return new MiniDetailsImageUrlConverter();
    }

    public MiniDetailsImageUrlConverter get() {
        return newInstance();
    }
}
