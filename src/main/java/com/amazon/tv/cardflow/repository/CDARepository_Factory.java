/*
 * Builds CDARepository instances for dependency injection. It holds one Provider for each of the
 * repository's five collaborators, and on every get() it asks each provider for a value and passes
 * the values, in constructor order, to CDARepository. create() only wraps the providers into a
 * factory. newInstance() builds from dependencies that are already resolved, and get() uses it
 * too, so both share one construction path.
 */
package com.amazon.tv.cardflow.repository;

import com.amazon.firecard.consumer.CardConsumerClient;
import com.amazon.tv.cardflow.CdaProducerReceiverRepository;
import com.amazon.tv.launcher.navbar.domain.converter.CardConverter;
import com.amazon.tv.launcher.navbar.domain.repository.CdaDataSource;
import com.amazon.tv.launcher.navbar.domain.repository.ProfileDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CDARepository_Factory implements Factory<CDARepository> {
  /**
   * Providers are stored unresolved, and none of them is queried until get() runs.
   */
  private final Provider<CdaDataSource> dataSourceProvider;

  private final Provider<ProfileDataRepository> profileDataRepositoryProvider;

  private final Provider<CardConsumerClient> cardConsumerClientProvider;

  private final Provider<CardConverter> cardConverterProvider;

  private final Provider<CdaProducerReceiverRepository> cdaProducerReceiverRepositoryProvider;

  public CDARepository_Factory(Provider<CdaDataSource> dataSourceProvider,
      Provider<ProfileDataRepository> profileDataRepositoryProvider,
      Provider<CardConsumerClient> cardConsumerClientProvider,
      Provider<CardConverter> cardConverterProvider,
      Provider<CdaProducerReceiverRepository> cdaProducerReceiverRepositoryProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.profileDataRepositoryProvider = profileDataRepositoryProvider;
    this.cardConsumerClientProvider = cardConsumerClientProvider;
    this.cardConverterProvider = cardConverterProvider;
    this.cdaProducerReceiverRepositoryProvider = cdaProducerReceiverRepositoryProvider;
  }

  @Override
  public CDARepository get() {
    // Each call resolves all five providers again and builds a new repository, so this factory
    // never caches the result. Whether the collaborators themselves are shared depends on how each
    // provider scopes its values.
    return newInstance(dataSourceProvider.get(), profileDataRepositoryProvider.get(), cardConsumerClientProvider.get(), cardConverterProvider.get(), cdaProducerReceiverRepositoryProvider.get());
  }

  /**
   * Static entry point that stores the given providers without calling any of them.
   */
  public static CDARepository_Factory create(Provider<CdaDataSource> dataSourceProvider,
      Provider<ProfileDataRepository> profileDataRepositoryProvider,
      Provider<CardConsumerClient> cardConsumerClientProvider,
      Provider<CardConverter> cardConverterProvider,
      Provider<CdaProducerReceiverRepository> cdaProducerReceiverRepositoryProvider) {
    return new CDARepository_Factory(dataSourceProvider, profileDataRepositoryProvider, cardConsumerClientProvider, cardConverterProvider, cdaProducerReceiverRepositoryProvider);
  }

  /**
   * Constructs the repository directly from concrete values, with no Provider lookup.
   */
  public static CDARepository newInstance(CdaDataSource dataSource,
      ProfileDataRepository profileDataRepository, CardConsumerClient cardConsumerClient,
      CardConverter cardConverter,
      CdaProducerReceiverRepository cdaProducerReceiverRepository) {
    return new CDARepository(dataSource, profileDataRepository, cardConsumerClient, cardConverter, cdaProducerReceiverRepository);
  }
}
