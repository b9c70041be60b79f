/*
 * Creates ItemCardContextMenuDataSource instances for Dagger from a Context, a LiveItemCardCache
 * and a CoroutineContextProvider. The three providers are stored at construction. get resolves
 * them in that order and passes them to newInstance, the single place that calls the data source
 * constructor.
 */
package com.amazon.tv.launcher.contextmenu.domain;

import android.content.Context;

import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemCardContextMenuDataSource_Factory implements Factory<ItemCardContextMenuDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<LiveItemCardCache> liveItemCardCacheProvider;

  /**
   * Despite its name, this field is the Provider wrapper, not the CoroutineContextProvider itself;
   * get unwraps it before construction.
   */
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  public ItemCardContextMenuDataSource_Factory(Provider<Context> contextProvider,
      Provider<LiveItemCardCache> liveItemCardCacheProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    this.contextProvider = contextProvider;
    this.liveItemCardCacheProvider = liveItemCardCacheProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public ItemCardContextMenuDataSource get() {
    return newInstance(contextProvider.get(), liveItemCardCacheProvider.get(), coroutineContextProvider.get());
  }

  public static ItemCardContextMenuDataSource_Factory create(Provider<Context> contextProvider,
      Provider<LiveItemCardCache> liveItemCardCacheProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    return new ItemCardContextMenuDataSource_Factory(contextProvider, liveItemCardCacheProvider, coroutineContextProvider);
  }

  /**
   * Called by get, and also available to callers that already hold all three dependencies.
   */
  public static ItemCardContextMenuDataSource newInstance(Context context,
      LiveItemCardCache liveItemCardCache, CoroutineContextProvider coroutineContextProvider) {
    return new ItemCardContextMenuDataSource(context, liveItemCardCache, coroutineContextProvider);
  }
}
