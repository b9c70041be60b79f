/*
 * Dagger Factory that builds RequestContextUtil from five providers. get() asks the three plain
 * providers for an instance on every call. Analytics and supported features are instead wrapped
 * with DoubleCheck.lazy, so each RequestContextUtil creates them on its first get() and then
 * reuses that one instance. create only stores the providers, while newInstance calls the
 * constructor directly with values that already exist.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.analytics.ComradeSubscriptionAnalytics;
import com.amazon.tv.launcher.display.DisplayCapabilities;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.startup.SupportedFeatures;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps no built instance itself; each get() produces a new RequestContextUtil.
 */
public final class RequestContextUtil_Factory implements Factory<RequestContextUtil> {

    private final Provider<DisplayCapabilities> displayCapabilitiesProvider;
    private final Provider<IEndpointConfig> endpointConfigProvider;
    private final Provider<ComradeSubscriptionAnalytics> comradeSubscriptionAnalyticsProvider;
    private final Provider<HomescreenPreloadingManager> homescreenPreloadingManagerProvider;
    private final Provider<SupportedFeatures> supportedFeaturesProvider;

    public RequestContextUtil_Factory(Provider<DisplayCapabilities> displayCapabilitiesProvider,
                                      Provider<IEndpointConfig> endpointConfigProvider,
                                      Provider<ComradeSubscriptionAnalytics> comradeSubscriptionAnalyticsProvider,
                                      Provider<HomescreenPreloadingManager> homescreenPreloadingManagerProvider,
                                      Provider<SupportedFeatures> supportedFeaturesProvider) {
        this.displayCapabilitiesProvider = displayCapabilitiesProvider;
        this.endpointConfigProvider = endpointConfigProvider;
        this.comradeSubscriptionAnalyticsProvider = comradeSubscriptionAnalyticsProvider;
        this.homescreenPreloadingManagerProvider = homescreenPreloadingManagerProvider;
        this.supportedFeaturesProvider = supportedFeaturesProvider;
    }

    @Override
    public RequestContextUtil get() {
        // Arguments follow the constructor's order. The two Lazy wrappers do not touch their
        // providers until the wrapped value is first requested.
        return newInstance(
                displayCapabilitiesProvider.get(),
                endpointConfigProvider.get(),
                DoubleCheck.lazy(comradeSubscriptionAnalyticsProvider),
                homescreenPreloadingManagerProvider.get(),
                DoubleCheck.lazy(supportedFeaturesProvider));
    }

    /**
     * Stores the providers without resolving any of them; nothing is created until get() is
     * called.
     */
    public static RequestContextUtil_Factory create(
            Provider<DisplayCapabilities> displayCapabilitiesProvider,
            Provider<IEndpointConfig> endpointConfigProvider,
            Provider<ComradeSubscriptionAnalytics> comradeSubscriptionAnalyticsProvider,
            Provider<HomescreenPreloadingManager> homescreenPreloadingManagerProvider,
            Provider<SupportedFeatures> supportedFeaturesProvider) {

        return new RequestContextUtil_Factory(
                displayCapabilitiesProvider,
                endpointConfigProvider,
                comradeSubscriptionAnalyticsProvider,
                homescreenPreloadingManagerProvider,
                supportedFeaturesProvider);
    }

    /**
     * Builds directly from ready values without providers. The argument order must match the
     * RequestContextUtil constructor, which stores each value unchanged.
     */
    public static RequestContextUtil newInstance(DisplayCapabilities displayCapabilities,
                                                 IEndpointConfig endpointConfig,
                                                 Lazy<ComradeSubscriptionAnalytics> comradeSubscriptionAnalytics,
                                                 HomescreenPreloadingManager homescreenPreloadingManager,
                                                 Lazy<SupportedFeatures> supportedFeatures) {

        return new RequestContextUtil(displayCapabilities, endpointConfig, comradeSubscriptionAnalytics, homescreenPreloadingManager, supportedFeatures);
    }
}
