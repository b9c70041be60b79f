package com.amazon.tv.launcher;
import com.amazon.tv.analytics.AnalyticsModule;
import com.amazon.tv.analytics.ViewingOptionsScreenAnalyticsTrackerModule;
import com.amazon.tv.csm.directives.ShowSearchResultsDirectiveListener_Factory;
import com.amazon.tv.launcher.action.ShowSearchResultsExecutor_Factory;
import com.amazon.tv.launcher.action.videoitemexecutor.ShowDetailsExecutor_Factory;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils_Factory;
import com.amazon.tv.launcher.content.AdultContentManagerWrapper_Factory;
import com.amazon.tv.launcher.content.ComradeStateSyncController_Factory;
import com.amazon.tv.launcher.content.ComradeStateSyncPredicate_Factory;
import com.amazon.tv.launcher.content.ComradeStateUploader_Factory;
import com.amazon.tv.launcher.content.KenobiZeroModule;
import com.amazon.tv.launcher.deeplink.activity.DetailsPageLauncher_Factory;
import com.amazon.tv.launcher.devicemessaging.OdotMessageQueuer_Factory;
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory_Factory;
import com.amazon.tv.launcher.metrics.clickstream.TabSwitchAndContentClickTracker_Factory;
import com.amazon.tv.launcher.profile.ProfilesModule;
import com.amazon.tv.launcher.startup.AivFlingListener_Factory;
import com.amazon.tv.launcher.startup.UserLocationRetrievalTask_Factory;
import com.amazon.tv.launcher.startup.UserNavigatedListener_Factory;
import com.amazon.tv.launcher.ui.OTAHandler_Factory;
import com.amazon.tv.launcher.ui.sceneflow.farfield.ShowDetailsDirectiveListener_Factory;
import com.amazon.tv.launcher.util.ApplicationLevelEventDispatcher_Factory;
import com.amazon.tv.launcher.util.DebouncerFactory_Factory;
import com.amazon.tv.launcher.util.PreemptivePreloader_Factory;
import com.amazon.tv.launcher.weblab.AccidentalPurchaseMitigationFeature_Factory;
import com.amazon.tv.launcher.weblab.AccidentalPurchasesFeature_Factory;
import com.amazon.tv.launcher.weblab.AdManagerDeviceAttributesFeature_Factory;
import com.amazon.tv.launcher.weblab.AdManagerMetricsReportingFeature_Factory;
import com.amazon.tv.launcher.weblab.AutoPlayLiveStreamFRFeature_Factory;
import com.amazon.tv.launcher.weblab.BurtonFeature_Factory;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature_Factory;
import com.amazon.tv.launcher.weblab.ContinuousScrollMotionFeature_Factory;
import com.amazon.tv.launcher.weblab.DCMDeprecationFeature_Factory;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature_Factory;
import com.amazon.tv.launcher.weblab.FarfieldListViewExperimentFeature_Factory;
import com.amazon.tv.launcher.weblab.FarfieldListViewFeature_Factory;
import com.amazon.tv.launcher.weblab.FindTabAlexaHintFeature_Factory;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature_Factory;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature_Factory;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsPhaseOneFeature_Factory;
import com.amazon.tv.launcher.weblab.FrVideoStreamingFeature_Factory;
import com.amazon.tv.launcher.weblab.GenreBadgingFeature_Factory;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature_Factory;
import com.amazon.tv.launcher.weblab.GenreMiniDpBadgingFeature_Factory;
import com.amazon.tv.launcher.weblab.HttpRequestThreadPriorityFeature_Factory;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature_Factory;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature_Factory;
import com.amazon.tv.launcher.weblab.LinearScrFeature_Factory;
import com.amazon.tv.launcher.weblab.LocalSearchPathFFRequestNFExperienceWeblab_Factory;
import com.amazon.tv.launcher.weblab.MobileWeblabClientManager_Factory;
import com.amazon.tv.launcher.weblab.NewTimerAlphaFeature_Factory;
import com.amazon.tv.launcher.weblab.NonVisibleTTKEnabledRowsAdRedrawFeature_Factory;
import com.amazon.tv.launcher.weblab.OnboardDetailsPageToHintsFeature_Factory;
import com.amazon.tv.launcher.weblab.OnboardNFUniversalSearchToHintsFeature_Factory;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature_Factory;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment_Factory;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment_Factory;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment_Factory;
import com.amazon.tv.launcher.weblab.PlutoCategoryFeature_Factory;
import com.amazon.tv.launcher.weblab.PlutoSearchFeature_Factory;
import com.amazon.tv.launcher.weblab.PolishKeyboardSupportFeature_Factory;
import com.amazon.tv.launcher.weblab.PrimeVideoCacheIdentifierFeature_Factory;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature_Factory;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature_Factory;
import com.amazon.tv.launcher.weblab.SISIContextualAppLaunchFixFeature_Factory;
import com.amazon.tv.launcher.weblab.SISINearFieldFeature_Factory;
import com.amazon.tv.launcher.weblab.SISINearFieldLaunchFeature_Factory;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature_Factory;
import com.amazon.tv.launcher.weblab.SearchBackStackTrimmingExperimentFeature_Factory;
import com.amazon.tv.launcher.weblab.SettingsSearchFeature_Factory;
import com.amazon.tv.launcher.weblab.SynopsisExperienceExperimentFeature_Factory;
import com.amazon.tv.launcher.weblab.TextSearchUpdateHintContextFeature_Factory;
import com.amazon.tv.launcher.weblab.TieredSubscriptionsUploadFeature_Factory;
import com.amazon.tv.launcher.weblab.TvViewingOptionOptimizationFeature_Factory;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature_Factory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideL2CacheTrimmerFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideReferenceFetchControllerFactory;
import com.amazon.tv.metrics.MetricsModule;
import com.amazon.tv.metrics.SharedMetricsModule;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Object graph for the launcher. Each field holds the Provider for one binding, and the wrapper
 * chosen at assignment decides its lifetime. DoubleCheck gives one instance for the life of this
 * object, created lazily under a lock. SingleCheck caches too, but two threads racing on the first
 * get() may each build an instance. A bare factory builds a new instance on every get().
 */
