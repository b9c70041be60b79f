/*
 * Supplies the cloverleaf XMLLoaderCollection by forwarding to the stored FTVModule.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.cloverleaf.XMLLoaderCollection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideXMLLoaderCollectionFactory implements Factory<XMLLoaderCollection> {
    private final FTVModule module;

    public FTVModule_ProvideXMLLoaderCollectionFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideXMLLoaderCollectionFactory create(FTVModule module) {
        return new FTVModule_ProvideXMLLoaderCollectionFactory(module);
    }

    /**
     * Calls the module's provides method on every invocation and throws NullPointerException with
     * the fixed message if it returns null, so the collection is never injected as null.
     */
    public static XMLLoaderCollection provideXMLLoaderCollection(FTVModule module) {
        return (XMLLoaderCollection) Preconditions.checkNotNull(module.provideXMLLoaderCollection(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public XMLLoaderCollection get() {
        return provideXMLLoaderCollection(this.module);
    }
}
