/*
 * Fills the setter-injected dependencies of a CdaGridNodePresenterDI through Dagger's
 * MembersInjector contract. A component builds one injector through create and hands it forty-four
 * javax.inject Providers, which the constructor only stores, so no dependency is resolved at that
 * point. Each call to injectMembers pulls a value from every provider and passes it to a setter on
 * the instance. It works down the class hierarchy: GridNodePresenterDI members first, through that
 * class's injector, then FarFieldGridNodePresenterDI members, then the fourteen members declared
 * on this presenter. One provider is handed over as a lazy, cached wrapper instead of being
 * resolved during injection.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.content.ComradePokeManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one Provider per injected setter and no other state, so one injector can inject any number
 * of presenters. The field order does not match the constructor's parameter order; only the
 * parameter names tie each argument to its field.
 */
public final class CdaGridNodePresenterDI_MembersInjector implements MembersInjector<CdaGridNodePresenterDI> {
    private final Provider<AccessibilityManager> accessibilityManagerProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<CdaController> cdaControllerProvider;
    private final Provider<ServiceController> serviceControllerProvider;
    /**
     * Two providers of the same IDataSource type are told apart only by their position in the
     * constructor. Swapping those two arguments would still compile, but it would feed each source
     * into the other's setter.
     */
    private final Provider<IDataSource> cdaDataSourceProvider;
    private final Provider<IDataSource> cdaObservableDataSourceProvider;
    private final Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> contextMenuPresenterSelectorFactoryProvider;
    /**
     * Shares its type with simClientDataExtractorSelectorProvider but feeds a different setter.
     * This one reaches the GridNodePresenterDI setter and the other reaches the
     * FarFieldGridNodePresenterDI setter. The presenter may therefore receive two distinct
     * selectors or the same one, depending on the providers the component passes in.
     */
    private final Provider<ISimClientDataExtractorSelector> extractorSelectorProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<LeakCanaryAppWatcher> leakCanaryAppWatcherProvider;
    private final Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider;
    private final Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider;
    private final Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider;
    /**
     * Paired with viewFactoryProvider, which is also a LauncherViewFactory provider. This one
     * reaches the FarFieldGridNodePresenterDI setter, while the other reaches this presenter's own
     * setViewFactory.
     */
    private final Provider<LauncherViewFactory> launcherViewFactoryProvider;
    private final Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider;
    /**
     * The value it supplies is itself an FRAnimationConfigProvider object. get returns that
     * object, and injectMembers hands it to injectSetFRAnimationConfig.
     */
    private final Provider<FRAnimationConfigProvider> frAnimationConfigProvider;
    private final Provider<IEndpointConfig> iEndpointConfigProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    /**
     * Unlike every other provider here, injectMembers never calls get on this one. It wraps the
     * provider in a lazy holder and injects that instead.
     */
    private final Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider;
    private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;
    private final Provider<ResourceLoader> resourceLoaderProvider;
    /**
     * Carries a PlaybackManager despite its short name. Its value reaches the presenter through
     * injectSetPlaybackManager.
     */
    private final Provider<PlaybackManager> managerProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<PowerManager> powerManagerProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;
    private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;
    private final Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider;
    private final Provider<LauncherViewFactory> viewFactoryProvider;
    private final Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider;
    private final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider;
    private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;
    private final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider;
    private final Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider;
    private final Provider<View.AccessibilityDelegate> accessibilityDelegateProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider;
    private final Provider<AdultContentManager> adultContentManagerProvider;
    private final Provider<AlexaClient> alexaClientProvider;
    private final Provider<NetworkMonitor> networkMonitorProvider;
    private final Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider;
    private final Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider;
    private final Provider<AppTransitionManager> appTransitionManagerProvider;
    private final Provider<ComradePokeManager> comradePokeManagerProvider;

