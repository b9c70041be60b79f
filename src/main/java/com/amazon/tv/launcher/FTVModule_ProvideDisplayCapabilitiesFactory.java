/*
 * Provides DisplayCapabilities from FTVModule.provideDisplayCapabilities, which takes no argument
 * besides the module.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.display.DisplayCapabilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideDisplayCapabilitiesFactory implements Factory<DisplayCapabilities> {
    private final FTVModule module;

    public FTVModule_ProvideDisplayCapabilitiesFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideDisplayCapabilitiesFactory create(FTVModule module) {
        return new FTVModule_ProvideDisplayCapabilitiesFactory(module);
    }

    public static DisplayCapabilities provideDisplayCapabilities(FTVModule module) {
        // A null result raises NullPointerException. get() calls this each time without storing
        // the value, so every injection gets whatever the module returns on that call.
        return (DisplayCapabilities) Preconditions.checkNotNull(module.provideDisplayCapabilities(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public DisplayCapabilities get() {
        return provideDisplayCapabilities(this.module);
    }
}
