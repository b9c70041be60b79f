/*
 * Dagger factory that builds a CdaDataSource from a CardConsumerClient, a SleepStateRepository and
 * a LauncherPersistentDatabase. The factory keeps only providers, so no dependency is touched
 * until get(). Each get() call resolves all three in constructor order and builds a new data
 * source. Whether those parts are shared between data sources depends on how each provider is
 * bound. YacRowRepository_Factory accepts a provider of this same CdaDataSource type.
 */
package com.amazon.tv.launcher.navbar.domain.repository;

import com.amazon.firecard.consumer.CardConsumerClient;
import com.amazon.tv.launcher.common.SleepStateRepository;
import com.amazon.tv.launcher.database.LauncherPersistentDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CdaDataSource_Factory implements Factory<CdaDataSource> {
  private final Provider<CardConsumerClient> cardConsumerClientProvider;

  private final Provider<SleepStateRepository> sleepStateRepositoryProvider;

  private final Provider<LauncherPersistentDatabase> launcherPersistentDatabaseProvider;

  public CdaDataSource_Factory(Provider<CardConsumerClient> cardConsumerClientProvider,
      Provider<SleepStateRepository> sleepStateRepositoryProvider,
      Provider<LauncherPersistentDatabase> launcherPersistentDatabaseProvider) {
    this.cardConsumerClientProvider = cardConsumerClientProvider;
    this.sleepStateRepositoryProvider = sleepStateRepositoryProvider;
    this.launcherPersistentDatabaseProvider = launcherPersistentDatabaseProvider;
  }

  @Override
  public CdaDataSource get() {
    // Arguments are evaluated left to right, so if the database provider fails, the client and the
    // sleep state repository have already been resolved.
    return newInstance(cardConsumerClientProvider.get(), sleepStateRepositoryProvider.get(), launcherPersistentDatabaseProvider.get());
  }

  public static CdaDataSource_Factory create(
      Provider<CardConsumerClient> cardConsumerClientProvider,
      Provider<SleepStateRepository> sleepStateRepositoryProvider,
      Provider<LauncherPersistentDatabase> launcherPersistentDatabaseProvider) {
    return new CdaDataSource_Factory(cardConsumerClientProvider, sleepStateRepositoryProvider, launcherPersistentDatabaseProvider);
  }

  public static CdaDataSource newInstance(CardConsumerClient cardConsumerClient,
      SleepStateRepository sleepStateRepository,
      LauncherPersistentDatabase launcherPersistentDatabase) {
    return new CdaDataSource(cardConsumerClient, sleepStateRepository, launcherPersistentDatabase);
  }
}
