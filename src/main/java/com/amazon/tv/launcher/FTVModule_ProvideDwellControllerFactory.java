/*
 * Builds the MbDwellController by passing seven resolved dependencies to the static
 * FTVModule.provideDwellController. These are a ServiceController, an EventBus, RemoteSettings, a
 * ProviderMetadataController, a ResourceCachingSystem used as the video URL cache, a
 * PresentationConfig and an IMetricsReporter. Because the module method is static, the factory
 * holds no module reference, only providers. get() resolves all seven eagerly, in parameter order,
 * before the controller is created.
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

public final class FTVModule_ProvideDwellControllerFactory implements Factory<MbDwellController> {
    private final Provider<ServiceController> controllerProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<ProviderMetadataController> metadataControllerProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<PresentationConfig> presentationConfigProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    /**
     * This field is typed as the general ResourceCachingSystem; its name only records that it is
     * handed over as the video URL cache.
     */
    private final Provider<ResourceCachingSystem> videoUrlCacheProvider;

    /**
     * The constructor and create() take providers in the module method's parameter order, which
     * differs from the alphabetical field order. Keep all three aligned when adding a dependency.
     */
    public FTVModule_ProvideDwellControllerFactory(Provider<ServiceController> controllerProvider, Provider<EventBus> eventBusProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<ProviderMetadataController> metadataControllerProvider, Provider<ResourceCachingSystem> videoUrlCacheProvider, Provider<PresentationConfig> presentationConfigProvider, Provider<IMetricsReporter> metricsReporterProvider) {
        this.controllerProvider = controllerProvider;
        this.eventBusProvider = eventBusProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.metadataControllerProvider = metadataControllerProvider;
        this.videoUrlCacheProvider = videoUrlCacheProvider;
        this.presentationConfigProvider = presentationConfigProvider;
        this.metricsReporterProvider = metricsReporterProvider;
    }

    public static FTVModule_ProvideDwellControllerFactory create(Provider<ServiceController> controllerProvider, Provider<EventBus> eventBusProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<ProviderMetadataController> metadataControllerProvider, Provider<ResourceCachingSystem> videoUrlCacheProvider, Provider<PresentationConfig> presentationConfigProvider, Provider<IMetricsReporter> metricsReporterProvider) {
        return new FTVModule_ProvideDwellControllerFactory(controllerProvider, eventBusProvider, remoteSettingsProvider, metadataControllerProvider, videoUrlCacheProvider, presentationConfigProvider, metricsReporterProvider);
    }

    public static MbDwellController provideDwellController(ServiceController serviceController, EventBus eventBus, RemoteSettings remoteSettings, ProviderMetadataController metadataController, ResourceCachingSystem videoUrlCache, PresentationConfig presentationConfig, IMetricsReporter metricsReporter) {
        // The static call means no FTVModule instance is needed. A null return raises
        // NullPointerException with this message.
        return (MbDwellController) Preconditions.checkNotNull(FTVModule.provideDwellController(serviceController, eventBus, remoteSettings, metadataController, videoUrlCache, presentationConfig, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public MbDwellController get() {
        // Every provider is queried on each call, left to right. An exception from any one stops
        // construction, and the later providers are not touched.
        return provideDwellController(this.controllerProvider.get(), this.eventBusProvider.get(), this.remoteSettingsProvider.get(), this.metadataControllerProvider.get(), this.videoUrlCacheProvider.get(), this.presentationConfigProvider.get(), this.metricsReporterProvider.get());
    }
}
