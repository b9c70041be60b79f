/*
 * Supplies SystemAudioState to Dagger. create returns one lazily made, shared factory, but get
 * constructs a new SystemAudioState with its own flags on each call.
 */
package com.amazon.tv.launcher.common;

import dagger.internal.Factory;

public final class SystemAudioState_Factory implements Factory {
    public static SystemAudioState_Factory create() {
        return SystemAudioState_Factory.InstanceHolder.INSTANCE;
    }

    public static SystemAudioState newInstance() {
        return new SystemAudioState();
    }

    @Override
    public SystemAudioState get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final SystemAudioState_Factory INSTANCE = new SystemAudioState_Factory();
    }
}
