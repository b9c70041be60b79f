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

/**
 * Holds eight raw Providers. Their order in the constructor and create() must match the
 * newInstance parameters, because a swapped pair of raw Providers still compiles and only fails at
 * get().
 */
public final class CDAItemRepository_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider cdaRepositoryProvider;

  private final Provider harmfulAppCheckerProvider;

  private final Provider remoteSettingsProvider;

  private final Provider liveItemCardCacheProvider;

  private final Provider factorySelectorProvider;

  private final Provider itemCardFactoryProvider;

  private final Provider isCraftExperienceEnabledProvider;

  public CDAItemRepository_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8) {
    this.contextProvider = provider;
    this.cdaRepositoryProvider = provider2;
    this.harmfulAppCheckerProvider = provider3;
    this.remoteSettingsProvider = provider4;
    this.liveItemCardCacheProvider = provider5;
    this.factorySelectorProvider = provider6;
    this.itemCardFactoryProvider = provider7;
    this.isCraftExperienceEnabledProvider = provider8;
  }

  public static CDAItemRepository_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8) {
    return new CDAItemRepository_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
  }

  /**
   * Builds the repository directly from ready dependencies, with no providers involved. Callers
   * that already hold the objects, such as tests, can use it.
   */
  public static CDAItemRepository newInstance(Context context, CDARepository cDARepository, HarmfulAppChecker harmfulAppChecker, RemoteSettings remoteSettings, LiveItemCardCache liveItemCardCache, ItemAnalyticsFactorySelectorWrapper itemAnalyticsFactorySelectorWrapper, ItemCardFactory itemCardFactory, StateFlow stateFlow) {
    return new CDAItemRepository(context, cDARepository, harmfulAppChecker, remoteSettings, liveItemCardCache, itemAnalyticsFactorySelectorWrapper, itemCardFactory, stateFlow);
  }

  /**
   * Yields a new CDAItemRepository per call unless the providers cache. The eighth provider must
   * supply the StateFlow named isCraftExperienceEnabled, matching the other repository factories.
   */
  public CDAItemRepository get() {
    return newInstance((Context) this.contextProvider.get(), (CDARepository) this.cdaRepositoryProvider.get(), (HarmfulAppChecker) this.harmfulAppCheckerProvider.get(), (RemoteSettings) this.remoteSettingsProvider.get(), (LiveItemCardCache) this.liveItemCardCacheProvider.get(), (ItemAnalyticsFactorySelectorWrapper) this.factorySelectorProvider.get(), (ItemCardFactory) this.itemCardFactoryProvider.get(), (StateFlow) this.isCraftExperienceEnabledProvider.get());
  }
}
