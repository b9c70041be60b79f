/*
 * Supplies an MbDwellController by resolving seven dependencies from their providers and passing
 * them to the static FTVModuleBase.provideDwellController. Because that module method is static,
 * no module instance is held, and this factory can be created without an FTVModuleBase. Each get()
 * resolves every provider again and calls the module method again. A null result is rejected with
 * a NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.dwell.MbDwellController;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * A {@link Factory} for the instance of a {@link MbDwellController}.
 */
public final class FTVModuleBase_ProvideDwellControllerFactory implements Factory<MbDwellController> {
    private final Provider<ServiceController> serviceControllerProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<ProviderMetadataController> providerMetadataControllerProvider;
    /**
     * Typed only as ResourceCachingSystem, the same type the featured video cache factory
     * produces. The binding chosen for this provider therefore decides which cache instance the
     * dwell controller receives.
     */
    private final Provider<ResourceCachingSystem> videoUrlCacheProvider;
    private final Provider<PresentationConfig> presentationConfigProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;

    /**
     * The constructor and create() take the providers in the same order in which get() resolves
     * them and the module method expects them.
     */
    public FTVModuleBase_ProvideDwellControllerFactory(Provider<ServiceController> serviceControllerProvider, Provider<EventBus> eventBusProvider,
                                                       Provider<RemoteSettings> remoteSettingsProvider, Provider<ProviderMetadataController> providerMetadataControllerProvider,
                                                       Provider<ResourceCachingSystem> videoUrlCacheProvider, Provider<PresentationConfig> presentationConfigProvider,
                                                       Provider<IMetricsReporter> metricsReporterProvider) {
        this.serviceControllerProvider = serviceControllerProvider;
        this.eventBusProvider = eventBusProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.providerMetadataControllerProvider = providerMetadataControllerProvider;
        this.videoUrlCacheProvider = videoUrlCacheProvider;
        this.presentationConfigProvider = presentationConfigProvider;
        this.metricsReporterProvider = metricsReporterProvider;
    }

    public static FTVModuleBase_ProvideDwellControllerFactory create(Provider<ServiceController> serviceControllerProvider, Provider<EventBus> eventBusProvider,
                                                                     Provider<RemoteSettings> remoteSettingsProvider, Provider<ProviderMetadataController> providerMetadataControllerProvider,
                                                                     Provider<ResourceCachingSystem> videoUrlCacheProvider, Provider<PresentationConfig> presentationConfigProvider,
                                                                     Provider<IMetricsReporter> metricsReporterProvider) {
        return new FTVModuleBase_ProvideDwellControllerFactory(serviceControllerProvider, eventBusProvider, remoteSettingsProvider, providerMetadataControllerProvider,
                videoUrlCacheProvider, presentationConfigProvider, metricsReporterProvider);
    }

    @Override
    public MbDwellController get() {
        // Providers are resolved left to right in parameter order. If one throws, the later ones
        // are not resolved and the module is not called.
        return provideDwellController(serviceControllerProvider.get(), eventBusProvider.get(), remoteSettingsProvider.get(), providerMetadataControllerProvider.get(),
                videoUrlCacheProvider.get(), presentationConfigProvider.get(), metricsReporterProvider.get());
    }

    /**
     * Entry point for dependencies that are already resolved; get() delegates here so the null
     * check is written once.
     */
    public static MbDwellController provideDwellController(ServiceController serviceController, EventBus eventBus, RemoteSettings remoteSettings,
                                                           ProviderMetadataController providerMetadataController, ResourceCachingSystem videoUrlCache,
                                                           PresentationConfig presentationConfig, IMetricsReporter metricsReporter) {
        // Called on the class rather than on an instance, which is why this factory keeps no
        // module field.
        return Preconditions.checkNotNull(FTVModuleBase.provideDwellController(serviceController, eventBus, remoteSettings, providerMetadataController, videoUrlCache, presentationConfig, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
