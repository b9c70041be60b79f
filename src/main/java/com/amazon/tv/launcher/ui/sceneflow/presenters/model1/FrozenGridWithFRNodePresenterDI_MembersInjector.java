/*
 * Fills in the dependencies of a FrozenGridWithFRNodePresenterDI after it has been built, acting
 * as a dagger MembersInjector. Forty-nine javax.inject Providers are handed in once, through
 * create or the constructor, and kept in final fields. Each later call to injectMembers asks every
 * provider for a value and passes it, with the target instance, to a static setter helper. The
 * first twenty-three setters belong to GridNodePresenterDI_MembersInjector and the other
 * twenty-six to FrozenGridNodePresenterDI_MembersInjector, and they run in that order. Only the
 * menu-button remap check is handed over as a lazy wrapper rather than as a resolved value.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.configuration.NextUpConfig;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecentMediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.RecentItemLoadMetricsListener;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeOneOfflineFeature;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state besides the providers, so one injector can serve many presenter instances.
 * Whether those presenters share the injected objects depends on how each provider resolves, and
 * that is decided outside this class.
 */
public final class FrozenGridWithFRNodePresenterDI_MembersInjector implements MembersInjector<FrozenGridWithFRNodePresenterDI> {
    /**
     * Supplies the contextual-hints feature. It is the only field with the m prefix, which matches
     * the injectMContextualHintsFeature helper it feeds at the very start of injectMembers.
     */
    private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;

    private final Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider;

    private final Provider<FRAnimationConfigProvider> frAnimationConfigProvider;

    /**
     * Never resolved inside injectMembers. It is wrapped by DoubleCheck.lazy there, so the
     * presenter receives a Lazy, and this provider's get runs only when that Lazy is first read.
     */
    private final Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider;

    private final Provider<ResourceLoader> resourceLoaderProvider;

    /**
     * Android system services such as PowerManager and NotificationManager arrive through
     * providers like any other dependency, so this class never looks them up from a Context
     * itself.
     */
    private final Provider<PowerManager> powerManagerProvider;

    private final Provider<NotificationManager> notificationManagerProvider;

    private final Provider<AccessibilityManager> accessibilityManagerProvider;

    /**
     * Feeds injectSetAppWatcher. The field name drops the type's prefix, so search by the setter
     * name when tracing where the value goes.
     */
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

    private final Provider<Analytics> analyticsProvider;

    /**
     * Supplies the factory type nested in ContextMenuPresenterSelector. The short name
     * factoryProvider is tied to injectSetContextMenuPresenterSelectorFactory only by its position
     * in the argument list and in injectMembers.
     */
    private final Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider;

    private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;

    private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;

    /**
     * Despite its generic name, this carries the Wcap2RefreshFeature and is read only for
     * injectSetWcap2RefreshFeature.
     */
    private final Provider<Wcap2RefreshFeature> featureProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<IMetricsReporter> metricsReporterProvider;

    private final Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider;

    private final Provider<ServiceController> serviceControllerProvider;

    private final Provider<PlaybackManager> playbackManagerProvider;

    private final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider;

    private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;

    private final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider;

    private final Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider;

    /**
     * First of three providers typed IDataSource. The type cannot tell them apart, so what each
     * one means comes only from its argument position in the constructor and create, and from the
     * setter it reaches in injectMembers.
     */
    private final Provider<IDataSource> cdaDataSourceProvider;

    private final Provider<CdaProducer> cdaProducerProvider;

    /**
     * Second IDataSource provider, routed to injectSetCdaObservableDataSource. In parameter order
     * it sits between the CdaProducer provider and the third IDataSource.
     */
    private final Provider<IDataSource> cdaObservableDataSourceProvider;

    /**
     * Third IDataSource provider. Its generic name hides that injectMembers passes its value to
     * injectSetLiveProgramStationDataSource.
     */
    private final Provider<IDataSource> dataSourceProvider;

    private final Provider<RecommendationDataSource> recommendationDataSourceProvider;

    private final Provider<MediaBrowseItemDataSource> mediaBrowseItemDataSourceProvider;

    private final Provider<RecentMediaBrowseItemDataSource> recentMediaBrowseItemDataSourceProvider;

    private final Provider<NextUpConfig> nextUpConfigProvider;

    private final Provider<LauncherViewFactory> viewFactoryProvider;

