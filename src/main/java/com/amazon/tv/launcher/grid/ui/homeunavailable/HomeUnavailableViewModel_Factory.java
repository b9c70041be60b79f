/*
 * Builds HomeUnavailableViewModel instances for Dagger from five providers. create or the
 * constructor stores the providers. Each get asks every provider for a value, casts it to the view
 * model's parameter type and passes the values to newInstance, which calls the view model's
 * constructor. Nothing is cached, so each get builds a new view model.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.grid.domain.HomeUnavailableSharedPreferencesRepositoryJ2;
import com.amazon.tv.launcher.grid.ui.homeunavailable.metrics.HomeUnavailableAnalytics;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeUnavailableViewModel_Factory implements Factory {
    private final Provider coroutineContextProvider;
    private final Provider homeUnavailableAnalyticsProvider;
    private final Provider metricsProvider;
    private final Provider sharedPrefsRepositoryProvider;
    private final Provider yacRowRepositoryProvider;

    /**
     * Here the parameter order matches create and newInstance but not the field declaration order.
     * All parameters are raw Provider types, so a swapped argument compiles and only fails, or
     * silently misbinds, when get runs.
     */
    public HomeUnavailableViewModel_Factory(Provider coroutineContextProvider, Provider yacRowRepositoryProvider, Provider homeUnavailableAnalyticsProvider, Provider metricsProvider, Provider sharedPrefsRepositoryProvider) {
        this.coroutineContextProvider = coroutineContextProvider;
        this.yacRowRepositoryProvider = yacRowRepositoryProvider;
        this.homeUnavailableAnalyticsProvider = homeUnavailableAnalyticsProvider;
        this.metricsProvider = metricsProvider;
        this.sharedPrefsRepositoryProvider = sharedPrefsRepositoryProvider;
    }

    @Override
    public HomeUnavailableViewModel get() {
        // The casts are unchecked until this point: a provider that returns the wrong type throws
        // ClassCastException here rather than when the factory is built. The providers are called
        // in order: coroutine context, row repository, analytics, metrics, shared preferences
        // repository.
        return newInstance((CoroutineContextProvider) this.coroutineContextProvider.get(), (YacRowRepository) this.yacRowRepositoryProvider.get(), (HomeUnavailableAnalytics) this.homeUnavailableAnalyticsProvider.get(), (IMetricsReporter) this.metricsProvider.get(), (HomeUnavailableSharedPreferencesRepositoryJ2) this.sharedPrefsRepositoryProvider.get());
    }

    public static HomeUnavailableViewModel_Factory create(Provider coroutineContextProvider, Provider yacRowRepositoryProvider, Provider homeUnavailableAnalyticsProvider, Provider metricsProvider, Provider sharedPrefsRepositoryProvider) {
        return new HomeUnavailableViewModel_Factory(coroutineContextProvider, yacRowRepositoryProvider, homeUnavailableAnalyticsProvider, metricsProvider, sharedPrefsRepositoryProvider);
    }

    /**
     * Builds the view model straight from values the caller already holds, passing them on
     * unchanged.
     */
    public static HomeUnavailableViewModel newInstance(CoroutineContextProvider coroutineContextProvider, YacRowRepository yacRowRepository, HomeUnavailableAnalytics homeUnavailableAnalytics, IMetricsReporter metrics, HomeUnavailableSharedPreferencesRepositoryJ2 sharedPrefsRepository) {
        return new HomeUnavailableViewModel(coroutineContextProvider, yacRowRepository, homeUnavailableAnalytics, metrics, sharedPrefsRepository);
    }
}
