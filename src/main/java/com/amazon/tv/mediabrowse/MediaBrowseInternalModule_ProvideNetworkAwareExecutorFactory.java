/*
 * Builds a NetworkAwareExecutorController from the application Context and a NetworkMonitor by
 * calling MediaBrowseInternalModule.provideNetworkAwareExecutor. Both dependencies are resolved
 * only when get() runs, the Context first, and a null from the module is reported as a
 * NullPointerException. Each get() calls the module again, so this factory keeps no controller of
 * its own.
 */
package com.amazon.tv.mediabrowse;

import android.content.Context;

import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowseInternalModule_ProvideNetworkAwareExecutorFactory implements Factory<NetworkAwareExecutorController> {
    private final MediaBrowseInternalModule module;
    private final Provider<Context> applicationContextProvider;
    private final Provider<NetworkMonitor> networkMonitorProvider;

    public MediaBrowseInternalModule_ProvideNetworkAwareExecutorFactory(final MediaBrowseInternalModule module, final Provider<Context> applicationContextProvider, final Provider<NetworkMonitor> networkMonitorProvider) {
        this.module = module;
        this.applicationContextProvider = applicationContextProvider;
        this.networkMonitorProvider = networkMonitorProvider;
    }

    public static MediaBrowseInternalModule_ProvideNetworkAwareExecutorFactory create(final MediaBrowseInternalModule module, final Provider<Context> applicationContextProvider, final Provider<NetworkMonitor> networkMonitorProvider) {
        return new MediaBrowseInternalModule_ProvideNetworkAwareExecutorFactory(module, applicationContextProvider, networkMonitorProvider);
    }

    /**
     * Callers that already hold both values can use this directly; it skips the providers but
     * keeps the null check.
     */
    public static NetworkAwareExecutorController provideNetworkAwareExecutor(final MediaBrowseInternalModule module, final Context applicationContext, final NetworkMonitor networkMonitor) {
        return (NetworkAwareExecutorController)Preconditions.checkNotNull(module.provideNetworkAwareExecutor(applicationContext, networkMonitor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NetworkAwareExecutorController get() {
        // If the Context provider throws, the NetworkMonitor provider is never asked and the
        // module is not called.
        return provideNetworkAwareExecutor(this.module, this.applicationContextProvider.get(), this.networkMonitorProvider.get());
    }
}
