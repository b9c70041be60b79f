/*
 * Builds a SmartlistController for Dagger by calling provideSmartlistController on the held
 * FTVModuleBase instance. Its inputs are a request context manager, an MBContext, a media-browse
 * task factory and a NetworkMonitor, each taken from its provider. The static
 * provideSmartlistController is the shared end point: get() reaches it after resolving the
 * providers, and other callers can reach it directly with objects they already have. The factory
 * keeps no built controller between calls.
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

public final class FTVModuleBase_ProvideSmartlistControllerFactory implements Factory<SmartlistController> {
  /**
   * The module whose instance method does the building; it is fixed at construction and used by
   * every get().
   */
  private final FTVModuleBase module;

  private final Provider<MBRequestContextManager> requestContextManagerProvider;

  private final Provider<MBContext> mbContextProvider;

  private final Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public FTVModuleBase_ProvideSmartlistControllerFactory(FTVModuleBase module, Provider<MBRequestContextManager> requestContextManagerProvider, Provider<MBContext> mbContextProvider, Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider, Provider<NetworkMonitor> networkMonitorProvider) {
    this.module = module;
    this.requestContextManagerProvider = requestContextManagerProvider;
    this.mbContextProvider = mbContextProvider;
    this.simpleMediaBrowseTaskFactoryProvider = simpleMediaBrowseTaskFactoryProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public SmartlistController get() {
    // Providers are resolved left to right in constructor order; an exception from one leaves the
    // later ones unasked and the module uncalled.
    return provideSmartlistController(module, requestContextManagerProvider.get(), mbContextProvider.get(), simpleMediaBrowseTaskFactoryProvider.get(), networkMonitorProvider.get());
  }

  public static FTVModuleBase_ProvideSmartlistControllerFactory create(FTVModuleBase module, Provider<MBRequestContextManager> requestContextManagerProvider, Provider<MBContext> mbContextProvider, Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider, Provider<NetworkMonitor> networkMonitorProvider) {
    return new FTVModuleBase_ProvideSmartlistControllerFactory(module, requestContextManagerProvider, mbContextProvider, simpleMediaBrowseTaskFactoryProvider, networkMonitorProvider);
  }

  public static SmartlistController provideSmartlistController(FTVModuleBase instance,
      MBRequestContextManager requestContextManager, MBContext mbContext,
      SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory,
      NetworkMonitor networkMonitor) {
    // A null controller is turned into a NullPointerException with this message before it can be
    // injected.
    return Preconditions.checkNotNull(instance.provideSmartlistController(requestContextManager, mbContext, simpleMediaBrowseTaskFactory, networkMonitor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
