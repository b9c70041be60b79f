/*
 * Supplies a NetworkAwareExecutorController to the Dagger graph by delegating to the module's
 * provideNetworkAwareExecutor. It has no dependencies beyond the module, and get and the static
 * helper share the same path.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowsePublicModule_ProvideNetworkAwareExecutorFactory implements Factory<NetworkAwareExecutorController> {
    private final MediaBrowsePublicModule module;

    public MediaBrowsePublicModule_ProvideNetworkAwareExecutorFactory(MediaBrowsePublicModule module) {
        this.module = module;
    }

    public static MediaBrowsePublicModule_ProvideNetworkAwareExecutorFactory create(MediaBrowsePublicModule module) {
        return new MediaBrowsePublicModule_ProvideNetworkAwareExecutorFactory(module);
    }

    /**
     * If the module yields null, a NullPointerException with the shown message is thrown, so
     * injected classes never see a null executor controller.
     */
    public static NetworkAwareExecutorController provideNetworkAwareExecutor(MediaBrowsePublicModule module) {
        return (NetworkAwareExecutorController) Preconditions.checkNotNull(module.provideNetworkAwareExecutor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public NetworkAwareExecutorController get() {
        // This class stores nothing, so each call invokes the module method again.
        return provideNetworkAwareExecutor(this.module);
    }
}
