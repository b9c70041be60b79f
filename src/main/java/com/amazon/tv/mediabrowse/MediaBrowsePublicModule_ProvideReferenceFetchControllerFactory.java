/*
 * Supplies a ReferenceFetchController to the Dagger graph by calling the module's
 * provideReferenceFetchController. It has no other dependencies. Both get and the static helper
 * apply the same null check.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowsePublicModule_ProvideReferenceFetchControllerFactory implements Factory<ReferenceFetchController> {
    private final MediaBrowsePublicModule module;

    public MediaBrowsePublicModule_ProvideReferenceFetchControllerFactory(MediaBrowsePublicModule module) {
        this.module = module;
    }

    public static MediaBrowsePublicModule_ProvideReferenceFetchControllerFactory create(MediaBrowsePublicModule module) {
        return new MediaBrowsePublicModule_ProvideReferenceFetchControllerFactory(module);
    }

    /**
     * When the module returns null, checkNotNull throws a NullPointerException with the shown
     * message, so consumers such as converters built from this controller never get null.
     */
    public static ReferenceFetchController provideReferenceFetchController(MediaBrowsePublicModule module) {
        return (ReferenceFetchController) Preconditions.checkNotNull(module.provideReferenceFetchController(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public ReferenceFetchController get() {
        // This class keeps no instance, so each call goes back to the module.
        return provideReferenceFetchController(this.module);
    }
}
