/*
 * Provides the DiskCleanupTask by resolving a Context, RemoteSettings and an IMetricsReporter and
 * passing them to FTVModule.provideDatabaseCleanupTask. Unlike the continue-watching cleanup
 * factory, get() resolves all three dependencies eagerly. Each provider's get() therefore runs
 * before the task exists.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.util.DiskCleanupTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideDatabaseCleanupTaskFactory implements Factory<DiskCleanupTask> {
    private final Provider<Context> contextProvider;
    private final FTVModule module;
    /**
     * Although it is named for remote metrics, this field is typed as the plain IMetricsReporter,
     * and it fills the reporter argument of the module method.
     */
    private final Provider<IMetricsReporter> remoteMetricsReporterProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    public FTVModule_ProvideDatabaseCleanupTaskFactory(FTVModule module, Provider<Context> contextProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<IMetricsReporter> remoteMetricsReporterProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.remoteMetricsReporterProvider = remoteMetricsReporterProvider;
    }

    public static FTVModule_ProvideDatabaseCleanupTaskFactory create(FTVModule module, Provider<Context> contextProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<IMetricsReporter> remoteMetricsReporterProvider) {
        return new FTVModule_ProvideDatabaseCleanupTaskFactory(module, contextProvider, remoteSettingsProvider, remoteMetricsReporterProvider);
    }

    /**
     * The argument order must match FTVModule.provideDatabaseCleanupTask: context, then settings,
     * then reporter.
     */
    public static DiskCleanupTask provideDatabaseCleanupTask(FTVModule module, Context context, RemoteSettings remoteSettings, IMetricsReporter remoteMetricsReporter) {
        return (DiskCleanupTask) Preconditions.checkNotNull(module.provideDatabaseCleanupTask(context, remoteSettings, remoteMetricsReporter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public DiskCleanupTask get() {
        // The providers are queried left to right, so the Context is resolved first. An exception
        // from any of them stops construction before the module method is called.
        return provideDatabaseCleanupTask(this.module, this.contextProvider.get(), this.remoteSettingsProvider.get(), this.remoteMetricsReporterProvider.get());
    }
}
