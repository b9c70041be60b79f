/*
 * Builds FRAnimationConfigProvider objects for Dagger. create stores four Providers in a factory.
 * Each get call pulls one value from every Provider and passes them to newInstance, which runs the
 * constructor, so every call yields a fresh object. The Providers are only asked for values inside
 * get, never in the constructor, so nothing is resolved until an object is requested.
 */
package com.amazon.tv.launcher.featuredrotator.domain;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.weblab.FrVideoStreamingFeature;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FRAnimationConfigProvider_Factory implements Factory<FRAnimationConfigProvider> {
    /**
     * Each Provider is kept unresolved and queried again on every get call, so that Provider's own
     * scoping decides whether built objects share a dependency instance.
     */
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider;
    private final Provider<JarvisTwoFeature> jarvisTwoFeatureProvider;
    private final Provider<FrVideoStreamingFeature> videoStreamingFeatureProvider;

    /**
     * The parameter order here must match create, so callers of both see the same argument
     * sequence.
     */
    public FRAnimationConfigProvider_Factory(Provider<RemoteSettings> remoteSettingsProvider, Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider, Provider<JarvisTwoFeature> jarvisTwoFeatureProvider, Provider<FrVideoStreamingFeature> videoStreamingFeatureProvider) {
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.frFocusFeatureManagerProvider = frFocusFeatureManagerProvider;
        this.jarvisTwoFeatureProvider = jarvisTwoFeatureProvider;
        this.videoStreamingFeatureProvider = videoStreamingFeatureProvider;
    }

    /**
     * Resolves the four Providers in constructor-parameter order and forwards the results to
     * newInstance. Nothing is cached, so two calls return two distinct objects. If any Provider
     * throws, no object is built.
     */
    public FRAnimationConfigProvider get() {
        return newInstance(this.remoteSettingsProvider.get(), this.frFocusFeatureManagerProvider.get(), this.jarvisTwoFeatureProvider.get(), this.videoStreamingFeatureProvider.get());
    }

    public static FRAnimationConfigProvider_Factory create(Provider<RemoteSettings> remoteSettingsProvider, Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider, Provider<JarvisTwoFeature> jarvisTwoFeatureProvider, Provider<FrVideoStreamingFeature> videoStreamingFeatureProvider) {
        return new FRAnimationConfigProvider_Factory(remoteSettingsProvider, frFocusFeatureManagerProvider, jarvisTwoFeatureProvider, videoStreamingFeatureProvider);
    }

    /**
     * Lets a caller that already holds the four dependencies build the object without Providers.
     * The arguments go to the constructor unchanged and in the same order.
     */
    public static FRAnimationConfigProvider newInstance(RemoteSettings remoteSettings, FRFocusFeatureManager fRFocusFeatureManager, JarvisTwoFeature jarvisTwoFeature, FrVideoStreamingFeature frVideoStreamingFeature) {
        return new FRAnimationConfigProvider(remoteSettings, fRFocusFeatureManager, jarvisTwoFeature, frVideoStreamingFeature);
    }
}
