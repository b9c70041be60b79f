/*
 * Produces SearchSuggestionController objects for Dagger. get() collects a request context
 * manager, an MBContext, a metrics reporter, a network-aware executor controller and a
 * media-browse task factory from their providers. It passes them to the held FTVModuleBase
 * instance. The factory keeps the module and the five providers for its whole life and adds no
 * state of its own. Repeated get() calls therefore differ only in what the providers and the
 * module return.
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

public final class FTVModuleBase_ProvideSearchSuggestionControllerFactory implements Factory<SearchSuggestionController> {
  /**
   * The target of the instance call in provideSearchSuggestionController, so it must be non-null
   * by the time get() runs.
   */
  private final FTVModuleBase module;

  private final Provider<MBRequestContextManager> mbRequestContextManagerProvider;

  private final Provider<MBContext> mbContextProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<NetworkAwareExecutorController> networkAwareExecutorControllerProvider;

  private final Provider<SimpleMediaBrowseTaskFactory> simpleMBTaskFactoryProvider;

  public FTVModuleBase_ProvideSearchSuggestionControllerFactory(FTVModuleBase module, Provider<MBRequestContextManager> mbRequestContextManagerProvider, Provider<MBContext> mbContextProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<NetworkAwareExecutorController> networkAwareExecutorControllerProvider, Provider<SimpleMediaBrowseTaskFactory> simpleMBTaskFactoryProvider) {
    this.module = module;
    this.mbRequestContextManagerProvider = mbRequestContextManagerProvider;
    this.mbContextProvider = mbContextProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.networkAwareExecutorControllerProvider = networkAwareExecutorControllerProvider;
    this.simpleMBTaskFactoryProvider = simpleMBTaskFactoryProvider;
  }

  @Override
  public SearchSuggestionController get() {
    // The five providers are asked left to right before the module is called; a provider that
    // throws stops the call before the module sees any argument.
    return provideSearchSuggestionController(module, mbRequestContextManagerProvider.get(), mbContextProvider.get(), metricsReporterProvider.get(), networkAwareExecutorControllerProvider.get(), simpleMBTaskFactoryProvider.get());
  }

  /**
   * Does the same as the constructor; neither checks its arguments, so a null provider only shows
   * up as a NullPointerException inside get().
   */
  public static FTVModuleBase_ProvideSearchSuggestionControllerFactory create(FTVModuleBase module, Provider<MBRequestContextManager> mbRequestContextManagerProvider, Provider<MBContext> mbContextProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<NetworkAwareExecutorController> networkAwareExecutorControllerProvider, Provider<SimpleMediaBrowseTaskFactory> simpleMBTaskFactoryProvider) {
    return new FTVModuleBase_ProvideSearchSuggestionControllerFactory(module, mbRequestContextManagerProvider, mbContextProvider, metricsReporterProvider, networkAwareExecutorControllerProvider, simpleMBTaskFactoryProvider);
  }

  public static SearchSuggestionController provideSearchSuggestionController(FTVModuleBase instance,
      MBRequestContextManager MBRequestContextManager, MBContext MBContext,
      IMetricsReporter metricsReporter,
      NetworkAwareExecutorController networkAwareControllerProvider,
      SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory) {
    // A null returned by the module is turned into a NullPointerException with this message at
    // this point, rather than failing later in the class that receives it.
    return Preconditions.checkNotNull(instance.provideSearchSuggestionController(MBRequestContextManager, MBContext, metricsReporter, networkAwareControllerProvider, simpleMediaBrowseTaskFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
