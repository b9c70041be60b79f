/*
 * Dagger factory for the BenefitIdToReferenceFetchController binding of MediaBrowseInternalModule.
 * It keeps the module and four providers. Each get() pulls a value from every provider, in the
 * order context, MBContext, task factory, network monitor, and passes them to the static provide
 * method, which invokes the module and rejects a null result. This class caches nothing, so each
 * get() runs the module method again; singleton scoping has to come from a caller that caches the
 * result.
 */
package com.amazon.tv.mediabrowse;

import android.content.Context;

import com.amazon.tv.launcher.deeplink.loaders.BenefitIdToReferenceFetchController;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowseInternalModule_ProvideBenefitIdToReferenceFetchControllerFactory implements Factory<BenefitIdToReferenceFetchController> {
  private final MediaBrowseInternalModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MBContext> mbContextProvider;

  private final Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  /**
   * Providers are stored, not resolved, so no dependency is built until get() is called.
   */
  public MediaBrowseInternalModule_ProvideBenefitIdToReferenceFetchControllerFactory(
      MediaBrowseInternalModule module, Provider<Context> contextProvider,
      Provider<MBContext> mbContextProvider,
      Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mbContextProvider = mbContextProvider;
    this.simpleMediaBrowseTaskFactoryProvider = simpleMediaBrowseTaskFactoryProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  /**
   * Static creation path equivalent to the constructor, taking the same arguments in the same
   * order.
   */
  public static MediaBrowseInternalModule_ProvideBenefitIdToReferenceFetchControllerFactory create(
      MediaBrowseInternalModule module, Provider<Context> contextProvider,
      Provider<MBContext> mbContextProvider,
      Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new MediaBrowseInternalModule_ProvideBenefitIdToReferenceFetchControllerFactory(module, contextProvider, mbContextProvider, simpleMediaBrowseTaskFactoryProvider, networkMonitorProvider);
  }

  public static BenefitIdToReferenceFetchController provideBenefitIdToReferenceFetchController(
      MediaBrowseInternalModule module, Context context, MBContext mbContext,
      SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory, NetworkMonitor networkMonitor) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(module.provideBenefitIdToReferenceFetchController(context, mbContext, simpleMediaBrowseTaskFactory, networkMonitor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BenefitIdToReferenceFetchController get() {
    // Every call resolves all four providers before the module method runs, so a failure in any of
    // them stops construction here.
    return provideBenefitIdToReferenceFetchController(module, contextProvider.get(), mbContextProvider.get(), simpleMediaBrowseTaskFactoryProvider.get(), networkMonitorProvider.get());
  }
}
