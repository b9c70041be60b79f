/*
 * Provider that builds fully injected AppOverflowRowAdapterFactory instances. get first constructs
 * the factory with the image loader and then injects metrics and remote settings through the
 * members-injector helpers. A caller therefore never receives an instance whose setters have not
 * run. newInstance alone does only the constructor step.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get's return type is declared here instead of coming from a
 * type argument.
 */
public final class AppOverflowRowAdapterFactory_Factory implements Factory {
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<IMetricsReporter> metricsProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    public AppOverflowRowAdapterFactory_Factory(Provider<ImageLoader> imageLoaderProvider, Provider<IMetricsReporter> metricsProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        this.imageLoaderProvider = imageLoaderProvider;
        this.metricsProvider = metricsProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    public static AppOverflowRowAdapterFactory_Factory create(Provider<ImageLoader> imageLoader, Provider<IMetricsReporter> metrics, Provider<RemoteSettings> remoteSettings) {
        return new AppOverflowRowAdapterFactory_Factory(imageLoader, metrics, remoteSettings);
    }

    /**
     * Constructor step only. An instance obtained here has null metrics and remote settings until
     * the two setters are called.
     */
    public static AppOverflowRowAdapterFactory newInstance(ImageLoader imageLoader) {
        return new AppOverflowRowAdapterFactory(imageLoader);
    }

    @Override // javax.inject.Provider
    public AppOverflowRowAdapterFactory get() {
        AppOverflowRowAdapterFactory result = newInstance(this.imageLoaderProvider.get());
        AppOverflowRowAdapterFactory_MembersInjector.injectSetMetrics(result, this.metricsProvider.get());
        AppOverflowRowAdapterFactory_MembersInjector.injectSetRemoteSettings(result, this.remoteSettingsProvider.get());
        return result;
    }
}
