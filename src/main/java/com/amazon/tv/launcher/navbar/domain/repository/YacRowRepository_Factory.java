/*
 * Dagger factory that builds YacRowRepository, which has the widest set of dependencies here. Nine
 * providers are stored unresolved, and get() pulls one value from each, in constructor order, and
 * passes them to newInstance. Every call therefore produces a new repository with freshly resolved
 * parts. CdaDataSource, ProfileDataRepository, YacRowCache and CardConverter each have a factory
 * in these packages. When those bindings point at those factories, resolving one repository builds
 * a data source, a profile repository, a cache and a converter in turn.
 */
package com.amazon.tv.launcher.navbar.domain.repository;

import com.amazon.firecard.consumer.CardConsumerClient;
import com.amazon.tv.analytics.ItemAnalyticsFactorySelectorWrapper;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.navbar.domain.converter.CardConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class YacRowRepository_Factory implements Factory<YacRowRepository> {
  private final Provider<CdaDataSource> dataSourceProvider;

  private final Provider<ProfileDataRepository> profileDataRepositoryProvider;

  /**
   * CdaDataSource also takes a CardConsumerClient, so one repository can reach a client both
   * directly and through its data source; whether these are one object depends on the binding.
   */
  private final Provider<CardConsumerClient> cardConsumerClientProvider;

  private final Provider<YacRowCache> yacRowCacheProvider;

  private final Provider<CardConverter> cardConverterProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<ItemAnalyticsFactorySelectorWrapper> factorySelectorProvider;

  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  /**
   * Typed as a raw StateFlow, so the compiler checks no element type; the repository receives the
   * flow object itself, not its current value.
   */
  private final Provider<StateFlow> isCraftExperienceEnabledProvider;

  public YacRowRepository_Factory(Provider<CdaDataSource> dataSourceProvider,
      Provider<ProfileDataRepository> profileDataRepositoryProvider,
      Provider<CardConsumerClient> cardConsumerClientProvider,
      Provider<YacRowCache> yacRowCacheProvider, Provider<CardConverter> cardConverterProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<ItemAnalyticsFactorySelectorWrapper> factorySelectorProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<StateFlow> isCraftExperienceEnabledProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.profileDataRepositoryProvider = profileDataRepositoryProvider;
    this.cardConsumerClientProvider = cardConsumerClientProvider;
    this.yacRowCacheProvider = yacRowCacheProvider;
    this.cardConverterProvider = cardConverterProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.factorySelectorProvider = factorySelectorProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.isCraftExperienceEnabledProvider = isCraftExperienceEnabledProvider;
  }

  @Override
  public YacRowRepository get() {
    // Providers are resolved in the argument order shown, data source first and the craft flag
    // flow last, so a provider that throws stops the later ones from being asked.
    return newInstance(dataSourceProvider.get(), profileDataRepositoryProvider.get(), cardConsumerClientProvider.get(), yacRowCacheProvider.get(), cardConverterProvider.get(), metricsReporterProvider.get(), factorySelectorProvider.get(), coroutineContextProvider.get(), isCraftExperienceEnabledProvider.get());
  }

  public static YacRowRepository_Factory create(Provider<CdaDataSource> dataSourceProvider,
      Provider<ProfileDataRepository> profileDataRepositoryProvider,
      Provider<CardConsumerClient> cardConsumerClientProvider,
      Provider<YacRowCache> yacRowCacheProvider, Provider<CardConverter> cardConverterProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<ItemAnalyticsFactorySelectorWrapper> factorySelectorProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<StateFlow> isCraftExperienceEnabledProvider) {
    return new YacRowRepository_Factory(dataSourceProvider, profileDataRepositoryProvider, cardConsumerClientProvider, yacRowCacheProvider, cardConverterProvider, metricsReporterProvider, factorySelectorProvider, coroutineContextProvider, isCraftExperienceEnabledProvider);
  }

  /**
   * Every parameter type is distinct, so reordering arguments here or in the constructor fails to
   * compile rather than mixing up dependencies.
   */
  public static YacRowRepository newInstance(CdaDataSource dataSource,
      ProfileDataRepository profileDataRepository, CardConsumerClient cardConsumerClient,
      YacRowCache yacRowCache, CardConverter cardConverter, IMetricsReporter metricsReporter,
      ItemAnalyticsFactorySelectorWrapper factorySelector,
      CoroutineContextProvider coroutineContextProvider, StateFlow isCraftExperienceEnabled) {
    return new YacRowRepository(dataSource, profileDataRepository, cardConsumerClient, yacRowCache, cardConverter, metricsReporter, factorySelector, coroutineContextProvider, isCraftExperienceEnabled);
  }
}
