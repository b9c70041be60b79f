/*
 * Supplies an MBSystem to the Dagger graph by calling the module's provideMBSystem. It takes no
 * other dependencies, so create needs only the module.
 */
package com.amazon.tv.mediabrowse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowsePublicModule_ProvideMBSystemFactory implements Factory<MBSystem> {
    private final MediaBrowsePublicModule module;

    public MediaBrowsePublicModule_ProvideMBSystemFactory(MediaBrowsePublicModule module) {
        this.module = module;
    }

    public static MediaBrowsePublicModule_ProvideMBSystemFactory create(MediaBrowsePublicModule module) {
        return new MediaBrowsePublicModule_ProvideMBSystemFactory(module);
    }

    /**
     * If the module returns null, a NullPointerException with the shown message is thrown.
     */
    public static MBSystem provideMBSystem(MediaBrowsePublicModule module) {
        return (MBSystem) Preconditions.checkNotNull(module.provideMBSystem(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public MBSystem get() {
        // Nothing is stored between calls, so each get asks the module again.
        return provideMBSystem(this.module);
    }
}
