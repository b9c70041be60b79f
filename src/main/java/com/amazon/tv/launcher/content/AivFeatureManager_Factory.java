/*
 * Lets Dagger build AivFeatureManager from four providers: the context, the deeplink playback
 * feature, the supported features and a coroutine context provider. create only stores the
 * providers. Each get call resolves all of them and passes the values to newInstance, which in
 * turn calls the AivFeatureManager constructor in the same order.
 */
package com.amazon.tv.launcher.content;

import android.content.Context;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.startup.SupportedFeatures;
import com.amazon.tv.launcher.weblab.RequestPVDEPlaybackThroughDeeplinkFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AivFeatureManager_Factory implements Factory {

    private final Provider<Context> contextProvider;

    private final Provider<RequestPVDEPlaybackThroughDeeplinkFeature> requestPVDEPlaybackThroughDeeplinkFeatureProvider;

    private final Provider<SupportedFeatures> supportedFeaturesProvider;

    /**
     * Although the name reads like a context, this field holds a Provider of
     * CoroutineContextProvider and is resolved only in get.
     */
    private final Provider<CoroutineContextProvider> coroutineContextProvider;

    /**
     * Storing the providers defers creating every dependency until get is called.
     */
    public AivFeatureManager_Factory(Provider<Context> contextProvider, Provider<RequestPVDEPlaybackThroughDeeplinkFeature> requestPVDEPlaybackThroughDeeplinkFeatureProvider, Provider<SupportedFeatures> supportedFeaturesProvider, Provider<CoroutineContextProvider> coroutineContextProvider) {
        this.contextProvider = contextProvider;
        this.requestPVDEPlaybackThroughDeeplinkFeatureProvider = requestPVDEPlaybackThroughDeeplinkFeatureProvider;
        this.supportedFeaturesProvider = supportedFeaturesProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static AivFeatureManager_Factory create(Provider<Context> contextProvider, Provider<RequestPVDEPlaybackThroughDeeplinkFeature> requestPVDEPlaybackThroughDeeplinkFeatureProvider, Provider<SupportedFeatures> supportedFeaturesProvider, Provider<CoroutineContextProvider> coroutineContextProvider) {
        return new AivFeatureManager_Factory(contextProvider, requestPVDEPlaybackThroughDeeplinkFeatureProvider, supportedFeaturesProvider, coroutineContextProvider);
    }

    /**
     * Arguments are forwarded unchanged, so their order must match the AivFeatureManager
     * constructor exactly.
     */
    public static AivFeatureManager newInstance(Context context, RequestPVDEPlaybackThroughDeeplinkFeature requestPVDEPlaybackThroughDeeplinkFeature, SupportedFeatures supportedFeatures, CoroutineContextProvider coroutineContextProvider) {
        return new AivFeatureManager(context, requestPVDEPlaybackThroughDeeplinkFeature, supportedFeatures, coroutineContextProvider);
    }

    @Override
    public AivFeatureManager get() {
        // Each call returns a new AivFeatureManager built from freshly resolved provider values.
        return newInstance(contextProvider.get(), requestPVDEPlaybackThroughDeeplinkFeatureProvider.get(), supportedFeaturesProvider.get(), coroutineContextProvider.get());
    }
}
