/*
 * Supplies an XMLLoaderCollection to the Dagger graph from
 * FTVModuleBase.provideXMLLoaderCollection on the held module. The factory needs no other inputs.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.cloverleaf.XMLLoaderCollection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideXMLLoaderCollectionFactory implements Factory<XMLLoaderCollection> {
    private final FTVModuleBase module;

    public FTVModuleBase_ProvideXMLLoaderCollectionFactory(FTVModuleBase module) {
        this.module = module;
    }

    public static FTVModuleBase_ProvideXMLLoaderCollectionFactory create(FTVModuleBase module) {
        return new FTVModuleBase_ProvideXMLLoaderCollectionFactory(module);
    }

    /**
     * The module's return value is null-checked here, so both get and direct static callers
     * receive a NullPointerException instead of a null collection.
     */
    public static XMLLoaderCollection provideXMLLoaderCollection(FTVModuleBase module) {
        return (XMLLoaderCollection)Preconditions.checkNotNull(module.provideXMLLoaderCollection(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public XMLLoaderCollection get() {
        return provideXMLLoaderCollection(this.module);
    }
}
