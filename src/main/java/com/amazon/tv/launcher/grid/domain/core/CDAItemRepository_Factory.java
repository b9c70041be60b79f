/*
 * Builds CDAItemRepository objects from eight providers, one per constructor parameter. The
 * constructor stores the providers in fields; get() pulls one value from each, casts it, and
 * passes them to newInstance() in constructor order. newInstance() is static, so a caller that
 * already holds the dependencies can build the repository without providers. An object made here
 * matches the CDAItemRepository parameter that ItemRepository_Factory.newInstance() takes.
 */
package com.amazon.tv.launcher.grid.domain.core;

import android.content.Context;

import com.amazon.tv.analytics.ItemAnalyticsFactorySelectorWrapper;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.cardflow.repository.CDARepository;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.data.cda.ItemCardFactory;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class CDAItemRepository_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider cdaRepositoryProvider;

  private final Provider harmfulAppCheckerProvider;

  private final Provider remoteSettingsProvider;

  private final Provider liveItemCardCacheProvider;

  private final Provider factorySelectorProvider;

  private final Provider itemCardFactoryProvider;

  /**
   * Must yield a StateFlow; RowRepository_Factory and ItemRepository_Factory take the same kind of
   * flow, but whether they share one flow is decided by the providers, not here.
   */
  private final Provider isCraftExperienceEnabledProvider;

  public CDAItemRepository_Factory(Provider contextProvider, Provider cdaRepositoryProvider, Provider harmfulAppCheckerProvider, Provider remoteSettingsProvider, Provider liveItemCardCacheProvider, Provider factorySelectorProvider, Provider itemCardFactoryProvider, Provider isCraftExperienceEnabledProvider) {
    this.contextProvider = contextProvider;
    this.cdaRepositoryProvider = cdaRepositoryProvider;
    this.harmfulAppCheckerProvider = harmfulAppCheckerProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.liveItemCardCacheProvider = liveItemCardCacheProvider;
    this.factorySelectorProvider = factorySelectorProvider;
    this.itemCardFactoryProvider = itemCardFactoryProvider;
    this.isCraftExperienceEnabledProvider = isCraftExperienceEnabledProvider;
  }

  public static CDAItemRepository_Factory create(Provider contextProvider, Provider cdaRepositoryProvider, Provider harmfulAppCheckerProvider, Provider remoteSettingsProvider, Provider liveItemCardCacheProvider, Provider factorySelectorProvider, Provider itemCardFactoryProvider, Provider isCraftExperienceEnabledProvider) {
    return new CDAItemRepository_Factory(contextProvider, cdaRepositoryProvider, harmfulAppCheckerProvider, remoteSettingsProvider, liveItemCardCacheProvider, factorySelectorProvider, itemCardFactoryProvider, isCraftExperienceEnabledProvider);
  }

  /**
   * Arguments are forwarded by position, so their order must match the CDAItemRepository
   * constructor; nothing here checks for null, so a null argument reaches the constructor as is.
   */
  public static CDAItemRepository newInstance(Context context, CDARepository cDARepository, HarmfulAppChecker harmfulAppChecker, RemoteSettings remoteSettings, LiveItemCardCache liveItemCardCache, ItemAnalyticsFactorySelectorWrapper itemAnalyticsFactorySelectorWrapper, ItemCardFactory itemCardFactory, StateFlow isCraftExperienceEnabled) {
    return new CDAItemRepository(context, cDARepository, harmfulAppChecker, remoteSettings, liveItemCardCache, itemAnalyticsFactorySelectorWrapper, itemCardFactory, isCraftExperienceEnabled);
  }

  /**
   * Each call reads all eight providers anew, in field order, and builds a fresh repository; a
   * provider supplying an object of another type makes the matching cast throw ClassCastException
   * before the constructor runs.
   */
  public CDAItemRepository get() {
    return newInstance((Context) this.contextProvider.get(), (CDARepository) this.cdaRepositoryProvider.get(), (HarmfulAppChecker) this.harmfulAppCheckerProvider.get(), (RemoteSettings) this.remoteSettingsProvider.get(), (LiveItemCardCache) this.liveItemCardCacheProvider.get(), (ItemAnalyticsFactorySelectorWrapper) this.factorySelectorProvider.get(), (ItemCardFactory) this.itemCardFactoryProvider.get(), (StateFlow) this.isCraftExperienceEnabledProvider.get());
  }
}
