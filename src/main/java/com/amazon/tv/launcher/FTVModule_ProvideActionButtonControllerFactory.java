/*
 * Supplies an ActionButtonController to Dagger's object graph by handing five resolved
 * dependencies to FTVModule.provideActionButtonController. The constructor only stores the module
 * and the five Providers, and nothing is resolved at construction. get() pulls one value from each
 * Provider and passes them to the static provideActionButtonController. That static method is the
 * one place the module is called and its result null-checked, so code that already holds the five
 * dependencies can call it directly without any Provider.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.controller.ActionButtonController;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Keeps no result between calls. Every get() goes back to the module with freshly fetched
 * dependencies, so whether callers share one controller is decided by FTVModule and by how the
 * graph scopes this binding.
 */
public final class FTVModule_ProvideActionButtonControllerFactory implements Factory {
    private final Provider<MBContext> mbContextProvider;
    private final Provider<MBRequestContextManager> requestContextManagerProvider;
    private final FTVModule module;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<NetworkMonitor> networkMonitorProvider;

    private final Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider;

    /**
     * The constructor takes the module, request context manager, media browse context, task
     * factory, network monitor and metrics reporter, in that order. create() forwards them in this
     * order and get() resolves them in it. The fields are declared in a different order, which has
     * no effect on behaviour.
     */
    public FTVModule_ProvideActionButtonControllerFactory(FTVModule module,
                                                          Provider<MBRequestContextManager> requestContextManagerProvider,
                                                          Provider<MBContext> mbContextProvider,
                                                          Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider,
                                                          Provider<NetworkMonitor> networkMonitorProvider,
                                                          Provider<IMetricsReporter> metricsReporterProvider) {
        this.module = module;
        this.requestContextManagerProvider = requestContextManagerProvider;
        this.mbContextProvider = mbContextProvider;
        this.simpleMediaBrowseTaskFactoryProvider = simpleMediaBrowseTaskFactoryProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.metricsReporterProvider = metricsReporterProvider;
    }

    /**
     * Only forwards to the constructor with the same argument order. It caches nothing, so each
     * call returns a distinct factory holding the same module and Providers.
     */
    public static FTVModule_ProvideActionButtonControllerFactory create(FTVModule module,
                                                                        Provider<MBRequestContextManager> requestContextManagerProvider,
                                                                        Provider<MBContext> mbContextProvider,
                                                                        Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider,
                                                                        Provider<NetworkMonitor> networkMonitorProvider,
                                                                        Provider<IMetricsReporter> metricsReporterProvider) {
        return new FTVModule_ProvideActionButtonControllerFactory(module, requestContextManagerProvider, mbContextProvider, simpleMediaBrowseTaskFactoryProvider, networkMonitorProvider, metricsReporterProvider);
    }

    /**
     * Runs the module's provider method on already-resolved dependencies.
     * Preconditions.checkNotNull throws NullPointerException with the given message when the
     * module returns null, and otherwise returns the value unchanged, so no caller ever receives a
     * null controller.
     */
    public static ActionButtonController provideActionButtonController(FTVModule instance,
                                                                       MBRequestContextManager requestContextManager,
                                                                       MBContext mbContext,
                                                                       SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory,
                                                                       NetworkMonitor networkMonitor,
                                                                       IMetricsReporter metricsReporter) {
        return (ActionButtonController) Preconditions.checkNotNull(instance.provideActionButtonController(
                requestContextManager,
                mbContext,
                simpleMediaBrowseTaskFactory,
                networkMonitor,
                metricsReporter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Calls get() on all five Providers on every invocation, in argument order, before the module
     * is reached. If any Provider throws, provideActionButtonController is never called.
     */
    @Override
    public ActionButtonController get() {
        return provideActionButtonController(module,
                requestContextManagerProvider.get(),
                mbContextProvider.get(),
                simpleMediaBrowseTaskFactoryProvider.get(),
                networkMonitorProvider.get(),
                metricsReporterProvider.get());
    }
}
