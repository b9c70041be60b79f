/*
 * Supplies a DiskCleanupTask by handing a context, remote settings and a metrics reporter to the
 * module's provideDatabaseCleanupTask method. The three providers are stored when the factory is
 * built and are resolved again on every get() call, so whether those dependencies are shared
 * instances depends on how their providers are scoped. A null result from the module becomes a
 * NullPointerException and is never returned.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.util.DiskCleanupTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} to provide the instance of a {@link DiskCleanupTask}.
 */
public final class FTVModuleBase_ProvideDatabaseCleanupTaskFactory implements Factory<DiskCleanupTask> {
    /**
     * Module whose instance method builds the task; get() passes it on unchanged each time.
     */
    private final FTVModuleBase module;
    private final Provider<Context> applicationContextProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;

    public FTVModuleBase_ProvideDatabaseCleanupTaskFactory(final FTVModuleBase module, Provider<Context> applicationContextProvider,
                                                           Provider<RemoteSettings> remoteSettingsProvider,
                                                           Provider<IMetricsReporter> metricsReporterProvider) {
        this.module = module;
        this.applicationContextProvider = applicationContextProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.metricsReporterProvider = metricsReporterProvider;
    }

    public static FTVModuleBase_ProvideDatabaseCleanupTaskFactory create(FTVModuleBase module, Provider<Context> applicationContextProvider,
                                                                         Provider<RemoteSettings> remoteSettingsProvider,
                                                                         Provider<IMetricsReporter> metricsReporterProvider) {
        return new FTVModuleBase_ProvideDatabaseCleanupTaskFactory(module, applicationContextProvider, remoteSettingsProvider, metricsReporterProvider);
    }

    @Override
    public DiskCleanupTask get() {
        // The three providers are resolved left to right before the module is called, so a
        // provider that throws stops the call before any task is built.
        return provideDatabaseCleanupTask(module, applicationContextProvider.get(), remoteSettingsProvider.get(), metricsReporterProvider.get());
    }

    /**
     * Can be called with dependencies that are already resolved; get() goes through it so both
     * paths share the same null check.
     */
    public static DiskCleanupTask provideDatabaseCleanupTask(FTVModuleBase module, Context context, RemoteSettings remoteSettings, IMetricsReporter metricsReporter) {
        // checkNotNull throws a NullPointerException with this message when the module returns
        // null, so callers never get a null task.
        return Preconditions.checkNotNull(module.provideDatabaseCleanupTask(context, remoteSettings, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
