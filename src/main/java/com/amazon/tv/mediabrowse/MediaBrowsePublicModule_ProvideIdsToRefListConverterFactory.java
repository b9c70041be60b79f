/*
 * Supplies an IdsToRefListConverter to the Dagger graph by pairing a MediaBrowsePublicModule with
 * a provider of the ReferenceFetchController it needs. The graph builds the factory through
 * create. Each get call then asks the controller provider for an instance and passes it to the
 * module's provideIdsToRefListConverter.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.launcher.deeplink.loaders.IdsToRefListConverter;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowsePublicModule_ProvideIdsToRefListConverterFactory implements Factory<IdsToRefListConverter> {
    private final MediaBrowsePublicModule module;
    private final Provider<ReferenceFetchController> referenceFetchControllerProvider;

    public MediaBrowsePublicModule_ProvideIdsToRefListConverterFactory(MediaBrowsePublicModule module, Provider<ReferenceFetchController> referenceFetchControllerProvider) {
        this.module = module;
        this.referenceFetchControllerProvider = referenceFetchControllerProvider;
    }

    public static MediaBrowsePublicModule_ProvideIdsToRefListConverterFactory create(MediaBrowsePublicModule module, Provider<ReferenceFetchController> referenceFetchControllerProvider) {
        return new MediaBrowsePublicModule_ProvideIdsToRefListConverterFactory(module, referenceFetchControllerProvider);
    }

    /**
     * Usable without a factory instance when the caller already holds both objects. If the module
     * returns null, checkNotNull throws a NullPointerException with the message shown, so callers
     * never receive null.
     */
    public static IdsToRefListConverter provideIdsToRefListConverter(MediaBrowsePublicModule module, ReferenceFetchController controller) {
        return (IdsToRefListConverter) Preconditions.checkNotNull(module.provideIdsToRefListConverter(controller), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public IdsToRefListConverter get() {
        // A controller is requested on every call and no converter is kept here. Whether instances
        // are shared depends on the provider passed in.
        return provideIdsToRefListConverter(this.module, this.referenceFetchControllerProvider.get());
    }
}
