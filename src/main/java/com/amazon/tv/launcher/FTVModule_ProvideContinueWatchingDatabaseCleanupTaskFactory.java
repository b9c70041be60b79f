/*
 * Supplies ContinueWatchingDatabaseCleanupTask instances by delegating to
 * FTVModule.provideContinueWatchingDatabaseCleanupTask. The factory holds the module and three
 * providers. get() resolves the database eagerly but hands RemoteSettings and IMetricsReporter
 * over as Lazy wrappers, so those two are only resolved when the task first asks for them. The
 * static provide method applies the same null check for callers that already hold the arguments.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.alberto.db.ContinueWatchingItemDatabase;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.util.ContinueWatchingDatabaseCleanupTask;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideContinueWatchingDatabaseCleanupTaskFactory implements Factory<ContinueWatchingDatabaseCleanupTask> {
    private final Provider<ContinueWatchingItemDatabase> continueWatchingItemDatabaseProvider;
    private final FTVModule module;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    /**
     * The parameter order here (settings, metrics, database) differs from the field order, and
     * create() passes arguments through in this same order.
     */
    public FTVModule_ProvideContinueWatchingDatabaseCleanupTaskFactory(FTVModule module, Provider<RemoteSettings> remoteSettingsProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<ContinueWatchingItemDatabase> continueWatchingItemDatabaseProvider) {
        this.module = module;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.continueWatchingItemDatabaseProvider = continueWatchingItemDatabaseProvider;
    }

    public static FTVModule_ProvideContinueWatchingDatabaseCleanupTaskFactory create(FTVModule module, Provider<RemoteSettings> remoteSettingsProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<ContinueWatchingItemDatabase> continueWatchingItemDatabaseProvider) {
        return new FTVModule_ProvideContinueWatchingDatabaseCleanupTaskFactory(module, remoteSettingsProvider, metricsReporterProvider, continueWatchingItemDatabaseProvider);
    }

    public static ContinueWatchingDatabaseCleanupTask provideContinueWatchingDatabaseCleanupTask(FTVModule module, Lazy<RemoteSettings> remoteSettings, Lazy<IMetricsReporter> metricsReporter, ContinueWatchingItemDatabase continueWatchingItemDatabase) {
        // Preconditions.checkNotNull throws NullPointerException with this message when the module
        // method returns null, so a null never reaches an injection site.
        return (ContinueWatchingDatabaseCleanupTask) Preconditions.checkNotNull(module.provideContinueWatchingDatabaseCleanupTask(remoteSettings, metricsReporter, continueWatchingItemDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public ContinueWatchingDatabaseCleanupTask get() {
        // DoubleCheck.lazy wraps each provider so that its get() runs at most once, on the first
        // Lazy.get(). A fresh pair of Lazy objects is made on each call, so two tasks built here
        // do not share memoized values. Nothing here caches the task, so every call builds a new
        // one.
        return provideContinueWatchingDatabaseCleanupTask(this.module, DoubleCheck.lazy(this.remoteSettingsProvider), DoubleCheck.lazy(this.metricsReporterProvider), this.continueWatchingItemDatabaseProvider.get());
    }
}
