/*
 * Supplies a GTIToMBobjectFetchController by resolving six dependencies and passing them to the
 * module's instance method provideGTIToMBobjectFetchController. The module and all six providers
 * are fixed at construction. Each time get() runs it resolves every provider, then goes through
 * the static helper so that both entry points share the same NullPointerException on a null
 * result. Unlike the dwell controller factory, this one holds a module instance because the module
 * method it calls is not static.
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

/**
 * A {@link Factory} for {@link GTIToMBobjectFetchController}.
 */
public final class FTVModuleBase_ProvideGTIToMBobjectFetchControllerFactory implements Factory<GTIToMBobjectFetchController> {
    private final FTVModuleBase module;
    /**
     * None of these providers is touched until get() runs, so building the factory creates no
     * request manager, executor, media browse context, task factory, network monitor or settings
     * object.
     */
    private final Provider<MBRequestContextManager> mbRequestContextManagerProvider;
    private final Provider<NetworkAwareExecutorController> networkAwareExecutorControllerProvider;
    private final Provider<MBContext> mbContextProvider;
    private final Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider;
    private final Provider<NetworkMonitor> networkMonitorProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    /**
     * Only stores references and does no null checks, so a null provider surfaces only as a
     * NullPointerException when get() dereferences it.
     */
    public FTVModuleBase_ProvideGTIToMBobjectFetchControllerFactory(FTVModuleBase module, Provider<MBRequestContextManager> mbRequestContextManagerProvider,
                                                                    Provider<NetworkAwareExecutorController> networkAwareExecutorControllerProvider,
                                                                    Provider<MBContext> mbContextProvider,
                                                                    Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider,
                                                                    Provider<NetworkMonitor> networkMonitorProvider,
                                                                    Provider<RemoteSettings> remoteSettingsProvider) {
        this.module = module;
        this.mbRequestContextManagerProvider = mbRequestContextManagerProvider;
        this.networkAwareExecutorControllerProvider = networkAwareExecutorControllerProvider;
        this.mbContextProvider = mbContextProvider;
        this.simpleMediaBrowseTaskFactoryProvider = simpleMediaBrowseTaskFactoryProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    /**
     * Every parameter has a distinct generic type, so passing the providers in the wrong order
     * fails to compile rather than silently miswiring the controller.
     */
    public static FTVModuleBase_ProvideGTIToMBobjectFetchControllerFactory create(FTVModuleBase module, Provider<MBRequestContextManager> mbRequestContextManagerProvider,
                                                                                  Provider<NetworkAwareExecutorController> networkAwareExecutorControllerProvider, Provider<MBContext> mbContextProvider,
                                                                                  Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider,
                                                                                  Provider<NetworkMonitor> networkMonitorProvider,
                                                                                  Provider<RemoteSettings> remoteSettingsProvider) {
        return new FTVModuleBase_ProvideGTIToMBobjectFetchControllerFactory(module, mbRequestContextManagerProvider, networkAwareExecutorControllerProvider,
                                                                            mbContextProvider, simpleMediaBrowseTaskFactoryProvider,
                                                                            networkMonitorProvider, remoteSettingsProvider);
    }

    @Override
    public GTIToMBobjectFetchController get() {
        // Resolution runs in parameter order. If any provider throws, the later ones are not
        // resolved and the module method is never reached.
        return provideGTIToMBobjectFetchController(module, mbRequestContextManagerProvider.get(), networkAwareExecutorControllerProvider.get(),
                mbContextProvider.get(), simpleMediaBrowseTaskFactoryProvider.get(), networkMonitorProvider.get(),
                remoteSettingsProvider.get());
    }

    /**
     * For callers with resolved dependencies and a module instance; it is the only place in this
     * factory that calls the module method.
     */
    public static GTIToMBobjectFetchController provideGTIToMBobjectFetchController(FTVModuleBase instance,
                                                                                   MBRequestContextManager mBRequestContextManager, NetworkAwareExecutorController networkAwareExecutorController,
                                                                                   MBContext mBContext, SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory,
                                                                                   NetworkMonitor networkMonitor, RemoteSettings remoteSettings) {
        // Arguments keep the declared order, and a null controller from the module becomes a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideGTIToMBobjectFetchController(mBRequestContextManager, networkAwareExecutorController, mBContext, simpleMediaBrowseTaskFactory,
                networkMonitor, remoteSettings), "Cannot return null from a non-@Nullable @Provides method");
    }
}
