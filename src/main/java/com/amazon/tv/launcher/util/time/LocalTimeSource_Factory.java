/*
 * Dagger factory for LocalTimeSource. create hands back a single shared factory, while get builds
 * a new LocalTimeSource on each call.
 */
package com.amazon.tv.launcher.util.time;

import dagger.internal.Factory;

public final class LocalTimeSource_Factory implements Factory {
    public static LocalTimeSource_Factory create() {
        return LocalTimeSource_Factory.InstanceHolder.INSTANCE;
    }

    public static LocalTimeSource newInstance() {
        return new LocalTimeSource();
    }

    public LocalTimeSource get() {
        return newInstance();
    }

    /**
     * Holder class, so the shared factory is made only on the first create call.
     */
    private static final class InstanceHolder {
        private static final LocalTimeSource_Factory INSTANCE = new LocalTimeSource_Factory();
    }
}
