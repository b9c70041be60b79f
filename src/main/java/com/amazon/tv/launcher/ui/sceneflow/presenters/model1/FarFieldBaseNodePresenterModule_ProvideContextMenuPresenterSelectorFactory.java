/*
 * Supplies a ContextMenuPresenterSelector to Dagger by forwarding eighteen injected dependencies
 * to the module's provideContextMenuPresenterSelector method. A caller builds the factory through
 * create or the constructor, and both only store the module and the eighteen providers, so nothing
 * is resolved at that point. Each call to get asks every provider for its value, in parameter
 * order, and hands the values with the module to the static provideContextMenuPresenterSelector.
 * That static method calls the module's own method and rejects a null result, so the selector that
 * reaches the graph is never null.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds nothing beyond the references passed in, so one instance can serve any number of get
 * calls, and each call reaches the module again.
 */
public final class FarFieldBaseNodePresenterModule_ProvideContextMenuPresenterSelectorFactory implements Factory<ContextMenuPresenterSelector> {
    /**
     * Module instance whose provideContextMenuPresenterSelector builds the selector; this same
     * instance receives every call from the factory.
     */
    private final FarFieldBaseNodePresenterModule module;

    /**
     * Held as a Provider rather than a resolved value, so resolution waits until get. The
     * provider, not this class, decides whether repeated resolutions return one shared object or
     * new ones, and the provider fields below follow the same rule.
     */
    private final Provider<ClassExecutorSelector> launchExecutorSelectorProvider;

    private final Provider<VideoItemActions> videoItemActionsProvider;

    private final Provider<ContextMenuMetrics> contextMenuMetricsProvider;

    private final Provider<LiveItemCardCache> liveItemCardCacheProvider;

    private final Provider<ShowChannelGuideActionExecutor> showChannelGuideActionExecutorProvider;

    private final Provider<ContextMenuAnalytics> contextMenuAnalyticsProvider;

    private final Provider<NetworkMonitor> networkMonitorProvider;

    private final Provider<PlaybackManager> playbackManagerProvider;

    private final Provider<CdaProducer> cdaProducerProvider;

    private final Provider<ParentalControlsManager> parentalControlsManagerProvider;

    private final Provider<AppItemShowAppDetailsExecutor> appItemShowAppDetailsExecutorProvider;

    private final Provider<FilledAdMBObjectMoreInfoExecutorSelector> filledAdMBObjectMoreInfoExecutorSelectorProvider;

    private final Provider<ReferenceItemShowAppDetailsExecutor> referenceItemShowAppDetailsExecutorProvider;

    private final Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider;

    private final Provider<JarvisTwoFeature> jarvisTwoFeatureProvider;

    private final Provider<YacRowRepository> yacRowRepositoryProvider;

    private final Provider<RemoteSettings> remoteSettingsProvider;

    private final Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider;

    /**
     * Only assigns fields and calls no provider, so building the factory creates none of the
     * eighteen dependencies. Arguments are not null-checked here; a null provider is only
     * dereferenced when get runs.
     */
    public FarFieldBaseNodePresenterModule_ProvideContextMenuPresenterSelectorFactory(FarFieldBaseNodePresenterModule module, Provider<ClassExecutorSelector> launchExecutorSelectorProvider, Provider<VideoItemActions> videoItemActionsProvider, Provider<ContextMenuMetrics> contextMenuMetricsProvider, Provider<LiveItemCardCache> liveItemCardCacheProvider, Provider<ShowChannelGuideActionExecutor> showChannelGuideActionExecutorProvider, Provider<ContextMenuAnalytics> contextMenuAnalyticsProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<CdaProducer> cdaProducerProvider, Provider<ParentalControlsManager> parentalControlsManagerProvider, Provider<AppItemShowAppDetailsExecutor> appItemShowAppDetailsExecutorProvider, Provider<FilledAdMBObjectMoreInfoExecutorSelector> filledAdMBObjectMoreInfoExecutorSelectorProvider, Provider<ReferenceItemShowAppDetailsExecutor> referenceItemShowAppDetailsExecutorProvider, Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider, Provider<JarvisTwoFeature> jarvisTwoFeatureProvider, Provider<YacRowRepository> yacRowRepositoryProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider) {
        this.module = module;

        this.launchExecutorSelectorProvider = launchExecutorSelectorProvider;

        this.videoItemActionsProvider = videoItemActionsProvider;

        this.contextMenuMetricsProvider = contextMenuMetricsProvider;

        this.liveItemCardCacheProvider = liveItemCardCacheProvider;

        this.showChannelGuideActionExecutorProvider = showChannelGuideActionExecutorProvider;

        this.contextMenuAnalyticsProvider = contextMenuAnalyticsProvider;

        this.networkMonitorProvider = networkMonitorProvider;

        this.playbackManagerProvider = playbackManagerProvider;

        this.cdaProducerProvider = cdaProducerProvider;

        this.parentalControlsManagerProvider = parentalControlsManagerProvider;

        this.appItemShowAppDetailsExecutorProvider = appItemShowAppDetailsExecutorProvider;

        this.filledAdMBObjectMoreInfoExecutorSelectorProvider = filledAdMBObjectMoreInfoExecutorSelectorProvider;

        this.referenceItemShowAppDetailsExecutorProvider = referenceItemShowAppDetailsExecutorProvider;

        this.videoRatingRestrictionHelperProvider = videoRatingRestrictionHelperProvider;

        this.jarvisTwoFeatureProvider = jarvisTwoFeatureProvider;

        this.yacRowRepositoryProvider = yacRowRepositoryProvider;

        this.remoteSettingsProvider = remoteSettingsProvider;

        this.menuButtonRemapFeatureCheckProvider = menuButtonRemapFeatureCheckProvider;
    }

