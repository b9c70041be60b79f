/*
 * Supplies an MBRequestContextManager to the Dagger graph by delegating to the module's
 * provideRequestContextManager. Only the module is needed, and get and the static helper follow
 * the same path.
 */
package com.amazon.tv.mediabrowse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowsePublicModule_ProvideRequestContextManagerFactory implements Factory<MBRequestContextManager> {
    private final MediaBrowsePublicModule module;

    public MediaBrowsePublicModule_ProvideRequestContextManagerFactory(MediaBrowsePublicModule module) {
        this.module = module;
    }

    public static MediaBrowsePublicModule_ProvideRequestContextManagerFactory create(MediaBrowsePublicModule module) {
        return new MediaBrowsePublicModule_ProvideRequestContextManagerFactory(module);
    }

    /**
     * Throws a NullPointerException with the shown message if the module returns null, instead of
     * returning it.
     */
    public static MBRequestContextManager provideRequestContextManager(MediaBrowsePublicModule module) {
        return (MBRequestContextManager) Preconditions.checkNotNull(module.provideRequestContextManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public MBRequestContextManager get() {
        // No result is kept, so each call runs the module method again.
        return provideRequestContextManager(this.module);
    }
}
