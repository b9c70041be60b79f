/*
 * Hands out the MbProviderLogoUrlDataSelectorFactory built by FTVModuleBase as a Dagger Factory.
 * get() passes the stored module to the static method below, which calls the module and turns a
 * null result into a NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbProviderLogoUrlDataSelectorFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideMbProviderLogoUrlDataSelectorFactoryFactory implements Factory<MbProviderLogoUrlDataSelectorFactory> {
    private final FTVModuleBase module;

    public FTVModuleBase_ProvideMbProviderLogoUrlDataSelectorFactoryFactory(FTVModuleBase module) {
        this.module = module;
    }

    public static FTVModuleBase_ProvideMbProviderLogoUrlDataSelectorFactoryFactory create(FTVModuleBase module) {
        return new FTVModuleBase_ProvideMbProviderLogoUrlDataSelectorFactoryFactory(module);
    }

    /**
     * This static form needs only a module instance, not a factory. Preconditions.checkNotNull
     * raises the given message if the module method returns null, so callers never receive null.
     */
    public static MbProviderLogoUrlDataSelectorFactory provideMbProviderLogoUrlDataSelectorFactory(FTVModuleBase instance) {
        return (MbProviderLogoUrlDataSelectorFactory) Preconditions.checkNotNull(instance.provideMbProviderLogoUrlDataSelectorFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public MbProviderLogoUrlDataSelectorFactory get() {
        return provideMbProviderLogoUrlDataSelectorFactory(this.module);
    }
}
