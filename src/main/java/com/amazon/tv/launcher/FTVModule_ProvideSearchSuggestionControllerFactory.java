/*
 * Builds a SearchSuggestionController by resolving five Providers and passing their values to the
 * module's provideSearchSuggestionController. get() is the only path that touches the Providers,
 * while create and the constructor just store them. The static provideSearchSuggestionController
 * method sits between get() and the module and makes sure the module never returns null.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.search.controller.SearchSuggestionController;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideSearchSuggestionControllerFactory implements Factory<SearchSuggestionController> {
    private final FTVModule module;
    private final Provider<MBRequestContextManager> mbRequestContextManagerProvider;
    /**
     * Second in both the field order and the module call. All five dependency types differ, so a
     * reorder that mismatches the module signature fails to compile rather than passing a wrong
     * value.
     */
    private final Provider<MBContext> mbContextProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<NetworkAwareExecutorController> networkAwareExecutorControllerProvider;
    private final Provider<SimpleMediaBrowseTaskFactory> simpleMBTaskFactoryProvider;

    /**
     * Stores references only; a Provider is not queried until get() runs.
     */
    public FTVModule_ProvideSearchSuggestionControllerFactory(FTVModule module, Provider<MBRequestContextManager> mbRequestContextManagerProvider, Provider<MBContext> mbContextProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<NetworkAwareExecutorController> networkAwareExecutorControllerProvider, Provider<SimpleMediaBrowseTaskFactory> simpleMBTaskFactoryProvider) {
        this.module = module;
        this.mbRequestContextManagerProvider = mbRequestContextManagerProvider;
        this.mbContextProvider = mbContextProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.networkAwareExecutorControllerProvider = networkAwareExecutorControllerProvider;
        this.simpleMBTaskFactoryProvider = simpleMBTaskFactoryProvider;
    }

    /**
     * Every call fetches fresh values from all five Providers and asks the module again. Whether
     * repeated calls yield the same controller depends on those Providers and on the module, not
     * on this class.
     */
    public SearchSuggestionController get() {
        return provideSearchSuggestionController(this.module, (MBRequestContextManager) this.mbRequestContextManagerProvider.get(), (MBContext) this.mbContextProvider.get(), (IMetricsReporter) this.metricsReporterProvider.get(), (NetworkAwareExecutorController) this.networkAwareExecutorControllerProvider.get(), (SimpleMediaBrowseTaskFactory) this.simpleMBTaskFactoryProvider.get());
    }

    /**
     * Equivalent to calling the constructor with the same arguments in the same order.
     */
    public static FTVModule_ProvideSearchSuggestionControllerFactory create(FTVModule module, Provider<MBRequestContextManager> mbRequestContextManagerProvider, Provider<MBContext> mbContextProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<NetworkAwareExecutorController> networkAwareExecutorControllerProvider, Provider<SimpleMediaBrowseTaskFactory> simpleMBTaskFactoryProvider) {
        return new FTVModule_ProvideSearchSuggestionControllerFactory(module, mbRequestContextManagerProvider, mbContextProvider, metricsReporterProvider, networkAwareExecutorControllerProvider, simpleMBTaskFactoryProvider);
    }

    public static SearchSuggestionController provideSearchSuggestionController(FTVModule instance, MBRequestContextManager mbRequestContextManager, MBContext mbContext, IMetricsReporter metricsReporter, NetworkAwareExecutorController networkAwareExecutorController, SimpleMediaBrowseTaskFactory simpleMBTaskFactory) {
        // Also callable directly with dependencies that are already resolved; a null from the
        // module throws NullPointerException carrying this message.
        return (SearchSuggestionController) Preconditions.checkNotNull(instance.provideSearchSuggestionController(mbRequestContextManager, mbContext, metricsReporter, networkAwareExecutorController, simpleMBTaskFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
