/*
 * Static helpers that feed dependencies into MBForceSyncManager through its package-private
 * setters, which is why this class shares that package; the factory calls them right after
 * construction.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.mediabrowse.cache.ICacheContext;

import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

public abstract class MBForceSyncManager_MembersInjector implements MembersInjector {
    public static void injectSetCacheContext(MBForceSyncManager instance, ICacheContext cacheInfo) {
        instance.setCacheContext(cacheInfo);
    }

    public static void injectSetEventBus(MBForceSyncManager instance, EventBus eventBus) {
        instance.setEventBus(eventBus);
    }

    public static void injectSetMetricsReporter(MBForceSyncManager instance, IMetricsReporter metricsReporter) {
        instance.setMetricsReporter(metricsReporter);
    }
}