    /**
     * Only stores the providers and calls none of them, so building the injector neither creates a
     * dependency nor fails because one cannot be built. The parameter order is the contract shared
     * with create and with the caller. Reordering the same-typed parameters, such as the two
     * IDataSource, ISimClientDataExtractorSelector or LauncherViewFactory providers, would still
     * compile but would wire the wrong objects.
     */
    public CdaGridNodePresenterDI_MembersInjector(Provider<ContextualHintsFeature> mContextualHintsFeatureProvider, Provider<ISimClientDataExtractorSelector> extractorSelectorProvider, Provider<FRAnimationConfigProvider> frAnimationConfigProvider, Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider, Provider<ResourceLoader> resourceLoaderProvider, Provider<PowerManager> powerManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AccessibilityManager> accessibilityManagerProvider, Provider<LeakCanaryAppWatcher> leakCanaryAppWatcherProvider, Provider<IEndpointConfig> iEndpointConfigProvider, Provider<Analytics> analyticsProvider, Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> contextMenuPresenterSelectorFactoryProvider, Provider<EventBus> eventBusProvider, Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider, Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider, Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<ImageLoader> imageLoaderProvider, Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider, Provider<ServiceController> serviceControllerProvider, Provider<PlaybackManager> managerProvider, Provider<PVDEDetailsPageDeeplinkExperiment> pVDEDetailsPageDeeplinkExperimentProvider, Provider<PVDEContinueWatchingExperiment> pVDEContinueWatchingExperimentProvider, Provider<PVDEAmazonOriginalsCWExperiment> pVDEAmazonOriginalsCWExperimentProvider, Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider, Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider, Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider, Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider, Provider<LauncherViewFactory> launcherViewFactoryProvider, Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider, Provider<IDataSource> cdaDataSourceProvider, Provider<IDataSource> cdaObservableDataSourceProvider, Provider<LauncherViewFactory> viewFactoryProvider, Provider<CdaController> cdaControllerProvider, Provider<View.AccessibilityDelegate> accessibilityDelegateProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider, Provider<AdultContentManager> adultContentManagerProvider, Provider<AlexaClient> alexaClientProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider, Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider, Provider<AppTransitionManager> appTransitionManagerProvider, Provider<ComradePokeManager> comradePokeManagerProvider) {
        // Assignments follow the parameter order and match each field by name. Adding a dependency
        // therefore needs a field, a parameter here, a parameter in create and a line in
        // injectMembers, all kept consistent.
        this.mContextualHintsFeatureProvider = mContextualHintsFeatureProvider;
        this.extractorSelectorProvider = extractorSelectorProvider;
        this.frAnimationConfigProvider = frAnimationConfigProvider;
        this.menuButtonRemapFeatureCheckProvider = menuButtonRemapFeatureCheckProvider;
        this.resourceLoaderProvider = resourceLoaderProvider;
        this.powerManagerProvider = powerManagerProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.accessibilityManagerProvider = accessibilityManagerProvider;
        this.leakCanaryAppWatcherProvider = leakCanaryAppWatcherProvider;
        this.iEndpointConfigProvider = iEndpointConfigProvider;
        this.analyticsProvider = analyticsProvider;
        this.contextMenuPresenterSelectorFactoryProvider = contextMenuPresenterSelectorFactoryProvider;
        this.eventBusProvider = eventBusProvider;
        this.sisiFarFieldFeatureUtilProvider = sisiFarFieldFeatureUtilProvider;
        this.sisiNearFieldFeatureUtilProvider = sisiNearFieldFeatureUtilProvider;
        this.wcap2RefreshFeatureProvider = wcap2RefreshFeatureProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.usedTriggerImpressionTrackerProvider = usedTriggerImpressionTrackerProvider;
        this.serviceControllerProvider = serviceControllerProvider;
        this.managerProvider = managerProvider;
        this.pvdeDetailsPageDeeplinkExperimentProvider = pVDEDetailsPageDeeplinkExperimentProvider;
        this.pvdeContinueWatchingExperimentProvider = pVDEContinueWatchingExperimentProvider;
        this.pvdeAmazonOriginalsCWExperimentProvider = pVDEAmazonOriginalsCWExperimentProvider;
        this.expandUiStatePublishingFeatureProvider = expandUiStatePublishingFeatureProvider;
        this.farFieldNavScreenHelperProvider = farFieldNavScreenHelperProvider;
        this.simClientDataExtractorSelectorProvider = simClientDataExtractorSelectorProvider;
        this.sisiOffScreenLaunchFeatureProvider = sisiOffScreenLaunchFeatureProvider;
        this.launcherViewFactoryProvider = launcherViewFactoryProvider;
        this.voiceBrowseAnalyticsTrackerProvider = voiceBrowseAnalyticsTrackerProvider;
        this.cdaDataSourceProvider = cdaDataSourceProvider;
        this.cdaObservableDataSourceProvider = cdaObservableDataSourceProvider;
        this.viewFactoryProvider = viewFactoryProvider;
        this.cdaControllerProvider = cdaControllerProvider;
        this.accessibilityDelegateProvider = accessibilityDelegateProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.liveCardItemLoadListenerFactoryProvider = liveCardItemLoadListenerFactoryProvider;
        this.adultContentManagerProvider = adultContentManagerProvider;
        this.alexaClientProvider = alexaClientProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.videoRatingRestrictionHelperProvider = videoRatingRestrictionHelperProvider;
        this.recentlyUsedAppsChannelFeatureProvider = recentlyUsedAppsChannelFeatureProvider;
        this.appTransitionManagerProvider = appTransitionManagerProvider;
        this.comradePokeManagerProvider = comradePokeManagerProvider;
    }

