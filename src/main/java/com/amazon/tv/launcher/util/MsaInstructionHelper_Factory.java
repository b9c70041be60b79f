/*
 * Supplies MsaInstructionHelper objects. create returns one shared factory held in a holder class,
 * while get and newInstance build a new helper on each call, so each helper has its own
 * instruction buffer.
 */
package com.amazon.tv.launcher.util;

import dagger.internal.Factory;

public final class MsaInstructionHelper_Factory implements Factory<MsaInstructionHelper> {

    private static final class InstanceHolder {
        private static final MsaInstructionHelper_Factory INSTANCE = new MsaInstructionHelper_Factory();
    }

    public MsaInstructionHelper get() {
        return newInstance();
    }

    public static MsaInstructionHelper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MsaInstructionHelper newInstance() {
        return new MsaInstructionHelper();
    }
}
