/*
 * Builds HomeUnavailableRetryHandler instances for Dagger from six providers. The constructor or
 * create stores the providers. Each call to get asks every provider for a value, casts it to the
 * handler's parameter type and passes all six to newInstance, which calls the handler's
 * constructor. get keeps no result, so every call builds a new handler and asks each provider
 * again.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.grid.domain.HomeUnavailableSharedPreferencesRepositoryJ2;
import com.amazon.tv.launcher.grid.ui.homeunavailable.metrics.HomeUnavailableAnalytics;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeTwoServersFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class HomeUnavailableRetryHandler_Factory implements Factory {
    private final Provider eventBusProvider;
    private final Provider homeUnavailableAnalyticsProvider;
    private final Provider mHomeNotAvailableCodeTwoServersFeatureProvider;
    private final Provider metricsProvider;
    private final Provider remoteSettingsProvider;
    private final Provider sharedPrefsRepositoryProvider;

    /**
     * The parameter order differs from the field declaration order but matches create and
     * newInstance. All parameters are raw Provider, so swapping two arguments still compiles and
     * binds the wrong provider to a field.
     */
    public HomeUnavailableRetryHandler_Factory(Provider remoteSettingsProvider, Provider metricsProvider, Provider eventBusProvider, Provider mHomeNotAvailableCodeTwoServersFeatureProvider, Provider sharedPrefsRepositoryProvider, Provider homeUnavailableAnalyticsProvider) {
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.metricsProvider = metricsProvider;
        this.eventBusProvider = eventBusProvider;
        this.mHomeNotAvailableCodeTwoServersFeatureProvider = mHomeNotAvailableCodeTwoServersFeatureProvider;
        this.sharedPrefsRepositoryProvider = sharedPrefsRepositoryProvider;
        this.homeUnavailableAnalyticsProvider = homeUnavailableAnalyticsProvider;
    }

    @Override
    public HomeUnavailableRetryHandler get() {
        // The providers are raw, so a provider that returns the wrong type is not caught when the
        // factory is built; it fails here with a ClassCastException. The providers are called in
        // constructor-argument order: remote settings, metrics, event bus, feature, shared
        // preferences repository, analytics.
        return newInstance((RemoteSettings) this.remoteSettingsProvider.get(), (IMetricsReporter) this.metricsProvider.get(), (EventBus) this.eventBusProvider.get(), (HomeNotAvailableCodeTwoServersFeature) this.mHomeNotAvailableCodeTwoServersFeatureProvider.get(), (HomeUnavailableSharedPreferencesRepositoryJ2) this.sharedPrefsRepositoryProvider.get(), (HomeUnavailableAnalytics) this.homeUnavailableAnalyticsProvider.get());
    }

    public static HomeUnavailableRetryHandler_Factory create(Provider remoteSettingsProvider, Provider metricsProvider, Provider eventBusProvider, Provider mHomeNotAvailableCodeTwoServersFeatureProvider, Provider sharedPrefsRepositoryProvider, Provider homeUnavailableAnalyticsProvider) {
        return new HomeUnavailableRetryHandler_Factory(remoteSettingsProvider, metricsProvider, eventBusProvider, mHomeNotAvailableCodeTwoServersFeatureProvider, sharedPrefsRepositoryProvider, homeUnavailableAnalyticsProvider);
    }

    /**
     * Lets a caller that already holds the six values build the handler without going through
     * providers. The arguments are passed on unchanged, in the same order.
     */
    public static HomeUnavailableRetryHandler newInstance(RemoteSettings remoteSettings, IMetricsReporter metrics, EventBus eventBus, HomeNotAvailableCodeTwoServersFeature mHomeNotAvailableCodeTwoServersFeature, HomeUnavailableSharedPreferencesRepositoryJ2 sharedPrefsRepository, HomeUnavailableAnalytics homeUnavailableAnalytics) {
        return new HomeUnavailableRetryHandler(remoteSettings, metrics, eventBus, mHomeNotAvailableCodeTwoServersFeature, sharedPrefsRepository, homeUnavailableAnalytics);
    }
}
