/*
 * Supplies the featured-video ResourceCachingSystem to Dagger's object graph. It passes an
 * application Context, a metrics reporter, a local time source and a storage info provider to the
 * static FTVModule.provideFeaturedVideoCache. The constructor only stores the four providers, so
 * nothing is resolved until get() runs.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.caching.IStorageInfoProvider;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.util.time.LocalTimeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideFeaturedVideoCacheFactory implements Factory<ResourceCachingSystem> {
    private final Provider<Context> applicationContextProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<LocalTimeSource> localTimeSourceProvider;
    private final Provider<IStorageInfoProvider> storageInfoProvider;

    public FTVModule_ProvideFeaturedVideoCacheFactory(Provider<Context> applicationContextProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<LocalTimeSource> localTimeSourceProvider, Provider<IStorageInfoProvider> storageInfoProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.localTimeSourceProvider = localTimeSourceProvider;
        this.storageInfoProvider = storageInfoProvider;
    }

    /**
     * Each call resolves all four providers again, left to right in argument order, and keeps no
     * result, so every request goes back to FTVModule.
     */
    @Override
    public ResourceCachingSystem get() {
        return provideFeaturedVideoCache((Context) this.applicationContextProvider.get(), (IMetricsReporter) this.metricsReporterProvider.get(), (LocalTimeSource) this.localTimeSourceProvider.get(), (IStorageInfoProvider) this.storageInfoProvider.get());
    }

    /**
     * Providers are stored as given and not checked here; a null provider only fails once get()
     * dereferences it.
     */
    public static FTVModule_ProvideFeaturedVideoCacheFactory create(Provider<Context> applicationContextProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<LocalTimeSource> localTimeSourceProvider, Provider<IStorageInfoProvider> storageInfoProvider) {
        return new FTVModule_ProvideFeaturedVideoCacheFactory(applicationContextProvider, metricsReporterProvider, localTimeSourceProvider, storageInfoProvider);
    }

    /**
     * Needs no module instance because the module method is static. A null result makes
     * Preconditions.checkNotNull throw a NullPointerException with the quoted message, so null
     * never reaches an injection site.
     */
    public static ResourceCachingSystem provideFeaturedVideoCache(Context applicationContext, IMetricsReporter metricsReporter, LocalTimeSource localTimeSource, IStorageInfoProvider storageInfoProvider) {
        return (ResourceCachingSystem) Preconditions.checkNotNull(FTVModule.provideFeaturedVideoCache(applicationContext, metricsReporter, localTimeSource, storageInfoProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
