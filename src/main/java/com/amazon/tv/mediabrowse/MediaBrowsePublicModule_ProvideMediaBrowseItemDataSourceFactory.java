/*
 * Supplies a MediaBrowseItemDataSource to the Dagger graph by calling the module's
 * provideMediaBrowseItemDataSource. The factory holds only the module. Its static helper lets
 * callers obtain the value without creating a factory.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowsePublicModule_ProvideMediaBrowseItemDataSourceFactory implements Factory<MediaBrowseItemDataSource> {
    private final MediaBrowsePublicModule module;

    public MediaBrowsePublicModule_ProvideMediaBrowseItemDataSourceFactory(MediaBrowsePublicModule module) {
        this.module = module;
    }

    public static MediaBrowsePublicModule_ProvideMediaBrowseItemDataSourceFactory create(MediaBrowsePublicModule module) {
        return new MediaBrowsePublicModule_ProvideMediaBrowseItemDataSourceFactory(module);
    }

    /**
     * Rejects a null data source from the module by throwing a NullPointerException with the
     * message shown, rather than passing null on to injected classes.
     */
    public static MediaBrowseItemDataSource provideMediaBrowseItemDataSource(MediaBrowsePublicModule module) {
        return (MediaBrowseItemDataSource) Preconditions.checkNotNull(module.provideMediaBrowseItemDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public MediaBrowseItemDataSource get() {
        // Delegates on each call, keeping no copy of the data source between calls.
        return provideMediaBrowseItemDataSource(this.module);
    }
}
