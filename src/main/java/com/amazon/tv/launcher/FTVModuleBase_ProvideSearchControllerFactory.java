/*
 * Builds SearchController objects for Dagger. It asks five providers for a Context, a request
 * context manager, a metrics reporter, a network-aware executor controller and a media-browse task
 * factory. It then calls provideSearchController on the FTVModuleBase instance held in the
 * factory. That module instance is captured once at construction and shared by every get() call,
 * so any state it keeps is seen by all of them. Each result passes through
 * Preconditions.checkNotNull before it is returned.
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

public final class FTVModuleBase_ProvideSearchControllerFactory implements Factory<SearchController> {
  /**
   * Needed because provideSearchController is an instance method of the module; a null module here
   * only fails when get() reaches the call on it.
   */
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  private final Provider<MBRequestContextManager> requestContextManagerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<NetworkAwareExecutorController> networkAwareControllerProvider;

  private final Provider<SimpleMediaBrowseTaskFactory> simpleMBTaskFactoryProvider;

  public FTVModuleBase_ProvideSearchControllerFactory(FTVModuleBase module, Provider<Context> contextProvider,
      Provider<MBRequestContextManager> requestContextManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<NetworkAwareExecutorController> networkAwareControllerProvider,
      Provider<SimpleMediaBrowseTaskFactory> simpleMBTaskFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.requestContextManagerProvider = requestContextManagerProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.networkAwareControllerProvider = networkAwareControllerProvider;
    this.simpleMBTaskFactoryProvider = simpleMBTaskFactoryProvider;
  }

  @Override
  public SearchController get() {
    // Each call resolves all five providers afresh, left to right, and only then calls the module;
    // nothing is stored between calls.
    return provideSearchController(module, contextProvider.get(), requestContextManagerProvider.get(), metricsReporterProvider.get(), networkAwareControllerProvider.get(), simpleMBTaskFactoryProvider.get());
  }

  public static FTVModuleBase_ProvideSearchControllerFactory create(FTVModuleBase module,
      Provider<Context> contextProvider,
      Provider<MBRequestContextManager> requestContextManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<NetworkAwareExecutorController> networkAwareControllerProvider,
      Provider<SimpleMediaBrowseTaskFactory> simpleMBTaskFactoryProvider) {
    return new FTVModuleBase_ProvideSearchControllerFactory(module, contextProvider, requestContextManagerProvider, metricsReporterProvider, networkAwareControllerProvider, simpleMBTaskFactoryProvider);
  }

  /**
   * Static, so a component can call it with dependencies it already holds, without building the
   * factory.
   */
  public static SearchController provideSearchController(FTVModuleBase instance, Context context,
      MBRequestContextManager MBRequestContextManager, IMetricsReporter metricsReporter,
      NetworkAwareExecutorController networkAwareControllerProvider,
      SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory) {
    // Turns a null result into a NullPointerException carrying this message, so callers of get()
    // never receive null.
    return Preconditions.checkNotNull(instance.provideSearchController(context, MBRequestContextManager, metricsReporter, networkAwareControllerProvider, simpleMediaBrowseTaskFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
