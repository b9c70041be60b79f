/*
 * Supplies a SimpleMediaBrowseTaskFactory to the Dagger graph by delegating to the module's
 * provideSimpleMediaBrowseTaskFactory. The factory holds only the module. Its static helper lets
 * callers obtain the value without an instance of this class.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowsePublicModule_ProvideSimpleMediaBrowseTaskFactoryFactory implements Factory<SimpleMediaBrowseTaskFactory> {
    private final MediaBrowsePublicModule module;

    public MediaBrowsePublicModule_ProvideSimpleMediaBrowseTaskFactoryFactory(MediaBrowsePublicModule module) {
        this.module = module;
    }

    public static MediaBrowsePublicModule_ProvideSimpleMediaBrowseTaskFactoryFactory create(MediaBrowsePublicModule module) {
        return new MediaBrowsePublicModule_ProvideSimpleMediaBrowseTaskFactoryFactory(module);
    }

    /**
     * If the module returns null, a NullPointerException carrying the message shown is thrown
     * rather than passing null on.
     */
    public static SimpleMediaBrowseTaskFactory provideSimpleMediaBrowseTaskFactory(MediaBrowsePublicModule module) {
        return (SimpleMediaBrowseTaskFactory) Preconditions.checkNotNull(module.provideSimpleMediaBrowseTaskFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SimpleMediaBrowseTaskFactory get() {
        // No value is stored between calls, so every call invokes the module method again.
        return provideSimpleMediaBrowseTaskFactory(this.module);
    }
}