public final class DaggerDependencies extends Dependencies {
    /**
     * Fields are raw Provider, so a provider passed into the wrong argument of a create call is
     * not caught at compile time.
     */
    private Provider accidentalPurchaseMitigationFeatureProvider;
    private Provider accidentalPurchasesFeatureProvider;
    private Provider adManagerDeviceAttributesFeatureProvider;
    private Provider adManagerMetricsReportingFeatureProvider;
    private Provider adultContentManagerWrapperProvider;
    private Provider aivFlingListenerProvider;
    private Provider applicationLevelEventDispatcherProvider;
    private Provider asyncWeblabTreatmentTaskFactoryProvider;
    private Provider autoPlayLiveStreamFRFeatureProvider;
    private Provider autoPlaybackUtilsProvider;
    private Provider avodDeprecationCohort0FeatureProvider;
    private Provider avodDeprecationCohort1FeatureProvider;
    private Provider avodDeprecationCohort2FeatureProvider;
    private Provider avodDeprecationCohort3FeatureProvider;
    private Provider avodDeprecationCohort4FeatureProvider;
    private Provider burtonFeatureProvider;
    private Provider comradeStateSyncControllerProvider;
    private Provider comradeStateSyncPredicateProvider;
    private Provider comradeStateUploaderProvider;
    private Provider contextualFeaturedRotatorFeatureProvider;
    private Provider contextualHintsFeatureProvider;
    private Provider continuousScrollMotionFeatureProvider;
    private Provider dCMDeprecationFeatureProvider;
    private Provider debouncerFactoryProvider;
    private Provider detailsPageLauncherProvider;
    private Provider expandUiStatePublishingFeatureProvider;
    private Provider fRComposeR20FeatureProvider;
    private Provider fRFocusAndAutoExpandFeatureProvider;
    private Provider fRFocusSoundLevelReduceFeatureProvider;
    private Provider farfieldListViewExperimentFeatureProvider;
    private Provider farfieldListViewFeatureProvider;
    private Provider findTabAlexaHintFeatureProvider;
    private Provider findTabAlexaRotatingPromptsFeatureProvider;
    private Provider findTabAlexaRotatingPromptsParentFeatureProvider;
    private Provider findTabAlexaRotatingPromptsPhaseOneFeatureProvider;
    private Provider frVideoStreamingFeatureProvider;
    private Provider genreBadgingFeatureProvider;
    private Provider genreBadgingGatingFeatureProvider;
    private Provider genreMiniDpBadgingFeatureProvider;
    private Provider gridComposeFeatureProvider;
    private Provider httpRequestThreadPriorityFeatureProvider;
    private Provider imdbRatingFeatureProvider;
    private Provider imdbRatingGatingFeatureProvider;
    private Provider jarvisTwoFeatureProvider;
    private Provider linearScrFeatureProvider;
    private Provider localSearchPathFFRequestNFExperienceWeblabProvider;
    private Provider mobileWeblabClientManagerProvider;
    private Provider multiOfferBuyboxExperimentFeatureProvider;
    private Provider multiOfferBuyboxGatingFeatureProvider;
    private Provider newTimerAlphaFeatureProvider;
    private Provider nonVisibleTTKEnabledRowsAdRedrawFeatureProvider;
    private Provider oTAHandlerProvider;
    private Provider odotMessageQueuerProvider;
    private Provider onboardDetailsPageToHintsFeatureProvider;
    private Provider onboardNFUniversalSearchToHintsFeatureProvider;
    private Provider onboardPagesToHintsViewGatingFeatureProvider;
    private Provider pVDEAmazonOriginalsCWExperimentProvider;
    private Provider pVDEContinueWatchingExperimentProvider;
    private Provider pVDEDetailsPageDeeplinkExperimentProvider;
    private Provider plutoCategoryFeatureProvider;
    private Provider plutoSearchFeatureProvider;
    private Provider polishKeyboardSupportFeatureProvider;
    private Provider preemptivePreloaderProvider;
    private Provider primeVideoCacheIdentifierFeatureProvider;
    private Provider provideAbTestClientProvider;
    private Provider provideAccountManagerProvider;
    private Provider provideAdManagerAdsTrackerProvider;
    private Provider provideAivConnectorManagerProvider;
    private Provider provideAivContentCachingManagerProvider;
    private Provider provideAlexaClientProvider;
    private Provider provideApplicationContextProvider;
    private Provider provideApplicationProvider;
    private Provider provideAppstoreServiceConnectionManagerProvider;
    private Provider provideCdaBackupControllerProvider;
    private Provider provideCdaBackupDatabaseProvider;
    private Provider provideCdaControllerProvider;
    private Provider provideCdaProducerProvider;
    private Provider provideComradePersistManagerProvider;
    private Provider provideComradeStateOdotDeliveryOptionCreatorProvider;
    private Provider provideContentCachingManagerProvider;
    private Provider provideEndpointConfigProvider;
    private Provider provideEventBusProvider;
    private Provider provideFarFieldFeatureProvider;
    private Provider provideFeatureFlagsInitListenersListProvider;
    private Provider provideFeatureSetProvider;
    private Provider provideImageCacheRouterProvider;