    /**
     * Forwards its forty-four arguments, in the same order, to the constructor. It returns the
     * injector typed as the MembersInjector interface, so callers depend only on injectMembers.
     */
    public static MembersInjector<CdaGridNodePresenterDI> create(Provider<ContextualHintsFeature> mContextualHintsFeatureProvider, Provider<ISimClientDataExtractorSelector> extractorSelectorProvider, Provider<FRAnimationConfigProvider> frAnimationConfigProvider, Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider, Provider<ResourceLoader> resourceLoaderProvider, Provider<PowerManager> powerManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AccessibilityManager> accessibilityManagerProvider, Provider<LeakCanaryAppWatcher> leakCanaryAppWatcherProvider, Provider<IEndpointConfig> iEndpointConfigProvider, Provider<Analytics> analyticsProvider, Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> contextMenuPresenterSelectorFactoryProvider, Provider<EventBus> eventBusProvider, Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider, Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider, Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<ImageLoader> imageLoaderProvider, Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider, Provider<ServiceController> serviceControllerProvider, Provider<PlaybackManager> managerProvider, Provider<PVDEDetailsPageDeeplinkExperiment> pVDEDetailsPageDeeplinkExperimentProvider, Provider<PVDEContinueWatchingExperiment> pVDEContinueWatchingExperimentProvider, Provider<PVDEAmazonOriginalsCWExperiment> pVDEAmazonOriginalsCWExperimentProvider, Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider, Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider, Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider, Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider, Provider<LauncherViewFactory> launcherViewFactoryProvider, Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider, Provider<IDataSource> cdaDataSourceProvider, Provider<IDataSource> cdaObservableDataSourceProvider, Provider<LauncherViewFactory> viewFactoryProvider, Provider<CdaController> cdaControllerProvider, Provider<View.AccessibilityDelegate> accessibilityDelegateProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider, Provider<AdultContentManager> adultContentManagerProvider, Provider<AlexaClient> alexaClientProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider, Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider, Provider<AppTransitionManager> appTransitionManagerProvider, Provider<ComradePokeManager> comradePokeManagerProvider) {
        // Nothing is validated here, so a null provider is stored as is. For the eagerly resolved
        // providers, it only fails once injectMembers calls get on it and a NullPointerException
        // is thrown.
        return new CdaGridNodePresenterDI_MembersInjector(mContextualHintsFeatureProvider, extractorSelectorProvider, frAnimationConfigProvider, menuButtonRemapFeatureCheckProvider, resourceLoaderProvider, powerManagerProvider, notificationManagerProvider, accessibilityManagerProvider, leakCanaryAppWatcherProvider, iEndpointConfigProvider, analyticsProvider, contextMenuPresenterSelectorFactoryProvider, eventBusProvider, sisiFarFieldFeatureUtilProvider, sisiNearFieldFeatureUtilProvider, wcap2RefreshFeatureProvider, remoteSettingsProvider, imageLoaderProvider, usedTriggerImpressionTrackerProvider, serviceControllerProvider, managerProvider, pVDEDetailsPageDeeplinkExperimentProvider, pVDEContinueWatchingExperimentProvider, pVDEAmazonOriginalsCWExperimentProvider, expandUiStatePublishingFeatureProvider, farFieldNavScreenHelperProvider, simClientDataExtractorSelectorProvider, sisiOffScreenLaunchFeatureProvider, launcherViewFactoryProvider, voiceBrowseAnalyticsTrackerProvider, cdaDataSourceProvider, cdaObservableDataSourceProvider, viewFactoryProvider, cdaControllerProvider, accessibilityDelegateProvider, metricsReporterProvider, liveCardItemLoadListenerFactoryProvider, adultContentManagerProvider, alexaClientProvider, networkMonitorProvider, videoRatingRestrictionHelperProvider, recentlyUsedAppsChannelFeatureProvider, appTransitionManagerProvider, comradePokeManagerProvider);
    }

