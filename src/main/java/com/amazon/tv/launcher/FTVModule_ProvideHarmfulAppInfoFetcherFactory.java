/*
 * Provides a HarmfulAppInfoFetcher to Dagger. The held FTVModule instance receives the launcher's
 * persistent database, remote settings, a metrics reporter, a coroutine context provider and a
 * Context. The constructor stores the five providers without touching them, and each get()
 * resolves them in that order before the module builds the fetcher. The static helper lets callers
 * skip the providers, and it turns a null result into an exception.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.database.LauncherPersistentDatabase;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppInfoFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideHarmfulAppInfoFetcherFactory implements Factory<HarmfulAppInfoFetcher> {
    private final FTVModule module;
    private final Provider<LauncherPersistentDatabase> launcherPersistentDBProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    /**
     * Holds a provider of CoroutineContextProvider, which is itself resolved into an object; the
     * two names differ only by what they wrap.
     */
    private final Provider<CoroutineContextProvider> coroutineContextProvider;
    private final Provider<Context> contextProvider;

    public FTVModule_ProvideHarmfulAppInfoFetcherFactory(FTVModule module, Provider<LauncherPersistentDatabase> launcherPersistentDBProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<CoroutineContextProvider> coroutineContextProvider, Provider<Context> contextProvider) {
        this.module = module;
        this.launcherPersistentDBProvider = launcherPersistentDBProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.coroutineContextProvider = coroutineContextProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Resolution order is database, remote settings, metrics reporter, coroutine context provider,
     * then Context. A dependency that fails to build stops the call before the module is reached.
     */
    @Override
    public HarmfulAppInfoFetcher get() {
        return provideHarmfulAppInfoFetcher(this.module, (LauncherPersistentDatabase) this.launcherPersistentDBProvider.get(), (RemoteSettings) this.remoteSettingsProvider.get(), (IMetricsReporter) this.metricsReporterProvider.get(), (CoroutineContextProvider) this.coroutineContextProvider.get(), (Context) this.contextProvider.get());
    }

    /**
     * Parameters are positional and several share the Provider type, so swapping two of the same
     * kind would still compile; keep this order aligned with the constructor.
     */
    public static FTVModule_ProvideHarmfulAppInfoFetcherFactory create(FTVModule module, Provider<LauncherPersistentDatabase> launcherPersistentDBProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<CoroutineContextProvider> coroutineContextProvider, Provider<Context> contextProvider) {
        return new FTVModule_ProvideHarmfulAppInfoFetcherFactory(module, launcherPersistentDBProvider, remoteSettingsProvider, metricsReporterProvider, coroutineContextProvider, contextProvider);
    }

    /**
     * A null module instance or a null fetcher returned by it both end in a NullPointerException,
     * the latter carrying the quoted message.
     */
    public static HarmfulAppInfoFetcher provideHarmfulAppInfoFetcher(FTVModule instance, LauncherPersistentDatabase launcherPersistentDB, RemoteSettings remoteSettings, IMetricsReporter metricsReporter, CoroutineContextProvider coroutineContextProvider, Context context) {
        return (HarmfulAppInfoFetcher) Preconditions.checkNotNull(instance.provideHarmfulAppInfoFetcher(launcherPersistentDB, remoteSettings, metricsReporter, coroutineContextProvider, context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
