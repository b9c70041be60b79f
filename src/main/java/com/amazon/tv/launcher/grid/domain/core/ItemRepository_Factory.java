/*
 * Builds ItemRepository objects from ten providers. The constructor keeps the providers; get()
 * reads each once, casts the raw result to the matching parameter type and hands them to
 * newInstance(), which calls the ItemRepository constructor in the same order. Several inputs are
 * themselves repositories: a ContinueWatchingItemRepository, an LDSItemRepository and a
 * CDAItemRepository, the last of which CDAItemRepository_Factory in this package can build. The
 * result has the type RowRepository_Factory asks its itemRepositoryProvider for.
 */
package com.amazon.tv.launcher.grid.domain.core;

import android.content.Context;

import com.amazon.tv.analytics.ItemAnalyticsFactorySelectorWrapper;
import com.amazon.tv.launcher.common.MBProxy;
import com.amazon.tv.launcher.grid.domain.ContinueWatchingItemRepository;
import com.amazon.tv.launcher.grid.domain.core.lds.LDSItemRepository;
import com.amazon.tv.launcher.sale.SaleController;
import com.amazon.tv.launcher.util.TileUtils;
import com.google.common.base.Function;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class ItemRepository_Factory implements Factory {
  private final Provider mbProxyProvider;

  private final Provider saleControllerProvider;

  private final Provider factorySelectorProvider;

  private final Provider continueWatchingItemRepositoryProvider;

  private final Provider cdaItemRepositoryProvider;

  /**
   * Supplies a raw Guava Function; its input and output types are not fixed here, so nothing
   * checks them until the function is applied.
   */
  private final Provider saleRowObservableFactoryProvider;

  private final Provider isCraftExperienceEnabledProvider;

  private final Provider ldsItemRepositoryProvider;

  private final Provider tileUtilsProvider;

  private final Provider contextProvider;

  /**
   * Fields are assigned one to one with no null checks; a null provider only fails later, when
   * get() calls it.
   */
  public ItemRepository_Factory(Provider mbProxyProvider, Provider saleControllerProvider, Provider factorySelectorProvider, Provider continueWatchingItemRepositoryProvider, Provider cdaItemRepositoryProvider, Provider saleRowObservableFactoryProvider, Provider isCraftExperienceEnabledProvider, Provider ldsItemRepositoryProvider, Provider tileUtilsProvider, Provider contextProvider) {
    this.mbProxyProvider = mbProxyProvider;
    this.saleControllerProvider = saleControllerProvider;
    this.factorySelectorProvider = factorySelectorProvider;
    this.continueWatchingItemRepositoryProvider = continueWatchingItemRepositoryProvider;
    this.cdaItemRepositoryProvider = cdaItemRepositoryProvider;
    this.saleRowObservableFactoryProvider = saleRowObservableFactoryProvider;
    this.isCraftExperienceEnabledProvider = isCraftExperienceEnabledProvider;
    this.ldsItemRepositoryProvider = ldsItemRepositoryProvider;
    this.tileUtilsProvider = tileUtilsProvider;
    this.contextProvider = contextProvider;
  }

  public static ItemRepository_Factory create(Provider mbProxyProvider, Provider saleControllerProvider, Provider factorySelectorProvider, Provider continueWatchingItemRepositoryProvider, Provider cdaItemRepositoryProvider, Provider saleRowObservableFactoryProvider, Provider isCraftExperienceEnabledProvider, Provider ldsItemRepositoryProvider, Provider tileUtilsProvider, Provider contextProvider) {
    return new ItemRepository_Factory(mbProxyProvider, saleControllerProvider, factorySelectorProvider, continueWatchingItemRepositoryProvider, cdaItemRepositoryProvider, saleRowObservableFactoryProvider, isCraftExperienceEnabledProvider, ldsItemRepositoryProvider, tileUtilsProvider, contextProvider);
  }

  /**
   * Static so the repository can be built from plain objects without providers; keep the argument
   * order in step with the ItemRepository constructor, since get() relies on it.
   */
  public static ItemRepository newInstance(MBProxy mBProxy, SaleController saleController, ItemAnalyticsFactorySelectorWrapper itemAnalyticsFactorySelectorWrapper, ContinueWatchingItemRepository continueWatchingItemRepository, CDAItemRepository cDAItemRepository, Function saleRowObservableFactory, StateFlow isCraftExperienceEnabled, LDSItemRepository lDSItemRepository, TileUtils tileUtils, Context context) {
    return new ItemRepository(mBProxy, saleController, itemAnalyticsFactorySelectorWrapper, continueWatchingItemRepository, cDAItemRepository, saleRowObservableFactory, isCraftExperienceEnabled, lDSItemRepository, tileUtils, context);
  }

  /**
   * Every call builds a new ItemRepository and asks all ten providers again, so one get() includes
   * whatever each provider does, such as building a CDAItemRepository through its own eight
   * providers when backed by CDAItemRepository_Factory. A provider of the wrong type fails here
   * with ClassCastException.
   */
  public ItemRepository get() {
    return newInstance((MBProxy) this.mbProxyProvider.get(), (SaleController) this.saleControllerProvider.get(), (ItemAnalyticsFactorySelectorWrapper) this.factorySelectorProvider.get(), (ContinueWatchingItemRepository) this.continueWatchingItemRepositoryProvider.get(), (CDAItemRepository) this.cdaItemRepositoryProvider.get(), (Function) this.saleRowObservableFactoryProvider.get(), (StateFlow) this.isCraftExperienceEnabledProvider.get(), (LDSItemRepository) this.ldsItemRepositoryProvider.get(), (TileUtils) this.tileUtilsProvider.get(), (Context) this.contextProvider.get());
  }
}
