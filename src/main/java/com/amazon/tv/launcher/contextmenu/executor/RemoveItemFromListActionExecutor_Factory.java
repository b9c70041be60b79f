/*
 * Builds RemoveItemFromListActionExecutor instances from three providers: a SmartlistManager, a
 * MediaBrowseCacheContext and an MBProxy. The constructor only stores them. get() resolves all
 * three in that order and hands them to newInstance, which creates a new executor on each call.
 */
package com.amazon.tv.launcher.contextmenu.executor;

import com.amazon.tv.launcher.common.MBProxy;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveItemFromListActionExecutor_Factory implements Factory<RemoveItemFromListActionExecutor> {
  private final Provider<SmartlistManager> smartlistManagerProvider;

  private final Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider;

  private final Provider<MBProxy> mbProxyProvider;

  public RemoveItemFromListActionExecutor_Factory(
      Provider<SmartlistManager> smartlistManagerProvider,
      Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider,
      Provider<MBProxy> mbProxyProvider) {
    this.smartlistManagerProvider = smartlistManagerProvider;
    this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
    this.mbProxyProvider = mbProxyProvider;
  }

  @Override
  public RemoveItemFromListActionExecutor get() {
    // If the cache context provider throws, the smartlist manager has already been requested and
    // the proxy provider is never called.
    return newInstance(smartlistManagerProvider.get(), mediaBrowseCacheContextProvider.get(), mbProxyProvider.get());
  }

  public static RemoveItemFromListActionExecutor_Factory create(
      Provider<SmartlistManager> smartlistManagerProvider,
      Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider,
      Provider<MBProxy> mbProxyProvider) {
    return new RemoveItemFromListActionExecutor_Factory(smartlistManagerProvider, mediaBrowseCacheContextProvider, mbProxyProvider);
  }

  public static RemoveItemFromListActionExecutor newInstance(SmartlistManager smartlistManager,
      MediaBrowseCacheContext mediaBrowseCacheContext, MBProxy mbProxy) {
    // Arguments are passed by position in the constructor's order: smartlist manager, cache
    // context, then proxy.
    return new RemoveItemFromListActionExecutor(smartlistManager, mediaBrowseCacheContext, mbProxy);
  }
}