    /**
     * Wires the third batch of bindings. Each create call stores the Provider objects it is
     * handed, not the fields themselves. Any field read here must therefore already hold its
     * provider when the line runs. Reading a field that is still unassigned captures null, and the
     * failure surfaces only on the first get(). The statements are ordered so that every provider
     * is assigned before the lines that pass it on.
     */
    private void initialize3(AnalyticsModule analyticsModule, EndpointModule endpointModule, FTVModule ftvModule, MediaBrowsePublicModule mediaBrowsePublicModule, MetricsModule metricsModule, SharedMetricsModule sharedMetricsModule, ViewingOptionsScreenAnalyticsTrackerModule viewingOptionsScreenAnalyticsTrackerModule, ConnectivityModule connectivityModule, MemoryModule memoryModule, ProfilesModule profilesModule, AuthModule authModule, KenobiZeroModule kenobiZeroModule, StyledTextProcessorModule styledTextProcessorModule) {
        // Unscoped: each get() builds a new fetch controller. Every provider it takes, including
        // remote settings, must already be assigned when this method runs.
        this.provideGTIToMBobjectFetchControllerProvider = FTVModuleBase_ProvideGTIToMBobjectFetchControllerFactory.create(ftvModule, this.provideRequestContextManagerProvider, this.provideNetworkAwareExecutorProvider, this.providesMBContextProvider, this.provideSimpleMediaBrowseTaskFactoryProvider, this.provideNetworkMonitorInterfaceProvider, this.remoteSettingsProvider);
        // SingleCheck: the account manager is cached, but concurrent first calls to get() may each
        // construct one. Code that compares account manager identity across threads during startup
        // cannot rely on a single instance.
        this.provideAccountManagerProvider = SingleCheck.provider(AuthModule_ProvideAccountManagerFactory.create(authModule));
        // A DoubleCheck singleton built on top of the SingleCheck account manager. It receives
        // whichever account manager the provider yields when the handler is first created.
        this.provideSessionIdHandlerProvider = DoubleCheck.provider(FTVModuleBase_ProvideSessionIdHandlerFactory.create(ftvModule, this.provideAccountManagerProvider, this.provideApplicationContextProvider));
        this.debouncerFactoryProvider = SingleCheck.provider(DebouncerFactory_Factory.create());
        // One event bus for the life of this object. The click tracker and the show-details
        // executor below receive this same cached bus.
        this.provideEventBusProvider = DoubleCheck.provider(FTVModuleBase_ProvideEventBusFactory.create(ftvModule));
        this.provideAdManagerAdsTrackerProvider = DoubleCheck.provider(FTVModuleBase_ProvideAdManagerAdsTrackerFactory.create(this.provideApplicationContextProvider));
        // Unscoped: each get() builds a new tracker with a new AdsTrackerEventFactory. The
        // debouncer factory, event bus and ads tracker it receives are cached and shared.
        this.tabSwitchAndContentClickTrackerProvider = TabSwitchAndContentClickTracker_Factory.create(this.debouncerFactoryProvider, this.provideEventBusProvider, this.provideAdManagerAdsTrackerProvider, AdsTrackerEventFactory_Factory.create(), this.remoteSettingsProvider);
        // Also unscoped; every dispatcher obtained receives its own tracker from the provider
        // above.
        this.applicationLevelEventDispatcherProvider = ApplicationLevelEventDispatcher_Factory.create(this.tabSwitchAndContentClickTrackerProvider);
        this.provideUserLocationManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideUserLocationManagerFactory.create(ftvModule));
        this.provideAbTestClientProvider = SingleCheck.provider(FeatureFlagsModule_ProvideAbTestClientProviderFactory.create());
        // Most feature bindings from here on are DoubleCheck singletons that share the same async
        // weblab task factory provider. That provider must be assigned before this method runs.
        // Most of them also take the sleep-state and account-verified observables.
        this.newTimerAlphaFeatureProvider = DoubleCheck.provider(NewTimerAlphaFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider));
        this.farfieldListViewFeatureProvider = DoubleCheck.provider(FarfieldListViewFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.farfieldListViewExperimentFeatureProvider = DoubleCheck.provider(FarfieldListViewExperimentFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.sISINearFieldLaunchFeatureProvider = DoubleCheck.provider(SISINearFieldLaunchFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.sISINearFieldFeatureProvider = DoubleCheck.provider(SISINearFieldFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.sISIOffScreenLaunchFeatureProvider = DoubleCheck.provider(SISIOffScreenLaunchFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        // Unlike its neighbours this feature is not wrapped in DoubleCheck, so every get() creates
        // a new instance and none of its state is shared between callers.
        this.sISIContextualAppLaunchFixFeatureProvider = SISIContextualAppLaunchFixFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider);
        this.imdbRatingFeatureProvider = DoubleCheck.provider(ImdbRatingFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.imdbRatingGatingFeatureProvider = DoubleCheck.provider(ImdbRatingGatingFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.genreBadgingFeatureProvider = DoubleCheck.provider(GenreBadgingFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.genreMiniDpBadgingFeatureProvider = DoubleCheck.provider(GenreMiniDpBadgingFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.genreBadgingGatingFeatureProvider = DoubleCheck.provider(GenreBadgingGatingFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.accidentalPurchasesFeatureProvider = DoubleCheck.provider(AccidentalPurchasesFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        // Takes remote settings as a fourth argument, after the three providers its neighbours
        // share.
        this.wcap2RefreshFeatureProvider = DoubleCheck.provider(Wcap2RefreshFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider, this.remoteSettingsProvider));
        // Takes only the task factory and remote settings, without the sleep-state or
        // account-verified observables most neighbours receive.
        this.autoPlayLiveStreamFRFeatureProvider = DoubleCheck.provider(AutoPlayLiveStreamFRFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.remoteSettingsProvider));
        this.plutoSearchFeatureProvider = DoubleCheck.provider(PlutoSearchFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.plutoCategoryFeatureProvider = DoubleCheck.provider(PlutoCategoryFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.polishKeyboardSupportFeatureProvider = DoubleCheck.provider(PolishKeyboardSupportFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider));
        this.findTabAlexaHintFeatureProvider = DoubleCheck.provider(FindTabAlexaHintFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.comradeStateSyncPredicateProvider = ComradeStateSyncPredicate_Factory.create(this.remoteSettingsProvider, this.provideUserAccountManagerProvider);
        this.provideJobSchedulerProvider = DoubleCheck.provider(FTVModuleBase_ProvideJobSchedulerFactory.create(ftvModule, this.provideApplicationContextProvider));
        // The comrade-state chain begins here. The delivery option creator and the account manager
        // feed the queuer, the queuer feeds the uploader, and the uploader feeds the sync
        // controller.
        this.provideComradeStateOdotDeliveryOptionCreatorProvider = DoubleCheck.provider(FTVModuleBase_ProvideComradeStateOdotDeliveryOptionCreatorFactory.create(ftvModule));
        // Unscoped: each get() builds a new queuer. The account manager and delivery option
        // creator it takes are cached instances.
        this.odotMessageQueuerProvider = OdotMessageQueuer_Factory.create(this.provideAccountManagerProvider, this.provideComradeStateOdotDeliveryOptionCreatorProvider);
        this.provideComradePersistManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideComradePersistManagerFactory.create(ftvModule, this.provideApplicationContextProvider));
        this.provideLocalTimeSourceProvider = SingleCheck.provider(FTVModuleBase_ProvideLocalTimeSourceFactory.create(ftvModule));
        // The uploader needs the message queuer, persist manager and local time source, all
        // assigned in the preceding lines, so it has to stay after them. It is unscoped, so each
        // get() builds a new uploader.
        this.comradeStateUploaderProvider = ComradeStateUploader_Factory.create(this.odotMessageQueuerProvider, this.provideComradePersistManagerProvider, this.provideMetricsProvider, this.provideLocalTimeSourceProvider, this.provideEndpointConfigProvider, this.remoteSettingsProvider);
        this.provideJobInfoProvider = DoubleCheck.provider(FTVModuleBase_ProvideJobInfoFactory.create(ftvModule));
        // The unscoped controller factory is kept in a local so the same object can go both into
        // the field and straight into the tiered-subscriptions feature below. Each get() on it
        // builds a new ComradeStateSyncController.
        ComradeStateSyncController_Factory comradeStateSyncControllerFactory = ComradeStateSyncController_Factory.create(this.provideJobSchedulerProvider, this.comradeStateUploaderProvider, this.remoteSettingsProvider, this.provideJobInfoProvider);
        this.comradeStateSyncControllerProvider = comradeStateSyncControllerFactory;
        // Takes the sync predicate and the sync controller built just above, so it must stay after
        // the whole comrade-state chain; moving it higher would capture null providers.
        this.tieredSubscriptionsUploadFeatureProvider = DoubleCheck.provider(TieredSubscriptionsUploadFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideLongLivedExecutorServiceProvider, this.comradeStateSyncPredicateProvider, comradeStateSyncControllerFactory, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.findTabAlexaRotatingPromptsFeatureProvider = DoubleCheck.provider(FindTabAlexaRotatingPromptsFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.findTabAlexaRotatingPromptsParentFeatureProvider = DoubleCheck.provider(FindTabAlexaRotatingPromptsParentFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider = DoubleCheck.provider(FindTabAlexaRotatingPromptsPhaseOneFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.contextualHintsFeatureProvider = DoubleCheck.provider(ContextualHintsFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.onboardNFUniversalSearchToHintsFeatureProvider = DoubleCheck.provider(OnboardNFUniversalSearchToHintsFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        // This feature and the gating feature on the next line are not cached; each get() returns
        // a new instance.
        this.onboardDetailsPageToHintsFeatureProvider = OnboardDetailsPageToHintsFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider);
        this.onboardPagesToHintsViewGatingFeatureProvider = OnboardPagesToHintsViewGatingFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider);
        this.httpRequestThreadPriorityFeatureProvider = DoubleCheck.provider(HttpRequestThreadPriorityFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.linearScrFeatureProvider = DoubleCheck.provider(LinearScrFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        // Not cached; each get() returns a new instance.
        this.textSearchUpdateHintContextFeatureProvider = TextSearchUpdateHintContextFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider);
        this.nonVisibleTTKEnabledRowsAdRedrawFeatureProvider = DoubleCheck.provider(NonVisibleTTKEnabledRowsAdRedrawFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.tvViewingOptionOptimizationFeatureProvider = DoubleCheck.provider(TvViewingOptionOptimizationFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.searchBackStackTrimmingExperimentFeatureProvider = DoubleCheck.provider(SearchBackStackTrimmingExperimentFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        // This feature and the next one also take the secure settings wrapper as a fourth
        // argument.
        this.adManagerMetricsReportingFeatureProvider = DoubleCheck.provider(AdManagerMetricsReportingFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider, this.secureSettingsWrapperProvider));
        this.adManagerDeviceAttributesFeatureProvider = DoubleCheck.provider(AdManagerDeviceAttributesFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider, this.secureSettingsWrapperProvider));
        this.accidentalPurchaseMitigationFeatureProvider = DoubleCheck.provider(AccidentalPurchaseMitigationFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.continuousScrollMotionFeatureProvider = DoubleCheck.provider(ContinuousScrollMotionFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        // This group takes the Bueller settings provider first and the task factory second, the
        // reverse of the group above. Argument order follows each factory's own signature, not a
        // shared convention.
        this.primeVideoCacheIdentifierFeatureProvider = DoubleCheck.provider(PrimeVideoCacheIdentifierFeature_Factory.create(this.providerBuellerSettingsProvider, this.asyncWeblabTreatmentTaskFactoryProvider));
        this.pvChannelDeeplinkFeatureProvider = DoubleCheck.provider(PvChannelDeeplinkFeature_Factory.create(this.providerBuellerSettingsProvider, this.asyncWeblabTreatmentTaskFactoryProvider));
        this.pVDEDetailsPageDeeplinkExperimentProvider = DoubleCheck.provider(PVDEDetailsPageDeeplinkExperiment_Factory.create(this.providerBuellerSettingsProvider, this.asyncWeblabTreatmentTaskFactoryProvider));
        this.pVDEContinueWatchingExperimentProvider = DoubleCheck.provider(PVDEContinueWatchingExperiment_Factory.create(this.providerBuellerSettingsProvider, this.asyncWeblabTreatmentTaskFactoryProvider));
        this.pVDEAmazonOriginalsCWExperimentProvider = DoubleCheck.provider(PVDEAmazonOriginalsCWExperiment_Factory.create(this.providerBuellerSettingsProvider, this.asyncWeblabTreatmentTaskFactoryProvider));
        this.synopsisExperienceExperimentFeatureProvider = DoubleCheck.provider(SynopsisExperienceExperimentFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider));
        this.recentlyUsedAppsChannelFeatureProvider = DoubleCheck.provider(RecentlyUsedAppsChannelFeature_Factory.create(this.providerBuellerSettingsProvider, this.asyncWeblabTreatmentTaskFactoryProvider));
        this.dCMDeprecationFeatureProvider = DoubleCheck.provider(DCMDeprecationFeature_Factory.create(this.asyncWeblabTreatmentTaskFactoryProvider, this.provideSleepStateObservableProvider, this.provideUserAccountVerifiedObservableProvider, this.secureSettingsWrapperProvider));
        // This feature and the next one put the task factory third, after the Bueller settings and
        // the sleep-state observable.
        this.frVideoStreamingFeatureProvider = DoubleCheck.provider(FrVideoStreamingFeature_Factory.create(this.providerBuellerSettingsProvider, this.provideSleepStateObservableProvider, this.asyncWeblabTreatmentTaskFactoryProvider, this.remoteSettingsProvider, this.provideFeaturedVideoCacheProvider));
        this.burtonFeatureProvider = DoubleCheck.provider(BurtonFeature_Factory.create(this.providerBuellerSettingsProvider, this.provideSleepStateObservableProvider, this.asyncWeblabTreatmentTaskFactoryProvider, this.provideApplicationProvider, this.providesDispatcherProvider));
        this.settingsSearchFeatureProvider = DoubleCheck.provider(SettingsSearchFeature_Factory.create(this.providerBuellerSettingsProvider, this.asyncWeblabTreatmentTaskFactoryProvider));
        this.expandUiStatePublishingFeatureProvider = DoubleCheck.provider(ExpandUiStatePublishingFeature_Factory.create(this.providerBuellerSettingsProvider, this.asyncWeblabTreatmentTaskFactoryProvider, this.remoteSettingsProvider));
        this.localSearchPathFFRequestNFExperienceWeblabProvider = DoubleCheck.provider(LocalSearchPathFFRequestNFExperienceWeblab_Factory.create(this.providerBuellerSettingsProvider, this.asyncWeblabTreatmentTaskFactoryProvider));
        // The feature set receives the application provider followed by 64 feature providers, in
        // the exact parameter order of FeatureFlagsModule_ProvideFeatureSetFactory.create. The
        // fields are raw Provider, so swapping two arguments still compiles and quietly hands one
        // feature's provider to another's slot. Every field in this list must be non-null before
        // this line runs, including those not assigned in this method, such as the five
        // avodDeprecation cohorts and the multiOfferBuybox pair. The factory keeps the reference
        // it is given, so a null one only fails later, inside get().
        this.provideFeatureSetProvider = DoubleCheck.provider(FeatureFlagsModule_ProvideFeatureSetFactory.create(this.provideApplicationProvider, this.newTimerAlphaFeatureProvider, this.farfieldListViewFeatureProvider, this.farfieldListViewExperimentFeatureProvider, this.sISINearFieldLaunchFeatureProvider, this.sISINearFieldFeatureProvider, this.sISIOffScreenLaunchFeatureProvider, this.sISIContextualAppLaunchFixFeatureProvider, this.imdbRatingFeatureProvider, this.imdbRatingGatingFeatureProvider, this.genreBadgingFeatureProvider, this.genreMiniDpBadgingFeatureProvider, this.genreBadgingGatingFeatureProvider, this.accidentalPurchasesFeatureProvider, this.wcap2RefreshFeatureProvider, this.autoPlayLiveStreamFRFeatureProvider, this.plutoSearchFeatureProvider, this.plutoCategoryFeatureProvider, this.polishKeyboardSupportFeatureProvider, this.findTabAlexaHintFeatureProvider, this.tieredSubscriptionsUploadFeatureProvider, this.findTabAlexaRotatingPromptsFeatureProvider, this.findTabAlexaRotatingPromptsParentFeatureProvider, this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider, this.contextualHintsFeatureProvider, this.onboardNFUniversalSearchToHintsFeatureProvider, this.onboardDetailsPageToHintsFeatureProvider, this.onboardPagesToHintsViewGatingFeatureProvider, this.multiOfferBuyboxGatingFeatureProvider, this.multiOfferBuyboxExperimentFeatureProvider, this.httpRequestThreadPriorityFeatureProvider, this.linearScrFeatureProvider, this.textSearchUpdateHintContextFeatureProvider, this.nonVisibleTTKEnabledRowsAdRedrawFeatureProvider, this.tvViewingOptionOptimizationFeatureProvider, this.searchBackStackTrimmingExperimentFeatureProvider, this.adManagerMetricsReportingFeatureProvider, this.adManagerDeviceAttributesFeatureProvider, this.jarvisTwoFeatureProvider, this.fRFocusSoundLevelReduceFeatureProvider, this.accidentalPurchaseMitigationFeatureProvider, this.fRFocusAndAutoExpandFeatureProvider, this.fRComposeR20FeatureProvider, this.gridComposeFeatureProvider, this.continuousScrollMotionFeatureProvider, this.redirectPlaybackThroughPvdeFeatureProvider, this.primeVideoCacheIdentifierFeatureProvider, this.avodDeprecationCohort0FeatureProvider, this.avodDeprecationCohort1FeatureProvider, this.avodDeprecationCohort2FeatureProvider, this.avodDeprecationCohort3FeatureProvider, this.avodDeprecationCohort4FeatureProvider, this.pvChannelDeeplinkFeatureProvider, this.pVDEDetailsPageDeeplinkExperimentProvider, this.pVDEContinueWatchingExperimentProvider, this.pVDEAmazonOriginalsCWExperimentProvider, this.synopsisExperienceExperimentFeatureProvider, this.recentlyUsedAppsChannelFeatureProvider, this.contextualFeaturedRotatorFeatureProvider, this.dCMDeprecationFeatureProvider, this.frVideoStreamingFeatureProvider, this.burtonFeatureProvider, this.settingsSearchFeatureProvider, this.expandUiStatePublishingFeatureProvider, this.localSearchPathFFRequestNFExperienceWeblabProvider));
        this.provideRuntimeConfigurationProvider = SingleCheck.provider(FeatureFlagsModule_ProvideRuntimeConfigurationProviderFactory.create());
        this.provideFeatureFlagsInitListenersListProvider = SingleCheck.provider(FTVModuleBase_ProvideFeatureFlagsInitListenersListFactory.create(ftvModule));
        // Reads provideFeatureSetProvider, so this line must follow the feature set. It also needs
        // the runtime configuration and the init-listener list assigned just before it. The
        // session handler and user location manager it takes are assigned earlier in this method.
        this.mobileWeblabClientManagerProvider = DoubleCheck.provider(MobileWeblabClientManager_Factory.create(this.provideApplicationContextProvider, this.provideUserAccountManagerProvider, this.provideMetricsProvider, this.provideUserLocationManagerProvider, this.provideSessionIdHandlerProvider, this.provideAbTestClientProvider, this.provideShortLivedSerialExecutorServiceProvider, this.provideFeatureSetProvider, this.provideRuntimeConfigurationProvider, this.provideFeatureFlagsInitListenersListProvider, this.provideSleepStateObservableProvider, this.provideLogWrapperProvider, this.remoteSettingsProvider));
        // Start of an order-dependent chain. The backup database must exist before the backup
        // controller, the controller before the producer, and the producer before the fling
        // listener. provideCdaControllerProvider must already be assigned when this method runs.
        this.provideCdaBackupDatabaseProvider = DoubleCheck.provider(FTVModuleBase_ProvideCdaBackupDatabaseFactory.create(ftvModule, this.provideApplicationContextProvider));
        this.provideCdaBackupControllerProvider = DoubleCheck.provider(FTVModuleBase_ProvideCdaBackupControllerFactory.create(ftvModule, this.provideCdaBackupDatabaseProvider, this.provideCdaControllerProvider));
        this.provideCdaProducerProvider = DoubleCheck.provider(FTVModuleBase_ProvideCdaProducerFactory.create(ftvModule, this.provideApplicationContextProvider, this.provideCdaBackupControllerProvider, this.providesUserIdentityManagerProvider));
        this.aivFlingListenerProvider = DoubleCheck.provider(AivFlingListener_Factory.create(this.provideServiceControllerProvider, this.provideCdaProducerProvider));
        this.userNavigatedListenerProvider = DoubleCheck.provider(UserNavigatedListener_Factory.create(this.provideServiceControllerProvider, this.provideUserAccountManagerProvider));
        this.provideAppstoreServiceConnectionManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideAppstoreServiceConnectionManagerFactory.create(this.provideApplicationContextProvider));
        this.provideReferenceFetchControllerProvider = DoubleCheck.provider(MediaBrowsePublicModule_ProvideReferenceFetchControllerFactory.create(mediaBrowsePublicModule));
        this.adultContentManagerWrapperProvider = DoubleCheck.provider(AdultContentManagerWrapper_Factory.create());
        // Takes twelve providers. The appstore connection manager, reference fetch controller and
        // adult content wrapper assigned in the three lines above must precede it. The user
        // location manager it takes is assigned earlier in this method.
        this.userLocationRetrievalTaskProvider = DoubleCheck.provider(UserLocationRetrievalTask_Factory.create(this.provideApplicationProvider, this.provideLongLivedSerialExecutorServiceProvider, this.provideEndpointConfigProvider, this.provideMetricsProvider, this.provideHomescreenPreloadingManagerProvider, this.provideAppstoreServiceConnectionManagerProvider, this.provideReferenceFetchControllerProvider, this.provideSmartlistManagerProvider, this.provideUserLocationManagerProvider, this.provideMediaBrowseCacheContextProvider, this.provideUserAccountManagerProvider, this.adultContentManagerWrapperProvider));
        this.provideResourceMgrProvider = DoubleCheck.provider(FTVModuleBase_ProvideResourceMgrFactory.create(ftvModule));
        this.providesIsFarFieldDeviceProvider = DoubleCheck.provider(FTVModuleBase_ProvidesIsFarFieldDeviceFactory.create(ftvModule));
        this.providesIsPerfStatsInstalledProvider = DoubleCheck.provider(FTVModuleBase_ProvidesIsPerfStatsInstalledFactory.create(ftvModule));
        this.provideImageCacheRouterProvider = FTVModuleBase_ProvideImageCacheRouterFactory.create(ftvModule);
        // The image cache router is unscoped, but the loader built from it is a DoubleCheck
        // singleton. The local lets the preloader factory below receive the same cached loader
        // that is stored in the field.
        Provider imageLoaderProvider = DoubleCheck.provider(FTVModule_ProvideImageLoaderFactory.create(ftvModule, this.provideImageCacheRouterProvider));
        this.provideImageLoaderProvider = imageLoaderProvider;
        this.providePreloaderFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvidePreloaderFactoryFactory.create(ftvModule, this.provideServiceControllerProvider, imageLoaderProvider, this.remoteSettingsProvider, this.provideFeaturedVideoCacheProvider, this.providePresentationConfigurationProvider, this.provideMetricsProvider));
        // The trimmer and the preloader factory must both be assigned before the preemptive
        // preloader, which takes them.
        this.provideL2CacheTrimmerProvider = SingleCheck.provider(MediaBrowsePublicModule_ProvideL2CacheTrimmerFactory.create(mediaBrowsePublicModule, this.providesDispatcherProvider));
        this.preemptivePreloaderProvider = DoubleCheck.provider(PreemptivePreloader_Factory.create(this.provideEndpointConfigProvider, this.remoteSettingsProvider, this.provideSmartlistManagerProvider, this.provideFeaturedVideoCacheProvider, this.providePreloaderFactoryProvider, this.secureSettingsWrapperProvider, this.provideL2CacheTrimmerProvider));
        this.provideFarFieldFeatureProvider = DoubleCheck.provider(FTVModuleBase_ProvideFarFieldFeatureFactory.create(ftvModule));
        // The Alexa client takes the far-field feature from the line above, so the two must keep
        // this order. The directive listeners below share the one cached client.
        this.provideAlexaClientProvider = DoubleCheck.provider(FTVModuleBase_ProvideAlexaClientFactory.create(ftvModule, this.provideApplicationContextProvider, this.provideFarFieldFeatureProvider, this.provideMetricsProvider));
        this.autoPlaybackUtilsProvider = SingleCheck.provider(AutoPlaybackUtils_Factory.create());
        // Reads primeVideoCacheIdentifierFeatureProvider, so it must stay after the feature block.
        // The caching manager on the next line is a DoubleCheck singleton that wraps this
        // SingleCheck one.
        this.provideAivContentCachingManagerProvider = SingleCheck.provider(FTVModuleBase_ProvideAivContentCachingManagerFactory.create(ftvModule, this.provideAivConnectorManagerProvider, this.remoteSettingsProvider, this.provideServiceControllerProvider, this.primeVideoCacheIdentifierFeatureProvider));
        this.provideContentCachingManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideContentCachingManagerFactory.create(ftvModule, this.provideAivContentCachingManagerProvider));
        this.detailsPageLauncherProvider = DoubleCheck.provider(DetailsPageLauncher_Factory.create());
        // The unscoped executor factory is kept in a local so the same object is stored in the
        // field and passed to the directive listener. Each get() on it builds a new executor.
        ShowDetailsExecutor_Factory showDetailsExecutorFactory = ShowDetailsExecutor_Factory.create(this.provideServiceControllerProvider, this.autoPlaybackUtilsProvider, this.provideContentCachingManagerProvider, this.provideShortLivedSerialExecutorServiceProvider, this.provideMediaBrowseCacheContextProvider, this.provideEventBusProvider, this.detailsPageLauncherProvider);
        this.showDetailsExecutorProvider = showDetailsExecutorFactory;
        this.showDetailsDirectiveListenerProvider = SingleCheck.provider(ShowDetailsDirectiveListener_Factory.create(this.provideApplicationContextProvider, this.provideMetricsProvider, this.provideAlexaClientProvider, showDetailsExecutorFactory));
        // The search-results executor factory is created inline and stored in no field, so no
        // other binding here refers to it.
        this.showSearchResultsDirectiveListenerProvider = SingleCheck.provider(ShowSearchResultsDirectiveListener_Factory.create(this.provideApplicationContextProvider, this.provideMetricsProvider, this.provideAlexaClientProvider, ShowSearchResultsExecutor_Factory.create()));
        // Unscoped: each get() builds a new OTA handler. It needs both the CDA controller and the
        // CDA backup controller, so it must stay after the backup controller line.
        this.oTAHandlerProvider = OTAHandler_Factory.create(this.provideApplicationContextProvider, this.provideShortLivedExecutorServiceProvider, this.provideEndpointConfigProvider, this.provideCdaControllerProvider, this.provideCdaBackupControllerProvider);
    }
}
