/*
 * Produces the MediaBrowsePersistentCache, the second-level cache, from nine dependencies:
 * MBContext, a Jackson JsonFactory, an IMediaBrowseCodec, a metrics reporter, a LogWrapper, the
 * UserIdentityManager, the MBRequestContextManager, a greenrobot EventBus and RemoteSettings. Each
 * arrives as a Provider that is stored at construction and resolved only inside get(). The
 * resolved values go, in that order, to
 * MediaBrowseInternalModule.provideMediaBrowseSecondLevelCache, and a null result becomes a
 * NullPointerException. No instance is kept here, so each get() calls the module again.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.mediabrowse.cache.MediaBrowsePersistentCache;
import com.amazon.tv.mediabrowse.json.IMediaBrowseCodec;
import com.fasterxml.jackson.core.JsonFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MediaBrowseInternalModule_ProvideMediaBrowseSecondLevelCacheFactory implements Factory<MediaBrowsePersistentCache> {
    private final MediaBrowseInternalModule module;
    private final Provider<MBContext> mbContextProvider;
    private final Provider<JsonFactory> jsonFactoryProvider;
    private final Provider<IMediaBrowseCodec> codecProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<LogWrapper> logWrapperProvider;
    private final Provider<UserIdentityManager> userIdentityManagerProvider;
    /**
     * The same MBRequestContextManager type that
     * MediaBrowseInternalModule_ProvideRequestContextManagerFactory produces; whether both end up
     * with one instance depends on how the providers are wired.
     */
    private final Provider<MBRequestContextManager> requestContextManagerProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    public MediaBrowseInternalModule_ProvideMediaBrowseSecondLevelCacheFactory(final MediaBrowseInternalModule module, final Provider<MBContext> mbContextProvider, final Provider<JsonFactory> jsonFactoryProvider, final Provider<IMediaBrowseCodec> codecProvider, final Provider<IMetricsReporter> metricsReporterProvider, final Provider<LogWrapper> logWrapperProvider, final Provider<UserIdentityManager> userIdentityManagerProvider, final Provider<MBRequestContextManager> requestContextManagerProvider, final Provider<EventBus> eventBusProvider, final Provider<RemoteSettings> remoteSettingsProvider) {
        this.module = module;
        this.mbContextProvider = mbContextProvider;
        this.jsonFactoryProvider = jsonFactoryProvider;
        this.codecProvider = codecProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.logWrapperProvider = logWrapperProvider;
        this.userIdentityManagerProvider = userIdentityManagerProvider;
        this.requestContextManagerProvider = requestContextManagerProvider;
        this.eventBusProvider = eventBusProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    /**
     * All nine provider types differ, so passing them in the wrong order fails to compile rather
     * than silently wiring one dependency into another's slot.
     */
    public static MediaBrowseInternalModule_ProvideMediaBrowseSecondLevelCacheFactory create(final MediaBrowseInternalModule module, final Provider<MBContext> mbContextProvider, final Provider<JsonFactory> jsonFactoryProvider, final Provider<IMediaBrowseCodec> codecProvider, final Provider<IMetricsReporter> metricsReporterProvider, final Provider<LogWrapper> logWrapperProvider, final Provider<UserIdentityManager> userIdentityManagerProvider, final Provider<MBRequestContextManager> requestContextManagerProvider, final Provider<EventBus> eventBusProvider, final Provider<RemoteSettings> remoteSettingsProvider) {
        return new MediaBrowseInternalModule_ProvideMediaBrowseSecondLevelCacheFactory(module, mbContextProvider, jsonFactoryProvider, codecProvider, metricsReporterProvider, logWrapperProvider, userIdentityManagerProvider, requestContextManagerProvider, eventBusProvider, remoteSettingsProvider);
    }

    public static MediaBrowsePersistentCache provideMediaBrowseSecondLevelCache(final MediaBrowseInternalModule module, final MBContext mbContext, final JsonFactory jsonFactory, final IMediaBrowseCodec codec, final IMetricsReporter metricReporter, final LogWrapper logWrapper, final UserIdentityManager userIdentityManager, final MBRequestContextManager mbRequestContextManager, final EventBus eventBus, final RemoteSettings remoteSettings) {
        // Static path for callers that already hold all nine values; it performs the same non-null
        // check as get().
        return (MediaBrowsePersistentCache)Preconditions.checkNotNull(module.provideMediaBrowseSecondLevelCache(mbContext, jsonFactory, codec, metricReporter, logWrapper, userIdentityManager, mbRequestContextManager, eventBus, remoteSettings), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MediaBrowsePersistentCache get() {
        // Every provider is called on each invocation, left to right, so a failure in, for
        // example, the user identity provider stops the build before the request context, event
        // bus and remote settings providers run.
        return provideMediaBrowseSecondLevelCache(this.module, this.mbContextProvider.get(), this.jsonFactoryProvider.get(), this.codecProvider.get(), this.metricsReporterProvider.get(), this.logWrapperProvider.get(), this.userIdentityManagerProvider.get(), this.requestContextManagerProvider.get(), this.eventBusProvider.get(), this.remoteSettingsProvider.get());
    }
}
