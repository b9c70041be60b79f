/*
 * Builds the GTIToMBobjectFetchController for Dagger by calling
 * provideGTIToMBobjectFetchController on a held FTVModule instance. That call receives a request
 * context manager, a network-aware executor controller, an MBContext, a media-browse task factory,
 * a network monitor and remote settings. The factory keeps the module and six providers, resolves
 * them only when get() is called, and routes the result through a null check.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideGTIToMBobjectFetchControllerFactory implements Factory<GTIToMBobjectFetchController> {
    /**
     * The module is an instance, unlike modules used through static methods, so it must be
     * supplied at construction; a null module only fails when get() invokes the provides method on
     * it.
     */
    private final FTVModule module;
    private final Provider<MBRequestContextManager> requestContextManagerProvider;
    private final Provider<NetworkAwareExecutorController> networkAwareExecutorControllerProvider;
    private final Provider<MBContext> contextProvider;
    private final Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider;
    private final Provider<NetworkMonitor> networkMonitorProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    public FTVModule_ProvideGTIToMBobjectFetchControllerFactory(FTVModule module, Provider<MBRequestContextManager> requestContextManagerProvider, Provider<NetworkAwareExecutorController> networkAwareExecutorControllerProvider, Provider<MBContext> contextProvider, Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        this.module = module;
        this.requestContextManagerProvider = requestContextManagerProvider;
        this.networkAwareExecutorControllerProvider = networkAwareExecutorControllerProvider;
        this.contextProvider = contextProvider;
        this.simpleMediaBrowseTaskFactoryProvider = simpleMediaBrowseTaskFactoryProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    /**
     * The six providers are resolved in argument order, from the request context manager to remote
     * settings, on every call; this class caches nothing, so repeated calls produce as many module
     * invocations.
     */
    @Override
    public GTIToMBobjectFetchController get() {
        return provideGTIToMBobjectFetchController(this.module, (MBRequestContextManager) this.requestContextManagerProvider.get(), (NetworkAwareExecutorController) this.networkAwareExecutorControllerProvider.get(), (MBContext) this.contextProvider.get(), (SimpleMediaBrowseTaskFactory) this.simpleMediaBrowseTaskFactoryProvider.get(), (NetworkMonitor) this.networkMonitorProvider.get(), (RemoteSettings) this.remoteSettingsProvider.get());
    }

    /**
     * The argument order here must match the constructor's, because all seven parameters are
     * passed through positionally.
     */
    public static FTVModule_ProvideGTIToMBobjectFetchControllerFactory create(FTVModule module, Provider<MBRequestContextManager> requestContextManagerProvider, Provider<NetworkAwareExecutorController> networkAwareExecutorControllerProvider, Provider<MBContext> contextProvider, Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        return new FTVModule_ProvideGTIToMBobjectFetchControllerFactory(module, requestContextManagerProvider, networkAwareExecutorControllerProvider, contextProvider, simpleMediaBrowseTaskFactoryProvider, networkMonitorProvider, remoteSettingsProvider);
    }

    /**
     * Static form usable without a factory. It forwards the already-resolved dependencies to the
     * module's instance method. A null return is turned into a NullPointerException with the
     * quoted message.
     */
    public static GTIToMBobjectFetchController provideGTIToMBobjectFetchController(FTVModule instance, MBRequestContextManager requestContextManager, NetworkAwareExecutorController networkAwareExecutorController, MBContext context, SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory, NetworkMonitor networkMonitor, RemoteSettings remoteSettings) {
        return (GTIToMBobjectFetchController) Preconditions.checkNotNull(instance.provideGTIToMBobjectFetchController(requestContextManager, networkAwareExecutorController, context, simpleMediaBrowseTaskFactory, networkMonitor, remoteSettings), "Cannot return null from a non-@Nullable @Provides method");
    }
}
