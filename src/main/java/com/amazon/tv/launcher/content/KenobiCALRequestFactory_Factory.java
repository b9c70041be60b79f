/*
 * Supplies KenobiCALRequestFactory instances to the injector. It keeps one shared factory object
 * but builds a new product on each call.
 */
package com.amazon.tv.launcher.content;

import dagger.internal.Factory;

public final class KenobiCALRequestFactory_Factory implements Factory<KenobiCALRequestFactory> {

    /**
     * The holder idiom creates the singleton factory lazily and thread-safely on the first
     * create() call.
     */
    private static final class InstanceHolder {
        private static final KenobiCALRequestFactory_Factory INSTANCE = new KenobiCALRequestFactory_Factory();
    }

    public KenobiCALRequestFactory get() {
        return newInstance();
    }

    public static KenobiCALRequestFactory_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static KenobiCALRequestFactory newInstance() {
        return new KenobiCALRequestFactory();
    }
}
