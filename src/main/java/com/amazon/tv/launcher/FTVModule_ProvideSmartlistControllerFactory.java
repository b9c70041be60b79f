/*
 * Builds a SmartlistController from a request context manager, an MBContext, a task factory and a
 * NetworkMonitor by delegating to the module's provideSmartlistController. Construction just
 * stores the four Providers, and get() resolves them left to right on each call. The static helper
 * makes sure the result is not null. That method names its MBContext parameter clientContext,
 * while the field is mbContextProvider, but both carry the same value.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.controller.SmartlistController;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideSmartlistControllerFactory implements Factory<SmartlistController> {
    private final FTVModule module;
    private final Provider<MBRequestContextManager> requestContextManagerProvider;
    private final Provider<MBContext> mbContextProvider;
    private final Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider;
    /**
     * The only dependency from outside the mediabrowse packages; it comes from the launcher's util
     * package and is resolved last in get().
     */
    private final Provider<NetworkMonitor> networkMonitorProvider;

    public FTVModule_ProvideSmartlistControllerFactory(FTVModule module, Provider<MBRequestContextManager> requestContextManagerProvider, Provider<MBContext> mbContextProvider, Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider, Provider<NetworkMonitor> networkMonitorProvider) {
        this.module = module;
        this.requestContextManagerProvider = requestContextManagerProvider;
        this.mbContextProvider = mbContextProvider;
        this.simpleMediaBrowseTaskFactoryProvider = simpleMediaBrowseTaskFactoryProvider;
        this.networkMonitorProvider = networkMonitorProvider;
    }

    /**
     * If any Provider throws, the Providers after it and the module method are skipped, so the
     * module is never called with a partial set of arguments.
     */
    public SmartlistController get() {
        return provideSmartlistController(this.module, (MBRequestContextManager) this.requestContextManagerProvider.get(), (MBContext) this.mbContextProvider.get(), (SimpleMediaBrowseTaskFactory) this.simpleMediaBrowseTaskFactoryProvider.get(), (NetworkMonitor) this.networkMonitorProvider.get());
    }

    public static FTVModule_ProvideSmartlistControllerFactory create(FTVModule module, Provider<MBRequestContextManager> requestContextManagerProvider, Provider<MBContext> mbContextProvider, Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider, Provider<NetworkMonitor> networkMonitorProvider) {
        return new FTVModule_ProvideSmartlistControllerFactory(module, requestContextManagerProvider, mbContextProvider, simpleMediaBrowseTaskFactoryProvider, networkMonitorProvider);
    }

    /**
     * Parameter order must match the module method; each type is distinct, so a swap fails to
     * compile.
     */
    public static SmartlistController provideSmartlistController(FTVModule instance, MBRequestContextManager requestContextManager, MBContext clientContext, SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory, NetworkMonitor networkMonitor) {
        return (SmartlistController) Preconditions.checkNotNull(instance.provideSmartlistController(requestContextManager, clientContext, simpleMediaBrowseTaskFactory, networkMonitor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
