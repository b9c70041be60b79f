/*
 * Supplies the Jackson JsonFactory from MediaBrowseInternalModule.provideJsonFactory, which takes
 * no dependencies, and turns a null result into a NullPointerException.
 */
package com.amazon.tv.mediabrowse;

import com.fasterxml.jackson.core.JsonFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowseInternalModule_ProvideJsonFactoryFactory implements Factory<JsonFactory> {
    private final MediaBrowseInternalModule module;

    public MediaBrowseInternalModule_ProvideJsonFactoryFactory(final MediaBrowseInternalModule module) {
        this.module = module;
    }

    public static MediaBrowseInternalModule_ProvideJsonFactoryFactory create(final MediaBrowseInternalModule module) {
        return new MediaBrowseInternalModule_ProvideJsonFactoryFactory(module);
    }

    public static JsonFactory provideJsonFactory(final MediaBrowseInternalModule module) {
        return (JsonFactory)Preconditions.checkNotNull(module.provideJsonFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public JsonFactory get() {
        // Calls the module on every request; whether the same JsonFactory comes back each time is
        // decided by the module, not here.
        return provideJsonFactory(this.module);
    }
}
