/*
 * Provides the FarFieldFeature from FTVModule.provideFarFieldFeature, with no input other than the
 * module.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.features.FarFieldFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideFarFieldFeatureFactory implements Factory<FarFieldFeature> {
    private final FTVModule module;

    public FTVModule_ProvideFarFieldFeatureFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideFarFieldFeatureFactory create(FTVModule module) {
        return new FTVModule_ProvideFarFieldFeatureFactory(module);
    }

    public static FarFieldFeature provideFarFieldFeature(FTVModule module) {
        // A null from the module raises NullPointerException. Nothing is stored, so each get()
        // repeats the module call.
        return (FarFieldFeature) Preconditions.checkNotNull(module.provideFarFieldFeature(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public FarFieldFeature get() {
        return provideFarFieldFeature(this.module);
    }
}