    /**
     * Resolves all eighteen providers on each call and passes the results straight through. The
     * factory caches nothing, so any reuse of one selector has to come from the module or from
     * whoever holds this factory.
     */
    @Override
    public ContextMenuPresenterSelector get() {
        // Java evaluates the arguments left to right, so if one provider throws, the providers
        // after it are not resolved and no selector is built.
        return provideContextMenuPresenterSelector(module, launchExecutorSelectorProvider.get(), videoItemActionsProvider.get(), contextMenuMetricsProvider.get(), liveItemCardCacheProvider.get(), showChannelGuideActionExecutorProvider.get(), contextMenuAnalyticsProvider.get(), networkMonitorProvider.get(), playbackManagerProvider.get(), cdaProducerProvider.get(), parentalControlsManagerProvider.get(), appItemShowAppDetailsExecutorProvider.get(), filledAdMBObjectMoreInfoExecutorSelectorProvider.get(), referenceItemShowAppDetailsExecutorProvider.get(), videoRatingRestrictionHelperProvider.get(), jarvisTwoFeatureProvider.get(), yacRowRepositoryProvider.get(), remoteSettingsProvider.get(), menuButtonRemapFeatureCheckProvider.get());
    }

    /**
     * Static counterpart of the constructor with the same parameter list; it adds no checks and
     * returns a new factory on every call.
     */
    public static FarFieldBaseNodePresenterModule_ProvideContextMenuPresenterSelectorFactory create(FarFieldBaseNodePresenterModule module, Provider<ClassExecutorSelector> launchExecutorSelectorProvider, Provider<VideoItemActions> videoItemActionsProvider, Provider<ContextMenuMetrics> contextMenuMetricsProvider, Provider<LiveItemCardCache> liveItemCardCacheProvider, Provider<ShowChannelGuideActionExecutor> showChannelGuideActionExecutorProvider, Provider<ContextMenuAnalytics> contextMenuAnalyticsProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<CdaProducer> cdaProducerProvider, Provider<ParentalControlsManager> parentalControlsManagerProvider, Provider<AppItemShowAppDetailsExecutor> appItemShowAppDetailsExecutorProvider, Provider<FilledAdMBObjectMoreInfoExecutorSelector> filledAdMBObjectMoreInfoExecutorSelectorProvider, Provider<ReferenceItemShowAppDetailsExecutor> referenceItemShowAppDetailsExecutorProvider, Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider, Provider<JarvisTwoFeature> jarvisTwoFeatureProvider, Provider<YacRowRepository> yacRowRepositoryProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider) {
        return new FarFieldBaseNodePresenterModule_ProvideContextMenuPresenterSelectorFactory(module, launchExecutorSelectorProvider, videoItemActionsProvider, contextMenuMetricsProvider, liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, contextMenuAnalyticsProvider, networkMonitorProvider, playbackManagerProvider, cdaProducerProvider, parentalControlsManagerProvider, appItemShowAppDetailsExecutorProvider, filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, videoRatingRestrictionHelperProvider, jarvisTwoFeatureProvider, yacRowRepositoryProvider, remoteSettingsProvider, menuButtonRemapFeatureCheckProvider);
    }

    /**
     * Lets a caller that already holds resolved dependencies build the selector without any
     * Provider, under the same null rule as get.
     */
    public static ContextMenuPresenterSelector provideContextMenuPresenterSelector(FarFieldBaseNodePresenterModule instance, ClassExecutorSelector launchExecutorSelector, VideoItemActions videoItemActions, ContextMenuMetrics contextMenuMetrics, LiveItemCardCache liveItemCardCache, ShowChannelGuideActionExecutor showChannelGuideActionExecutor, ContextMenuAnalytics contextMenuAnalytics, NetworkMonitor networkMonitor, PlaybackManager playbackManager, CdaProducer cdaProducer, ParentalControlsManager parentalControlsManager, AppItemShowAppDetailsExecutor appItemShowAppDetailsExecutor, FilledAdMBObjectMoreInfoExecutorSelector filledAdMBObjectMoreInfoExecutorSelector, ReferenceItemShowAppDetailsExecutor referenceItemShowAppDetailsExecutor, VideoRatingRestrictionHelper videoRatingRestrictionHelper, JarvisTwoFeature jarvisTwoFeature, YacRowRepository yacRowRepository, RemoteSettings remoteSettings, MenuButtonRemapFeatureCheck menuButtonRemapFeatureCheck) {
        // Preconditions.checkNotNull throws a NullPointerException carrying the given message if
        // the module method returns null, so a missing selector fails at injection time rather
        // than later where it is used.
        return Preconditions.checkNotNull(instance.provideContextMenuPresenterSelector(launchExecutorSelector, videoItemActions, contextMenuMetrics, liveItemCardCache, showChannelGuideActionExecutor, contextMenuAnalytics, networkMonitor, playbackManager, cdaProducer, parentalControlsManager, appItemShowAppDetailsExecutor, filledAdMBObjectMoreInfoExecutorSelector, referenceItemShowAppDetailsExecutor, videoRatingRestrictionHelper, jarvisTwoFeature, yacRowRepository, remoteSettings, menuButtonRemapFeatureCheck), "Cannot return null from a non-@Nullable @Provides method");
    }
}
