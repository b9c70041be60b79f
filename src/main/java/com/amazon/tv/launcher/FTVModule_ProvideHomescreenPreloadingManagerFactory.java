/*
 * Assembles a HomescreenPreloadingManager through the held FTVModule instance. Its inputs are a
 * Context, a service controller, a metrics reporter, remote settings, a smartlist manager, a
 * ResourceCachingSystem used as a video URL cache and a presentation config. The seven providers
 * are stored by the constructor and resolved only inside get(), then the static helper calls the
 * module and rejects a null result.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.HomescreenPreloadingManager;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideHomescreenPreloadingManagerFactory implements Factory<HomescreenPreloadingManager> {
    /**
     * Fields are declared in a different order from the constructor parameters. Only the
     * constructor and get() order matter for wiring.
     */
    private final Provider<Context> contextProvider;
    private final FTVModule module;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<PresentationConfig> presentationConfigProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<ServiceController> serviceControllerProvider;
    private final Provider<SmartlistManager> smartlistManagerProvider;
    /**
     * Typed only as ResourceCachingSystem, so which cache instance arrives here is decided by how
     * this factory is created, not by this class.
     */
    private final Provider<ResourceCachingSystem> videoUrlCacheProvider;

    public FTVModule_ProvideHomescreenPreloadingManagerFactory(FTVModule module, Provider<Context> contextProvider, Provider<ServiceController> serviceControllerProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<SmartlistManager> smartlistManagerProvider, Provider<ResourceCachingSystem> videoUrlCacheProvider, Provider<PresentationConfig> presentationConfigProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.serviceControllerProvider = serviceControllerProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.smartlistManagerProvider = smartlistManagerProvider;
        this.videoUrlCacheProvider = videoUrlCacheProvider;
        this.presentationConfigProvider = presentationConfigProvider;
    }

    /**
     * Providers are resolved in constructor order: Context, service controller, metrics reporter,
     * remote settings, smartlist manager, video URL cache, presentation config. The result is
     * never stored, so each call builds through the module again.
     */
    @Override
    public HomescreenPreloadingManager get() {
        return provideHomescreenPreloadingManager(this.module, this.contextProvider.get(), this.serviceControllerProvider.get(), this.metricsReporterProvider.get(), this.remoteSettingsProvider.get(), this.smartlistManagerProvider.get(), this.videoUrlCacheProvider.get(), this.presentationConfigProvider.get());
    }

    /**
     * Parameter order must match the constructor exactly. Two providers passed in swapped places
     * would only compile if their types matched, so check each by position.
     */
    public static FTVModule_ProvideHomescreenPreloadingManagerFactory create(FTVModule module, Provider<Context> contextProvider, Provider<ServiceController> serviceControllerProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<SmartlistManager> smartlistManagerProvider, Provider<ResourceCachingSystem> videoUrlCacheProvider, Provider<PresentationConfig> presentationConfigProvider) {
        return new FTVModule_ProvideHomescreenPreloadingManagerFactory(module, contextProvider, serviceControllerProvider, metricsReporterProvider, remoteSettingsProvider, smartlistManagerProvider, videoUrlCacheProvider, presentationConfigProvider);
    }

    /**
     * Forwards resolved objects to the module's instance method; a null return raises a
     * NullPointerException carrying the quoted message.
     */
    public static HomescreenPreloadingManager provideHomescreenPreloadingManager(FTVModule instance, Context context, ServiceController serviceController, IMetricsReporter metricsReporter, RemoteSettings remoteSettings, SmartlistManager smartlistManager, ResourceCachingSystem videoUrlCache, PresentationConfig presentationConfig) {
        return (HomescreenPreloadingManager) Preconditions.checkNotNull(instance.provideHomescreenPreloadingManager(context, serviceController, metricsReporter, remoteSettings, smartlistManager, videoUrlCache, presentationConfig), "Cannot return null from a non-@Nullable @Provides method");
    }
}