    /**
     * Resolves and sets every dependency in one pass. Superclass setters run before subclass ones,
     * so every inherited member is already filled when a setter declared on CdaGridNodePresenterDI
     * runs. Each provider's get is called once per injected instance; whether it returns a fresh
     * or a shared object is decided by the provider, not here. A provider that throws ends the
     * method midway, leaving the earlier setters applied and the later ones not.
     */
    @Override
    public void injectMembers(CdaGridNodePresenterDI instance) {
        // Sets the members inherited from GridNodePresenterDI through that class's own static
        // injector helpers. The setter calls for the base class then live in one place, shared by
        // every injector that targets one of its subclasses.
        GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, this.mContextualHintsFeatureProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance, this.extractorSelectorProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance, this.frAnimationConfigProvider.get());
        // DoubleCheck.lazy wraps the provider in a Lazy that calls get only on first use and then
        // keeps returning that same cached value. The feature check is therefore created when the
        // presenter first asks for it, not at injection time, and double-checked locking guards
        // that first call across threads.
        GridNodePresenterDI_MembersInjector.injectSetMenuButtonRemapFeatureCheck(instance, DoubleCheck.lazy(this.menuButtonRemapFeatureCheckProvider));
        GridNodePresenterDI_MembersInjector.injectSetResourceLoader(instance, this.resourceLoaderProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPowerManager(instance, this.powerManagerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetNotificationManager(instance, this.notificationManagerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(instance, this.accessibilityManagerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, this.leakCanaryAppWatcherProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, this.iEndpointConfigProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetAnalytics(instance, this.analyticsProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, this.contextMenuPresenterSelectorFactoryProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetEventBus(instance, this.eventBusProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, this.sisiFarFieldFeatureUtilProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, this.sisiNearFieldFeatureUtilProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, this.wcap2RefreshFeatureProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, this.remoteSettingsProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetImageLoader(instance, this.imageLoaderProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(instance, this.usedTriggerImpressionTrackerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetServiceController(instance, this.serviceControllerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, this.managerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(instance, this.pvdeDetailsPageDeeplinkExperimentProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(instance, this.pvdeContinueWatchingExperimentProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, this.pvdeAmazonOriginalsCWExperimentProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(instance, this.expandUiStatePublishingFeatureProvider.get());
        // Sets the members inherited from FarFieldGridNodePresenterDI, the class between
        // GridNodePresenterDI and this presenter. They are set only after all the
        // GridNodePresenterDI members.
        FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(instance, this.farFieldNavScreenHelperProvider.get());
        // Uses simClientDataExtractorSelectorProvider, not the extractorSelectorProvider used in
        // the block above. The two setters are separate members even though they share a type.
        FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, this.simClientDataExtractorSelectorProvider.get());
        FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(instance, this.sisiOffScreenLaunchFeatureProvider.get());
        FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(instance, this.launcherViewFactoryProvider.get());
        FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(instance, this.voiceBrowseAnalyticsTrackerProvider.get());
        // Sets the members declared on CdaGridNodePresenterDI itself, through the static helpers
        // below rather than direct setter calls. A subclass injector would call those same
        // helpers, so the wiring for these members stays in one place.
        injectSetCdaDataSource(instance, this.cdaDataSourceProvider.get());
        injectSetCdaObservableDataSource(instance, this.cdaObservableDataSourceProvider.get());
        // Uses viewFactoryProvider, not the launcherViewFactoryProvider passed to the
        // FarFieldGridNodePresenterDI setter above. Both are LauncherViewFactory providers, but
        // each feeds a different setter.
        injectSetViewFactory(instance, this.viewFactoryProvider.get());
        injectSetCdaController(instance, this.cdaControllerProvider.get());
        injectSetAccessibilityDelegate(instance, this.accessibilityDelegateProvider.get());
        injectSetMetricsReporter(instance, this.metricsReporterProvider.get());
        injectSetLiveCardItemLoadListenerFactory(instance, this.liveCardItemLoadListenerFactoryProvider.get());
        injectSetAdultContentManager(instance, this.adultContentManagerProvider.get());
        injectSetAlexaClient(instance, this.alexaClientProvider.get());
        injectSetNetworkMonitor(instance, this.networkMonitorProvider.get());
        injectSetVideoRatingRestrictionHelper(instance, this.videoRatingRestrictionHelperProvider.get());
        injectSetRecentlyUsedAppsChannelFeature(instance, this.recentlyUsedAppsChannelFeatureProvider.get());
        injectSetAppTransitionManager(instance, this.appTransitionManagerProvider.get());
        // The final setter call, so when setComradePokeManager runs, every other member of the
        // presenter, inherited or declared here, has already been set.
        injectSetComradePokeManager(instance, this.comradePokeManagerProvider.get());
    }

    /**
     * Public and static so that another injector, such as one for a subclass of
     * CdaGridNodePresenterDI, can set this member without holding a provider. The value goes
     * straight to the setter with no null check, so whatever the caller passes is what the
     * presenter receives.
     */
    public static void injectSetCdaDataSource(CdaGridNodePresenterDI instance, IDataSource cdaDataSource) {
        instance.setCdaDataSource(cdaDataSource);
    }

    /**
     * Counterpart of injectSetCdaDataSource for the second IDataSource. The two helpers differ
     * only in the setter they call, and that difference alone keeps the two same-typed sources
     * from being mixed up.
     */
    public static void injectSetCdaObservableDataSource(CdaGridNodePresenterDI instance, IDataSource cdaObservableDataSource) {
        instance.setCdaObservableDataSource(cdaObservableDataSource);
    }

    /**
     * Passes the factory to setViewFactory. The FarFieldGridNodePresenterDI member that also takes
     * a LauncherViewFactory is a separate field, filled by that class's injector.
     */
    public static void injectSetViewFactory(CdaGridNodePresenterDI instance, LauncherViewFactory viewFactory) {
        instance.setViewFactory(viewFactory);
    }

    /**
     * Hands the controller to the presenter's setter; any work done with it, such as registering
     * listeners, would happen inside that setter, not here.
     */
    public static void injectSetCdaController(CdaGridNodePresenterDI instance, CdaController cdaController) {
        instance.setCdaController(cdaController);
    }

    /**
     * View.AccessibilityDelegate is the Android type a view uses to customise its accessibility
     * events and node info. This helper only forwards whichever delegate the component supplies.
     */
    public static void injectSetAccessibilityDelegate(CdaGridNodePresenterDI instance, View.AccessibilityDelegate accessibilityDelegate) {
        instance.setAccessibilityDelegate(accessibilityDelegate);
    }

    /**
     * Receives the same reporter object that injectMembers obtained from metricsReporterProvider.
     * Called on its own, it lets a caller substitute a different reporter, for example a test
     * double.
     */
    public static void injectSetMetricsReporter(CdaGridNodePresenterDI instance, IMetricsReporter metricsReporter) {
        instance.setMetricsReporter(metricsReporter);
    }

    public static void injectSetLiveCardItemLoadListenerFactory(CdaGridNodePresenterDI instance, LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory) {
        instance.setLiveCardItemLoadListenerFactory(liveCardItemLoadListenerFactory);
    }

    /**
     * Like the other helpers in this group, it performs a single setter call and nothing else.
     * Calling it again on an already injected presenter simply invokes the setter again with the
     * new value.
     */
    public static void injectSetAdultContentManager(CdaGridNodePresenterDI instance, AdultContentManager adultContentManager) {
        instance.setAdultContentManager(adultContentManager);
    }

    public static void injectSetAlexaClient(CdaGridNodePresenterDI instance, AlexaClient alexaClient) {
        instance.setAlexaClient(alexaClient);
    }

    public static void injectSetNetworkMonitor(CdaGridNodePresenterDI instance, NetworkMonitor networkMonitor) {
        instance.setNetworkMonitor(networkMonitor);
    }

    public static void injectSetVideoRatingRestrictionHelper(CdaGridNodePresenterDI instance, VideoRatingRestrictionHelper videoRatingRestrictionHelper) {
        instance.setVideoRatingRestrictionHelper(videoRatingRestrictionHelper);
    }

    public static void injectSetRecentlyUsedAppsChannelFeature(CdaGridNodePresenterDI instance, RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature) {
        instance.setRecentlyUsedAppsChannelFeature(recentlyUsedAppsChannelFeature);
    }

    public static void injectSetAppTransitionManager(CdaGridNodePresenterDI instance, AppTransitionManager appTransitionManager) {
        instance.setAppTransitionManager(appTransitionManager);
    }

    /**
     * injectMembers calls this helper last of all, so nothing it triggers can rely on a later
     * setter having run.
     */
    public static void injectSetComradePokeManager(CdaGridNodePresenterDI instance, ComradePokeManager comradePokeManager) {
        instance.setComradePokeManager(comradePokeManager);
    }
}
