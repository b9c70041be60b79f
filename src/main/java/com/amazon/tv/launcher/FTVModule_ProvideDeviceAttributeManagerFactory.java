/*
 * Builds the DeviceAttributeManager by resolving a Context and handing it to
 * FTVModule.provideDeviceAttributeManager. The static provide method holds the null check, while
 * get() only gathers the Context first. Code that already has a Context can therefore call the
 * static method directly.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.admanager.attributes.DeviceAttributeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideDeviceAttributeManagerFactory implements Factory<DeviceAttributeManager> {
    private final Provider<Context> contextProvider;
    private final FTVModule module;

    public FTVModule_ProvideDeviceAttributeManagerFactory(FTVModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static FTVModule_ProvideDeviceAttributeManagerFactory create(FTVModule module, Provider<Context> contextProvider) {
        return new FTVModule_ProvideDeviceAttributeManagerFactory(module, contextProvider);
    }

    public static DeviceAttributeManager provideDeviceAttributeManager(FTVModule module, Context context) {
        // A null from the module is turned into a NullPointerException here.
        return (DeviceAttributeManager) Preconditions.checkNotNull(module.provideDeviceAttributeManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public DeviceAttributeManager get() {
        // The Context comes from its provider on each call.
        return provideDeviceAttributeManager(this.module, this.contextProvider.get());
    }
}
