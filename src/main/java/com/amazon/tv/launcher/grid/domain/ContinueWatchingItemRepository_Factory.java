/*
 * Dagger factory that pairs a continue-watching item database with a metrics reporter to construct
 * a ContinueWatchingItemRepository. get asks both providers for instances and passes them to
 * newInstance in database-then-reporter order.
 */
package com.amazon.tv.launcher.grid.domain;

import com.amazon.tv.alberto.db.ContinueWatchingItemDatabase;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContinueWatchingItemRepository_Factory implements Factory<ContinueWatchingItemRepository> {
    private final Provider<ContinueWatchingItemDatabase> continueWatchingItemDatabaseProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;

    public ContinueWatchingItemRepository_Factory(Provider<ContinueWatchingItemDatabase> continueWatchingItemDatabaseProvider, Provider<IMetricsReporter> metricsReporterProvider) {
        this.continueWatchingItemDatabaseProvider = continueWatchingItemDatabaseProvider;
        this.metricsReporterProvider = metricsReporterProvider;
    }

    @Override
    public ContinueWatchingItemRepository get() {
        // Returns a new repository on every call; whether the database instance is shared depends
        // on how its provider is scoped.
        return newInstance(this.continueWatchingItemDatabaseProvider.get(), this.metricsReporterProvider.get());
    }

    public static ContinueWatchingItemRepository_Factory create(Provider<ContinueWatchingItemDatabase> continueWatchingItemDatabaseProvider, Provider<IMetricsReporter> metricsReporterProvider) {
        return new ContinueWatchingItemRepository_Factory(continueWatchingItemDatabaseProvider, metricsReporterProvider);
    }

    /**
     * Takes the two dependencies in the same order as the repository constructor, so it can be
     * used without providers.
     */
    public static ContinueWatchingItemRepository newInstance(ContinueWatchingItemDatabase continueWatchingItemDatabase, IMetricsReporter metricsReporter) {
        return new ContinueWatchingItemRepository(continueWatchingItemDatabase, metricsReporter);
    }
}
