/*
 * Supplies ActionButtonController instances to a Dagger object graph by delegating to a method on
 * FTVModuleBase. The factory keeps the module plus five dependency providers. Each get() call
 * pulls one value from every provider and passes them to the static provideActionButtonController
 * helper, which calls the module and rejects a null result. create() and the public constructor
 * build identical factories.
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

public final class FTVModuleBase_ProvideActionButtonControllerFactory implements Factory<ActionButtonController> {
  /**
   * Held directly rather than through a Provider, so the same module instance serves every get()
   * call.
   */
  private final FTVModuleBase module;

  private final Provider<MBRequestContextManager> requestContextManagerProvider;

  private final Provider<MBContext> mbContextProvider;

  private final Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  public FTVModuleBase_ProvideActionButtonControllerFactory(
      FTVModuleBase module,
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

  @Override
  public ActionButtonController get() {
    // Nothing is cached here, so every call reaches the module method. Whether dependencies are
    // shared between calls depends on how each provider is scoped.
    return provideActionButtonController(module, requestContextManagerProvider.get(), mbContextProvider.get(), simpleMediaBrowseTaskFactoryProvider.get(), networkMonitorProvider.get(), metricsReporterProvider.get());
  }

  public static FTVModuleBase_ProvideActionButtonControllerFactory create(
      FTVModuleBase module,
      Provider<MBRequestContextManager> requestContextManagerProvider,
      Provider<MBContext> mbContextProvider,
      Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    // Only forwards its arguments to the constructor without validating them, so a null provider
    // surfaces as an exception at get(), not here.
    return new FTVModuleBase_ProvideActionButtonControllerFactory(module, requestContextManagerProvider, mbContextProvider, simpleMediaBrowseTaskFactoryProvider, networkMonitorProvider, metricsReporterProvider);
  }

  public static ActionButtonController provideActionButtonController(
      FTVModuleBase instance, MBRequestContextManager requestContextManager,
      MBContext mbContext,
      SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory,
      NetworkMonitor monitor,
      IMetricsReporter metrics) {
    // checkNotNull throws a NullPointerException carrying this message if the module method
    // returns null, so callers never receive a null controller. Being static, it can be used
    // without a factory instance.
    return Preconditions.checkNotNull(instance.provideActionButtonController(requestContextManager, mbContext, simpleMediaBrowseTaskFactory, monitor, metrics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