    private final Provider<CdaController> cdaControllerProvider;

    /**
     * Supplies a View.AccessibilityDelegate, which is separate from the AccessibilityManager
     * provider above. The delegate goes to a FrozenGridNodePresenterDI_MembersInjector setter and
     * the manager to a GridNodePresenterDI_MembersInjector one.
     */
    private final Provider<View.AccessibilityDelegate> accessibilityDelegateProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<IEndpointConfig> endpointConfigProvider;

    private final Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider;

    private final Provider<RecentItemLoadMetricsListener> recentItemLoadMetricsListenerProvider;

    private final Provider<AdultContentManager> adultContentManagerProvider;

    private final Provider<CdaRequestFactory> cdaRequestFactoryProvider;

    private final Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider;

    private final Provider<MBSystem> mbSystemProvider;

    private final Provider<GTICache> gtiCacheProvider;

    private final Provider<HarmfulAppChecker> harmfulAppCheckerProvider;

    private final Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider;

    private final Provider<TileUtils> tileUtilsProvider;

    private final Provider<AppTransitionManager> appTransitionManagerProvider;

    private final Provider<HomeNotAvailableCodeOneOfflineFeature> homeNotAvailableCodeOneOfflineFeatureProvider;

    /**
     * Last of the forty-nine providers. Field order matches constructor parameter order and the
     * order of use in injectMembers, which makes it easy to pair each field with its setter.
     */
    private final Provider<RemoteSettings> remoteSettingsProvider;

