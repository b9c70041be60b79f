/*
 * Supplies a PreviewVideosFetchController by giving the FTVModuleBase instance five values: a
 * Context, an MBRequestContextManager, an MBContext, a SimpleMediaBrowseTaskFactory and a
 * NetworkMonitor. The five providers are stored at construction and resolved only when get runs,
 * in the order of the module method's parameters. The result is checked for null before it is
 * returned. create and the constructor build identical factories, and the static
 * providePreviewVideosFetchController serves callers that already hold resolved values.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.ui.video.PreviewVideosFetchController;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvidePreviewVideosFetchControllerFactory implements Factory<PreviewVideosFetchController> {
  /**
   * An instance is required because providePreviewVideosFetchController is called on the module
   * object, unlike the static module method used for PlaybackManager.
   */
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  private final Provider<MBRequestContextManager> requestContextManagerProvider;

  private final Provider<MBContext> mbContextProvider;

  private final Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public FTVModuleBase_ProvidePreviewVideosFetchControllerFactory(FTVModuleBase module,
      Provider<Context> contextProvider,
      Provider<MBRequestContextManager> requestContextManagerProvider,
      Provider<MBContext> mbContextProvider,
      Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.requestContextManagerProvider = requestContextManagerProvider;
    this.mbContextProvider = mbContextProvider;
    this.simpleMediaBrowseTaskFactoryProvider = simpleMediaBrowseTaskFactoryProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public PreviewVideosFetchController get() {
    // Every call resolves all five providers and invokes the module again. Whether callers see the
    // same controller depends on the module and the providers' scopes, not on this factory.
    return providePreviewVideosFetchController(module, contextProvider.get(), requestContextManagerProvider.get(), mbContextProvider.get(), simpleMediaBrowseTaskFactoryProvider.get(), networkMonitorProvider.get());
  }

  public static FTVModuleBase_ProvidePreviewVideosFetchControllerFactory create(
      FTVModuleBase module, Provider<Context> contextProvider,
      Provider<MBRequestContextManager> requestContextManagerProvider,
      Provider<MBContext> mbContextProvider,
      Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    // Arguments are forwarded unchanged. Each has a distinct provider type, so a misordered call
    // does not compile.
    return new FTVModuleBase_ProvidePreviewVideosFetchControllerFactory(module, contextProvider, requestContextManagerProvider, mbContextProvider, simpleMediaBrowseTaskFactoryProvider, networkMonitorProvider);
  }

  public static PreviewVideosFetchController providePreviewVideosFetchController(
      FTVModuleBase instance, Context context,
      MBRequestContextManager requestContextManager, MBContext mbContext,
      SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory, NetworkMonitor networkMonitor) {
    // A null controller from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePreviewVideosFetchController(context, requestContextManager, mbContext, simpleMediaBrowseTaskFactory, networkMonitor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
