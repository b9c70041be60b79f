/*
 * Provides DeviceInfo through the static FTVModule.provideDeviceInfo, so the factory needs no
 * module instance and keeps no state. create() hands out one shared instance of it.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.config.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideDeviceInfoFactory implements Factory<DeviceInfo> {

    /**
     * INSTANCE is built the first time create() touches this holder class. JVM class
     * initialisation runs only once, so every caller receives the same factory object.
     */
    private static final class InstanceHolder {
        private static final FTVModule_ProvideDeviceInfoFactory INSTANCE = new FTVModule_ProvideDeviceInfoFactory();

        private InstanceHolder() {
        }
    }

    public static FTVModule_ProvideDeviceInfoFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DeviceInfo provideDeviceInfo() {
        return (DeviceInfo) Preconditions.checkNotNull(FTVModule.provideDeviceInfo(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public DeviceInfo get() {
        return provideDeviceInfo();
    }
}
