/*
 * Dagger factory that builds MBForceSyncManager: get() calls the no-argument constructor, then
 * passes the cache context, metrics reporter and event bus from their providers into the
 * instance's setters, in that order. Each get() call builds a new instance and asks every provider
 * again, so any scoping is left to whoever holds this factory.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.mediabrowse.cache.ICacheContext;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MBForceSyncManager_Factory implements Factory {
    /**
     * Untyped providers; get() casts their results, so a provider of the wrong type fails with
     * ClassCastException only when get() runs.
     */
    private final Provider cacheContextProvider;
    private final Provider metricsReporterProvider;
    private final Provider eventBusProvider;

    public MBForceSyncManager_Factory(Provider cacheContextProvider, Provider metricsReporterProvider, Provider eventBusProvider) {
        this.cacheContextProvider = cacheContextProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static MBForceSyncManager_Factory create(Provider cacheContextProvider, Provider metricsReporterProvider, Provider eventBusProvider) {
        return new MBForceSyncManager_Factory(cacheContextProvider, metricsReporterProvider, eventBusProvider);
    }

    public static MBForceSyncManager newInstance() {
        return new MBForceSyncManager();
    }

    @Override
    public MBForceSyncManager get() {
        MBForceSyncManager instance = newInstance();
        MBForceSyncManager_MembersInjector.injectSetCacheContext(instance, (ICacheContext) this.cacheContextProvider.get());
        MBForceSyncManager_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) this.metricsReporterProvider.get());
        MBForceSyncManager_MembersInjector.injectSetEventBus(instance, (EventBus) this.eventBusProvider.get());
        return instance;
    }
}
