/*
 * Supplies CacheBustingNotificationManager objects for Dagger from six providers, one per
 * constructor argument. get() resolves the cache context, metrics reporter and notification
 * factory right away. It wraps the preemptive preloader, remote settings and event bus in lazy
 * handles, so those three are only obtained when the manager first uses them. Every get() call
 * goes through newInstance and so builds a new manager.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.PreemptivePreloader;
import com.amazon.tv.mediabrowse.cache.ICacheContext;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CacheBustingNotificationManager_Factory implements Factory<CacheBustingNotificationManager>
{
    /**
     * Provider order matches the manager constructor's parameter order, which get() and
     * newInstance follow when passing arguments positionally.
     */
    private final Provider<ICacheContext> mediaBrowseCacheContextProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<PreemptivePreloader> preemptivePreloaderProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<CacheBustingNotificationFactory> cacheBustingNotificationFactoryProvider;
    
    public CacheBustingNotificationManager_Factory(final Provider<ICacheContext> mediaBrowseCacheContextProvider, final Provider<IMetricsReporter> metricsReporterProvider, final Provider<PreemptivePreloader> preemptivePreloaderProvider, final Provider<RemoteSettings> remoteSettingsProvider, final Provider<EventBus> eventBusProvider, final Provider<CacheBustingNotificationFactory> cacheBustingNotificationFactoryProvider) {
        this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.preemptivePreloaderProvider = preemptivePreloaderProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.eventBusProvider = eventBusProvider;
        this.cacheBustingNotificationFactoryProvider = cacheBustingNotificationFactoryProvider;
    }
    
    @Override
    public CacheBustingNotificationManager get() {
        // DoubleCheck.lazy memoizes: the first get() on each handle calls its provider, and later
        // calls reuse that value. The manager reads the event bus only after a tag removal, and
        // the preloader only when the remote preload delay is zero or more, so those objects may
        // never be created.
        return newInstance(this.mediaBrowseCacheContextProvider.get(), this.metricsReporterProvider.get(), DoubleCheck.lazy(this.preemptivePreloaderProvider), DoubleCheck.lazy(this.remoteSettingsProvider), DoubleCheck.lazy(this.eventBusProvider), this.cacheBustingNotificationFactoryProvider.get());
    }
    
    /**
     * Static entry point equivalent to the constructor; it stores the providers and resolves
     * nothing until get() is called.
     */
    public static CacheBustingNotificationManager_Factory create(final Provider<ICacheContext> mediaBrowseCacheContextProvider, final Provider<IMetricsReporter> metricsReporterProvider, final Provider<PreemptivePreloader> preemptivePreloaderProvider, final Provider<RemoteSettings> remoteSettingsProvider, final Provider<EventBus> eventBusProvider, final Provider<CacheBustingNotificationFactory> cacheBustingNotificationFactoryProvider) {
        return new CacheBustingNotificationManager_Factory(mediaBrowseCacheContextProvider, metricsReporterProvider, preemptivePreloaderProvider, remoteSettingsProvider, eventBusProvider, cacheBustingNotificationFactoryProvider);
    }
    
    /**
     * Builds a manager from ready values with no provider lookups, so callers must supply the lazy
     * handles themselves.
     */
    public static CacheBustingNotificationManager newInstance(final ICacheContext mediaBrowseCacheContext, final IMetricsReporter metricsReporter, final Lazy<PreemptivePreloader> preemptivePreloader, final Lazy<RemoteSettings> remoteSettings, final Lazy<EventBus> eventBus, final CacheBustingNotificationFactory factory) {
        return new CacheBustingNotificationManager(mediaBrowseCacheContext, metricsReporter, preemptivePreloader, remoteSettings, eventBus, factory);
    }
}