    /**
     * Stores each provider as given without calling get, so building the injector resolves nothing
     * and cannot fail on a broken binding. Problems show up on the first injectMembers call
     * instead. No argument is checked for null here; a null provider throws a NullPointerException
     * only when injectMembers reaches it. Position is the only link between arguments and fields,
     * and three IDataSource parameters share a type, so reordering them still compiles. For
     * example, swapping the 24th and 27th arguments would give the presenter the
     * live-program-station source in its CDA data-source slot.
     */
    public FrozenGridWithFRNodePresenterDI_MembersInjector(Provider<ContextualHintsFeature> mContextualHintsFeatureProvider, Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider, Provider<FRAnimationConfigProvider> frAnimationConfigProvider, Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider, Provider<ResourceLoader> resourceLoaderProvider, Provider<PowerManager> powerManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AccessibilityManager> accessibilityManagerProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<Analytics> analyticsProvider, Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider, Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider, Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider, Provider<Wcap2RefreshFeature> featureProvider, Provider<ImageLoader> imageLoaderProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider, Provider<ServiceController> serviceControllerProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider, Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider, Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider, Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider, Provider<IDataSource> cdaDataSourceProvider, Provider<CdaProducer> cdaProducerProvider, Provider<IDataSource> cdaObservableDataSourceProvider, Provider<IDataSource> dataSourceProvider, Provider<RecommendationDataSource> recommendationDataSourceProvider, Provider<MediaBrowseItemDataSource> mediaBrowseItemDataSourceProvider, Provider<RecentMediaBrowseItemDataSource> recentMediaBrowseItemDataSourceProvider, Provider<NextUpConfig> nextUpConfigProvider, Provider<LauncherViewFactory> viewFactoryProvider, Provider<CdaController> cdaControllerProvider, Provider<View.AccessibilityDelegate> accessibilityDelegateProvider, Provider<EventBus> eventBusProvider, Provider<IEndpointConfig> endpointConfigProvider, Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider, Provider<RecentItemLoadMetricsListener> recentItemLoadMetricsListenerProvider, Provider<AdultContentManager> adultContentManagerProvider, Provider<CdaRequestFactory> cdaRequestFactoryProvider, Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider, Provider<MBSystem> mbSystemProvider, Provider<GTICache> gtiCacheProvider, Provider<HarmfulAppChecker> harmfulAppCheckerProvider, Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider, Provider<TileUtils> tileUtilsProvider, Provider<AppTransitionManager> appTransitionManagerProvider, Provider<HomeNotAvailableCodeOneOfflineFeature> homeNotAvailableCodeOneOfflineFeatureProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        this.mContextualHintsFeatureProvider = mContextualHintsFeatureProvider;
        this.iSimClientDataExtractorSelectorProvider = iSimClientDataExtractorSelectorProvider;
        this.frAnimationConfigProvider = frAnimationConfigProvider;
        this.menuButtonRemapFeatureCheckProvider = menuButtonRemapFeatureCheckProvider;
        this.resourceLoaderProvider = resourceLoaderProvider;
        this.powerManagerProvider = powerManagerProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.accessibilityManagerProvider = accessibilityManagerProvider;
        this.appWatcherProvider = appWatcherProvider;
        this.analyticsProvider = analyticsProvider;
        this.factoryProvider = factoryProvider;
        this.sisiFarFieldFeatureUtilProvider = sisiFarFieldFeatureUtilProvider;
        this.sisiNearFieldFeatureUtilProvider = sisiNearFieldFeatureUtilProvider;
        this.featureProvider = featureProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.usedTriggerImpressionTrackerProvider = usedTriggerImpressionTrackerProvider;
        this.serviceControllerProvider = serviceControllerProvider;
        this.playbackManagerProvider = playbackManagerProvider;
        this.pvdeDetailsPageDeeplinkExperimentProvider = pvdeDetailsPageDeeplinkExperimentProvider;
        this.pvdeContinueWatchingExperimentProvider = pvdeContinueWatchingExperimentProvider;
        this.pvdeAmazonOriginalsCWExperimentProvider = pvdeAmazonOriginalsCWExperimentProvider;
        this.expandUiStatePublishingFeatureProvider = expandUiStatePublishingFeatureProvider;
        this.cdaDataSourceProvider = cdaDataSourceProvider;
        this.cdaProducerProvider = cdaProducerProvider;
        this.cdaObservableDataSourceProvider = cdaObservableDataSourceProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.recommendationDataSourceProvider = recommendationDataSourceProvider;
        this.mediaBrowseItemDataSourceProvider = mediaBrowseItemDataSourceProvider;
        this.recentMediaBrowseItemDataSourceProvider = recentMediaBrowseItemDataSourceProvider;
        this.nextUpConfigProvider = nextUpConfigProvider;
        this.viewFactoryProvider = viewFactoryProvider;
        this.cdaControllerProvider = cdaControllerProvider;
        this.accessibilityDelegateProvider = accessibilityDelegateProvider;
        this.eventBusProvider = eventBusProvider;
        this.endpointConfigProvider = endpointConfigProvider;
        this.liveCardItemLoadListenerFactoryProvider = liveCardItemLoadListenerFactoryProvider;
        this.recentItemLoadMetricsListenerProvider = recentItemLoadMetricsListenerProvider;
        this.adultContentManagerProvider = adultContentManagerProvider;
        this.cdaRequestFactoryProvider = cdaRequestFactoryProvider;
        this.gtiToMBobjectFetchControllerProvider = gtiToMBobjectFetchControllerProvider;
        this.mbSystemProvider = mbSystemProvider;
        this.gtiCacheProvider = gtiCacheProvider;
        this.harmfulAppCheckerProvider = harmfulAppCheckerProvider;
        this.recentlyUsedAppsChannelFeatureProvider = recentlyUsedAppsChannelFeatureProvider;
        this.tileUtilsProvider = tileUtilsProvider;
        this.appTransitionManagerProvider = appTransitionManagerProvider;
        this.homeNotAvailableCodeOneOfflineFeatureProvider = homeNotAvailableCodeOneOfflineFeatureProvider;
        // Last assignment. Every field is final, so after this point the injector's wiring cannot
        // change for its lifetime.
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    /**
     * Static factory that forwards its arguments to the constructor, unchanged and in the same
     * order. It returns a new injector on every call and caches nothing, so callers that want one
     * shared injector must keep the returned object themselves.
     */
    public static MembersInjector<FrozenGridWithFRNodePresenterDI> create(Provider<ContextualHintsFeature> mContextualHintsFeatureProvider, Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider, Provider<FRAnimationConfigProvider> frAnimationConfigProvider, Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider, Provider<ResourceLoader> resourceLoaderProvider, Provider<PowerManager> powerManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AccessibilityManager> accessibilityManagerProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<Analytics> analyticsProvider, Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider, Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider, Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider, Provider<Wcap2RefreshFeature> featureProvider, Provider<ImageLoader> imageLoaderProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider, Provider<ServiceController> serviceControllerProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider, Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider, Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider, Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider, Provider<IDataSource> cdaDataSourceProvider, Provider<CdaProducer> cdaProducerProvider, Provider<IDataSource> cdaObservableDataSourceProvider, Provider<IDataSource> dataSourceProvider, Provider<RecommendationDataSource> recommendationDataSourceProvider, Provider<MediaBrowseItemDataSource> mediaBrowseItemDataSourceProvider, Provider<RecentMediaBrowseItemDataSource> recentMediaBrowseItemDataSourceProvider, Provider<NextUpConfig> nextUpConfigProvider, Provider<LauncherViewFactory> viewFactoryProvider, Provider<CdaController> cdaControllerProvider, Provider<View.AccessibilityDelegate> accessibilityDelegateProvider, Provider<EventBus> eventBusProvider, Provider<IEndpointConfig> endpointConfigProvider, Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider, Provider<RecentItemLoadMetricsListener> recentItemLoadMetricsListenerProvider, Provider<AdultContentManager> adultContentManagerProvider, Provider<CdaRequestFactory> cdaRequestFactoryProvider, Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider, Provider<MBSystem> mbSystemProvider, Provider<GTICache> gtiCacheProvider, Provider<HarmfulAppChecker> harmfulAppCheckerProvider, Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider, Provider<TileUtils> tileUtilsProvider, Provider<AppTransitionManager> appTransitionManagerProvider, Provider<HomeNotAvailableCodeOneOfflineFeature> homeNotAvailableCodeOneOfflineFeatureProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        return new FrozenGridWithFRNodePresenterDI_MembersInjector(mContextualHintsFeatureProvider, iSimClientDataExtractorSelectorProvider, frAnimationConfigProvider, menuButtonRemapFeatureCheckProvider, resourceLoaderProvider, powerManagerProvider, notificationManagerProvider, accessibilityManagerProvider, appWatcherProvider, analyticsProvider, factoryProvider, sisiFarFieldFeatureUtilProvider, sisiNearFieldFeatureUtilProvider, featureProvider, imageLoaderProvider, metricsReporterProvider, usedTriggerImpressionTrackerProvider, serviceControllerProvider, playbackManagerProvider, pvdeDetailsPageDeeplinkExperimentProvider, pvdeContinueWatchingExperimentProvider, pvdeAmazonOriginalsCWExperimentProvider, expandUiStatePublishingFeatureProvider, cdaDataSourceProvider, cdaProducerProvider, cdaObservableDataSourceProvider, dataSourceProvider, recommendationDataSourceProvider, mediaBrowseItemDataSourceProvider, recentMediaBrowseItemDataSourceProvider, nextUpConfigProvider, viewFactoryProvider, cdaControllerProvider, accessibilityDelegateProvider, eventBusProvider, endpointConfigProvider, liveCardItemLoadListenerFactoryProvider, recentItemLoadMetricsListenerProvider, adultContentManagerProvider, cdaRequestFactoryProvider, gtiToMBobjectFetchControllerProvider, mbSystemProvider, gtiCacheProvider, harmfulAppCheckerProvider, recentlyUsedAppsChannelFeatureProvider, tileUtilsProvider, appTransitionManagerProvider, homeNotAvailableCodeOneOfflineFeatureProvider, remoteSettingsProvider);
    }

    /**
     * Sets all forty-nine members on the given presenter in a fixed order. Every call asks the
     * providers again, so injecting the same instance twice replaces each member with whatever the
     * providers return the second time. If any get throws, the method stops there: earlier members
     * stay set and later ones are left untouched.
     */
    public void injectMembers(FrozenGridWithFRNodePresenterDI instance) {
        // Each helper receives the instance together with an already resolved value, so any
        // construction work a provider does runs here, before its setter is invoked.
        GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, this.mContextualHintsFeatureProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance, this.iSimClientDataExtractorSelectorProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance, this.frAnimationConfigProvider.get());
        // DoubleCheck.lazy wraps the provider in a Lazy that calls get at most once, on first use,
        // and returns the cached result after that. The presenter therefore gets a deferred handle
        // instead of a MenuButtonRemapFeatureCheck, and a failure in building it appears where the
        // presenter first reads the Lazy, not here. Each injectMembers call makes a new wrapper,
        // so two injected presenters do not share its cached value unless the provider itself
        // returns one object.
        GridNodePresenterDI_MembersInjector.injectSetMenuButtonRemapFeatureCheck(instance, DoubleCheck.lazy(this.menuButtonRemapFeatureCheckProvider));
        GridNodePresenterDI_MembersInjector.injectSetResourceLoader(instance, this.resourceLoaderProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPowerManager(instance, this.powerManagerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetNotificationManager(instance, this.notificationManagerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(instance, this.accessibilityManagerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, this.appWatcherProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetAnalytics(instance, this.analyticsProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, this.factoryProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, this.sisiFarFieldFeatureUtilProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, this.sisiNearFieldFeatureUtilProvider.get());
        // This is the only place the generically named featureProvider is read.
        GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, this.featureProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetImageLoader(instance, this.imageLoaderProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, this.metricsReporterProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(instance, this.usedTriggerImpressionTrackerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetServiceController(instance, this.serviceControllerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, this.playbackManagerProvider.get());
        // The three experiment providers are read back to back, each into its own setter, near the
        // end of the first helper group.
        GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(instance, this.pvdeDetailsPageDeeplinkExperimentProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(instance, this.pvdeContinueWatchingExperimentProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, this.pvdeAmazonOriginalsCWExperimentProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(instance, this.expandUiStatePublishingFeatureProvider.get());
        // From here on the same instance goes to FrozenGridNodePresenterDI_MembersInjector's
        // static helpers. All twenty-three members above are already in place before any of these
        // run.
        FrozenGridNodePresenterDI_MembersInjector.injectSetCdaDataSource(instance, this.cdaDataSourceProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetCdaProducer(instance, this.cdaProducerProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetCdaObservableDataSource(instance, this.cdaObservableDataSourceProvider.get());
        // This is where the third IDataSource lands: the value from dataSourceProvider fills the
        // live-program-station slot, not a general data-source one. Together with the two calls
        // above, each of the three same-typed providers reaches a different setter.
        FrozenGridNodePresenterDI_MembersInjector.injectSetLiveProgramStationDataSource(instance, this.dataSourceProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetRecommendationDataSource(instance, this.recommendationDataSourceProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetMediaBrowseItemDataSource(instance, this.mediaBrowseItemDataSourceProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetRecentMediaBrowseItemDataSource(instance, this.recentMediaBrowseItemDataSourceProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetNextUpConfig(instance, this.nextUpConfigProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetViewFactory(instance, this.viewFactoryProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetCdaController(instance, this.cdaControllerProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetAccessibilityDelegate(instance, this.accessibilityDelegateProvider.get());
        // The EventBus is only handed over here. Nothing in this class registers or unregisters
        // the presenter with it.
        FrozenGridNodePresenterDI_MembersInjector.injectSetEventBus(instance, this.eventBusProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, this.endpointConfigProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetLiveCardItemLoadListenerFactory(instance, this.liveCardItemLoadListenerFactoryProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetRecentItemLoadMetricsListener(instance, this.recentItemLoadMetricsListenerProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetAdultContentManager(instance, this.adultContentManagerProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetCdaRequestFactory(instance, this.cdaRequestFactoryProvider.get());
        // The fetch controller, the MBSystem and the GTICache are resolved in consecutive calls,
        // so if one provider's get throws, the ones after it in this run are not assigned.
        FrozenGridNodePresenterDI_MembersInjector.injectSetGTIToMBobjectFetchController(instance, this.gtiToMBobjectFetchControllerProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetMBSystem(instance, this.mbSystemProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetGTICache(instance, this.gtiCacheProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetHarmfulAppChecker(instance, this.harmfulAppCheckerProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetRecentlyUsedAppsChannelFeature(instance, this.recentlyUsedAppsChannelFeatureProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetTileUtils(instance, this.tileUtilsProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetAppTransitionManager(instance, this.appTransitionManagerProvider.get());
        FrozenGridNodePresenterDI_MembersInjector.injectSetHomeNotAvailableCodeOneOfflineFeature(instance, this.homeNotAvailableCodeOneOfflineFeatureProvider.get());
        // Final step. Once it returns, each of the forty-nine members has been assigned exactly
        // once during this call, the menu-button check as a Lazy and all the others as resolved
        // values.
        FrozenGridNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, this.remoteSettingsProvider.get());
    }
}
