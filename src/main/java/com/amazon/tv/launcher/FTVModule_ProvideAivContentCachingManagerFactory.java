/*
 * Produces an AivContentCachingManager by passing an AivConnectorManager, RemoteSettings, a
 * ServiceController and a PrimeVideoCacheIdentifierFeature to the stored FTVModule. The
 * constructor only records the Providers. get() resolves all four on each call and routes them
 * through the static helper, which null-checks the module's result.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.content.AivConnectorManager;
import com.amazon.tv.launcher.content.AivContentCachingManager;
import com.amazon.tv.launcher.weblab.PrimeVideoCacheIdentifierFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideAivContentCachingManagerFactory implements Factory<AivContentCachingManager> {
    private final Provider<AivConnectorManager> aivConnectorManagerProvider;
    private final Provider<ServiceController> controllerProvider;
    private final FTVModule module;
    private final Provider<PrimeVideoCacheIdentifierFeature> primeVideoCacheIdentifierFeatureProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    /**
     * Arguments are the module, the connector manager, remote settings, the service controller and
     * the cache identifier feature, in that order. create() and get() keep the same order.
     */
    public FTVModule_ProvideAivContentCachingManagerFactory(FTVModule module, Provider<AivConnectorManager> aivConnectorManagerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<ServiceController> controllerProvider, Provider<PrimeVideoCacheIdentifierFeature> primeVideoCacheIdentifierFeatureProvider) {
        this.module = module;
        this.aivConnectorManagerProvider = aivConnectorManagerProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.controllerProvider = controllerProvider;
        this.primeVideoCacheIdentifierFeatureProvider = primeVideoCacheIdentifierFeatureProvider;
    }

    public static FTVModule_ProvideAivContentCachingManagerFactory create(FTVModule module, Provider<AivConnectorManager> aivConnectorManagerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<ServiceController> controllerProvider, Provider<PrimeVideoCacheIdentifierFeature> primeVideoCacheIdentifierFeatureProvider) {
        return new FTVModule_ProvideAivContentCachingManagerFactory(module, aivConnectorManagerProvider, remoteSettingsProvider, controllerProvider, primeVideoCacheIdentifierFeatureProvider);
    }

    /**
     * Checks the module's return value with Preconditions.checkNotNull. A null becomes a
     * NullPointerException with the fixed message, and any other value is returned as is.
     */
    public static AivContentCachingManager provideAivContentCachingManager(FTVModule instance, AivConnectorManager aivConnectorManager, RemoteSettings remoteSettings, ServiceController controller, PrimeVideoCacheIdentifierFeature primeVideoCacheIdentifierFeature) {
        return (AivContentCachingManager) Preconditions.checkNotNull(instance.provideAivContentCachingManager(aivConnectorManager, remoteSettings, controller, primeVideoCacheIdentifierFeature), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call fetches new values from all four Providers in argument order. The
     * AivConnectorManager passed here comes from its own Provider, so its lifetime is set by that
     * binding.
     */
    @Override
    public AivContentCachingManager get() {
        return provideAivContentCachingManager(this.module, this.aivConnectorManagerProvider.get(), this.remoteSettingsProvider.get(), this.controllerProvider.get(), this.primeVideoCacheIdentifierFeatureProvider.get());
    }
}
