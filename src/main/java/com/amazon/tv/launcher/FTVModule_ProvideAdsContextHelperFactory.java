/*
 * Supplies an AdsContextHelper by calling provideAdsContextHelper on the FTVModule given at
 * construction. It has no other dependencies, so get() goes straight through the static helper,
 * which throws NullPointerException with a fixed message if the module returns null.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ads.AdsContextHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideAdsContextHelperFactory implements Factory<AdsContextHelper> {
    private final FTVModule module;

    public FTVModule_ProvideAdsContextHelperFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideAdsContextHelperFactory create(FTVModule module) {
        return new FTVModule_ProvideAdsContextHelperFactory(module);
    }

    public static AdsContextHelper provideAdsContextHelper(FTVModule instance) {
        return (AdsContextHelper) Preconditions.checkNotNull(instance.provideAdsContextHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AdsContextHelper get() {
        return provideAdsContextHelper(this.module);
    }
}
