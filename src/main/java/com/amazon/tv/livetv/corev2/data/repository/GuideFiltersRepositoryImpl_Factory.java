/*
 * Dagger factory that builds GuideFiltersRepositoryImpl from three providers: the station group
 * data source, a coroutine dispatcher and the profile id provider. Each get() call asks every
 * provider for a value and builds a new repository; this class caches nothing. create wraps the
 * providers, and newInstance builds directly from values that have already been resolved.
 */
package com.amazon.tv.livetv.corev2.data.repository;

import com.amazon.tv.livetv.corev2.data.source.ProfileIdProvider;
import com.amazon.tv.livetv.corev2.data.source.StationGroupDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GuideFiltersRepositoryImpl_Factory implements Factory<GuideFiltersRepositoryImpl> {
    private final Provider<StationGroupDataSource> datasourceProvider;
    private final Provider<CoroutineDispatcher> ioDispatcherProvider;
    private final Provider<ProfileIdProvider> profileIdProvider;

    public GuideFiltersRepositoryImpl_Factory(Provider<StationGroupDataSource> datasourceProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<ProfileIdProvider> profileIdProvider) {
        this.datasourceProvider = datasourceProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.profileIdProvider = profileIdProvider;
    }

    public GuideFiltersRepositoryImpl get() {
        // Values are pulled in constructor order (data source, dispatcher, profile id), so a
        // constructor change needs this call and newInstance updated to match.
        return newInstance(this.datasourceProvider.get(), this.ioDispatcherProvider.get(), this.profileIdProvider.get());
    }

    public static GuideFiltersRepositoryImpl_Factory create(Provider<StationGroupDataSource> datasourceProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<ProfileIdProvider> profileIdProvider) {
        return new GuideFiltersRepositoryImpl_Factory(datasourceProvider, ioDispatcherProvider, profileIdProvider);
    }

    /**
     * Shared by get() and by callers that already hold the resolved dependencies.
     */
    public static GuideFiltersRepositoryImpl newInstance(StationGroupDataSource datasource, CoroutineDispatcher ioDispatcher, ProfileIdProvider profileIdProvider) {
        return new GuideFiltersRepositoryImpl(datasource, ioDispatcher, profileIdProvider);
    }
}
