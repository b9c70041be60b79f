/*
 * Supplies a FireChannelSurfaceViewFactory by calling provideFireChannelSurfaceViewFactory on the
 * FTVModule instance given to create, once per get() call, with no inputs of its own.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.video.FireChannelSurfaceViewFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideFireChannelSurfaceViewFactoryFactory implements Factory<FireChannelSurfaceViewFactory> {
    private final FTVModule module;

    private FTVModule_ProvideFireChannelSurfaceViewFactoryFactory(FTVModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public final FireChannelSurfaceViewFactory get() {
        // No result is cached here, so each get() asks the module again; a null return raises
        // NullPointerException.
        return (FireChannelSurfaceViewFactory) Preconditions.checkNotNull(this.module.provideFireChannelSurfaceViewFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FireChannelSurfaceViewFactory> create(FTVModule module) {
        return new FTVModule_ProvideFireChannelSurfaceViewFactoryFactory(module);
    }
}
