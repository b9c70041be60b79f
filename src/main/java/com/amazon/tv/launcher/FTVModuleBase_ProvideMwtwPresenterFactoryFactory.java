/*
 * Supplies the MwtwPresenterFactory from FTVModuleBase as a Dagger Factory: get() calls the
 * module's provideMwtwPresenterFactory and throws a NullPointerException if it returns null.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.purchase.MwtwPresenterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideMwtwPresenterFactoryFactory implements Factory<MwtwPresenterFactory> {
    private final FTVModuleBase module;

    public FTVModuleBase_ProvideMwtwPresenterFactoryFactory(FTVModuleBase module) {
        this.module = module;
    }

    public static FTVModuleBase_ProvideMwtwPresenterFactoryFactory create(FTVModuleBase module) {
        return new FTVModuleBase_ProvideMwtwPresenterFactoryFactory(module);
    }

    public static MwtwPresenterFactory provideMwtwPresenterFactory(FTVModuleBase instance) {
        return (MwtwPresenterFactory) Preconditions.checkNotNull(instance.provideMwtwPresenterFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * This class keeps no instance, so every call reaches the module method again.
     */
    public MwtwPresenterFactory get() {
        return provideMwtwPresenterFactory(this.module);
    }
}
