/*
 * Supplies AdultContentManagerWrapper to Dagger through one shared factory instance; each get call
 * builds a new wrapper that has no dependencies.
 */
package com.amazon.tv.launcher.content;

import dagger.internal.Factory;

public final class AdultContentManagerWrapper_Factory implements Factory {

    /**
     * The holder class creates INSTANCE lazily, when create is first called.
     */
    private static final class InstanceHolder {
        private static final AdultContentManagerWrapper_Factory INSTANCE = new AdultContentManagerWrapper_Factory();
    }

    public static AdultContentManagerWrapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AdultContentManagerWrapper newInstance() {
        return new AdultContentManagerWrapper();
    }

    @Override
    public AdultContentManagerWrapper get() {
        return newInstance();
    }
}
