/*
 * Dagger factory for FeaturedRotatorDataRefresher. It holds six Providers: the repository,
 * metrics, framework utilities, two feature flags and remote settings. On each get call it
 * resolves all six and hands them to newInstance, which constructs a new refresher every time. The
 * fields are declared in a different order from the constructor parameters. The order that counts
 * is the parameter order shared by the constructor, create, get and newInstance.
 */
package com.amazon.tv.launcher.featuredrotator.domain;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics;
import com.amazon.tv.launcher.util.FrameworkUtils;
import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * These fields are stored unresolved; their declaration order has no effect, because every call
 * site names the fields explicitly.
 */
public final class FeaturedRotatorDataRefresher_Factory implements Factory<FeaturedRotatorDataRefresher> {
    private final Provider<ContextualFeaturedRotatorFeature> contextualFeaturedRotatorFeatureProvider;
    private final Provider<BurtonFeature> burtonFeatureProvider;
    private final Provider<FrameworkUtils> frameworkUtilsProvider;
    private final Provider<FeaturedRotatorMetricalytics> frMetricalyticsProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<FeaturedRotatorRepository> repoProvider;

    /**
     * The parameter order starts with repository, then metrics, utilities, the contextual feature,
     * settings and the Burton feature. create and newInstance use the same sequence, so changing
     * it here means changing it in all three places.
     */
    public FeaturedRotatorDataRefresher_Factory(Provider<FeaturedRotatorRepository> repoProvider, Provider<FeaturedRotatorMetricalytics> frMetricalyticsProvider, Provider<FrameworkUtils> frameworkUtilsProvider, Provider<ContextualFeaturedRotatorFeature> contextualFeaturedRotatorFeatureProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<BurtonFeature> burtonFeatureProvider) {
        this.repoProvider = repoProvider;
        this.frMetricalyticsProvider = frMetricalyticsProvider;
        this.frameworkUtilsProvider = frameworkUtilsProvider;
        this.contextualFeaturedRotatorFeatureProvider = contextualFeaturedRotatorFeatureProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.burtonFeatureProvider = burtonFeatureProvider;
    }

    /**
     * Calls get on each of the six Providers in constructor order, then delegates to newInstance.
     * No instance is cached, so every call yields a distinct refresher. An exception from any
     * Provider stops construction, and any values already resolved are discarded.
     */
    public FeaturedRotatorDataRefresher get() {
        return newInstance(this.repoProvider.get(), this.frMetricalyticsProvider.get(), this.frameworkUtilsProvider.get(), this.contextualFeaturedRotatorFeatureProvider.get(), this.remoteSettingsProvider.get(), this.burtonFeatureProvider.get());
    }

    /**
     * Static entry point equivalent to the public constructor. It takes the same six Providers in
     * the same order.
     */
    public static FeaturedRotatorDataRefresher_Factory create(Provider<FeaturedRotatorRepository> repoProvider, Provider<FeaturedRotatorMetricalytics> frMetricalyticsProvider, Provider<FrameworkUtils> frameworkUtilsProvider, Provider<ContextualFeaturedRotatorFeature> contextualFeaturedRotatorFeatureProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<BurtonFeature> burtonFeatureProvider) {
        return new FeaturedRotatorDataRefresher_Factory(repoProvider, frMetricalyticsProvider, frameworkUtilsProvider, contextualFeaturedRotatorFeatureProvider, remoteSettingsProvider, burtonFeatureProvider);
    }

    /**
     * Constructs a refresher from dependencies that are already resolved. It passes all six
     * arguments straight through to the constructor in the shared parameter order.
     */
    public static FeaturedRotatorDataRefresher newInstance(FeaturedRotatorRepository featuredRotatorRepository, FeaturedRotatorMetricalytics featuredRotatorMetricalytics, FrameworkUtils frameworkUtils, ContextualFeaturedRotatorFeature contextualFeaturedRotatorFeature, RemoteSettings remoteSettings, BurtonFeature burtonFeature) {
        return new FeaturedRotatorDataRefresher(featuredRotatorRepository, featuredRotatorMetricalytics, frameworkUtils, contextualFeaturedRotatorFeature, remoteSettings, burtonFeature);
    }
}
