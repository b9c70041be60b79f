/*
 * Builds the ResourceCachingSystem for featured videos from a context, a metrics reporter, a local
 * time source and a storage info provider. It resolves all four from their providers and passes
 * them to the static FTVModuleBase.provideFeaturedVideoCache. No module instance is held, since
 * the module method is static. Each get() calls that method again, so a single shared cache exists
 * only if the binding is scoped.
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

/**
 * A {@link Factory} for the instance of a {@link ResourceCachingSystem} for featured videos.
 */
public final class FTVModuleBase_ProvideFeaturedVideoCacheFactory implements Factory<ResourceCachingSystem> {
    private final Provider<Context> applicationContextProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<LocalTimeSource> localTimeSourceProvider;
    /**
     * Despite its name this field is a Provider; get() calls get() on it to obtain the
     * IStorageInfoProvider that the cache receives.
     */
    private final Provider<IStorageInfoProvider> storageInfoProvider;

    public FTVModuleBase_ProvideFeaturedVideoCacheFactory(Provider<Context> applicationContextProvider, Provider<IMetricsReporter> metricsReporterProvider,
                                                          Provider<LocalTimeSource> localTimeSourceProvider,
                                                          Provider<IStorageInfoProvider> storageInfoProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.localTimeSourceProvider = localTimeSourceProvider;
        this.storageInfoProvider = storageInfoProvider;
    }

    public static FTVModuleBase_ProvideFeaturedVideoCacheFactory create(Provider<Context> applicationContextProvider, Provider<IMetricsReporter> metricsReporterProvider,
                                                                        Provider<LocalTimeSource> localTimeSourceProvider,
                                                                        Provider<IStorageInfoProvider> storageInfoProvider) {
        return new FTVModuleBase_ProvideFeaturedVideoCacheFactory(applicationContextProvider, metricsReporterProvider, localTimeSourceProvider, storageInfoProvider);
    }

    @Override
    public ResourceCachingSystem get() {
        // Dependencies are resolved in parameter order, and a provider that throws prevents the
        // cache from being built.
        return provideFeaturedVideoCache(applicationContextProvider.get(), metricsReporterProvider.get(), localTimeSourceProvider.get(), storageInfoProvider.get());
    }

    /**
     * Entry point for dependencies that are already resolved; a null from the module becomes a
     * NullPointerException.
     */
    public static ResourceCachingSystem provideFeaturedVideoCache(Context applicationContext, IMetricsReporter metricsReporter, LocalTimeSource localTimeSource, IStorageInfoProvider storageInfoProvider) {
        return Preconditions.checkNotNull(FTVModuleBase.provideFeaturedVideoCache(applicationContext, metricsReporter, localTimeSource, storageInfoProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
