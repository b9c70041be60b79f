/*
 * Supplies a RecentMediaBrowseItemDataSource to the Dagger graph by delegating to the module's
 * provideRecentMediaBrowseItemDataSource. The factory needs only the module. The static helper
 * serves callers that want the value without building a factory.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.launcher.datasource.RecentMediaBrowseItemDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowsePublicModule_ProvideRecentMediaBrowseItemDataSourceFactory implements Factory<RecentMediaBrowseItemDataSource> {
    private final MediaBrowsePublicModule module;

    public MediaBrowsePublicModule_ProvideRecentMediaBrowseItemDataSourceFactory(MediaBrowsePublicModule module) {
        this.module = module;
    }

    public static MediaBrowsePublicModule_ProvideRecentMediaBrowseItemDataSourceFactory create(MediaBrowsePublicModule module) {
        return new MediaBrowsePublicModule_ProvideRecentMediaBrowseItemDataSourceFactory(module);
    }

    /**
     * A null data source from the module is rejected with a NullPointerException carrying the
     * shown message.
     */
    public static RecentMediaBrowseItemDataSource provideRecentMediaBrowseItemDataSource(MediaBrowsePublicModule module) {
        return (RecentMediaBrowseItemDataSource) Preconditions.checkNotNull(module.provideRecentMediaBrowseItemDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public RecentMediaBrowseItemDataSource get() {
        // Nothing is stored between calls, so each get invokes the module again.
        return provideRecentMediaBrowseItemDataSource(this.module);
    }
}
