/*
 * Hands out the MbBackgroundImageDataSelectorFactory built by FTVModuleBase as a Dagger Factory.
 * get() passes the stored module to the static method, which calls the module and throws a
 * NullPointerException if the result is null.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbBackgroundImageDataSelectorFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideMbBackgroundImageDataSelectorFactoryFactory implements Factory<MbBackgroundImageDataSelectorFactory> {
    private final FTVModuleBase module;

    public FTVModuleBase_ProvideMbBackgroundImageDataSelectorFactoryFactory(FTVModuleBase module) {
        this.module = module;
    }

    public static FTVModuleBase_ProvideMbBackgroundImageDataSelectorFactoryFactory create(FTVModuleBase module) {
        return new FTVModuleBase_ProvideMbBackgroundImageDataSelectorFactoryFactory(module);
    }

    /**
     * Because this is static, code that holds a module can get the value without building the
     * factory. The null check makes a null return fail at once instead of at a later use.
     */
    public static MbBackgroundImageDataSelectorFactory provideMbBackgroundImageDataSelectorFactory(FTVModuleBase instance) {
        return (MbBackgroundImageDataSelectorFactory) Preconditions.checkNotNull(instance.provideMbBackgroundImageDataSelectorFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public MbBackgroundImageDataSelectorFactory get() {
        return provideMbBackgroundImageDataSelectorFactory(this.module);
    }
}
