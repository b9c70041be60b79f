/*
 * Supplies a SearchController by handing five dependencies to the FTVModule instance's
 * provideSearchController method. The constructor and create only store the module and the
 * Providers, and all the work happens in get(). Each get() reads every Provider once, passes the
 * values in signature order and rejects a null result. Nothing is cached here, so whether callers
 * share one controller depends on the module method and on any scoping around this factory.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideSearchControllerFactory implements Factory<SearchController> {
    /**
     * Held by reference and used on every get(), so any state kept on the module is shared by all
     * controllers it builds.
     */
    private final FTVModule module;
    private final Provider<Context> contextProvider;
    private final Provider<MBRequestContextManager> requestContextManagerProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<NetworkAwareExecutorController> networkAwareControllerProvider;
    private final Provider<SimpleMediaBrowseTaskFactory> simpleMBTaskFactoryProvider;

    /**
     * Performs no null checks: a null module or Provider only shows up as a NullPointerException
     * on the first get().
     */
    public FTVModule_ProvideSearchControllerFactory(FTVModule module, Provider<Context> contextProvider, Provider<MBRequestContextManager> requestContextManagerProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<NetworkAwareExecutorController> networkAwareControllerProvider, Provider<SimpleMediaBrowseTaskFactory> simpleMBTaskFactoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.requestContextManagerProvider = requestContextManagerProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.networkAwareControllerProvider = networkAwareControllerProvider;
        this.simpleMBTaskFactoryProvider = simpleMBTaskFactoryProvider;
    }

    /**
     * Java evaluates arguments left to right, so the Context Provider is queried first and the
     * task factory Provider last. If one of them throws, the later Providers and the module method
     * are never reached.
     */
    public SearchController get() {
        return provideSearchController(this.module, (Context) this.contextProvider.get(), (MBRequestContextManager) this.requestContextManagerProvider.get(), (IMetricsReporter) this.metricsReporterProvider.get(), (NetworkAwareExecutorController) this.networkAwareControllerProvider.get(), (SimpleMediaBrowseTaskFactory) this.simpleMBTaskFactoryProvider.get());
    }

    public static FTVModule_ProvideSearchControllerFactory create(FTVModule module, Provider<Context> contextProvider, Provider<MBRequestContextManager> requestContextManagerProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<NetworkAwareExecutorController> networkAwareControllerProvider, Provider<SimpleMediaBrowseTaskFactory> simpleMBTaskFactoryProvider) {
        return new FTVModule_ProvideSearchControllerFactory(module, contextProvider, requestContextManagerProvider, metricsReporterProvider, networkAwareControllerProvider, simpleMBTaskFactoryProvider);
    }

    public static SearchController provideSearchController(FTVModule instance, Context context, MBRequestContextManager requestContextManager, IMetricsReporter metricsReporter, NetworkAwareExecutorController networkAwareController, SimpleMediaBrowseTaskFactory simpleMBTaskFactory) {
        // Preconditions.checkNotNull turns a null from the module into a NullPointerException with
        // this message, so consumers never receive a null controller.
        return (SearchController) Preconditions.checkNotNull(instance.provideSearchController(context, requestContextManager, metricsReporter, networkAwareController, simpleMBTaskFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
