/*
 * Supplies a PreviewVideosFetchController that FTVModule builds from a Context, an
 * MBRequestContextManager, an MBContext, a SimpleMediaBrowseTaskFactory and a NetworkMonitor. The
 * five inputs are held as providers. get resolves them and hands them, with the module, to the
 * static providePreviewVideosFetchController, which calls the module and refuses a null result.
 * Nothing is cached here, so each get returns whatever the module produces for that call.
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

public final class FTVModule_ProvidePreviewVideosFetchControllerFactory implements Factory<PreviewVideosFetchController> {
  private final FTVModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MBRequestContextManager> requestContextManagerProvider;

  private final Provider<MBContext> mbContextProvider;

  private final Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public FTVModule_ProvidePreviewVideosFetchControllerFactory(FTVModule module,
      Provider<Context> contextProvider,
      Provider<MBRequestContextManager> requestContextManagerProvider,
      Provider<MBContext> mbContextProvider,
      Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    // The constructor only assigns fields and calls no provider, so building the factory creates
    // none of the media browse objects.
    this.module = module;
    this.contextProvider = contextProvider;
    this.requestContextManagerProvider = requestContextManagerProvider;
    this.mbContextProvider = mbContextProvider;
    this.simpleMediaBrowseTaskFactoryProvider = simpleMediaBrowseTaskFactoryProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public PreviewVideosFetchController get() {
    // Providers are called left to right: context, request context manager, MBContext, task
    // factory, then network monitor. If one throws, the later providers are not asked.
    return providePreviewVideosFetchController(module, contextProvider.get(), requestContextManagerProvider.get(), mbContextProvider.get(), simpleMediaBrowseTaskFactoryProvider.get(), networkMonitorProvider.get());
  }

  public static FTVModule_ProvidePreviewVideosFetchControllerFactory create(FTVModule module,
      Provider<Context> contextProvider,
      Provider<MBRequestContextManager> requestContextManagerProvider,
      Provider<MBContext> mbContextProvider,
      Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new FTVModule_ProvidePreviewVideosFetchControllerFactory(module, contextProvider, requestContextManagerProvider, mbContextProvider, simpleMediaBrowseTaskFactoryProvider, networkMonitorProvider);
  }

  public static PreviewVideosFetchController providePreviewVideosFetchController(FTVModule instance,
      Context context, MBRequestContextManager mbRequestContextManager, MBContext mbContext,
      SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory, NetworkMonitor networkMonitor) {
    // A null from the module becomes a NullPointerException with this message, so consumers never
    // receive a null controller through this path.
    return Preconditions.checkNotNull(instance.providePreviewVideosFetchController(context, mbRequestContextManager, mbContext, simpleMediaBrowseTaskFactory, networkMonitor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
