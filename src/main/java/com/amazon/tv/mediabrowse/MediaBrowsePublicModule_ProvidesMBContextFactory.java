/*
 * Supplies an MBContext to the Dagger graph by calling the module's providesMBContext. Only the
 * module is required, and get and the static helper apply the same check.
 */
package com.amazon.tv.mediabrowse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowsePublicModule_ProvidesMBContextFactory implements Factory<MBContext> {
    private final MediaBrowsePublicModule module;

    public MediaBrowsePublicModule_ProvidesMBContextFactory(MediaBrowsePublicModule module) {
        this.module = module;
    }

    public static MediaBrowsePublicModule_ProvidesMBContextFactory create(MediaBrowsePublicModule module) {
        return new MediaBrowsePublicModule_ProvidesMBContextFactory(module);
    }

    /**
     * Throws a NullPointerException with the shown message when the module returns null.
     */
    public static MBContext providesMBContext(MediaBrowsePublicModule module) {
        return (MBContext) Preconditions.checkNotNull(module.providesMBContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public MBContext get() {
        // This class caches nothing, so each call goes back to the module.
        return providesMBContext(this.module);
    }
}
