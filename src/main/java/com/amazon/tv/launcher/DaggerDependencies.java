package com.amazon.tv.launcher;
import com.amazon.tv.launcher.util.FRVideoCacheManagerImpl_Factory;
import com.amazon.tv.launcher.util.BurtonSoundPool_Factory;
import com.amazon.tv.launcher.weblab.RequestPVDEPlaybackThroughDeeplinkFeature;
import com.amazon.tv.launcher.grid.domain.ContinueWatchingItemRepository_Factory;
import com.amazon.tv.launcher.grid.domain.ContinueWatchingItemRepository;
import com.amazon.tv.analytics.ItemAnalyticsFactorySelectorWrapper_Factory;
import com.amazon.tv.launcher.common.ActionButtonActionHandler_Factory;
import com.amazon.tv.launcher.common.LocaleRepository_Factory;
import com.amazon.tv.launcher.common.SleepStateRepository_Factory;
import com.amazon.tv.launcher.content.ComradePokeManager;
import com.amazon.tv.launcher.grid.domain.HomeUnavailableSharedPreferencesRepositoryJ2_Factory;
import com.amazon.tv.launcher.startup.broadcastreceiver.ScreenOffBroadcastReceiver_Factory;
import com.amazon.tv.launcher.startup.broadcastreceiver.ScreenOnBroadcastReceiver_Factory;
import com.amazon.tv.launcher.startup.task.HomeScreenFullLoadKickStartTask_Factory;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager_Factory;
import com.amazon.tv.launcher.usermode.ui.UserModeManager_Factory;
import com.amazon.tv.launcher.util.WholeHomeAudioManager_Factory;
import com.amazon.tv.launcher.util.WholeHomeAudioManager;
import com.amazon.tv.launcher.weblab.AppEntitlementRefreshFeature_Factory;
import com.amazon.tv.launcher.weblab.DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature_Factory;
import com.amazon.tv.launcher.weblab.DynamicallyUpdateContinueWatchingRowFeature_Factory;
import com.amazon.tv.launcher.weblab.ExpandUiStateForDetailsPageFeature_Factory;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingForComposeGridFeature_Factory;
import com.amazon.tv.launcher.weblab.FRAdImpressionDedupeFeature_Factory;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeOneOfflineFeature_Factory;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeTwoServersFeature_Factory;
import com.amazon.tv.launcher.weblab.MiniDetailsSoundLevelReduceFeature_Factory;
import com.amazon.tv.launcher.weblab.RequestPVDEPlaybackThroughDeeplinkFeature_Factory;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import androidx.lifecycle.ViewModelProvider;
import com.amazon.admanager.metrics.TrackAds;
import com.amazon.alexa.router.capabilityagent.directive.DirectiveClient;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.podium.session.SessionManager;
import com.amazon.textinput.engine.DefaultLanguageEngine;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.GlobalSettings;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.alberto.db.ContinueWatchingItemDatabase;
import com.amazon.tv.alberto.service.AlbertoServiceImpl;
import com.amazon.tv.alberto.service.AlbertoServiceImpl_Factory;
import com.amazon.tv.alberto.service.RegisterWithNSCReceiveAlbertoPayload;
import com.amazon.tv.alberto.util.PayloadValidator;
import com.amazon.tv.alberto.util.PayloadValidator_Factory;
import com.amazon.tv.alberto.util.RateLimiter;
import com.amazon.tv.alberto.util.RateLimiter_Factory;
import com.amazon.tv.analytics.AnalyticElement;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.AnalyticsModule;
import com.amazon.tv.analytics.AnalyticsModule_ProvideAnalyticsFactory;
import com.amazon.tv.analytics.AnalyticsModule_ProvideComradeSubscriptionAnalyticsFactory;
import com.amazon.tv.analytics.AnalyticsModule_ProvideContextMenuAnalyticsFactory;
import com.amazon.tv.analytics.AnalyticsModule_ProvideContextMenuHintAnalyticsFactory;
import com.amazon.tv.analytics.AnalyticsModule_ProvideScreenAnalyticsTrackerFactory;
import com.amazon.tv.analytics.AnalyticsModule_ProvideTvBrowseAnalyticsTrackerFactory;
import com.amazon.tv.analytics.AnalyticsModule_ProvideVideoItemMiniDetailsAnalyticsTrackerFactory;
import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.analytics.ContextMenuHintAnalytics;
import com.amazon.tv.analytics.FeaturedRotatorAnalytics_Factory;
import com.amazon.tv.analytics.NavBarAnalyticsTracker;
import com.amazon.tv.analytics.NavBarAnalytics_Factory;
import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.analytics.PillRowAnalytics;
import com.amazon.tv.analytics.ProfilePageNodePresenterAnalyticsTracker;
import com.amazon.tv.analytics.RecentsOverlayNodePresenterAnalyticsTracker;
import com.amazon.tv.analytics.ScreenAnalyticsTracker;
import com.amazon.tv.analytics.SettingsNodePresenterAnalyticsTracker;
import com.amazon.tv.analytics.VideoItemMiniDetailsAnalyticsTracker;
import com.amazon.tv.analytics.ViewingOptionsScreenAnalyticsTracker;
import com.amazon.tv.analytics.ViewingOptionsScreenAnalyticsTrackerModule;
import com.amazon.tv.analytics.ViewingOptionsScreenAnalyticsTrackerModule_ProvideAnalyticElementFactory;
import com.amazon.tv.analytics.ViewingOptionsScreenAnalyticsTracker_Factory;
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker_Factory;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caching.widgets.CardWidgetDao;
import com.amazon.tv.caching.widgets.CardWidgetModule_ProvidesCardWidgetDaoFactory;
import com.amazon.tv.caching.widgets.CardWidgetModule_ProvidesProfileDataDaoFactory;
import com.amazon.tv.caching.widgets.CardWidgetModule_ProvidesWidgetDatabaseFactory;
import com.amazon.tv.caching.widgets.LiveTvCardContentProvider;
import com.amazon.tv.caching.widgets.ProfileDataDao;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.AppStoreReceiver;
import com.amazon.tv.cardflow.AppStoreReceiver_MembersInjector;
import com.amazon.tv.cardflow.CdaBroadcastManager;
import com.amazon.tv.cardflow.CdaSerializationHelper;
import com.amazon.tv.cardflow.CdaSerializationHelper_Factory;
import com.amazon.tv.cardflow.ExternalStorageReceiver;
import com.amazon.tv.cardflow.ExternalStorageReceiver_MembersInjector;
import com.amazon.tv.cardflow.RefreshCardsReceiver;
import com.amazon.tv.cardflow.RefreshCardsReceiver_MembersInjector;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.controller.CdaProducerAppStore;
import com.amazon.tv.cardflow.db.CdaBackupDatabase;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.cardflow.model.LiveItemCardCache_Factory;
import com.amazon.tv.configuration.NextUpConfig;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.csm.directives.ShowSearchResultsDirectiveListener_Factory;
import com.amazon.tv.firetvdevicemetricslibrary.IDiebusMetricRecorder;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.CdaItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.CdaItemLaunchExecutorSelector_Factory;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.ExternalReferenceItemPlayExecutor;
import com.amazon.tv.launcher.action.ExternalReferenceItemPlayExecutor_Factory;
import com.amazon.tv.launcher.action.FeaturedItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.FeaturedItemLaunchExecutorSelector_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectExecutor;
import com.amazon.tv.launcher.action.FilledAdMBObjectExecutor_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.FilledAdMBObjectShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.ItemCardLaunchAppExecutorDI;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector_Factory;
import com.amazon.tv.launcher.action.MusicVideoPlayExecutor;
import com.amazon.tv.launcher.action.MusicVideoPlayExecutor_Factory;
import com.amazon.tv.launcher.action.PlaybackSelectorModule;
import com.amazon.tv.launcher.action.PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.action.PlaybackSelectorModule_ProvideTvEpisodeBuyBoxWinnerExecutorFactory;
import com.amazon.tv.launcher.action.PlaybackSelectorModule_ProvideTvEpisodePlayExecutorFactory;
import com.amazon.tv.launcher.action.PlaybackSelectorModule_ProvideVideoItemPlayExecutorSelectorFactory;
import com.amazon.tv.launcher.action.RecommendationItemExecutor;
import com.amazon.tv.launcher.action.RecommendationItemExecutor_Factory;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper_Factory;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor_Factory;
import com.amazon.tv.launcher.action.ShowSearchResultsExecutor_Factory;
import com.amazon.tv.launcher.action.TvEpisodeBuyBoxWinnerExecutor_Factory;
import com.amazon.tv.launcher.action.TvEpisodePlayExecutor_Factory;
import com.amazon.tv.launcher.action.VideoItemPlayExecutorSelector_Factory;
import com.amazon.tv.launcher.action.videoitemexecutor.ShowDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector_Factory;
import com.amazon.tv.launcher.ads.AdsContextHelper;
import com.amazon.tv.launcher.ads.DebugAdProvider;
import com.amazon.tv.launcher.ads.DebugAdProvider_Factory;
import com.amazon.tv.launcher.appstore.AppstoreServiceConnectionManager;
import com.amazon.tv.launcher.autoplay.AutoPlaybackActivity;
import com.amazon.tv.launcher.autoplay.AutoPlaybackActivity_MembersInjector;
import com.amazon.tv.launcher.autoplay.AutoPlaybackService;
import com.amazon.tv.launcher.autoplay.AutoPlaybackService_MembersInjector;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils_Factory;
import com.amazon.tv.launcher.autoplay.DetailsPageIntentProvider;
import com.amazon.tv.launcher.banksysignup.SubscriptionWebViewActivity;
import com.amazon.tv.launcher.banksysignup.SubscriptionWebViewActivity_MembersInjector;
import com.amazon.tv.launcher.cloverleaf.XMLLoaderCollection;
import com.amazon.tv.launcher.common.AlexaInteractionStateObserver;
import com.amazon.tv.launcher.common.AlexaInteractionStateObserverKt;
import com.amazon.tv.launcher.common.AlexaInteractionStateObserverKt_Factory;
import com.amazon.tv.launcher.common.BuildProps_Factory;
import com.amazon.tv.launcher.common.ClickActionHandler_Factory;
import com.amazon.tv.launcher.common.MBProxy;
import com.amazon.tv.launcher.common.MBProxy_Factory;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.common.coroutine.DispatcherProvider;
import com.amazon.tv.launcher.common.metrics.Metricalytics;
import com.amazon.tv.launcher.common.metrics.Metricalytics_Factory;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.content.AdultContentManagerWrapper_Factory;
import com.amazon.tv.launcher.content.AivConnectorFactory_Factory;
import com.amazon.tv.launcher.content.AivConnectorManager;
import com.amazon.tv.launcher.content.AivFeatureManager;
import com.amazon.tv.launcher.content.AivFeatureManager_Factory;
import com.amazon.tv.launcher.content.ComradeActionHandler;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ComradePersistManager;
import com.amazon.tv.launcher.content.ComradeService;
import com.amazon.tv.launcher.content.ComradeService_MembersInjector;
import com.amazon.tv.launcher.content.ComradeStateSyncController;
import com.amazon.tv.launcher.content.ComradeStateSyncController_Factory;
import com.amazon.tv.launcher.content.ComradeStateSyncPredicate;
import com.amazon.tv.launcher.content.ComradeStateSyncPredicate_Factory;
import com.amazon.tv.launcher.content.ComradeStateUploader;
import com.amazon.tv.launcher.content.ComradeStateUploaderService;
import com.amazon.tv.launcher.content.ComradeStateUploaderService_MembersInjector;
import com.amazon.tv.launcher.content.ComradeStateUploader_Factory;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.content.FBAReceiver;
import com.amazon.tv.launcher.content.FBAReceiver_MembersInjector;
import com.amazon.tv.launcher.content.KenobiCapabilityPublisher;
import com.amazon.tv.launcher.content.KenobiComradeCapabilitiesReceiver;
import com.amazon.tv.launcher.content.KenobiComradeCapabilitiesReceiver_MembersInjector;
import com.amazon.tv.launcher.content.KenobiZeroModule;
import com.amazon.tv.launcher.content.KenobiZeroModule_ProvideCapabilityPublisherFactory;
import com.amazon.tv.launcher.content.KenobiZeroModule_ProvideRequestFactoryFactory;
import com.amazon.tv.launcher.content.NSCBroadcastReceiver;
import com.amazon.tv.launcher.content.NSCBroadcastReceiver_MembersInjector;
import com.amazon.tv.launcher.content.NonMemberUtil;
import com.amazon.tv.launcher.content.NonMemberUtil_Factory;
import com.amazon.tv.launcher.content.PlayContentActivity;
import com.amazon.tv.launcher.content.PlayContentActivity_MembersInjector;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuRepository_Factory;
import com.amazon.tv.launcher.data.EntityMetadataRepository_Factory;
import com.amazon.tv.launcher.database.LauncherPersistentDatabase;
import com.amazon.tv.launcher.datasource.CdaDataSource;
import com.amazon.tv.launcher.datasource.CdaDataSource_Factory;
import com.amazon.tv.launcher.datasource.CdaItemDataSource_Factory;
import com.amazon.tv.launcher.datasource.CdaObservableDataSource_Factory;
import com.amazon.tv.launcher.datasource.FeaturedItemDataSourceSelector;
import com.amazon.tv.launcher.datasource.FeaturedItemDataSourceSelector_Factory;
import com.amazon.tv.launcher.datasource.GlobalListDataSource_Factory;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.LiveProgramStationDataSource_Factory;
import com.amazon.tv.launcher.datasource.MBFeaturedRotatorDataSource_Factory;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource_Factory;
import com.amazon.tv.launcher.datasource.RecentMediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecentMediaBrowseItemDataSource_Factory;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource_Factory;
import com.amazon.tv.launcher.deeplink.activity.AlexaDiscoveryLandingPageActivityDI;
import com.amazon.tv.launcher.deeplink.activity.BaseDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.ChannelLandingPageDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.DetailsPageDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.DetailsPageDeepLinkActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.DetailsPageLauncher_Factory;
import com.amazon.tv.launcher.deeplink.activity.DirectiveSearchResultsActivityDI;
import com.amazon.tv.launcher.deeplink.activity.DirectiveSearchResultsActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.FarFieldCdaDenseListActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FarFieldCdaDenseListActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.FarFieldDenseListActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FarFieldDenseListActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.FarFieldEpisodeListActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FarFieldEpisodeListActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.FarFieldListActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FarFieldListActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.FarFieldSeasonListActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FarFieldSeasonListActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.FireChannelDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FireChannelDeepLinkActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.ISanctionedActivityLauncher;
import com.amazon.tv.launcher.deeplink.activity.LandingPageDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.List1DDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.List1DDeepLinkActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.NavMenuScreenDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.NavMenuScreenDeepLinkActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.PrimeVideoScreenDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.PrimeVideoScreenDeepLinkActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.RecentDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.SearchResultsDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.SearchResultsDeepLinkActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.TextSearchDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.loaders.BenefitIdToReferenceFetchController;
import com.amazon.tv.launcher.deeplink.loaders.DetailLoadingScreenNodePresenterModule;
import com.amazon.tv.launcher.deeplink.loaders.DetailLoadingScreenNodePresenterModule_ProvideActivityContextFactory;
import com.amazon.tv.launcher.deeplink.loaders.DetailsDeepLinkLoaderFactory;
import com.amazon.tv.launcher.deeplink.loaders.DetailsSceneLoader;
import com.amazon.tv.launcher.deeplink.loaders.IdsToRefListConverter;
import com.amazon.tv.launcher.devicemessaging.OdotMessageQueuer;
import com.amazon.tv.launcher.devicemessaging.OdotMessageQueuer_Factory;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.di.ViewModelFactory_Factory;
import com.amazon.tv.launcher.dwell.MbDwellController;
import com.amazon.tv.launcher.events.controller.PluginController_Factory;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider_Factory;
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstantsProvider_Factory;
import com.amazon.tv.launcher.featuredrotator.domain.FeaturedRotatorDataRefresher_Factory;
import com.amazon.tv.launcher.featuredrotator.domain.FeaturedRotatorRepository_Factory;
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics;
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics_Factory;
import com.amazon.tv.launcher.featuredrotator.ui.FeaturedRotatorFragment;
import com.amazon.tv.launcher.featuredrotator.ui.FeaturedRotatorFragment_MembersInjector;
import com.amazon.tv.launcher.featuredrotator.viewmodel.FRActionHandler;
import com.amazon.tv.launcher.featuredrotator.viewmodel.FRActionHandler_Factory;
import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel;
import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel_Factory;
import com.amazon.tv.launcher.find.domain.FindPageRepository_Factory;
import com.amazon.tv.launcher.find.metrics.FindPageMetricalytics;
import com.amazon.tv.launcher.find.ui.FindPageFragment;
import com.amazon.tv.launcher.find.ui.FindPageFragment_MembersInjector;
import com.amazon.tv.launcher.find.viewmodel.FindPageViewModel;
import com.amazon.tv.launcher.find.viewmodel.FindPageViewModel_Factory;
import com.amazon.tv.launcher.grid.domain.GridRepository_Factory;
import com.amazon.tv.launcher.grid.ui.GridFragment;
import com.amazon.tv.launcher.grid.ui.GridFragment_MembersInjector;
import com.amazon.tv.launcher.grid.ui.homeunavailable.HomeUnavailableActionHandler;
import com.amazon.tv.launcher.grid.ui.homeunavailable.HomeUnavailableFragment;
import com.amazon.tv.launcher.grid.ui.homeunavailable.HomeUnavailableFragment_MembersInjector;
import com.amazon.tv.launcher.grid.ui.homeunavailable.HomeUnavailableRetryHandler;
import com.amazon.tv.launcher.grid.ui.homeunavailable.HomeUnavailableRetryHandler_Factory;
import com.amazon.tv.launcher.grid.ui.homeunavailable.HomeUnavailableViewModel;
import com.amazon.tv.launcher.grid.ui.homeunavailable.HomeUnavailableViewModel_Factory;
import com.amazon.tv.launcher.grid.ui.homeunavailable.metrics.HomeUnavailableAnalytics;
import com.amazon.tv.launcher.grid.ui.homeunavailable.metrics.HomeUnavailableAnalytics_Factory;
import com.amazon.tv.launcher.grid.viewmodel.GridViewModel;
import com.amazon.tv.launcher.grid.viewmodel.GridViewModel_Factory;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker_Factory;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppInfoFetcher;
import com.amazon.tv.launcher.hometab.domain.HomeTabRepository_Factory;
import com.amazon.tv.launcher.hometab.ui.HomeTabFragment;
import com.amazon.tv.launcher.hometab.ui.HomeTabFragmentModule;
import com.amazon.tv.launcher.hometab.ui.HomeTabFragmentModule_ProvideRowHeaderPresenterFactory;
import com.amazon.tv.launcher.hometab.ui.HomeTabFragmentModule_ProvideSceneNodeLifecycleObservableFactory;
import com.amazon.tv.launcher.hometab.ui.HomeTabFragment_MembersInjector;
import com.amazon.tv.launcher.hometab.viewmodel.HomeTabViewModel;
import com.amazon.tv.launcher.hometab.viewmodel.HomeTabViewModel_Factory;
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory;
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory_Factory;
import com.amazon.tv.launcher.metrics.FeaturedRotatorClickTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorClickTracker_Factory;
import com.amazon.tv.launcher.metrics.FeaturedRotatorGroupMViewabilityTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorGroupMViewabilityTracker_Factory;
import com.amazon.tv.launcher.metrics.FeaturedRotatorImpressionTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorImpressionTracker_Factory;
import com.amazon.tv.launcher.metrics.FeaturedRotatorMRCViewabilityTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorMRCViewabilityTracker_Factory;
import com.amazon.tv.launcher.metrics.FeaturedRotatorSelectionTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorSelectionTracker_Factory;
import com.amazon.tv.launcher.metrics.FeaturedRotatorUtils;
import com.amazon.tv.launcher.metrics.FeaturedRotatorUtils_Factory;
import com.amazon.tv.launcher.metrics.FeaturedRotatorVideoMetricsTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorVideoMetricsTracker_Factory;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.metrics.PerfEventFactory_Factory;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.metrics.clickstream.IClickStreamReporter;
import com.amazon.tv.launcher.metrics.clickstream.TabSwitchAndContentClickTracker_Factory;
import com.amazon.tv.launcher.metrics.pivot.DataPointFactory_Factory;
import com.amazon.tv.launcher.metrics.pivot.ExperienceModePivot_Factory;
import com.amazon.tv.launcher.metrics.pivot.LauncherOtaVersionPivot_Factory;
import com.amazon.tv.launcher.metrics.pivot.SoftwareVersionPivot_Factory;
import com.amazon.tv.launcher.metrics.pivot.UserIdentityPivot_Factory;
import com.amazon.tv.launcher.navbar.domain.DefaultNavBar_Factory;
import com.amazon.tv.launcher.navbar.domain.NavBarAnimationConfigProvider;
import com.amazon.tv.launcher.navbar.domain.converter.CardConverter_Factory;
import com.amazon.tv.launcher.navbar.domain.converter.IconResourceConverter_Factory;
import com.amazon.tv.launcher.navbar.domain.converter.NavBarConverter_Factory;
import com.amazon.tv.launcher.navbar.domain.converter.NavBarItemConverter_Factory;
import com.amazon.tv.launcher.navbar.domain.converter.ScreenTypeConverter_Factory;
import com.amazon.tv.launcher.navbar.domain.repository.MenuTabsRepositoryImpl_Factory;
import com.amazon.tv.launcher.navbar.domain.repository.ProfileDataRepository_Factory;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowCache_Factory;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository_Factory;
import com.amazon.tv.launcher.navbar.ui.NavBarFragment;
import com.amazon.tv.launcher.navbar.ui.NavBarFragment_MembersInjector;
import com.amazon.tv.launcher.navbar.util.NavBarScroller;
import com.amazon.tv.launcher.navbar.viewmodel.NavBarViewModel;
import com.amazon.tv.launcher.navbar.viewmodel.NavBarViewModel_Factory;
import com.amazon.tv.launcher.navigation.NavigationController;
import com.amazon.tv.launcher.navigation.NavigationController_Factory;
import com.amazon.tv.launcher.navigation.NavigationService;
import com.amazon.tv.launcher.navigation.NavigationService_MembersInjector;
import com.amazon.tv.launcher.navigation.SceneflowShimFragment;
import com.amazon.tv.launcher.navigation.SceneflowShimFragment_MembersInjector;
import com.amazon.tv.launcher.navigation.domain.DestinationRepository_Factory;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.launcher.primefreetrial.PrimeAIVProvider;
import com.amazon.tv.launcher.primefreetrial.PrimeAIVProvider_MembersInjector;
import com.amazon.tv.launcher.primefreetrial.PrimeSignupActivityDI;
import com.amazon.tv.launcher.primefreetrial.PrimeSignupActivityDI_MembersInjector;
import com.amazon.tv.launcher.profile.ProfileUtil_Factory;
import com.amazon.tv.launcher.profile.ProfilesAvatarPreloader_Factory;
import com.amazon.tv.launcher.profile.ProfilesModule;
import com.amazon.tv.launcher.profile.ProfilesModule_ProvideAmazonProfileManagerFactory;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.routing.EndpointConfigCache;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.rvpcal.RvpCalDirectiveReceiver;
import com.amazon.tv.launcher.rvpcal.RvpCalDirectiveReceiver_MembersInjector;
import com.amazon.tv.launcher.sale.SaleController;
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaVMPF;
import com.amazon.tv.launcher.sdk.browsearea.CommonBrowseAreaVMP;
import com.amazon.tv.launcher.search.SearchCryptographyHelper;
import com.amazon.tv.launcher.search.SearchCryptographyHelper_Factory;
import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.search.controller.SearchSuggestionController;
import com.amazon.tv.launcher.startup.AccountChangeListener_Factory;
import com.amazon.tv.launcher.startup.AivFlingListener_Factory;
import com.amazon.tv.launcher.startup.AlexaCapabilityReporter_Factory;
import com.amazon.tv.launcher.startup.BaseDaggerApplication_MembersInjector;
import com.amazon.tv.launcher.startup.CloudMessagingClientConstructor_Factory;
import com.amazon.tv.launcher.startup.IsFirstBootChecker;
import com.amazon.tv.launcher.startup.IsFirstBootChecker_Factory;
import com.amazon.tv.launcher.startup.SupportedFeatures;
import com.amazon.tv.launcher.startup.SupportedFeatures_Factory;
import com.amazon.tv.launcher.startup.UserLocationRetrievalTask_Factory;
import com.amazon.tv.launcher.startup.UserNavigatedListener_Factory;
import com.amazon.tv.launcher.startup.broadcastreceiver.AccountChangedBroadcastReceiver_Factory;
import com.amazon.tv.launcher.startup.broadcastreceiver.NaatyamStatusUpdateBroadcastReceiver_Factory;
import com.amazon.tv.launcher.startup.broadcastreceiver.StorageBroadcastReceiver_Factory;
import com.amazon.tv.launcher.startup.broadcastreceiver.SyncEventBroadcastReceiver_Factory;
import com.amazon.tv.launcher.startup.broadcastreceiver.UserLocationChangedBroadcastReceiver_Factory;
import com.amazon.tv.launcher.startup.task.AdultContentSystemInitTask;
import com.amazon.tv.launcher.startup.task.AlexaApplicationAgentReceiverInitTask;
import com.amazon.tv.launcher.startup.task.AppStoreAndCDAInitTask;
import com.amazon.tv.launcher.startup.task.Arcus2PConfigInitTask;
import com.amazon.tv.launcher.startup.task.CacheBustingSyncReceiverTask;
import com.amazon.tv.launcher.startup.task.CleanWidgetDbTask;
import com.amazon.tv.launcher.startup.task.ComradeServiceStartTask;
import com.amazon.tv.launcher.startup.task.ContinueWatchingDBCleanupTask;
import com.amazon.tv.launcher.common.SystemAudioState_Factory;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.common.coroutine.DefaultCoroutineContextProvider;
import com.amazon.tv.launcher.startup.broadcastreceiver.ScreenOffBroadcastReceiver;
import com.amazon.tv.launcher.startup.broadcastreceiver.ScreenOnBroadcastReceiver;
import com.amazon.tv.launcher.startup.broadcastreceiver.SystemAudioStateBroadcastReceiver_Factory;
import com.amazon.tv.launcher.startup.task.HarmfulAppFetcherTask;
import com.amazon.tv.launcher.startup.task.HomeScreenFullLoadKickStartTask;
import com.amazon.tv.launcher.startup.task.LauncherInitTask;
import com.amazon.tv.launcher.startup.task.LauncherLibraryInitTask;
import com.amazon.tv.launcher.startup.task.ListenersInitTask;
import com.amazon.tv.launcher.startup.task.MonitorDeviceStateChangesTask;
import com.amazon.tv.launcher.startup.task.NSCRegistrationTask;
import com.amazon.tv.launcher.startup.task.PaginatorInitTask;
import com.amazon.tv.launcher.startup.task.PluginRegistrationTask;
import com.amazon.tv.launcher.startup.task.PostHomeLoadLauncherInitTask;
import com.amazon.tv.launcher.startup.task.RegisterDirectiveListenersTask;
import com.amazon.tv.launcher.startup.task.RegisterGlobalCDAListenerForRecentsTask;
import com.amazon.tv.launcher.startup.task.ReportCapabilitiesTask;
import com.amazon.tv.launcher.startup.task.SearchDataKeyGenerationTask;
import com.amazon.tv.launcher.startup.task.StartupTasks;
import com.amazon.tv.launcher.startup.task.SystemFeaturesCheckTask;
import com.amazon.tv.launcher.startup.task.VNextLibraryConfigurator;
import com.amazon.tv.launcher.task.CoroutineTaskScheduler;
import com.amazon.tv.launcher.ui.CdaDataDisplayActivityDI;
import com.amazon.tv.launcher.ui.CdaDataDisplayActivityDI_MembersInjector;
import com.amazon.tv.launcher.ui.FeatureFlagDebugActivity;
import com.amazon.tv.launcher.ui.FeatureFlagDebugActivity_MembersInjector;
import com.amazon.tv.launcher.ui.HomeActivity_vNext;
import com.amazon.tv.launcher.ui.HomeActivity_vNext_MembersInjector;
import com.amazon.tv.launcher.ui.MainSettingsActivity;
import com.amazon.tv.launcher.ui.OTAHandler_Factory;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper_Factory;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper_MembersInjector;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.ui.UserTipsManager;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.ui.data.PrimeVideoRecentsConfig;
import com.amazon.tv.launcher.ui.data.SearchResultsScreenUIStateBuilder;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory_Factory;
import com.amazon.tv.launcher.ui.datacontroller.MbItemDataControllerFactory_Factory;
import com.amazon.tv.launcher.ui.datacontroller.OnNowSelectedItemManagerFactory_Factory;
import com.amazon.tv.launcher.ui.live.NotAiringDialogFragmentDI;
import com.amazon.tv.launcher.ui.purchase.MwtwPresenterFactory;
import com.amazon.tv.launcher.ui.purchase.VideoActionContextFactory;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogActivityDI;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogActivityDI_MembersInjector;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogFragmentDI;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogFragmentDI_MembersInjector;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogViewHolderFactory;
import com.amazon.tv.launcher.ui.purchase.VideoItemPurchaseActivityDI;
import com.amazon.tv.launcher.ui.purchase.VideoItemPurchaseActivityDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.SceneBasedActivityDI;
import com.amazon.tv.launcher.ui.sceneflow.SceneBasedActivityDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.data.ClearNotificationDebouncer;
import com.amazon.tv.launcher.ui.sceneflow.data.DynamicCDASubNavNode;
import com.amazon.tv.launcher.ui.sceneflow.data.DynamicCDASubNavNode_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.data.DynamicCdaSceneNode;
import com.amazon.tv.launcher.ui.sceneflow.data.DynamicCdaSceneNode_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableCdaNavNode;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableCdaNavNode_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.data.MultiChannelScreenTwoDNode;
import com.amazon.tv.launcher.ui.sceneflow.data.MultiChannelScreenTwoDNode_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode;
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.data.SearchResultsNode;
import com.amazon.tv.launcher.ui.sceneflow.data.SearchResultsNode_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.data.StaticCdaSubNavNode;
import com.amazon.tv.launcher.ui.sceneflow.data.StaticCdaSubNavNode_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.data.VideoItemDetailsNode;
import com.amazon.tv.launcher.ui.sceneflow.farfield.FarFieldDetailsPageDirectiveHandler;
import com.amazon.tv.launcher.ui.sceneflow.farfield.ShowDetailsDirectiveListener_Factory;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.FarfieldSearchResultsNode;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.FarfieldSearchResultsNode_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.AppOverflowNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.AppOverflowNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.BlurPlateNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.BlurPlateNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.CloverleafNodePresenter_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationItemPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationItemPresenterSelectorFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationNodeAdapter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.ProfilePageItemPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.ProfilePageItemPresenterSelectorFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.ProfilePageNodeAdapter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.ProfilePageNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.ProfilePageNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBItemLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBItemLaunchExecutorSelectorFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbBackgroundImageDataSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbFarFieldItemPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbProviderLogoUrlDataSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.LocaleChangeReceiver;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.LocaleChangeReceiver_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AlexaNavHintNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AlexaNavHintNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AppOverflowRowAdapterFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AppOverflowRowAdapterFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.BackgroundImageRenderingTrackerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.BaseItemRotatorNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.BasicModeFragmentNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.BasicModeFragmentNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CdaGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CdaGridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelPresenterSelectorFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafPersonDetailsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafPersonDetailsNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeBasePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageDirectiveHandlerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageEventHandlerFactoryFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeV1PresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeV2PresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ContextMenuHintNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ContextMenuHintNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DeeplinkLoadingScreenNodePresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DetailLoadingScreenNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DetailLoadingScreenNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DetailsSceneLoaderFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DetailsSceneLoaderFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DetailsSceneLoaderFactory_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldBaseNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldBaseNodePresenterModule_ProvideContextMenuPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterModule_ProvideItemsPerPageFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterModule_ProvideLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldEpisodeListNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldEpisodeListNodePresenterModule_ProvideLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldEpisodesListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldEpisodesListNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldGridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldHorizontalGridViewNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldHorizontalGridViewNodePresenterModule_ProvideItemsPerPageFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchGridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchListNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSeasonListNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSeasonListNodePresenterModule_ProvideLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSeasonsListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSeasonsListNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FeaturedItemRotatorNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FeaturedItemRotatorNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FeaturedItemRotatorNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FeaturedItemRotatorNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilmographyGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FrozenGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FrozenGridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FrozenGridWithFRNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridRetryNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridRetryNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.HintNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.HintNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.InlineAdBackgroundImageRenderListener;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.LandingScreenTwoDNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.LandingScreenTwoDNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBBackgroundImageNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBBackgroundImageNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBMiniDetailsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBMiniDetailsNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MbTwoDNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MediaBrowseSingleListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MediaBrowseSingleListNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterModule_ProvideRowHeaderPresenterFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterModule_ProvideSceneNodeLifecycleObservableFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OfflineHeaderNodePresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OfflineHeaderNodePresenter_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OfflineNavNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OfflineNavNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.PillsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.PillsNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ProfilePickerFragmentNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ProfilePickerFragmentNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.RecentRowNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.RecentRowNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ReferenceItemBackgroundImageRenderListener;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.RotatorNodePresenter_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchResultsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchResultsNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SettingsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SettingsNodePresenterDIBase_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPageSignupNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPageSignupNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPageSignupNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPageSignupNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPlaybackLoadingScreenNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPlaybackLoadingScreenNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.TextSearchNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.TextSearchNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.VideoDetailsGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.VideoDetailsGridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.IDataProviderFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.BackgroundImageDataProviderFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EmptyBrowseDetailsDataProviderFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EmptyBrowseMiniDetailsDataProviderFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.paging.Paginator_BuilderFactory_Factory;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.ui.video.LiveTvPreview;
import com.amazon.tv.launcher.ui.video.LiveTvPreview_Factory;
import com.amazon.tv.launcher.ui.video.LiveTvPreview_MembersInjector;
import com.amazon.tv.launcher.ui.video.SurfacePreview_Factory;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragment;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragmentModule;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragmentModule_ProvideFeatureContentFrameSceneLayerFactory;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragment_MembersInjector;
import com.amazon.tv.launcher.util.AivPlaybackReceiver;
import com.amazon.tv.launcher.util.AivPlaybackReceiver_MembersInjector;
import com.amazon.tv.launcher.util.AlexaInteractingMonitor;
import com.amazon.tv.launcher.util.AppRecencyReceiver;
import com.amazon.tv.launcher.util.AppRecencyReceiver_MembersInjector;
import com.amazon.tv.launcher.util.ApplicationLevelEventDispatcher_Factory;
import com.amazon.tv.launcher.util.AutoPlaybackServiceIntentBuilderWithMbRef_Factory;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.DebouncerFactory_Factory;
import com.amazon.tv.launcher.util.DraperVideoMetricsTrackerHelper_Factory;
import com.amazon.tv.launcher.util.FRAutoplayFeatureManager;
import com.amazon.tv.launcher.util.FRAutoplayFeatureManager_Factory;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.FRFocusFeatureManager_Factory;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper_Factory;
import com.amazon.tv.launcher.util.FrameworkUtils;
import com.amazon.tv.launcher.util.FrameworkUtils_Factory;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.GTICache_Factory;
import com.amazon.tv.launcher.util.HintFetcherCache_Factory;
import com.amazon.tv.launcher.util.HintFetcherFactory_Factory;
import com.amazon.tv.launcher.util.HomescreenPreloadingManager;
import com.amazon.tv.launcher.util.HomescreensPreloadingUtil;
import com.amazon.tv.launcher.util.IAutoPlaybackServiceIntentBuilder;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.IUrlInstructionBuilder;
import com.amazon.tv.launcher.util.JobInfoProvider;
import com.amazon.tv.launcher.util.LauncherPreloaderReceiver;
import com.amazon.tv.launcher.util.LauncherPreloaderReceiver_MembersInjector;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.LauncherViewFactory_Factory;
import com.amazon.tv.launcher.util.MiniDetailVideoPlayerSelectorFactory;
import com.amazon.tv.launcher.util.MiniDetailVideoPlayerSelectorFactory_Factory;
import com.amazon.tv.launcher.util.MsaInstructionHelper;
import com.amazon.tv.launcher.util.MsaInstructionHelper_Factory;
import com.amazon.tv.launcher.util.MultiOfferBuyboxFeatureManager;
import com.amazon.tv.launcher.util.MultiOfferBuyboxFeatureManager_Factory;
import com.amazon.tv.launcher.util.NavBarResizeFeatureManager;
import com.amazon.tv.launcher.util.NavBarResizeFeatureManager_Factory;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.NavMenuLoader_Factory;
import com.amazon.tv.launcher.util.NavMenuSerializationUtils_Factory;
import com.amazon.tv.launcher.util.NavServerMenuLoader_Factory;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.util.PreemptivePreloader_Factory;
import com.amazon.tv.launcher.util.PrimeSubscriptionUrlHelper_Factory;
import com.amazon.tv.launcher.util.RecentItemLoadMetricsListener;
import com.amazon.tv.launcher.util.RecentItemLoadMetricsListener_Factory;
import com.amazon.tv.launcher.util.RecentRefreshManager;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.RequestContextUtil;
import com.amazon.tv.launcher.util.RequestContextUtil_Factory;
import com.amazon.tv.launcher.util.ResumedStateDebourcerFactory;
import com.amazon.tv.launcher.util.ResumedStateDebourcerFactory_Factory;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil_Factory;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil_Factory;
import com.amazon.tv.launcher.util.SafeLoggableHelper;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.SceneflowTagSelector_Factory;
import com.amazon.tv.launcher.util.SecureSettingsWrapper_Factory;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.TileUtils_Factory;
import com.amazon.tv.launcher.util.SystraceMarker;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.util.csm.FarFieldItemSimClientDataExtractorSelector;
import com.amazon.tv.launcher.util.csm.FarFieldItemSimClientDataExtractorSelector_Factory;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.util.time.ITimeSource;
import com.amazon.tv.launcher.util.time.LocalTimeSource_Factory;
import com.amazon.tv.launcher.weblab.AccidentalPurchaseMitigationFeature;
import com.amazon.tv.launcher.weblab.AccidentalPurchaseMitigationFeature_Factory;
import com.amazon.tv.launcher.weblab.AccidentalPurchasesFeature;
import com.amazon.tv.launcher.weblab.AccidentalPurchasesFeature_Factory;
import com.amazon.tv.launcher.weblab.AdManagerDeviceAttributesFeature;
import com.amazon.tv.launcher.weblab.AdManagerDeviceAttributesFeature_Factory;
import com.amazon.tv.launcher.weblab.AdManagerMetricsReportingFeature_Factory;
import com.amazon.tv.launcher.weblab.AsyncWeblabTreatmentTaskFactory;
import com.amazon.tv.launcher.weblab.AsyncWeblabTreatmentTaskFactory_Factory;
import com.amazon.tv.launcher.weblab.AutoPlayLiveStreamFRFeature;
import com.amazon.tv.launcher.weblab.AutoPlayLiveStreamFRFeature_Factory;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort0Feature;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort0Feature_Factory;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort1Feature;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort1Feature_Factory;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort2Feature;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort2Feature_Factory;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort3Feature;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort3Feature_Factory;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort4Feature;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort4Feature_Factory;
import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.launcher.weblab.BurtonFeature_Factory;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature_Factory;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature_Factory;
import com.amazon.tv.launcher.weblab.ContinuousScrollMotionFeature;
import com.amazon.tv.launcher.weblab.ContinuousScrollMotionFeature_Factory;
import com.amazon.tv.launcher.weblab.DCMDeprecationFeature;
import com.amazon.tv.launcher.weblab.DCMDeprecationFeature_Factory;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature_Factory;
import com.amazon.tv.launcher.weblab.FRComposeFeature;
import com.amazon.tv.launcher.weblab.FRComposeFeature_Factory;
import com.amazon.tv.launcher.weblab.FRComposeR20Feature_Factory;
import com.amazon.tv.launcher.weblab.FRFocusAndAutoExpandFeature_Factory;
import com.amazon.tv.launcher.weblab.FRFocusSoundLevelReduceFeature_Factory;
import com.amazon.tv.launcher.weblab.FarfieldListViewExperimentFeature_Factory;
import com.amazon.tv.launcher.weblab.FarfieldListViewFeature;
import com.amazon.tv.launcher.weblab.FarfieldListViewFeature_Factory;
import com.amazon.tv.launcher.weblab.FindTabAlexaHintFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaHintFeature_Factory;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature_Factory;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature_Factory;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsPhaseOneFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsPhaseOneFeature_Factory;
import com.amazon.tv.launcher.weblab.FrVideoStreamingFeature;
import com.amazon.tv.launcher.weblab.FrVideoStreamingFeature_Factory;
import com.amazon.tv.launcher.weblab.GenreBadgingFeature;
import com.amazon.tv.launcher.weblab.GenreBadgingFeature_Factory;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature_Factory;
import com.amazon.tv.launcher.weblab.GenreMiniDpBadgingFeature;
import com.amazon.tv.launcher.weblab.GenreMiniDpBadgingFeature_Factory;
import com.amazon.tv.launcher.weblab.GridComposeFeature_Factory;
import com.amazon.tv.launcher.weblab.HttpRequestThreadPriorityFeature;
import com.amazon.tv.launcher.weblab.HttpRequestThreadPriorityFeature_Factory;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature_Factory;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature_Factory;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature_Factory;
import com.amazon.tv.launcher.weblab.LinearScrFeature_Factory;
import com.amazon.tv.launcher.weblab.LocalSearchPathFFRequestNFExperienceWeblab;
import com.amazon.tv.launcher.weblab.LocalSearchPathFFRequestNFExperienceWeblab_Factory;
import com.amazon.tv.launcher.weblab.MobileWeblabClientManager;
import com.amazon.tv.launcher.weblab.MobileWeblabClientManager_Factory;
import com.amazon.tv.launcher.weblab.MultiOfferBuyboxExperimentFeature_Factory;
import com.amazon.tv.launcher.weblab.MultiOfferBuyboxGatingFeature_Factory;
import com.amazon.tv.launcher.weblab.NewTimerAlphaFeature_Factory;
import com.amazon.tv.launcher.weblab.NonVisibleTTKEnabledRowsAdRedrawFeature;
import com.amazon.tv.launcher.weblab.NonVisibleTTKEnabledRowsAdRedrawFeature_Factory;
import com.amazon.tv.launcher.weblab.OnboardDetailsPageToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardDetailsPageToHintsFeature_Factory;
import com.amazon.tv.launcher.weblab.OnboardNFUniversalSearchToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardNFUniversalSearchToHintsFeature_Factory;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature_Factory;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment_Factory;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment_Factory;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment_Factory;
import com.amazon.tv.launcher.weblab.PlutoCategoryFeature;
import com.amazon.tv.launcher.weblab.PlutoCategoryFeature_Factory;
import com.amazon.tv.launcher.weblab.PlutoSearchFeature;
import com.amazon.tv.launcher.weblab.PlutoSearchFeature_Factory;
import com.amazon.tv.launcher.weblab.PolishKeyboardSupportFeature;
import com.amazon.tv.launcher.weblab.PolishKeyboardSupportFeature_Factory;
import com.amazon.tv.launcher.weblab.PrimeVideoCacheIdentifierFeature_Factory;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature_Factory;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature_Factory;
import com.amazon.tv.launcher.weblab.RedirectPlaybackThroughPvdeFeature;
import com.amazon.tv.launcher.weblab.RedirectPlaybackThroughPvdeFeature_Factory;
import com.amazon.tv.launcher.weblab.SISIContextualAppLaunchFixFeature;
import com.amazon.tv.launcher.weblab.SISIContextualAppLaunchFixFeature_Factory;
import com.amazon.tv.launcher.weblab.SISINearFieldFeature_Factory;
import com.amazon.tv.launcher.weblab.SISINearFieldLaunchFeature_Factory;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature_Factory;
import com.amazon.tv.launcher.weblab.SearchBackStackTrimmingExperimentFeature;
import com.amazon.tv.launcher.weblab.SearchBackStackTrimmingExperimentFeature_Factory;
import com.amazon.tv.launcher.weblab.SettingsSearchFeature;
import com.amazon.tv.launcher.weblab.SettingsSearchFeature_Factory;
import com.amazon.tv.launcher.weblab.SynopsisExperienceExperimentFeature;
import com.amazon.tv.launcher.weblab.SynopsisExperienceExperimentFeature_Factory;
import com.amazon.tv.launcher.weblab.TextSearchUpdateHintContextFeature;
import com.amazon.tv.launcher.weblab.TextSearchUpdateHintContextFeature_Factory;
import com.amazon.tv.launcher.weblab.TieredSubscriptionsUploadFeature;
import com.amazon.tv.launcher.weblab.TieredSubscriptionsUploadFeature_Factory;
import com.amazon.tv.launcher.weblab.TvViewingOptionOptimizationFeature;
import com.amazon.tv.launcher.weblab.TvViewingOptionOptimizationFeature_Factory;
import com.amazon.tv.launcher.weblab.DynamicallyUpdateContinueWatchingRowFeature;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeOneOfflineFeature;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeTwoServersFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature_Factory;
import com.amazon.tv.leanback.util.VisibilityCalculator;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.mediabrowse.CacheBustingAsynchronousReceiver;
import com.amazon.tv.mediabrowse.CacheBustingAsynchronousReceiver_MembersInjector;
import com.amazon.tv.mediabrowse.CacheBustingNotificationFactory_Factory;
import com.amazon.tv.mediabrowse.CacheBustingNotificationManager;
import com.amazon.tv.mediabrowse.CacheBustingNotificationManager_Factory;
import com.amazon.tv.mediabrowse.IMBForceSyncManager;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MBForceSyncManager_Factory;
import com.amazon.tv.mediabrowse.MBForceSyncMessageReceiver;
import com.amazon.tv.mediabrowse.MBForceSyncMessageReceiver_MembersInjector;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideBenefitIdToReferenceFetchControllerFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideCacheContextFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideIdsToRefListConverterFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideL2CacheTrimmerFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideMBSystemFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideMediaBrowseCacheContextFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideMediaBrowseItemDataSourceFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideMessageConstructorFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideNetworkAwareExecutorFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideNonMemberModeFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvidePivotsFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideRecentMediaBrowseItemDataSourceFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideReferenceFetchControllerFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideRequestContextManagerFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideServiceControllerFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideSimpleMediaBrowseTaskFactoryFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvidesMBContextFactory;
import com.amazon.tv.mediabrowse.PurchaseNotificationReceiver;
import com.amazon.tv.mediabrowse.PurchaseNotificationReceiver_MembersInjector;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ActionButtonController;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2_Factory;
import com.amazon.tv.mediabrowse.util.IMessageConstructor;
import com.amazon.tv.mediabrowse.util.MediaBrowseCacheController;
import com.amazon.tv.mediabrowse.util.MediaBrowseCacheModificationBroadcastReceiver;
import com.amazon.tv.mediabrowse.util.MediaBrowseCacheModificationBroadcastReceiver_MembersInjector;
import com.amazon.tv.mediabrowse.util.MessageConstructor_Factory;
import com.amazon.tv.metrics.MetricsModule;
import com.amazon.tv.metrics.MetricsModule_ProvideMetricsFactory;
import com.amazon.tv.metrics.MetricsModule_ProvideMetricsServiceFactory;
import com.amazon.tv.metrics.SharedMetricsModule;
import com.amazon.tv.metrics.SharedMetricsModule_ProvideIDataPointFactoryFactory;
import com.amazon.tv.metrics.SharedMetricsModule_ProvideMinervaMetricsServiceFactory;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;


/**
 * Dagger component implementation of Dependencies. Bindings are held as raw Providers, so each
 * get() result is cast to the parameter type at the call site. A Provider that is never assigned
 * stays null and fails on first get().
 */
public final class DaggerDependencies extends Dependencies {
  private Provider provideApplicationContextProvider;
  private Provider provideTokenKeysProvider;
  private Provider purchaseNotificationReceiverSubcomponentFactoryProvider;
  private Provider videoItemPurchaseActivityDISubcomponentFactoryProvider;
  private Provider videoActionDialogActivityDISubcomponentFactoryProvider;
  private Provider videoActionDialogFragmentDISubcomponentFactoryProvider;
  private Provider subscriptionPageSignupNodePresenterDISubcomponentFactoryProvider;
  private Provider subscriptionWebViewActivitySubcomponentFactoryProvider;
  private Provider recommendationDataSourceProvider;
  private Provider provideScreenAnalyticsTrackerProvider;
  private Provider provideTvBrowseAnalyticsTrackerProvider;
  private Provider voiceBrowseAnalyticsTrackerProvider;
  private Provider videoDetailsGridNodePresenterDISubcomponentFactoryProvider;
  private Provider searchResultsNodePresenterDISubcomponentFactoryProvider;
  private Provider settingsNodePresenterDISubcomponentFactoryProvider;
  private Provider recentDeepLinkActivityDISubcomponentFactoryProvider;
  private Provider textSearchDeepLinkActivityDISubcomponentFactoryProvider;
  private Provider searchResultsDeepLinkActivityDISubcomponentFactoryProvider;
  private Provider textSearchNodePresenterDISubcomponentFactoryProvider;
  private Provider provideStorageInfoProvider;
  private Provider recentItemLoadMetricsListenerProvider;
  private Provider providesRemoteVoiceIconHelperProvider;
  private Provider subscriptionPlaybackLoadingScreenNodePresenterDISubcomponentFactoryProvider;
  private Provider recommendationItemExecutorProvider;
  private Provider showDetailsExecutorProvider;
  private Provider provideSearchControllerProvider;
  private Provider searchCryptographyHelperProvider;
  private Provider viewModelFactoryProvider;
  private Provider showSearchResultsDirectiveListenerProvider;
  private Provider provideSessionManagerProvider;
  private Provider provideSessionIdHandlerProvider;
  private Provider provideSearchSuggestionControllerProvider;
  private Provider showDetailsDirectiveListenerProvider;
  private Provider textSearchUpdateHintContextFeatureProvider;
  private Provider provideUserAccountManagerProvider;
  private Provider provideComradePersistManagerProvider;
  private Provider provideJobSchedulerProvider;
    private Provider<IEndpointConfig> provideEndpointConfigProvider;
    private Provider<BuellerSettings> providerBuellerSettingsProvider;
  /**
   * Kept because getAivFeatureManager reads the application context straight from this module
   * instead of going through a Provider.
   */
  /**
   * The two modules are held directly rather than behind providers. Static factory methods are
   * handed these module instances on every call, and this class stores none of the results.
   */
  /**
   * Module instance that holds configuration. Its only use here is as the first argument when
   * the search results UI state builder is produced.
   */
  /**
   * The modules are held directly because some bindings are made by calling the module on each
   * injection rather than through a cached Provider.
   */
  /**
   * Shared module instances, read by every subcomponent when it builds its own module-backed
   * providers.
   */
  // Both modules are handed to factory create() calls inside subcomponents. They are therefore
  // shared by every subcomponent instance.
  /**
   * Some bindings call methods on this module directly instead of going through a caching
   * Provider, so each such call returns whatever the module method returns at that moment.
   */
  /**
   * Module instances handed to the module factories, both from here and from the subcomponents.
   */
  /**
   * The modules are final and shared by every subcomponent. Factories built from them, such as the
   * MemoryModule and MediaBrowsePublicModule ones below, all read the same module instance.
   */
  /**
   * Passed to the context-menu presenter selector factory when the far-field search subcomponent
   * initializes.
   */
  /**
   * The module instances are final and shared with every subcomponent. fTVModule backs the context
   * menu selector factory, and memoryModule backs the app watcher provider.
   */
  /**
   * Kept as the module instance rather than a Provider because some bindings are produced by
   * static factory methods that take the module directly. Those values are produced anew on
   * every call.
   */
  /**
   * Held so provide methods can be called on it directly. Those results come from no provider,
   * so each call yields a separate result.
   */
  /**
   * Kept for the whole component lifetime because the search-list context menu reads its video
   * rating restriction helper from it on every build.
   */
  /**
   * The module instances are kept so that module-backed factories can call provider methods on
   * them.
   */
  /**
   * Final module instances. The subcomponent passes them to module factories, so every instance
   * it creates shares the same module objects.
   */
  /**
   * Module instances are held directly so that subcomponents can pass them to module-backed
   * factories, such as the leak watcher and the context-menu factory.
   */
  /**
   * Both modules are final and shared by every subcomponent built from this instance. Providers
   * that take fTVModule or memoryModule therefore all see the same module object.
   */
  private final FTVModule fTVModule;
  private Provider provideLocalTimeSourceProvider;
  private Provider provideXMLLoaderCollectionProvider;
  private Provider referenceItemExecutorHelperProvider;
  /**
   * One module instance is shared by every subcomponent below. Each subcomponent still wraps its
   * own provider around it, so cached values are held per subcomponent, not once for the whole
   * container.
   */
  /**
   * A single MemoryModule is shared by every subcomponent's LeakCanaryAppWatcher factory. Each
   * subcomponent still wraps that factory in its own cache.
   */
  /**
   * Passed to the leak-watcher factory when the far-field search subcomponent initializes.
   */
  /**
   * The memory module is kept because each presenter subcomponent builds its
   * LeakCanaryAppWatcher provider from it.
   */
  /**
   * Single module instance handed to every subcomponent's leak watcher factory, so all of them
   * build the watcher from the same module state.
   */
  private final MemoryModule memoryModule;
  private Provider provideSaleControllerProvider;
  private Provider supportedFeaturesProvider;
  private Provider sceneflowTagSelectorProvider;
  private Provider userNavigatedListenerProvider;
  private Provider sceneflowShimFragmentSubcomponentFactoryProvider;
  private Provider pvChannelDeeplinkFeatureProvider;
  private Provider serviceControllerV2Provider;
    private Provider<ServiceController> provideServiceControllerProvider;
  private Provider provideUiControllerManagerClientProvider;
  private Provider provideVizziniClientProvider;
  private Provider providesAccessibilityMangerProvider;
  private Provider provideContinueWatchingItemDatabaseProvider;
  private Provider requestContextUtilProvider;
  private Provider yacRowCacheProvider;
  private Provider userLocationChangedBroadcastReceiverProvider;
  private Provider userLocationRetrievalTaskProvider;
  private Provider provideUserLocationManagerProvider;
  /**
   * The providers are raw, so every get() is cast at the point of use. A provider that returns
   * another type fails with ClassCastException only when the injection that uses it runs, not at
   * startup.
   */
  private Provider tieredSubscriptionsUploadFeatureProvider;
  private Provider provideImageLoaderProvider;
  private Provider rvpCalDirectiveReceiverSubcomponentFactoryProvider;
  private Provider recentRowNodePresenterDISubcomponentFactoryProvider;
  private Provider provideSmartlistControllerProvider;
    /**
     * The far-field search subcomponent declares a field with this name that shadows this one
     * inside it. Its presenters use the subcomponent's copy.
     */
    private Provider<LauncherViewFactory> launcherViewFactoryProvider;
  private Provider hintFetcherFactoryProvider;
  private Provider primaryViewingOptionActionControllerFactoryProvider;
  private Provider providesProfileDataDaoProvider;
  private Provider<IMetricsReporter> provideMetricsProvider;
  private Provider synopsisExperienceExperimentFeatureProvider;
  private Provider sISIOffScreenLaunchFeatureProvider;
  private Provider redirectPlaybackThroughPvdeFeatureProvider;
  private Provider avodDeprecationCohort0FeatureProvider;
  private Provider avodDeprecationCohort1FeatureProvider;
  private Provider avodDeprecationCohort2FeatureProvider;
  private Provider avodDeprecationCohort3FeatureProvider;
  private Provider avodDeprecationCohort4FeatureProvider;
    private Provider<VideoPreviewEnabledObserver> provideVideoPreviewEnabledObserverProvider;
  private Provider provideStyledTextProcessorProvider;
  private Provider provideVideoRatingRestrictionHelperProvider;
  private Provider provideTokenManagementProvider;
  private Provider sISINearFieldFeatureProvider;
  private Provider recentlyUsedAppsChannelFeatureProvider;
  private Provider provideUserAccountVerifiedObservableProvider;
  private Provider adultContentManagerWrapperProvider;
  private Provider alexaApplicationAgentDataReceiverProvider;
  private Provider provideApplicationAgentClientProvider;
  private Provider tvViewingOptionOptimizationFeatureProvider;
  private Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider;
  private Provider provideContentCachingManagerProvider;
  private Provider storageBroadcastReceiverProvider;
  private Provider syncEventBroadcastReceiverProvider;
  private Provider searchBackStackTrimmingExperimentFeatureProvider;
  private Provider<SettingsSearchFeature> settingsSearchFeatureProvider;
  private Provider sISIFarFieldFeatureUtilProvider;
  private Provider sISINearFieldFeatureUtilProvider;
  private Provider sISIContextualAppLaunchFixFeatureProvider;
  private Provider sceneBasedActivityDISubcomponentFactoryProvider;
  private Provider providesHasSicsSystemFeatureProvider;
  private Provider<CdaController> provideCdaControllerProvider;
  private Provider sISINearFieldLaunchFeatureProvider;
  private Provider softwareVersionPivotProvider;
  private Provider provideSaleRowObservableFactoryProvider;
  /**
   * Providers are raw, so get() returns Object and every use casts. A mismatched type fails with
   * ClassCastException at runtime, not at compile time.
   */
  private Provider provideSmartlistManagerProvider;
  private Provider provideDatabaseCleanupTaskProvider;
    private Provider<PowerManager> providesPowerManagerProvider;
  private Provider provideLongLivedSerialExecutorServiceProvider;
  private Provider providesDispatcherProvider;
  private Provider provideShortLivedExecutorServiceProvider;
  private Provider provideShortLivedSerialExecutorServiceProvider;
  private Provider provideContinueWatchingDatabaseCleanupTaskProvider;
  private Provider refreshCardsReceiverSubcomponentFactoryProvider;
  private Provider provideAppstoreServiceConnectionManagerProvider;
  /**
   * Subcomponents read these providers on every inject call, so they must be assigned before any
   * factory's create or inject runs. A null field here fails with NullPointerException at
   * injection time, not at construction.
   */
  private Provider<EventBus> provideEventBusProvider;
  private Provider provideNSCRegistrationTaskProvider;
  private Provider providesProviderMetadataControllerProvider;
  private Provider provideSimpleMediaBrowseTaskFactoryProvider;
  private Provider provideSleepStateObservableProvider;
  private Provider provideTickerProvider;
  private Provider secureSettingsWrapperProvider;
  private Provider provideMediaBrowseCacheContextProvider;
  private Provider provideSafeLoggableHelperProvider;
  private Provider provideUserTipsManagerProvider;
  private Provider preemptivePreloaderProvider;
  /**
   * Shared by both subcomponents below through DaggerDependencies.this. Whether repeated get()
   * calls return one instance depends on how each provider is built.
   */
  private Provider<RemoteSettings> remoteSettingsProvider;
  private Provider viewingOptionsScreenAnalyticsTrackerProvider;
  private Provider providesWindowManagerProvider;
  private Provider tabSwitchAndContentClickTrackerProvider;
  private Provider provideAnalyticsProvider;
  private Provider providesMBContextProvider;
  private Provider providesWidgetDatabaseProvider;
  private Provider providesCardWidgetDaoProvider;
  private Provider providesIsFarFieldDeviceProvider;
  private Provider providesIsPerfStatsInstalledProvider;
  private Provider providesRegisterWithNSCReceiveAlbertoPayloadProvider;
  private Provider rateLimiterProvider;
  private Provider provideJobInfoProvider;
  private Provider<UserIdentityManager> providesUserIdentityManagerProvider;
  private Provider userIdentityPivotProvider;
  private Provider yacRowRepositoryProvider;
  /**
   * Kept because the context menu analytics getters call the module's provide methods directly on
   * every call.
   */
  private final AnalyticsModule analyticsModule;
  /**
   * The module instance is held directly because the MB system is obtained by calling its
   * factory method with this module, not through a Provider field.
   */
  private final MediaBrowsePublicModule mediaBrowsePublicModule;
  /**
   * The declared type is the nested Factory interface of the module's contribution class, not the
   * concrete class built in initialize. Callers therefore depend only on the interface, and the
   * concrete factory can be swapped without touching any field.
   */
  /**
   * These fields use the raw Provider type, so the compiler does not check that each one yields an
   * AndroidInjector.Factory when it is put into the map. A provider of the wrong type fails only
   * where its value is cast on use. Every field must be assigned before the map method runs,
   * because ImmutableMap's builder throws a NullPointerException at put when given a null value.
   */
  /**
   * Each provider field is paired below with the class it serves. The fields are not final and
   * start out null, so every one must be assigned before the map is built. Guava's ImmutableMap
   * builder rejects a null value with a NullPointerException at put.
   */
  private Provider<BuellerApplicationModule_ContributeFarFieldDenseListActivityDIInjector.FarFieldDenseListActivityDISubcomponent.Factory> farFieldDenseListActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFarFieldCdaDenseListActivityDIInjector.FarFieldCdaDenseListActivityDISubcomponent.Factory> farFieldCdaDenseListActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeList1DDeepLinkActivityInjector.List1DDeepLinkActivityDISubcomponent.Factory> list1DDeepLinkActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeBlurPlateNodePresenterDIInjector.BlurPlateNodePresenterDISubcomponent.Factory> blurPlateNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeAppOverflowNodePresenterDIInjector.AppOverflowNodePresenterDISubcomponent.Factory> appOverflowNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeMBMiniDetailsNodePresenterDIInjector.MBMiniDetailsNodePresenterDISubcomponent.Factory> mBMiniDetailsNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesMBRoutingInfoChangedReceiver.MBRoutingInfoChangedReceiverSubcomponent.Factory> mBRoutingInfoChangedReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeMBRoutingInfoChangedService.MBRoutingInfoChangedServiceSubcomponent.Factory> mBRoutingInfoChangedServiceSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeMainSettingsDeepLinkActivity.MainSettingsActivitySubcomponent.Factory> mainSettingsActivitySubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesTriggerCacheExpirationReceiverInjector.MediaBrowseCacheModificationBroadcastReceiverSubcomponent.Factory> mediaBrowseCacheModificationBroadcastReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesMediaBrowseSingleListNodePresenterDI.MediaBrowseSingleListNodePresenterDISubcomponent.Factory> mediaBrowseSingleListNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeNSCBroadcastReceiver.NSCBroadcastReceiverSubcomponent.Factory> nSCBroadcastReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesNavBarFragment.NavBarFragmentSubcomponent.Factory> navBarFragmentSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeNavMenuScreenDeepLinkActivity.NavMenuScreenDeepLinkActivityDISubcomponent.Factory> navMenuScreenDeepLinkActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeNavMenuScreenNodePresenterDIInjector.NavMenuScreenNodePresenterDISubcomponent.Factory> navMenuScreenNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeNavigationNodePresenterDIInjector.NavigationNodePresenterDISubcomponent.Factory> navigationNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeNavigationService.NavigationServiceSubcomponent.Factory> navigationServiceSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesNotAiringDialogFragmentDI.NotAiringDialogFragmentDISubcomponent.Factory> notAiringDialogFragmentDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesOfflineHeaderNodePresenter.OfflineHeaderNodePresenterSubcomponent.Factory> offlineHeaderNodePresenterSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesOfflineNavNodePresenterDI.OfflineNavNodePresenterDISubcomponent.Factory> offlineNavNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributePillsNodePresenterDI.PillsNodePresenterDISubcomponent.Factory> pillsNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributePrimeAIVProvider.PrimeAIVProviderSubcomponent.Factory> primeAIVProviderSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributePrimeSignupActivityDIInjector.PrimeSignupActivityDISubcomponent.Factory> primeSignupActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributePrimeVideoScreenDeepLinkActivity.PrimeVideoScreenDeepLinkActivityDISubcomponent.Factory> primeVideoScreenDeepLinkActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeProfilePageNodePresenterDIInjector.ProfilePageNodePresenterDISubcomponent.Factory> profilePageNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeProfilePickerFragmentNodePresenterDIInjector.ProfilePickerFragmentNodePresenterDISubcomponent.Factory> profilePickerFragmentNodePresenterDISubcomponentFactoryProvider;
  private Provider<com.amazon.tv.launcher.util.PackageChangeEventReceiver> providePackageChangeEventReceiverProvider;
  private Provider<com.amazon.tv.launcher.application.ProcessLifecycleAdapter> provideProcessLifecycleAdapterProvider;
  private Provider<com.amazon.tv.launcher.ui.video.MiniDetailVideoSelectionHelper> provideMiniDetailVideoSelectionHelperProvider;
  private Provider<com.amazon.tv.launcher.ui.video.PreviewVideosFetchController> providePreviewVideosFetchControllerProvider;
  private Provider<com.amazon.tv.launcher.content.KenobiCALRequestFactory> provideRequestFactoryProvider;
  private final Provider<CoroutineContextProvider> provideCoroutineContextProvider = InstanceFactory.create((CoroutineContextProvider) new DefaultCoroutineContextProvider());
  private Provider provideHandlerProvider;
  private Provider provideJsonFactoryProvider;
  private Provider providePodiumEngagementClientProvider;
  private Provider provideRuntimeConfigurationProvider;
  private Provider<BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector.FarFieldDenseListNodePresenterDISubcomponent.Factory> farFieldDenseListNodePresenterDISubcomponentFactoryProvider;
  /**
   * Fragments, activities, services, receivers, a content provider and node presenters all share
   * one map. Each class key must therefore be unique across every kind, not just within its own
   * kind.
   */
  private Provider<BuellerApplicationModule_ContributesHomeTabFragmentInjector.HomeTabFragmentSubcomponent.Factory> homeTabFragmentSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeLandingScreenTwoDNodePresenterDIInjector.LandingScreenTwoDNodePresenterDISubcomponent.Factory> landingScreenTwoDNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeDirectiveSearchResultsActivityDIInjector.DirectiveSearchResultsActivityDISubcomponent.Factory> directiveSearchResultsActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFarFieldSearchListNodePresenterDIInjector.FarFieldSearchListNodePresenterDISubcomponent.Factory> farFieldSearchListNodePresenterDISubcomponentFactoryProvider;
  /**
   * This field says "Season" and the seasons-list node presenter field below says "Seasons". They
   * are distinct names, so pair each field with the key class of exactly the same spelling.
   */
  private Provider<BuellerApplicationModule_ContributeFarFieldSeasonListActivityDIInjector.FarFieldSeasonListActivityDISubcomponent.Factory> farFieldSeasonListActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFarFieldSeasonsListNodePresenterDIInjector.FarFieldSeasonsListNodePresenterDISubcomponent.Factory> farFieldSeasonsListNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeContextMenuHintNodePresenterDIInjector.ContextMenuHintNodePresenterDISubcomponent.Factory> contextMenuHintNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeAlexaNavHintNodePresenterDIInjector.AlexaNavHintNodePresenterDISubcomponent.Factory> alexaNavHintNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeHintNodePresenterDIInjector.HintNodePresenterDISubcomponent.Factory> hintNodePresenterDISubcomponentFactoryProvider;
  /**
   * Likewise, "Episode" here and "Episodes" in the node presenter field below are different names,
   * each with its own key class.
   */
  private Provider<BuellerApplicationModule_ContributeFarFieldEpisodeListActivityDIInjector.FarFieldEpisodeListActivityDISubcomponent.Factory> farFieldEpisodeListActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFarFieldEpisodeListNodePresenterDIInjector.FarFieldEpisodesListNodePresenterDISubcomponent.Factory> farFieldEpisodesListNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFeaturedItemRotatorNodePresenterDIInjector.FeaturedItemRotatorNodePresenterDISubcomponent.Factory> featuredItemRotatorNodePresenterDISubcomponentFactoryProvider;
  /**
   * The field name follows the subcomponent, FarFieldSearchGrid, while the enclosing type is named
   * after FarfieldSearchResults. Search by the full type, not by the field name, when tracing this
   * binding.
   */
  private Provider<BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector.FarFieldSearchGridNodePresenterDISubcomponent.Factory> farFieldSearchGridNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFrozenGridNodePresenterDIInjector.FrozenGridNodePresenterDISubcomponent.Factory> frozenGridNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFrozenGridWithFRNodePresenterDI.FrozenGridWithFRNodePresenterDISubcomponent.Factory> frozenGridWithFRNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeCdaGridNodePresenterDIInjector.CdaGridNodePresenterDISubcomponent.Factory> cdaGridNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeAutoPlaybackActivityInjector.AutoPlaybackActivitySubcomponent.Factory> autoPlaybackActivitySubcomponentFactoryProvider;
  /**
   * Services, receivers, activities, fragments, presenters and the content provider all share one
   * map keyed by class. Two fields for different component kinds therefore can't share a key
   * class.
   */
  private Provider<BuellerApplicationModule_ContributeAutoPlaybackServiceInjector.AutoPlaybackServiceSubcomponent.Factory> autoPlaybackServiceSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeDetailsPageDeepLinkActivityInjector.DetailsPageDeepLinkActivityDISubcomponent.Factory> detailsPageDeepLinkActivityDISubcomponentFactoryProvider;
  /**
   * The underscore matches the key class HomeActivity_vNext exactly.
   */
  /**
   * The underscore follows the class name HomeActivity_vNext as it stands. The map key is
   * HomeActivity_vNext.class.
   */
  private Provider<BuellerApplicationModule_ContributeHomeActivity_vNextInjector.HomeActivity_vNextSubcomponent.Factory> homeActivity_vNextSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeCdaDataDisplayActivityDIInjector.CdaDataDisplayActivityDISubcomponent.Factory> cdaDataDisplayActivityDISubcomponentFactoryProvider;
  /**
   * Not every contribution type ends in "Injector". This one and several others below are named
   * only after the contributed class. The suffix has no effect on how the field is used.
   */
  /**
   * These fields use the raw Provider type, so the compiler does not check which factory each one
   * holds. The pairing of a field with its injected class is set only by the put calls in the map
   * method below. None of the fields is final, so each must be assigned before that map is built,
   * because ImmutableMap.Builder.put throws NullPointerException on a null value.
   */
  private Provider<BuellerApplicationModule_ContributeAivPlaybackReceiver.AivPlaybackReceiverSubcomponent.Factory> aivPlaybackReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeAppRecencyReceiverInjector.AppRecencyReceiverSubcomponent.Factory> appRecencyReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeLocaleChangeReceiverInjector.LocaleChangeReceiverSubcomponent.Factory> localeChangeReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeLauncherPreloaderReceiverInjector.LauncherPreloaderReceiverSubcomponent.Factory> launcherPreloaderReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeComradeService.ComradeServiceSubcomponent.Factory> comradeServiceSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeAlbertoServiceImpl.AlbertoServiceImplSubcomponent.Factory> albertoServiceImplSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeComradeStateListUploaderService.ComradeStateUploaderServiceSubcomponent.Factory> comradeStateUploaderServiceSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesExperienceChangedReceiver.ExperienceChangedReceiverSubcomponent.Factory> experienceChangedReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeCacheBustingAsynchronousReceiver.CacheBustingAsynchronousReceiverSubcomponent.Factory> cacheBustingAsynchronousReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeAppstoreReceiverInjector.AppStoreReceiverSubcomponent.Factory> appStoreReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeExternalStorageReceiverInjector.ExternalStorageReceiverSubcomponent.Factory> externalStorageReceiverSubcomponentFactoryProvider;
  /**
   * A lookup for another deep-link activity class never falls back to this entry. Map keys are
   * Class objects, which compare by identity, so each deep-link activity needs its own field and
   * entry.
   */
  private Provider<BuellerApplicationModule_ContributeBaseDeepLinkActivityInjector.BaseDeepLinkActivityDISubcomponent.Factory> baseDeepLinkActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeLandingPageDeepLinkActivity.LandingPageDeepLinkActivityDISubcomponent.Factory> landingPageDeepLinkActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeChannelLandingPageDeepLinkActivity.ChannelLandingPageDeepLinkActivityDISubcomponent.Factory> channelLandingPageDeepLinkActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeAlexaDiscoveryLandingPageActivity.AlexaDiscoveryLandingPageActivityDISubcomponent.Factory> alexaDiscoveryLandingPageActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFarFieldListActivity.FarFieldListActivityDISubcomponent.Factory> farFieldListActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeDetailLoadingScreenNodePresenterDI.DetailLoadingScreenNodePresenterDISubcomponent.Factory> detailLoadingScreenNodePresenterDISubcomponentFactoryProvider;
  /**
   * The V1, V2 and base video-details presenters each have their own field and entry. A lookup
   * keyed by one of these classes finds only its own factory, never another version's or the
   * base's.
   */
  private Provider<BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV1PresenterDI.CloverleafVideoDetailsNodeV1PresenterDISubcomponent.Factory> cloverleafVideoDetailsNodeV1PresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV2PresenterDI.CloverleafVideoDetailsNodeV2PresenterDISubcomponent.Factory> cloverleafVideoDetailsNodeV2PresenterDISubcomponentFactoryProvider;
  /**
   * The base, V1 and V2 cloverleaf presenters are three separate keys with three separate
   * providers. Map.get with the base class key returns only the base provider, not a V1 or V2 one.
   */
  private Provider<BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeBasePresenterDI.CloverleafVideoDetailsNodeBasePresenterDISubcomponent.Factory> cloverleafVideoDetailsNodeBasePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeCloverleafPersonDetailsNodePresenterDI.CloverleafPersonDetailsNodePresenterDISubcomponent.Factory> cloverleafPersonDetailsNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesFilmographyGridNodePresenterDI.FilmographyGridNodePresenterDISubcomponent.Factory> filmographyGridNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesFeatureFlagDebugActivity.FeatureFlagDebugActivitySubcomponent.Factory> featureFlagDebugActivitySubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesGridRetryNodePresenterDI.GridRetryNodePresenterDISubcomponent.Factory> gridRetryNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesBasicModeFragmentNodePresenterDI.BasicModeFragmentNodePresenterDISubcomponent.Factory> basicModeFragmentNodePresenterDISubcomponentFactoryProvider;
  /**
   * Unlike most presenter keys, this key class has no DI suffix, and the field name follows the
   * class name as it is.
   */
  /**
   * Unlike most neighbours this name has no DI suffix, matching its key class
   * DeeplinkLoadingScreenNodePresenter. Renaming one without the other breaks the put that pairs
   * them.
   */
  private Provider<BuellerApplicationModule_ContributesDeeplinkLoadingScreenNodePresenter.DeeplinkLoadingScreenNodePresenterSubcomponent.Factory> deeplinkLoadingScreenNodePresenterSubcomponentFactoryProvider;
  /**
   * This field and featuredItemRotatorFragmentSubcomponentFactoryProvider serve two different
   * fragment classes, FeaturedRotatorFragment and FeaturedItemRotatorFragment. Each has its own
   * entry, so swapping the two fields in the puts pairs each class with the wrong factory and
   * still compiles.
   */
  private Provider<BuellerApplicationModule_ContributesFeaturedRotatorFragment.FeaturedRotatorFragmentSubcomponent.Factory> featuredRotatorFragmentSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesGridFragment.GridFragmentSubcomponent.Factory> gridFragmentSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesFindPageFragment.FindPageFragmentSubcomponent.Factory> findPageFragmentSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesHomeUnavailableFragment.HomeUnavailableFragmentSubcomponent.Factory> homeUnavailableFragmentSubcomponentFactoryProvider;
  /**
   * This content provider is keyed the same way as the activities and receivers. Its class must
   * still appear only once in the map.
   */
  /**
   * A content provider is injected through the same map as the activities and receivers. Its entry
   * is the LiveTvCardContentProvider.class key.
   */
  private Provider<BuellerApplicationModule_ContributesLiveTvCardContentProvider.LiveTvCardContentProviderSubcomponent.Factory> liveTvCardContentProviderSubcomponentFactoryProvider;
  private Provider kenobiComradeCapabilitiesReceiverSubcomponentFactoryProvider;
  private Provider fireChannelDeepLinkActivityDISubcomponentFactoryProvider;
    /**
     * All provider fields use the raw Provider type, so each get() result below is cast to the
     * constructor's parameter type. A provider bound to some other type fails with
     * ClassCastException at the call, not at compile time.
     */
    private Provider adManagerMetricsReportingFeatureProvider;
    private Provider alexaCapabilityReporterProvider;
    private Provider asyncWeblabTreatmentTaskFactoryProvider;
    /**
     * These are raw Providers. Each use casts the result to the expected type, so a binding of the
     * wrong type surfaces as ClassCastException at the get site, not at construction.
     */
    private Provider autoPlaybackUtilsProvider;
    private Provider continuousScrollMotionFeatureProvider;
    private Provider gTICacheProvider;
    private Provider pluginControllerProvider;
    /**
     * Raw Provider fields, read through a cast at each get(). Each must be assigned before any
     * subcomponent injects, because get() on a null field throws NullPointerException. A provider
     * bound to a type other than the cast at its use fails only at injection time, with
     * ClassCastException.
     */
    private Provider provideAccountManagerProvider;
    /**
     * The fields from here on are raw Providers, so every use casts the result of get().
     */
    private Provider provideAlexaClientProvider;
    private Provider provideAnalyticElementProvider;
    private Provider provideApplicationProvider;
    private Provider provideComradeStateOdotDeliveryOptionCreatorProvider;
    private Provider provideDirectiveNotificationManagerProvider;
    private Provider provideDisplayCapabilitiesProvider;
    private Provider provideEndpointConfigCacheProvider;
    private Provider provideGTIToMBobjectFetchControllerProvider;
    private Provider provideLauncherSettingsProvider;
    private Provider<LogWrapper> provideLogWrapperProvider;
    private Provider provideMainLooperHandlerProvider;
  private Provider<NetworkMonitor> provideNetworkMonitorInterfaceProvider;
  private Provider<ParentalControlsManager> provideParentalControlsManagerProvider;
  private Provider<PlaybackManager> providePlaybackManagerProvider;
    private Provider provideResourceMgrProvider;
  private Provider<BuellerApplicationModule_ContributeMBForceSyncMessageReceiverInjector.MBForceSyncMessageReceiverSubcomponent.Factory> mBForceSyncMessageReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter.MBBackgroundImageNodePresenterDISubcomponent.Factory> mBBackgroundImageNodePresenterDISubcomponentFactoryProvider;
  private Provider aivConnectorFactoryProvider;
  private Provider aivFeatureManagerProvider;
  private Provider cdaSerializationHelperProvider;
  private Provider contextualFeaturedRotatorFeatureProvider;
  private Provider dataPointFactoryProvider;
  private Provider experienceModePivotProvider;
    private Provider<FRAutoplayFeatureManager> fRAutoplayFeatureManagerProvider;
  private Provider fRComposeFeatureProvider;
  private Provider fRComposeR20FeatureProvider;
  private Provider fRFocusAndAutoExpandFeatureProvider;
  private Provider<FRFocusFeatureManager> fRFocusFeatureManagerProvider;
  private Provider fRFocusSoundLevelReduceFeatureProvider;
    private Provider<FrameworkUtils> frameworkUtilsProvider;
  private Provider gridComposeFeatureProvider;
  private Provider jarvisTwoFeatureProvider;
  private Provider launcherOtaVersionPivotProvider;
  private Provider localTimeSourceProvider;
  private Provider msaInstructionHelperProvider;
  private Provider multiOfferBuyboxExperimentFeatureProvider;
  private Provider multiOfferBuyboxGatingFeatureProvider;
  private Provider navBarResizeFeatureManagerProvider;
  private Provider navMenuLoaderProvider;
  private Provider navMenuSerializationUtilsProvider;
  private Provider navServerMenuLoaderProvider;
  private Provider playContentActivitySubcomponentFactoryProvider;
  private Provider profileUtilProvider;
  private Provider profilesAvatarPreloaderProvider;
  private Provider provideAivConnectorManagerProvider;
  private Provider provideAmbientWrapperProvider;
  private Provider provideComradeSubscriptionAnalyticsProvider;
  private Provider provideFTVRoutingUtilsProvider;
  private Provider provideFeaturedVideoCacheProvider;
  private Provider provideGlideImageLoaderProvider;
  private Provider provideGlobalSettingsProvider;
  private Provider provideHomescreenPreloadingManagerProvider;
  private Provider provideIDataPointFactoryProvider;
  private Provider provideLongLivedExecutorServiceProvider;
  private Provider provideMemoryProfilerProvider;
  private Provider provideMetricsServiceProvider;
  private Provider provideMinervaMetricsServiceProvider;
  private Provider provideNavMenuControllerProvider;
  private Provider provideNetworkAwareExecutorProvider;
  private Provider provideNonMemberModeProvider;
  private Provider providePivotsProvider;
  private Provider providePresentationConfigurationProvider;
  private Provider provideRequestContextManagerProvider;
    /**
     * Fields are raw Provider, so a provider passed into the wrong argument of a create call is
     * not caught at compile time.
     */
    private Provider accidentalPurchaseMitigationFeatureProvider;
    private Provider accidentalPurchasesFeatureProvider;
    /**
     * The providers are kept as raw Provider fields, so every accessor below casts the result of
     * get() to the type it returns. A provider bound to the wrong type fails with a
     * ClassCastException only when that accessor is called. Whether get() returns a shared or a
     * fresh instance depends on how each provider was built, not on these fields.
     */
    private Provider adManagerDeviceAttributesFeatureProvider;
    private Provider aivFlingListenerProvider;
    private Provider applicationLevelEventDispatcherProvider;
    private Provider<AutoPlayLiveStreamFRFeature> autoPlayLiveStreamFRFeatureProvider;
    private Provider burtonFeatureProvider;
    private Provider clickActionHandlerProvider;
    private Provider fRActionHandlerProvider;
    private Provider burtonSoundPoolProvider;
    private Provider provideAlexaHintViewInteractionChannelProvider;
    private Provider provideViewModelScopeProvider;
    private Provider provideChoreographerProvider;
    private Provider provideFRVideoCacheManagerProvider;
    private Provider appTransitionManagerProvider;
    private Provider fRAdImpressionDedupeFeatureProvider;
    private Provider miniDetailsSoundLevelReduceFeatureProvider;
    private Provider requestPVDEPlaybackThroughDeeplinkFeatureProvider;
    private Provider dynamicallyUpdateContinueWatchingRowFeatureProvider;
    private Provider homeNotAvailableCodeOneOfflineFeatureProvider;
    private Provider expandUiStatePublishingForComposeGridFeatureProvider;
    private Provider expandUiStateForDetailsPageFeatureProvider;
    private Provider homeNotAvailableCodeTwoServersFeatureProvider;
    private Provider appEntitlementRefreshFeatureProvider;
    private Provider detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider;
    private Provider wholeHomeAudioManagerProvider;
    private Provider providesHasImageDecoderSystemLibraryProvider;
    private Provider provideGridCanWiltEnabledProvider;
    private Provider provideIsCraftExperienceEnabledProvider;
    private Provider provideDeviceAttributeManagerProvider;
    private Provider sleepStateRepositoryProvider;
    private Provider provideComradePokeManagerProvider;
    private Provider provideSaleRowUpdateReceiverProvider;
    private Provider userModeManagerProvider;
    private Provider homeScreenFullLoadKickStartTaskProvider;
    private Provider localeRepositoryProvider;
    private Provider actionButtonActionHandlerProvider;
    private Provider tileUtilsProvider;
    private Provider homeUnavailableSharedPreferencesRepositoryJ2Provider;
    private Provider comradeStateSyncControllerProvider;
    private Provider comradeStateSyncPredicateProvider;
    private Provider comradeStateUploaderProvider;
    // Fields are not final. Each one must be assigned before any subcomponent calls get() on it, or
    // injection fails with a NullPointerException.
    /**
     * The providers are raw types, so each get() result is cast at the injection site. A provider
     * bound to the wrong type fails with ClassCastException only when a presenter is injected, not
     * when the component is built.
     */
    private Provider contextualHintsFeatureProvider;
    private Provider dCMDeprecationFeatureProvider;
  private Provider<DebouncerFactory> debouncerFactoryProvider;
    private Provider detailsPageLauncherProvider;
    private Provider expandUiStatePublishingFeatureProvider;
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
    private Provider httpRequestThreadPriorityFeatureProvider;
    private Provider imdbRatingFeatureProvider;
    private Provider imdbRatingGatingFeatureProvider;
    private Provider linearScrFeatureProvider;
    private Provider localSearchPathFFRequestNFExperienceWeblabProvider;
    private Provider mobileWeblabClientManagerProvider;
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
    private Provider primeVideoCacheIdentifierFeatureProvider;
    private Provider provideAbTestClientProvider;
    private Provider provideAdManagerAdsTrackerProvider;
    private Provider provideAivContentCachingManagerProvider;
    private Provider provideCdaBackupControllerProvider;
    private Provider provideCdaBackupDatabaseProvider;
    private Provider provideCdaProducerProvider;
    private Provider provideFarFieldFeatureProvider;
    private Provider provideFeatureFlagsInitListenersListProvider;
    private Provider provideFeatureSetProvider;
    private Provider provideImageCacheRouterProvider;
  private Provider accountChangeListenerProvider;
  private Provider accountChangedBroadcastReceiverProvider;
  private Provider albertoServiceImplProvider;
  private Provider autoPlaybackServiceIntentBuilderWithMbRefProvider;
  private Provider buildPropsProvider;
  private Provider builderFactoryProvider;
  private Provider cacheBustingNotificationFactoryProvider;
  /**
   * The providers are raw, so get() returns Object. Every use site casts to the type its member
   * injector expects, and a binding of the wrong type fails with ClassCastException only when an
   * instance is injected.
   */
  private Provider cacheBustingNotificationManagerProvider;
  private Provider cardConverterProvider;
  /**
   * The outer provider fields are not final. The subcomponent reads whatever they hold when its
   * initialize runs, so they must be set before any subcomponent is built.
   */
  private Provider cdaDataSourceProvider;
  /**
   * Belongs to the navbar repository's CdaDataSource, not the datasource package one held in
   * cdaDataSourceProvider. They are two types with the same simple name and must not be swapped.
   */
  private Provider cdaDataSourceProvider2;
  private Provider cdaObservableDataSourceProvider;
  private Provider dataControllerFactoryProvider;
    private Provider<DebugAdProvider> debugAdProvider;
  private Provider globalListDataSourceProvider;
  private Provider isFirstBootCheckerProvider;
  private Provider liveProgramStationDataSourceProvider;
  private Provider mBForceSyncManagerProvider;
  private Provider mediaBrowseItemDataSourceProvider;
  private Provider miniDetailVideoPlayerSelectorFactoryProvider;
  private Provider naatyamStatusUpdateBroadcastReceiverProvider;
  private Provider payloadValidatorProvider;
  private Provider primeSubscriptionUrlHelperProvider;
  private Provider profileDataRepositoryProvider;
  private Provider provideAccountTypeMapperProvider;
  private Provider provideActionButtonControllerProvider;
  private Provider provideActorAccessTokenProvider;
  private Provider provideAlexaHintServiceClientProvider;
  private Provider provideAmazonProfileManagerProvider;
  private Provider provideAuthenticatedHttpFactoryProvider;
  private Provider provideAuthenticatedUrlConnectionFactoryProvider;
  private Provider provideAuthenticationMethodFactoryProvider;
  private Provider provideBackgroundImageDataProviderFactoryProvider;
  private Provider provideBenefitIdToReferenceFetchControllerProvider;
  private Provider provideCacheContextProvider;
  private Provider provideCapabilityPublisherProvider;
  private Provider provideCardConsumerClientProvider;
  private Provider provideCdaBroadcastManagerProvider;
  private Provider provideCdaProducerAppstoreProvider;
  /**
   * A raw Provider gives no compile-time type check, so a mismatched cast at a get() call only
   * fails at runtime with a ClassCastException.
   */
  private Provider provideClickStreamReporterProvider;
  private Provider provideComradeActionHandlerProvider;
  private Provider provideComradeChangeListenerProvider;
  private Provider provideComradeIntentAnalyticsProvider;
  private Provider provideComradeManagerProvider;
  private Provider provideConnectivityManagerProvider;
  private Provider provideCoverAccessibilityDelegateProvider;
  private Provider provideDirectiveClientProvider;
  private Provider provideDwellControllerProvider;
  private Provider provideGetRequestFactoryProvider;
  private Provider provideHarmfulAppInfoFetcherProvider;
  private Provider provideISimClientDataExtractorSelectorProvider;
  private Provider provideIdsToRefListConverterProvider;
  private Provider provideLauncherLibrarySettingsProvider;
  private Provider provideLauncherPersistentDatabaseProvider;
  private Provider provideLifecycleOwnerProvider;
  private Provider provideMBSystemProvider;
  /**
   * These Provider fields are raw types, so a provider wired to the wrong factory still compiles
   * and fails only when the consumer uses the object. A factory keeps the Provider it was given at
   * create time, so a field that is still null then stays null inside that factory even if it is
   * assigned later.
   */
  private Provider alexaInteractionStateObserverKtProvider;
  private Provider cdaItemDataSourceProvider;
  private Provider contextMenuRepositoryProvider;
  private Provider defaultNavBarProvider;
  private Provider draperVideoMetricsTrackerHelperProvider;
  private Provider emptyBrowseDetailsDataProviderFactoryProvider;
  private Provider entityMetadataRepositoryProvider;
  private Provider externalReferenceItemPlayExecutorProvider;
  private Provider fRAnimationConfigProvider;
  private Provider fRUiConstantsProvider;
  private Provider farFieldNavScreenHelperProvider;
    private Provider<FeaturedRotatorClickTracker> featuredRotatorClickTrackerProvider;
  private Provider featuredRotatorDataRefresherProvider;
    private Provider<FeaturedRotatorGroupMViewabilityTracker>
            featuredRotatorGroupMViewabilityTrackerProvider;
    private Provider<FeaturedRotatorImpressionTracker> featuredRotatorImpressionTrackerProvider;
    private Provider<FeaturedRotatorMRCViewabilityTracker>
            featuredRotatorMRCViewabilityTrackerProvider;
  private Provider featuredRotatorMetricalyticsProvider;
  private Provider featuredRotatorRepositoryProvider;
    private Provider<FeaturedRotatorSelectionTracker> featuredRotatorSelectionTrackerProvider;
    private Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider;
    private Provider<FeaturedRotatorVideoMetricsTracker> featuredRotatorVideoMetricsTrackerProvider;
  private Provider featuredRotatorViewModelProvider;
  private Provider findPageRepositoryProvider;
  private Provider findPageViewModelProvider;
  private Provider gridRepositoryProvider;
  private Provider gridViewModelProvider;
  private Provider harmfulAppCheckerProvider;
  private Provider hintFetcherCacheProvider;
  private Provider homeTabRepositoryProvider;
  private Provider homeTabViewModelProvider;
  private Provider homeUnavailableAnalyticsProvider;
  private Provider homeUnavailableViewModelProvider;
  private Provider liveItemCardCacheProvider;
  private Provider mBFeaturedRotatorDataSourceProvider;
  private Provider mBItemLaunchExecutorSelectorFactoryProvider;
  private Provider mBItemLaunchExecutorSelectorProvider;
  private Provider mBProxyProvider;
  private Provider mapOfClassOfAndProviderOfViewModelProvider;
  private Provider menuTabsRepositoryImplProvider;
  private Provider metricalyticsProvider;
  private Provider multiOfferBuyboxFeatureManagerProvider;
  private Provider musicVideoPlayExecutorProvider;
  private Provider navBarAnalyticsProvider;
  private Provider navBarConverterProvider;
  private Provider navBarItemConverterProvider;
  private Provider navBarViewModelProvider;
  private Provider navigationControllerProvider;
  private Provider onNowSelectedItemManagerFactoryProvider;
  private Provider provideAdultContentManagerProvider;
  private Provider provideAivPlaybackReceiverHelperProvider;
    private Provider<AlexaInteractingMonitor> provideAlexaInteractingMonitorProvider;
  /**
   * This is the launcher's notifications type, not the Android platform NotificationManager.
   */
  private Provider<com.amazon.tv.notifications.NotificationManager> provideAmazonNotificationManagerProvider;
  private Provider provideAutoPlaybackServiceIntentBuilderProvider;
  private Provider provideBackgroundImageSceneFactoryProvider;
  private Provider provideContextMenuAnalyticsProvider;
    private Provider provideL2CacheTrimmerProvider;
    private Provider provideRecentRefreshManagerProvider;
    private Provider provideReferenceFetchControllerProvider;
    private Provider provideItemUpdateManagerProvider;
    private Provider provideMediaBrowseItemDataSourceProvider;
    private Provider provideNextUpConfigProvider;
    private Provider providePvRecentsConfigProvider;
    private Provider provideMbBackgroundImageDataSelectorFactoryProvider;
    private Provider provideMbProviderLogoUrlDataSelectorFactoryProvider;
    private Provider provideNotificationManagerProvider;
    private Provider provideResourceLoaderProvider;
    private Provider provideMultipleAccountManagerProvider;
    private Provider provideMessageConstructorProvider;
    private Provider providePreloaderFactoryProvider;

  private DaggerDependencies(
      AnalyticsModule analyticsModuleParam,
      EndpointModule endpointModuleParam,
      FTVModule fTVModuleParam,
      MediaBrowsePublicModule mediaBrowsePublicModuleParam,
      MetricsModule metricsModuleParam,
      SharedMetricsModule sharedMetricsModuleParam,
      ViewingOptionsScreenAnalyticsTrackerModule viewingOptionsScreenAnalyticsTrackerModuleParam,
      ConnectivityModule connectivityModuleParam,
      MemoryModule memoryModuleParam,
      ProfilesModule profilesModuleParam,
      AuthModule authModuleParam,
      KenobiZeroModule kenobiZeroModuleParam,
      StyledTextProcessorModule styledTextProcessorModuleParam) {
    // Final module fields must be assigned in the constructor. Assigning them before the
    // initialize steps means they are already set by the time any step runs.
    this.fTVModule = fTVModuleParam;
    this.memoryModule = memoryModuleParam;
    this.analyticsModule = analyticsModuleParam;
    this.mediaBrowsePublicModule = mediaBrowsePublicModuleParam;
    // Provider wiring is split over five methods that share the same module arguments. Order
    // matters: a step can only hand out provider fields that an earlier step, or itself, has
    // already assigned. A field read before its assigning step is still null, and the Provider
    // built from it fails when asked.
    initialize(
            analyticsModuleParam,
            endpointModuleParam,
            fTVModuleParam,
            mediaBrowsePublicModuleParam,
            metricsModuleParam,
            sharedMetricsModuleParam,
            viewingOptionsScreenAnalyticsTrackerModuleParam,
            connectivityModuleParam,
            memoryModuleParam,
            profilesModuleParam,
            authModuleParam,
            kenobiZeroModuleParam,
            styledTextProcessorModuleParam);
    initialize2(
            analyticsModuleParam,
            endpointModuleParam,
            fTVModuleParam,
            mediaBrowsePublicModuleParam,
            metricsModuleParam,
            sharedMetricsModuleParam,
            viewingOptionsScreenAnalyticsTrackerModuleParam,
            connectivityModuleParam,
            memoryModuleParam,
            profilesModuleParam,
            authModuleParam,
            kenobiZeroModuleParam,
            styledTextProcessorModuleParam);
    initialize3(
            analyticsModuleParam,
            endpointModuleParam,
            fTVModuleParam,
            mediaBrowsePublicModuleParam,
            metricsModuleParam,
            sharedMetricsModuleParam,
            viewingOptionsScreenAnalyticsTrackerModuleParam,
            connectivityModuleParam,
            memoryModuleParam,
            profilesModuleParam,
            authModuleParam,
            kenobiZeroModuleParam,
            styledTextProcessorModuleParam);
    initialize4(
            analyticsModuleParam,
            endpointModuleParam,
            fTVModuleParam,
            mediaBrowsePublicModuleParam,
            metricsModuleParam,
            sharedMetricsModuleParam,
            viewingOptionsScreenAnalyticsTrackerModuleParam,
            connectivityModuleParam,
            memoryModuleParam,
            profilesModuleParam,
            authModuleParam,
            kenobiZeroModuleParam,
            styledTextProcessorModuleParam);
    initialize5(
            analyticsModuleParam,
            endpointModuleParam,
            fTVModuleParam,
            mediaBrowsePublicModuleParam,
            metricsModuleParam,
            sharedMetricsModuleParam,
            viewingOptionsScreenAnalyticsTrackerModuleParam,
            connectivityModuleParam,
            memoryModuleParam,
            profilesModuleParam,
            authModuleParam,
            kenobiZeroModuleParam,
            styledTextProcessorModuleParam);
  }

  /**
   * Only entry point. The constructor is private, so every instance comes through the Builder.
   */
  public static DaggerDependencies.Builder builder() {
    return new DaggerDependencies.Builder();
  }

  /**
   * DoubleCheck.lazy defers each dependency until the task first calls get(). After that, the same
   * Lazy returns the cached value. Startup tasks hold their dependencies this way, so building a
   * task does not build what it uses.
   */
  private AdultContentSystemInitTask getAdultContentSystemInitTask() {
    return new AdultContentSystemInitTask(
        DoubleCheck.lazy(provideApplicationContextProvider),
        DoubleCheck.lazy(adultContentManagerWrapperProvider));
  }

  /**
   * Unlike the startup tasks, every dependency here is resolved right away. Each call returns a
   * new AivFeatureManager.
   */
  private FRAnimationConfigProvider getFRAnimationConfigProvider() {
    return new FRAnimationConfigProvider((RemoteSettings) remoteSettingsProvider.get(), (FRFocusFeatureManager) fRFocusFeatureManagerProvider.get(), (JarvisTwoFeature) jarvisTwoFeatureProvider.get(), (FrVideoStreamingFeature) frVideoStreamingFeatureProvider.get());
  }

  private MBItemLaunchExecutorSelectorFactory getMBItemLaunchExecutorSelectorFactory() {
    return (MBItemLaunchExecutorSelectorFactory) mBItemLaunchExecutorSelectorFactoryProvider.get();
  }

  private AivFeatureManager getAivFeatureManager() {
    return AivFeatureManager_Factory.newInstance(
        FTVModuleBase_ProvideApplicationContextFactory.provideApplicationContext(fTVModule),
        (RequestPVDEPlaybackThroughDeeplinkFeature) requestPVDEPlaybackThroughDeeplinkFeatureProvider.get(),
        (SupportedFeatures) supportedFeaturesProvider.get(),
        provideCoroutineContextProvider.get());
  }

  /**
   * Each call builds a new service. The payload validator and rate limiter come from their own
   * getters, not from a cached Provider, so they follow whatever instance rules those getters
   * have.
   */
  private AlbertoServiceImpl getAlbertoServiceImpl() {
    return new AlbertoServiceImpl(
        (RemoteSettings) remoteSettingsProvider.get(),
        (IMetricsReporter) provideMetricsProvider.get(),
        getPayloadValidator(),
        getRateLimiter(),
        (ContinueWatchingItemDatabase) provideContinueWatchingItemDatabaseProvider.get(),
        (RegisterWithNSCReceiveAlbertoPayload)
            providesRegisterWithNSCReceiveAlbertoPayloadProvider.get());
  }

  /**
   * All three dependencies are Lazy, so the data receiver and agent client are only built once the
   * task asks for them.
   */
  private AlexaApplicationAgentReceiverInitTask getAlexaApplicationAgentReceiverInitTask() {
    return new AlexaApplicationAgentReceiverInitTask(
        DoubleCheck.lazy(provideApplicationContextProvider),
        DoubleCheck.lazy(alexaApplicationAgentDataReceiverProvider),
        DoubleCheck.lazy(provideApplicationAgentClientProvider));
  }

  /**
   * Endpoint config, CDA controller, Appstore connection manager, event bus and content caching
   * manager are all deferred. Nothing from this set is built until the task runs and calls get().
   */
  private AppStoreAndCDAInitTask getAppStoreAndCDAInitTask() {
    return new AppStoreAndCDAInitTask(
        DoubleCheck.lazy(provideApplicationContextProvider),
        DoubleCheck.lazy(provideEndpointConfigProvider),
        DoubleCheck.lazy(provideCdaControllerProvider),
        DoubleCheck.lazy(provideAppstoreServiceConnectionManagerProvider),
        DoubleCheck.lazy(provideEventBusProvider),
        DoubleCheck.lazy(provideContentCachingManagerProvider));
  }

  private Arcus2PConfigInitTask getArcus2PConfigInitTask() {
    return new Arcus2PConfigInitTask(DoubleCheck.lazy(provideApplicationContextProvider));
  }

  /**
   * The cloud messaging client factory is created fresh on every call. Wrapping it in
   * DoubleCheck.lazy means each task instance constructs at most one client, on first use.
   */
  private CacheBustingSyncReceiverTask getCacheBustingSyncReceiverTask() {
    return new CacheBustingSyncReceiverTask(DoubleCheck.lazy(provideApplicationContextProvider), DoubleCheck.lazy(provideLongLivedSerialExecutorServiceProvider), DoubleCheck.lazy(provideMetricsProvider), DoubleCheck.lazy(CloudMessagingClientConstructor_Factory.create()), DoubleCheck.lazy(provideMediaBrowseCacheContextProvider), DoubleCheck.lazy(preemptivePreloaderProvider), DoubleCheck.lazy(remoteSettingsProvider), DoubleCheck.lazy(provideEventBusProvider));
  }

  /**
   * Holds only the cleanup task's Provider behind a Lazy. The widget database cleanup work is not
   * built until this task runs.
   */
  private CleanWidgetDbTask getCleanWidgetDbTask() {
    return new CleanWidgetDbTask(DoubleCheck.lazy(provideDatabaseCleanupTaskProvider));
  }

  private ComradeServiceStartTask getComradeServiceStartTask() {
    return new ComradeServiceStartTask(DoubleCheck.lazy(provideApplicationContextProvider));
  }

  /**
   * Each controller gets a new ComradeStateUploader from getComradeStateUploader. Two controllers
   * built from this component do not share an uploader.
   */
  private ComradeStateSyncController getComradeStateSyncController() {
    return new ComradeStateSyncController(
        (JobScheduler) provideJobSchedulerProvider.get(),
        getComradeStateUploader(),
        (RemoteSettings) remoteSettingsProvider.get(),
        (JobInfoProvider) provideJobInfoProvider.get());
  }

  /**
   * Built fresh on each call. Its RemoteSettings and UserAccountManager come from Providers
   * resolved at construction time.
   */
  private ComradeStateSyncPredicate getComradeStateSyncPredicate() {
    return new ComradeStateSyncPredicate(
        (RemoteSettings) remoteSettingsProvider.get(),
        (UserAccountManager) provideUserAccountManagerProvider.get());
  }

  /**
   * The message queuer comes from its own getter on every call. The remaining dependencies are
   * resolved from Providers when the uploader is built.
   */
  private ComradeStateUploader getComradeStateUploader() {
    return new ComradeStateUploader(
        getOdotMessageQueuer(),
        (ComradePersistManager) provideComradePersistManagerProvider.get(),
        (IMetricsReporter) provideMetricsProvider.get(),
        (ITimeSource) provideLocalTimeSourceProvider.get(),
        (IEndpointConfig) provideEndpointConfigProvider.get(),
        (RemoteSettings) remoteSettingsProvider.get());
  }

  /**
   * No caching here. Each call asks the module for a new ContextMenuAnalytics, backed by whatever
   * Analytics the Provider returns.
   */
  private ContextMenuAnalytics getContextMenuAnalytics() {
    return AnalyticsModule_ProvideContextMenuAnalyticsFactory.provideContextMenuAnalytics(
        analyticsModule, (Analytics) provideAnalyticsProvider.get());
  }

  /**
   * Same pattern as getContextMenuAnalytics, using the hint variant of the module method.
   */
  private ContextMenuHintAnalytics getContextMenuHintAnalytics() {
    return AnalyticsModule_ProvideContextMenuHintAnalyticsFactory.provideContextMenuHintAnalytics(
        analyticsModule, (Analytics) provideAnalyticsProvider.get());
  }

  /**
   * Deferred like the other startup tasks. The database cleanup task is only built when this task
   * first calls get().
   */
  private ContinueWatchingDBCleanupTask getContinueWatchingDBCleanupTask() {
    return new ContinueWatchingDBCleanupTask(
        DoubleCheck.lazy(provideContinueWatchingDatabaseCleanupTaskProvider));
  }

  private HarmfulAppFetcherTask getHarmfulAppFetcherTask() {
    return new HarmfulAppFetcherTask(DoubleCheck.lazy(provideHarmfulAppInfoFetcherProvider), DoubleCheck.lazy(remoteSettingsProvider));
  }

  private HomeScreenFullLoadKickStartTask getHomeScreenFullLoadKickStartTask() {
    return new HomeScreenFullLoadKickStartTask(DoubleCheck.lazy(provideEventBusProvider), DoubleCheck.lazy(provideMetricsProvider), DoubleCheck.lazy(applicationLevelEventDispatcherProvider), DoubleCheck.lazy(provideLogWrapperProvider), DoubleCheck.lazy(isFirstBootCheckerProvider));
  }

  private LauncherInitTask getLauncherInitTask() {
    return new LauncherInitTask(DoubleCheck.lazy(provideApplicationContextProvider), DoubleCheck.lazy(provideApplicationProvider), DoubleCheck.lazy(supportedFeaturesProvider), DoubleCheck.lazy(provideLauncherSettingsProvider), DoubleCheck.lazy(providerBuellerSettingsProvider), DoubleCheck.lazy(jarvisTwoFeatureProvider), DoubleCheck.lazy(burtonFeatureProvider), getVNextLibraryConfigurator(), getScreenOnBroadcastReceiver(), getScreenOffBroadcastReceiver());
  }

  private LauncherLibraryInitTask getLauncherLibraryInitTask() {
    return new LauncherLibraryInitTask(DoubleCheck.lazy(provideApplicationProvider), DoubleCheck.lazy(provideNavMenuControllerProvider), DoubleCheck.lazy(provideCdaControllerProvider), DoubleCheck.lazy(preemptivePreloaderProvider), DoubleCheck.lazy(providerBuellerSettingsProvider), DoubleCheck.lazy(provideNetworkMonitorInterfaceProvider), DoubleCheck.lazy(showDetailsDirectiveListenerProvider), DoubleCheck.lazy(showSearchResultsDirectiveListenerProvider), DoubleCheck.lazy(oTAHandlerProvider), DoubleCheck.lazy(provideDirectiveNotificationManagerProvider), DoubleCheck.lazy(provideAlexaClientProvider), DoubleCheck.lazy(provideEndpointConfigProvider), DoubleCheck.lazy(provideEndpointConfigCacheProvider), DoubleCheck.lazy(provideMemoryProfilerProvider), DoubleCheck.lazy(provideDatabaseCleanupTaskProvider), DoubleCheck.lazy(providesUserIdentityManagerProvider), DoubleCheck.lazy(provideMetricsProvider), DoubleCheck.lazy(accountChangeListenerProvider), DoubleCheck.lazy(provideDisplayCapabilitiesProvider), DoubleCheck.lazy(provideUserAccountManagerProvider), DoubleCheck.lazy(provideUserLocationManagerProvider));
  }

  private ListenersInitTask getListenersInitTask() {
    return new ListenersInitTask(DoubleCheck.lazy(provideApplicationContextProvider), DoubleCheck.lazy(preemptivePreloaderProvider), DoubleCheck.lazy(storageBroadcastReceiverProvider), DoubleCheck.lazy(accountChangedBroadcastReceiverProvider), DoubleCheck.lazy(syncEventBroadcastReceiverProvider), DoubleCheck.lazy(providePackageChangeEventReceiverProvider), DoubleCheck.lazy(naatyamStatusUpdateBroadcastReceiverProvider), DoubleCheck.lazy(SystemAudioStateBroadcastReceiver_Factory.create(SystemAudioState_Factory.create())), DoubleCheck.lazy(aivFlingListenerProvider), DoubleCheck.lazy(userNavigatedListenerProvider), DoubleCheck.lazy(provideMetricsProvider), DoubleCheck.lazy(oTAHandlerProvider), DoubleCheck.lazy(primeSubscriptionUrlHelperProvider), DoubleCheck.lazy(provideVideoPreviewEnabledObserverProvider), DoubleCheck.lazy(userLocationChangedBroadcastReceiverProvider), DoubleCheck.lazy(provideServiceControllerProvider), DoubleCheck.lazy(provideImageLoaderProvider), DoubleCheck.lazy(providerBuellerSettingsProvider), DoubleCheck.lazy(provideGlobalSettingsProvider));
  }

  private ScreenOffBroadcastReceiver getScreenOffBroadcastReceiver() {
    return new ScreenOffBroadcastReceiver(DoubleCheck.lazy(provideSleepStateObservableProvider));
  }

  private ScreenOnBroadcastReceiver getScreenOnBroadcastReceiver() {
    return new ScreenOnBroadcastReceiver(DoubleCheck.lazy(provideHomescreenPreloadingManagerProvider), DoubleCheck.lazy(secureSettingsWrapperProvider), DoubleCheck.lazy(InstanceFactory.create((CoroutineContextProvider) new DefaultCoroutineContextProvider())));
  }

  private TileUtils getTileUtils() {
    return TileUtils_Factory.newInstance((StyledTextProcessor) provideStyledTextProcessorProvider.get(), (IMetricsReporter) provideMetricsProvider.get());
  }

  /**
   * Arguments are positional and must line up with the CoroutineTaskScheduler constructor. The
   * dispatcher sits between the cache-busting and continue-watching tasks, not at the end. Every
   * task is built anew per call. Their heavy dependencies stay deferred through Lazy, but the NSC
   * registration task and the dispatcher are resolved immediately.
   */
  private CoroutineTaskScheduler getCoroutineTaskScheduler() {
    return new CoroutineTaskScheduler(
        getCleanWidgetDbTask(),
        getAdultContentSystemInitTask(),
        getLauncherLibraryInitTask(),
        getPaginatorInitTask(),
        getSystemFeaturesCheckTask(),
        getLauncherInitTask(),
        getComradeServiceStartTask(),
        getAppStoreAndCDAInitTask(),
        getListenersInitTask(),
        getMonitorDeviceStateChangesTask(),
        getRegisterDirectiveListenersTask(),
        getPostHomeLoadLauncherInitTask(),
        getHomeScreenFullLoadKickStartTask(),
        getReportCapabilitiesTask(),
        getPluginRegistrationTask(),
        getAlexaApplicationAgentReceiverInitTask(),
        getSearchDataKeyGenerationTask(),
        getRegisterGlobalCDAListenerForRecentsTask(),
        getArcus2PConfigInitTask(),
        getCacheBustingSyncReceiverTask(),
        (CoroutineContextProvider) provideCoroutineContextProvider.get(),
        getContinueWatchingDBCleanupTask(),
        getHarmfulAppFetcherTask(),
        (NSCRegistrationTask) provideNSCRegistrationTaskProvider.get());
  }

  /**
   * The injector looks up factories only by class. The string-keyed map is always empty, so no
   * injector can be found by class name alone.
   */
  private DispatchingAndroidInjector getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
  }

  /**
   * Each call builds a new factory. All six dependencies are resolved at construction, so the
   * image loader, view factory and hint fetcher factory must be available by then.
   */
  private EmptyBrowseMiniDetailsDataProviderFactory getEmptyBrowseMiniDetailsDataProviderFactory() {
    return new EmptyBrowseMiniDetailsDataProviderFactory(
        (ImageLoader) provideImageLoaderProvider.get(),
        (LauncherViewFactory) launcherViewFactoryProvider.get(),
        (IHintFetcherFactory) hintFetcherFactoryProvider.get(),
        (IMetricsReporter) provideMetricsProvider.get(),
        (RemoteSettings) remoteSettingsProvider.get(),
        (PrimaryViewingOptionActionControllerFactory)
            primaryViewingOptionActionControllerFactoryProvider.get());
  }

  // Maps each injectable class to the provider of its subcomponent factory.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // The 103 passed to builderWithExpectedSize matches the 103 put calls below. The number only
    // presizes the builder, so a wrong value costs a resize or spare space rather than an error.
    // Still, keep it equal to the entry count when adding or removing an entry. build() throws
    // IllegalArgumentException if the same class is put twice, so each class may appear only once.
    // Iteration follows insertion order. Building the map never calls get() on any provider, so no
    // subcomponent factory is created here. A new map is built on every call, which leaves
    // repeated callers holding separate but equal maps.
    return ImmutableMap
        .<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(103)
        .put(FarFieldDenseListActivityDI.class, (Provider) farFieldDenseListActivityDISubcomponentFactoryProvider)
        .put(FarFieldCdaDenseListActivityDI.class, farFieldCdaDenseListActivityDISubcomponentFactoryProvider)
        .put(List1DDeepLinkActivityDI.class, list1DDeepLinkActivityDISubcomponentFactoryProvider)
        .put(VideoActionDialogActivityDI.class, videoActionDialogActivityDISubcomponentFactoryProvider)
        .put(VideoItemPurchaseActivityDI.class, videoItemPurchaseActivityDISubcomponentFactoryProvider)
        .put(NavigationNodePresenterDI.class, navigationNodePresenterDISubcomponentFactoryProvider)
        .put(BlurPlateNodePresenterDI.class, blurPlateNodePresenterDISubcomponentFactoryProvider)
        .put(AppOverflowNodePresenterDI.class, appOverflowNodePresenterDISubcomponentFactoryProvider)
        .put(MBMiniDetailsNodePresenterDI.class, mBMiniDetailsNodePresenterDISubcomponentFactoryProvider)
        .put(FarFieldDenseListNodePresenterDI.class, farFieldDenseListNodePresenterDISubcomponentFactoryProvider)
        .put(NavMenuScreenNodePresenterDI.class, navMenuScreenNodePresenterDISubcomponentFactoryProvider)
        .put(HomeTabFragment.class, homeTabFragmentSubcomponentFactoryProvider)
        .put(LandingScreenTwoDNodePresenterDI.class, landingScreenTwoDNodePresenterDISubcomponentFactoryProvider)
        .put(SearchResultsDeepLinkActivityDI.class, searchResultsDeepLinkActivityDISubcomponentFactoryProvider)
        .put(DirectiveSearchResultsActivityDI.class, directiveSearchResultsActivityDISubcomponentFactoryProvider)
        .put(FarFieldSearchListNodePresenterDI.class, farFieldSearchListNodePresenterDISubcomponentFactoryProvider)
        .put(FarFieldSeasonListActivityDI.class, farFieldSeasonListActivityDISubcomponentFactoryProvider)
        .put(FarFieldSeasonsListNodePresenterDI.class, farFieldSeasonsListNodePresenterDISubcomponentFactoryProvider)
        .put(ContextMenuHintNodePresenterDI.class, contextMenuHintNodePresenterDISubcomponentFactoryProvider)
        .put(AlexaNavHintNodePresenterDI.class, alexaNavHintNodePresenterDISubcomponentFactoryProvider)
        .put(HintNodePresenterDI.class, hintNodePresenterDISubcomponentFactoryProvider)
        .put(FarFieldEpisodeListActivityDI.class, farFieldEpisodeListActivityDISubcomponentFactoryProvider)
        .put(FarFieldEpisodesListNodePresenterDI.class, farFieldEpisodesListNodePresenterDISubcomponentFactoryProvider)
        .put(FeaturedItemRotatorNodePresenterDI.class, featuredItemRotatorNodePresenterDISubcomponentFactoryProvider)
        .put(SearchResultsNodePresenterDI.class, searchResultsNodePresenterDISubcomponentFactoryProvider)
        .put(FarFieldSearchGridNodePresenterDI.class, farFieldSearchGridNodePresenterDISubcomponentFactoryProvider)
        .put(
            SubscriptionPageSignupNodePresenterDI.class,
            subscriptionPageSignupNodePresenterDISubcomponentFactoryProvider)
        .put(
            SubscriptionPlaybackLoadingScreenNodePresenterDI.class,
            subscriptionPlaybackLoadingScreenNodePresenterDISubcomponentFactoryProvider)
        .put(SettingsNodePresenterDI.class, settingsNodePresenterDISubcomponentFactoryProvider)
        .put(ProfilePageNodePresenterDI.class, profilePageNodePresenterDISubcomponentFactoryProvider)
        .put(ProfilePickerFragmentNodePresenterDI.class, profilePickerFragmentNodePresenterDISubcomponentFactoryProvider)
        .put(FrozenGridNodePresenterDI.class, frozenGridNodePresenterDISubcomponentFactoryProvider)
        .put(FrozenGridWithFRNodePresenterDI.class, frozenGridWithFRNodePresenterDISubcomponentFactoryProvider)
        .put(CdaGridNodePresenterDI.class, cdaGridNodePresenterDISubcomponentFactoryProvider)
        .put(PrimeSignupActivityDI.class, primeSignupActivityDISubcomponentFactoryProvider)
        .put(AutoPlaybackActivity.class, autoPlaybackActivitySubcomponentFactoryProvider)
        .put(AutoPlaybackService.class, autoPlaybackServiceSubcomponentFactoryProvider)
        .put(MBRoutingInfoChangedService.class, mBRoutingInfoChangedServiceSubcomponentFactoryProvider)
        .put(NavigationService.class, navigationServiceSubcomponentFactoryProvider)
        .put(DetailsPageDeepLinkActivityDI.class, detailsPageDeepLinkActivityDISubcomponentFactoryProvider)
        .put(HomeActivity_vNext.class, homeActivity_vNextSubcomponentFactoryProvider)
        .put(CdaDataDisplayActivityDI.class, cdaDataDisplayActivityDISubcomponentFactoryProvider)
        .put(SubscriptionWebViewActivity.class, subscriptionWebViewActivitySubcomponentFactoryProvider)
        .put(AivPlaybackReceiver.class, aivPlaybackReceiverSubcomponentFactoryProvider)
        .put(AppRecencyReceiver.class, appRecencyReceiverSubcomponentFactoryProvider)
        .put(LocaleChangeReceiver.class, localeChangeReceiverSubcomponentFactoryProvider)
        .put(LauncherPreloaderReceiver.class, launcherPreloaderReceiverSubcomponentFactoryProvider)
        .put(ComradeService.class, comradeServiceSubcomponentFactoryProvider)
        .put(AlbertoServiceImpl.class, albertoServiceImplSubcomponentFactoryProvider)
        .put(NSCBroadcastReceiver.class, nSCBroadcastReceiverSubcomponentFactoryProvider)
        .put(ComradeStateUploaderService.class, comradeStateUploaderServiceSubcomponentFactoryProvider)
        .put(MBRoutingInfoChangedReceiver.class, mBRoutingInfoChangedReceiverSubcomponentFactoryProvider)
        .put(ExperienceChangedReceiver.class, experienceChangedReceiverSubcomponentFactoryProvider)
        .put(MBForceSyncMessageReceiver.class, mBForceSyncMessageReceiverSubcomponentFactoryProvider)
        .put(CacheBustingAsynchronousReceiver.class, cacheBustingAsynchronousReceiverSubcomponentFactoryProvider)
        .put(PurchaseNotificationReceiver.class, purchaseNotificationReceiverSubcomponentFactoryProvider)
        .put(AppStoreReceiver.class, appStoreReceiverSubcomponentFactoryProvider)
        .put(
            MediaBrowseCacheModificationBroadcastReceiver.class,
            mediaBrowseCacheModificationBroadcastReceiverSubcomponentFactoryProvider)
        .put(RefreshCardsReceiver.class, refreshCardsReceiverSubcomponentFactoryProvider)
        .put(ExternalStorageReceiver.class, externalStorageReceiverSubcomponentFactoryProvider)
        .put(RvpCalDirectiveReceiver.class, rvpCalDirectiveReceiverSubcomponentFactoryProvider)
        .put(BaseDeepLinkActivityDI.class, baseDeepLinkActivityDISubcomponentFactoryProvider)
        .put(SceneBasedActivityDI.class, sceneBasedActivityDISubcomponentFactoryProvider)
        .put(LandingPageDeepLinkActivityDI.class, landingPageDeepLinkActivityDISubcomponentFactoryProvider)
        .put(ChannelLandingPageDeepLinkActivityDI.class, channelLandingPageDeepLinkActivityDISubcomponentFactoryProvider)
        .put(AlexaDiscoveryLandingPageActivityDI.class, alexaDiscoveryLandingPageActivityDISubcomponentFactoryProvider)
        .put(MainSettingsActivity.class, mainSettingsActivitySubcomponentFactoryProvider)
        .put(PrimeAIVProvider.class, primeAIVProviderSubcomponentFactoryProvider)
        .put(FarFieldListActivityDI.class, farFieldListActivityDISubcomponentFactoryProvider)
        .put(NavMenuScreenDeepLinkActivityDI.class, navMenuScreenDeepLinkActivityDISubcomponentFactoryProvider)
        .put(PrimeVideoScreenDeepLinkActivityDI.class, primeVideoScreenDeepLinkActivityDISubcomponentFactoryProvider)
        .put(TextSearchDeepLinkActivityDI.class, textSearchDeepLinkActivityDISubcomponentFactoryProvider)
        .put(RecentDeepLinkActivityDI.class, recentDeepLinkActivityDISubcomponentFactoryProvider)
        .put(DetailLoadingScreenNodePresenterDI.class, detailLoadingScreenNodePresenterDISubcomponentFactoryProvider)
        .put(CloverleafVideoDetailsNodeV1PresenterDI.class, cloverleafVideoDetailsNodeV1PresenterDISubcomponentFactoryProvider)
        .put(CloverleafVideoDetailsNodeV2PresenterDI.class, cloverleafVideoDetailsNodeV2PresenterDISubcomponentFactoryProvider)
        .put(
            CloverleafVideoDetailsNodeBasePresenterDI.class,
            cloverleafVideoDetailsNodeBasePresenterDISubcomponentFactoryProvider)
        .put(
            CloverleafPersonDetailsNodePresenterDI.class,
            cloverleafPersonDetailsNodePresenterDISubcomponentFactoryProvider)
        .put(VideoDetailsGridNodePresenterDI.class, videoDetailsGridNodePresenterDISubcomponentFactoryProvider)
        .put(VideoActionDialogFragmentDI.class, videoActionDialogFragmentDISubcomponentFactoryProvider)
        .put(NotAiringDialogFragmentDI.class, notAiringDialogFragmentDISubcomponentFactoryProvider)
        .put(MediaBrowseSingleListNodePresenterDI.class, mediaBrowseSingleListNodePresenterDISubcomponentFactoryProvider)
        .put(PillsNodePresenterDI.class, pillsNodePresenterDISubcomponentFactoryProvider)
        .put(FilmographyGridNodePresenterDI.class, filmographyGridNodePresenterDISubcomponentFactoryProvider)
        .put(TextSearchNodePresenterDI.class, textSearchNodePresenterDISubcomponentFactoryProvider)
        .put(MBBackgroundImageNodePresenterDI.class, mBBackgroundImageNodePresenterDISubcomponentFactoryProvider)
        .put(FeatureFlagDebugActivity.class, featureFlagDebugActivitySubcomponentFactoryProvider)
        .put(OfflineNavNodePresenterDI.class, offlineNavNodePresenterDISubcomponentFactoryProvider)
        .put(GridRetryNodePresenterDI.class, gridRetryNodePresenterDISubcomponentFactoryProvider)
        .put(BasicModeFragmentNodePresenterDI.class, basicModeFragmentNodePresenterDISubcomponentFactoryProvider)
        .put(OfflineHeaderNodePresenter.class, offlineHeaderNodePresenterSubcomponentFactoryProvider)
        .put(RecentRowNodePresenterDI.class, recentRowNodePresenterDISubcomponentFactoryProvider)
        .put(
            DeeplinkLoadingScreenNodePresenter.class,
            deeplinkLoadingScreenNodePresenterSubcomponentFactoryProvider)
        .put(FeaturedRotatorFragment.class, featuredRotatorFragmentSubcomponentFactoryProvider)
        .put(SceneflowShimFragment.class, sceneflowShimFragmentSubcomponentFactoryProvider)
        .put(GridFragment.class, gridFragmentSubcomponentFactoryProvider)
        .put(FindPageFragment.class, findPageFragmentSubcomponentFactoryProvider)
        .put(NavBarFragment.class, navBarFragmentSubcomponentFactoryProvider)
        .put(HomeUnavailableFragment.class, homeUnavailableFragmentSubcomponentFactoryProvider)
        .put(LiveTvCardContentProvider.class, liveTvCardContentProviderSubcomponentFactoryProvider)
        .put(KenobiComradeCapabilitiesReceiver.class, kenobiComradeCapabilitiesReceiverSubcomponentFactoryProvider)
        .put(FireChannelDeepLinkActivityDI.class, fireChannelDeepLinkActivityDISubcomponentFactoryProvider)
        .put(PlayContentActivity.class, playContentActivitySubcomponentFactoryProvider)
        .build();
  }

    /**
     * Metricalytics mixes eager and deferred inputs. The reporter and log wrapper are resolved
     * when it is built. The perf-stats flag is wrapped in DoubleCheck.lazy, so its provider is
     * called only when the flag is first read, and that value is then reused. A new
     * PerfEventFactory is made on every call.
     */
    private Metricalytics getMetricalytics() {
        return new Metricalytics((IMetricsReporter) this.provideMetricsProvider.get(), (LogWrapper) this.provideLogWrapperProvider.get(), new PerfEventFactory(), DoubleCheck.lazy(this.providesIsPerfStatsInstalledProvider));
    }

    /**
     * Startup tasks take DoubleCheck.lazy wrappers instead of built objects, so building a task
     * triggers no provider. Each wrapper calls its provider at most once, on its first get(), and
     * hands back that same object afterwards, also across threads. Every call here creates fresh
     * wrappers, so two task instances never share a memoized value.
     */
    private MonitorDeviceStateChangesTask getMonitorDeviceStateChangesTask() {
        return new MonitorDeviceStateChangesTask(DoubleCheck.lazy(this.provideApplicationProvider), DoubleCheck.lazy(this.provideEndpointConfigCacheProvider), DoubleCheck.lazy(this.provideDisplayCapabilitiesProvider), DoubleCheck.lazy(this.provideLauncherSettingsProvider));
    }

    /**
     * Executors resolve their providers eagerly. Any failure in building a dependency therefore
     * surfaces when the executor is created, not when it runs.
     */
    private MusicVideoPlayExecutor getMusicVideoPlayExecutor() {
        return new MusicVideoPlayExecutor((ServiceController) this.provideServiceControllerProvider.get(), (PlaybackManager) this.providePlaybackManagerProvider.get());
    }

    private OdotMessageQueuer getOdotMessageQueuer() {
        return new OdotMessageQueuer((MAPAccountManager) this.provideAccountManagerProvider.get(), (OdotMessageQueuer.IDeliveryOptionCreator) this.provideComradeStateOdotDeliveryOptionCreatorProvider.get());
    }

    /**
     * Remote settings are deferred here, while PayloadValidator and RateLimiter below read
     * remoteSettingsProvider as soon as they are constructed.
     */
    private PaginatorInitTask getPaginatorInitTask() {
        return new PaginatorInitTask(DoubleCheck.lazy(this.remoteSettingsProvider));
    }

    private PayloadValidator getPayloadValidator() {
        return new PayloadValidator((IMetricsReporter) this.provideMetricsProvider.get(), (RemoteSettings) this.remoteSettingsProvider.get());
    }

    private PluginRegistrationTask getPluginRegistrationTask() {
        return new PluginRegistrationTask(DoubleCheck.lazy(this.provideApplicationContextProvider), DoubleCheck.lazy(this.remoteSettingsProvider), DoubleCheck.lazy(this.provideMetricsProvider), DoubleCheck.lazy(this.pluginControllerProvider), DoubleCheck.lazy(this.adManagerMetricsReportingFeatureProvider));
    }

    private PostHomeLoadLauncherInitTask getPostHomeLoadLauncherInitTask() {
        return new PostHomeLoadLauncherInitTask(DoubleCheck.lazy(this.provideApplicationContextProvider), DoubleCheck.lazy(this.provideResourceMgrProvider), DoubleCheck.lazy(this.providesIsFarFieldDeviceProvider), DoubleCheck.lazy(this.providesIsPerfStatsInstalledProvider), DoubleCheck.lazy(this.provideAnalyticsProvider), DoubleCheck.lazy(this.provideUserAccountManagerProvider));
    }

    private RateLimiter getRateLimiter() {
        return new RateLimiter((RemoteSettings) this.remoteSettingsProvider.get());
    }

    private RecentItemLoadMetricsListener getRecentItemLoadMetricsListener() {
        return new RecentItemLoadMetricsListener((IMetricsReporter) this.provideMetricsProvider.get());
    }

    /**
     * The rating restriction helper comes from a static factory applied to fTVModule, not from a
     * provider field. Nothing in this class caches it between calls.
     */
    private RecommendationItemExecutor getRecommendationItemExecutor() {
        return new RecommendationItemExecutor((ParentalControlsManager) this.provideParentalControlsManagerProvider.get(), (NetworkMonitor) this.provideNetworkMonitorInterfaceProvider.get(), FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(this.fTVModule));
    }

    /**
     * Ten dependencies are wrapped lazily, and none of them is resolved until the task itself
     * calls get() on its wrapper.
     */
    private RegisterDirectiveListenersTask getRegisterDirectiveListenersTask() {
        return new RegisterDirectiveListenersTask(DoubleCheck.lazy(this.provideApplicationContextProvider), DoubleCheck.lazy(this.provideDirectiveNotificationManagerProvider), DoubleCheck.lazy(this.provideServiceControllerProvider), DoubleCheck.lazy(this.autoPlaybackUtilsProvider), DoubleCheck.lazy(this.provideContentCachingManagerProvider), DoubleCheck.lazy(this.provideMetricsProvider), DoubleCheck.lazy(this.provideAlexaClientProvider), DoubleCheck.lazy(this.showDetailsDirectiveListenerProvider), DoubleCheck.lazy(this.showSearchResultsDirectiveListenerProvider), DoubleCheck.lazy(this.provideMainLooperHandlerProvider));
    }

    private RegisterGlobalCDAListenerForRecentsTask getRegisterGlobalCDAListenerForRecentsTask() {
        return new RegisterGlobalCDAListenerForRecentsTask(DoubleCheck.lazy(this.provideCdaControllerProvider), DoubleCheck.lazy(this.provideGTIToMBobjectFetchControllerProvider), DoubleCheck.lazy(this.gTICacheProvider), DoubleCheck.lazy(this.provideServiceControllerProvider), DoubleCheck.lazy(this.remoteSettingsProvider));
    }

    private ReportCapabilitiesTask getReportCapabilitiesTask() {
        return new ReportCapabilitiesTask(DoubleCheck.lazy(this.alexaCapabilityReporterProvider));
    }

    /**
     * The tracker is built by the analytics module's static factory from an Analytics instance
     * that is resolved now. Its construction rules belong to that module.
     */
    private ScreenAnalyticsTracker getScreenAnalyticsTracker() {
        return AnalyticsModule_ProvideScreenAnalyticsTrackerFactory.provideScreenAnalyticsTracker(this.analyticsModule, (Analytics) this.provideAnalyticsProvider.get());
    }

    private SearchCryptographyHelper getSearchCryptographyHelper() {
        return new SearchCryptographyHelper((IMetricsReporter) this.provideMetricsProvider.get());
    }

    private SearchDataKeyGenerationTask getSearchDataKeyGenerationTask() {
        return new SearchDataKeyGenerationTask(DoubleCheck.lazy(this.provideApplicationProvider), DoubleCheck.lazy(this.provideMetricsProvider));
    }

    /**
     * The scheduler is obtained from getCoroutineTaskScheduler() on each call, and a new
     * StartupTasks wraps it every time.
     */
    private StartupTasks getStartupTasks() {
        return new StartupTasks(getCoroutineTaskScheduler());
    }

    private SystemFeaturesCheckTask getSystemFeaturesCheckTask() {
        return new SystemFeaturesCheckTask(DoubleCheck.lazy(this.provideApplicationContextProvider));
    }

    /**
     * All three inputs are resolved eagerly. The two observables are cast to nested types of
     * SleepIntentController and BuellerApplication, so their providers must supply those exact
     * types.
     */
    private TextSearchUpdateHintContextFeature getTextSearchUpdateHintContextFeature() {
        return new TextSearchUpdateHintContextFeature((AsyncWeblabTreatmentTaskFactory) this.asyncWeblabTreatmentTaskFactoryProvider.get(), (SleepIntentController.SleepStateObservable) this.provideSleepStateObservableProvider.get(), (BuellerApplication.UserAccountVerifiedObservable) this.provideUserAccountVerifiedObservableProvider.get());
    }

    private VNextLibraryConfigurator getVNextLibraryConfigurator() {
        return new VNextLibraryConfigurator((ContinuousScrollMotionFeature) this.continuousScrollMotionFeatureProvider.get());
    }

    private VideoItemMiniDetailsAnalyticsTracker getVideoItemMiniDetailsAnalyticsTracker() {
        return AnalyticsModule_ProvideVideoItemMiniDetailsAnalyticsTrackerFactory.provideVideoItemMiniDetailsAnalyticsTracker(this.analyticsModule, (Analytics) this.provideAnalyticsProvider.get());
    }

    /**
     * Unlike the other two trackers, this one is constructed directly, without a module factory.
     */
    private VoiceBrowseAnalyticsTracker getVoiceBrowseAnalyticsTracker() {
        return new VoiceBrowseAnalyticsTracker((Analytics) this.provideAnalyticsProvider.get(), (AnalyticElement) this.provideAnalyticElementProvider.get());
    }

  /**
   * Fills every provider field in one pass. It must run before anything reads the fields, and it
   * should run only once per instance; a second call just replaces each provider with an
   * equivalent new one.
   */
  private void initialize(final AnalyticsModule analyticsModuleParam,
      final EndpointModule endpointModuleParam, final FTVModule ftvModuleParam,
      final MediaBrowsePublicModule mediaBrowsePublicModuleParam,
      final MetricsModule metricsModuleParam, final SharedMetricsModule sharedMetricsModuleParam,
      final ViewingOptionsScreenAnalyticsTrackerModule viewingOptionsScreenAnalyticsTrackerModuleParam,
      final ConnectivityModule connectivityModuleParam, final MemoryModule memoryModuleParam,
      final ProfilesModule profilesModuleParam, final AuthModule authModuleParam,
      final KenobiZeroModule kenobiZeroModuleParam,
      final StyledTextProcessorModule styledTextProcessorModuleParam) {
    // Each provider is lazy. Assigning it builds only the small anonymous Provider object, not the
    // subcomponent factory, so running initialize does not instantiate any of the roughly ninety
    // factories.
    this.farFieldDenseListActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldDenseListActivityDIInjector.FarFieldDenseListActivityDISubcomponent.Factory>() {
      // Provider is a single-method interface, so overriding get() is the whole contract. The
      // anonymous class keeps the field's exact generic type, which means the compiler checks each
      // factory against the right Factory interface.
      @Override
      public BuellerApplicationModule_ContributeFarFieldDenseListActivityDIInjector.FarFieldDenseListActivityDISubcomponent.Factory get() {
        // Every call to get() allocates a new factory; nothing is cached or shared. Two lookups
        // return two distinct objects, so callers must not compare factories by identity or expect
        // state to carry over between them. For example, two get() calls yield a != b.
        return new FarFieldDenseListActivityDISubcomponentFactory();
      }
    };
    this.farFieldCdaDenseListActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldCdaDenseListActivityDIInjector.FarFieldCdaDenseListActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFarFieldCdaDenseListActivityDIInjector.FarFieldCdaDenseListActivityDISubcomponent.Factory get() {
        return new FarFieldCdaDenseListActivityDISubcomponentFactory();
      }
    };
    this.list1DDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeList1DDeepLinkActivityInjector.List1DDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeList1DDeepLinkActivityInjector.List1DDeepLinkActivityDISubcomponent.Factory get() {
        return new List1DDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.videoActionDialogActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeVideoActionDialogActivityInjector.VideoActionDialogActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeVideoActionDialogActivityInjector.VideoActionDialogActivityDISubcomponent.Factory get() {
        return new VideoActionDialogActivityDISubcomponentFactory();
      }
    };
    this.videoItemPurchaseActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesVideoItemPurchaseActivityInjector.VideoItemPurchaseActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesVideoItemPurchaseActivityInjector.VideoItemPurchaseActivityDISubcomponent.Factory get() {
        return new VideoItemPurchaseActivityDISubcomponentFactory();
      }
    };
    this.navigationNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeNavigationNodePresenterDIInjector.NavigationNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeNavigationNodePresenterDIInjector.NavigationNodePresenterDISubcomponent.Factory get() {
        return new NavigationNodePresenterDISubcomponentFactory();
      }
    };
    this.blurPlateNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeBlurPlateNodePresenterDIInjector.BlurPlateNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeBlurPlateNodePresenterDIInjector.BlurPlateNodePresenterDISubcomponent.Factory get() {
        return new BlurPlateNodePresenterDISubcomponentFactory();
      }
    };
    this.appOverflowNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAppOverflowNodePresenterDIInjector.AppOverflowNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAppOverflowNodePresenterDIInjector.AppOverflowNodePresenterDISubcomponent.Factory get() {
        return new AppOverflowNodePresenterDISubcomponentFactory();
      }
    };
    this.mBMiniDetailsNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeMBMiniDetailsNodePresenterDIInjector.MBMiniDetailsNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeMBMiniDetailsNodePresenterDIInjector.MBMiniDetailsNodePresenterDISubcomponent.Factory get() {
        return new MBMiniDetailsNodePresenterDISubcomponentFactory();
      }
    };
    this.farFieldDenseListNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector.FarFieldDenseListNodePresenterDISubcomponent.Factory>() {
      // The return type and get( are split across two lines only for width. The signature is the
      // same no-argument get() as in the providers above.
      @Override
      public BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector.FarFieldDenseListNodePresenterDISubcomponent.Factory get(
          ) {
        return new FarFieldDenseListNodePresenterDISubcomponentFactory();
      }
    };
    this.navMenuScreenNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeNavMenuScreenNodePresenterDIInjector.NavMenuScreenNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeNavMenuScreenNodePresenterDIInjector.NavMenuScreenNodePresenterDISubcomponent.Factory get(
          ) {
        return new NavMenuScreenNodePresenterDISubcomponentFactory();
      }
    };
    this.homeTabFragmentSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesHomeTabFragmentInjector.HomeTabFragmentSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesHomeTabFragmentInjector.HomeTabFragmentSubcomponent.Factory get(
          ) {
        return new HomeTabFragmentSubcomponentFactory();
      }
    };
    this.landingScreenTwoDNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeLandingScreenTwoDNodePresenterDIInjector.LandingScreenTwoDNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeLandingScreenTwoDNodePresenterDIInjector.LandingScreenTwoDNodePresenterDISubcomponent.Factory get(
          ) {
        return new LandingScreenTwoDNodePresenterDISubcomponentFactory();
      }
    };
    this.searchResultsDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeSearchResultsDeepLinkActivityDIInjector.SearchResultsDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeSearchResultsDeepLinkActivityDIInjector.SearchResultsDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new SearchResultsDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.directiveSearchResultsActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeDirectiveSearchResultsActivityDIInjector.DirectiveSearchResultsActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeDirectiveSearchResultsActivityDIInjector.DirectiveSearchResultsActivityDISubcomponent.Factory get(
          ) {
        return new DirectiveSearchResultsActivityDISubcomponentFactory();
      }
    };
    this.farFieldSearchListNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldSearchListNodePresenterDIInjector.FarFieldSearchListNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFarFieldSearchListNodePresenterDIInjector.FarFieldSearchListNodePresenterDISubcomponent.Factory get(
          ) {
        return new FarFieldSearchListNodePresenterDISubcomponentFactory();
      }
    };
    this.farFieldSeasonListActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldSeasonListActivityDIInjector.FarFieldSeasonListActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFarFieldSeasonListActivityDIInjector.FarFieldSeasonListActivityDISubcomponent.Factory get(
          ) {
        return new FarFieldSeasonListActivityDISubcomponentFactory();
      }
    };
    this.farFieldSeasonsListNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldSeasonsListNodePresenterDIInjector.FarFieldSeasonsListNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFarFieldSeasonsListNodePresenterDIInjector.FarFieldSeasonsListNodePresenterDISubcomponent.Factory get(
          ) {
        return new FarFieldSeasonsListNodePresenterDISubcomponentFactory();
      }
    };
    this.contextMenuHintNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeContextMenuHintNodePresenterDIInjector.ContextMenuHintNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeContextMenuHintNodePresenterDIInjector.ContextMenuHintNodePresenterDISubcomponent.Factory get(
          ) {
        return new ContextMenuHintNodePresenterDISubcomponentFactory();
      }
    };
    this.alexaNavHintNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAlexaNavHintNodePresenterDIInjector.AlexaNavHintNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAlexaNavHintNodePresenterDIInjector.AlexaNavHintNodePresenterDISubcomponent.Factory get(
          ) {
        return new AlexaNavHintNodePresenterDISubcomponentFactory();
      }
    };
    this.hintNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeHintNodePresenterDIInjector.HintNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeHintNodePresenterDIInjector.HintNodePresenterDISubcomponent.Factory get(
          ) {
        return new HintNodePresenterDISubcomponentFactory();
      }
    };
    this.farFieldEpisodeListActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldEpisodeListActivityDIInjector.FarFieldEpisodeListActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFarFieldEpisodeListActivityDIInjector.FarFieldEpisodeListActivityDISubcomponent.Factory get(
          ) {
        return new FarFieldEpisodeListActivityDISubcomponentFactory();
      }
    };
    // The field and subcomponent say "Episodes" in the plural, while the contribution type says
    // "EpisodeList". The type on the right is the binding that matters.
    this.farFieldEpisodesListNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldEpisodeListNodePresenterDIInjector.FarFieldEpisodesListNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFarFieldEpisodeListNodePresenterDIInjector.FarFieldEpisodesListNodePresenterDISubcomponent.Factory get(
          ) {
        return new FarFieldEpisodesListNodePresenterDISubcomponentFactory();
      }
    };
    this.featuredItemRotatorNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFeaturedItemRotatorNodePresenterDIInjector.FeaturedItemRotatorNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFeaturedItemRotatorNodePresenterDIInjector.FeaturedItemRotatorNodePresenterDISubcomponent.Factory get(
          ) {
        return new FeaturedItemRotatorNodePresenterDISubcomponentFactory();
      }
    };
    this.searchResultsNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesSearchResultsNodePresenterDIInjector.SearchResultsNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesSearchResultsNodePresenterDIInjector.SearchResultsNodePresenterDISubcomponent.Factory get(
          ) {
        return new SearchResultsNodePresenterDISubcomponentFactory();
      }
    };
    // The concrete FarFieldSearchGridNodePresenterDISubcomponentFactory serves the
    // FarfieldSearchResults contribution. The two names differ, so rename them together or not at
    // all.
    this.farFieldSearchGridNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector.FarFieldSearchGridNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector.FarFieldSearchGridNodePresenterDISubcomponent.Factory get(
          ) {
        return new FarFieldSearchGridNodePresenterDISubcomponentFactory();
      }
    };
    this.subscriptionPageSignupNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeSubscriptionPageSignupNodePresenterDIInjector.SubscriptionPageSignupNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeSubscriptionPageSignupNodePresenterDIInjector.SubscriptionPageSignupNodePresenterDISubcomponent.Factory get(
          ) {
        return new SubscriptionPageSignupNodePresenterDISubcomponentFactory();
      }
    };
    this.subscriptionPlaybackLoadingScreenNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeSubscriptionPlaybackLoadingScreenNodePresenterInjector.SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeSubscriptionPlaybackLoadingScreenNodePresenterInjector.SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponent.Factory get(
          ) {
        return new SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponentFactory();
      }
    };
    this.settingsNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeSettingsNodePresenterDIInjector.SettingsNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeSettingsNodePresenterDIInjector.SettingsNodePresenterDISubcomponent.Factory get(
          ) {
        return new SettingsNodePresenterDISubcomponentFactory();
      }
    };
    this.profilePageNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeProfilePageNodePresenterDIInjector.ProfilePageNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeProfilePageNodePresenterDIInjector.ProfilePageNodePresenterDISubcomponent.Factory get(
          ) {
        return new ProfilePageNodePresenterDISubcomponentFactory();
      }
    };
    this.profilePickerFragmentNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeProfilePickerFragmentNodePresenterDIInjector.ProfilePickerFragmentNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeProfilePickerFragmentNodePresenterDIInjector.ProfilePickerFragmentNodePresenterDISubcomponent.Factory get(
          ) {
        return new ProfilePickerFragmentNodePresenterDISubcomponentFactory();
      }
    };
    this.frozenGridNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFrozenGridNodePresenterDIInjector.FrozenGridNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFrozenGridNodePresenterDIInjector.FrozenGridNodePresenterDISubcomponent.Factory get(
          ) {
        return new FrozenGridNodePresenterDISubcomponentFactory();
      }
    };
    // This contribution type ends in "DI" rather than "DIInjector", unlike its neighbors. It is
    // bound exactly the same way.
    this.frozenGridWithFRNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFrozenGridWithFRNodePresenterDI.FrozenGridWithFRNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFrozenGridWithFRNodePresenterDI.FrozenGridWithFRNodePresenterDISubcomponent.Factory get(
          ) {
        return new FrozenGridWithFRNodePresenterDISubcomponentFactory();
      }
    };
    this.cdaGridNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeCdaGridNodePresenterDIInjector.CdaGridNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeCdaGridNodePresenterDIInjector.CdaGridNodePresenterDISubcomponent.Factory get(
          ) {
        return new CdaGridNodePresenterDISubcomponentFactory();
      }
    };
    this.primeSignupActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributePrimeSignupActivityDIInjector.PrimeSignupActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributePrimeSignupActivityDIInjector.PrimeSignupActivityDISubcomponent.Factory get(
          ) {
        return new PrimeSignupActivityDISubcomponentFactory();
      }
    };
    this.autoPlaybackActivitySubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAutoPlaybackActivityInjector.AutoPlaybackActivitySubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAutoPlaybackActivityInjector.AutoPlaybackActivitySubcomponent.Factory get(
          ) {
        return new AutoPlaybackActivitySubcomponentFactory();
      }
    };
    this.autoPlaybackServiceSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAutoPlaybackServiceInjector.AutoPlaybackServiceSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAutoPlaybackServiceInjector.AutoPlaybackServiceSubcomponent.Factory get(
          ) {
        return new AutoPlaybackServiceSubcomponentFactory();
      }
    };
    // MBRoutingInfoChangedService and the MBRoutingInfoChangedReceiver further down are separate
    // contributions with separate factories. Keep each pairing intact when editing either one.
    this.mBRoutingInfoChangedServiceSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeMBRoutingInfoChangedService.MBRoutingInfoChangedServiceSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeMBRoutingInfoChangedService.MBRoutingInfoChangedServiceSubcomponent.Factory get(
          ) {
        return new MBRoutingInfoChangedServiceSubcomponentFactory();
      }
    };
    this.navigationServiceSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeNavigationService.NavigationServiceSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeNavigationService.NavigationServiceSubcomponent.Factory get(
          ) {
        return new NavigationServiceSubcomponentFactory();
      }
    };
    this.detailsPageDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeDetailsPageDeepLinkActivityInjector.DetailsPageDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeDetailsPageDeepLinkActivityInjector.DetailsPageDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new DetailsPageDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.homeActivity_vNextSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeHomeActivity_vNextInjector.HomeActivity_vNextSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeHomeActivity_vNextInjector.HomeActivity_vNextSubcomponent.Factory get(
          ) {
        return new HomeActivity_vNextSubcomponentFactory();
      }
    };
    this.cdaDataDisplayActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeCdaDataDisplayActivityDIInjector.CdaDataDisplayActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeCdaDataDisplayActivityDIInjector.CdaDataDisplayActivityDISubcomponent.Factory get(
          ) {
        return new CdaDataDisplayActivityDISubcomponentFactory();
      }
    };
    this.subscriptionWebViewActivitySubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeSubscriptionWebViewActivityInjector.SubscriptionWebViewActivitySubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeSubscriptionWebViewActivityInjector.SubscriptionWebViewActivitySubcomponent.Factory get(
          ) {
        return new SubscriptionWebViewActivitySubcomponentFactory();
      }
    };
    this.aivPlaybackReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAivPlaybackReceiver.AivPlaybackReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAivPlaybackReceiver.AivPlaybackReceiverSubcomponent.Factory get(
          ) {
        return new AivPlaybackReceiverSubcomponentFactory();
      }
    };
    this.appRecencyReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAppRecencyReceiverInjector.AppRecencyReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAppRecencyReceiverInjector.AppRecencyReceiverSubcomponent.Factory get(
          ) {
        return new AppRecencyReceiverSubcomponentFactory();
      }
    };
    this.localeChangeReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeLocaleChangeReceiverInjector.LocaleChangeReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeLocaleChangeReceiverInjector.LocaleChangeReceiverSubcomponent.Factory get(
          ) {
        return new LocaleChangeReceiverSubcomponentFactory();
      }
    };
    this.launcherPreloaderReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeLauncherPreloaderReceiverInjector.LauncherPreloaderReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeLauncherPreloaderReceiverInjector.LauncherPreloaderReceiverSubcomponent.Factory get(
          ) {
        return new LauncherPreloaderReceiverSubcomponentFactory();
      }
    };
    this.comradeServiceSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeComradeService.ComradeServiceSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeComradeService.ComradeServiceSubcomponent.Factory get(
          ) {
        return new ComradeServiceSubcomponentFactory();
      }
    };
    this.albertoServiceImplSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAlbertoServiceImpl.AlbertoServiceImplSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAlbertoServiceImpl.AlbertoServiceImplSubcomponent.Factory get(
          ) {
        return new AlbertoServiceImplSubcomponentFactory();
      }
    };
    this.nSCBroadcastReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeNSCBroadcastReceiver.NSCBroadcastReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeNSCBroadcastReceiver.NSCBroadcastReceiverSubcomponent.Factory get(
          ) {
        return new NSCBroadcastReceiverSubcomponentFactory();
      }
    };
    this.comradeStateUploaderServiceSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeComradeStateListUploaderService.ComradeStateUploaderServiceSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeComradeStateListUploaderService.ComradeStateUploaderServiceSubcomponent.Factory get(
          ) {
        return new ComradeStateUploaderServiceSubcomponentFactory();
      }
    };
    this.mBRoutingInfoChangedReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesMBRoutingInfoChangedReceiver.MBRoutingInfoChangedReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesMBRoutingInfoChangedReceiver.MBRoutingInfoChangedReceiverSubcomponent.Factory get(
          ) {
        return new MBRoutingInfoChangedReceiverSubcomponentFactory();
      }
    };
    this.experienceChangedReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesExperienceChangedReceiver.ExperienceChangedReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesExperienceChangedReceiver.ExperienceChangedReceiverSubcomponent.Factory get(
          ) {
        return new ExperienceChangedReceiverSubcomponentFactory();
      }
    };
    this.mBForceSyncMessageReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeMBForceSyncMessageReceiverInjector.MBForceSyncMessageReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeMBForceSyncMessageReceiverInjector.MBForceSyncMessageReceiverSubcomponent.Factory get(
          ) {
        return new MBForceSyncMessageReceiverSubcomponentFactory();
      }
    };
    this.cacheBustingAsynchronousReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeCacheBustingAsynchronousReceiver.CacheBustingAsynchronousReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeCacheBustingAsynchronousReceiver.CacheBustingAsynchronousReceiverSubcomponent.Factory get(
          ) {
        return new CacheBustingAsynchronousReceiverSubcomponentFactory();
      }
    };
    this.purchaseNotificationReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributePurchaseNotificationReceiverInjector.PurchaseNotificationReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributePurchaseNotificationReceiverInjector.PurchaseNotificationReceiverSubcomponent.Factory get(
          ) {
        return new PurchaseNotificationReceiverSubcomponentFactory();
      }
    };
    this.appStoreReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAppstoreReceiverInjector.AppStoreReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAppstoreReceiverInjector.AppStoreReceiverSubcomponent.Factory get(
          ) {
        return new AppStoreReceiverSubcomponentFactory();
      }
    };
    // The subcomponent is MediaBrowseCacheModificationBroadcastReceiver, while the enclosing
    // contribution type is named after TriggerCacheExpirationReceiver. Both names refer to this
    // single binding.
    this.mediaBrowseCacheModificationBroadcastReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesTriggerCacheExpirationReceiverInjector.MediaBrowseCacheModificationBroadcastReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesTriggerCacheExpirationReceiverInjector.MediaBrowseCacheModificationBroadcastReceiverSubcomponent.Factory get(
          ) {
        return new MediaBrowseCacheModificationBroadcastReceiverSubcomponentFactory();
      }
    };
    this.refreshCardsReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeRefreshCardsReceiverInjector.RefreshCardsReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeRefreshCardsReceiverInjector.RefreshCardsReceiverSubcomponent.Factory get(
          ) {
        return new RefreshCardsReceiverSubcomponentFactory();
      }
    };
    this.externalStorageReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeExternalStorageReceiverInjector.ExternalStorageReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeExternalStorageReceiverInjector.ExternalStorageReceiverSubcomponent.Factory get(
          ) {
        return new ExternalStorageReceiverSubcomponentFactory();
      }
    };
    this.rvpCalDirectiveReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeRvpCalDirectiveReceiverInjector.RvpCalDirectiveReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeRvpCalDirectiveReceiverInjector.RvpCalDirectiveReceiverSubcomponent.Factory get(
          ) {
        return new RvpCalDirectiveReceiverSubcomponentFactory();
      }
    };
    this.baseDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeBaseDeepLinkActivityInjector.BaseDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeBaseDeepLinkActivityInjector.BaseDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new BaseDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.sceneBasedActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeSceneBasedActivityDIInjector.SceneBasedActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeSceneBasedActivityDIInjector.SceneBasedActivityDISubcomponent.Factory get(
          ) {
        return new SceneBasedActivityDISubcomponentFactory();
      }
    };
    this.landingPageDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeLandingPageDeepLinkActivity.LandingPageDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeLandingPageDeepLinkActivity.LandingPageDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new LandingPageDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.channelLandingPageDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeChannelLandingPageDeepLinkActivity.ChannelLandingPageDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeChannelLandingPageDeepLinkActivity.ChannelLandingPageDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new ChannelLandingPageDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.alexaDiscoveryLandingPageActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAlexaDiscoveryLandingPageActivity.AlexaDiscoveryLandingPageActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAlexaDiscoveryLandingPageActivity.AlexaDiscoveryLandingPageActivityDISubcomponent.Factory get(
          ) {
        return new AlexaDiscoveryLandingPageActivityDISubcomponentFactory();
      }
    };
    // The contribution type says MainSettingsDeepLinkActivity, but the subcomponent and field say
    // MainSettingsActivity. The field keeps the subcomponent's name.
    this.mainSettingsActivitySubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeMainSettingsDeepLinkActivity.MainSettingsActivitySubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeMainSettingsDeepLinkActivity.MainSettingsActivitySubcomponent.Factory get(
          ) {
        return new MainSettingsActivitySubcomponentFactory();
      }
    };
    this.primeAIVProviderSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributePrimeAIVProvider.PrimeAIVProviderSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributePrimeAIVProvider.PrimeAIVProviderSubcomponent.Factory get(
          ) {
        return new PrimeAIVProviderSubcomponentFactory();
      }
    };
    this.farFieldListActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldListActivity.FarFieldListActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFarFieldListActivity.FarFieldListActivityDISubcomponent.Factory get(
          ) {
        return new FarFieldListActivityDISubcomponentFactory();
      }
    };
    this.navMenuScreenDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeNavMenuScreenDeepLinkActivity.NavMenuScreenDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeNavMenuScreenDeepLinkActivity.NavMenuScreenDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new NavMenuScreenDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.primeVideoScreenDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributePrimeVideoScreenDeepLinkActivity.PrimeVideoScreenDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributePrimeVideoScreenDeepLinkActivity.PrimeVideoScreenDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new PrimeVideoScreenDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.textSearchDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeTextSearchDeepLinkActivity.TextSearchDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeTextSearchDeepLinkActivity.TextSearchDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new TextSearchDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.recentDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeRecentDeepLinkActivityDI.RecentDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeRecentDeepLinkActivityDI.RecentDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new RecentDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.detailLoadingScreenNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeDetailLoadingScreenNodePresenterDI.DetailLoadingScreenNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeDetailLoadingScreenNodePresenterDI.DetailLoadingScreenNodePresenterDISubcomponent.Factory get(
          ) {
        return new DetailLoadingScreenNodePresenterDISubcomponentFactory();
      }
    };
    this.cloverleafVideoDetailsNodeV1PresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV1PresenterDI.CloverleafVideoDetailsNodeV1PresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV1PresenterDI.CloverleafVideoDetailsNodeV1PresenterDISubcomponent.Factory get(
          ) {
        return new CloverleafVideoDetailsNodeV1PresenterDISubcomponentFactory();
      }
    };
    this.cloverleafVideoDetailsNodeV2PresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV2PresenterDI.CloverleafVideoDetailsNodeV2PresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV2PresenterDI.CloverleafVideoDetailsNodeV2PresenterDISubcomponent.Factory get(
          ) {
        return new CloverleafVideoDetailsNodeV2PresenterDISubcomponentFactory();
      }
    };
    // The V1, V2 and Base details presenters each get their own provider and factory. A lookup for
    // one never yields another's factory, even though the three share a name stem.
    this.cloverleafVideoDetailsNodeBasePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeBasePresenterDI.CloverleafVideoDetailsNodeBasePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeBasePresenterDI.CloverleafVideoDetailsNodeBasePresenterDISubcomponent.Factory get(
          ) {
        return new CloverleafVideoDetailsNodeBasePresenterDISubcomponentFactory();
      }
    };
    this.cloverleafPersonDetailsNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeCloverleafPersonDetailsNodePresenterDI.CloverleafPersonDetailsNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeCloverleafPersonDetailsNodePresenterDI.CloverleafPersonDetailsNodePresenterDISubcomponent.Factory get(
          ) {
        return new CloverleafPersonDetailsNodePresenterDISubcomponentFactory();
      }
    };
    this.videoDetailsGridNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesVideoDetailsGridNodePresenterDI.VideoDetailsGridNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesVideoDetailsGridNodePresenterDI.VideoDetailsGridNodePresenterDISubcomponent.Factory get(
          ) {
        return new VideoDetailsGridNodePresenterDISubcomponentFactory();
      }
    };
    this.videoActionDialogFragmentDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesVideoActionDialogFragment.VideoActionDialogFragmentDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesVideoActionDialogFragment.VideoActionDialogFragmentDISubcomponent.Factory get(
          ) {
        return new VideoActionDialogFragmentDISubcomponentFactory();
      }
    };
    this.notAiringDialogFragmentDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesNotAiringDialogFragmentDI.NotAiringDialogFragmentDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesNotAiringDialogFragmentDI.NotAiringDialogFragmentDISubcomponent.Factory get(
          ) {
        return new NotAiringDialogFragmentDISubcomponentFactory();
      }
    };
    this.mediaBrowseSingleListNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesMediaBrowseSingleListNodePresenterDI.MediaBrowseSingleListNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesMediaBrowseSingleListNodePresenterDI.MediaBrowseSingleListNodePresenterDISubcomponent.Factory get(
          ) {
        return new MediaBrowseSingleListNodePresenterDISubcomponentFactory();
      }
    };
    this.pillsNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributePillsNodePresenterDI.PillsNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributePillsNodePresenterDI.PillsNodePresenterDISubcomponent.Factory get(
          ) {
        return new PillsNodePresenterDISubcomponentFactory();
      }
    };
    this.filmographyGridNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesFilmographyGridNodePresenterDI.FilmographyGridNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesFilmographyGridNodePresenterDI.FilmographyGridNodePresenterDISubcomponent.Factory get(
          ) {
        return new FilmographyGridNodePresenterDISubcomponentFactory();
      }
    };
    this.textSearchNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesTextSearchNodePresenter.TextSearchNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesTextSearchNodePresenter.TextSearchNodePresenterDISubcomponent.Factory get(
          ) {
        return new TextSearchNodePresenterDISubcomponentFactory();
      }
    };
    this.mBBackgroundImageNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter.MBBackgroundImageNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter.MBBackgroundImageNodePresenterDISubcomponent.Factory get(
          ) {
        return new MBBackgroundImageNodePresenterDISubcomponentFactory();
      }
    };
    this.featureFlagDebugActivitySubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesFeatureFlagDebugActivity.FeatureFlagDebugActivitySubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesFeatureFlagDebugActivity.FeatureFlagDebugActivitySubcomponent.Factory get(
          ) {
        return new FeatureFlagDebugActivitySubcomponentFactory();
      }
    };
    this.offlineNavNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesOfflineNavNodePresenterDI.OfflineNavNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesOfflineNavNodePresenterDI.OfflineNavNodePresenterDISubcomponent.Factory get(
          ) {
        return new OfflineNavNodePresenterDISubcomponentFactory();
      }
    };
    this.gridRetryNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesGridRetryNodePresenterDI.GridRetryNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesGridRetryNodePresenterDI.GridRetryNodePresenterDISubcomponent.Factory get(
          ) {
        return new GridRetryNodePresenterDISubcomponentFactory();
      }
    };
    this.basicModeFragmentNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesBasicModeFragmentNodePresenterDI.BasicModeFragmentNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesBasicModeFragmentNodePresenterDI.BasicModeFragmentNodePresenterDISubcomponent.Factory get(
          ) {
        return new BasicModeFragmentNodePresenterDISubcomponentFactory();
      }
    };
    this.offlineHeaderNodePresenterSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesOfflineHeaderNodePresenter.OfflineHeaderNodePresenterSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesOfflineHeaderNodePresenter.OfflineHeaderNodePresenterSubcomponent.Factory get(
          ) {
        return new OfflineHeaderNodePresenterSubcomponentFactory();
      }
    };
    this.recentRowNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesRecentRowNodePresenter.RecentRowNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesRecentRowNodePresenter.RecentRowNodePresenterDISubcomponent.Factory get(
          ) {
        return new RecentRowNodePresenterDISubcomponentFactory();
      }
    };
    this.deeplinkLoadingScreenNodePresenterSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesDeeplinkLoadingScreenNodePresenter.DeeplinkLoadingScreenNodePresenterSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesDeeplinkLoadingScreenNodePresenter.DeeplinkLoadingScreenNodePresenterSubcomponent.Factory get(
          ) {
        return new DeeplinkLoadingScreenNodePresenterSubcomponentFactory();
      }
    };
    this.featuredRotatorFragmentSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesFeaturedRotatorFragment.FeaturedRotatorFragmentSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesFeaturedRotatorFragment.FeaturedRotatorFragmentSubcomponent.Factory get(
          ) {
        return new FeaturedRotatorFragmentSubcomponentFactory();
      }
    };
    this.sceneflowShimFragmentSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesSceneflowShimFragment.SceneflowShimFragmentSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesSceneflowShimFragment.SceneflowShimFragmentSubcomponent.Factory get(
          ) {
        return new SceneflowShimFragmentSubcomponentFactory();
      }
    };
    this.gridFragmentSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesGridFragment.GridFragmentSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesGridFragment.GridFragmentSubcomponent.Factory get(
          ) {
        return new GridFragmentSubcomponentFactory();
      }
    };
    this.findPageFragmentSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesFindPageFragment.FindPageFragmentSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesFindPageFragment.FindPageFragmentSubcomponent.Factory get(
          ) {
        return new FindPageFragmentSubcomponentFactory();
      }
    };
    this.navBarFragmentSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesNavBarFragment.NavBarFragmentSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesNavBarFragment.NavBarFragmentSubcomponent.Factory get(
          ) {
        return new NavBarFragmentSubcomponentFactory();
      }
    };
    this.homeUnavailableFragmentSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesHomeUnavailableFragment.HomeUnavailableFragmentSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesHomeUnavailableFragment.HomeUnavailableFragmentSubcomponent.Factory get(
          ) {
        return new HomeUnavailableFragmentSubcomponentFactory();
      }
    };
    // This is the last provider assigned. Once this line runs, every field declared above holds a
    // non-null provider, and a new contribution needs both a field and an assignment here or its
    // lookup stays null.
    this.liveTvCardContentProviderSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesLiveTvCardContentProvider.LiveTvCardContentProviderSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesLiveTvCardContentProvider.LiveTvCardContentProviderSubcomponent.Factory get(
          ) {
        return new LiveTvCardContentProviderSubcomponentFactory();
      }
    };
  }

  /**
   * Steps run strictly top to bottom and every later step reads fields set by earlier ones, so
   * moving a block above one of its inputs breaks the wiring. The two DelegateFactory placeholders
   * are the only entries that can be handed out before they are complete. Both must get their
   * delegates before this method returns.
   */
  private void initialize2(
      final AnalyticsModule analyticsModule,
      final EndpointModule endpointModule,
      final FTVModule ftvModule,
      final MediaBrowsePublicModule mediaBrowsePublicModule,
      final MetricsModule metricsModule,
      final SharedMetricsModule sharedMetricsModule,
      final ViewingOptionsScreenAnalyticsTrackerModule viewingOptionsScreenAnalyticsTrackerModule,
      final ConnectivityModule connectivityModule,
      final MemoryModule memoryModule,
      final ProfilesModule profilesModule,
      final AuthModule authModule,
      final KenobiZeroModule kenobiZeroModule,
      final StyledTextProcessorModule styledTextProcessorModule) {

    // Not wrapped in DoubleCheck or SingleCheck, so every get() returns a new subcomponent factory
    // rather than a shared one.
    this.kenobiComradeCapabilitiesReceiverSubcomponentFactoryProvider =
        new Provider<
            BuellerApplicationModule_ContributesKenobiComradeCapabilitiesReceiver
                .KenobiComradeCapabilitiesReceiverSubcomponent
                .Factory>() {
          @Override
          public BuellerApplicationModule_ContributesKenobiComradeCapabilitiesReceiver
                  .KenobiComradeCapabilitiesReceiverSubcomponent
                  .Factory
              get() {
            return new KenobiComradeCapabilitiesReceiverSubcomponentFactory();
          }
        };

    // Same pattern as the receiver factory above: uncached, with a new factory on every get().
    this.fireChannelDeepLinkActivityDISubcomponentFactoryProvider =
        new Provider<
            BuellerApplicationModule_ContributeFireChannelDeepLinkActivity
                .FireChannelDeepLinkActivityDISubcomponent
                .Factory>() {
          @Override
          public BuellerApplicationModule_ContributeFireChannelDeepLinkActivity
                  .FireChannelDeepLinkActivityDISubcomponent
                  .Factory
              get() {
            return new FireChannelDeepLinkActivityDISubcomponentFactory();
          }
        };

    // Uncached as well; each injection request gets its own subcomponent factory.
    this.playContentActivitySubcomponentFactoryProvider =
        new Provider<
            BuellerApplicationModule_PlayContentActivityInjector.PlayContentActivitySubcomponent
                .Factory>() {
          @Override
          public BuellerApplicationModule_PlayContentActivityInjector.PlayContentActivitySubcomponent
                  .Factory
              get() {
            return new PlayContentActivitySubcomponentFactory();
          }
        };

    // The application context provider is assigned inline as an argument here. It is unscoped, and
    // almost every later factory reads it, so this block has to stay first among the context
    // users.
    this.provideVideoPreviewEnabledObserverProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideVideoPreviewEnabledObserverFactory.create(
                ftvModule,
                provideApplicationContextProvider =
                    FTVModuleBase_ProvideApplicationContextFactory.create(ftvModule)));

    // SingleCheck caches the first value it sees, but under concurrent first calls it may build
    // more than one instance; DoubleCheck guarantees a single instance. The data point factory
    // provider is assigned inline, just as the context provider is above.
    this.provideIDataPointFactoryProvider =
        SingleCheck.provider(
            SharedMetricsModule_ProvideIDataPointFactoryFactory.create(
                sharedMetricsModule,
                dataPointFactoryProvider =
                    SingleCheck.provider(DataPointFactory_Factory.create())));

    // The four pivot providers are unscoped, so each get() builds a new pivot. They are only
    // pulled when the DoubleCheck pivots provider below first resolves, and that provider caches
    // its result.
    this.softwareVersionPivotProvider =
        SoftwareVersionPivot_Factory.create(
            provideApplicationContextProvider, provideIDataPointFactoryProvider);

    this.launcherOtaVersionPivotProvider =
        LauncherOtaVersionPivot_Factory.create(
            provideApplicationContextProvider, provideIDataPointFactoryProvider);

    // Must stay ahead of the experience mode pivot, which takes this provider as an input.
    this.provideGlobalSettingsProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideGlobalSettingsFactory.create(
                ftvModule, provideApplicationContextProvider));

    this.experienceModePivotProvider =
        ExperienceModePivot_Factory.create(
            provideApplicationContextProvider,
            provideGlobalSettingsProvider,
            provideIDataPointFactoryProvider);

    // Must be assigned before the user identity pivot, its only reader in this stretch.
    this.provideUserAccountManagerProvider =
        DoubleCheck.provider(FTVModuleBase_ProvideUserAccountManagerFactory.create(ftvModule));

    this.userIdentityPivotProvider =
        UserIdentityPivot_Factory.create(
            provideUserAccountManagerProvider, provideIDataPointFactoryProvider);

    // Needs all four pivot providers already set. The metrics service below depends on it, which
    // in turn fixes the order of the metrics chain.
    this.providePivotsProvider =
        DoubleCheck.provider(
            MediaBrowsePublicModule_ProvidePivotsFactory.create(
                mediaBrowsePublicModule,
                softwareVersionPivotProvider,
                launcherOtaVersionPivotProvider,
                experienceModePivotProvider,
                userIdentityPivotProvider));

    // The metrics service and the Minerva service both have to exist before the combined metrics
    // provider, which takes them both.
    this.provideMetricsServiceProvider =
        DoubleCheck.provider(
            MetricsModule_ProvideMetricsServiceFactory.create(
                metricsModule, provideApplicationContextProvider, providePivotsProvider));

    this.provideMinervaMetricsServiceProvider =
        DoubleCheck.provider(
            SharedMetricsModule_ProvideMinervaMetricsServiceFactory.create(
                sharedMetricsModule, provideApplicationContextProvider));

    // Metrics is read by the log wrapper, the featured video cache, homescreen preloading and many
    // later blocks, so it has to stay this early.
    this.provideMetricsProvider =
        DoubleCheck.provider(
            MetricsModule_ProvideMetricsFactory.create(
                metricsModule, provideMetricsServiceProvider, provideMinervaMetricsServiceProvider));

    this.provideServiceControllerProvider =
        DoubleCheck.provider(
            MediaBrowsePublicModule_ProvideServiceControllerFactory.create(
                mediaBrowsePublicModule));

    // Unscoped: each get() asks the endpoint module again. Only the endpoint config reads it, and
    // that config is cached by DoubleCheck.
    this.provideFTVRoutingUtilsProvider =
        EndpointModule_ProvideFTVRoutingUtilsFactory.create(endpointModule);

    this.provideEndpointConfigProvider =
        DoubleCheck.provider(
            EndpointModule_ProvideEndpointConfigFactory.create(
                endpointModule, provideApplicationContextProvider, provideFTVRoutingUtilsProvider));

    this.provideDisplayCapabilitiesProvider =
        DoubleCheck.provider(FTVModuleBase_ProvideDisplayCapabilitiesFactory.create(ftvModule));

    // Depends on metrics, so it cannot move above it. SingleCheck allows a second log wrapper if
    // two threads ask at once.
    this.provideLogWrapperProvider =
        SingleCheck.provider(
            FTVModuleBase_ProvideLogWrapperFactory.create(ftvModule, provideMetricsProvider));

    // The remote settings provider is assigned inline here, and it needs the log wrapper from the
    // previous step. More than a dozen later blocks take remote settings as an input, so if
    // analytics moves, the assignment has to move with it or be split out ahead of them.
    this.provideAnalyticsProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideAnalyticsFactory.create(
                analyticsModule,
                remoteSettingsProvider =
                    DoubleCheck.provider(
                        RemoteSettings_Factory.create(
                            provideApplicationContextProvider, provideLogWrapperProvider))));

    // Depends on analytics being set.
    this.provideComradeSubscriptionAnalyticsProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideComradeSubscriptionAnalyticsFactory.create(
                analyticsModule, provideAnalyticsProvider));

    this.provideRequestContextManagerProvider =
        DoubleCheck.provider(
            MediaBrowsePublicModule_ProvideRequestContextManagerFactory.create(
                mediaBrowsePublicModule));

    this.providesMBContextProvider =
        DoubleCheck.provider(
            MediaBrowsePublicModule_ProvidesMBContextFactory.create(mediaBrowsePublicModule));

    this.provideSimpleMediaBrowseTaskFactoryProvider =
        DoubleCheck.provider(
            MediaBrowsePublicModule_ProvideSimpleMediaBrowseTaskFactoryFactory.create(
                mediaBrowsePublicModule));

    // SingleCheck: the network monitor is cached but may be built twice under a race.
    this.provideNetworkMonitorInterfaceProvider =
        SingleCheck.provider(
            ConnectivityModule_ProvideNetworkMonitorInterfaceFactory.create(connectivityModule));

    // Needs the request context manager, the media browse context, the task factory and the
    // network monitor set just above.
    this.provideSmartlistControllerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideSmartlistControllerFactory.create(
                ftvModule,
                provideRequestContextManagerProvider,
                providesMBContextProvider,
                provideSimpleMediaBrowseTaskFactoryProvider,
                provideNetworkMonitorInterfaceProvider));

    // Needs the smartlist controller and the service controller already assigned.
    this.provideSmartlistManagerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideSmartlistManagerFactory.create(
                ftvModule, provideSmartlistControllerProvider, provideServiceControllerProvider));

    // Cached after the first call. It feeds the featured video cache below.
    this.localTimeSourceProvider = SingleCheck.provider(LocalTimeSource_Factory.create());

    this.provideStorageInfoProvider =
        SingleCheck.provider(
            FTVModuleBase_ProvideStorageInfoProviderFactory.create(provideApplicationContextProvider));

    // Takes no module argument, unlike most entries here. Its inputs are context, metrics, time
    // source and storage info.
    this.provideFeaturedVideoCacheProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideFeaturedVideoCacheFactory.create(
                provideApplicationContextProvider,
                provideMetricsProvider,
                localTimeSourceProvider,
                provideStorageInfoProvider));

    this.providePresentationConfigurationProvider =
        DoubleCheck.provider(FTVModuleBase_ProvidePresentationConfigurationFactory.create());

    // Pulls together seven earlier providers, including remote settings, the smartlist manager and
    // the featured video cache. All of them must be set before this line.
    this.provideHomescreenPreloadingManagerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideHomescreenPreloadingManagerFactory.create(
                ftvModule,
                provideApplicationContextProvider,
                provideServiceControllerProvider,
                provideMetricsProvider,
                remoteSettingsProvider,
                provideSmartlistManagerProvider,
                provideFeaturedVideoCacheProvider,
                providePresentationConfigurationProvider));

    // One task factory, cached by SingleCheck, is shared by every weblab feature below.
    this.asyncWeblabTreatmentTaskFactoryProvider =
        SingleCheck.provider(AsyncWeblabTreatmentTaskFactory_Factory.create());

    this.provideSleepStateObservableProvider =
        DoubleCheck.provider(FTVModuleBase_ProvideSleepStateObservableFactory.create(ftvModule));

    this.provideUserAccountVerifiedObservableProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideUserAccountVerifiedObservableFactory.create(ftvModule));

    this.provideMediaBrowseCacheContextProvider =
        DoubleCheck.provider(
            MediaBrowsePublicModule_ProvideMediaBrowseCacheContextFactory.create(
                mediaBrowsePublicModule));

    // Supported features and the Jarvis feature depend on each other; their delegates are set further down.
    this.supportedFeaturesProvider = new DelegateFactory();
    // Receives the supported features placeholder before it has a delegate. Calling get() on that
    // placeholder before its delegate is set throws IllegalStateException, so this feature must
    // not be resolved during wiring.
    this.multiOfferBuyboxGatingFeatureProvider =
        DoubleCheck.provider(
            MultiOfferBuyboxGatingFeature_Factory.create(
                asyncWeblabTreatmentTaskFactoryProvider,
                provideSleepStateObservableProvider,
                provideUserAccountVerifiedObservableProvider,
                provideMediaBrowseCacheContextProvider,
                supportedFeaturesProvider));

    // Same inputs and the same restriction on early resolution as the gating feature.
    this.multiOfferBuyboxExperimentFeatureProvider =
        DoubleCheck.provider(
            MultiOfferBuyboxExperimentFeature_Factory.create(
                asyncWeblabTreatmentTaskFactoryProvider,
                provideSleepStateObservableProvider,
                provideUserAccountVerifiedObservableProvider,
                provideMediaBrowseCacheContextProvider,
                supportedFeaturesProvider));

    this.providerBuellerSettingsProvider =
        DoubleCheck.provider(FTVModuleBase_ProviderBuellerSettingsFactory.create());

    this.provideApplicationProvider =
        DoubleCheck.provider(FTVModuleBase_ProvideApplicationFactory.create(ftvModule));

    this.providesUserIdentityManagerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvidesUserIdentityManagerFactory.create(ftvModule));

    // The burton feature and the app transition manager are taken by factories wired before their
    // own inputs; their delegates are set further down.
    this.burtonFeatureProvider = new DelegateFactory();
    this.appTransitionManagerProvider = new DelegateFactory();
    this.fRAdImpressionDedupeFeatureProvider = DoubleCheck.provider(FRAdImpressionDedupeFeature_Factory.create(providerBuellerSettingsProvider, provideSleepStateObservableProvider, asyncWeblabTreatmentTaskFactoryProvider));
    this.miniDetailsSoundLevelReduceFeatureProvider = DoubleCheck.provider(MiniDetailsSoundLevelReduceFeature_Factory.create(asyncWeblabTreatmentTaskFactoryProvider, provideSleepStateObservableProvider, provideUserAccountVerifiedObservableProvider));
    this.requestPVDEPlaybackThroughDeeplinkFeatureProvider = DoubleCheck.provider(RequestPVDEPlaybackThroughDeeplinkFeature_Factory.create(providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));
    this.dynamicallyUpdateContinueWatchingRowFeatureProvider = DoubleCheck.provider(DynamicallyUpdateContinueWatchingRowFeature_Factory.create(asyncWeblabTreatmentTaskFactoryProvider, provideSleepStateObservableProvider, provideUserAccountVerifiedObservableProvider));
    this.homeNotAvailableCodeOneOfflineFeatureProvider = DoubleCheck.provider(HomeNotAvailableCodeOneOfflineFeature_Factory.create(providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));
    this.expandUiStatePublishingForComposeGridFeatureProvider = DoubleCheck.provider(ExpandUiStatePublishingForComposeGridFeature_Factory.create(providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider, remoteSettingsProvider));
    this.expandUiStateForDetailsPageFeatureProvider = DoubleCheck.provider(ExpandUiStateForDetailsPageFeature_Factory.create(providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));
    this.homeNotAvailableCodeTwoServersFeatureProvider = DoubleCheck.provider(HomeNotAvailableCodeTwoServersFeature_Factory.create(providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));
    this.appEntitlementRefreshFeatureProvider = DoubleCheck.provider(AppEntitlementRefreshFeature_Factory.create(providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));
    this.detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider = DoubleCheck.provider(DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature_Factory.create(providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));
    this.wholeHomeAudioManagerProvider = DoubleCheck.provider(WholeHomeAudioManager_Factory.create(provideApplicationContextProvider, provideCoroutineContextProvider));
    this.providesHasImageDecoderSystemLibraryProvider = FTVModule_ProvidesHasImageDecoderSystemLibraryFactory.create(ftvModule, provideApplicationContextProvider);
    this.provideGridCanWiltEnabledProvider = DoubleCheck.provider(FTVModule_ProvideGridCanWiltEnabledFactory.create());
    this.provideIsCraftExperienceEnabledProvider = DoubleCheck.provider(FTVModule_ProvideIsCraftExperienceEnabledFactory.create());
    this.provideDeviceAttributeManagerProvider = DoubleCheck.provider(FTVModule_ProvideDeviceAttributeManagerFactory.create(ftvModule, provideApplicationContextProvider));
    this.homeUnavailableSharedPreferencesRepositoryJ2Provider = HomeUnavailableSharedPreferencesRepositoryJ2_Factory.create(provideApplicationContextProvider);

    // Unscoped, so the nav menu loader and the nav menu controller may each receive their own
    // instance.
    this.navMenuSerializationUtilsProvider =
        NavMenuSerializationUtils_Factory.create(
            providesUserIdentityManagerProvider, provideRequestContextManagerProvider);

    // Needs the serialization utils and global settings assigned first.
    this.navMenuLoaderProvider =
        SingleCheck.provider(
            NavMenuLoader_Factory.create(
                provideApplicationContextProvider,
                navMenuSerializationUtilsProvider,
                provideGlobalSettingsProvider));

    this.navServerMenuLoaderProvider =
        DoubleCheck.provider(NavServerMenuLoader_Factory.create(provideServiceControllerProvider));

    this.provideLongLivedExecutorServiceProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideLongLivedExecutorServiceFactory.create(ftvModule));

    this.cdaSerializationHelperProvider =
        SingleCheck.provider(CdaSerializationHelper_Factory.create());

    this.provideCdaControllerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideCdaControllerFactory.create(
                ftvModule,
                provideApplicationContextProvider,
                providesUserIdentityManagerProvider,
                cdaSerializationHelperProvider));

    this.provideMainLooperHandlerProvider =
        DoubleCheck.provider(FTVModuleBase_ProvideMainLooperHandlerFactory.create(ftvModule));

    // Not cached here; each get() goes back to the module for an image loader.
    this.provideGlideImageLoaderProvider =
        FTVModule_ProvideGlideImageLoaderFactory.create(ftvModule);

    this.msaInstructionHelperProvider =
        SingleCheck.provider(MsaInstructionHelper_Factory.create());

    // Needs the MSA instruction helper from the previous step.
    this.profileUtilProvider =
        SingleCheck.provider(ProfileUtil_Factory.create(msaInstructionHelperProvider));

    // Unscoped: every consumer that pulls it builds a new preloader from seven cached or shared
    // inputs.
    this.profilesAvatarPreloaderProvider =
        ProfilesAvatarPreloader_Factory.create(
            provideLongLivedExecutorServiceProvider,
            providesUserIdentityManagerProvider,
            provideMainLooperHandlerProvider,
            provideApplicationContextProvider,
            provideGlideImageLoaderProvider,
            profileUtilProvider,
            provideLogWrapperProvider);

    this.provideNonMemberModeProvider =
        DoubleCheck.provider(
            MediaBrowsePublicModule_ProvideNonMemberModeFactory.create(mediaBrowsePublicModule));

    // Read only by the nav menu controller further down.
    this.navBarResizeFeatureManagerProvider =
        DoubleCheck.provider(
            NavBarResizeFeatureManager_Factory.create(provideApplicationContextProvider));

    // Must precede the FR focus feature manager, which takes it as an input.
    this.fRAutoplayFeatureManagerProvider =
        DoubleCheck.provider(
            FRAutoplayFeatureManager_Factory.create(remoteSettingsProvider, provideApplicationContextProvider, burtonFeatureProvider));

    this.fRFocusSoundLevelReduceFeatureProvider =
        DoubleCheck.provider(
            FRFocusSoundLevelReduceFeature_Factory.create(
                asyncWeblabTreatmentTaskFactoryProvider,
                provideSleepStateObservableProvider,
                provideUserAccountVerifiedObservableProvider));

    this.fRFocusAndAutoExpandFeatureProvider =
        DoubleCheck.provider(
            FRFocusAndAutoExpandFeature_Factory.create(
                asyncWeblabTreatmentTaskFactoryProvider,
                provideSleepStateObservableProvider,
                provideUserAccountVerifiedObservableProvider));

    this.providesWindowManagerProvider =
        SingleCheck.provider(
            FTVModuleBase_ProvidesWindowManagerFactory.create(
                ftvModule, provideApplicationContextProvider));

    this.providesPowerManagerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvidesPowerManagerFactory.create(
                ftvModule, provideApplicationContextProvider));

    this.provideAmbientWrapperProvider =
        DoubleCheck.provider(
            FTVModule_ProvideAmbientWrapperFactory.create(
                ftvModule, provideApplicationContextProvider));

    // Needs remote settings, the window and power managers and the ambient wrapper.
    this.frameworkUtilsProvider =
        DoubleCheck.provider(
            FrameworkUtils_Factory.create(remoteSettingsProvider, providesWindowManagerProvider, providesPowerManagerProvider, provideAmbientWrapperProvider, provideApplicationContextProvider, provideMetricsProvider, wholeHomeAudioManagerProvider));

    // Combines the autoplay manager, both FR focus weblab features and the framework utilities, so
    // all of them have to be set first.
    this.fRFocusFeatureManagerProvider =
        DoubleCheck.provider(
            FRFocusFeatureManager_Factory.create(remoteSettingsProvider, fRAutoplayFeatureManagerProvider, fRFocusSoundLevelReduceFeatureProvider, fRFocusAndAutoExpandFeatureProvider, burtonFeatureProvider, frameworkUtilsProvider));

    // A placeholder breaks the loop between the Jarvis feature, the nav menu controller and the
    // sceneflow tag selector. The selector needs Jarvis, the controller needs the selector, and
    // Jarvis needs the controller. The Jarvis delegate is set only after the controller exists.
    this.jarvisTwoFeatureProvider = new DelegateFactory();
    this.contextualFeaturedRotatorFeatureProvider =
        DoubleCheck.provider(
            ContextualFeaturedRotatorFeature_Factory.create(
                asyncWeblabTreatmentTaskFactoryProvider,
                provideSleepStateObservableProvider,
                provideUserAccountVerifiedObservableProvider,
                provideMetricsProvider,
                remoteSettingsProvider));

    // Must precede the FR compose feature, which wraps it.
    this.fRComposeR20FeatureProvider =
        DoubleCheck.provider(
            FRComposeR20Feature_Factory.create(
                providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));

    this.providesHasSicsSystemFeatureProvider =
        SingleCheck.provider(
            FTVModuleBase_ProvidesHasSicsSystemFeatureFactory.create(
                ftvModule, provideApplicationContextProvider));

    // A SingleCheck layered over the cached R20 feature and the SICS flag.
    this.fRComposeFeatureProvider =
        SingleCheck.provider(
            FRComposeFeature_Factory.create(
                fRComposeR20FeatureProvider, providesHasSicsSystemFeatureProvider,
                providesHasImageDecoderSystemLibraryProvider));

    this.gridComposeFeatureProvider =
        DoubleCheck.provider(
            GridComposeFeature_Factory.create(
                providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));

    // Takes the Jarvis placeholder while it has no delegate yet. Construction is lazy, so this is
    // only valid as long as nothing calls get() on the selector before the delegate is set.
    this.sceneflowTagSelectorProvider =
        DoubleCheck.provider(
            SceneflowTagSelector_Factory.create(jarvisTwoFeatureProvider, contextualFeaturedRotatorFeatureProvider, fRComposeFeatureProvider, gridComposeFeatureProvider, remoteSettingsProvider, burtonFeatureProvider));

    this.secureSettingsWrapperProvider =
        SingleCheck.provider(
            SecureSettingsWrapper_Factory.create(provideApplicationContextProvider));

    // Needs the sceneflow selector, so it has to come after the Jarvis placeholder and before the
    // Jarvis delegate is set.
    this.provideNavMenuControllerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideNavMenuControllerFactory.create(
                ftvModule,
                provideApplicationContextProvider,
                navMenuLoaderProvider,
                navServerMenuLoaderProvider,
                provideLongLivedExecutorServiceProvider,
                provideGlobalSettingsProvider,
                provideEndpointConfigProvider,
                provideNetworkMonitorInterfaceProvider,
                remoteSettingsProvider,
                provideCdaControllerProvider,
                providesUserIdentityManagerProvider,
                navMenuSerializationUtilsProvider,
                profilesAvatarPreloaderProvider,
                provideLogWrapperProvider,
                provideMediaBrowseCacheContextProvider,
                providerBuellerSettingsProvider,
                provideNonMemberModeProvider,
                provideMetricsProvider,
                navBarResizeFeatureManagerProvider,
                fRFocusFeatureManagerProvider,
                sceneflowTagSelectorProvider,
                secureSettingsWrapperProvider));

    // A delegate can be set only once; a second setDelegate on the same placeholder throws
    // IllegalStateException. Jarvis also takes the supported features placeholder, which is still
    // empty here, and that is fine as long as nothing resolves it yet.
    DelegateFactory.setDelegate(
        jarvisTwoFeatureProvider,
        DoubleCheck.provider(
            JarvisTwoFeature_Factory.create(
                providerBuellerSettingsProvider,
                provideSleepStateObservableProvider,
                asyncWeblabTreatmentTaskFactoryProvider,
                provideApplicationProvider,
                provideMediaBrowseCacheContextProvider,
                remoteSettingsProvider,
                supportedFeaturesProvider,
                provideNavMenuControllerProvider,
                providesHasSicsSystemFeatureProvider)));

    // After this line both placeholders are complete, and any of the providers above may be
    // resolved.
    DelegateFactory.setDelegate(
        supportedFeaturesProvider,
        DoubleCheck.provider(
            SupportedFeatures_Factory.create()));

    // Takes the supported features provider. It is valid only because that provider's delegate was
    // set on the line before.
    this.requestContextUtilProvider =
        DoubleCheck.provider(
            RequestContextUtil_Factory.create(
                provideDisplayCapabilitiesProvider,
                provideEndpointConfigProvider,
                provideComradeSubscriptionAnalyticsProvider,
                provideHomescreenPreloadingManagerProvider,
                supportedFeaturesProvider));

    this.provideShortLivedExecutorServiceProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideShortLivedExecutorServiceFactory.create(ftvModule));

    this.provideShortLivedSerialExecutorServiceProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideShortLivedSerialExecutorServiceFactory.create(ftvModule));

    // The PVDE redirect and the five AVOD cohort features share settings and the weblab task
    // factory. All six feed the AIV feature manager, so they must be set before it.
    this.redirectPlaybackThroughPvdeFeatureProvider =
        DoubleCheck.provider(
            RedirectPlaybackThroughPvdeFeature_Factory.create(
                providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));

    this.avodDeprecationCohort0FeatureProvider =
        DoubleCheck.provider(
            AvodDeprecationCohort0Feature_Factory.create(
                providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));

    this.avodDeprecationCohort1FeatureProvider =
        DoubleCheck.provider(
            AvodDeprecationCohort1Feature_Factory.create(
                providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));

    this.avodDeprecationCohort2FeatureProvider =
        DoubleCheck.provider(
            AvodDeprecationCohort2Feature_Factory.create(
                providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));

    this.avodDeprecationCohort3FeatureProvider =
        DoubleCheck.provider(
            AvodDeprecationCohort3Feature_Factory.create(
                providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));

    this.avodDeprecationCohort4FeatureProvider =
        DoubleCheck.provider(
            AvodDeprecationCohort4Feature_Factory.create(
                providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));

    this.providesDispatcherProvider =
        SingleCheck.provider(
            FTVModuleBase_ProvidesDispatcherProviderFactory.create(ftvModule));

    // Unscoped: each get() builds a new feature manager. The features it wraps are cached by
    // DoubleCheck, so those instances are still shared.
    this.aivFeatureManagerProvider =
        AivFeatureManager_Factory.create(provideApplicationContextProvider, requestPVDEPlaybackThroughDeeplinkFeatureProvider, supportedFeaturesProvider, provideCoroutineContextProvider);

    // Unscoped too. It needs the feature manager and both short-lived executors, which are set
    // above.
    this.aivConnectorFactoryProvider =
        AivConnectorFactory_Factory.create(provideApplicationContextProvider, remoteSettingsProvider, providesUserIdentityManagerProvider, provideShortLivedSerialExecutorServiceProvider, provideShortLivedExecutorServiceProvider, aivFeatureManagerProvider, provideMetricsProvider, appTransitionManagerProvider);

    // Caches a single connector manager built from the uncached connector factory.
    this.provideAivConnectorManagerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideAivConnectorManagerFactory.create(
                ftvModule,
                provideShortLivedExecutorServiceProvider,
                provideMetricsProvider,
                remoteSettingsProvider,
                aivConnectorFactoryProvider));

    this.provideParentalControlsManagerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideParentalControlsManagerFactory.create(
                ftvModule, provideApplicationContextProvider));

    DelegateFactory.setDelegate(this.appTransitionManagerProvider, DoubleCheck.provider(AppTransitionManager_Factory.create(remoteSettingsProvider, provideParentalControlsManagerProvider)));
    this.sleepStateRepositoryProvider = DoubleCheck.provider(SleepStateRepository_Factory.create(ScreenOffBroadcastReceiver_Factory.create(provideSleepStateObservableProvider), ScreenOnBroadcastReceiver_Factory.create(provideHomescreenPreloadingManagerProvider, secureSettingsWrapperProvider, provideCoroutineContextProvider), provideCoroutineContextProvider));

    this.provideLongLivedSerialExecutorServiceProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideLongLivedSerialExecutorServiceFactory.create(ftvModule));

    this.provideDatabaseCleanupTaskProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideDatabaseCleanupTaskFactory.create(
                ftvModule,
                provideApplicationContextProvider,
                remoteSettingsProvider,
                provideMetricsProvider));

    // Must be set before the continue-watching cleanup task, which takes it as an input.
    this.provideContinueWatchingItemDatabaseProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideContinueWatchingItemDatabaseFactory.create(
                ftvModule, provideApplicationContextProvider));

    this.provideContinueWatchingDatabaseCleanupTaskProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideContinueWatchingDatabaseCleanupTaskFactory.create(
                ftvModule,
                remoteSettingsProvider,
                provideMetricsProvider,
                provideContinueWatchingItemDatabaseProvider));

    this.provideMemoryProfilerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideMemoryProfilerFactory.create(
                provideApplicationContextProvider, remoteSettingsProvider));

    // The ticker is cached by SingleCheck and must be set before the GTI cache that reads it.
    this.provideTickerProvider = SingleCheck.provider(FTVModuleBase_ProvideTickerFactory.create(ftvModule));

    this.gTICacheProvider = DoubleCheck.provider(GTICache_Factory.create(provideTickerProvider));

    this.provideNetworkAwareExecutorProvider =
        DoubleCheck.provider(
            MediaBrowsePublicModule_ProvideNetworkAwareExecutorFactory.create(
                mediaBrowsePublicModule));
  }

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
        this.applicationLevelEventDispatcherProvider = ApplicationLevelEventDispatcher_Factory.create();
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
        DelegateFactory.setDelegate(this.burtonFeatureProvider, DoubleCheck.provider(BurtonFeature_Factory.create(this.providerBuellerSettingsProvider, this.sleepStateRepositoryProvider, this.asyncWeblabTreatmentTaskFactoryProvider, this.provideApplicationProvider, this.remoteSettingsProvider, this.provideMediaBrowseCacheContextProvider, this.supportedFeaturesProvider, this.secureSettingsWrapperProvider, this.provideCoroutineContextProvider, this.provideGridCanWiltEnabledProvider)));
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
        this.provideFeatureSetProvider = DoubleCheck.provider(FeatureFlagsModule_ProvideFeatureSetFactory.create(this.provideApplicationProvider, this.newTimerAlphaFeatureProvider, this.farfieldListViewFeatureProvider, this.farfieldListViewExperimentFeatureProvider, this.sISINearFieldLaunchFeatureProvider, this.sISINearFieldFeatureProvider, this.sISIOffScreenLaunchFeatureProvider, this.sISIContextualAppLaunchFixFeatureProvider, this.imdbRatingFeatureProvider, this.imdbRatingGatingFeatureProvider, this.genreBadgingFeatureProvider, this.genreMiniDpBadgingFeatureProvider, this.genreBadgingGatingFeatureProvider, this.accidentalPurchasesFeatureProvider, this.wcap2RefreshFeatureProvider, this.polishKeyboardSupportFeatureProvider, this.findTabAlexaHintFeatureProvider, this.tieredSubscriptionsUploadFeatureProvider, this.findTabAlexaRotatingPromptsFeatureProvider, this.findTabAlexaRotatingPromptsParentFeatureProvider, this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider, this.contextualHintsFeatureProvider, this.onboardNFUniversalSearchToHintsFeatureProvider, this.onboardDetailsPageToHintsFeatureProvider, this.onboardPagesToHintsViewGatingFeatureProvider, this.httpRequestThreadPriorityFeatureProvider, this.linearScrFeatureProvider, this.textSearchUpdateHintContextFeatureProvider, this.nonVisibleTTKEnabledRowsAdRedrawFeatureProvider, this.tvViewingOptionOptimizationFeatureProvider, this.searchBackStackTrimmingExperimentFeatureProvider, this.adManagerMetricsReportingFeatureProvider, this.jarvisTwoFeatureProvider, this.fRFocusSoundLevelReduceFeatureProvider, this.accidentalPurchaseMitigationFeatureProvider, this.fRFocusAndAutoExpandFeatureProvider, this.fRComposeR20FeatureProvider, this.gridComposeFeatureProvider, this.continuousScrollMotionFeatureProvider, this.primeVideoCacheIdentifierFeatureProvider, this.pvChannelDeeplinkFeatureProvider, this.pVDEDetailsPageDeeplinkExperimentProvider, this.pVDEContinueWatchingExperimentProvider, this.pVDEAmazonOriginalsCWExperimentProvider, this.synopsisExperienceExperimentFeatureProvider, this.recentlyUsedAppsChannelFeatureProvider, this.contextualFeaturedRotatorFeatureProvider, this.frVideoStreamingFeatureProvider, this.burtonFeatureProvider, this.settingsSearchFeatureProvider, this.expandUiStatePublishingFeatureProvider, this.localSearchPathFFRequestNFExperienceWeblabProvider, dynamicallyUpdateContinueWatchingRowFeatureProvider, homeNotAvailableCodeOneOfflineFeatureProvider, expandUiStatePublishingForComposeGridFeatureProvider, expandUiStateForDetailsPageFeatureProvider, homeNotAvailableCodeTwoServersFeatureProvider, appEntitlementRefreshFeatureProvider, requestPVDEPlaybackThroughDeeplinkFeatureProvider, detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider, miniDetailsSoundLevelReduceFeatureProvider, fRAdImpressionDedupeFeatureProvider));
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
        // The image cache is unscoped, but the loader built from it is a DoubleCheck
        // singleton. The local lets the preloader factory below receive the same cached loader
        // that is stored in the field.
        Provider imageLoaderProvider = DoubleCheck.provider(FTVModule_ProvideImageLoaderFactory.create(ftvModule, FTVModule_ProvideImageCacheFactory.create(ftvModule)));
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
        this.provideAivContentCachingManagerProvider = SingleCheck.provider(FTVModuleBase_ProvideAivContentCachingManagerFactory.create(ftvModule, this.provideAivConnectorManagerProvider, this.remoteSettingsProvider, this.provideServiceControllerProvider));
        this.provideContentCachingManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideContentCachingManagerFactory.create(ftvModule, this.provideAivContentCachingManagerProvider));
        this.detailsPageLauncherProvider = DoubleCheck.provider(DetailsPageLauncher_Factory.create());
        // The unscoped executor factory is kept in a local so the same object is stored in the
        // field and passed to the directive listener. Each get() on it builds a new executor.
        ShowDetailsExecutor_Factory showDetailsExecutorFactory = ShowDetailsExecutor_Factory.create(this.provideServiceControllerProvider, this.autoPlaybackUtilsProvider, this.provideContentCachingManagerProvider, this.provideShortLivedSerialExecutorServiceProvider, this.provideMediaBrowseCacheContextProvider, this.provideEventBusProvider, this.detailsPageLauncherProvider);
        this.showDetailsExecutorProvider = showDetailsExecutorFactory;
        this.showDetailsDirectiveListenerProvider = SingleCheck.provider(ShowDetailsDirectiveListener_Factory.create(this.provideApplicationContextProvider, this.provideMetricsProvider, this.provideAlexaClientProvider, (Provider) showDetailsExecutorFactory));
        // The search-results executor factory is created inline and stored in no field, so no
        // other binding here refers to it.
        this.showSearchResultsDirectiveListenerProvider = SingleCheck.provider(ShowSearchResultsDirectiveListener_Factory.create(this.provideApplicationContextProvider, this.provideMetricsProvider, this.provideAlexaClientProvider, ShowSearchResultsExecutor_Factory.create()));
        // Unscoped: each get() builds a new OTA handler. It needs both the CDA controller and the
        // CDA backup controller, so it must stay after the backup controller line.
        this.oTAHandlerProvider = OTAHandler_Factory.create(this.provideApplicationContextProvider, this.provideShortLivedExecutorServiceProvider, this.provideEndpointConfigProvider, this.provideCdaControllerProvider, this.provideCdaBackupControllerProvider);
    }

  /**
   * Fourth batch of field wiring. Each assignment depends only on fields set earlier in this batch
   * or before it runs. Wrappers follow Dagger's rules: DoubleCheck locks so that get() returns one
   * shared instance even under concurrent first calls. SingleCheck caches without a lock, so
   * racing first calls may each build an instance. A bare factory builds a new object on every
   * get().
   */
  private void initialize4(AnalyticsModule module, EndpointModule module1, FTVModule module2,
      MediaBrowsePublicModule module3, MetricsModule module4, SharedMetricsModule module5,
      ViewingOptionsScreenAnalyticsTrackerModule module6, ConnectivityModule module7, MemoryModule module8,
      ProfilesModule module9, AuthModule module10, KenobiZeroModule module11, StyledTextProcessorModule module12) {
    // Must be assigned before the directive notification manager below, which captures this field.
    provideVizziniClientProvider = DoubleCheck.provider(FTVModuleBase_ProvideVizziniClientFactory.create(module2,
        provideApplicationContextProvider, provideFarFieldFeatureProvider, provideMetricsProvider));
    // Must be assigned before the directive notification manager below, which captures this field.
    provideUiControllerManagerClientProvider = DoubleCheck.provider(FTVModuleBase_ProvideUiControllerManagerClientFactory.create(module2,
        provideApplicationContextProvider, provideFarFieldFeatureProvider, provideMetricsProvider));
    provideDirectiveNotificationManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideDirectiveNotificationManagerFactory.create(module2,
        provideMetricsProvider, provideAlexaClientProvider, provideApplicationContextProvider,
        provideVizziniClientProvider, provideUiControllerManagerClientProvider));
    // Reads provideEndpointConfigProvider, so that field must already be non-null here.
    provideEndpointConfigCacheProvider = DoubleCheck.provider(EndpointModule_ProvideEndpointConfigCacheFactory.create(module1,
        provideEndpointConfigProvider));
    // The auth bindings below are SingleCheck, so a concurrent first get() may call the module
    // method more than once. Only the first result is kept.
    provideTokenManagementProvider = SingleCheck.provider(AuthModule_ProvideTokenManagementFactory.create(module10));
    provideTokenKeysProvider = SingleCheck.provider(AuthModule_ProvideTokenKeysFactory.create(module10));
    provideAmazonProfileManagerProvider = SingleCheck.provider(ProfilesModule_ProvideAmazonProfileManagerFactory.create(module9));
    provideMultipleAccountManagerProvider = SingleCheck.provider(AuthModule_ProvideMultipleAccountManagerFactory.create(module10));
    provideAccountTypeMapperProvider = SingleCheck.provider(AuthModule_ProvideAccountTypeMapperFactory.create(module10));
    provideAuthenticatedUrlConnectionFactoryProvider = SingleCheck.provider(AuthModule_ProvideAuthenticatedUrlConnectionFactoryFactory.create(module10));
    provideAuthenticationMethodFactoryProvider = SingleCheck.provider(AuthModule_ProvideAuthenticationMethodFactoryFactory.create(module10,
        provideAccountManagerProvider));
    provideActorAccessTokenProvider = SingleCheck.provider(AuthModule_ProvideActorAccessTokenFactory.create(module10));
    // All ten argument fields must already be assigned. The token, profile and auth providers just
    // above are set first for this reason.
    primeSubscriptionUrlHelperProvider = DoubleCheck.provider(PrimeSubscriptionUrlHelper_Factory.create(provideEndpointConfigProvider,
        provideAccountManagerProvider, provideTokenManagementProvider, provideTokenKeysProvider,
        provideAmazonProfileManagerProvider, provideMultipleAccountManagerProvider,
        provideAccountTypeMapperProvider, provideAuthenticatedUrlConnectionFactoryProvider,
        provideAuthenticationMethodFactoryProvider, provideActorAccessTokenProvider));
    // Placed after primeSubscriptionUrlHelperProvider because it captures that field. Moving it
    // earlier would pass null.
    accountChangeListenerProvider = DoubleCheck.provider(AccountChangeListener_Factory.create(provideApplicationContextProvider,
        mobileWeblabClientManagerProvider, providesUserIdentityManagerProvider, requestContextUtilProvider,
        primeSubscriptionUrlHelperProvider, provideCdaProducerProvider, provideUserAccountManagerProvider));
    // create() takes no module argument, so Dagger calls this provides method statically rather
    // than on module2.
    provideLauncherSettingsProvider = DoubleCheck.provider(FTVModuleBase_ProvideLauncherSettingsFactory.create());
    // Unscoped: every get() builds a new receiver instance.
    storageBroadcastReceiverProvider = StorageBroadcastReceiver_Factory.create(provideFeaturedVideoCacheProvider);
    provideApplicationAgentClientProvider = DoubleCheck.provider(FTVModuleBase_ProvideApplicationAgentClientFactory.create(module2));
    // Unscoped, and captured by accountChangedBroadcastReceiverProvider on the next lines. Each
    // receiver instance therefore gets its own reporter.
    alexaCapabilityReporterProvider = AlexaCapabilityReporter_Factory.create(provideApplicationContextProvider,
        provideApplicationAgentClientProvider, remoteSettingsProvider);
    provideLauncherLibrarySettingsProvider = DoubleCheck.provider(FTVModuleBase_ProvideLauncherLibrarySettingsFactory.create(module2));
    // Must follow alexaCapabilityReporterProvider and provideLauncherLibrarySettingsProvider, both
    // of which it captures.
    accountChangedBroadcastReceiverProvider = AccountChangedBroadcastReceiver_Factory.create(alexaCapabilityReporterProvider,
        provideUserAccountManagerProvider, provideUserLocationManagerProvider, provideDeviceAttributeManagerProvider,
        provideLauncherLibrarySettingsProvider, provideCoroutineContextProvider);
    provideNextUpConfigProvider = DoubleCheck.provider(FTVModuleBase_ProvideNextUpConfigFactory.create(module2));
    // Unscoped receiver. It captures nine providers, including provideNextUpConfigProvider, which
    // is assigned just before.
    syncEventBroadcastReceiverProvider = SyncEventBroadcastReceiver_Factory.create(provideApplicationContextProvider,
        provideMetricsProvider, provideEndpointConfigProvider, provideMediaBrowseCacheContextProvider,
        provideReferenceFetchControllerProvider, provideSmartlistManagerProvider, provideNextUpConfigProvider,
        provideUserAccountManagerProvider, provideImageCacheRouterProvider);
    providePackageChangeEventReceiverProvider = DoubleCheck.provider(FTVModuleBase_ProvidePackageChangeEventReceiverFactory.create(module2,
        provideApplicationProvider, provideNavMenuControllerProvider, remoteSettingsProvider,
        provideMainLooperHandlerProvider, supportedFeaturesProvider));
    naatyamStatusUpdateBroadcastReceiverProvider = NaatyamStatusUpdateBroadcastReceiver_Factory.create(provideMetricsProvider,
        provideEndpointConfigProvider, provideReferenceFetchControllerProvider, provideSmartlistManagerProvider,
        provideMediaBrowseCacheContextProvider);
    userLocationChangedBroadcastReceiverProvider = UserLocationChangedBroadcastReceiver_Factory.create(provideApplicationContextProvider,
        userLocationRetrievalTaskProvider);
    buildPropsProvider = DoubleCheck.provider(BuildProps_Factory.create());
    // Must follow buildPropsProvider. Double-checked so the first-boot result is computed by one
    // shared instance.
    isFirstBootCheckerProvider = DoubleCheck.provider(IsFirstBootChecker_Factory.create(providerBuellerSettingsProvider,
        buildPropsProvider));
    provideLifecycleOwnerProvider = DoubleCheck.provider(FTVModule_ProvideLifecycleOwnerFactory.create(module2));
    // Must follow provideLifecycleOwnerProvider, which it captures.
    provideProcessLifecycleAdapterProvider = DoubleCheck.provider(FTVModule_ProvideProcessLifecycleAdapterFactory.create(module2,
        providesDispatcherProvider, provideLifecycleOwnerProvider));
    // PerfEventFactory_Factory.create() is passed inline rather than stored in a field, so this is
    // its only consumer here. It is also unscoped.
    pluginControllerProvider = PluginController_Factory.create(provideMetricsProvider, provideEventBusProvider,
        PerfEventFactory_Factory.create(), provideProcessLifecycleAdapterProvider);
    searchCryptographyHelperProvider = SearchCryptographyHelper_Factory.create(provideMetricsProvider);
    // Must follow searchCryptographyHelperProvider, which it captures. That helper is unscoped, so
    // each receiver gets its own helper.
    alexaApplicationAgentDataReceiverProvider = AlexaApplicationAgentDataReceiver_Factory.create(provideApplicationContextProvider,
        provideApplicationAgentClientProvider, provideMetricsProvider, provideEventBusProvider, searchCryptographyHelperProvider);
    provideLauncherPersistentDatabaseProvider = DoubleCheck.provider(FTVModuleBase_ProvideLauncherPersistentDatabaseFactory.create(module2,
        provideApplicationContextProvider, remoteSettingsProvider, provideMetricsProvider));
    // Must follow the persistent database provider. Both are double-checked, so they share one
    // database instance.
    provideHarmfulAppInfoFetcherProvider = DoubleCheck.provider(FTVModuleBase_ProvideHarmfulAppInfoFetcherFactory.create(module2,
        provideLauncherPersistentDatabaseProvider, remoteSettingsProvider, provideMetricsProvider,
        providesDispatcherProvider, provideApplicationContextProvider));
    // Validator and rate limiter are unscoped. Each AlbertoServiceImpl built from them gets fresh
    // instances.
    payloadValidatorProvider = PayloadValidator_Factory.create(provideMetricsProvider, remoteSettingsProvider);
    rateLimiterProvider = RateLimiter_Factory.create(remoteSettingsProvider);
    providesRegisterWithNSCReceiveAlbertoPayloadProvider = DoubleCheck.provider(FTVModuleBase_ProvidesRegisterWithNSCReceiveAlbertoPayloadFactory.create(remoteSettingsProvider));
    // AlbertoServiceImpl is unscoped, and it needs the validator, limiter and NSC registration
    // provider assigned on the lines above.
    albertoServiceImplProvider = AlbertoServiceImpl_Factory.create(remoteSettingsProvider,
        provideMetricsProvider, payloadValidatorProvider, rateLimiterProvider,
        provideContinueWatchingItemDatabaseProvider, providesRegisterWithNSCReceiveAlbertoPayloadProvider);
    // Double-checked, so the task calls get() on the unscoped Alberto provider only when its own
    // single instance is created.
    provideNSCRegistrationTaskProvider = DoubleCheck.provider(FTVModule_ProvideNSCRegistrationTaskFactory.create(module2,
        albertoServiceImplProvider, provideMetricsProvider));
    provideCdaProducerAppstoreProvider = DoubleCheck.provider(FTVModuleBase_ProvideCdaProducerAppstoreFactory.create(module2,
        provideApplicationContextProvider, provideCdaControllerProvider, provideCdaBackupControllerProvider));
    // Must follow provideCdaProducerAppstoreProvider, which it captures.
    provideRecentRefreshManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideRecentRefreshManagerFactory.create(module2,
        provideApplicationContextProvider, provideCdaProducerAppstoreProvider, providesUserIdentityManagerProvider));
    provideBenefitIdToReferenceFetchControllerProvider = DoubleCheck.provider(MediaBrowsePublicModule_ProvideBenefitIdToReferenceFetchControllerFactory.create(module3));
    provideComradeChangeListenerProvider = DoubleCheck.provider(FTVModuleBase_ProvideComradeChangeListenerFactory.create(module2,
        provideMediaBrowseCacheContextProvider));
    // Must follow provideComradeChangeListenerProvider. The manager is double-checked, so the
    // action handler and autoplay builder below share one instance.
    provideComradeManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideComradeManagerFactory.create(module2,
        provideApplicationContextProvider, provideComradeChangeListenerProvider, provideComradePersistManagerProvider,
        provideShortLivedExecutorServiceProvider, provideAivConnectorManagerProvider, provideMetricsProvider,
        provideMediaBrowseCacheContextProvider, provideCdaProducerProvider, remoteSettingsProvider,
        provideReferenceFetchControllerProvider, provideServiceControllerProvider, linearScrFeatureProvider));
    provideComradePokeManagerProvider = DoubleCheck.provider(FTVModule_ProvideComradePokeManagerFactory.create(module2,
        provideComradeManagerProvider, provideMetricsProvider, appEntitlementRefreshFeatureProvider, remoteSettingsProvider));
    provideSaleRowUpdateReceiverProvider = DoubleCheck.provider(FTVModule_ProvideSaleRowUpdateReceiverFactory.create(module2,
        provideApplicationContextProvider));
    provideSearchSuggestionControllerProvider = DoubleCheck.provider(FTVModuleBase_ProvideSearchSuggestionControllerFactory.create(module2,
        provideRequestContextManagerProvider, providesMBContextProvider, provideMetricsProvider,
        provideNetworkAwareExecutorProvider, provideSimpleMediaBrowseTaskFactoryProvider));
    providesProviderMetadataControllerProvider = DoubleCheck.provider(FTVModuleBase_ProvidesProviderMetadataControllerFactory.create(module2,
        provideServiceControllerProvider, provideMetricsProvider));
    // Static provides method with no module argument. Must follow
    // providesProviderMetadataControllerProvider, which it captures.
    provideDwellControllerProvider = DoubleCheck.provider(FTVModuleBase_ProvideDwellControllerFactory.create(provideServiceControllerProvider,
        provideEventBusProvider, remoteSettingsProvider, providesProviderMetadataControllerProvider,
        provideFeaturedVideoCacheProvider, providePresentationConfigurationProvider, provideMetricsProvider));
    provideSearchControllerProvider = DoubleCheck.provider(FTVModuleBase_ProvideSearchControllerFactory.create(module2,
        provideApplicationContextProvider, provideRequestContextManagerProvider, provideMetricsProvider,
        provideNetworkAwareExecutorProvider, provideSimpleMediaBrowseTaskFactoryProvider));
    // Static provides method. Must precede recommendationDataSourceProvider, which captures it.
    provideSaleControllerProvider = DoubleCheck.provider(FTVModuleBase_ProvideSaleControllerFactory.create(provideApplicationContextProvider,
        remoteSettingsProvider));
    // Comes from FTVModule rather than FTVModuleBase, but it is still invoked on module2.
    provideSaleRowObservableFactoryProvider = SingleCheck.provider(FTVModule_ProvideSaleRowObservableFactoryFactory.create(module2, provideSaleRowUpdateReceiverProvider, provideApplicationContextProvider));
    provideActionButtonControllerProvider = DoubleCheck.provider(FTVModuleBase_ProvideActionButtonControllerFactory.create(module2,
        provideRequestContextManagerProvider, providesMBContextProvider,
        provideSimpleMediaBrowseTaskFactoryProvider, provideNetworkMonitorInterfaceProvider,
        provideMetricsProvider));
    provideUserTipsManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideUserTipsManagerFactory.create(provideApplicationContextProvider,
        providerBuellerSettingsProvider));
    provideCdaBroadcastManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideCdaBroadcastManagerFactory.create(provideApplicationContextProvider,
        providerBuellerSettingsProvider, remoteSettingsProvider));
    provideClickStreamReporterProvider = DoubleCheck.provider(FTVModuleBase_ProvideClickStreamReporterFactory.create(module2));
    // The data sources below are SingleCheck and all feed dataControllerFactoryProvider, so each
    // must be assigned before that call.
    recommendationDataSourceProvider = SingleCheck.provider(RecommendationDataSource_Factory.create(provideSaleControllerProvider, provideClickStreamReporterProvider));
    mediaBrowseItemDataSourceProvider = SingleCheck.provider(MediaBrowseItemDataSource_Factory.create(provideServiceControllerProvider,
        provideContinueWatchingItemDatabaseProvider, provideMetricsProvider, providesDispatcherProvider));
    cdaDataSourceProvider = SingleCheck.provider(CdaDataSource_Factory.create(provideCdaControllerProvider));
    // Must follow cdaDataSourceProvider, because the observable source wraps the SingleCheck CDA
    // source.
    cdaObservableDataSourceProvider = SingleCheck.provider(CdaObservableDataSource_Factory.create(cdaDataSourceProvider));
    liveProgramStationDataSourceProvider = SingleCheck.provider(LiveProgramStationDataSource_Factory.create(provideServiceControllerProvider));
    globalListDataSourceProvider = SingleCheck.provider(GlobalListDataSource_Factory.create(provideSmartlistManagerProvider));
    providePvRecentsConfigProvider = DoubleCheck.provider(FTVModuleBase_ProvidePvRecentsConfigFactory.create(module2));
    // Fully qualified factory name for the nested Paginator.BuilderFactory binding.
    builderFactoryProvider = SingleCheck.provider(Paginator_BuilderFactory_Factory.create());
    recentItemLoadMetricsListenerProvider = RecentItemLoadMetricsListener_Factory.create(provideMetricsProvider);
    // Not wrapped in a scope, so every get() calls the module's provides method again.
    provideMBSystemProvider = MediaBrowsePublicModule_ProvideMBSystemFactory.create(module3);
    provideCardConsumerClientProvider = SingleCheck.provider(FTVModuleBase_ProvideCardConsumerClientFactory.create(module2,
        provideApplicationContextProvider));
    // Fully qualified because CdaDataSource_Factory is already imported from the datasource
    // package.
    cdaDataSourceProvider2 = SingleCheck.provider(com.amazon.tv.launcher.navbar.domain.repository.CdaDataSource_Factory.create(provideCardConsumerClientProvider, sleepStateRepositoryProvider, provideLauncherPersistentDatabaseProvider));
    // Unscoped, so yacRowRepositoryProvider's single instance receives whatever instance exists
    // when it is created.
    profileDataRepositoryProvider = ProfileDataRepository_Factory.create(provideNavMenuControllerProvider, providesUserIdentityManagerProvider, provideCoroutineContextProvider);
    // Must precede yacRowRepositoryProvider, which captures this cache together with
    // cardConverterProvider and cdaDataSourceProvider2.
    yacRowCacheProvider = DoubleCheck.provider(YacRowCache_Factory.create(providesDispatcherProvider));
    cardConverterProvider = SingleCheck.provider(CardConverter_Factory.create(cdaSerializationHelperProvider));
    yacRowRepositoryProvider = DoubleCheck.provider(YacRowRepository_Factory.create(cdaDataSourceProvider2,
        profileDataRepositoryProvider, provideCardConsumerClientProvider, yacRowCacheProvider, cardConverterProvider,
        provideMetricsProvider, ItemAnalyticsFactorySelectorWrapper_Factory.create(), provideCoroutineContextProvider,
        provideIsCraftExperienceEnabledProvider));
    // Captures 29 providers. Every field passed here must already be assigned, which is why this
    // call sits after all the data sources and the YAC repository. CdaRequestFactory and
    // MbItemDataControllerFactory are created inline and unscoped.
    dataControllerFactoryProvider = SingleCheck.provider(DataControllerFactory_Factory.create(recommendationDataSourceProvider, mediaBrowseItemDataSourceProvider, cdaDataSourceProvider, cdaObservableDataSourceProvider, liveProgramStationDataSourceProvider, globalListDataSourceProvider, provideSaleRowObservableFactoryProvider, provideNextUpConfigProvider, builderFactoryProvider, provideEventBusProvider, debouncerFactoryProvider, provideCdaControllerProvider, provideEndpointConfigProvider, provideServiceControllerProvider, provideCdaProducerProvider, recentItemLoadMetricsListenerProvider, CdaRequestFactory_Factory.create(), provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, provideMetricsProvider, remoteSettingsProvider, provideGlobalSettingsProvider, MbItemDataControllerFactory_Factory.create(), provideImageLoaderProvider, recentlyUsedAppsChannelFeatureProvider, yacRowRepositoryProvider, provideCoroutineContextProvider));
    provideAlexaHintServiceClientProvider = DoubleCheck.provider(FTVModuleBase_ProvideAlexaHintServiceClientFactory.create(module2,
        provideApplicationContextProvider));
    provideXMLLoaderCollectionProvider = DoubleCheck.provider(FTVModuleBase_ProvideXMLLoaderCollectionFactory.create(module2));
    provideBackgroundImageDataProviderFactoryProvider = DoubleCheck.provider(FTVModuleBase_ProvideBackgroundImageDataProviderFactoryFactory.create(module2));
    provideCoverAccessibilityDelegateProvider = DoubleCheck.provider(FTVModuleBase_ProvideCoverAccessibilityDelegateFactory.create(module2));
    // Captures provideReferenceFetchControllerProvider, which must be assigned before this line.
    provideIdsToRefListConverterProvider = DoubleCheck.provider(MediaBrowsePublicModule_ProvideIdsToRefListConverterFactory.create(module3,
        provideReferenceFetchControllerProvider));
    provideConnectivityManagerProvider = SingleCheck.provider(FTVModuleBase_ProvideConnectivityManagerFactory.create(module2,
        provideApplicationContextProvider));
    // Must follow provideConnectivityManagerProvider, which it captures.
    provideMiniDetailVideoSelectionHelperProvider = SingleCheck.provider(FTVModuleBase_ProvideMiniDetailVideoSelectionHelperFactory.create(module2,
        provideConnectivityManagerProvider, provideLogWrapperProvider, provideMetricsProvider));
    providePreviewVideosFetchControllerProvider = DoubleCheck.provider(FTVModuleBase_ProvidePreviewVideosFetchControllerFactory.create(module2,
        provideApplicationContextProvider, provideRequestContextManagerProvider, providesMBContextProvider,
        provideSimpleMediaBrowseTaskFactoryProvider, provideNetworkMonitorInterfaceProvider));
    provideAuthenticatedHttpFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideAuthenticatedHttpFactoryFactory.create(module2,
        providesMBContextProvider, provideMetricsProvider, providesUserIdentityManagerProvider));
    // Must follow provideAuthenticatedHttpFactoryProvider, which it captures.
    provideGetRequestFactoryProvider = DoubleCheck.provider(FTVModuleBase_ProvideGetRequestFactoryFactory.create(module2,
        provideAuthenticatedHttpFactoryProvider, provideUserAccountManagerProvider, provideMetricsProvider));
    // Unscoped, and shared as a provider by the player selector and the Comrade action handler.
    // Each get() yields a new helper.
    provideVideoRatingRestrictionHelperProvider = FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.create(module2);
    // Must follow the directive notification manager, selection helper, preview fetch controller,
    // request factory and rating helper providers. AdsTrackerEventFactory is created inline.
    miniDetailVideoPlayerSelectorFactoryProvider = SingleCheck.provider(MiniDetailVideoPlayerSelectorFactory_Factory.create(provideDirectiveNotificationManagerProvider, provideVideoPreviewEnabledObserverProvider, provideMiniDetailVideoSelectionHelperProvider, providePreviewVideosFetchControllerProvider, provideUserAccountManagerProvider, provideGetRequestFactoryProvider, provideLongLivedSerialExecutorServiceProvider, provideAdManagerAdsTrackerProvider, AdsTrackerEventFactory_Factory.create(), remoteSettingsProvider, provideParentalControlsManagerProvider, provideVideoRatingRestrictionHelperProvider, provideCoroutineContextProvider, serviceControllerV2Provider, provideEventBusProvider, miniDetailsSoundLevelReduceFeatureProvider));
    // The database is double-checked, so both DAOs below are built from one database instance.
    providesWidgetDatabaseProvider = DoubleCheck.provider(CardWidgetModule_ProvidesWidgetDatabaseFactory.create(provideApplicationContextProvider));
    providesCardWidgetDaoProvider = DoubleCheck.provider(CardWidgetModule_ProvidesCardWidgetDaoFactory.create(providesWidgetDatabaseProvider));
    providesProfileDataDaoProvider = DoubleCheck.provider(CardWidgetModule_ProvidesProfileDataDaoFactory.create(providesWidgetDatabaseProvider));
    // Must precede provideCapabilityPublisherProvider, which captures it.
    provideRequestFactoryProvider = SingleCheck.provider(KenobiZeroModule_ProvideRequestFactoryFactory.create(module11));
    provideCapabilityPublisherProvider = DoubleCheck.provider(KenobiZeroModule_ProvideCapabilityPublisherFactory.create(module11,
        provideRequestFactoryProvider, provideMetricsProvider));
    provideISimClientDataExtractorSelectorProvider = SingleCheck.provider(FTVModuleBase_ProvideISimClientDataExtractorSelectorFactory.create(module2,
        provideApplicationContextProvider));
    // Captures provideImageLoaderProvider, which must be assigned before this line.
    provideStyledTextProcessorProvider = DoubleCheck.provider(StyledTextProcessorModule_ProvideStyledTextProcessorFactory.create(module12,
        provideImageLoaderProvider));
    debugAdProvider = DoubleCheck.provider(DebugAdProvider_Factory.create(provideApplicationContextProvider));
    // MessageConstructor_Factory is created inline as the module method's argument provider.
    provideMessageConstructorProvider = DoubleCheck.provider(MediaBrowsePublicModule_ProvideMessageConstructorFactory.create(module3,
        MessageConstructor_Factory.create()));
    // Must precede the force-sync and cache-busting managers, which both capture it.
    provideCacheContextProvider = DoubleCheck.provider(MediaBrowsePublicModule_ProvideCacheContextFactory.create(module3,
        provideMediaBrowseCacheContextProvider));
    mBForceSyncManagerProvider = DoubleCheck.provider(MBForceSyncManager_Factory.create(provideCacheContextProvider,
        provideMetricsProvider, provideEventBusProvider));
    // Unscoped: the double-checked notification manager below fetches a new notification factory
    // through this provider on each get().
    cacheBustingNotificationFactoryProvider = CacheBustingNotificationFactory_Factory.create(provideMetricsProvider);
    cacheBustingNotificationManagerProvider = DoubleCheck.provider(CacheBustingNotificationManager_Factory.create(provideCacheContextProvider, provideMetricsProvider, preemptivePreloaderProvider, remoteSettingsProvider, provideEventBusProvider, cacheBustingNotificationFactoryProvider));
    // Static provides method. Must precede provideComradeActionHandlerProvider, which captures it.
    provideComradeIntentAnalyticsProvider = DoubleCheck.provider(FTVModuleBase_ProvideComradeIntentAnalyticsFactory.create(provideApplicationContextProvider));
    // Must follow provideComradeManagerProvider, providesProviderMetadataControllerProvider and
    // provideVideoRatingRestrictionHelperProvider.
    provideComradeActionHandlerProvider = DoubleCheck.provider(FTVModuleBase_ProvideComradeActionHandlerFactory.create(module2,
        provideComradeIntentAnalyticsProvider, provideComradeManagerProvider,
        provideVideoRatingRestrictionHelperProvider, remoteSettingsProvider,
        providesProviderMetadataControllerProvider, provideMetricsProvider));
    provideDirectiveClientProvider = DoubleCheck.provider(FTVModuleBase_ProvideDirectiveClientFactory.create(module2,
        provideApplicationContextProvider));
    // Must follow provideComradeManagerProvider. It shares that double-checked manager with the
    // action handler.
    autoPlaybackServiceIntentBuilderWithMbRefProvider = SingleCheck.provider(AutoPlaybackServiceIntentBuilderWithMbRef_Factory.create(provideComradeManagerProvider,
        provideApplicationContextProvider));
  }

  // Builds the providers for analytics, featured rotator, nav bar, find page and the view-model map.
  private void initialize5(
      final AnalyticsModule analyticsModuleParam,
      final EndpointModule endpointModuleParam,
      final FTVModule ftvModuleParam,
      final MediaBrowsePublicModule mediaBrowsePublicModuleParam,
      final MetricsModule metricsModuleParam,
      final SharedMetricsModule sharedMetricsModuleParam,
      final ViewingOptionsScreenAnalyticsTrackerModule viewingOptionsScreenAnalyticsTrackerModuleParam,
      final ConnectivityModule connectivityModuleParam,
      final MemoryModule memoryModuleParam,
      final ProfilesModule profilesModuleParam,
      final AuthModule authModuleParam,
      final KenobiZeroModule kenobiZeroModuleParam,
      final StyledTextProcessorModule styledTextProcessorModuleParam) {
    // Every create call reads the fields as they are at that moment. Fields this method reads but
    // never assigns must already hold their providers before initialize5 runs, for example
    // autoPlaybackServiceIntentBuilderWithMbRefProvider, provideAnalyticsProvider and
    // provideServiceControllerProvider.
    this.provideAutoPlaybackServiceIntentBuilderProvider = SingleCheck.provider(FTVModuleBase_ProvideAutoPlaybackServiceIntentBuilderFactory.create(ftvModuleParam, this.autoPlaybackServiceIntentBuilderWithMbRefProvider));
    this.provideItemUpdateManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideItemUpdateManagerFactory.create(ftvModuleParam));
    this.provideMediaBrowseItemDataSourceProvider = SingleCheck.provider(MediaBrowsePublicModule_ProvideMediaBrowseItemDataSourceFactory.create(mediaBrowsePublicModuleParam));
    this.multiOfferBuyboxFeatureManagerProvider = DoubleCheck.provider(MultiOfferBuyboxFeatureManager_Factory.create(this.multiOfferBuyboxExperimentFeatureProvider, this.multiOfferBuyboxGatingFeatureProvider));
    this.liveItemCardCacheProvider = DoubleCheck.provider(LiveItemCardCache_Factory.create());
    // This provider is unscoped, so each get() calls the module method again and consumers do not
    // share the context menu analytics object.
    this.provideContextMenuAnalyticsProvider = AnalyticsModule_ProvideContextMenuAnalyticsFactory.create(analyticsModuleParam, this.provideAnalyticsProvider);
    this.sISINearFieldFeatureUtilProvider = DoubleCheck.provider(SISINearFieldFeatureUtil_Factory.create(this.sISINearFieldLaunchFeatureProvider, this.sISINearFieldFeatureProvider));
    // farfieldListViewFeatureProvider and farfieldListViewExperimentFeatureProvider must be set
    // before this line, because this method does not assign them.
    this.sISIFarFieldFeatureUtilProvider = DoubleCheck.provider(SISIFarFieldFeatureUtil_Factory.create(this.farfieldListViewFeatureProvider, this.farfieldListViewExperimentFeatureProvider));
    this.provideAlexaInteractingMonitorProvider = DoubleCheck.provider(FTVModule_ProvideAlexaInteractingMonitorFactory.create(ftvModuleParam));
    this.provideAnalyticElementProvider = DoubleCheck.provider(ViewingOptionsScreenAnalyticsTrackerModule_ProvideAnalyticElementFactory.create(viewingOptionsScreenAnalyticsTrackerModuleParam));
    this.referenceItemExecutorHelperProvider = DoubleCheck.provider(ReferenceItemExecutorHelper_Factory.create(this.searchCryptographyHelperProvider, appTransitionManagerProvider));
    // The resource loader, notification manager and accessibility manager all take
    // provideApplicationContextProvider, which must already be assigned.
    this.provideResourceLoaderProvider = DoubleCheck.provider(FTVModuleBase_ProvideResourceLoaderFactory.create(ftvModuleParam, this.provideApplicationContextProvider));
    this.provideNotificationManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideNotificationManagerFactory.create(ftvModuleParam, this.provideApplicationContextProvider));
    this.providesAccessibilityMangerProvider = DoubleCheck.provider(FTVModuleBase_ProvidesAccessibilityMangerFactory.create(ftvModuleParam, this.provideApplicationContextProvider));
    // This tracker is unscoped. It reads provideAnalyticElementProvider, which is assigned a few
    // lines above and must stay ahead of this line.
    this.voiceBrowseAnalyticsTrackerProvider = VoiceBrowseAnalyticsTracker_Factory.create(this.provideAnalyticsProvider, this.provideAnalyticElementProvider);
    // The recommendation and music video executors are unscoped, so every launch executor selector
    // that is built gets its own executors.
    this.recommendationItemExecutorProvider = RecommendationItemExecutor_Factory.create(this.provideParentalControlsManagerProvider, this.provideNetworkMonitorInterfaceProvider, this.provideVideoRatingRestrictionHelperProvider);
    // This must be assigned before musicVideoPlayExecutorProvider and before both launch executor
    // selector providers, because all of them read this field.
    this.providePlaybackManagerProvider = SingleCheck.provider(FTVModuleBase_ProvidePlaybackManagerFactory.create(this.provideAivConnectorManagerProvider, this.provideMediaBrowseCacheContextProvider));
    this.musicVideoPlayExecutorProvider = MusicVideoPlayExecutor_Factory.create(this.provideServiceControllerProvider, this.providePlaybackManagerProvider);
    // This factory is unscoped. It takes the same thirteen dependencies, in the same order, as
    // mBItemLaunchExecutorSelectorProvider further down.
    this.mBItemLaunchExecutorSelectorFactoryProvider = MBItemLaunchExecutorSelectorFactory_Factory.create(this.recommendationItemExecutorProvider, this.provideDirectiveNotificationManagerProvider, this.remoteSettingsProvider, this.provideNetworkMonitorInterfaceProvider, this.musicVideoPlayExecutorProvider, this.provideParentalControlsManagerProvider, this.provideAlexaClientProvider, this.provideMetricsProvider, this.provideServiceControllerProvider, this.providePlaybackManagerProvider, this.pVDEDetailsPageDeeplinkExperimentProvider, this.pVDEContinueWatchingExperimentProvider, this.pVDEAmazonOriginalsCWExperimentProvider, this.appTransitionManagerProvider);
    // This line needs voiceBrowseAnalyticsTrackerProvider,
    // mBItemLaunchExecutorSelectorFactoryProvider and referenceItemExecutorHelperProvider, so it
    // has to stay after the lines that assign them. pvChannelDeeplinkFeatureProvider and
    // plutoCategoryFeatureProvider must already be set.
    this.farFieldNavScreenHelperProvider = DoubleCheck.provider(FarFieldNavScreenHelper_Factory.create(this.provideDirectiveNotificationManagerProvider, this.provideAlexaClientProvider, this.provideMetricsProvider, this.voiceBrowseAnalyticsTrackerProvider, this.provideVizziniClientProvider, this.provideUiControllerManagerClientProvider, this.provideEventBusProvider, this.farfieldListViewFeatureProvider, this.mBItemLaunchExecutorSelectorFactoryProvider, this.referenceItemExecutorHelperProvider, this.pvChannelDeeplinkFeatureProvider));
    this.onNowSelectedItemManagerFactoryProvider = SingleCheck.provider(OnNowSelectedItemManagerFactory_Factory.create());
    this.provideAdultContentManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideAdultContentManagerFactory.create(ftvModuleParam));
    // This checker is unscoped, so a new HarmfulAppChecker is built on every request over the
    // persistent database provider.
    this.harmfulAppCheckerProvider = HarmfulAppChecker_Factory.create(this.provideLauncherPersistentDatabaseProvider);
    this.providesRemoteVoiceIconHelperProvider = DoubleCheck.provider(FTVModuleBase_ProvidesRemoteVoiceIconHelperFactory.create(ftvModuleParam, this.provideApplicationContextProvider, this.providesDispatcherProvider));
    // The animation config and UI constants providers are unscoped. Both read
    // jarvisTwoFeatureProvider and fRFocusFeatureManagerProvider, which must already be set.
    this.fRAnimationConfigProvider = FRAnimationConfigProvider_Factory.create(this.remoteSettingsProvider, this.fRFocusFeatureManagerProvider, this.jarvisTwoFeatureProvider, this.frVideoStreamingFeatureProvider);
    this.fRUiConstantsProvider = FRUiConstantsProvider_Factory.create(this.jarvisTwoFeatureProvider, this.fRFocusFeatureManagerProvider);
    this.provideJsonFactoryProvider = DoubleCheck.provider(FTVModuleBase_ProvideJsonFactoryFactory.create(ftvModuleParam));
    // The six featured rotator trackers below all take featuredRotatorUtilsProvider as their first
    // argument, so this line has to come before them. It also needs the JSON factory from the
    // previous line.
    this.featuredRotatorUtilsProvider = DoubleCheck.provider(FeaturedRotatorUtils_Factory.create(this.provideJsonFactoryProvider, this.fRComposeFeatureProvider, this.contextualFeaturedRotatorFeatureProvider, fRComposeR20FeatureProvider, burtonFeatureProvider, fRAdImpressionDedupeFeatureProvider));
    // AdsTrackerEventFactory_Factory.create() is passed inline to each tracker, so no tracker
    // shares its event factory provider with another.
    this.featuredRotatorGroupMViewabilityTrackerProvider = DoubleCheck.provider(FeaturedRotatorGroupMViewabilityTracker_Factory.create(this.featuredRotatorUtilsProvider, this.provideShortLivedExecutorServiceProvider, this.provideEventBusProvider, this.provideAdManagerAdsTrackerProvider, AdsTrackerEventFactory_Factory.create(), this.remoteSettingsProvider, fRAdImpressionDedupeFeatureProvider));
    this.featuredRotatorImpressionTrackerProvider = DoubleCheck.provider(FeaturedRotatorImpressionTracker_Factory.create(this.featuredRotatorUtilsProvider, this.provideShortLivedExecutorServiceProvider, this.provideEventBusProvider, this.provideAdManagerAdsTrackerProvider, AdsTrackerEventFactory_Factory.create(), this.remoteSettingsProvider, this.provideMetricsProvider, fRAdImpressionDedupeFeatureProvider));
    this.featuredRotatorMRCViewabilityTrackerProvider = DoubleCheck.provider(FeaturedRotatorMRCViewabilityTracker_Factory.create(this.featuredRotatorUtilsProvider, this.provideShortLivedExecutorServiceProvider, this.provideEventBusProvider, this.provideAdManagerAdsTrackerProvider, AdsTrackerEventFactory_Factory.create(), this.remoteSettingsProvider, fRAdImpressionDedupeFeatureProvider));
    // The click, selection and video trackers use SingleCheck, while the GroupM viewability,
    // impression and MRC viewability trackers use DoubleCheck. Under concurrent first access, the
    // SingleCheck trackers may be built more than once.
    this.featuredRotatorClickTrackerProvider = SingleCheck.provider(FeaturedRotatorClickTracker_Factory.create(this.featuredRotatorUtilsProvider, this.provideAdManagerAdsTrackerProvider, AdsTrackerEventFactory_Factory.create(), this.remoteSettingsProvider));
    // localTimeSourceProvider must be set before this line, because nothing in this method assigns
    // it.
    this.featuredRotatorSelectionTrackerProvider = SingleCheck.provider(FeaturedRotatorSelectionTracker_Factory.create(this.featuredRotatorUtilsProvider, this.localTimeSourceProvider, this.provideAdManagerAdsTrackerProvider, AdsTrackerEventFactory_Factory.create(), this.remoteSettingsProvider));
    // This handler provider is unscoped and must be set before
    // draperVideoMetricsTrackerHelperProvider on the next line.
    this.provideHandlerProvider = FTVModuleBase_ProvideHandlerFactory.create(ftvModuleParam);
    // This helper is unscoped, so every get() builds a new helper.
    // provideGetRequestFactoryProvider and provideLongLivedSerialExecutorServiceProvider must
    // already be set.
    this.draperVideoMetricsTrackerHelperProvider = DraperVideoMetricsTrackerHelper_Factory.create(this.provideGetRequestFactoryProvider, this.provideLongLivedSerialExecutorServiceProvider, this.provideHandlerProvider);
    this.featuredRotatorVideoMetricsTrackerProvider = SingleCheck.provider(FeaturedRotatorVideoMetricsTracker_Factory.create(this.featuredRotatorUtilsProvider, this.provideAdManagerAdsTrackerProvider, AdsTrackerEventFactory_Factory.create(), this.remoteSettingsProvider, this.draperVideoMetricsTrackerHelperProvider));
    // This provider is unscoped, so each consumer gets its own Metricalytics with a fresh
    // PerfEventFactory.
    this.metricalyticsProvider = Metricalytics_Factory.create(this.provideMetricsProvider, this.provideLogWrapperProvider, PerfEventFactory_Factory.create(), this.providesIsPerfStatsInstalledProvider);
    // This must follow all six tracker providers and metricalyticsProvider, because it reads them.
    // DoubleCheck gives one FeaturedRotatorMetricalytics, which the data refresher and the view
    // model both receive.
    this.featuredRotatorMetricalyticsProvider = DoubleCheck.provider(FeaturedRotatorMetricalytics_Factory.create(FeaturedRotatorAnalytics_Factory.create(), this.featuredRotatorGroupMViewabilityTrackerProvider, this.featuredRotatorImpressionTrackerProvider, this.featuredRotatorMRCViewabilityTrackerProvider, this.featuredRotatorClickTrackerProvider, this.featuredRotatorVideoMetricsTrackerProvider, this.metricalyticsProvider, this.frameworkUtilsProvider, this.provideEventBusProvider, this.contextualFeaturedRotatorFeatureProvider, this.frVideoStreamingFeatureProvider));
    // DoubleCheck gives one EntityMetadataRepository, which the featured rotator, grid and context
    // menu repositories below all share. It must precede those three lines.
    this.entityMetadataRepositoryProvider = DoubleCheck.provider(EntityMetadataRepository_Factory.create(this.provideServiceControllerProvider));
    this.featuredRotatorRepositoryProvider = DoubleCheck.provider(FeaturedRotatorRepository_Factory.create(this.entityMetadataRepositoryProvider, this.provideServiceControllerProvider));
    // The data refresher is unscoped, so each FeaturedRotatorViewModel built gets its own
    // refresher over the shared repository and metricalytics.
    this.featuredRotatorDataRefresherProvider = FeaturedRotatorDataRefresher_Factory.create(this.featuredRotatorRepositoryProvider, this.featuredRotatorMetricalyticsProvider, this.frameworkUtilsProvider, this.contextualFeaturedRotatorFeatureProvider, this.remoteSettingsProvider, burtonFeatureProvider);
    // This provider is unscoped, so each lookup through the view-model map builds a new
    // FeaturedRotatorViewModel. provideVideoPreviewEnabledObserverProvider,
    // provideImageLoaderProvider and provideFeaturedVideoCacheProvider must already be set.
    // The view model takes the FR action handler, whose click handler needs the MB proxy wired
    // below; its delegate is set there.
    this.featuredRotatorViewModelProvider = new DelegateFactory();
    // This provider is unscoped, so each GridViewModel receives a fresh GridRepository over the
    // shared entity metadata repository.
    this.gridRepositoryProvider = GridRepository_Factory.create(this.entityMetadataRepositoryProvider);
    this.contextMenuRepositoryProvider = DoubleCheck.provider(ContextMenuRepository_Factory.create(this.entityMetadataRepositoryProvider));
    this.gridViewModelProvider = GridViewModel_Factory.create(this.gridRepositoryProvider, this.providesDispatcherProvider, this.contextMenuRepositoryProvider);
    // The screen type and icon resource converters are created inline and are unscoped, so they
    // are not shared with any other consumer.
    this.navBarItemConverterProvider = NavBarItemConverter_Factory.create(ScreenTypeConverter_Factory.create(), IconResourceConverter_Factory.create());
    this.defaultNavBarProvider = DefaultNavBar_Factory.create(this.provideApplicationContextProvider);
    this.navBarConverterProvider = NavBarConverter_Factory.create(this.navBarItemConverterProvider, this.defaultNavBarProvider);
    // profileDataRepositoryProvider and provideResourceLoaderProvider must already be assigned.
    // navBarConverterProvider comes from the line just above.
    this.menuTabsRepositoryImplProvider = DoubleCheck.provider(MenuTabsRepositoryImpl_Factory.create(this.providesDispatcherProvider, this.provideServiceControllerProvider, this.navBarConverterProvider, this.profileDataRepositoryProvider, this.provideResourceLoaderProvider));
    this.navBarAnalyticsProvider = DoubleCheck.provider(NavBarAnalytics_Factory.create(this.provideAnalyticsProvider, this.provideMetricsProvider));
    // yacRowRepositoryProvider, isFirstBootCheckerProvider and provideSleepStateObservableProvider
    // are read here but not assigned in this method, so they must be set beforehand.
    this.navBarViewModelProvider = NavBarViewModel_Factory.create(this.provideCoroutineContextProvider, this.menuTabsRepositoryImplProvider, this.navBarAnalyticsProvider, this.yacRowRepositoryProvider, this.profileDataRepositoryProvider, this.fRFocusFeatureManagerProvider, this.contextualFeaturedRotatorFeatureProvider, this.isFirstBootCheckerProvider, this.frameworkUtilsProvider, this.provideAlexaClientProvider, this.provideEventBusProvider, this.provideSleepStateObservableProvider, this.provideMetricsProvider);
    this.findPageRepositoryProvider = DoubleCheck.provider(FindPageRepository_Factory.create(this.provideServiceControllerProvider));
    // This SingleCheck selector is separate from the unscoped selector factory above, even though
    // both take identical arguments. The find page view model uses this one.
    this.mBItemLaunchExecutorSelectorProvider = SingleCheck.provider(MBItemLaunchExecutorSelector_Factory.create(this.recommendationItemExecutorProvider, this.provideDirectiveNotificationManagerProvider, this.remoteSettingsProvider, this.provideNetworkMonitorInterfaceProvider, this.musicVideoPlayExecutorProvider, this.provideParentalControlsManagerProvider, this.provideAlexaClientProvider, this.provideMetricsProvider, this.provideServiceControllerProvider, this.providePlaybackManagerProvider, this.pVDEDetailsPageDeeplinkExperimentProvider, this.pVDEContinueWatchingExperimentProvider, this.pVDEAmazonOriginalsCWExperimentProvider, appTransitionManagerProvider));
    this.findPageViewModelProvider = FindPageViewModel_Factory.create(provideCoroutineContextProvider, this.providesRemoteVoiceIconHelperProvider, this.findPageRepositoryProvider, this.mBItemLaunchExecutorSelectorProvider, this.referenceItemExecutorHelperProvider, this.pvChannelDeeplinkFeatureProvider);
    this.homeUnavailableAnalyticsProvider = HomeUnavailableAnalytics_Factory.create(this.provideAnalyticsProvider, this.provideMetricsProvider);
    this.homeUnavailableViewModelProvider = HomeUnavailableViewModel_Factory.create(provideCoroutineContextProvider, this.yacRowRepositoryProvider, this.homeUnavailableAnalyticsProvider, this.provideMetricsProvider, this.homeUnavailableSharedPreferencesRepositoryJ2Provider);
    // This must be assigned before homeTabRepositoryProvider and mBProxyProvider, because both
    // read it.
    this.serviceControllerV2Provider = SingleCheck.provider(ServiceControllerV2_Factory.create(this.provideServiceControllerProvider, this.provideMetricsProvider, provideCoroutineContextProvider));
    this.homeTabRepositoryProvider = HomeTabRepository_Factory.create(this.serviceControllerV2Provider);
    this.homeTabViewModelProvider = HomeTabViewModel_Factory.create(this.providesDispatcherProvider, this.homeTabRepositoryProvider);
    // All six view-model providers must be assigned above this line. The 6 passed to builder
    // matches the six put calls, so adding a view model means adding a put and raising that count.
    // Each map value is a Provider, so a view model is built only when its class is looked up.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.builder(6).put(FeaturedRotatorViewModel.class, this.featuredRotatorViewModelProvider).put(GridViewModel.class, this.gridViewModelProvider).put(NavBarViewModel.class, this.navBarViewModelProvider).put(FindPageViewModel.class, this.findPageViewModelProvider).put(HomeUnavailableViewModel.class, this.homeUnavailableViewModelProvider).put(HomeTabViewModel.class, this.homeTabViewModelProvider).build();
    // This must follow the map it wraps. DoubleCheck gives a single ViewModelFactory for the
    // graph.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(this.mapOfClassOfAndProviderOfViewModelProvider));
    // provideTickerProvider must already be set. hintFetcherFactoryProvider below reads this
    // cache, so the cache must come first.
    this.hintFetcherCacheProvider = DoubleCheck.provider(HintFetcherCache_Factory.create(this.provideTickerProvider));
    this.alexaInteractionStateObserverKtProvider = DoubleCheck.provider(AlexaInteractionStateObserverKt_Factory.create(this.provideApplicationContextProvider));
    this.mBFeaturedRotatorDataSourceProvider = SingleCheck.provider(MBFeaturedRotatorDataSource_Factory.create(this.provideMediaBrowseItemDataSourceProvider));
    // cdaDataSourceProvider is not assigned in this method and must already be set.
    this.cdaItemDataSourceProvider = SingleCheck.provider(CdaItemDataSource_Factory.create(this.cdaDataSourceProvider));
    this.provideScreenAnalyticsTrackerProvider = AnalyticsModule_ProvideScreenAnalyticsTrackerFactory.create(analyticsModuleParam, this.provideAnalyticsProvider);
    this.provideAmazonNotificationManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideAmazonNotificationManagerFactory.create(ftvModuleParam));
    this.externalReferenceItemPlayExecutorProvider = DoubleCheck.provider(ExternalReferenceItemPlayExecutor_Factory.create(this.referenceItemExecutorHelperProvider));
    // This reads serviceControllerV2Provider, which is assigned above.
    this.mBProxyProvider = DoubleCheck.provider(MBProxy_Factory.create(this.serviceControllerV2Provider, provideMediaBrowseCacheContextProvider, providesUserIdentityManagerProvider, provideRequestContextManagerProvider, provideCoroutineContextProvider));
    this.userModeManagerProvider = DoubleCheck.provider(UserModeManager_Factory.create(this.provideNetworkMonitorInterfaceProvider, this.provideNonMemberModeProvider, provideCoroutineContextProvider));
    this.homeScreenFullLoadKickStartTaskProvider = HomeScreenFullLoadKickStartTask_Factory.create(this.provideEventBusProvider, this.provideMetricsProvider, this.applicationLevelEventDispatcherProvider, this.provideLogWrapperProvider, this.isFirstBootCheckerProvider);
    this.localeRepositoryProvider = LocaleRepository_Factory.create(this.provideApplicationContextProvider);
    this.actionButtonActionHandlerProvider = ActionButtonActionHandler_Factory.create(this.mBProxyProvider, this.provideActionButtonControllerProvider, this.provideMediaBrowseCacheContextProvider, provideCoroutineContextProvider);
    this.tileUtilsProvider = TileUtils_Factory.create(this.provideStyledTextProcessorProvider, this.provideMetricsProvider);
    this.clickActionHandlerProvider = ClickActionHandler_Factory.create(this.metricalyticsProvider, this.mBItemLaunchExecutorSelectorProvider, this.actionButtonActionHandlerProvider);
    this.fRActionHandlerProvider = FRActionHandler_Factory.create(this.clickActionHandlerProvider, this.featuredRotatorMetricalyticsProvider);
    this.burtonSoundPoolProvider = DoubleCheck.provider(BurtonSoundPool_Factory.create(this.provideApplicationProvider, this.remoteSettingsProvider, this.burtonFeatureProvider));
    this.provideAlexaHintViewInteractionChannelProvider = DoubleCheck.provider(FTVModule_ProvideAlexaHintViewInteractionChannelFactory.create());
    this.provideViewModelScopeProvider = FTVModule_ProvideViewModelScopeFactory.create(ftvModuleParam);
    this.provideChoreographerProvider = DoubleCheck.provider(FTVModule_ProvideChoreographerFactory.create(ftvModuleParam));
    this.provideFRVideoCacheManagerProvider = DoubleCheck.provider(FTVModule_ProvideFRVideoCacheManagerFactory.create(ftvModuleParam, FRVideoCacheManagerImpl_Factory.create()));
    DelegateFactory.setDelegate(this.featuredRotatorViewModelProvider, FeaturedRotatorViewModel_Factory.create(this.fRFocusFeatureManagerProvider, this.provideVideoPreviewEnabledObserverProvider, provideCoroutineContextProvider, this.fRAnimationConfigProvider, this.fRUiConstantsProvider, this.featuredRotatorMetricalyticsProvider, this.frameworkUtilsProvider, this.featuredRotatorDataRefresherProvider, this.provideImageLoaderProvider, this.provideFeaturedVideoCacheProvider, this.provideFRVideoCacheManagerProvider, this.provideMetricsProvider, this.fRActionHandlerProvider, this.remoteSettingsProvider, this.burtonSoundPoolProvider, this.burtonFeatureProvider, this.provideAlexaHintViewInteractionChannelProvider, this.provideViewModelScopeProvider, this.provideChoreographerProvider));
    // DoubleCheck runs the factory once, so the single NavigationController gets one
    // DestinationRepository.
    this.navigationControllerProvider = DoubleCheck.provider(NavigationController_Factory.create(this.providesDispatcherProvider, DestinationRepository_Factory.create(mBProxyProvider, profileDataRepositoryProvider, userModeManagerProvider, sleepStateRepositoryProvider, homeScreenFullLoadKickStartTaskProvider, provideCoroutineContextProvider, localeRepositoryProvider)));
    this.provideAivPlaybackReceiverHelperProvider = DoubleCheck.provider(FTVModuleBase_ProvideAivPlaybackReceiverHelperFactory.create(ftvModuleParam));
    this.provideTvBrowseAnalyticsTrackerProvider = AnalyticsModule_ProvideTvBrowseAnalyticsTrackerFactory.create(analyticsModuleParam, this.provideAnalyticsProvider);
    this.primaryViewingOptionActionControllerFactoryProvider = DoubleCheck.provider(PrimaryViewingOptionActionControllerFactory_Factory.create());
    // debouncerFactoryProvider, providePresentationConfigurationProvider,
    // newTimerAlphaFeatureProvider and fRAutoplayFeatureManagerProvider must already be set. This
    // line has to stay ahead of emptyBrowseDetailsDataProviderFactoryProvider.
    this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(this.provideAlexaClientProvider, this.provideShortLivedSerialExecutorServiceProvider, this.debouncerFactoryProvider, this.providePresentationConfigurationProvider, this.provideImageLoaderProvider, this.provideFeaturedVideoCacheProvider, this.newTimerAlphaFeatureProvider, this.provideDirectiveNotificationManagerProvider, this.remoteSettingsProvider, this.provideVizziniClientProvider, this.provideUiControllerManagerClientProvider, this.provideEventBusProvider, this.provideMetricsProvider, this.fRFocusFeatureManagerProvider, this.fRAutoplayFeatureManagerProvider, this.frameworkUtilsProvider, this.provideAlexaInteractingMonitorProvider));
    // provideApplicationProvider and provideAlexaHintServiceClientProvider must already be set.
    // This line has to stay ahead of emptyBrowseDetailsDataProviderFactoryProvider, which reads
    // it.
    this.hintFetcherFactoryProvider = SingleCheck.provider(HintFetcherFactory_Factory.create(this.provideApplicationProvider, this.provideMetricsProvider, this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.provideCoroutineContextProvider));
    // This reads launcherViewFactoryProvider, hintFetcherFactoryProvider and
    // primaryViewingOptionActionControllerFactoryProvider, so it must follow all three.
    this.emptyBrowseDetailsDataProviderFactoryProvider = SingleCheck.provider(EmptyBrowseDetailsDataProviderFactory_Factory.create(this.provideImageLoaderProvider, this.launcherViewFactoryProvider, this.hintFetcherFactoryProvider, this.provideMetricsProvider, this.remoteSettingsProvider, this.primaryViewingOptionActionControllerFactoryProvider));
    this.viewingOptionsScreenAnalyticsTrackerProvider = DoubleCheck.provider(ViewingOptionsScreenAnalyticsTracker_Factory.create(this.provideAnalyticsProvider, this.provideAnalyticElementProvider));
    this.provideBackgroundImageSceneFactoryProvider = DoubleCheck.provider(FTVModuleBase_ProvideBackgroundImageSceneFactoryFactory.create(ftvModuleParam));
    this.provideMbProviderLogoUrlDataSelectorFactoryProvider = DoubleCheck.provider(FTVModuleBase_ProvideMbProviderLogoUrlDataSelectorFactoryFactory.create(ftvModuleParam));
    this.provideSafeLoggableHelperProvider = DoubleCheck.provider(FTVModuleBase_ProvideSafeLoggableHelperFactory.create(ftvModuleParam));
    this.provideMbBackgroundImageDataSelectorFactoryProvider = DoubleCheck.provider(FTVModuleBase_ProvideMbBackgroundImageDataSelectorFactoryFactory.create(ftvModuleParam));
    // provideUserLocationManagerProvider must already be set. The podium client has to be assigned
    // before the session manager on the next line.
    this.providePodiumEngagementClientProvider = DoubleCheck.provider(FTVModuleBase_ProvidePodiumEngagementClientFactory.create(ftvModuleParam, this.provideApplicationContextProvider, this.provideUserLocationManagerProvider));
    // This reads providePodiumEngagementClientProvider, so it must stay after that line. Otherwise
    // the factory would capture a null provider.
    this.provideSessionManagerProvider = DoubleCheck.provider(FTVModuleBase_ProvideSessionManagerFactory.create(ftvModuleParam, this.provideApplicationContextProvider, this.providePodiumEngagementClientProvider));
  }

    /**
     * Fills the application's members in a fixed order. Almost every dependency is wrapped in
     * DoubleCheck.lazy, so nothing behind it is built until the application first calls get() on
     * that Lazy. After that, the same Lazy returns the same object. Only the values fetched with a
     * direct get() below are built during injection itself, so their construction cost and side
     * effects fall into application startup.
     */
    private BuellerApplication injectBuellerApplication(BuellerApplication instance) {
        BaseDaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
        BaseDaggerApplication_MembersInjector.injectVideoPreviewEnabledObserver(instance, DoubleCheck.lazy(provideVideoPreviewEnabledObserverProvider));
        BaseDaggerApplication_MembersInjector.injectMetrics(instance, DoubleCheck.lazy(provideMetricsProvider));
        BaseDaggerApplication_MembersInjector.injectServiceController(instance, DoubleCheck.lazy(provideServiceControllerProvider));
        BaseDaggerApplication_MembersInjector.injectEndpointConfig(instance, DoubleCheck.lazy(provideEndpointConfigProvider));
        BaseDaggerApplication_MembersInjector.injectRequestContextUtil(instance, DoubleCheck.lazy(requestContextUtilProvider));
        BaseDaggerApplication_MembersInjector.injectAivConnectorManager(instance, DoubleCheck.lazy(provideAivConnectorManagerProvider));
        BaseDaggerApplication_MembersInjector.injectParentalControlsManager(instance, DoubleCheck.lazy(provideParentalControlsManagerProvider));
        // The application's long-lived executor is the serial one. The parallel executor is a
        // separate provider and is handed out only through getLongLivedParallelExecutorService, so
        // swapping these two changes whether the application's background work runs one task at a
        // time.
        BaseDaggerApplication_MembersInjector.injectLongLivedExecutorService(instance, DoubleCheck.lazy(provideLongLivedSerialExecutorServiceProvider));
        BaseDaggerApplication_MembersInjector.injectDatabaseCleanupTask(instance, DoubleCheck.lazy(provideDatabaseCleanupTaskProvider));
        BaseDaggerApplication_MembersInjector.injectContinueWatchingDatabaseCleanupTask(instance, DoubleCheck.lazy(provideContinueWatchingDatabaseCleanupTaskProvider));
        BaseDaggerApplication_MembersInjector.injectNavMenuControllerLazy(instance, DoubleCheck.lazy(provideNavMenuControllerProvider));
        BaseDaggerApplication_MembersInjector.injectMemoryProfiler(instance, DoubleCheck.lazy(provideMemoryProfilerProvider));
        BaseDaggerApplication_MembersInjector.injectCdaControllerLazy(instance, DoubleCheck.lazy(provideCdaControllerProvider));
        BaseDaggerApplication_MembersInjector.injectGtiCache(instance, DoubleCheck.lazy(gTICacheProvider));
        // Fetched eagerly rather than lazily, so the LogWrapper already exists when injection
        // returns. Changing this to a Lazy moves its construction to first use.
        BaseDaggerApplication_MembersInjector.injectLogWrapper(instance, (LogWrapper) provideLogWrapperProvider.get());
        BaseDaggerApplication_MembersInjector.injectGtiToMBobjectFetchController(instance, DoubleCheck.lazy(provideGTIToMBobjectFetchControllerProvider));
        BaseDaggerApplication_MembersInjector.injectSessionIdHandler(instance, DoubleCheck.lazy(provideSessionIdHandlerProvider));
        BaseDaggerApplication_MembersInjector.injectApplicationLevelEventDispatcher(instance, DoubleCheck.lazy(applicationLevelEventDispatcherProvider));
        // Also fetched eagerly. The same observable provider feeds the three weblab feature
        // objects created further down.
        BaseDaggerApplication_MembersInjector.injectUserAccountVerifiedObservable(instance, (BuellerApplication.UserAccountVerifiedObservable) provideUserAccountVerifiedObservableProvider.get());
        BaseDaggerApplication_MembersInjector.injectMobileWeblabClientManager(instance, DoubleCheck.lazy(mobileWeblabClientManagerProvider));
        BaseDaggerApplication_MembersInjector.injectHomescreenPreloadingManager(instance, DoubleCheck.lazy(provideHomescreenPreloadingManagerProvider));
        BaseDaggerApplication_MembersInjector.injectCdaProducer(instance, DoubleCheck.lazy(provideCdaProducerProvider));
        BaseDaggerApplication_MembersInjector.injectUserIdentityManager(instance, DoubleCheck.lazy(providesUserIdentityManagerProvider));
        BaseDaggerApplication_MembersInjector.injectAivFlingListener(instance, DoubleCheck.lazy(aivFlingListenerProvider));
        BaseDaggerApplication_MembersInjector.injectUserNavigatedListener(instance, DoubleCheck.lazy(userNavigatedListenerProvider));
        BaseDaggerApplication_MembersInjector.injectUserLocationRetrievalTask(instance, DoubleCheck.lazy(userLocationRetrievalTaskProvider));
        BaseDaggerApplication_MembersInjector.injectAdultContentManagerWrapper(instance, DoubleCheck.lazy(adultContentManagerWrapperProvider));
        BaseDaggerApplication_MembersInjector.injectResourceMgr(instance, DoubleCheck.lazy(provideResourceMgrProvider));
        BaseDaggerApplication_MembersInjector.injectIsFarFieldDeviceWrapper(instance, DoubleCheck.lazy(providesIsFarFieldDeviceProvider));
        BaseDaggerApplication_MembersInjector.injectIsPerfStatsInstalledWrapper(instance, DoubleCheck.lazy(providesIsPerfStatsInstalledProvider));
        // The startup task collection is assembled right here, while injection runs, not deferred
        // like the Lazy members.
        BaseDaggerApplication_MembersInjector.injectStartupTasks(instance, getStartupTasks());
        // Fetched eagerly, like the DCM deprecation feature on the next line. Both are constructed
        // before injectBuellerApplication returns.
        BaseDaggerApplication_MembersInjector.injectHarmfulAppInfoFetcher(instance, (HarmfulAppInfoFetcher) provideHarmfulAppInfoFetcherProvider.get());
        BaseDaggerApplication_MembersInjector.injectDcmDeprecationFeature(instance, (DCMDeprecationFeature) dCMDeprecationFeatureProvider.get());
        BaseDaggerApplication_MembersInjector.injectAdManagerDeviceAttributesFeature(instance, DoubleCheck.lazy(adManagerDeviceAttributesFeatureProvider));
        BaseDaggerApplication_MembersInjector.injectL2CacheTrimmer(instance, DoubleCheck.lazy(provideL2CacheTrimmerProvider));
        BaseDaggerApplication_MembersInjector.injectSetRemoteSettings(instance, DoubleCheck.lazy(remoteSettingsProvider));
        BaseDaggerApplication_MembersInjector.injectWholeHomeAudioManager(instance, (WholeHomeAudioManager) wholeHomeAudioManagerProvider.get());
        return instance;
    }

    /**
     * Both receiver dependencies are resolved immediately with get(). Each inject call therefore
     * builds or reuses the event bus and cache context at that moment, before the receiver handles
     * anything.
     */
    private FBAReceiver injectFBAReceiver(FBAReceiver instance) {
        FBAReceiver_MembersInjector.injectSetEventBus(instance, (EventBus) provideEventBusProvider.get());
        FBAReceiver_MembersInjector.injectSetMediaBrowseCacheContext(instance, (MediaBrowseCacheContext) provideMediaBrowseCacheContextProvider.get());
        return instance;
    }

    @Override
    public ActionButtonController getActionButtonController() {
        return (ActionButtonController) provideActionButtonControllerProvider.get();
    }

    public AdManagerDeviceAttributesFeature getAdManagerDeviceAttributesFeature() {
        return (AdManagerDeviceAttributesFeature) adManagerDeviceAttributesFeatureProvider.get();
    }

    @Override
    public AivConnectorManager getAivConnectionManager() {
        return (AivConnectorManager) provideAivConnectorManagerProvider.get();
    }

    @Override
    public Analytics getAnalytics() {
        return (Analytics) provideAnalyticsProvider.get();
    }

    @Override
    public AutoPlaybackUtils getAutoPlaybackUtils() {
        return (AutoPlaybackUtils) autoPlaybackUtilsProvider.get();
    }

    @Override
    public BenefitIdToReferenceFetchController getBenefitIdToReferenceFetchController() {
        return (BenefitIdToReferenceFetchController) provideBenefitIdToReferenceFetchControllerProvider.get();
    }

    @Override
    public BuellerSettings getBuellerSettings() {
        return (BuellerSettings) providerBuellerSettingsProvider.get();
    }

    @Override
    public CardWidgetDao getCardWidgetDao() {
        return (CardWidgetDao) providesCardWidgetDaoProvider.get();
    }

    @Override
    public CdaBroadcastManager getCdaBroadcastManager() {
        return (CdaBroadcastManager) provideCdaBroadcastManagerProvider.get();
    }

    @Override
    public CdaController getCdaController() {
        return (CdaController) provideCdaControllerProvider.get();
    }

    @Override
    public ComradeManager getComradeManager() {
        return (ComradeManager) provideComradeManagerProvider.get();
    }

    @Override
    public ContentCachingManager getContentCache() {
        return (ContentCachingManager) provideContentCachingManagerProvider.get();
    }

    @Override
    public ComradePokeManager getComradePokeManager() {
        return (ComradePokeManager) provideComradePokeManagerProvider.get();
    }

    @Override
    public ContinueWatchingItemRepository getContinueWatchingItemRepository() {
        return ContinueWatchingItemRepository_Factory.newInstance((ContinueWatchingItemDatabase) provideContinueWatchingItemDatabaseProvider.get(), (IMetricsReporter) provideMetricsProvider.get());
    }

    @Override
    public CoroutineContextProvider getCoroutineContextProvider() {
        return provideCoroutineContextProvider.get();
    }

    public ContinueWatchingItemDatabase getContinueWatchingItemDatabase() {
        return (ContinueWatchingItemDatabase) provideContinueWatchingItemDatabaseProvider.get();
    }

    @Override
    public View.AccessibilityDelegate getCoverAccessibilityDelegate() {
        // The cover accessibility delegate is shared only if its provider is scoped. Attaching it
        // to several views relies on that provider's behaviour.
        return (View.AccessibilityDelegate) provideCoverAccessibilityDelegateProvider.get();
    }

    @Override
    public DataControllerFactory getDataControllerFactory() {
        return (DataControllerFactory) dataControllerFactoryProvider.get();
    }

    @Override
    public DebouncerFactory getDebouncerFactory() {
        return (DebouncerFactory) debouncerFactoryProvider.get();
    }

    @Override
    public DirectiveNotificationManager getDirectiveNotificationManager() {
        return (DirectiveNotificationManager) provideDirectiveNotificationManagerProvider.get();
    }

    public DispatcherProvider getDispatcherProvider() {
        return (DispatcherProvider) providesDispatcherProvider.get();
    }

    @Override
    public ResourceCachingSystem getFeaturedVideoCache() {
        return (ResourceCachingSystem) provideFeaturedVideoCacheProvider.get();
    }

    /**
     * Builds a new HarmfulAppChecker on every call, with no caching. Two calls give two checkers
     * that share whatever database instance the provider returns.
     */
    public HarmfulAppChecker getHarmfulAppChecker() {
        return new HarmfulAppChecker((LauncherPersistentDatabase) provideLauncherPersistentDatabaseProvider.get());
    }

    @Override
    public HttpRequestThreadPriorityFeature getHttpRequestThreadPriorityFeature() {
        return (HttpRequestThreadPriorityFeature) httpRequestThreadPriorityFeatureProvider.get();
    }

    @Override
    public IdsToRefListConverter getIdsToRefListConverter() {
        return (IdsToRefListConverter) provideIdsToRefListConverterProvider.get();
    }

    @Override
    public ImageLoader getImageLoader() {
        return (ImageLoader) provideImageLoaderProvider.get();
    }

    /**
     * Hands out the parallel executor, which is a different provider from the serial one injected
     * into the application.
     */
    @Override
    public ExecutorService getLongLivedParallelExecutorService() {
        return (ExecutorService) provideLongLivedExecutorServiceProvider.get();
    }

    @Override
    public MbDwellController getMbDwellController() {
        return (MbDwellController) provideDwellControllerProvider.get();
    }

    @Override
    public ServiceController getMediaBrowse() {
        return (ServiceController) provideServiceControllerProvider.get();
    }

    @Override
    public MBContext getMediaBrowseContext() {
        return (MBContext) providesMBContextProvider.get();
    }

    @Override
    public IMetricsReporter getMetrics() {
        return (IMetricsReporter) provideMetricsProvider.get();
    }

    public IDiebusMetricRecorder getMetricsService() {
        return (IDiebusMetricRecorder) provideMetricsServiceProvider.get();
    }

    @Override
    public OnboardDetailsPageToHintsFeature getOnboardDetailsPageToHintsFeature() {
        // A new feature object on each call. Callers that compare instances or store state in them
        // will not see the same object twice. The three collaborators come from their providers at
        // call time.
        return new OnboardDetailsPageToHintsFeature((AsyncWeblabTreatmentTaskFactory) asyncWeblabTreatmentTaskFactoryProvider.get(), (SleepIntentController.SleepStateObservable) provideSleepStateObservableProvider.get(), (BuellerApplication.UserAccountVerifiedObservable) provideUserAccountVerifiedObservableProvider.get());
    }

    @Override
    public OnboardPagesToHintsViewGatingFeature getOnboardPagesToHintsViewGatingFeature() {
        // Same construction as the details-page feature: a fresh object per call over the same
        // three provider-supplied collaborators.
        return new OnboardPagesToHintsViewGatingFeature((AsyncWeblabTreatmentTaskFactory) asyncWeblabTreatmentTaskFactoryProvider.get(), (SleepIntentController.SleepStateObservable) provideSleepStateObservableProvider.get(), (BuellerApplication.UserAccountVerifiedObservable) provideUserAccountVerifiedObservableProvider.get());
    }

    @Override
    public PresentationConfig getPresentationConfig() {
        return (PresentationConfig) providePresentationConfigurationProvider.get();
    }

    @Override
    public ProfileDataDao getProfileDataDao() {
        return (ProfileDataDao) providesProfileDataDaoProvider.get();
    }

    @Override
    public ProviderMetadataController getProviderMetadataController() {
        return (ProviderMetadataController) providesProviderMetadataControllerProvider.get();
    }

    @Override
    public RecentRefreshManager getRecentRefreshManager() {
        return (RecentRefreshManager) provideRecentRefreshManagerProvider.get();
    }

    @Override
    public ReferenceFetchController getReferenceFetchController() {
        return (ReferenceFetchController) provideReferenceFetchControllerProvider.get();
    }

    @Override
    public RemoteSettings getRemoteSettings() {
        return (RemoteSettings) remoteSettingsProvider.get();
    }

    @Override
    public SISIContextualAppLaunchFixFeature getSISIContextualAppLaunchFixFeature() {
        // Another per-call instance built from the weblab task factory, sleep state and
        // account-verified observables. Keep the argument order in step with the constructor.
        return new SISIContextualAppLaunchFixFeature((AsyncWeblabTreatmentTaskFactory) asyncWeblabTreatmentTaskFactoryProvider.get(), (SleepIntentController.SleepStateObservable) provideSleepStateObservableProvider.get(), (BuellerApplication.UserAccountVerifiedObservable) provideUserAccountVerifiedObservableProvider.get());
    }

    @Override
    public SaleController getSaleController() {
        return (SaleController) provideSaleControllerProvider.get();
    }

    @Override
    public Function getSaleRowObservableFactory() {
        // The sale row observable factory is typed only as a raw Guava Function. Its input and
        // output types are not checked at this boundary, so callers must cast the results
        // themselves.
        return (Function) provideSaleRowObservableFactoryProvider.get();
    }

    @Override
    public SceneNodeComponent.Builder getSceneNodeComponentBuilder() {
        // Returns a new subcomponent builder each time, so each caller configures and builds its
        // own SceneNodeComponent.
        return new SceneNodeComponentBuilder();
    }

    @Override
    public SearchController getSearchController() {
        return (SearchController) provideSearchControllerProvider.get();
    }

    public SearchResultsScreenUIStateBuilder getSearchResultScreenUIStateBuilder() {
        // Delegates to the module factory with fTVModule and three provider values fetched now.
        // Whether the builder is new per call is up to the module method, because nothing is
        // cached here.
        return FTVModuleBase_ProvideUSearchResultScreenUIStateBuilderFactory.provideUSearchResultScreenUIStateBuilder(fTVModule, (DirectiveNotificationManager) provideDirectiveNotificationManagerProvider.get(), (ISimClientDataExtractorSelector) provideISimClientDataExtractorSelectorProvider.get(), (UIControllerManagerClient) provideUiControllerManagerClientProvider.get());
    }

    @Override
    public SearchSuggestionController getSearchSuggestionController() {
        return (SearchSuggestionController) provideSearchSuggestionControllerProvider.get();
    }

    @Override
    public SmartlistManager getSmartlistManager() {
        return (SmartlistManager) provideSmartlistManagerProvider.get();
    }

    @Override
    public UserIdentityManager getUserIdentityManager() {
        return (UserIdentityManager) providesUserIdentityManagerProvider.get();
    }

    @Override
    public UserTipsManager getUserTipsManager() {
        return (UserTipsManager) provideUserTipsManagerProvider.get();
    }

    /**
     * Does nothing, so calling it leaves the receiver's fields as they were.
     */
    @Override
    public void inject(final AlexaApplicationAgentDataReceiver alexaApplicationAgentDataReceiver) {
    }

    public void inject(final BuellerApplication buellerApplication) {
        injectBuellerApplication(buellerApplication);
    }

    @Override
    public void inject(final FBAReceiver fbaReceiver) {
        injectFBAReceiver(fbaReceiver);
    }

    /**
     * Only a BuellerApplication may be passed here. Any other object fails with ClassCastException
     * before any member is set.
     */
    @Override
    public void inject(final Object o) {
        inject((BuellerApplication) o);
    }

    @Override
    public AtomicBoolean isFarFieldDevice() {
        return (AtomicBoolean) providesIsFarFieldDeviceProvider.get();
    }

    @Override
    public AtomicBoolean isPerfStatsInstalled() {
        return (AtomicBoolean) providesIsPerfStatsInstalledProvider.get();
    }

    /**
     * Has no state of its own. Every value comes from the outer component's providers, so two
     * PlayContentActivity injections share exactly what those providers share.
     */
    private final class PlayContentActivitySubcomponentImpl
        implements BuellerApplicationModule_PlayContentActivityInjector.PlayContentActivitySubcomponent {
        private PlayContentActivitySubcomponentImpl(final PlayContentActivity playContentActivity) {
        }

        private PlayContentActivity injectPlayContentActivity(final PlayContentActivity playContentActivity) {
            // Members are set in this order, and each get may build its object on first use, so
            // any construction side effect happens in this order too.
            PlayContentActivity_MembersInjector.injectSetComradeManager(playContentActivity, (ComradeManager) provideComradeManagerProvider.get());
            PlayContentActivity_MembersInjector.injectSetRemoteSettings(playContentActivity, (RemoteSettings) remoteSettingsProvider.get());
            PlayContentActivity_MembersInjector.injectSetMetrics(playContentActivity, (IMetricsReporter) provideMetricsProvider.get());
            return playContentActivity;
        }

        public void inject(final PlayContentActivity playContentActivity) {
            injectPlayContentActivity(playContentActivity);
        }

        /**
         * Casts before injecting. Passing an object of another type throws ClassCastException and
         * sets no members.
         */
        @Override
        public void inject(final Object o) {
            inject((PlayContentActivity) o);
        }
    }

    private final class PlayContentActivitySubcomponentFactory
        implements BuellerApplicationModule_PlayContentActivityInjector.PlayContentActivitySubcomponent.Factory {
        /**
         * Returns a new subcomponent on every call, so nothing cached inside one subcomponent is
         * shared between two activity instances.
         */
        public BuellerApplicationModule_PlayContentActivityInjector.PlayContentActivitySubcomponent create(final PlayContentActivity playContentActivity) {
            // A null activity fails here with NullPointerException, before a subcomponent is built
            // or any provider is read.
            Preconditions.checkNotNull(playContentActivity);
            return new PlayContentActivitySubcomponentImpl(playContentActivity);
        }

        @Override
        public AndroidInjector create(final Object o) {
            return create((PlayContentActivity) o);
        }
    }

    private final class FireChannelDeepLinkActivityDISubcomponentImpl
        implements BuellerApplicationModule_ContributeFireChannelDeepLinkActivity.FireChannelDeepLinkActivityDISubcomponent {
        private Provider provideAdsContextHelperProvider;

        private FireChannelDeepLinkActivityDISubcomponentImpl(final FireChannelDeepLinkActivityDI fireChannelDeepLinkActivityDI) {
            initialize(fireChannelDeepLinkActivityDI);
        }

        private NonMemberUtil getNonMemberUtil() {
            // Builds a new NonMemberUtil on every call. Only its three arguments come from the
            // outer providers, so any sharing happens through them.
            return new NonMemberUtil((MediaBrowseCacheContext) provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) provideItemUpdateManagerProvider.get(), (EventBus) provideEventBusProvider.get());
        }

        private void initialize(final FireChannelDeepLinkActivityDI fireChannelDeepLinkActivityDI) {
            // The AdsContextHelper is cached per subcomponent, in the same way as the retry
            // handler. Two deep-link activities each get their own instance rather than one helper
            // for the whole application.
            provideAdsContextHelperProvider = SingleCheck.provider(FTVModuleBase_ProvideAdsContextHelperFactory.create(fTVModule));
        }

        private FireChannelDeepLinkActivityDI injectFireChannelDeepLinkActivityDI(final FireChannelDeepLinkActivityDI fireChannelDeepLinkActivityDI) {
            // The NonMemberUtil setter belongs to SceneBasedActivityDI and the other setters
            // belong to FireChannelDeepLinkActivityDI. All of them are applied to the same
            // activity object.
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(fireChannelDeepLinkActivityDI, getNonMemberUtil());
            FireChannelDeepLinkActivityDI_MembersInjector.injectSetSessionManager(fireChannelDeepLinkActivityDI, (SessionManager) provideSessionManagerProvider.get());
            FireChannelDeepLinkActivityDI_MembersInjector.injectSetAdsContextHelper(fireChannelDeepLinkActivityDI, (AdsContextHelper) provideAdsContextHelperProvider.get());
            FireChannelDeepLinkActivityDI_MembersInjector.injectSetSceneflowTagSelector(fireChannelDeepLinkActivityDI, (SceneflowTagSelector) sceneflowTagSelectorProvider.get());
            return fireChannelDeepLinkActivityDI;
        }

        public void inject(final FireChannelDeepLinkActivityDI fireChannelDeepLinkActivityDI) {
            injectFireChannelDeepLinkActivityDI(fireChannelDeepLinkActivityDI);
        }

        @Override
        public void inject(final Object o) {
            inject((FireChannelDeepLinkActivityDI) o);
        }
    }

    private final class FireChannelDeepLinkActivityDISubcomponentFactory
        implements BuellerApplicationModule_ContributeFireChannelDeepLinkActivity.FireChannelDeepLinkActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeFireChannelDeepLinkActivity.FireChannelDeepLinkActivityDISubcomponent create(final FireChannelDeepLinkActivityDI fireChannelDeepLinkActivityDI) {
            Preconditions.checkNotNull(fireChannelDeepLinkActivityDI);
            return new FireChannelDeepLinkActivityDISubcomponentImpl(fireChannelDeepLinkActivityDI);
        }

        @Override
        public AndroidInjector create(final Object o) {
            return create((FireChannelDeepLinkActivityDI) o);
        }
    }

    private final class KenobiComradeCapabilitiesReceiverSubcomponentImpl
        implements BuellerApplicationModule_ContributesKenobiComradeCapabilitiesReceiver.KenobiComradeCapabilitiesReceiverSubcomponent {
        private KenobiComradeCapabilitiesReceiverSubcomponentImpl(final KenobiComradeCapabilitiesReceiver kenobiComradeCapabilitiesReceiver) {
        }

        private KenobiComradeCapabilitiesReceiver injectKenobiComradeCapabilitiesReceiver(final KenobiComradeCapabilitiesReceiver kenobiComradeCapabilitiesReceiver) {
            // The publisher is the only member set. The receiver gets whatever instance
            // provideCapabilityPublisherProvider returns.
            KenobiComradeCapabilitiesReceiver_MembersInjector.injectSetKenobiCapabilityPublisher(kenobiComradeCapabilitiesReceiver, (KenobiCapabilityPublisher) provideCapabilityPublisherProvider.get());
            return kenobiComradeCapabilitiesReceiver;
        }

        public void inject(final KenobiComradeCapabilitiesReceiver kenobiComradeCapabilitiesReceiver) {
            injectKenobiComradeCapabilitiesReceiver(kenobiComradeCapabilitiesReceiver);
        }

        @Override
        public void inject(final Object o) {
            inject((KenobiComradeCapabilitiesReceiver) o);
        }
    }

    private final class KenobiComradeCapabilitiesReceiverSubcomponentFactory
        implements BuellerApplicationModule_ContributesKenobiComradeCapabilitiesReceiver.KenobiComradeCapabilitiesReceiverSubcomponent.Factory {
        public BuellerApplicationModule_ContributesKenobiComradeCapabilitiesReceiver.KenobiComradeCapabilitiesReceiverSubcomponent create(final KenobiComradeCapabilitiesReceiver kenobiComradeCapabilitiesReceiver) {
            Preconditions.checkNotNull(kenobiComradeCapabilitiesReceiver);
            return new KenobiComradeCapabilitiesReceiverSubcomponentImpl(kenobiComradeCapabilitiesReceiver);
        }

        @Override
        public AndroidInjector create(final Object o) {
            return create((KenobiComradeCapabilitiesReceiver) o);
        }
    }

    private final class LiveTvCardContentProviderSubcomponentImpl
        implements BuellerApplicationModule_ContributesLiveTvCardContentProvider.LiveTvCardContentProviderSubcomponent {
        private LiveTvCardContentProviderSubcomponentImpl(final LiveTvCardContentProvider liveTvCardContentProvider) {
        }

        /**
         * Does nothing, so the provider's fields stay as they were after injection.
         */
        public void inject(final LiveTvCardContentProvider liveTvCardContentProvider) {
        }

        @Override
        public void inject(final Object o) {
            inject((LiveTvCardContentProvider) o);
        }
    }

    private final class LiveTvCardContentProviderSubcomponentFactory
        implements BuellerApplicationModule_ContributesLiveTvCardContentProvider.LiveTvCardContentProviderSubcomponent.Factory {
        public BuellerApplicationModule_ContributesLiveTvCardContentProvider.LiveTvCardContentProviderSubcomponent create(final LiveTvCardContentProvider liveTvCardContentProvider) {
            Preconditions.checkNotNull(liveTvCardContentProvider);
            return new LiveTvCardContentProviderSubcomponentImpl(liveTvCardContentProvider);
        }

        @Override
        public AndroidInjector create(final Object o) {
            return create((LiveTvCardContentProvider) o);
        }
    }

    private final class HomeUnavailableFragmentSubcomponentImpl
        implements BuellerApplicationModule_ContributesHomeUnavailableFragment.HomeUnavailableFragmentSubcomponent {
        private Provider homeUnavailableRetryHandlerProvider;

        private HomeUnavailableFragmentSubcomponentImpl(final HomeUnavailableFragment homeUnavailableFragment) {
            initialize(homeUnavailableFragment);
        }

        /**
         * Builds a new action handler on every call. The retry handler it receives is this
         * subcomponent's cached instance, and the application context comes straight from
         * fTVModule rather than through a provider.
         */
        private HomeUnavailableActionHandler getHomeUnavailableActionHandler() {
            return new HomeUnavailableActionHandler(FTVModuleBase_ProvideApplicationContextFactory.provideApplicationContext(fTVModule), getItemCardLaunchAppExecutorDI(), getHomeUnavailableAnalytics(), (HomeUnavailableRetryHandler) homeUnavailableRetryHandlerProvider.get(), (IMetricsReporter) provideMetricsProvider.get());
        }

        private ItemCardLaunchAppExecutorDI getItemCardLaunchAppExecutorDI() {
            // Builds a new executor each time the action handler is built, using the outer
            // parental controls and Alexa client providers.
            return new ItemCardLaunchAppExecutorDI((ParentalControlsManager) provideParentalControlsManagerProvider.get(), (AlexaClient) provideAlexaClientProvider.get(), (AppTransitionManager) appTransitionManagerProvider.get(), (ComradePokeManager) provideComradePokeManagerProvider.get());
        }

        private void initialize(final HomeUnavailableFragment homeUnavailableFragment) {
            // SingleCheck keeps the first handler it builds, but this field belongs to one
            // subcomponent, and every factory create call makes a new subcomponent. So each
            // HomeUnavailableFragment injection gets its own retry handler, shared only by that
            // fragment and its action handler.
            homeUnavailableRetryHandlerProvider = SingleCheck.provider(HomeUnavailableRetryHandler_Factory.create(remoteSettingsProvider, provideMetricsProvider, provideEventBusProvider, homeNotAvailableCodeTwoServersFeatureProvider, homeUnavailableSharedPreferencesRepositoryJ2Provider, homeUnavailableAnalyticsProvider));
        }

        private HomeUnavailableFragment injectHomeUnavailableFragment(final HomeUnavailableFragment homeUnavailableFragment) {
            HomeUnavailableFragment_MembersInjector.injectImageLoader(homeUnavailableFragment, (ImageLoader) provideImageLoaderProvider.get());
            HomeUnavailableFragment_MembersInjector.injectViewModelFactory(homeUnavailableFragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            HomeUnavailableFragment_MembersInjector.injectRemoteSettings(homeUnavailableFragment, (RemoteSettings) remoteSettingsProvider.get());
            // Building the action handler reads homeUnavailableRetryHandlerProvider, so the retry
            // handler is first created at this step, and the injectHomeUnavailableRetryHandler
            // call below receives the same object. Reordering these calls changes which call
            // creates it, not which object both members get.
            HomeUnavailableFragment_MembersInjector.injectViewCommmandHandler(homeUnavailableFragment, getHomeUnavailableActionHandler());
            // getHomeUnavailableAnalytics is called again here, separately from the call made
            // while building the action handler. Whether the fragment and the handler hold one
            // analytics object depends on that method.
            HomeUnavailableFragment_MembersInjector.injectHomeUnavailableAnalytics(homeUnavailableFragment, getHomeUnavailableAnalytics());
            HomeUnavailableFragment_MembersInjector.injectHomeUnavailableRetryHandler(homeUnavailableFragment, (HomeUnavailableRetryHandler) homeUnavailableRetryHandlerProvider.get());
            HomeUnavailableFragment_MembersInjector.injectMetrics(homeUnavailableFragment, (IMetricsReporter) provideMetricsProvider.get());
            HomeUnavailableFragment_MembersInjector.injectHnaTreatment(homeUnavailableFragment, (HomeNotAvailableCodeTwoServersFeature) homeNotAvailableCodeTwoServersFeatureProvider.get());
            return homeUnavailableFragment;
        }

        public void inject(final HomeUnavailableFragment homeUnavailableFragment) {
            injectHomeUnavailableFragment(homeUnavailableFragment);
        }

        @Override
        public void inject(final Object o) {
            inject((HomeUnavailableFragment) o);
        }

        private HomeUnavailableAnalytics getHomeUnavailableAnalytics() {
            return HomeUnavailableAnalytics_Factory.newInstance((Analytics) provideAnalyticsProvider.get(), (IMetricsReporter) provideMetricsProvider.get());
        }
    }

    private final class HomeUnavailableFragmentSubcomponentFactory
        implements BuellerApplicationModule_ContributesHomeUnavailableFragment.HomeUnavailableFragmentSubcomponent.Factory {
        public BuellerApplicationModule_ContributesHomeUnavailableFragment.HomeUnavailableFragmentSubcomponent create(final HomeUnavailableFragment homeUnavailableFragment) {
            Preconditions.checkNotNull(homeUnavailableFragment);
            return new HomeUnavailableFragmentSubcomponentImpl(homeUnavailableFragment);
        }

        @Override
        public AndroidInjector create(final Object o) {
            return create((HomeUnavailableFragment) o);
        }
    }

    private final class NavBarFragmentSubcomponentImpl
        implements BuellerApplicationModule_ContributesNavBarFragment.NavBarFragmentSubcomponent {
        private NavBarFragmentSubcomponentImpl(final NavBarFragment navBarFragment) {
        }

        private NavBarAnimationConfigProvider getNavBarAnimationConfigProvider() {
            // Builds a new config provider for each NavBarFragment injection, wrapping whatever
            // FRFocusFeatureManager the outer provider returns.
            return new NavBarAnimationConfigProvider((FRFocusFeatureManager) fRFocusFeatureManagerProvider.get());
        }

        private NavBarFragment injectNavBarFragment(final NavBarFragment navBarFragment) {
            NavBarFragment_MembersInjector.injectImageLoader(navBarFragment, (ImageLoader) provideImageLoaderProvider.get());
            NavBarFragment_MembersInjector.injectViewModelFactory(navBarFragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            NavBarFragment_MembersInjector.injectNavBarAnimationConfigProvider(navBarFragment, getNavBarAnimationConfigProvider());
            // The scroller has no binding, so each NavBarFragment gets a fresh NavBarScroller that
            // no other fragment shares.
            NavBarFragment_MembersInjector.injectNavBarScroller(navBarFragment, new NavBarScroller());
            return navBarFragment;
        }

        public void inject(final NavBarFragment navBarFragment) {
            injectNavBarFragment(navBarFragment);
        }

        @Override
        public void inject(final Object o) {
            inject((NavBarFragment) o);
        }
    }

    private final class NavBarFragmentSubcomponentFactory
        implements BuellerApplicationModule_ContributesNavBarFragment.NavBarFragmentSubcomponent.Factory {
        public BuellerApplicationModule_ContributesNavBarFragment.NavBarFragmentSubcomponent create(final NavBarFragment navBarFragment) {
            Preconditions.checkNotNull(navBarFragment);
            return new NavBarFragmentSubcomponentImpl(navBarFragment);
        }

        @Override
        public AndroidInjector create(final Object o) {
            return create((NavBarFragment) o);
        }
    }

    private final class FindPageFragmentSubcomponentImpl
        implements BuellerApplicationModule_ContributesFindPageFragment.FindPageFragmentSubcomponent {
        private FindPageFragmentSubcomponentImpl(final FindPageFragment findPageFragment) {
        }

        private FindPageMetricalytics getFindPageMetricalytics() {
            // Builds a new metricalytics object for each FindPageFragment injection. Only the
            // Analytics argument comes from an outer provider.
            return new FindPageMetricalytics(getScreenAnalyticsTracker(), (Analytics) provideAnalyticsProvider.get(), getMetricalytics());
        }

        private FindPageFragment injectFindPageFragment(final FindPageFragment findPageFragment) {
            FindPageFragment_MembersInjector.injectViewModelFactory(findPageFragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            FindPageFragment_MembersInjector.injectImageLoader(findPageFragment, (ImageLoader) provideImageLoaderProvider.get());
            FindPageFragment_MembersInjector.injectFindPageMetricalytics(findPageFragment, getFindPageMetricalytics());
            return findPageFragment;
        }

        public void inject(final FindPageFragment findPageFragment) {
            injectFindPageFragment(findPageFragment);
        }

        @Override
        public void inject(final Object o) {
            inject((FindPageFragment) o);
        }
    }

    private final class FindPageFragmentSubcomponentFactory
        implements BuellerApplicationModule_ContributesFindPageFragment.FindPageFragmentSubcomponent.Factory {
        public BuellerApplicationModule_ContributesFindPageFragment.FindPageFragmentSubcomponent create(final FindPageFragment findPageFragment) {
            Preconditions.checkNotNull(findPageFragment);
            return new FindPageFragmentSubcomponentImpl(findPageFragment);
        }

        @Override
        public AndroidInjector create(final Object o) {
            return create((FindPageFragment) o);
        }
    }

    private final class GridFragmentSubcomponentImpl
        implements BuellerApplicationModule_ContributesGridFragment.GridFragmentSubcomponent {
        private GridFragmentSubcomponentImpl(final GridFragment gridFragment) {
        }

        private GridFragment injectGridFragment(final GridFragment gridFragment) {
            // Only two members are set. The view model factory and image loader come from the
            // outer providers.
            GridFragment_MembersInjector.injectViewModelFactory(gridFragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            GridFragment_MembersInjector.injectImageLoader(gridFragment, (ImageLoader) provideImageLoaderProvider.get());
            GridFragment_MembersInjector.injectEventBus(gridFragment, (EventBus) provideEventBusProvider.get());
            GridFragment_MembersInjector.injectPvChannelDeeplinkFeature(gridFragment, (PvChannelDeeplinkFeature) pvChannelDeeplinkFeatureProvider.get());
            GridFragment_MembersInjector.injectLiveTvPreview(gridFragment, (LiveTvPreview) LiveTvPreview_Factory.create(remoteSettingsProvider, provideMetricsProvider).get());
            GridFragment_MembersInjector.injectCoroutineContextProvider(gridFragment, (CoroutineContextProvider) provideCoroutineContextProvider.get());
            GridFragment_MembersInjector.injectApplicationContext(gridFragment, (Context) provideApplicationContextProvider.get());
            GridFragment_MembersInjector.injectClickActionHandler(gridFragment, (ClickActionHandler) clickActionHandlerProvider.get());
            GridFragment_MembersInjector.injectSceneFlowTagSelector(gridFragment, (SceneflowTagSelector) sceneflowTagSelectorProvider.get());
            GridFragment_MembersInjector.injectReferenceItemExecutorHelper(gridFragment, (ReferenceItemExecutorHelper) referenceItemExecutorHelperProvider.get());
            GridFragment_MembersInjector.injectMbItemLaunchExecutorSelector(gridFragment, (MBItemLaunchExecutorSelector) mBItemLaunchExecutorSelectorProvider.get());
            GridFragment_MembersInjector.injectDirectiveNotificationManager(gridFragment, (DirectiveNotificationManager) provideDirectiveNotificationManagerProvider.get());
            GridFragment_MembersInjector.injectSimClientDataExtractorSelector(gridFragment, (ISimClientDataExtractorSelector) provideISimClientDataExtractorSelectorProvider.get());
            GridFragment_MembersInjector.injectContextMenuRepository(gridFragment, (ContextMenuRepository) contextMenuRepositoryProvider.get());
            GridFragment_MembersInjector.injectContextMenuMetrics(gridFragment, ContextMenuMetrics_Factory.newInstance((IMetricsReporter) provideMetricsProvider.get()));
            GridFragment_MembersInjector.injectContextMenuAnalytics(gridFragment, (ContextMenuAnalytics) provideContextMenuAnalyticsProvider.get());
            GridFragment_MembersInjector.injectVoiceBrowseAnalyticsTracker(gridFragment, (VoiceBrowseAnalyticsTracker) voiceBrowseAnalyticsTrackerProvider.get());
            return gridFragment;
        }

        public void inject(final GridFragment gridFragment) {
            injectGridFragment(gridFragment);
        }

        @Override
        public void inject(final Object o) {
            inject((GridFragment) o);
        }
    }

    private final class GridFragmentSubcomponentFactory
        implements BuellerApplicationModule_ContributesGridFragment.GridFragmentSubcomponent.Factory {
        public BuellerApplicationModule_ContributesGridFragment.GridFragmentSubcomponent create(final GridFragment gridFragment) {
            Preconditions.checkNotNull(gridFragment);
            return new GridFragmentSubcomponentImpl(gridFragment);
        }

        @Override
        public AndroidInjector create(final Object o) {
            return create((GridFragment) o);
        }
    }

    private final class SceneflowShimFragmentSubcomponentImpl
        implements BuellerApplicationModule_ContributesSceneflowShimFragment.SceneflowShimFragmentSubcomponent {

        private SceneflowShimFragmentSubcomponentImpl(final SceneflowShimFragment sceneflowShimFragment) {
        }

        private BrowseAreaVMPF getBrowseAreaVMPF() {
            return new BrowseAreaVMPF(new CommonBrowseAreaVMP());
        }

        /**
         * Not cached: every call constructs and injects a new LiveTvPreview, so each injected
         * fragment gets its own preview.
         */
        private LiveTvPreview getLiveTvPreview() {
            return injectLiveTvPreview(LiveTvPreview_Factory.newInstance((RemoteSettings) remoteSettingsProvider.get()));
        }

        @Override
        public void inject(SceneflowShimFragment fragment) {
            injectSceneflowShimFragment(fragment);
        }

        /**
         * The metrics reporter and feature manager are set only after the constructor returns, so
         * the LiveTvPreview constructor cannot rely on either of them.
         */
        private LiveTvPreview injectLiveTvPreview(LiveTvPreview preview) {
            LiveTvPreview_MembersInjector.injectSetMetricsReporter(preview, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            return preview;
        }

        /**
         * Dependencies are set in this order. The preview is built fresh inside this call, while
         * the navigation controller and image loader come from the shared graph providers.
         */
        private SceneflowShimFragment injectSceneflowShimFragment(SceneflowShimFragment fragment) {
            SceneflowShimFragment_MembersInjector.injectNavigationController(fragment, (NavigationController) navigationControllerProvider.get());
            SceneflowShimFragment_MembersInjector.injectImageLoader(fragment, (ImageLoader) provideImageLoaderProvider.get());
            SceneflowShimFragment_MembersInjector.injectLiveTvPreview(fragment, getLiveTvPreview());
            SceneflowShimFragment_MembersInjector.injectBrowseAreaVMPF(fragment, getBrowseAreaVMPF());
            SceneflowShimFragment_MembersInjector.injectCoroutineContextProvider(fragment, (CoroutineContextProvider) provideCoroutineContextProvider.get());
            return fragment;
        }
    }

    /**
     * Each create() call builds a new subcomponent, so state held in that subcomponent's own
     * providers belongs to one fragment instance.
     */
    private final class SceneflowShimFragmentSubcomponentFactory implements BuellerApplicationModule_ContributesSceneflowShimFragment.SceneflowShimFragmentSubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributesSceneflowShimFragment.SceneflowShimFragmentSubcomponent create(SceneflowShimFragment instance) {
            // A null fragment fails here with NullPointerException instead of later, inside
            // inject().
            Preconditions.checkNotNull(instance);
            return new SceneflowShimFragmentSubcomponentImpl(instance);
        }
    }

    private final class FeaturedRotatorFragmentSubcomponentFactory implements BuellerApplicationModule_ContributesFeaturedRotatorFragment.FeaturedRotatorFragmentSubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributesFeaturedRotatorFragment.FeaturedRotatorFragmentSubcomponent create(FeaturedRotatorFragment instance) {
            Preconditions.checkNotNull(instance);
            return new FeaturedRotatorFragmentSubcomponentImpl(instance);
        }
    }

    private final class DeeplinkLoadingScreenNodePresenterSubcomponentFactory implements BuellerApplicationModule_ContributesDeeplinkLoadingScreenNodePresenter.DeeplinkLoadingScreenNodePresenterSubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributesDeeplinkLoadingScreenNodePresenter.DeeplinkLoadingScreenNodePresenterSubcomponent create(DeeplinkLoadingScreenNodePresenter instance) {
            Preconditions.checkNotNull(instance);
            return new DeeplinkLoadingScreenNodePresenterSubcomponentImpl(instance);
        }
    }

    private final class RecentRowNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesRecentRowNodePresenter.RecentRowNodePresenterDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributesRecentRowNodePresenter.RecentRowNodePresenterDISubcomponent create(RecentRowNodePresenterDI instance) {
            Preconditions.checkNotNull(instance);
            return new RecentRowNodePresenterDISubcomponentImpl(instance);
        }
    }

    /**
     * The click and rotator action handlers are cached per subcomponent, so a second fragment
     * injected through another subcomponent gets different handler instances.
     */
    private final class FeaturedRotatorFragmentSubcomponentImpl implements BuellerApplicationModule_ContributesFeaturedRotatorFragment.FeaturedRotatorFragmentSubcomponent {
        private Provider fRActionHandlerProvider;
        private Provider clickActionHandlerProvider;

        private FeaturedRotatorFragmentSubcomponentImpl(FeaturedRotatorFragment fragment) {
            this.initialize(fragment);
        }

        private LiveTvPreview getLiveTvPreview() {
            return injectLiveTvPreview(LiveTvPreview_Factory.newInstance((RemoteSettings) remoteSettingsProvider.get()));
        }

        /**
         * The click handler provider must be assigned first. FRActionHandler_Factory.create
         * captures the provider reference it is given, and passing the field before this
         * assignment would hand it null.
         */
        private void initialize(FeaturedRotatorFragment fragment) {
            // SingleCheck keeps the first instance it builds and returns it on later get() calls.
            // Under concurrent first access it may build more than one instance.
            this.clickActionHandlerProvider = SingleCheck.provider(ClickActionHandler_Factory.create(metricalyticsProvider, mBItemLaunchExecutorSelectorProvider, actionButtonActionHandlerProvider));
            this.fRActionHandlerProvider = SingleCheck.provider(FRActionHandler_Factory.create(clickActionHandlerProvider, featuredRotatorMetricalyticsProvider));
        }

        @Override
        public void inject(FeaturedRotatorFragment fragment) {
            injectFeaturedRotatorFragment(fragment);
        }

        /**
         * Same steps as in the shim subcomponent: construct with RemoteSettings, then set the
         * reporter and feature manager. A change here must be mirrored there to keep both previews
         * configured alike.
         */
        private LiveTvPreview injectLiveTvPreview(LiveTvPreview preview) {
            LiveTvPreview_MembersInjector.injectSetMetricsReporter(preview, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            return preview;
        }

        /**
         * The fragment's action handler and its metricalytics both come from
         * featuredRotatorMetricalyticsProvider. Whether they share one instance depends on how
         * that provider is scoped.
         */
        private FeaturedRotatorFragment injectFeaturedRotatorFragment(FeaturedRotatorFragment fragment) {
            FeaturedRotatorFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            FeaturedRotatorFragment_MembersInjector.injectImageLoader(fragment, (ImageLoader) provideImageLoaderProvider.get());
            FeaturedRotatorFragment_MembersInjector.injectFrActionHandler(fragment, (FRActionHandler) fRActionHandlerProvider.get());
            FeaturedRotatorFragment_MembersInjector.injectFrMetricalytics(fragment, (FeaturedRotatorMetricalytics) featuredRotatorMetricalyticsProvider.get());
            FeaturedRotatorFragment_MembersInjector.injectLiveTvPreview(fragment, getLiveTvPreview());
            FeaturedRotatorFragment_MembersInjector.injectContextualFeaturedRotatorFeature(fragment, (ContextualFeaturedRotatorFeature) contextualFeaturedRotatorFeatureProvider.get());
            FeaturedRotatorFragment_MembersInjector.injectEventBus(fragment, (EventBus) provideEventBusProvider.get());
            return fragment;
        }
    }

    private final class DeeplinkLoadingScreenNodePresenterSubcomponentImpl implements BuellerApplicationModule_ContributesDeeplinkLoadingScreenNodePresenter.DeeplinkLoadingScreenNodePresenterSubcomponent {
        private DeeplinkLoadingScreenNodePresenterSubcomponentImpl(DeeplinkLoadingScreenNodePresenter presenter) {

        }

        // Nothing to inject into this presenter.
        @Override
        public void inject(DeeplinkLoadingScreenNodePresenter presenter) {
        }
    }

    /**
     * One instance per RecentRowNodePresenterDI injection. Only the analytics tracker is cached at
     * this level, and every other value comes from the outer graph or is built anew.
     */
    private final class RecentRowNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesRecentRowNodePresenter.RecentRowNodePresenterDISubcomponent {
        private Provider provideRecentsOverlayNodePresenterAnalyticsTrackerProvider;

        private RecentRowNodePresenterDISubcomponentImpl(RecentRowNodePresenterDI di) {
            this.initialize(di);
        }

        /**
         * Built per call and never cached, so each injection gets a listener factory bound to the
         * reporter at that moment.
         */
        private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
            return new LiveCardItemLoadListenerFactory((IMetricsReporter) provideMetricsProvider.get());
        }

        @Override
        public void inject(RecentRowNodePresenterDI di) {
            injectRecentRowNodePresenterDI(di);
        }

        private void initialize(RecentRowNodePresenterDI di) {
            // The tracker is cached for the life of this subcomponent and combines the screen
            // tracker with the analytics provider through fTVModule.
            this.provideRecentsOverlayNodePresenterAnalyticsTrackerProvider = SingleCheck.provider(FTVModuleBase_ProvideRecentsOverlayNodePresenterAnalyticsTrackerFactory.create(fTVModule, provideScreenAnalyticsTrackerProvider, provideAnalyticsProvider));
        }

        /**
         * Setter order follows the listing below. A setter that reads another injected field would
         * see only the fields set before it.
         */
        private RecentRowNodePresenterDI injectRecentRowNodePresenterDI(RecentRowNodePresenterDI di) {
            RecentRowNodePresenterDI_MembersInjector.injectSetRecentsOverlayNodePresenterAnalyticsTracker(di, (RecentsOverlayNodePresenterAnalyticsTracker) provideRecentsOverlayNodePresenterAnalyticsTrackerProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetCdaDataSource(di, (CdaDataSource) cdaDataSourceProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetRecommendationDataSource(di, (RecommendationDataSource) recommendationDataSourceProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetRecentMediaBrowseItemDataSource(di, (IDataSource) provideMediaBrowseItemDataSourceProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetNextUpConfig(di, (NextUpConfig) provideNextUpConfigProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetCdaController(di, (CdaController) provideCdaControllerProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetEventBus(di, (EventBus) provideEventBusProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(di, (LauncherViewFactory) launcherViewFactoryProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetLiveProgramStationDataSource(di, (IDataSource) liveProgramStationDataSourceProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetMbLaunchItemExecutor(di, (MBItemLaunchExecutorSelector) mBItemLaunchExecutorSelectorProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetMetricsReporter(di, (IMetricsReporter) provideMetricsProvider.get());
            // Obtained by calling the module directly, so each injection receives whatever the
            // module returns at that time. No provider caches it.
            RecentRowNodePresenterDI_MembersInjector.injectSetRecentChannelItem(di, FTVModuleBase_ProvideRecentChannelItemFactory.provideRecentChannelItem(fTVModule));
            RecentRowNodePresenterDI_MembersInjector.injectSetRemoteSettings(di, (RemoteSettings) remoteSettingsProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetRecentRefreshManager(di, (RecentRefreshManager) provideRecentRefreshManagerProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetCdaProducer(di, (CdaProducer) provideCdaProducerProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetLiveCardItemLoadListenerFactory(di, getLiveCardItemLoadListenerFactory());
            RecentRowNodePresenterDI_MembersInjector.injectSetRecentItemLoadMetricsListener(di, getRecentItemLoadMetricsListener());
            RecentRowNodePresenterDI_MembersInjector.injectSetAdultContentManager(di, (AdultContentManager) provideAdultContentManagerProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetIEndpointConfig(di, (IEndpointConfig) provideEndpointConfigProvider.get());
            // A new CdaRequestFactory is created on every injection rather than shared.
            RecentRowNodePresenterDI_MembersInjector.injectSetCdaRequestFactory(di, new CdaRequestFactory());
            RecentRowNodePresenterDI_MembersInjector.injectSetGTIToMBobjectFetchController(di, getGTIToMBobjectFetchController());
            // Taken directly from the media browse module on each injection, without a provider in
            // between.
            RecentRowNodePresenterDI_MembersInjector.injectSetMBSystem(di, MediaBrowsePublicModule_ProvideMBSystemFactory.provideMBSystem(mediaBrowsePublicModule));
            RecentRowNodePresenterDI_MembersInjector.injectSetGTICache(di, (GTICache) gTICacheProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetHarmfulAppChecker(di, getHarmfulAppChecker());
            RecentRowNodePresenterDI_MembersInjector.injectSetFindTabAlexaHintFeature(di, (FindTabAlexaHintFeature) findTabAlexaHintFeatureProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectMRemoteVoiceIconHelper(di, (RemoteVoiceIconHelper) providesRemoteVoiceIconHelperProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsFeature(di, (FindTabAlexaRotatingPromptsFeature) findTabAlexaRotatingPromptsFeatureProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsParentFeature(di, (FindTabAlexaRotatingPromptsParentFeature) findTabAlexaRotatingPromptsParentFeatureProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsPhaseOneFeature(di, (FindTabAlexaRotatingPromptsPhaseOneFeature) findTabAlexaRotatingPromptsPhaseOneFeatureProvider.get());
            RecentRowNodePresenterDI_MembersInjector.injectSetTileUtils(di, (TileUtils) tileUtilsProvider.get());
            return di;
        }
    }

    
    private final class OfflineHeaderNodePresenterSubcomponentImpl implements BuellerApplicationModule_ContributesOfflineHeaderNodePresenter.OfflineHeaderNodePresenterSubcomponent {
        private Provider provideLeakCanaryAppWatcherProvider;
        private Provider provideOfflinePageAnalyticsTrackerProvider;

        private OfflineHeaderNodePresenterSubcomponentImpl(OfflineHeaderNodePresenter presenter) {
            this.initialize(presenter);
        }

        private void initialize(OfflineHeaderNodePresenter presenter) {
            // Cached per subcomponent via SingleCheck. The first get() builds the watcher from
            // memoryModule.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
            this.provideOfflinePageAnalyticsTrackerProvider = SingleCheck.provider(FTVModuleBase_ProvideOfflinePageAnalyticsTrackerFactory.create(provideAnalyticsProvider));
        }

    
        @SuppressWarnings("unchecked")
        private OfflineHeaderNodePresenter injectOfflineHeaderNodePresenter(OfflineHeaderNodePresenter instance) {
            // Base-class members go in first, then the OfflineHeaderNodePresenter members.
            CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(instance, (XMLLoaderCollection) DaggerDependencies.this.provideXMLLoaderCollectionProvider.get());
            OfflineHeaderNodePresenter_MembersInjector.injectSetOfflinePageAnalyticsTracker(instance, (OfflinePageAnalyticsTracker) this.provideOfflinePageAnalyticsTrackerProvider.get());
            OfflineHeaderNodePresenter_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return instance;
        }

    
        public void inject(OfflineHeaderNodePresenter presenter) {
            injectOfflineHeaderNodePresenter(presenter);
        }
    }

    
    /**
     * Injects the MB background image presenter. Its leak watcher lives on this subcomponent
     * instance, not on the outer component.
     */
    private final class MBBackgroundImageNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter.MBBackgroundImageNodePresenterDISubcomponent {
        private Provider provideLeakCanaryAppWatcherProvider;

    
        private MBBackgroundImageNodePresenterDISubcomponentImpl(MBBackgroundImageNodePresenterDI di) {
            initialize(di);
        }

    
        @SuppressWarnings("unchecked")
        private InlineAdBackgroundImageRenderListener getInlineAdBackgroundImageRenderListener(
        ) {
            // A new listener and a new AdsTrackerEventFactory are built on every call. Only the
            // ads tracker and remote settings come from the shared outer providers.
            return new InlineAdBackgroundImageRenderListener((TrackAds) DaggerDependencies.this.provideAdManagerAdsTrackerProvider.get(), new AdsTrackerEventFactory(), (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
        }

    
        @SuppressWarnings("unchecked")
        private ReferenceItemBackgroundImageRenderListener getReferenceItemBackgroundImageRenderListener(
        ) {
            // Built the same way as the inline-ad listener, but as a separate object. The two
            // listeners share the tracker and settings and nothing else.
            return new ReferenceItemBackgroundImageRenderListener((TrackAds) DaggerDependencies.this.provideAdManagerAdsTrackerProvider.get(), new AdsTrackerEventFactory(), (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
        }

    
        @SuppressWarnings("unchecked")
        private void initialize(final MBBackgroundImageNodePresenterDI di) {
            // SingleCheck caches the first value it gets. Every get() on this subcomponent then
            // returns the same watcher, while a new subcomponent instance gets its own.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
    
        }

    
        @SuppressWarnings("unchecked")
        private MBBackgroundImageNodePresenterDI injectMBBackgroundImageNodePresenterDI(MBBackgroundImageNodePresenterDI instance) {
            // CloverleafNodePresenter setters run before the subclass setters. Keep base-class
            // members first if these lines are reordered.
            CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(instance, (XMLLoaderCollection) DaggerDependencies.this.provideXMLLoaderCollectionProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetFrameworkUtils(instance, (FrameworkUtils) DaggerDependencies.this.frameworkUtilsProvider.get());
            // This is the same watcher as in the base-class setter, because both reads use the
            // same SingleCheck provider. Changing one provider without the other would give the
            // two setters different objects.
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetBackgroundImageSceneFactory(instance, (Function) DaggerDependencies.this.provideBackgroundImageSceneFactoryProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetBackgroundImageDataProviderFactory(instance, (BackgroundImageDataProviderFactory) DaggerDependencies.this.provideBackgroundImageDataProviderFactoryProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetMbProviderLogoUrlDataSelectorFactory(instance, (MbProviderLogoUrlDataSelectorFactory) DaggerDependencies.this.provideMbProviderLogoUrlDataSelectorFactoryProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetMiniDetailVideoPlayerSelectorFactory(instance, (MiniDetailVideoPlayerSelectorFactory) DaggerDependencies.this.miniDetailVideoPlayerSelectorFactoryProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetDebouncerFactory(instance, (DebouncerFactory) DaggerDependencies.this.debouncerFactoryProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetGlobalSettings(instance, (GlobalSettings) DaggerDependencies.this.provideGlobalSettingsProvider.get());
            // A fresh tracker factory is created for each injected presenter, so presenters never
            // share one.
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetSafeLoggableHelper(instance, (SafeLoggableHelper) DaggerDependencies.this.provideSafeLoggableHelperProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetMbBackgroundImageDataSelectorFactory(instance, (MbBackgroundImageDataSelectorFactory) DaggerDependencies.this.provideMbBackgroundImageDataSelectorFactoryProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetPresentationConfiguration(instance, (PresentationConfig) DaggerDependencies.this.providePresentationConfigurationProvider.get());
            // getInlineAdBackgroundImageRenderListener builds a new instance here. Calling inject
            // twice on one presenter therefore replaces the listener with a different object.
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetMainLooperHandler(instance, (Handler) DaggerDependencies.this.provideMainLooperHandlerProvider.get());
            // This calls the module directly with no provider in between, so the module method
            // runs once per injection. Any reuse of the helper is up to the module.
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetVideoRatingRestrictionHelper(instance, FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(DaggerDependencies.this.fTVModule));
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetParentalControlsManager(instance, (ParentalControlsManager) DaggerDependencies.this.provideParentalControlsManagerProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
            return instance;
        }

    
        /**
         * The injected instance returned by the helper is dropped, because inject only fills the
         * fields of the object passed in.
         */
        public void inject(MBBackgroundImageNodePresenterDI di) {
            injectMBBackgroundImageNodePresenterDI(di);
        }

        /**
         * The cast throws ClassCastException if anything other than an
         * MBBackgroundImageNodePresenterDI is passed.
         */
        public void inject(Object obj) {
            DaggerDependencies.this.inject((MBBackgroundImageNodePresenterDI) obj);
        }
    }

    
    /**
     * Builds one subcomponent per presenter instance.
     */
    private final class OfflineHeaderNodePresenterSubcomponentFactory implements BuellerApplicationModule_ContributesOfflineHeaderNodePresenter.OfflineHeaderNodePresenterSubcomponent.Factory {
        public BuellerApplicationModule_ContributesOfflineHeaderNodePresenter.OfflineHeaderNodePresenterSubcomponent create(OfflineHeaderNodePresenter presenter) {
            // A null presenter throws NullPointerException here, before any subcomponent exists.
            Preconditions.checkNotNull(presenter);
            return new OfflineHeaderNodePresenterSubcomponentImpl(presenter);
        }
    }

    
    /**
     * Builds one subcomponent per presenter instance. A null argument fails in checkNotNull before
     * construction.
     */
    private final class BasicModeFragmentNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesBasicModeFragmentNodePresenterDI.BasicModeFragmentNodePresenterDISubcomponent.Factory {
        public BuellerApplicationModule_ContributesBasicModeFragmentNodePresenterDI.BasicModeFragmentNodePresenterDISubcomponent create(BasicModeFragmentNodePresenterDI di) {
            Preconditions.checkNotNull(di);
            return new BasicModeFragmentNodePresenterDISubcomponentImpl(di);
        }
    }

    
    /**
     * Holds its own leak watcher and offline page tracker, so presenters injected through
     * different instances do not share them.
     */
    private final class BasicModeFragmentNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesBasicModeFragmentNodePresenterDI.BasicModeFragmentNodePresenterDISubcomponent {
        private Provider provideLeakCanaryAppWatcherProvider;
    
        private Provider provideOfflinePageAnalyticsTrackerProvider;
    
        @SuppressWarnings("unchecked")
        private BasicModeFragmentNodePresenterDISubcomponentImpl(BasicModeFragmentNodePresenterDI di) {
            initialize(di);
        }
    
        @SuppressWarnings("unchecked")
        private void initialize(final BasicModeFragmentNodePresenterDI di) {
            // Each subcomponent instance caches its own watcher. The outer component does not
            // reuse it across subcomponents.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
            // The tracker is built from the shared analytics provider but cached per subcomponent.
            // Two subcomponents give two trackers over the same analytics source.
            this.provideOfflinePageAnalyticsTrackerProvider = SingleCheck.provider(FTVModuleBase_ProvideOfflinePageAnalyticsTrackerFactory.create(DaggerDependencies.this.provideAnalyticsProvider));
        }
    
        @SuppressWarnings("unchecked")
        private BasicModeFragmentNodePresenterDI injectBasicModeFragmentNodePresenterDI(BasicModeFragmentNodePresenterDI instance) {
            // The watcher goes in through the BasicModeFragmentNodePresenterDI setter only. No
            // CloverleafNodePresenter setters run for this type.
            BasicModeFragmentNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            BasicModeFragmentNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            BasicModeFragmentNodePresenterDI_MembersInjector.injectSetOfflinePageAnalyticsTracker(instance, (OfflinePageAnalyticsTracker) this.provideOfflinePageAnalyticsTrackerProvider.get());
            BasicModeFragmentNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            BasicModeFragmentNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            BasicModeFragmentNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return instance;
        }
    
        public void inject(BasicModeFragmentNodePresenterDI di) {
            injectBasicModeFragmentNodePresenterDI(di);
        }
    }

    
    /**
     * Builds one subcomponent per presenter instance. A null argument throws NullPointerException
     * in checkNotNull.
     */
    private final class GridRetryNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesGridRetryNodePresenterDI.GridRetryNodePresenterDISubcomponent.Factory {
        public BuellerApplicationModule_ContributesGridRetryNodePresenterDI.GridRetryNodePresenterDISubcomponent create(GridRetryNodePresenterDI di) {
            Preconditions.checkNotNull(di);
            return new GridRetryNodePresenterDISubcomponentImpl(di);
        }
    }

    
    /**
     * This subcomponent caches only the offline page tracker. Metrics and remote settings come
     * straight from the outer providers.
     */
    private final class GridRetryNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesGridRetryNodePresenterDI.GridRetryNodePresenterDISubcomponent {
        private Provider provideOfflinePageAnalyticsTrackerProvider;
    
        @SuppressWarnings("unchecked")
        private GridRetryNodePresenterDISubcomponentImpl(GridRetryNodePresenterDI di) {
            initialize(di);
        }
    
        @SuppressWarnings("unchecked")
        private void initialize(final GridRetryNodePresenterDI di) {
            // The first get() creates the tracker from the analytics provider, and later get()
            // calls on this instance return that same tracker.
            this.provideOfflinePageAnalyticsTrackerProvider = SingleCheck.provider(FTVModuleBase_ProvideOfflinePageAnalyticsTrackerFactory.create(DaggerDependencies.this.provideAnalyticsProvider));
    
        }
    
        @SuppressWarnings("unchecked")
        private GridRetryNodePresenterDI injectGridRetryNodePresenterDI(GridRetryNodePresenterDI instance) {
            GridRetryNodePresenterDI_MembersInjector.injectSetOfflinePageAnalyticsTracker(instance, (OfflinePageAnalyticsTracker) this.provideOfflinePageAnalyticsTrackerProvider.get());
            GridRetryNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            GridRetryNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return instance;
        }
    
        public void inject(GridRetryNodePresenterDI di) {
            injectGridRetryNodePresenterDI(di);
        }
    }

    
    /**
     * Builds one subcomponent per presenter instance. A null argument throws NullPointerException
     * in checkNotNull.
     */
    private final class OfflineNavNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesOfflineNavNodePresenterDI.OfflineNavNodePresenterDISubcomponent.Factory {
        public BuellerApplicationModule_ContributesOfflineNavNodePresenterDI.OfflineNavNodePresenterDISubcomponent create(OfflineNavNodePresenterDI di) {
            Preconditions.checkNotNull(di);
            return new OfflineNavNodePresenterDISubcomponentImpl(di);
        }
    }

    
    /**
     * Only two members are set here: the tracker cached on this instance, and the shared metrics
     * reporter.
     */
    private final class OfflineNavNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesOfflineNavNodePresenterDI.OfflineNavNodePresenterDISubcomponent {
        private Provider provideOfflinePageAnalyticsTrackerProvider;
    
        @SuppressWarnings("unchecked")
        private OfflineNavNodePresenterDISubcomponentImpl(OfflineNavNodePresenterDI di) {
            initialize(di);
        }
    
        @SuppressWarnings("unchecked")
        private void initialize(final OfflineNavNodePresenterDI di) {
            // This is cached per subcomponent, like the grid retry tracker, so the two presenter
            // types never share a tracker instance.
            this.provideOfflinePageAnalyticsTrackerProvider = SingleCheck.provider(FTVModuleBase_ProvideOfflinePageAnalyticsTrackerFactory.create(DaggerDependencies.this.provideAnalyticsProvider));
    
        }
    
        @SuppressWarnings("unchecked")
        private OfflineNavNodePresenterDI injectOfflineNavNodePresenterDI(OfflineNavNodePresenterDI instance) {
            OfflineNavNodePresenterDI_MembersInjector.injectSetOfflinePageAnalyticsTracker(instance, (OfflinePageAnalyticsTracker) this.provideOfflinePageAnalyticsTrackerProvider.get());
            OfflineNavNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            return instance;
        }
    
        public void inject(OfflineNavNodePresenterDI di) {
            injectOfflineNavNodePresenterDI(di);
        }
    }

    
    /**
     * Builds one subcomponent per activity instance. A null activity throws NullPointerException
     * in checkNotNull.
     */
    private final class FeatureFlagDebugActivitySubcomponentFactory implements BuellerApplicationModule_ContributesFeatureFlagDebugActivity.FeatureFlagDebugActivitySubcomponent.Factory {
        public BuellerApplicationModule_ContributesFeatureFlagDebugActivity.FeatureFlagDebugActivitySubcomponent create(FeatureFlagDebugActivity activity) {
            Preconditions.checkNotNull(activity);
            return new FeatureFlagDebugActivitySubcomponentImpl(activity);
        }
    }

    
    /**
     * Holds no providers of its own. Its only member comes from the outer component.
     */
    private final class FeatureFlagDebugActivitySubcomponentImpl implements BuellerApplicationModule_ContributesFeatureFlagDebugActivity.FeatureFlagDebugActivitySubcomponent {
        @SuppressWarnings("unchecked")
        private FeatureFlagDebugActivitySubcomponentImpl(FeatureFlagDebugActivity activity) {
    
        }
    
        @SuppressWarnings("unchecked")
        private FeatureFlagDebugActivity injectFeatureFlagDebugActivity(FeatureFlagDebugActivity instance) {
            // The weblab client manager is the single dependency of the debug activity, read from
            // the shared outer provider.
            FeatureFlagDebugActivity_MembersInjector.injectMMobileWeblabClientManager(instance, (MobileWeblabClientManager) DaggerDependencies.this.mobileWeblabClientManagerProvider.get());
            return instance;
        }
    
        public void inject(FeatureFlagDebugActivity activity) {
            injectFeatureFlagDebugActivity(activity);
        }
    }

    /**
     * Creates one subcomponent per presenter. There is no caching between calls.
     */
    private final class MBBackgroundImageNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter.MBBackgroundImageNodePresenterDISubcomponent.Factory {

        public BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter.MBBackgroundImageNodePresenterDISubcomponent create(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI) {
            // A null presenter fails here with NullPointerException instead of producing a
            // subcomponent that would fail later during injection.
            Preconditions.checkNotNull(mBBackgroundImageNodePresenterDI);
            return new MBBackgroundImageNodePresenterDISubcomponentImpl(mBBackgroundImageNodePresenterDI);
        }

        /**
         * Untyped AndroidInjector entry point. The cast throws ClassCastException for a presenter
         * of the wrong type, before the null check in the typed overload runs.
         */
        public AndroidInjector create(Object obj) {
            return create((MBBackgroundImageNodePresenterDI) obj);
        }
    }

    /**
     * Injects search-node presenters. Two language providers are owned here, and everything else
     * comes from the enclosing component.
     */
    private final class TextSearchNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesTextSearchNodePresenter.TextSearchNodePresenterDISubcomponent {
        private Provider provideDefaultLanguageEngineProvider;
        private Provider provideLanguageEngineFactoryProvider;

        /**
         * The presenter argument is passed to initialize but never read there. Both providers
         * depend only on the enclosing component's FTV module.
         */
        private TextSearchNodePresenterDISubcomponentImpl(TextSearchNodePresenterDI textSearchNodePresenterDI) {
            initialize(textSearchNodePresenterDI);
        }

        private void initialize(TextSearchNodePresenterDI textSearchNodePresenterDI) {
            // Both providers are fields of this subcomponent instance, and the factory builds a
            // new instance on every create call. SingleCheck therefore caches one language engine
            // factory and one default engine per injected presenter, not one for the whole
            // application.
            this.provideLanguageEngineFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideLanguageEngineFactoryFactory.create(DaggerDependencies.this.fTVModule));
            this.provideDefaultLanguageEngineProvider = SingleCheck.provider(FTVModuleBase_ProvideDefaultLanguageEngineFactory.create(DaggerDependencies.this.fTVModule));
        }

        /**
         * The enclosing component's provider fields are read here, at injection time. They must
         * already be assigned, or this throws NullPointerException. The setters run in a fixed
         * order, and the presenter is only fully populated after the last one.
         */
        private TextSearchNodePresenterDI injectTextSearchNodePresenterDI(TextSearchNodePresenterDI textSearchNodePresenterDI) {
            TextSearchNodePresenterDI_MembersInjector.injectSetEventBus(textSearchNodePresenterDI, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetProviderMetadataController(textSearchNodePresenterDI, (ProviderMetadataController) DaggerDependencies.this.providesProviderMetadataControllerProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetScreenAnalyticsTracker(textSearchNodePresenterDI, DaggerDependencies.this.getScreenAnalyticsTracker());
            TextSearchNodePresenterDI_MembersInjector.injectSetMetricsReporter(textSearchNodePresenterDI, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetResourceCachingSystem(textSearchNodePresenterDI, (ResourceCachingSystem) DaggerDependencies.this.provideFeaturedVideoCacheProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetRemoteSettings(textSearchNodePresenterDI, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetLanguageEngineFactory(textSearchNodePresenterDI, (Function) this.provideLanguageEngineFactoryProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetDefaultLanguageEngine(textSearchNodePresenterDI, (DefaultLanguageEngine) this.provideDefaultLanguageEngineProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetLogWrapper(textSearchNodePresenterDI, (LogWrapper) DaggerDependencies.this.provideLogWrapperProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetPresentationConfig(textSearchNodePresenterDI, (PresentationConfig) DaggerDependencies.this.providePresentationConfigurationProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectMRemoteVoiceIconHelper(textSearchNodePresenterDI, (RemoteVoiceIconHelper) DaggerDependencies.this.providesRemoteVoiceIconHelperProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(textSearchNodePresenterDI, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetDebouncerFactory(textSearchNodePresenterDI, (DebouncerFactory) DaggerDependencies.this.debouncerFactoryProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetPolishKeyboardSupportFeature(textSearchNodePresenterDI, (PolishKeyboardSupportFeature) DaggerDependencies.this.polishKeyboardSupportFeatureProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetSearchController(textSearchNodePresenterDI, (SearchController) DaggerDependencies.this.provideSearchControllerProvider.get());
            TextSearchNodePresenterDI_MembersInjector.injectSetServiceController(textSearchNodePresenterDI, (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
            return textSearchNodePresenterDI;
        }

        public void inject(TextSearchNodePresenterDI textSearchNodePresenterDI) {
            injectTextSearchNodePresenterDI(textSearchNodePresenterDI);
        }

        /**
         * Untyped entry point used through AndroidInjector. A wrong argument type fails at the
         * cast, and only the typed overload performs injection.
         */
        public void inject(Object obj) {
            inject((TextSearchNodePresenterDI) obj);
        }
    }

    /**
     * Each create call returns a new subcomponent with its own cached language providers.
     */
    private final class TextSearchNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesTextSearchNodePresenter.TextSearchNodePresenterDISubcomponent.Factory {

        public BuellerApplicationModule_ContributesTextSearchNodePresenter.TextSearchNodePresenterDISubcomponent create(TextSearchNodePresenterDI textSearchNodePresenterDI) {
            // Rejects a null presenter before any providers are built for it.
            Preconditions.checkNotNull(textSearchNodePresenterDI);
            return new TextSearchNodePresenterDISubcomponentImpl(textSearchNodePresenterDI);
        }

        /**
         * Same untyped bridge as above. A wrong type fails at the cast.
         */
        public AndroidInjector create(Object obj) {
            return create((TextSearchNodePresenterDI) obj);
        }
    }

    /**
     * Injects filmography grid presenters. It owns the context menu and action executor graph,
     * which is rebuilt for each subcomponent instance.
     */
    private final class FilmographyGridNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesFilmographyGridNodePresenterDI.FilmographyGridNodePresenterDISubcomponent {
        private Provider contextMenuMetricsProvider;
        private Provider filledAdMBObjectExecutorProvider;
        private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
        private Provider provideContextMenuPresenterSelectorFactoryProvider;
        private Provider provideLeakCanaryAppWatcherProvider;
        private Provider referenceItemShowAppDetailsExecutorProvider;
        private Provider showChannelGuideActionExecutorProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider videoItemActionsProvider;

        /**
         * Builds all per-presenter providers up front, so each new subcomponent repeats this setup
         * once.
         */
        private FilmographyGridNodePresenterDISubcomponentImpl(FilmographyGridNodePresenterDI filmographyGridNodePresenterDI) {
            initialize(filmographyGridNodePresenterDI);
        }

        /**
         * No caching here. Every call builds a new tracker from the current remote settings and
         * service controller, so each injection gets its own tracker instance.
         */
        private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
            return new UsedTriggerImpressionTracker((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(), (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
        }

        /**
         * Order matters here. Each provider must be assigned before a later factory captures it.
         * videoItemActionsProvider takes videoItemActionExecutorSelectorProvider, and the context
         * menu selector factory takes five of the fields set above it. Moving a line below its
         * user would pass null into that factory.
         */
        private void initialize(FilmographyGridNodePresenterDI filmographyGridNodePresenterDI) {
            // Cached per subcomponent instance. Each injected filmography presenter gets the
            // watcher its own subcomponent created, not one shared across presenters.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
            this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideCdaControllerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideContentCachingManagerProvider, DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.remoteSettingsProvider));
            this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(this.videoItemActionExecutorSelectorProvider, DaggerDependencies.this.provideSmartlistManagerProvider, DaggerDependencies.this.provideUserAccountManagerProvider));
            this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
            this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            // Not wrapped in SingleCheck, so every get() builds a new executor. The more-info
            // selector and anything downstream receive a fresh instance per request.
            this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(DaggerDependencies.this.provideNetworkMonitorInterfaceProvider);
            // The show-app-details executor factory is passed directly, without caching, so it is
            // also created anew on each get().
            this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), this.filledAdMBObjectExecutorProvider);
            // Unscoped like the executor above. Each get() constructs a new executor around the
            // shared metrics provider.
            this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(DaggerDependencies.this.provideMetricsProvider);
            // The selector factory holds providers rather than values. The dependencies are
            // resolved only when the selector factory calls get(), not when this line runs. The
            // single cached selector factory is reused for every get() on this subcomponent.
            this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(DaggerDependencies.this.fTVModule, this.videoItemActionsProvider, this.contextMenuMetricsProvider, DaggerDependencies.this.liveItemCardCacheProvider, this.showChannelGuideActionExecutorProvider, DaggerDependencies.this.provideContextMenuAnalyticsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), this.filledAdMBObjectMoreInfoExecutorSelectorProvider, this.referenceItemShowAppDetailsExecutorProvider, DaggerDependencies.this.provideVideoRatingRestrictionHelperProvider, DaggerDependencies.this.jarvisTwoFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, DaggerDependencies.this.remoteSettingsProvider));
        }

        /**
         * Every value is pulled from a provider at the moment of injection. Cached providers hand
         * back the same instance to each presenter, while the tracker and unscoped executors
         * differ per call.
         */
        private FilmographyGridNodePresenterDI injectFilmographyGridNodePresenterDI(FilmographyGridNodePresenterDI filmographyGridNodePresenterDI) {
            GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(filmographyGridNodePresenterDI, (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(filmographyGridNodePresenterDI, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(filmographyGridNodePresenterDI, DaggerDependencies.this.getFRAnimationConfigProvider());
            GridNodePresenterDI_MembersInjector.injectSetResourceLoader(filmographyGridNodePresenterDI, (ResourceLoader) DaggerDependencies.this.provideResourceLoaderProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPowerManager(filmographyGridNodePresenterDI, (PowerManager) DaggerDependencies.this.providesPowerManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetNotificationManager(filmographyGridNodePresenterDI, (NotificationManager) DaggerDependencies.this.provideNotificationManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(filmographyGridNodePresenterDI, (AccessibilityManager) DaggerDependencies.this.providesAccessibilityMangerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAppWatcher(filmographyGridNodePresenterDI, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(filmographyGridNodePresenterDI, (IEndpointConfig) DaggerDependencies.this.provideEndpointConfigProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAnalytics(filmographyGridNodePresenterDI, (Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(filmographyGridNodePresenterDI, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) this.provideContextMenuPresenterSelectorFactoryProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEventBus(filmographyGridNodePresenterDI, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(filmographyGridNodePresenterDI, (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(filmographyGridNodePresenterDI, (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(filmographyGridNodePresenterDI, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(filmographyGridNodePresenterDI, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetMetricsReporter(filmographyGridNodePresenterDI, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            // A fresh tracker per injection, in contrast to the cached providers used by the other
            // setters.
            GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(filmographyGridNodePresenterDI, getUsedTriggerImpressionTracker());
            GridNodePresenterDI_MembersInjector.injectSetServiceController(filmographyGridNodePresenterDI, (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(filmographyGridNodePresenterDI, (PlaybackManager) DaggerDependencies.this.providePlaybackManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(filmographyGridNodePresenterDI, (PVDEDetailsPageDeeplinkExperiment) DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(filmographyGridNodePresenterDI, (PVDEContinueWatchingExperiment) DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(filmographyGridNodePresenterDI, (PVDEAmazonOriginalsCWExperiment) DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(filmographyGridNodePresenterDI, (ExpandUiStatePublishingFeature) DaggerDependencies.this.expandUiStatePublishingFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetImageLoader(filmographyGridNodePresenterDI, (ImageLoader) provideImageLoaderProvider.get());
            return filmographyGridNodePresenterDI;
        }

        public void inject(FilmographyGridNodePresenterDI filmographyGridNodePresenterDI) {
            injectFilmographyGridNodePresenterDI(filmographyGridNodePresenterDI);
        }

        /**
         * Bridges the untyped AndroidInjector call to the typed overload. A wrong type throws
         * ClassCastException.
         */
    }

  private final class FilmographyGridNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesFilmographyGridNodePresenterDI.FilmographyGridNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributesFilmographyGridNodePresenterDI.FilmographyGridNodePresenterDISubcomponent create(FilmographyGridNodePresenterDI instance) {
      // A null presenter fails here with a NullPointerException, before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new FilmographyGridNodePresenterDISubcomponentImpl(instance);
    }
  }

  private final class MediaBrowseSingleListNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesMediaBrowseSingleListNodePresenterDI.MediaBrowseSingleListNodePresenterDISubcomponent.Factory {

    @Override
    public BuellerApplicationModule_ContributesMediaBrowseSingleListNodePresenterDI.MediaBrowseSingleListNodePresenterDISubcomponent create(MediaBrowseSingleListNodePresenterDI instance) {
      Preconditions.checkNotNull(instance);
      // Every subcomponent gets its own PlaybackSelectorModule. The executor selector it provides
      // is therefore per presenter, not app-wide.
      return new MediaBrowseSingleListNodePresenterDISubcomponentImpl(new PlaybackSelectorModule(), instance);
    }
  }

  // One instance is created per create() call. The SingleCheck providers assigned in initialize()
  // therefore cache values for that one presenter only.
  private final class MediaBrowseSingleListNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesMediaBrowseSingleListNodePresenterDI.MediaBrowseSingleListNodePresenterDISubcomponent {
    private Provider provideLeakCanaryAppWatcherProvider;

    private Provider videoItemActionsProvider;

    private Provider videoItemActionExecutorSelectorProvider;

    private Provider contextMenuMetricsProvider;

    private Provider showChannelGuideActionExecutorProvider;

    private Provider filledAdMBObjectExecutorProvider;

    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;

    private Provider referenceItemShowAppDetailsExecutorProvider;

    private Provider provideContextMenuPresenterSelectorFactoryProvider;

    private Provider provideMBItemLaunchExecutorSelectorProvider;

    /**
     * initialize() runs in the constructor, so every provider field is set before inject() can
     * read it.
     */
    private MediaBrowseSingleListNodePresenterDISubcomponentImpl(PlaybackSelectorModule playbackSelectorModuleParam, MediaBrowseSingleListNodePresenterDI instance) {

      initialize(playbackSelectorModuleParam, instance);

    }

    /**
     * Builds a new tracker on every call. Injection calls it once, so each presenter gets its own
     * tracker over the shared settings and service controller.
     */
    private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
      return new UsedTriggerImpressionTracker((RemoteSettings) remoteSettingsProvider.get(), (ServiceController) provideServiceControllerProvider.get());
    }

    /**
     * Assignment order matters because each factory create() captures the provider references as
     * they are at that moment. A provider that is still null when passed in leaves the consumer
     * holding null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PlaybackSelectorModule playbackSelectorModuleParam, final MediaBrowseSingleListNodePresenterDI instance) {
      // SingleCheck caches the first value it gets and takes no lock. Concurrent first calls may
      // each build an instance, but later calls return a cached one.
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
      // Must be assigned before the next line, which passes this provider into VideoItemActions.
      this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideAlexaClientProvider, provideCdaControllerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideContentCachingManagerProvider, DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.remoteSettingsProvider));
      // Must come before provideContextMenuPresenterSelectorFactoryProvider, which takes this
      // provider as an argument.
      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider, DaggerDependencies.this.provideSmartlistManagerProvider, DaggerDependencies.this.provideUserAccountManagerProvider));
      this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
      this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
      // Not wrapped in SingleCheck, so every get() builds a new executor. Must be assigned before
      // the selector on the next line captures it.
      this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(DaggerDependencies.this.provideNetworkMonitorInterfaceProvider);
      // Also unscoped. Each selector gets a new show-app-details executor and a new filled-ad
      // executor.
      this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);
      // Unscoped, so a new executor is built per get(). Must precede the context menu factory
      // below.
      this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(DaggerDependencies.this.provideMetricsProvider);
      // Relies on videoItemActionsProvider, contextMenuMetricsProvider,
      // showChannelGuideActionExecutorProvider, filledAdMBObjectMoreInfoExecutorSelectorProvider
      // and referenceItemShowAppDetailsExecutorProvider already being set above.
      this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(fTVModule, videoItemActionsProvider, contextMenuMetricsProvider, liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, DaggerDependencies.this.provideContextMenuAnalyticsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, DaggerDependencies.this.provideVideoRatingRestrictionHelperProvider, DaggerDependencies.this.jarvisTwoFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, DaggerDependencies.this.remoteSettingsProvider));
      // The module instance passed here is the per-subcomponent one from the constructor. The
      // cached selector is therefore scoped to this presenter.
      this.provideMBItemLaunchExecutorSelectorProvider = SingleCheck.provider(PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory.create(playbackSelectorModuleParam, recommendationItemExecutorProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, musicVideoPlayExecutorProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideServiceControllerProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider, DaggerDependencies.this.pVDEContinueWatchingExperimentProvider, DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider, appTransitionManagerProvider));
    }

    /**
     * Returns the same instance it was given, after setting its fields.
     */
    private MediaBrowseSingleListNodePresenterDI injectMediaBrowseSingleListNodePresenterDI(
        MediaBrowseSingleListNodePresenterDI instance) {
      // GridNodePresenterDI setters run first, then the MediaBrowseSingleListNodePresenterDI ones.
      // Each setter takes a fresh get(), so outer bindings follow their own scoping, while
      // subcomponent ones (app watcher, context menu factory, launch selector) are cached per
      // presenter. The presenter is mutated in place.
      GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, (ContextualHintsFeature) contextualHintsFeatureProvider.get());GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance, (ISimClientDataExtractorSelector) provideISimClientDataExtractorSelectorProvider.get());GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance, DaggerDependencies.this.getFRAnimationConfigProvider());GridNodePresenterDI_MembersInjector.injectSetResourceLoader(instance, (ResourceLoader) provideResourceLoaderProvider.get());GridNodePresenterDI_MembersInjector.injectSetPowerManager(instance, (PowerManager) providesPowerManagerProvider.get());GridNodePresenterDI_MembersInjector.injectSetNotificationManager(instance, (NotificationManager) provideNotificationManagerProvider.get());GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(instance, (AccessibilityManager) providesAccessibilityMangerProvider.get());GridNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, (IEndpointConfig) provideEndpointConfigProvider.get());GridNodePresenterDI_MembersInjector.injectSetAnalytics(instance, (Analytics) provideAnalyticsProvider.get());GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) provideContextMenuPresenterSelectorFactoryProvider.get());GridNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) provideEventBusProvider.get());GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, (SISIFarFieldFeatureUtil) sISIFarFieldFeatureUtilProvider.get());GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, (SISINearFieldFeatureUtil) sISINearFieldFeatureUtilProvider.get());GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, (Wcap2RefreshFeature) wcap2RefreshFeatureProvider.get());GridNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) provideMetricsProvider.get());GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(instance, getUsedTriggerImpressionTracker());GridNodePresenterDI_MembersInjector.injectSetServiceController(instance, (ServiceController) provideServiceControllerProvider.get());GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, (PlaybackManager) providePlaybackManagerProvider.get());GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(instance, (PVDEDetailsPageDeeplinkExperiment) pVDEDetailsPageDeeplinkExperimentProvider.get());GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(instance, (PVDEContinueWatchingExperiment) pVDEContinueWatchingExperimentProvider.get());GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, (PVDEAmazonOriginalsCWExperiment) pVDEAmazonOriginalsCWExperimentProvider.get());GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(instance, (ExpandUiStatePublishingFeature) expandUiStatePublishingFeatureProvider.get());MediaBrowseSingleListNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(instance, (MBItemLaunchExecutorSelector) provideMBItemLaunchExecutorSelectorProvider.get());MediaBrowseSingleListNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper2(instance, (ReferenceItemExecutorHelper) referenceItemExecutorHelperProvider.get());MediaBrowseSingleListNodePresenterDI_MembersInjector.injectSetMusicVideoPlayExecutor(instance, DaggerDependencies.this.getMusicVideoPlayExecutor());MediaBrowseSingleListNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());MediaBrowseSingleListNodePresenterDI_MembersInjector.injectSetPlutoCategoryFeature(instance, (PlutoCategoryFeature) plutoCategoryFeatureProvider.get());MediaBrowseSingleListNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(instance, (PvChannelDeeplinkFeature) pvChannelDeeplinkFeatureProvider.get());
      return instance;
    }

    @Override
    public void inject(MediaBrowseSingleListNodePresenterDI instance) {
      // The returned instance is ignored because injection writes into the presenter passed in.
      injectMediaBrowseSingleListNodePresenterDI(instance);
    }
  }

  // Same null check as the other factories. The impl holds no state of its own.
  private final class PillsNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributePillsNodePresenterDI.PillsNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributePillsNodePresenterDI.PillsNodePresenterDISubcomponent create(PillsNodePresenterDI instance) {
      Preconditions.checkNotNull(instance);
      return new PillsNodePresenterDISubcomponentImpl(instance);
    }
  }

  // Keeps no provider fields. Every dependency is read from the outer providers at injection time,
  // so nothing is cached per presenter here.
  private final class PillsNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributePillsNodePresenterDI.PillsNodePresenterDISubcomponent {
    /**
     * The presenter passed at creation is not stored. Injection uses the one handed to inject().
     */
    private PillsNodePresenterDISubcomponentImpl(PillsNodePresenterDI instance) {
    }

    /**
     * Wraps the shared Analytics in a new PillRowAnalytics on each call, which means once per
     * injection.
     */
    private PillRowAnalytics getPillRowAnalytics() {
      return new PillRowAnalytics((Analytics) provideAnalyticsProvider.get());
    }

    private PillsNodePresenterDI injectPillsNodePresenterDI(PillsNodePresenterDI instance) {
      // Setters run in a fixed order. Every value except PillRowAnalytics comes from an outer
      // provider, so each has whatever sharing that provider gives.
      PillsNodePresenterDI_MembersInjector.injectSetDataControllerFactory(instance, (DataControllerFactory) dataControllerFactoryProvider.get());PillsNodePresenterDI_MembersInjector.injectSetServiceController(instance, (ServiceController) provideServiceControllerProvider.get());PillsNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) provideEventBusProvider.get());PillsNodePresenterDI_MembersInjector.injectSetPillRowAnalytics(instance, getPillRowAnalytics());PillsNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
      PillsNodePresenterDI_MembersInjector.injectSetServiceController(instance, (ServiceController) provideServiceControllerProvider.get());
      PillsNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) provideEventBusProvider.get());
      PillsNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
      return instance;
    }

    @Override
    public void inject(PillsNodePresenterDI instance) {
      injectPillsNodePresenterDI(instance);
    }
  }

  private final class VideoDetailsGridNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesVideoDetailsGridNodePresenterDI.VideoDetailsGridNodePresenterDISubcomponent {
    private Provider provideLeakCanaryAppWatcherProvider;
    private Provider videoItemActionExecutorSelectorProvider;
    private Provider videoItemActionsProvider;
    private Provider contextMenuMetricsProvider;
    private Provider showChannelGuideActionExecutorProvider;
    private Provider filledAdMBObjectExecutorProvider;
    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
    private Provider referenceItemShowAppDetailsExecutorProvider;
    private Provider provideContextMenuPresenterSelectorFactoryProvider;
    private Provider recentMediaBrowseItemDataSourceProvider;
    private Provider liveCardItemLoadListenerFactoryProvider;
    private Provider settingsGlobalWrapperProvider;
    private Provider channelPresenterSelectorFactoryProvider;
    private Provider provideRowListAdapterFactoryProvider;

    private VideoDetailsGridNodePresenterDISubcomponentImpl(VideoDetailsGridNodePresenterDI di) {
      initialize(di);

    }

    /**
     * Builds a new tracker on every call, reading the root component's providers at call time.
     * Nothing here caches the result.
     */
    private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
      return new UsedTriggerImpressionTracker((RemoteSettings) remoteSettingsProvider.get(), (ServiceController) provideServiceControllerProvider.get());
    }

    /**
     * Order matters here: each factory's create() keeps the Provider it is given. A field used
     * below must be assigned above its use, or the later factory keeps a null provider and fails
     * on its first get(). For example, videoItemActionsProvider needs
     * videoItemActionExecutorSelectorProvider, and the context-menu selector needs five fields
     * assigned before it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final VideoDetailsGridNodePresenterDI di) {
      // SingleCheck caches the first instance for the life of this subcomponent. It does not lock,
      // so two threads asking for the first time at once may each build one. Fields not wrapped in
      // it hand out a new instance on every get().
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));

      // The media-browse item data source provider is passed twice because two constructor
      // parameters take the same binding. They get the same provider, not two separate bindings.
      this.videoItemActionExecutorSelectorProvider =
          SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, remoteSettingsProvider));

      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider, provideSmartlistManagerProvider, provideUserAccountManagerProvider));

      this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(provideMetricsProvider));

      this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());

      // This provider is not wrapped, so every get() builds a new executor. The selector below
      // uses this one provider, not a single shared instance.
      this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(provideNetworkMonitorInterfaceProvider);

      // The show-app-details factory is created inline with no inputs. It is unscoped, so each
      // request gets a fresh executor.
      this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);

      this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(provideMetricsProvider);

      // This must come after every provider it lists that is set in this method: video item
      // actions, context menu metrics, channel guide executor, more-info selector and
      // reference-item executor.
      this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(fTVModule, videoItemActionsProvider, contextMenuMetricsProvider, liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, provideContextMenuAnalyticsProvider, provideNetworkMonitorInterfaceProvider, providePlaybackManagerProvider, provideCdaProducerProvider, provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, provideVideoRatingRestrictionHelperProvider, jarvisTwoFeatureProvider, yacRowRepositoryProvider, remoteSettingsProvider));

      this.recentMediaBrowseItemDataSourceProvider = SingleCheck.provider(RecentMediaBrowseItemDataSource_Factory.create(provideServiceControllerProvider));

      this.liveCardItemLoadListenerFactoryProvider = LiveCardItemLoadListenerFactory_Factory.create(provideMetricsProvider);

      this.settingsGlobalWrapperProvider = SettingsGlobalWrapper_Factory.create(provideApplicationContextProvider);

      // This must come after the recent data source, live card listener and settings wrapper
      // providers set above. Changing the argument list means changing the order of that factory's
      // parameters to match.
      this.channelPresenterSelectorFactoryProvider = SingleCheck.provider(ChannelPresenterSelectorFactory_Factory.create(recentMediaBrowseItemDataSourceProvider, cdaDataSourceProvider, cdaObservableDataSourceProvider, liveProgramStationDataSourceProvider, recommendationDataSourceProvider, provideNextUpConfigProvider, onNowSelectedItemManagerFactoryProvider, launcherViewFactoryProvider, provideCdaControllerProvider, provideCoverAccessibilityDelegateProvider, provideEndpointConfigProvider, provideEventBusProvider, dataControllerFactoryProvider, provideCdaProducerProvider, remoteSettingsProvider, liveCardItemLoadListenerFactoryProvider, recentItemLoadMetricsListenerProvider, provideAdultContentManagerProvider, provideMetricsProvider, CdaRequestFactory_Factory.create(), provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, harmfulAppCheckerProvider, settingsGlobalWrapperProvider, findTabAlexaHintFeatureProvider, providesRemoteVoiceIconHelperProvider, findTabAlexaRotatingPromptsFeatureProvider, findTabAlexaRotatingPromptsParentFeatureProvider, findTabAlexaRotatingPromptsPhaseOneFeatureProvider, recentlyUsedAppsChannelFeatureProvider, dynamicallyUpdateContinueWatchingRowFeatureProvider, yacRowRepositoryProvider, provideCoroutineContextProvider, tileUtilsProvider));

      this.provideRowListAdapterFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideRowListAdapterFactoryFactory.create(fTVModule));
    }

        /**
         * The same object is handed to the grid, far-field grid and video-details injectors in
         * that order, so it must be assignable to each of their target types. Every get() here
         * runs at injection time, so whatever a provider returns is what the presenter keeps.
         */
        private VideoDetailsGridNodePresenterDI injectVideoDetailsGridNodePresenterDI(VideoDetailsGridNodePresenterDI di) {
            GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(di, (ContextualHintsFeature) contextualHintsFeatureProvider.get());
            // The same selector provider is injected again below through the far-field setter.
            // Whether both setters receive one instance depends on how that provider is scoped.
            GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(di, (ISimClientDataExtractorSelector) provideISimClientDataExtractorSelectorProvider.get());
            // This passes the result of getFRAnimationConfigProvider() as it is, while the
            // neighbouring setters receive values fetched with get().
            GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(di, getFRAnimationConfigProvider());
            GridNodePresenterDI_MembersInjector.injectSetResourceLoader(di, (ResourceLoader) provideResourceLoaderProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPowerManager(di, (PowerManager) providesPowerManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetNotificationManager(di, (NotificationManager) provideNotificationManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(di, (AccessibilityManager) providesAccessibilityMangerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAppWatcher(di, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(di, (IEndpointConfig) provideEndpointConfigProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAnalytics(di, (Analytics) provideAnalyticsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(di, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) provideContextMenuPresenterSelectorFactoryProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEventBus(di, (EventBus) provideEventBusProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(di, (SISIFarFieldFeatureUtil) sISIFarFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(di, (SISINearFieldFeatureUtil) sISINearFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(di, (Wcap2RefreshFeature) wcap2RefreshFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(di, (RemoteSettings) remoteSettingsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(di, getUsedTriggerImpressionTracker());
            GridNodePresenterDI_MembersInjector.injectSetServiceController(di, (ServiceController) provideServiceControllerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(di, (PlaybackManager) providePlaybackManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(di, (PVDEDetailsPageDeeplinkExperiment) pVDEDetailsPageDeeplinkExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(di, (PVDEContinueWatchingExperiment) pVDEContinueWatchingExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(di, (PVDEAmazonOriginalsCWExperiment) pVDEAmazonOriginalsCWExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(di, (ExpandUiStatePublishingFeature) expandUiStatePublishingFeatureProvider.get());
            // Far-field members are set only after all grid members, so any setter that depends on
            // an earlier field sees it already populated.
            FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(di, (FarFieldNavScreenHelper) farFieldNavScreenHelperProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(di, (ISimClientDataExtractorSelector) provideISimClientDataExtractorSelectorProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(di, (SISIOffScreenLaunchFeature) sISIOffScreenLaunchFeatureProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(di, (LauncherViewFactory) DaggerDependencies.this.launcherViewFactoryProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(di, getVoiceBrowseAnalyticsTracker());
            // Video-details members come last and rely on the grid and far-field fields already
            // being set.
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(di, (ReferenceItemExecutorHelper) referenceItemExecutorHelperProvider.get());
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetFarfieldListViewFeature(di, (FarfieldListViewFeature) farfieldListViewFeatureProvider.get());
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetMbItemDataSource(di, (MediaBrowseItemDataSource) provideMediaBrowseItemDataSourceProvider.get());
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetChannelPresenterSelectorFactory(di, (ChannelPresenterSelectorFactory) channelPresenterSelectorFactoryProvider.get());
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetDataControllerFactory(di, (DataControllerFactory) dataControllerFactoryProvider.get());
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetItemSelectorFactory(di, getMBItemLaunchExecutorSelectorFactory());
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetRowListAdapterFactory(di, (Function) provideRowListAdapterFactoryProvider.get());
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(di, (IMetricsReporter) provideMetricsProvider.get());
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(di, (PvChannelDeeplinkFeature) pvChannelDeeplinkFeatureProvider.get());
            // Returns the argument itself, not a copy, so callers can chain on the injected
            // instance.
            return di;
        }

        public void inject(VideoDetailsGridNodePresenterDI di) {
            injectVideoDetailsGridNodePresenterDI(di);
        }

        /**
         * Untyped entry point used by the injector framework. Passing anything other than a
         * VideoDetailsGridNodePresenterDI throws ClassCastException.
         */
        @Override
        public void inject(Object instance) {
            inject((VideoDetailsGridNodePresenterDI) instance);
        }

      private FRAnimationConfigProvider getFRAnimationConfigProvider() {
          return new FRAnimationConfigProvider((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(), (FRFocusFeatureManager) DaggerDependencies.this.fRFocusFeatureManagerProvider.get(), (JarvisTwoFeature) DaggerDependencies.this.jarvisTwoFeatureProvider.get(), (FrVideoStreamingFeature) DaggerDependencies.this.frVideoStreamingFeatureProvider.get());
      }

      private MBItemLaunchExecutorSelectorFactory getMBItemLaunchExecutorSelectorFactory() {
          return new MBItemLaunchExecutorSelectorFactory((RecommendationItemExecutor) recommendationItemExecutorProvider.get(), (DirectiveNotificationManager) provideDirectiveNotificationManagerProvider.get(), (RemoteSettings) remoteSettingsProvider.get(), (NetworkMonitor) provideNetworkMonitorInterfaceProvider.get(), DoubleCheck.lazy(musicVideoPlayExecutorProvider), (ParentalControlsManager) provideParentalControlsManagerProvider.get(), (AlexaClient) provideAlexaClientProvider.get(), (IMetricsReporter) provideMetricsProvider.get(), (ServiceController) provideServiceControllerProvider.get(), (PlaybackManager) providePlaybackManagerProvider.get(), (PVDEDetailsPageDeeplinkExperiment) pVDEDetailsPageDeeplinkExperimentProvider.get(), (PVDEContinueWatchingExperiment) pVDEContinueWatchingExperimentProvider.get(), (PVDEAmazonOriginalsCWExperiment) pVDEAmazonOriginalsCWExperimentProvider.get(), (AppTransitionManager) appTransitionManagerProvider.get());
      }
  }

  private final class NotAiringDialogFragmentDISubcomponentFactory implements BuellerApplicationModule_ContributesNotAiringDialogFragmentDI.NotAiringDialogFragmentDISubcomponent.Factory {
    /**
     * A null fragment fails here with NullPointerException, before any subcomponent is built.
     */
    @Override
    public BuellerApplicationModule_ContributesNotAiringDialogFragmentDI.NotAiringDialogFragmentDISubcomponent create(
        NotAiringDialogFragmentDI di) {
      Preconditions.checkNotNull(di);
      return new NotAiringDialogFragmentDISubcomponentImpl(di);
    }
  }

  private final class NotAiringDialogFragmentDISubcomponentImpl implements BuellerApplicationModule_ContributesNotAiringDialogFragmentDI.NotAiringDialogFragmentDISubcomponent {
    private NotAiringDialogFragmentDISubcomponentImpl(NotAiringDialogFragmentDI di) {

    }

    @Override
    public void inject(NotAiringDialogFragmentDI di) {

    }
  }

  private final class VideoActionDialogFragmentDISubcomponentFactory implements BuellerApplicationModule_ContributesVideoActionDialogFragment.VideoActionDialogFragmentDISubcomponent.Factory {
    /**
     * A null fragment fails here with NullPointerException. Each create() returns a new
     * subcomponent with its own SingleCheck caches, so those four objects are not shared between
     * dialogs.
     */
    @Override
    public BuellerApplicationModule_ContributesVideoActionDialogFragment.VideoActionDialogFragmentDISubcomponent create(
        VideoActionDialogFragmentDI di) {
      Preconditions.checkNotNull(di);
      return new VideoActionDialogFragmentDISubcomponentImpl(di);
    }
  }

  /**
   * Provides the dialog fragment's setter-injected members. Four bindings are owned here; the rest
   * come from the root component.
   */
  private final class VideoActionDialogFragmentDISubcomponentImpl implements BuellerApplicationModule_ContributesVideoActionDialogFragment.VideoActionDialogFragmentDISubcomponent {
    private Provider provideMwtwPresenterFactoryProvider;

    private Provider provideVideoActionDialogViewHolderFactoryProvider;

    private Provider provideVideoActionContextFactoryProvider;

    private Provider farFieldItemSimClientDataExtractorSelectorProvider;

    @SuppressWarnings("unchecked")
    private VideoActionDialogFragmentDISubcomponentImpl(VideoActionDialogFragmentDI di) {
      initialize(di);

    }

    /**
     * None of these factories depend on each other, so their order is free. Each must be set
     * before inject() runs, or member injection hits a null provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final VideoActionDialogFragmentDI di) {
      this.provideMwtwPresenterFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideMwtwPresenterFactoryFactory.create(fTVModule));

      this.provideVideoActionDialogViewHolderFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideVideoActionDialogViewHolderFactoryFactory.create(fTVModule));

      this.provideVideoActionContextFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideVideoActionContextFactoryFactory.create(fTVModule));

      this.farFieldItemSimClientDataExtractorSelectorProvider = SingleCheck.provider(FarFieldItemSimClientDataExtractorSelector_Factory.create(provideApplicationContextProvider));
    }

    @Override
    public void inject(VideoActionDialogFragmentDI di) {
      injectVideoActionDialogFragmentDI(di);
    }

    /**
     * The providers are raw types, so get() returns Object and each cast checks the binding's
     * type. A binding of the wrong type fails here with ClassCastException, at injection time
     * rather than at build time. The same instance that was passed in is returned.
     */
    private VideoActionDialogFragmentDI injectVideoActionDialogFragmentDI(VideoActionDialogFragmentDI instance) {
      // Each get() below runs on every inject call. Unwrapped providers give each injected
      // fragment a fresh object, while SingleCheck-backed ones give the same object every time.
      VideoActionDialogFragmentDI_MembersInjector.injectSetPlaybackManager(instance, (PlaybackManager) providePlaybackManagerProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetForceSyncManager(instance, (IMBForceSyncManager) mBForceSyncManagerProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetViewingOptionsScreenAnalyticsTracker(instance, (ViewingOptionsScreenAnalyticsTracker) viewingOptionsScreenAnalyticsTrackerProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetMwtwPresenterFactory(instance, (MwtwPresenterFactory) provideMwtwPresenterFactoryProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetVideoActionDialogViewHolderFactory(instance, (VideoActionDialogViewHolderFactory) provideVideoActionDialogViewHolderFactoryProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetVideoActionContextFactory(instance, (VideoActionContextFactory) provideVideoActionContextFactoryProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetImageLoader(instance, (ImageLoader) provideImageLoaderProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetAccidentalPurchasesFeature(instance, (AccidentalPurchasesFeature) accidentalPurchasesFeatureProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetCdaProducer(instance, (CdaProducer) provideCdaProducerProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetVizziniClient(instance, (VizziniClient) provideVizziniClientProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetUiControllerManagerClient(instance, (UIControllerManagerClient) provideUiControllerManagerClientProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetDirectiveNotificationManager(instance, (DirectiveNotificationManager) provideDirectiveNotificationManagerProvider.get());
      // This selector is cached per subcomponent, so a second inject on the same subcomponent
      // receives the same selector.
      VideoActionDialogFragmentDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, (FarFieldItemSimClientDataExtractorSelector) farFieldItemSimClientDataExtractorSelectorProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, (SISIFarFieldFeatureUtil) sISIFarFieldFeatureUtilProvider.get());
      return instance;
    }

  }

    /**
     * Builds one subcomponent per presenter instance. Nothing is shared or reused between calls.
     */
    private final class VideoDetailsGridNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesVideoDetailsGridNodePresenterDI.VideoDetailsGridNodePresenterDISubcomponent.Factory {
        public BuellerApplicationModule_ContributesVideoDetailsGridNodePresenterDI.VideoDetailsGridNodePresenterDISubcomponent create(VideoDetailsGridNodePresenterDI di) {
            // A null presenter fails here with a NullPointerException, before any subcomponent is
            // built.
            Preconditions.checkNotNull(di);
            return new VideoDetailsGridNodePresenterDISubcomponentImpl(di);
        }

        /**
         * Untyped overload. The cast throws ClassCastException for a presenter of another type.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return create((VideoDetailsGridNodePresenterDI) instance);
        }
    }

    /**
     * Per-instance injector for CloverleafPersonDetailsNodePresenterDI.
     */
    private final class CloverleafPersonDetailsNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeCloverleafPersonDetailsNodePresenterDI.CloverleafPersonDetailsNodePresenterDISubcomponent {
        private Provider provideLeakCanaryAppWatcherProvider;

        private CloverleafPersonDetailsNodePresenterDISubcomponentImpl(CloverleafPersonDetailsNodePresenterDI di) {
            initialize(di);
        }

        /**
         * The warning is suppressed because the factories are assigned to raw Provider fields.
         */
        @SuppressWarnings("unchecked")
        private void initialize(CloverleafPersonDetailsNodePresenterDI di) {
            // SingleCheck caches the first watcher returned for this subcomponent only. Under
            // concurrent first access the underlying factory may run more than once.
            provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
        }

        /**
         * Cloverleaf base members are set before the person-details members, mirroring the more
         * general to more specific order used above.
         */
        private CloverleafPersonDetailsNodePresenterDI injectCloverleafPersonDetailsNodePresenterDI(CloverleafPersonDetailsNodePresenterDI di) {
            CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(di, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
            CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(di, (XMLLoaderCollection) provideXMLLoaderCollectionProvider.get());
            CloverleafPersonDetailsNodePresenterDI_MembersInjector.injectSetHintFetcherFactory(di, (IHintFetcherFactory) hintFetcherFactoryProvider.get());
            CloverleafPersonDetailsNodePresenterDI_MembersInjector.injectSetPrimaryViewingOptionActionControllerFactory(di, (PrimaryViewingOptionActionControllerFactory) primaryViewingOptionActionControllerFactoryProvider.get());
            CloverleafPersonDetailsNodePresenterDI_MembersInjector.injectSetMetricsReporter(di, (IMetricsReporter) provideMetricsProvider.get());
            CloverleafPersonDetailsNodePresenterDI_MembersInjector.injectSetRemoteSettings(di, (RemoteSettings) remoteSettingsProvider.get());
            // Returns the argument itself so the call can be chained.
            return di;
        }

        public void inject(CloverleafPersonDetailsNodePresenterDI di) {
            injectCloverleafPersonDetailsNodePresenterDI(di);
        }

        /**
         * A presenter of the wrong type throws ClassCastException here.
         */
        @Override
        public void inject(Object instance) {
            inject((CloverleafPersonDetailsNodePresenterDI) instance);
        }
    }

    /**
     * Creates a fresh subcomponent, and so a fresh cached watcher provider, for every presenter.
     */
    private final class CloverleafPersonDetailsNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeCloverleafPersonDetailsNodePresenterDI.CloverleafPersonDetailsNodePresenterDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeCloverleafPersonDetailsNodePresenterDI.CloverleafPersonDetailsNodePresenterDISubcomponent create(CloverleafPersonDetailsNodePresenterDI di) {
            // A null presenter is rejected before initialize() runs.
            Preconditions.checkNotNull(di);
            return new CloverleafPersonDetailsNodePresenterDISubcomponentImpl(di);
        }

        /**
         * Untyped overload. The cast throws ClassCastException for a presenter of another type.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return create((CloverleafPersonDetailsNodePresenterDI) instance);
        }
    }

  /**
   * Injects a CloverleafVideoDetailsNodeBasePresenterDI. It mixes its own three providers with the
   * outer ones.
   */
  private final class CloverleafVideoDetailsNodeBasePresenterDISubcomponentImpl
      implements
          BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeBasePresenterDI
          .CloverleafVideoDetailsNodeBasePresenterDISubcomponent {
        private Provider farFieldItemSimClientDataExtractorSelectorProvider;
        private Provider provideFarFieldDetailsPageDirectiveHandlerProvider;
        private Provider provideFarFieldDetailsPageEventHandlerFactoryProvider;
        private Provider provideLeakCanaryAppWatcherProvider;

        private CloverleafVideoDetailsNodeBasePresenterDISubcomponentImpl(CloverleafVideoDetailsNodePresenterModule module, CloverleafVideoDetailsNodeBasePresenterDI di) {
            initialize(module, di);
        }

        /**
         * The order of the assignments matters. A factory's create() receives the current value of
         * each provider field, so a field read before it is assigned would be passed as null.
         */
        @SuppressWarnings("unchecked")
        private void initialize(CloverleafVideoDetailsNodePresenterModule module, CloverleafVideoDetailsNodeBasePresenterDI di) {
            provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
            // Must be assigned before the event-handler factory line below, which takes this field
            // as an argument.
            farFieldItemSimClientDataExtractorSelectorProvider = SingleCheck.provider(FarFieldItemSimClientDataExtractorSelector_Factory.create(DaggerDependencies.this.provideApplicationContextProvider));
            // DoubleCheck makes this a lazy, thread-safe single instance per subcomponent, so the
            // module's provide method runs at most once here. The argument order has to match the
            // factory's create() signature. Several arguments are providers of the same raw type,
            // so the compiler will not catch a swap.
            provideFarFieldDetailsPageEventHandlerFactoryProvider = DoubleCheck.provider(CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageEventHandlerFactoryFactory.create(module, DaggerDependencies.this.provideMetricsProvider, farFieldItemSimClientDataExtractorSelectorProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.sISIFarFieldFeatureUtilProvider, expandUiStateForDetailsPageFeatureProvider));
            // Also DoubleCheck-scoped per subcomponent. Its arguments appear in a different order
            // from the call above, so each must be matched against its own factory's create()
            // signature.
            provideFarFieldDetailsPageDirectiveHandlerProvider = DoubleCheck.provider(CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageDirectiveHandlerFactory.create(module, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider));
        }

    private CloverleafVideoDetailsNodeBasePresenterDI
        injectCloverleafVideoDetailsNodeBasePresenterDI(
            CloverleafVideoDetailsNodeBasePresenterDI instance) {
      // Fields declared on CloverleafNodePresenter are set before those of the video details
      // presenter. Every value is taken from its provider at the moment this method runs.
      CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(
          instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());

      CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(
          instance, (XMLLoaderCollection) DaggerDependencies.this.provideXMLLoaderCollectionProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMRemoteSettings(
          instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(
          instance, DaggerDependencies.this.getOnboardPagesToHintsViewGatingFeature());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMOnboardDetailsPageToHintsFeature(
          instance, DaggerDependencies.this.getOnboardDetailsPageToHintsFeature());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMAccidentalPurchaseMitigationFeature(
          instance, (AccidentalPurchaseMitigationFeature) DaggerDependencies.this.accidentalPurchaseMitigationFeatureProvider.get());


      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMImdbRatingFeature(
          instance, (ImdbRatingFeature) DaggerDependencies.this.imdbRatingFeatureProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMImdbRatingGatingFeature(
          instance, (ImdbRatingGatingFeature) DaggerDependencies.this.imdbRatingGatingFeatureProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMStyledTextProcessor(
          instance, (StyledTextProcessor) DaggerDependencies.this.provideStyledTextProcessorProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMViewingOptionActionControllerFactory(
          instance, (PrimaryViewingOptionActionControllerFactory) DaggerDependencies.this.primaryViewingOptionActionControllerFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEmptyBrowseMiniDetailsDataProviderFactory(
          instance, DaggerDependencies.this.getEmptyBrowseMiniDetailsDataProviderFactory());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetMetricsReporter(
          instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEmptyBrowseDetailsDataProviderFactory(
          instance, (IDataProviderFactory) DaggerDependencies.this.emptyBrowseDetailsDataProviderFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetFarFieldDetailsPageEventHandlerFactory(
          instance, (Function) provideFarFieldDetailsPageEventHandlerFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetFarFieldDetailsPageDirectiveHandler(
          instance, (FarFieldDetailsPageDirectiveHandler) provideFarFieldDetailsPageDirectiveHandlerProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetViewFactory(
          instance, (LauncherViewFactory) DaggerDependencies.this.launcherViewFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetHintFetcherFactory(
          instance, (IHintFetcherFactory) DaggerDependencies.this.hintFetcherFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetImageLoader(
          instance, (ImageLoader) DaggerDependencies.this.provideImageLoaderProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEventBus(
          instance, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());

      // The instance is returned so callers can chain, but inject() discards the result.
      return instance;

    }

    /**
     * Part of the subcomponent interface; the presenter's fields are populated in place.
     */
    @Override
    public void inject(CloverleafVideoDetailsNodeBasePresenterDI
        cloverleafVideoDetailsNodeBasePresenterDI) {
      injectCloverleafVideoDetailsNodeBasePresenterDI(cloverleafVideoDetailsNodeBasePresenterDI);
    }
  }

  /**
   * Creates one base-presenter subcomponent per create() call.
   */
  private final class CloverleafVideoDetailsNodeBasePresenterDISubcomponentFactory
      implements
          BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeBasePresenterDI
          .CloverleafVideoDetailsNodeBasePresenterDISubcomponent.Factory {
    @Override
    public
        BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeBasePresenterDI
        .CloverleafVideoDetailsNodeBasePresenterDISubcomponent
        create(CloverleafVideoDetailsNodeBasePresenterDI presenter) {
      // A null presenter throws NullPointerException here, before any subcomponent or module is
      // created.
      Preconditions.checkNotNull(presenter);
      // A fresh module instance is made for every presenter. Nothing built from that module is
      // shared between create() calls.
      return new CloverleafVideoDetailsNodeBasePresenterDISubcomponentImpl(
          new CloverleafVideoDetailsNodePresenterModule(), presenter);
    }
  }

  /**
   * Per-presenter scope for the V2 presenter. Providers declared here live and cache only as long
   * as this object.
   */
  private final class CloverleafVideoDetailsNodeV2PresenterDISubcomponentImpl
      implements
          BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV2PresenterDI
          .CloverleafVideoDetailsNodeV2PresenterDISubcomponent {
    private Provider farFieldItemSimClientDataExtractorSelectorProvider;

    private Provider provideFarFieldDetailsPageDirectiveHandlerProvider;

    private Provider provideFarFieldDetailsPageEventHandlerFactoryProvider;

    private Provider provideLeakCanaryAppWatcherProvider;

    private CloverleafVideoDetailsNodeV2PresenterDISubcomponentImpl(
        CloverleafVideoDetailsNodePresenterModule cloverleafVideoDetailsNodePresenterModuleParam,
        CloverleafVideoDetailsNodeV2PresenterDI cloverleafVideoDetailsNodeV2PresenterDIParam) {
      // All providers are set up once in the constructor, so the first inject() call never sees an
      // unassigned field.
      initialize(cloverleafVideoDetailsNodePresenterModuleParam, cloverleafVideoDetailsNodeV2PresenterDIParam);
    }

    /**
     * The presenter parameter is accepted alongside the module, but only the module feeds the
     * providers built below.
     */
    private void initialize(final CloverleafVideoDetailsNodePresenterModule
        cloverleafVideoDetailsNodePresenterModuleParam, final CloverleafVideoDetailsNodeV2PresenterDI
        cloverleafVideoDetailsNodeV2PresenterDIParam) {
      // SingleCheck caches the first value but does not lock, so two threads racing on the first
      // get() may each build a watcher. The cache lives only as long as this subcomponent.
      this.provideLeakCanaryAppWatcherProvider =
          SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));

      // This must be assigned before the event handler factory at 206 is built, because that
      // factory captures this field's current value. Moving it lower would hand that factory a
      // null provider.
      this.farFieldItemSimClientDataExtractorSelectorProvider =
          SingleCheck.provider(FarFieldItemSimClientDataExtractorSelector_Factory.create(DaggerDependencies.this.provideApplicationContextProvider));

      // DoubleCheck locks and keeps exactly one handler factory per provider. The provider is
      // built here for each subcomponent, so each presenter gets its own instance, and presenters
      // never share one.
      this.provideFarFieldDetailsPageEventHandlerFactoryProvider =
          DoubleCheck.provider(
              CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageEventHandlerFactoryFactory.create(cloverleafVideoDetailsNodePresenterModuleParam, DaggerDependencies.this.provideMetricsProvider, farFieldItemSimClientDataExtractorSelectorProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.sISIFarFieldFeatureUtilProvider, expandUiStateForDetailsPageFeatureProvider));

      // Also wrapped in DoubleCheck, giving one directive handler per subcomponent. Unlike the
      // event handler factory, it takes no extractor selector, so it does not depend on the
      // assignment at 203.
      this.provideFarFieldDetailsPageDirectiveHandlerProvider =
          DoubleCheck.provider(
              CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageDirectiveHandlerFactory.create(cloverleafVideoDetailsNodePresenterModuleParam, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider));
    }

    private CloverleafVideoDetailsNodeV2PresenterDI
        injectCloverleafVideoDetailsNodeV2PresenterDI(
            CloverleafVideoDetailsNodeV2PresenterDI instance) {
      // The V2 instance is passed to the base presenter's injectors, so it receives exactly the
      // base field set. A field added to the base must be added to both injection lists.
      CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(
          instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());

      CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(
          instance, (XMLLoaderCollection) DaggerDependencies.this.provideXMLLoaderCollectionProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMRemoteSettings(
          instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(
          instance, DaggerDependencies.this.getOnboardPagesToHintsViewGatingFeature());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMOnboardDetailsPageToHintsFeature(
          instance, DaggerDependencies.this.getOnboardDetailsPageToHintsFeature());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMAccidentalPurchaseMitigationFeature(
          instance, (AccidentalPurchaseMitigationFeature) DaggerDependencies.this.accidentalPurchaseMitigationFeatureProvider.get());


      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMImdbRatingFeature(
          instance, (ImdbRatingFeature) DaggerDependencies.this.imdbRatingFeatureProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMImdbRatingGatingFeature(
          instance, (ImdbRatingGatingFeature) DaggerDependencies.this.imdbRatingGatingFeatureProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMStyledTextProcessor(
          instance, (StyledTextProcessor) DaggerDependencies.this.provideStyledTextProcessorProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMViewingOptionActionControllerFactory(
          instance, (PrimaryViewingOptionActionControllerFactory) DaggerDependencies.this.primaryViewingOptionActionControllerFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEmptyBrowseMiniDetailsDataProviderFactory(
          instance, DaggerDependencies.this.getEmptyBrowseMiniDetailsDataProviderFactory());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetMetricsReporter(
          instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEmptyBrowseDetailsDataProviderFactory(
          instance, (IDataProviderFactory) DaggerDependencies.this.emptyBrowseDetailsDataProviderFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetFarFieldDetailsPageEventHandlerFactory(
          instance, (Function) provideFarFieldDetailsPageEventHandlerFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetFarFieldDetailsPageDirectiveHandler(
          instance, (FarFieldDetailsPageDirectiveHandler) provideFarFieldDetailsPageDirectiveHandlerProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetViewFactory(
          instance, (LauncherViewFactory) DaggerDependencies.this.launcherViewFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetHintFetcherFactory(
          instance, (IHintFetcherFactory) DaggerDependencies.this.hintFetcherFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetImageLoader(
          instance, (ImageLoader) DaggerDependencies.this.provideImageLoaderProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEventBus(
          instance, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());

      return instance;

    }

    /**
     * Fills the given V2 presenter in place and returns nothing to the caller.
     */
    @Override
    public void inject(CloverleafVideoDetailsNodeV2PresenterDI
        cloverleafVideoDetailsNodeV2PresenterDI) {
      injectCloverleafVideoDetailsNodeV2PresenterDI(cloverleafVideoDetailsNodeV2PresenterDI);
    }
  }

  /**
   * Creates one V2 subcomponent per create() call.
   */
  private final class CloverleafVideoDetailsNodeV2PresenterDISubcomponentFactory
      implements
          BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV2PresenterDI
          .CloverleafVideoDetailsNodeV2PresenterDISubcomponent.Factory {
    @Override
    public
        BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV2PresenterDI
        .CloverleafVideoDetailsNodeV2PresenterDISubcomponent
        create(CloverleafVideoDetailsNodeV2PresenterDI presenter) {
      // Rejects a null presenter before allocating a subcomponent, the same way the base factory
      // does.
      Preconditions.checkNotNull(presenter);
      // Each call yields a new subcomponent whose initialize builds new cached providers. Calling
      // create() twice for one presenter therefore yields two separate handler sets.
      return new CloverleafVideoDetailsNodeV2PresenterDISubcomponentImpl(
          new CloverleafVideoDetailsNodePresenterModule(), presenter);
    }
  }

  /**
   * One instance of this class is made per presenter by its factory, so every DoubleCheck provider
   * below yields one object per presenter, never one shared across presenters.
   */
  private final class CloverleafVideoDetailsNodeV1PresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV1PresenterDI.CloverleafVideoDetailsNodeV1PresenterDISubcomponent {
    private Provider farFieldItemSimClientDataExtractorSelectorProvider;
    private Provider provideFarFieldDetailsPageDirectiveHandlerProvider;
    private Provider provideFarFieldDetailsPageEventHandlerFactoryProvider;
    private Provider provideLeakCanaryAppWatcherProvider;

    /**
     * All providers are wired here, before inject can run; inject only calls get().
     */
    private CloverleafVideoDetailsNodeV1PresenterDISubcomponentImpl(
        CloverleafVideoDetailsNodePresenterModule cloverleafVideoDetailsNodePresenterModuleParam,
        CloverleafVideoDetailsNodeV1PresenterDI cloverleafVideoDetailsNodeV1PresenterDIParam) {
      initialize(cloverleafVideoDetailsNodePresenterModuleParam, cloverleafVideoDetailsNodeV1PresenterDIParam);
    }

    private void initialize(final CloverleafVideoDetailsNodePresenterModule
        cloverleafVideoDetailsNodePresenterModuleParam, final CloverleafVideoDetailsNodeV1PresenterDI
        cloverleafVideoDetailsNodeV1PresenterDIParam) {
      // Same per-subcomponent SingleCheck caching as in the V2 subcomponent. Keep the two
      // initialize methods in step when a binding changes.
      this.provideLeakCanaryAppWatcherProvider =
          SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));

      // Must stay above 333 for the same reason as in the V2 subcomponent: the event handler
      // factory captures this provider when it is created.
      this.farFieldItemSimClientDataExtractorSelectorProvider =
          SingleCheck.provider(FarFieldItemSimClientDataExtractorSelector_Factory.create(DaggerDependencies.this.provideApplicationContextProvider));

      // DoubleCheck makes this one instance per V1 subcomponent. Its argument list matches the V2
      // call, so both presenter kinds get handlers built from the same shared clients.
      this.provideFarFieldDetailsPageEventHandlerFactoryProvider =
          DoubleCheck.provider(
              CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageEventHandlerFactoryFactory.create(cloverleafVideoDetailsNodePresenterModuleParam, DaggerDependencies.this.provideMetricsProvider, farFieldItemSimClientDataExtractorSelectorProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.sISIFarFieldFeatureUtilProvider, expandUiStateForDetailsPageFeatureProvider));

      this.provideFarFieldDetailsPageDirectiveHandlerProvider =
          DoubleCheck.provider(
              CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageDirectiveHandlerFactory.create(cloverleafVideoDetailsNodePresenterModuleParam, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider));
    }

    /**
     * Fills the presenter's fields in place and returns the same instance. Providers of the
     * enclosing component are read at this point, not when the subcomponent was built, so they
     * must already be assigned on the enclosing instance.
     */
    private CloverleafVideoDetailsNodeV1PresenterDI injectCloverleafVideoDetailsNodeV1PresenterDI(
        CloverleafVideoDetailsNodeV1PresenterDI instance) {
      // Each get() on a provider not yet used creates the object during this call, so inject may
      // do noticeable work the first time.
      CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
      CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(instance, (XMLLoaderCollection) provideXMLLoaderCollectionProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, getOnboardPagesToHintsViewGatingFeature());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMOnboardDetailsPageToHintsFeature(instance, getOnboardDetailsPageToHintsFeature());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMAccidentalPurchaseMitigationFeature(instance, (AccidentalPurchaseMitigationFeature) accidentalPurchaseMitigationFeatureProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMImdbRatingFeature(instance, (ImdbRatingFeature) imdbRatingFeatureProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMImdbRatingGatingFeature(instance, (ImdbRatingGatingFeature) imdbRatingGatingFeatureProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMStyledTextProcessor(instance, (StyledTextProcessor) provideStyledTextProcessorProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMViewingOptionActionControllerFactory(instance, (PrimaryViewingOptionActionControllerFactory) primaryViewingOptionActionControllerFactoryProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEmptyBrowseMiniDetailsDataProviderFactory(instance, getEmptyBrowseMiniDetailsDataProviderFactory());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) provideMetricsProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEmptyBrowseDetailsDataProviderFactory(instance, (IDataProviderFactory) emptyBrowseDetailsDataProviderFactoryProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetFarFieldDetailsPageEventHandlerFactory(instance, (Function) provideFarFieldDetailsPageEventHandlerFactoryProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetFarFieldDetailsPageDirectiveHandler(instance, (FarFieldDetailsPageDirectiveHandler) provideFarFieldDetailsPageDirectiveHandlerProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetViewFactory(instance, (LauncherViewFactory) launcherViewFactoryProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetHintFetcherFactory(instance, (IHintFetcherFactory) hintFetcherFactoryProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetImageLoader(instance, (ImageLoader) provideImageLoaderProvider.get());
      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) provideEventBusProvider.get());
      return instance;
    }

    @Override
    public void inject(CloverleafVideoDetailsNodeV1PresenterDI instance) {
      injectCloverleafVideoDetailsNodeV1PresenterDI(instance);
    }
  }

  /**
   * Builds a fresh subcomponent and a fresh module for every presenter passed in.
   */
  private final class CloverleafVideoDetailsNodeV1PresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV1PresenterDI.CloverleafVideoDetailsNodeV1PresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV1PresenterDI.CloverleafVideoDetailsNodeV1PresenterDISubcomponent create(
        CloverleafVideoDetailsNodeV1PresenterDI instance) {
      // A null presenter throws NullPointerException here, before any module or provider is
      // created.
      Preconditions.checkNotNull(instance);
      return new CloverleafVideoDetailsNodeV1PresenterDISubcomponentImpl(new CloverleafVideoDetailsNodePresenterModule(), instance);
    }
  }

  /**
   * Subcomponent for the detail loading screen presenter. Scoped providers here live as long as
   * this instance, which is one per presenter.
   */
  private final class DetailLoadingScreenNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeDetailLoadingScreenNodePresenterDI.DetailLoadingScreenNodePresenterDISubcomponent {
    private Provider arg0Provider;

    private Provider provideActivityContextProvider;

    private Provider provideIImageUrlInstructionBuilderProvider;

    private Provider provideTvEpisodeBuyBoxWinnerExecutorProvider;

    private Provider provideTvEpisodePlayExecutorProvider;

    private Provider provideVideoItemPlayExecutorSelectorProvider;

    private Provider videoItemActionExecutorSelectorProvider;

    private Provider videoItemActionsProvider;

    private DetailLoadingScreenNodePresenterDISubcomponentImpl(
        DetailLoadingScreenNodePresenterModule detailLoadingScreenNodePresenterModule,
        PlaybackSelectorModule playbackSelectorModule,
        DetailLoadingScreenNodePresenterDI arg) {
      initialize(detailLoadingScreenNodePresenterModule, playbackSelectorModule, arg);
    }

    /**
     * Builds a new DetailsSceneLoaderFactory on every call: constructor arguments first, then
     * member injection. Fields set by member injection are still unset while the constructor runs.
     */
    private DetailsSceneLoaderFactory getDetailsSceneLoaderFactory(
        ) {
      // The play executor selector is passed as a Lazy, so the chain of buy-box winner executor,
      // play executor and selector is not built until the loader first calls get() on it. After
      // that it is cached. The video rating restriction helper is requested from fTVModule
      // directly on each build, with no caching at this level.
      return injectDetailsSceneLoaderFactory(DetailsSceneLoaderFactory_Factory.newInstance((Context) provideActivityContextProvider.get(), (ServiceController) provideServiceControllerProvider.get(), (ReferenceFetchController) provideReferenceFetchControllerProvider.get(), (ImageLoader) provideImageLoaderProvider.get(), (ContentCachingManager) provideContentCachingManagerProvider.get(), (VideoItemActions) videoItemActionsProvider.get(), (IMetricsReporter) provideMetricsProvider.get(), (ComradeManager) provideComradeManagerProvider.get(), (ProviderMetadataController) providesProviderMetadataControllerProvider.get(), (PresentationConfig) providePresentationConfigurationProvider.get(), (EventBus) provideEventBusProvider.get(), (AivPlaybackReceiver.IAivPlaybackReceiverHelper) provideAivPlaybackReceiverHelperProvider.get(), (Analytics) provideAnalyticsProvider.get(), (IUrlInstructionBuilder) provideIImageUrlInstructionBuilderProvider.get(), (VideoItemActionExecutorSelector) videoItemActionExecutorSelectorProvider.get(), (RemoteSettings) remoteSettingsProvider.get(), (PlaybackManager) providePlaybackManagerProvider.get(), DoubleCheck.lazy(provideVideoItemPlayExecutorSelectorProvider), (ResourceCachingSystem) provideFeaturedVideoCacheProvider.get(), (VideoRatingRestrictionHelper) provideVideoRatingRestrictionHelperProvider.get(), (ImdbRatingFeature) imdbRatingFeatureProvider.get(), (ImdbRatingGatingFeature) imdbRatingGatingFeatureProvider.get(), (GenreBadgingFeature) genreBadgingFeatureProvider.get(), (GenreBadgingGatingFeature) genreBadgingGatingFeatureProvider.get(), (StyledTextProcessor) provideStyledTextProcessorProvider.get()));
    }

    /**
     * Order matters: create() captures the current value of each Provider field, so a provider
     * must be assigned before any factory that takes it. If it were not, the factory would hold
     * null and fail when that dependency is requested.
     */
    @SuppressWarnings("unchecked")
    private void initialize(
        final DetailLoadingScreenNodePresenterModule detailLoadingScreenNodePresenterModule,
        final PlaybackSelectorModule playbackSelectorModule,
        final DetailLoadingScreenNodePresenterDI arg) {
      // Exposes the presenter itself as a dependency. InstanceFactory returns that same object on
      // every get().
      this.arg0Provider = InstanceFactory.create(arg);
      // The activity Context is derived from the presenter and memoized, so every consumer in this
      // subcomponent sees the same Context.
      this.provideActivityContextProvider = DoubleCheck.provider(DetailLoadingScreenNodePresenterModule_ProvideActivityContextFactory.create(detailLoadingScreenNodePresenterModule, arg0Provider));
      // SingleCheck memoizes without locking: under concurrent first access the factory may run
      // more than once, though later calls return a cached value. The enclosing component's
      // providers are captured here, so they must already be assigned when this subcomponent is
      // constructed. The media browse item data source provider fills two constructor parameters.
      this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, remoteSettingsProvider));
      // Must follow the executor selector assignment above, because that provider is captured
      // here.
      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider, provideSmartlistManagerProvider, provideUserAccountManagerProvider));
      this.provideIImageUrlInstructionBuilderProvider = SingleCheck.provider(FTVModuleBase_ProvideIImageUrlInstructionBuilderFactory.create(fTVModule));
      // The three playback providers form a chain: buy-box winner, then play executor, then
      // selector. Each must be assigned before the next one captures it.
      this.provideTvEpisodeBuyBoxWinnerExecutorProvider = DoubleCheck.provider(PlaybackSelectorModule_ProvideTvEpisodeBuyBoxWinnerExecutorFactory.create(providePlaybackManagerProvider));
      this.provideTvEpisodePlayExecutorProvider = DoubleCheck.provider(PlaybackSelectorModule_ProvideTvEpisodePlayExecutorFactory.create(providePlaybackManagerProvider, provideTvEpisodeBuyBoxWinnerExecutorProvider, provideTvBrowseAnalyticsTrackerProvider));
      this.provideVideoItemPlayExecutorSelectorProvider = DoubleCheck.provider(PlaybackSelectorModule_ProvideVideoItemPlayExecutorSelectorFactory.create(provideTvEpisodePlayExecutorProvider));
    }

    /**
     * Only the details scene loader factory is injected into this presenter. Each inject call
     * builds a new loader factory, but the scoped providers it draws from stay shared.
     */
    private DetailLoadingScreenNodePresenterDI injectDetailLoadingScreenNodePresenterDI(
        DetailLoadingScreenNodePresenterDI instance) {
      DetailLoadingScreenNodePresenterDI_MembersInjector.injectSetDetailsSceneLoaderFactory(instance, getDetailsSceneLoaderFactory());
      return instance;
    }

    /**
     * Runs after construction and sets the two onboarding feature fields on the loader factory.
     */
    private DetailsSceneLoaderFactory injectDetailsSceneLoaderFactory(
        DetailsSceneLoaderFactory instance) {
      DetailsSceneLoaderFactory_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, getOnboardPagesToHintsViewGatingFeature());
      DetailsSceneLoaderFactory_MembersInjector.injectMOnboardDetailsPageToHintsFeature(instance, getOnboardDetailsPageToHintsFeature());
      return instance;
    }

    @Override
    public void inject(DetailLoadingScreenNodePresenterDI instance) {
      injectDetailLoadingScreenNodePresenterDI(instance);
    }
  }

  /**
   * Like the other factory, it rejects a null presenter and creates new
   * DetailLoadingScreenNodePresenterModule and PlaybackSelectorModule instances for each
   * subcomponent.
   */
  private final class DetailLoadingScreenNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeDetailLoadingScreenNodePresenterDI.DetailLoadingScreenNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeDetailLoadingScreenNodePresenterDI.DetailLoadingScreenNodePresenterDISubcomponent create(
        DetailLoadingScreenNodePresenterDI instance) {
      Preconditions.checkNotNull(instance);
      return new DetailLoadingScreenNodePresenterDISubcomponentImpl(new DetailLoadingScreenNodePresenterModule(), new PlaybackSelectorModule(), instance);
    }
  }

  /**
   * Holds no providers, and the constructor keeps nothing from its argument.
   */
  private final class RecentDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeRecentDeepLinkActivityDI.RecentDeepLinkActivityDISubcomponent {

    private RecentDeepLinkActivityDISubcomponentImpl(RecentDeepLinkActivityDI recentDeepLinkActivityDI) {
    }

        /**
         * Builds a new NonMemberUtil on every call, so each injected activity gets its own
         * instance. Its three inputs come from the shared component providers, so two instances
         * may hold the same cache context, update manager and event bus.
         */
        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        /**
         * Fills members on an activity that already exists. No constructor runs here, and the same
         * object is returned so callers can chain.
         */
        private RecentDeepLinkActivityDI injectRecentDeepLinkActivityDI(RecentDeepLinkActivityDI recentDeepLinkActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(recentDeepLinkActivityDI, getNonMemberUtil());
            return recentDeepLinkActivityDI;
        }

        public void inject(RecentDeepLinkActivityDI recentDeepLinkActivityDI) {
            injectRecentDeepLinkActivityDI(recentDeepLinkActivityDI);
        }

        /**
         * Raw AndroidInjector entry point. An object of any other type fails here with
         * ClassCastException instead of being skipped.
         */
        @Override
        public void inject(Object o) {
            inject((RecentDeepLinkActivityDI) o);
        }
  }

    /**
     * Creates one subcomponent per activity instance, so nothing built for one activity is kept
     * for the next.
     */
    private final class RecentDeepLinkActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeRecentDeepLinkActivityDI.RecentDeepLinkActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeRecentDeepLinkActivityDI.RecentDeepLinkActivityDISubcomponent create(RecentDeepLinkActivityDI seed) {
            // A null seed throws NullPointerException here, before any subcomponent exists.
            Preconditions.checkNotNull(seed);
            return new RecentDeepLinkActivityDISubcomponentImpl(seed);
        }

        /**
         * Raw AndroidInjector.Factory overload. It casts and delegates, so a seed of the wrong
         * type fails with ClassCastException.
         */
        @Override
        public AndroidInjector create(Object o) {
            return create((RecentDeepLinkActivityDI) o);
        }
    }

    /**
     * Injector for TextSearchDeepLinkActivityDI. Like the recent-items injector, it sets only
     * NonMemberUtil.
     */
    private final class TextSearchDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeTextSearchDeepLinkActivity.TextSearchDeepLinkActivityDISubcomponent {

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        private TextSearchDeepLinkActivityDI injectTextSearchDeepLinkActivityDI(TextSearchDeepLinkActivityDI textSearchDeepLinkActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(textSearchDeepLinkActivityDI, getNonMemberUtil());
            return textSearchDeepLinkActivityDI;
        }

        private TextSearchDeepLinkActivityDISubcomponentImpl(TextSearchDeepLinkActivityDI textSearchDeepLinkActivityDI) {
        }

        public void inject(TextSearchDeepLinkActivityDI textSearchDeepLinkActivityDI) {
            injectTextSearchDeepLinkActivityDI(textSearchDeepLinkActivityDI);
        }

        @Override
        public void inject(Object o) {
            inject((TextSearchDeepLinkActivityDI) o);
        }
    }

    private final class TextSearchDeepLinkActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeTextSearchDeepLinkActivity.TextSearchDeepLinkActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeTextSearchDeepLinkActivity.TextSearchDeepLinkActivityDISubcomponent create(TextSearchDeepLinkActivityDI seed) {
            // Same null rule as the other factories: a null activity never reaches the
            // subcomponent.
            Preconditions.checkNotNull(seed);
            return new TextSearchDeepLinkActivityDISubcomponentImpl(seed);
        }

        @Override
        public AndroidInjector create(Object o) {
            return create((TextSearchDeepLinkActivityDI) o);
        }
    }

    /**
     * Injector for PrimeVideoScreenDeepLinkActivityDI. It adds a SceneflowTagSelector on top of
     * the shared NonMemberUtil.
     */
    private final class PrimeVideoScreenDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributePrimeVideoScreenDeepLinkActivity.PrimeVideoScreenDeepLinkActivityDISubcomponent {

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        private PrimeVideoScreenDeepLinkActivityDI injectPrimeVideoScreenDeepLinkActivityDI(PrimeVideoScreenDeepLinkActivityDI primeVideoScreenDeepLinkActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(primeVideoScreenDeepLinkActivityDI, getNonMemberUtil());
            // The selector is fetched on every injection. Whether all activities see one instance
            // depends on how sceneflowTagSelectorProvider is scoped, not on this code.
            PrimeVideoScreenDeepLinkActivityDI_MembersInjector.injectSetSceneflowTagSelector(primeVideoScreenDeepLinkActivityDI, (SceneflowTagSelector) DaggerDependencies.this.sceneflowTagSelectorProvider.get());
            return primeVideoScreenDeepLinkActivityDI;
        }

        private PrimeVideoScreenDeepLinkActivityDISubcomponentImpl(PrimeVideoScreenDeepLinkActivityDI primeVideoScreenDeepLinkActivityDI) {
        }

        public void inject(PrimeVideoScreenDeepLinkActivityDI primeVideoScreenDeepLinkActivityDI) {
            injectPrimeVideoScreenDeepLinkActivityDI(primeVideoScreenDeepLinkActivityDI);
        }

        @Override
        public void inject(Object o) {
            inject((PrimeVideoScreenDeepLinkActivityDI) o);
        }
    }

    private final class PrimeVideoScreenDeepLinkActivityDISubcomponentFactory implements BuellerApplicationModule_ContributePrimeVideoScreenDeepLinkActivity.PrimeVideoScreenDeepLinkActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributePrimeVideoScreenDeepLinkActivity.PrimeVideoScreenDeepLinkActivityDISubcomponent create(PrimeVideoScreenDeepLinkActivityDI seed) {
            Preconditions.checkNotNull(seed);
            return new PrimeVideoScreenDeepLinkActivityDISubcomponentImpl(seed);
        }

        @Override
        public AndroidInjector create(Object o) {
            return create((PrimeVideoScreenDeepLinkActivityDI) o);
        }
    }

    /**
     * Injector for NavMenuScreenDeepLinkActivityDI. It receives the same two members as the Prime
     * Video screen.
     */
    private final class NavMenuScreenDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeNavMenuScreenDeepLinkActivity.NavMenuScreenDeepLinkActivityDISubcomponent {

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        private NavMenuScreenDeepLinkActivityDI injectNavMenuScreenDeepLinkActivityDI(NavMenuScreenDeepLinkActivityDI navMenuScreenDeepLinkActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(navMenuScreenDeepLinkActivityDI, getNonMemberUtil());
            // Uses the same sceneflowTagSelectorProvider as the Prime Video screen, so both
            // screens get the same kind of selector.
            NavMenuScreenDeepLinkActivityDI_MembersInjector.injectSetSceneflowTagSelector(navMenuScreenDeepLinkActivityDI, (SceneflowTagSelector) DaggerDependencies.this.sceneflowTagSelectorProvider.get());
            return navMenuScreenDeepLinkActivityDI;
        }

        private NavMenuScreenDeepLinkActivityDISubcomponentImpl(NavMenuScreenDeepLinkActivityDI navMenuScreenDeepLinkActivityDI) {
        }

        public void inject(NavMenuScreenDeepLinkActivityDI navMenuScreenDeepLinkActivityDI) {
            injectNavMenuScreenDeepLinkActivityDI(navMenuScreenDeepLinkActivityDI);
        }

        @Override
        public void inject(Object o) {
            inject((NavMenuScreenDeepLinkActivityDI) o);
        }
    }

    private final class NavMenuScreenDeepLinkActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeNavMenuScreenDeepLinkActivity.NavMenuScreenDeepLinkActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeNavMenuScreenDeepLinkActivity.NavMenuScreenDeepLinkActivityDISubcomponent create(NavMenuScreenDeepLinkActivityDI seed) {
            Preconditions.checkNotNull(seed);
            return new NavMenuScreenDeepLinkActivityDISubcomponentImpl(seed);
        }

        @Override
        public AndroidInjector create(Object o) {
            return create((NavMenuScreenDeepLinkActivityDI) o);
        }
    }

    /**
     * Injector for FarFieldListActivityDI, which also needs an AlexaClient.
     */
    private final class FarFieldListActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldListActivity.FarFieldListActivityDISubcomponent {

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        private FarFieldListActivityDI injectFarFieldListActivityDI(FarFieldListActivityDI farFieldListActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(farFieldListActivityDI, getNonMemberUtil());
            // The AlexaClient is resolved eagerly during injection, unlike the lazy handles given
            // to PrimeAIVProvider. A failure in its provider therefore surfaces when the activity
            // is injected.
            FarFieldListActivityDI_MembersInjector.injectSetAlexaClient(farFieldListActivityDI, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
            return farFieldListActivityDI;
        }

        private FarFieldListActivityDISubcomponentImpl(FarFieldListActivityDI farFieldListActivityDI) {
        }

        public void inject(FarFieldListActivityDI farFieldListActivityDI) {
            injectFarFieldListActivityDI(farFieldListActivityDI);
        }

        @Override
        public void inject(Object o) {
            inject((FarFieldListActivityDI) o);
        }
    }

    private final class FarFieldListActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeFarFieldListActivity.FarFieldListActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeFarFieldListActivity.FarFieldListActivityDISubcomponent create(FarFieldListActivityDI seed) {
            Preconditions.checkNotNull(seed);
            return new FarFieldListActivityDISubcomponentImpl(seed);
        }

        @Override
        public AndroidInjector create(Object o) {
            return create((FarFieldListActivityDI) o);
        }
    }

    /**
     * Injector for PrimeAIVProvider. It is not a scene-based activity, so it gets no
     * NonMemberUtil, only account, token and network handles.
     */
    private final class PrimeAIVProviderSubcomponentImpl implements BuellerApplicationModule_ContributePrimeAIVProvider.PrimeAIVProviderSubcomponent {
        private PrimeAIVProviderSubcomponentImpl(PrimeAIVProvider provider) {
        }

        /**
         * Every dependency is passed as a Lazy built by DoubleCheck.lazy, so none of the ten
         * providers is called during injection. Each one is resolved on its first get(), and later
         * get() calls on the same Lazy return that first result. Each injection builds fresh
         * wrappers, so two PrimeAIVProvider instances cache separately unless the underlying
         * provider is itself scoped.
         */
        private PrimeAIVProvider injectPrimeAIVProvider(PrimeAIVProvider primeAIVProvider) {
            PrimeAIVProvider_MembersInjector.injectSetNetworkMonitor(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideNetworkMonitorInterfaceProvider));
            PrimeAIVProvider_MembersInjector.injectSetAccountManager(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideAccountManagerProvider));
            PrimeAIVProvider_MembersInjector.injectSetTokenManagement(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideTokenManagementProvider));
            PrimeAIVProvider_MembersInjector.injectSetTokenKeys(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideTokenKeysProvider));
            PrimeAIVProvider_MembersInjector.injectSetMultipleAccountManager(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideMultipleAccountManagerProvider));
            PrimeAIVProvider_MembersInjector.injectSetAccountTypeMapper(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideAccountTypeMapperProvider));
            PrimeAIVProvider_MembersInjector.injectSetAuthenticatedUrlConnectionFactory(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideAuthenticatedUrlConnectionFactoryProvider));
            PrimeAIVProvider_MembersInjector.injectSetAuthenticationMethodFactory(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideAuthenticationMethodFactoryProvider));
            PrimeAIVProvider_MembersInjector.injectSetActorAccessTokenShim(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideActorAccessTokenProvider));
            PrimeAIVProvider_MembersInjector.injectSetAmazonProfileManager(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideAmazonProfileManagerProvider));
            return primeAIVProvider;
        }

        public void inject(PrimeAIVProvider primeAIVProvider) {
            injectPrimeAIVProvider(primeAIVProvider);
        }

        @Override
        public void inject(Object o) {
            inject((PrimeAIVProvider) o);
        }
    }

    private final class PrimeAIVProviderSubcomponentFactory implements BuellerApplicationModule_ContributePrimeAIVProvider.PrimeAIVProviderSubcomponent.Factory {
        /**
         * A null PrimeAIVProvider throws NullPointerException before any lazy handle is created.
         */
        public BuellerApplicationModule_ContributePrimeAIVProvider.PrimeAIVProviderSubcomponent create(PrimeAIVProvider seed) {
            Preconditions.checkNotNull(seed);
            return new PrimeAIVProviderSubcomponentImpl(seed);
        }

        @Override
        public AndroidInjector create(Object o) {
            return create((PrimeAIVProvider) o);
        }
    }

    /**
     * Injector for MainSettingsActivity. It goes through SceneBasedActivityDI_MembersInjector, so
     * the activity must be assignable to that injector's parameter type.
     */
    private final class MainSettingsActivitySubcomponentImpl implements BuellerApplicationModule_ContributeMainSettingsDeepLinkActivity.MainSettingsActivitySubcomponent {

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        /**
         * Sets only NonMemberUtil; settings needs no tag selector or AlexaClient.
         */
        private MainSettingsActivity injectMainSettingsActivity(MainSettingsActivity mainSettingsActivity) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(mainSettingsActivity, getNonMemberUtil());
            return mainSettingsActivity;
        }

        private MainSettingsActivitySubcomponentImpl(MainSettingsActivity mainSettingsActivity) {
        }

        public void inject(MainSettingsActivity mainSettingsActivity) {
            injectMainSettingsActivity(mainSettingsActivity);
        }

        @Override
        public void inject(Object o) {
            inject((MainSettingsActivity) o);
        }
    }

    private final class MainSettingsActivitySubcomponentFactory implements BuellerApplicationModule_ContributeMainSettingsDeepLinkActivity.MainSettingsActivitySubcomponent.Factory {
        public BuellerApplicationModule_ContributeMainSettingsDeepLinkActivity.MainSettingsActivitySubcomponent create(MainSettingsActivity seed) {
            Preconditions.checkNotNull(seed);
            return new MainSettingsActivitySubcomponentImpl(seed);
        }

        @Override
        public AndroidInjector create(Object o) {
            return create((MainSettingsActivity) o);
        }
    }

    /**
     * Injector for AlexaDiscoveryLandingPageActivityDI. It sets only NonMemberUtil.
     */
    private final class AlexaDiscoveryLandingPageActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeAlexaDiscoveryLandingPageActivity.AlexaDiscoveryLandingPageActivityDISubcomponent {

        /**
         * Each call yields a separate NonMemberUtil, the same as in the other activity injectors.
         */
        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        private AlexaDiscoveryLandingPageActivityDI injectAlexaDiscoveryLandingPageActivityDI(AlexaDiscoveryLandingPageActivityDI alexaDiscoveryLandingPageActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(alexaDiscoveryLandingPageActivityDI, getNonMemberUtil());
            return alexaDiscoveryLandingPageActivityDI;
        }

        private AlexaDiscoveryLandingPageActivityDISubcomponentImpl(AlexaDiscoveryLandingPageActivityDI alexaDiscoveryLandingPageActivityDI) {
        }

        public void inject(AlexaDiscoveryLandingPageActivityDI alexaDiscoveryLandingPageActivityDI) {
            injectAlexaDiscoveryLandingPageActivityDI(alexaDiscoveryLandingPageActivityDI);
        }

        @Override
        public void inject(Object o) {
            inject((AlexaDiscoveryLandingPageActivityDI) o);
        }
    }

    private final class AlexaDiscoveryLandingPageActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeAlexaDiscoveryLandingPageActivity.AlexaDiscoveryLandingPageActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeAlexaDiscoveryLandingPageActivity.AlexaDiscoveryLandingPageActivityDISubcomponent create(AlexaDiscoveryLandingPageActivityDI seed) {
            Preconditions.checkNotNull(seed);
            return new AlexaDiscoveryLandingPageActivityDISubcomponentImpl(seed);
        }

        @Override
        public AndroidInjector create(Object o) {
            return create((AlexaDiscoveryLandingPageActivityDI) o);
        }
    }

    /**
     * Injector for ChannelLandingPageDeepLinkActivityDI. It sets only NonMemberUtil.
     */
    private final class ChannelLandingPageDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeChannelLandingPageDeepLinkActivity.ChannelLandingPageDeepLinkActivityDISubcomponent {

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        private ChannelLandingPageDeepLinkActivityDI injectChannelLandingPageDeepLinkActivityDI(ChannelLandingPageDeepLinkActivityDI channelLandingPageDeepLinkActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(channelLandingPageDeepLinkActivityDI, getNonMemberUtil());
            return channelLandingPageDeepLinkActivityDI;
        }

        private ChannelLandingPageDeepLinkActivityDISubcomponentImpl(ChannelLandingPageDeepLinkActivityDI channelLandingPageDeepLinkActivityDI) {
        }

        public void inject(ChannelLandingPageDeepLinkActivityDI channelLandingPageDeepLinkActivityDI) {
            injectChannelLandingPageDeepLinkActivityDI(channelLandingPageDeepLinkActivityDI);
        }

        @Override
        public void inject(Object o) {
            inject((ChannelLandingPageDeepLinkActivityDI) o);
        }
    }

    private final class ChannelLandingPageDeepLinkActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeChannelLandingPageDeepLinkActivity.ChannelLandingPageDeepLinkActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeChannelLandingPageDeepLinkActivity.ChannelLandingPageDeepLinkActivityDISubcomponent create(ChannelLandingPageDeepLinkActivityDI seed) {
            // Rejects a null channel landing activity before the subcomponent is built.
            Preconditions.checkNotNull(seed);
            return new ChannelLandingPageDeepLinkActivityDISubcomponentImpl(seed);
        }

        @Override
        public AndroidInjector create(Object o) {
            return create((ChannelLandingPageDeepLinkActivityDI) o);
        }
    }

    /**
     * Injects a LandingPageDeepLinkActivityDI. Like the base deep link subcomponent, it sets only
     * the NonMemberUtil.
     */
    private final class LandingPageDeepLinkActivityDISubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeLandingPageDeepLinkActivity.LandingPageDeepLinkActivityDISubcomponent {

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        private LandingPageDeepLinkActivityDISubcomponentImpl(LandingPageDeepLinkActivityDI landingPageDeepLinkActivityDI) {
        }

        private LandingPageDeepLinkActivityDI injectLandingPageDeepLinkActivityDI(LandingPageDeepLinkActivityDI instance) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(instance, getNonMemberUtil());
            return instance;
        }

        @Override
        public void inject(LandingPageDeepLinkActivityDI instance) {
            injectLandingPageDeepLinkActivityDI(instance);
        }
    }

    /**
     * Builds the subcomponent that injects one AppStoreReceiver. It is one of several factories in
     * this class that follow the same pattern.
     */
    private final class AppStoreReceiverSubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeAppstoreReceiverInjector.AppStoreReceiverSubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributeAppstoreReceiverInjector.AppStoreReceiverSubcomponent create(AppStoreReceiver builder) {
            // A null receiver fails here with NullPointerException before any subcomponent is
            // created, so the inject methods never see null from this path.
            Preconditions.checkNotNull(builder);
            return new AppStoreReceiverSubcomponentImpl(builder);
        }
    }

    private final class AppStoreReceiverSubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeAppstoreReceiverInjector.AppStoreReceiverSubcomponent {
        /**
         * The receiver passed in is not stored, so the subcomponent keeps no reference to it. The
         * instance to fill is handed over again through inject.
         */
        private AppStoreReceiverSubcomponentImpl(AppStoreReceiver builder) {

        }

        /**
         * Setters run in the order listed. If a provider's get() throws, the earlier members are
         * already set and the later ones stay unset.
         */
        private AppStoreReceiver injectAppStoreReceiver(AppStoreReceiver instance) {
            // Each get() is called at injection time. Whether two receivers share one instance
            // depends on how the provider was built, not on this code.
            AppStoreReceiver_MembersInjector.injectSetCdaProducerAppstore(instance, (CdaProducerAppStore) provideCdaProducerAppstoreProvider.get());
            AppStoreReceiver_MembersInjector.injectSetUserIdentityManager(instance, (UserIdentityManager) providesUserIdentityManagerProvider.get());
            AppStoreReceiver_MembersInjector.injectSetCdaProducer(instance, (CdaProducer) provideCdaProducerProvider.get());
            return instance;
        }

        @Override
        public void inject(AppStoreReceiver instance) {
            injectAppStoreReceiver(instance);
        }
    }

    private final class BaseDeepLinkActivityDISubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeBaseDeepLinkActivityInjector.BaseDeepLinkActivityDISubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributeBaseDeepLinkActivityInjector.BaseDeepLinkActivityDISubcomponent create(BaseDeepLinkActivityDI builder) {
            Preconditions.checkNotNull(builder);
            return new BaseDeepLinkActivityDISubcomponentImpl(builder);
        }
    }

    /**
     * Injects a BaseDeepLinkActivityDI. Its only member is the NonMemberUtil.
     */
    private final class BaseDeepLinkActivityDISubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeBaseDeepLinkActivityInjector.BaseDeepLinkActivityDISubcomponent {
        private BaseDeepLinkActivityDISubcomponentImpl(BaseDeepLinkActivityDI builder) {

        }

        /**
         * Builds a new NonMemberUtil on every call, so each injected activity gets its own object.
         * Only its three dependencies come from the shared providers.
         */
        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) provideItemUpdateManagerProvider.get(), (EventBus) provideEventBusProvider.get());
        }

        private BaseDeepLinkActivityDI injectBaseDeepLinkActivityDI(BaseDeepLinkActivityDI instance) {
            // The setter belongs to the SceneBasedActivityDI injector, so this activity receives
            // the same NonMemberUtil member the scene-based activity does.
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(instance, getNonMemberUtil());
            return instance;
        }

        @Override
        public void inject(BaseDeepLinkActivityDI instance) {
            injectBaseDeepLinkActivityDI(instance);
        }
    }

    private final class CacheBustingAsynchronousReceiverSubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeCacheBustingAsynchronousReceiver.CacheBustingAsynchronousReceiverSubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributeCacheBustingAsynchronousReceiver.CacheBustingAsynchronousReceiverSubcomponent create(CacheBustingAsynchronousReceiver builder) {
            Preconditions.checkNotNull(builder);
            return new CacheBustingAsynchronousReceiverSubcomponentImpl(builder);
        }
    }

    /**
     * Injects a CacheBustingAsynchronousReceiver with three dependencies: the notification
     * manager, the message constructor and the metrics reporter.
     */
    private final class CacheBustingAsynchronousReceiverSubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeCacheBustingAsynchronousReceiver.CacheBustingAsynchronousReceiverSubcomponent {
        private CacheBustingAsynchronousReceiverSubcomponentImpl(CacheBustingAsynchronousReceiver builder) {

        }

        private CacheBustingAsynchronousReceiver injectCacheBustingAsynchronousReceiver(CacheBustingAsynchronousReceiver instance) {
            // The three setters are independent. Their order only matters when a provider throws
            // partway through.
            CacheBustingAsynchronousReceiver_MembersInjector.injectMCacheBustingNotificationManager(instance, (CacheBustingNotificationManager) cacheBustingNotificationManagerProvider.get());
            CacheBustingAsynchronousReceiver_MembersInjector.injectMMessageConstructor(instance, (IMessageConstructor) provideMessageConstructorProvider.get());
            CacheBustingAsynchronousReceiver_MembersInjector.injectMMetricsReporter(instance, (IMetricsReporter) provideMetricsProvider.get());
            return instance;
        }

        @Override
        public void inject(CacheBustingAsynchronousReceiver instance) {
            injectCacheBustingAsynchronousReceiver(instance);
        }
    }

    private final class ExternalStorageReceiverSubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeExternalStorageReceiverInjector.ExternalStorageReceiverSubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributeExternalStorageReceiverInjector.ExternalStorageReceiverSubcomponent create(ExternalStorageReceiver builder) {
            Preconditions.checkNotNull(builder);
            return new ExternalStorageReceiverSubcomponentImpl(builder);
        }
    }

    /**
     * Injects an ExternalStorageReceiver. It gets the app store producer and the identity manager
     * but, unlike AppStoreReceiver, no CdaProducer.
     */
    private final class ExternalStorageReceiverSubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeExternalStorageReceiverInjector.ExternalStorageReceiverSubcomponent {
        private ExternalStorageReceiverSubcomponentImpl(ExternalStorageReceiver builder) {

        }

        private ExternalStorageReceiver injectExternalStorageReceiver(ExternalStorageReceiver instance) {
            ExternalStorageReceiver_MembersInjector.injectSetCdaProducerAppstore(instance, (CdaProducerAppStore) provideCdaProducerAppstoreProvider.get());
            ExternalStorageReceiver_MembersInjector.injectSetUserIdentityManager(instance, (UserIdentityManager) providesUserIdentityManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(ExternalStorageReceiver instance) {
            injectExternalStorageReceiver(instance);
        }
    }

    private final class LandingPageDeepLinkActivityDISubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeLandingPageDeepLinkActivity.LandingPageDeepLinkActivityDISubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributeLandingPageDeepLinkActivity.LandingPageDeepLinkActivityDISubcomponent create(LandingPageDeepLinkActivityDI builder) {
            Preconditions.checkNotNull(builder);
            return new LandingPageDeepLinkActivityDISubcomponentImpl(builder);
        }
    }

    /**
     * Injects an MBForceSyncMessageReceiver with the message constructor, the metrics reporter and
     * the force sync manager.
     */
    private final class MBForceSyncMessageReceiverSubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeMBForceSyncMessageReceiverInjector.MBForceSyncMessageReceiverSubcomponent {

        private MBForceSyncMessageReceiverSubcomponentImpl(MBForceSyncMessageReceiver builder) {

        }

        private MBForceSyncMessageReceiver injectMBForceSyncMessageReceiver(MBForceSyncMessageReceiver instance) {
            MBForceSyncMessageReceiver_MembersInjector.injectSetMessageConstructor(instance, (IMessageConstructor) provideMessageConstructorProvider.get());
            MBForceSyncMessageReceiver_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) provideMetricsProvider.get());
            // The force sync manager comes from the same provider used for
            // PurchaseNotificationReceiver, so both receivers draw on one binding.
            MBForceSyncMessageReceiver_MembersInjector.injectSetForceSyncManager(instance, (IMBForceSyncManager) mBForceSyncManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(MBForceSyncMessageReceiver instance) {
            injectMBForceSyncMessageReceiver(instance);
        }
    }

    private final class MediaBrowseCacheModificationBroadcastReceiverSubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributesTriggerCacheExpirationReceiverInjector.MediaBrowseCacheModificationBroadcastReceiverSubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributesTriggerCacheExpirationReceiverInjector.MediaBrowseCacheModificationBroadcastReceiverSubcomponent create(MediaBrowseCacheModificationBroadcastReceiver builder) {
            Preconditions.checkNotNull(builder);
            return new MediaBrowseCacheModificationBroadcastReceiverSubcomponentImpl(builder);
        }
    }

    /**
     * Injects a MediaBrowseCacheModificationBroadcastReceiver. Its only member is the media browse
     * cache context.
     */
    private final class MediaBrowseCacheModificationBroadcastReceiverSubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributesTriggerCacheExpirationReceiverInjector.MediaBrowseCacheModificationBroadcastReceiverSubcomponent {
        private MediaBrowseCacheModificationBroadcastReceiverSubcomponentImpl(MediaBrowseCacheModificationBroadcastReceiver builder) {

        }

        private MediaBrowseCacheModificationBroadcastReceiver injectMediaBrowseCacheModificationBroadcastReceiver(MediaBrowseCacheModificationBroadcastReceiver instance) {
            // This context provider is also read when building NonMemberUtil, so both consumers
            // depend on the same binding.
            MediaBrowseCacheModificationBroadcastReceiver_MembersInjector.injectMediaBrowseCacheContext(instance, (MediaBrowseCacheContext) provideMediaBrowseCacheContextProvider.get());
            return instance;
        }

        @Override
        public void inject(MediaBrowseCacheModificationBroadcastReceiver instance) {
            injectMediaBrowseCacheModificationBroadcastReceiver(instance);
        }
    }

    private final class PurchaseNotificationReceiverSubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributePurchaseNotificationReceiverInjector.PurchaseNotificationReceiverSubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributePurchaseNotificationReceiverInjector.PurchaseNotificationReceiverSubcomponent create(PurchaseNotificationReceiver builder) {
            Preconditions.checkNotNull(builder);
            return new PurchaseNotificationReceiverSubcomponentImpl(builder);
        }
    }

    /**
     * Injects a PurchaseNotificationReceiver. Its only member is the force sync manager.
     */
    private final class PurchaseNotificationReceiverSubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributePurchaseNotificationReceiverInjector.PurchaseNotificationReceiverSubcomponent {
        private PurchaseNotificationReceiverSubcomponentImpl(PurchaseNotificationReceiver builder) {

        }

        private PurchaseNotificationReceiver injectPurchaseNotificationReceiver(PurchaseNotificationReceiver instance) {
            PurchaseNotificationReceiver_MembersInjector.injectSetForceSyncManager(instance, (IMBForceSyncManager) mBForceSyncManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(PurchaseNotificationReceiver instance) {
            injectPurchaseNotificationReceiver(instance);
        }
    }

    private final class RefreshCardsReceiverSubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeRefreshCardsReceiverInjector.RefreshCardsReceiverSubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributeRefreshCardsReceiverInjector.RefreshCardsReceiverSubcomponent create(RefreshCardsReceiver builder) {
            Preconditions.checkNotNull(builder);
            return new RefreshCardsReceiverSubcomponentImpl(builder);
        }
    }

    /**
     * Injects a RefreshCardsReceiver. It is the only subcomponent here that also receives the
     * CdaBackupDatabase.
     */
    private final class RefreshCardsReceiverSubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeRefreshCardsReceiverInjector.RefreshCardsReceiverSubcomponent {
        private RefreshCardsReceiverSubcomponentImpl(RefreshCardsReceiver builder) {

        }

        private RefreshCardsReceiver injectRefreshCardsReceiver(RefreshCardsReceiver instance) {
            // Both CDA producers come from the same providers used for AppStoreReceiver.
            RefreshCardsReceiver_MembersInjector.injectSetCdaProducerAppstore(instance, (CdaProducerAppStore) provideCdaProducerAppstoreProvider.get());
            RefreshCardsReceiver_MembersInjector.injectSetCdaProducer(instance, (CdaProducer) provideCdaProducerProvider.get());
            RefreshCardsReceiver_MembersInjector.injectSetCdaBackupDatabase(instance, (CdaBackupDatabase) provideCdaBackupDatabaseProvider.get());
            return instance;
        }

        @Override
        public void inject(RefreshCardsReceiver instance) {
            injectRefreshCardsReceiver(instance);
        }
    }

    private final class RvpCalDirectiveReceiverSubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeRvpCalDirectiveReceiverInjector.RvpCalDirectiveReceiverSubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributeRvpCalDirectiveReceiverInjector.RvpCalDirectiveReceiverSubcomponent create(RvpCalDirectiveReceiver builder) {
            Preconditions.checkNotNull(builder);
            return new RvpCalDirectiveReceiverSubcomponentImpl(builder);
        }
    }

    /**
     * Injects an RvpCalDirectiveReceiver with the directive client, the playback intent builder
     * and the metrics reporter.
     */
    private final class RvpCalDirectiveReceiverSubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeRvpCalDirectiveReceiverInjector.RvpCalDirectiveReceiverSubcomponent {
        private RvpCalDirectiveReceiverSubcomponentImpl(RvpCalDirectiveReceiver builder) {

        }

        private RvpCalDirectiveReceiver injectRvpCalDirectiveReceiver(RvpCalDirectiveReceiver instance) {
            RvpCalDirectiveReceiver_MembersInjector.injectSetDirectiveClient(instance, (DirectiveClient) provideDirectiveClientProvider.get());
            RvpCalDirectiveReceiver_MembersInjector.injectSetAutoPlaybackServiceIntentBuilder(instance, (IAutoPlaybackServiceIntentBuilder) provideAutoPlaybackServiceIntentBuilderProvider.get());
            // The metrics reporter is read from the same provider used by the cache busting and
            // force sync receivers.
            RvpCalDirectiveReceiver_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) provideMetricsProvider.get());
            return instance;
        }

        @Override
        public void inject(RvpCalDirectiveReceiver instance) {
            injectRvpCalDirectiveReceiver(instance);
        }
    }

    private final class SceneBasedActivityDISubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeSceneBasedActivityDIInjector.SceneBasedActivityDISubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributeSceneBasedActivityDIInjector.SceneBasedActivityDISubcomponent create(SceneBasedActivityDI builder) {
            Preconditions.checkNotNull(builder);
            return new SceneBasedActivityDISubcomponentImpl(builder);
        }
    }

    /**
     * Injects a SceneBasedActivityDI, setting only the NonMemberUtil.
     */
    private final class SceneBasedActivityDISubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeSceneBasedActivityDIInjector.SceneBasedActivityDISubcomponent {
        private SceneBasedActivityDISubcomponentImpl(SceneBasedActivityDI builder) {

        }

        /**
         * This is a separate copy of the deep link helper. It also creates a new NonMemberUtil per
         * call, so changing the constructor arguments means updating both copies.
         */
        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) provideItemUpdateManagerProvider.get(), (EventBus) provideEventBusProvider.get());
        }

        private SceneBasedActivityDI injectSceneBasedActivityDI(SceneBasedActivityDI instance) {
            // The setter receives a fresh NonMemberUtil, so no two activities injected through
            // this path share one.
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(instance, getNonMemberUtil());
            return instance;
        }

        @Override
        public void inject(SceneBasedActivityDI instance) {
            injectSceneBasedActivityDI(instance);
        }
    }

    /**
     * Factory for the routing-info subcomponent. AndroidInjector calls it once per receiver
     * instance to be injected.
     */
    private final class MBRoutingInfoChangedReceiverSubcomponentFactory implements BuellerApplicationModule_ContributesMBRoutingInfoChangedReceiver.MBRoutingInfoChangedReceiverSubcomponent.Factory {
        public BuellerApplicationModule_ContributesMBRoutingInfoChangedReceiver.MBRoutingInfoChangedReceiverSubcomponent create(MBRoutingInfoChangedReceiver receiver) {
            // Rejects a null target here with NullPointerException, before any subcomponent
            // exists. The subcomponent constructor ignores its argument, so the same object must
            // be passed again to inject().
            Preconditions.checkNotNull(receiver);
            return new MBRoutingInfoChangedReceiverSubcomponentImpl(receiver);
        }

        /**
         * Untyped entry point required by AndroidInjector.Factory. An argument of any other type
         * fails the cast with ClassCastException.
         */
        @Override
        public AndroidInjector create(Object receiver) {
            return create((MBRoutingInfoChangedReceiver)receiver);
        }
    }

    /**
     * Factory for the ComradeService subcomponent. It is called once per service instance to be
     * injected.
     */
    private final class ComradeServiceSubcomponentFactory implements BuellerApplicationModule_ContributeComradeService.ComradeServiceSubcomponent.Factory {
        public BuellerApplicationModule_ContributeComradeService.ComradeServiceSubcomponent create(ComradeService service) {
            Preconditions.checkNotNull(service);
            return new ComradeServiceSubcomponentImpl(service);
        }

        @Override
        public AndroidInjector create(Object service) {
            return create((ComradeService)service);
        }
    }

    /**
     * Factory for the NSC broadcast receiver subcomponent, called once per receiver instance.
     */
    private final class NSCBroadcastReceiverSubcomponentFactory implements BuellerApplicationModule_ContributeNSCBroadcastReceiver.NSCBroadcastReceiverSubcomponent.Factory {
        public BuellerApplicationModule_ContributeNSCBroadcastReceiver.NSCBroadcastReceiverSubcomponent create(NSCBroadcastReceiver receiver) {
            Preconditions.checkNotNull(receiver);
            return new NSCBroadcastReceiverSubcomponentImpl(receiver);
        }

        @Override
        public AndroidInjector create(Object receiver) {
            return create((NSCBroadcastReceiver)receiver);
        }
    }

    /**
     * Factory for the AlbertoServiceImpl subcomponent. The subcomponent it returns injects
     * nothing.
     */
    private final class AlbertoServiceImplSubcomponentFactory implements BuellerApplicationModule_ContributeAlbertoServiceImpl.AlbertoServiceImplSubcomponent.Factory {
        public BuellerApplicationModule_ContributeAlbertoServiceImpl.AlbertoServiceImplSubcomponent create(AlbertoServiceImpl impl) {
            Preconditions.checkNotNull(impl);
            return new AlbertoServiceImplSubcomponentImpl(impl);
        }

        @Override
        public AndroidInjector create(Object impl) {
            return create((AlbertoServiceImpl)impl);
        }
    }

    private final class MBForceSyncMessageReceiverSubcomponentFactory implements BuellerApplicationModule_ContributeMBForceSyncMessageReceiverInjector.MBForceSyncMessageReceiverSubcomponent.Factory {
        public BuellerApplicationModule_ContributeMBForceSyncMessageReceiverInjector.MBForceSyncMessageReceiverSubcomponent create(MBForceSyncMessageReceiver receiver) {
            Preconditions.checkNotNull(receiver);
            return new MBForceSyncMessageReceiverSubcomponentImpl(receiver);
        }
    }

    /**
     * Factory for the launcher preloader receiver subcomponent.
     */
    private final class LauncherPreloaderReceiverSubcomponentFactory implements BuellerApplicationModule_ContributeLauncherPreloaderReceiverInjector.LauncherPreloaderReceiverSubcomponent.Factory {
        public BuellerApplicationModule_ContributeLauncherPreloaderReceiverInjector.LauncherPreloaderReceiverSubcomponent create(LauncherPreloaderReceiver receiver) {
            Preconditions.checkNotNull(receiver);
            return new LauncherPreloaderReceiverSubcomponentImpl(receiver);
        }

        @Override
        public AndroidInjector create(Object receiver) {
            return create((LauncherPreloaderReceiver)receiver);
        }
    }

    /**
     * Factory for the locale change receiver subcomponent.
     */
    private final class LocaleChangeReceiverSubcomponentFactory implements BuellerApplicationModule_ContributeLocaleChangeReceiverInjector.LocaleChangeReceiverSubcomponent.Factory {
        public BuellerApplicationModule_ContributeLocaleChangeReceiverInjector.LocaleChangeReceiverSubcomponent create(LocaleChangeReceiver receiver) {
            Preconditions.checkNotNull(receiver);
            return new LocaleChangeReceiverSubcomponentImpl(receiver);
        }

        @Override
        public AndroidInjector create(Object receiver) {
            return create((LocaleChangeReceiver)receiver);
        }
    }

    /**
     * Factory for the experience change receiver subcomponent.
     */
    private final class ExperienceChangedReceiverSubcomponentFactory implements BuellerApplicationModule_ContributesExperienceChangedReceiver.ExperienceChangedReceiverSubcomponent.Factory {
        public BuellerApplicationModule_ContributesExperienceChangedReceiver.ExperienceChangedReceiverSubcomponent create(ExperienceChangedReceiver receiver) {
            Preconditions.checkNotNull(receiver);
            return new ExperienceChangedReceiverSubcomponentImpl(receiver);
        }

        @Override
        public AndroidInjector create(Object receiver) {
            return create((ExperienceChangedReceiver)receiver);
        }
    }

    /**
     * Factory for the state uploader service subcomponent. Its Dagger name says list uploader, but
     * it injects ComradeStateUploaderService.
     */
    private final class ComradeStateUploaderServiceSubcomponentFactory implements BuellerApplicationModule_ContributeComradeStateListUploaderService.ComradeStateUploaderServiceSubcomponent.Factory {
        public BuellerApplicationModule_ContributeComradeStateListUploaderService.ComradeStateUploaderServiceSubcomponent create(ComradeStateUploaderService service) {
            Preconditions.checkNotNull(service);
            return new ComradeStateUploaderServiceSubcomponentImpl(service);
        }

        @Override
        public AndroidInjector create(Object service) {
            return create((ComradeStateUploaderService)service);
        }
    }

    /**
     * Subcomponent whose only job is to fill an MBRoutingInfoChangedReceiver. It holds no state of
     * its own.
     */
    private final class MBRoutingInfoChangedReceiverSubcomponentImpl implements BuellerApplicationModule_ContributesMBRoutingInfoChangedReceiver.MBRoutingInfoChangedReceiverSubcomponent {
        /**
         * The receiver is accepted but not stored. The object to fill is the one later passed to
         * inject().
         */
        private MBRoutingInfoChangedReceiverSubcomponentImpl(MBRoutingInfoChangedReceiver receiver) {
        }

        public void inject(MBRoutingInfoChangedReceiver receiver) {
            injectMBRoutingInfoChangedReceiver(receiver);
        }

        /**
         * Untyped entry point required by AndroidInjector. It casts and delegates, so the wrong
         * type throws ClassCastException.
         */
        @Override
        public void inject(Object receiver) {
            inject((MBRoutingInfoChangedReceiver)receiver);
        }

        /**
         * Builds a new MediaBrowseCacheController on every call, so each
         * MBRoutingInfoChangedService gets its own controller. Only its four constructor arguments
         * come from the shared providers, and they are read at the moment the service is injected.
         */
        private MediaBrowseCacheController getMediaBrowseCacheController() {
            return new MediaBrowseCacheController((MediaBrowseCacheContext)DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ReferenceFetchController)DaggerDependencies.this.provideReferenceFetchControllerProvider.get(), (BenefitIdToReferenceFetchController)DaggerDependencies.this.provideBenefitIdToReferenceFetchControllerProvider.get(), (SmartlistManager)DaggerDependencies.this.provideSmartlistManagerProvider.get());
        }

        /**
         * Each setter reads its provider when it is called, so all dependencies are resolved at
         * injection time, not when this subcomponent is built. The instance is returned so the
         * call can wrap newInstance() inline.
         */
        private MBRoutingInfoChangedService injectMBRoutingInfoChangedService(MBRoutingInfoChangedService instance) {
            MBRoutingInfoChangedService_MembersInjector.injectSetRequestContextUtil(instance, (RequestContextUtil)DaggerDependencies.this.requestContextUtilProvider.get());
            MBRoutingInfoChangedService_MembersInjector.injectSetMediaBrowseCacheController(instance, this.getMediaBrowseCacheController());
            MBRoutingInfoChangedService_MembersInjector.injectSetHomePreloadingManager(instance, (HomescreenPreloadingManager)DaggerDependencies.this.provideHomescreenPreloadingManagerProvider.get());
            MBRoutingInfoChangedService_MembersInjector.injectSetLauncherLibrarySettings(instance, (LauncherLibrarySettings)DaggerDependencies.this.provideLauncherLibrarySettingsProvider.get());
            MBRoutingInfoChangedService_MembersInjector.injectSetUserAccountManager(instance, (UserAccountManager)DaggerDependencies.this.provideUserAccountManagerProvider.get());
            MBRoutingInfoChangedService_MembersInjector.injectSetUserIdentityManager(instance, (UserIdentityManager)DaggerDependencies.this.providesUserIdentityManagerProvider.get());
            MBRoutingInfoChangedService_MembersInjector.injectSetEndpointConfigCache(instance, (EndpointConfigCache)DaggerDependencies.this.provideEndpointConfigCacheProvider.get());
            MBRoutingInfoChangedService_MembersInjector.injectSetEndpointConfig(instance, (IEndpointConfig)DaggerDependencies.this.provideEndpointConfigProvider.get());
            MBRoutingInfoChangedService_MembersInjector.injectSetMetrics(instance, (IMetricsReporter)DaggerDependencies.this.provideMetricsProvider.get());
            MBRoutingInfoChangedService_MembersInjector.injectSetTieredSubscriptionsUploadFeature(instance, (TieredSubscriptionsUploadFeature)DaggerDependencies.this.tieredSubscriptionsUploadFeatureProvider.get());
            // The sync predicate and the sync controller come from methods on the enclosing
            // component, not from provider fields. ComradeService injection below uses the same
            // two methods.
            MBRoutingInfoChangedService_MembersInjector.injectSetComradeStateSyncPredicate(instance, DaggerDependencies.this.getComradeStateSyncPredicate());
            MBRoutingInfoChangedService_MembersInjector.injectSetComradeStateSyncController(instance, DaggerDependencies.this.getComradeStateSyncController());
            MBRoutingInfoChangedService_MembersInjector.injectSetSupportedFeatures(instance, (SupportedFeatures)DaggerDependencies.this.supportedFeaturesProvider.get());
            return instance;
        }

        private MBRoutingInfoChangedService getMBRoutingInfoChangedService() {
            // The service is not taken from a provider. Each injection of an
            // MBRoutingInfoChangedReceiver creates a fresh service through newInstance() and fills
            // its members before handing it over, so two receivers never share one service object.
            return this.injectMBRoutingInfoChangedService(MBRoutingInfoChangedService_Factory.newInstance());
        }

        private MBRoutingInfoChangedReceiver injectMBRoutingInfoChangedReceiver(MBRoutingInfoChangedReceiver instance) {
            // The receiver's only dependency is the service, and the whole service graph is built
            // here on each injection.
            MBRoutingInfoChangedReceiver_MembersInjector.injectSetMBRoutingInfoChangeService(instance, this.getMBRoutingInfoChangedService());
            return instance;
        }
    }

    /**
     * Subcomponent that fills an ExperienceChangedReceiver from parent bindings only.
     */
    private final class ExperienceChangedReceiverSubcomponentImpl implements BuellerApplicationModule_ContributesExperienceChangedReceiver.ExperienceChangedReceiverSubcomponent {
        private ExperienceChangedReceiverSubcomponentImpl(ExperienceChangedReceiver receiver) {
        }

        public void inject(ExperienceChangedReceiver receiver) {
            injectExperienceChangedReceiver(receiver);
        }

        @Override
        public void inject(Object receiver) {
            inject((ExperienceChangedReceiver)receiver);
        }

        /**
         * Sets five members straight from the shared providers. No objects are built per
         * injection, unlike the routing service above.
         */
        private ExperienceChangedReceiver injectExperienceChangedReceiver(ExperienceChangedReceiver instance) {
            ExperienceChangedReceiver_MembersInjector.injectSetEndpointConfig(instance, (IEndpointConfig)DaggerDependencies.this.provideEndpointConfigProvider.get());
            ExperienceChangedReceiver_MembersInjector.injectSetLauncherLibrarySettings(instance, (LauncherLibrarySettings)DaggerDependencies.this.provideLauncherLibrarySettingsProvider.get());
            ExperienceChangedReceiver_MembersInjector.injectSetUserAccountManager(instance, (UserAccountManager)DaggerDependencies.this.provideUserAccountManagerProvider.get());
            ExperienceChangedReceiver_MembersInjector.injectSetAppstoreServiceConnectionManager(instance, (AppstoreServiceConnectionManager)DaggerDependencies.this.provideAppstoreServiceConnectionManagerProvider.get());
            ExperienceChangedReceiver_MembersInjector.injectSetLogWrapper(instance, (LogWrapper)DaggerDependencies.this.provideLogWrapperProvider.get());
            return instance;
        }
    }

    /**
     * Subcomponent that fills a ComradeStateUploaderService.
     */
    private final class ComradeStateUploaderServiceSubcomponentImpl implements BuellerApplicationModule_ContributeComradeStateListUploaderService.ComradeStateUploaderServiceSubcomponent {
        private ComradeStateUploaderServiceSubcomponentImpl(ComradeStateUploaderService service) {
        }

        public void inject(ComradeStateUploaderService service) {
            injectComradeStateUploaderService(service);
        }

        @Override
        public void inject(Object service) {
            inject((ComradeStateUploaderService)service);
        }

        /**
         * The uploader comes from a method on the enclosing component. The executor and the
         * metrics reporter come from shared providers.
         */
        private ComradeStateUploaderService injectComradeStateUploaderService(ComradeStateUploaderService instance) {
            ComradeStateUploaderService_MembersInjector.injectSetComradeStateUploader(instance, DaggerDependencies.this.getComradeStateUploader());
            // The executor comes from the long-lived executor provider. Its lifetime is governed
            // by that provider, not by this service.
            ComradeStateUploaderService_MembersInjector.injectSetExecutorService(instance, (ExecutorService)DaggerDependencies.this.provideLongLivedExecutorServiceProvider.get());
            ComradeStateUploaderService_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter)DaggerDependencies.this.provideMetricsProvider.get());
            return instance;
        }
    }

    /**
     * Subcomponent that fills an NSCBroadcastReceiver.
     */
    private final class NSCBroadcastReceiverSubcomponentImpl implements BuellerApplicationModule_ContributeNSCBroadcastReceiver.NSCBroadcastReceiverSubcomponent {
        private NSCBroadcastReceiverSubcomponentImpl(NSCBroadcastReceiver receiver) {
        }

        public void inject(NSCBroadcastReceiver receiver) {
            injectNSCBroadcastReceiver(receiver);
        }

        @Override
        public void inject(Object receiver) {
            inject((NSCBroadcastReceiver)receiver);
        }

        private NSCBroadcastReceiver injectNSCBroadcastReceiver(NSCBroadcastReceiver instance) {
            // Takes AlbertoServiceImpl from a method on the enclosing component, not from the
            // AlbertoServiceImpl subcomponent, whose inject sets nothing.
            NSCBroadcastReceiver_MembersInjector.injectAlbertoServiceImpl(instance, DaggerDependencies.this.getAlbertoServiceImpl());
            NSCBroadcastReceiver_MembersInjector.injectMetricsReporter(instance, (IMetricsReporter)DaggerDependencies.this.provideMetricsProvider.get());
            return instance;
        }
    }

    private final class AlbertoServiceImplSubcomponentImpl implements BuellerApplicationModule_ContributeAlbertoServiceImpl.AlbertoServiceImplSubcomponent {
        private AlbertoServiceImplSubcomponentImpl(AlbertoServiceImpl impl) {
        }

        // AlbertoServiceImpl has no members to inject
        public void inject(AlbertoServiceImpl impl) {
        }

        @Override
        public void inject(Object impl) {
            inject((AlbertoServiceImpl)impl);
        }
    }

    /**
     * Subcomponent that fills a ComradeService.
     */
    private final class ComradeServiceSubcomponentImpl implements BuellerApplicationModule_ContributeComradeService.ComradeServiceSubcomponent {
        private ComradeServiceSubcomponentImpl(ComradeService service) {
        }

        public void inject(ComradeService service) {
            injectComradeService(service);
        }

        @Override
        public void inject(Object service) {
            inject((ComradeService)service);
        }

        /**
         * Mixes provider values with the sync controller and predicate built through the enclosing
         * component, as the routing service injection does.
         */
        private ComradeService injectComradeService(ComradeService instance) {
            ComradeService_MembersInjector.injectComradeActionHandler(instance, (ComradeActionHandler)DaggerDependencies.this.provideComradeActionHandlerProvider.get());
            ComradeService_MembersInjector.injectComradeStateSyncController(instance, DaggerDependencies.this.getComradeStateSyncController());
            ComradeService_MembersInjector.injectTieredSubscriptionsUploadFeature(instance, (TieredSubscriptionsUploadFeature)DaggerDependencies.this.tieredSubscriptionsUploadFeatureProvider.get());
            ComradeService_MembersInjector.injectComradeStateSyncPredicate(instance, DaggerDependencies.this.getComradeStateSyncPredicate());
            return instance;
        }
    }

    /**
     * Subcomponent that fills a LauncherPreloaderReceiver.
     */
    private final class LauncherPreloaderReceiverSubcomponentImpl implements BuellerApplicationModule_ContributeLauncherPreloaderReceiverInjector.LauncherPreloaderReceiverSubcomponent {
        private LauncherPreloaderReceiverSubcomponentImpl(LauncherPreloaderReceiver receiver) {
        }

        public void inject(LauncherPreloaderReceiver receiver) {
            injectLauncherPreloaderReceiver(receiver);
        }

        @Override
        public void inject(Object receiver) {
            inject((LauncherPreloaderReceiver)receiver);
        }

        /**
         * Every dependency of this receiver comes from a shared provider. Nothing is constructed
         * per injection.
         */
        private LauncherPreloaderReceiver injectLauncherPreloaderReceiver(LauncherPreloaderReceiver instance) {
            LauncherPreloaderReceiver_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings)DaggerDependencies.this.remoteSettingsProvider.get());
            LauncherPreloaderReceiver_MembersInjector.injectSetProviderMetadataController(instance, (ProviderMetadataController)DaggerDependencies.this.providesProviderMetadataControllerProvider.get());
            // The caching system is read from the featured-video cache provider and cast to
            // ResourceCachingSystem. Changing what that provider returns changes what this
            // receiver caches with.
            LauncherPreloaderReceiver_MembersInjector.injectSetResourceCachingSystem(instance, (ResourceCachingSystem)DaggerDependencies.this.provideFeaturedVideoCacheProvider.get());
            LauncherPreloaderReceiver_MembersInjector.injectSetPresentationConfig(instance, (PresentationConfig)DaggerDependencies.this.providePresentationConfigurationProvider.get());
            return instance;
        }
    }

    /**
     * Subcomponent that fills a LocaleChangeReceiver.
     */
    private final class LocaleChangeReceiverSubcomponentImpl implements BuellerApplicationModule_ContributeLocaleChangeReceiverInjector.LocaleChangeReceiverSubcomponent {
        private LocaleChangeReceiverSubcomponentImpl(LocaleChangeReceiver receiver) {
        }

        public void inject(LocaleChangeReceiver receiver) {
            injectLocaleChangeReceiver(receiver);
        }

        @Override
        public void inject(Object receiver) {
            inject((LocaleChangeReceiver)receiver);
        }

        /**
         * The locale receiver needs only the CDA producer app store.
         */
        private LocaleChangeReceiver injectLocaleChangeReceiver(LocaleChangeReceiver instance) {
            LocaleChangeReceiver_MembersInjector.injectSetCdaProducerAppStore(instance, (CdaProducerAppStore)DaggerDependencies.this.provideCdaProducerAppstoreProvider.get());
            return instance;
        }
    }

    private final class AppRecencyReceiverSubcomponentImpl implements BuellerApplicationModule_ContributeAppRecencyReceiverInjector.AppRecencyReceiverSubcomponent {

        private AppRecencyReceiverSubcomponentImpl(AppRecencyReceiver receiver) {
        }

        private AppRecencyReceiver injectAppRecencyReceiver(AppRecencyReceiver instance) {
            // Remote settings are fetched when injection runs, so the receiver keeps the instance
            // the provider returned at that time.
            AppRecencyReceiver_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
            return instance;
        }

        @Override
        public void inject(AppRecencyReceiver arg) {
            injectAppRecencyReceiver(arg);
        }
    }

    private final class AppRecencyReceiverSubcomponentFactory implements BuellerApplicationModule_ContributeAppRecencyReceiverInjector.AppRecencyReceiverSubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeAppRecencyReceiverInjector.AppRecencyReceiverSubcomponent create(AppRecencyReceiver arg) {
            // A null target throws NullPointerException here, before any subcomponent is created.
            // The constructor does nothing else with the argument.
            Preconditions.checkNotNull(arg);
            return new AppRecencyReceiverSubcomponentImpl(arg);
        }
    }

    private final class AivPlaybackReceiverSubcomponentImpl implements BuellerApplicationModule_ContributeAivPlaybackReceiver.AivPlaybackReceiverSubcomponent {
        private AivPlaybackReceiverSubcomponentImpl(AivPlaybackReceiver arg) {

        }

        private AivPlaybackReceiver injectAivPlaybackReceiver(AivPlaybackReceiver instance) {
            // The helper is set before the playback manager. Both are resolved eagerly during
            // injection.
            AivPlaybackReceiver_MembersInjector.injectSetAivPlaybackReceiverHelper(instance, (AivPlaybackReceiver.IAivPlaybackReceiverHelper) provideAivPlaybackReceiverHelperProvider.get());
            AivPlaybackReceiver_MembersInjector.injectSetPlaybackManager(instance, (PlaybackManager) providePlaybackManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(AivPlaybackReceiver arg) {
            injectAivPlaybackReceiver(arg);
        }
    }

    private final class AivPlaybackReceiverSubcomponentFactory implements BuellerApplicationModule_ContributeAivPlaybackReceiver.AivPlaybackReceiverSubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeAivPlaybackReceiver.AivPlaybackReceiverSubcomponent create(AivPlaybackReceiver arg) {
            // A null receiver throws NullPointerException here, so inject() never sees null from
            // this path.
            Preconditions.checkNotNull(arg);
            return new AivPlaybackReceiverSubcomponentImpl(arg);
        }
    }

    private final class SubscriptionWebViewActivitySubcomponentImpl implements BuellerApplicationModule_ContributeSubscriptionWebViewActivityInjector.SubscriptionWebViewActivitySubcomponent {
        private SubscriptionWebViewActivitySubcomponentImpl(SubscriptionWebViewActivity arg) {

        }

        private SubscriptionWebViewActivity injectSubscriptionWebViewActivity(SubscriptionWebViewActivity instance) {
            // The executor and parental controls manager are resolved during injection, not on
            // first use.
            SubscriptionWebViewActivity_MembersInjector.injectSetExecutorService(instance, (ExecutorService) provideShortLivedExecutorServiceProvider.get());
            SubscriptionWebViewActivity_MembersInjector.injectSetParentalControlsManager(instance, (ParentalControlsManager) provideParentalControlsManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(SubscriptionWebViewActivity arg) {
            injectSubscriptionWebViewActivity(arg);
        }
    }

    private final class SubscriptionWebViewActivitySubcomponentFactory implements BuellerApplicationModule_ContributeSubscriptionWebViewActivityInjector.SubscriptionWebViewActivitySubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeSubscriptionWebViewActivityInjector.SubscriptionWebViewActivitySubcomponent create(SubscriptionWebViewActivity arg) {
            // A null activity throws NullPointerException before the subcomponent is built.
            Preconditions.checkNotNull(arg);
            return new SubscriptionWebViewActivitySubcomponentImpl(arg);
        }
    }

    private final class CdaDataDisplayActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeCdaDataDisplayActivityDIInjector.CdaDataDisplayActivityDISubcomponent {
        private CdaDataDisplayActivityDISubcomponentImpl(CdaDataDisplayActivityDI arg) {

        }

        private CdaDataDisplayActivityDI injectCdaDataDisplayActivityDI(CdaDataDisplayActivityDI instance) {
            // The controller is fetched eagerly, so the activity holds it as soon as injection
            // returns.
            CdaDataDisplayActivityDI_MembersInjector.injectSetCdaController(instance, (CdaController) provideCdaControllerProvider.get());
            return instance;
        }

        @Override
        public void inject(CdaDataDisplayActivityDI arg) {
            injectCdaDataDisplayActivityDI(arg);
        }
    }

    private final class CdaDataDisplayActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeCdaDataDisplayActivityDIInjector.CdaDataDisplayActivityDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeCdaDataDisplayActivityDIInjector.CdaDataDisplayActivityDISubcomponent create(CdaDataDisplayActivityDI arg) {
            // A null activity is rejected here with NullPointerException.
            Preconditions.checkNotNull(arg);
            return new CdaDataDisplayActivityDISubcomponentImpl(arg);
        }
    }

    /**
     * Per-activity subcomponent. The two providers it owns are created in initialize(), so every
     * create() call starts with fresh, uncached copies.
     */
    private final class HomeActivity_vNextSubcomponentImpl implements BuellerApplicationModule_ContributeHomeActivity_vNextInjector.HomeActivity_vNextSubcomponent {
        private Provider nonMemberUtilProvider;
        private Provider provideSystraceMarkerProvider;

        private HomeActivity_vNextSubcomponentImpl(HomeActivity_vNext arg) {
            initialize(arg);
        }

        private void initialize(final HomeActivity_vNext arg) {

            // This factory has no scope, so each get() builds a new NonMemberUtil. The activity
            // still sees a single instance, because the factory is wrapped in a Lazy during
            // injection.
            this.nonMemberUtilProvider =
                    NonMemberUtil_Factory.create(provideMediaBrowseCacheContextProvider, provideItemUpdateManagerProvider, provideEventBusProvider);

            // SingleCheck keeps the first marker it builds, but that cache belongs to this
            // subcomponent. Each create() call therefore gets its own marker. SingleCheck takes no
            // lock, so two threads asking at the same time may each build one.
            this.provideSystraceMarkerProvider =
                    SingleCheck.provider(FTVModuleBase_ProvideSystraceMarkerFactory.create(fTVModule, remoteSettingsProvider));
        }

        /**
         * Setters that call get() resolve, and may construct, their dependency during injection.
         * Setters given DoubleCheck.lazy defer that work until the activity first calls get() on
         * the Lazy. Moving a dependency between these two forms changes when it is created and on
         * which thread.
         */
        private HomeActivity_vNext injectHomeActivity_vNext(HomeActivity_vNext instance) {
            HomeActivity_vNext_MembersInjector.injectSetRecentRefreshManager(instance, (RecentRefreshManager) provideRecentRefreshManagerProvider.get());
            HomeActivity_vNext_MembersInjector.injectSetLogWrapper(instance, (LogWrapper) provideLogWrapperProvider.get());
            // Each injection gets its own Lazy. Its first get() calls the provider once, and later
            // calls return that same object under a lock, even when the provider itself builds a
            // new object per call.
            HomeActivity_vNext_MembersInjector.injectSetNavMenuController(instance, DoubleCheck.lazy(provideNavMenuControllerProvider));
            HomeActivity_vNext_MembersInjector.injectSetEventBus(instance, DoubleCheck.lazy(provideEventBusProvider));

            HomeActivity_vNext_MembersInjector.injectSetNonMemberUtil(instance, DoubleCheck.lazy(nonMemberUtilProvider));
            HomeActivity_vNext_MembersInjector.injectSetNetworkMonitor(instance, DoubleCheck.lazy(provideNetworkMonitorInterfaceProvider));

            HomeActivity_vNext_MembersInjector.injectSetDebouncerFactory(instance, DoubleCheck.lazy(debouncerFactoryProvider));
            // Unlike the Lazy setters around it, the marker is fetched now, so the first injection
            // triggers its creation.
            HomeActivity_vNext_MembersInjector.injectSetSystraceMarker(instance, (SystraceMarker) provideSystraceMarkerProvider.get());
            HomeActivity_vNext_MembersInjector.injectSetFRFocusFeatureManager(instance, DoubleCheck.lazy(fRFocusFeatureManagerProvider));
            HomeActivity_vNext_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
            HomeActivity_vNext_MembersInjector.injectSetMetrics(instance, DoubleCheck.lazy(provideMetricsProvider));
            // A fresh factory is created for every injection and is never shared between
            // activities.
            HomeActivity_vNext_MembersInjector.injectSetPerfEventFactory(instance, new PerfEventFactory());
            HomeActivity_vNext_MembersInjector.injectSetHarmfulAppInfoFetcher(instance, DoubleCheck.lazy(provideHarmfulAppInfoFetcherProvider));
            HomeActivity_vNext_MembersInjector.injectSetBurtonFeature(instance, (BurtonFeature) burtonFeatureProvider.get());
            HomeActivity_vNext_MembersInjector.injectSetAppTransitionManager(instance, (AppTransitionManager) appTransitionManagerProvider.get());
            HomeActivity_vNext_MembersInjector.injectSetFrFocusFeatureManager(instance, (FRFocusFeatureManager) fRFocusFeatureManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(HomeActivity_vNext arg) {
            injectHomeActivity_vNext(arg);
        }
    }

    private final class HomeActivity_vNextSubcomponentFactory implements BuellerApplicationModule_ContributeHomeActivity_vNextInjector.HomeActivity_vNextSubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeHomeActivity_vNextInjector.HomeActivity_vNextSubcomponent create(HomeActivity_vNext arg) {
            // A null activity throws NullPointerException, and initialize() only runs for non-null
            // targets.
            Preconditions.checkNotNull(arg);
            return new HomeActivity_vNextSubcomponentImpl(arg);
        }
    }

    /**
     * Builds details loaders on demand. No loader is cached, so every getter call returns a new
     * object graph.
     */
    private final class DetailsPageDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeDetailsPageDeepLinkActivityInjector.DetailsPageDeepLinkActivityDISubcomponent {
        private Provider arg0Provider;
        private Provider bindActivityContextProvider;
        private Provider provideIImageUrlInstructionBuilderProvider;
        private Provider tvEpisodeBuyBoxWinnerExecutorProvider;
        private Provider tvEpisodePlayExecutorProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider videoItemActionsProvider;
        private Provider videoItemPlayExecutorSelectorProvider;

    private DetailsPageDeepLinkActivityDISubcomponentImpl(DetailsPageDeepLinkActivityDI di) {

      // Providers are wired in the constructor, so every field exists before the first inject call
      // reads it.
      initialize(di);

    }

        /**
         * Each call builds a new loader factory together with a new scene loader. The rating
         * restriction helper comes from a direct module call, separate from the one made inside
         * getDetailsSceneLoader, so the two objects receive results of different calls.
         */
        private DetailsDeepLinkLoaderFactory getDetailsDeepLinkLoaderFactory() {
            return new DetailsDeepLinkLoaderFactory(getDetailsSceneLoader(), (IMetricsReporter) provideMetricsProvider.get(), (ReferenceFetchController) provideReferenceFetchControllerProvider.get(), FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(DaggerDependencies.this.fTVModule));
        }

        private DetailsSceneLoader getDetailsSceneLoader() {
            // Arguments are matched to the constructor by position. Keep this order in step with
            // the DetailsSceneLoader constructor. Every get() here runs again on each call, while
            // the play executor selector is passed as a Lazy and resolved only when the loader
            // first uses it.
            return new DetailsSceneLoader((Context) bindActivityContextProvider.get(), (ServiceController) provideServiceControllerProvider.get(), (ReferenceFetchController) provideReferenceFetchControllerProvider.get(), (ImageLoader) provideImageLoaderProvider.get(), (ContentCachingManager) provideContentCachingManagerProvider.get(), (VideoItemActions) videoItemActionsProvider.get(), (IMetricsReporter) provideMetricsProvider.get(), (ComradeManager) provideComradeManagerProvider.get(), (ProviderMetadataController) providesProviderMetadataControllerProvider.get(), (PresentationConfig) providePresentationConfigurationProvider.get(), (EventBus) provideEventBusProvider.get(), (AivPlaybackReceiver.IAivPlaybackReceiverHelper) provideAivPlaybackReceiverHelperProvider.get(), (Analytics) provideAnalyticsProvider.get(), (IUrlInstructionBuilder) provideIImageUrlInstructionBuilderProvider.get(), (VideoItemActionExecutorSelector) videoItemActionExecutorSelectorProvider.get(), (RemoteSettings) remoteSettingsProvider.get(), (PlaybackManager) providePlaybackManagerProvider.get(), DoubleCheck.lazy(videoItemPlayExecutorSelectorProvider), (ResourceCachingSystem) provideFeaturedVideoCacheProvider.get(), FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(DaggerDependencies.this.fTVModule), DaggerDependencies.this.getOnboardPagesToHintsViewGatingFeature(), DaggerDependencies.this.getOnboardDetailsPageToHintsFeature(), (ImdbRatingFeature) imdbRatingFeatureProvider.get(), (ImdbRatingGatingFeature) imdbRatingGatingFeatureProvider.get(), (GenreBadgingFeature) genreBadgingFeatureProvider.get(), (GenreBadgingGatingFeature) genreBadgingGatingFeatureProvider.get(), (StyledTextProcessor) provideStyledTextProcessorProvider.get());
        }

        /**
         * Builds a new NonMemberUtil on every call, with all three dependencies resolved
         * immediately. The home activity instead receives the same kind of object through a Lazy.
         */
        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) provideItemUpdateManagerProvider.get(), (EventBus) provideEventBusProvider.get());
        }
    private Provider diProvider;

    @SuppressWarnings("unchecked")
    private void initialize(final DetailsPageDeepLinkActivityDI di) {
      // The activity passed to the constructor is wrapped as a provider.
      // bindActivityContextProvider therefore always returns that same activity object, and
      // dependencies asking for the activity context receive the instance being injected.
      this.diProvider = InstanceFactory.<DetailsPageDeepLinkActivityDI>create(di);
      this.bindActivityContextProvider = DoubleCheck.provider(diProvider);
      // The selector and the actions list are memoized per subcomponent with SingleCheck, which
      // caches without locking. If two threads race on the first get(), the factory may run twice,
      // but only one result is cached. provideMediaBrowseItemDataSourceProvider fills two
      // constructor parameters, so both draw from the same provider.
      this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, remoteSettingsProvider));
      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider, provideSmartlistManagerProvider, provideUserAccountManagerProvider));
      this.provideIImageUrlInstructionBuilderProvider = SingleCheck.provider(FTVModuleBase_ProvideIImageUrlInstructionBuilderFactory.create(fTVModule));
      // The buy-box executor must be assigned before the episode play executor factory is built,
      // because that factory captures the field's current value. Swapping these two lines would
      // hand it null. The same holds for tvEpisodePlayExecutorProvider on the next selector. None
      // of these three is wrapped in a check, so each get() builds a new instance.
      this.tvEpisodeBuyBoxWinnerExecutorProvider = TvEpisodeBuyBoxWinnerExecutor_Factory.create(providePlaybackManagerProvider);
      this.tvEpisodePlayExecutorProvider = TvEpisodePlayExecutor_Factory.create(providePlaybackManagerProvider, tvEpisodeBuyBoxWinnerExecutorProvider, provideTvBrowseAnalyticsTrackerProvider);
      this.videoItemPlayExecutorSelectorProvider = VideoItemPlayExecutorSelector_Factory.create(tvEpisodePlayExecutorProvider);
    }

    private DetailsPageDeepLinkActivityDI injectDetailsPageDeepLinkActivityDI(
        DetailsPageDeepLinkActivityDI instance) {
      // Members declared by SceneBasedActivityDI are set before those of
      // DetailsPageDeepLinkActivityDI, so the activity's own setters run after the shared
      // base-class ones.
      SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(instance, getNonMemberUtil());
      DetailsPageDeepLinkActivityDI_MembersInjector.injectSetDetailsPageLauncher(instance, (ISanctionedActivityLauncher) detailsPageLauncherProvider.get());
      DetailsPageDeepLinkActivityDI_MembersInjector.injectSetDetailsDeepLinkLoaderFactory(instance, getDetailsDeepLinkLoaderFactory());
      return instance;
    }

    public void inject(DetailsPageDeepLinkActivityDI di) {
      injectDetailsPageDeepLinkActivityDI(di);
    }

    @Override
    public void inject(Object o) {
      inject((DetailsPageDeepLinkActivityDI) o);
    }
    }

  /**
   * This subcomponent is an inner class so it can read the enclosing component's provider fields.
   * Those fields must already be set when inject runs, or get() fails on null. The constructor
   * keeps no reference to the service.
   */
  private final class NavigationServiceSubcomponentImpl implements BuellerApplicationModule_ContributeNavigationService.NavigationServiceSubcomponent {
    private NavigationServiceSubcomponentImpl(NavigationService service) {
    }

    /**
     * Setters run in a fixed order against the instance passed in, and that same object is
     * returned. No new service is created.
     */
    private NavigationService injectNavigationService(NavigationService instance) {
      NavigationService_MembersInjector.injectNavigationController(instance, (NavigationController) navigationControllerProvider.get());
      NavigationService_MembersInjector.injectMbProxy(instance, (MBProxy) mBProxyProvider.get());
      NavigationService_MembersInjector.injectImageLoader(instance, (ImageLoader) provideImageLoaderProvider.get());
      return instance;
    }

    public void inject(NavigationService service) {
      injectNavigationService(service);
    }

    @Override
    public void inject(Object o) {
      inject((NavigationService) o);
    }
  }

  private final class NavigationServiceSubcomponentFactory implements BuellerApplicationModule_ContributeNavigationService.NavigationServiceSubcomponent.Factory {
    public BuellerApplicationModule_ContributeNavigationService.NavigationServiceSubcomponent create(
        NavigationService service) {
      // This null check is the only validation of the argument. A null service fails here with
      // NullPointerException, because the subcomponent constructor ignores its parameter.
      Preconditions.checkNotNull(service);
      return new NavigationServiceSubcomponentImpl(service);
    }

    @Override
    public AndroidInjector create(Object o) {
      return create((NavigationService) o);
    }
  }

  private final class MBRoutingInfoChangedServiceSubcomponentImpl implements BuellerApplicationModule_ContributeMBRoutingInfoChangedService.MBRoutingInfoChangedServiceSubcomponent {
    private MBRoutingInfoChangedServiceSubcomponentImpl(MBRoutingInfoChangedService service) {
    }

    /**
     * A fresh controller is built for each injection. Its four collaborators come from the outer
     * component's providers, so whether they are shared depends on how those providers are scoped.
     */
    private MediaBrowseCacheController getMediaBrowseCacheController() {
      return new MediaBrowseCacheController((MediaBrowseCacheContext) provideMediaBrowseCacheContextProvider.get(), (ReferenceFetchController) provideReferenceFetchControllerProvider.get(), (BenefitIdToReferenceFetchController) provideBenefitIdToReferenceFetchControllerProvider.get(), (SmartlistManager) provideSmartlistManagerProvider.get());
    }

    /**
     * Thirteen setters are applied in turn. Each get() goes through the matching outer provider,
     * so repeated injections share whatever instances those providers cache.
     */
    private MBRoutingInfoChangedService injectMBRoutingInfoChangedService(
        MBRoutingInfoChangedService instance) {
      MBRoutingInfoChangedService_MembersInjector.injectSetRequestContextUtil(instance, (RequestContextUtil) requestContextUtilProvider.get());
      MBRoutingInfoChangedService_MembersInjector.injectSetMediaBrowseCacheController(instance, getMediaBrowseCacheController());
      MBRoutingInfoChangedService_MembersInjector.injectSetHomePreloadingManager(instance, (HomescreenPreloadingManager) provideHomescreenPreloadingManagerProvider.get());
      MBRoutingInfoChangedService_MembersInjector.injectSetLauncherLibrarySettings(instance, (LauncherLibrarySettings) provideLauncherLibrarySettingsProvider.get());
      MBRoutingInfoChangedService_MembersInjector.injectSetUserAccountManager(instance, (UserAccountManager) provideUserAccountManagerProvider.get());
      MBRoutingInfoChangedService_MembersInjector.injectSetUserIdentityManager(instance, (UserIdentityManager) providesUserIdentityManagerProvider.get());
      MBRoutingInfoChangedService_MembersInjector.injectSetEndpointConfigCache(instance, (EndpointConfigCache) provideEndpointConfigCacheProvider.get());
      MBRoutingInfoChangedService_MembersInjector.injectSetEndpointConfig(instance, (IEndpointConfig) provideEndpointConfigProvider.get());
      MBRoutingInfoChangedService_MembersInjector.injectSetMetrics(instance, (IMetricsReporter) provideMetricsProvider.get());
      MBRoutingInfoChangedService_MembersInjector.injectSetTieredSubscriptionsUploadFeature(instance, (TieredSubscriptionsUploadFeature) tieredSubscriptionsUploadFeatureProvider.get());
      // The predicate and controller come from methods on the enclosing component that are called
      // on each injection, not from cached fields.
      MBRoutingInfoChangedService_MembersInjector.injectSetComradeStateSyncPredicate(instance, getComradeStateSyncPredicate());
      MBRoutingInfoChangedService_MembersInjector.injectSetComradeStateSyncController(instance, getComradeStateSyncController());
      MBRoutingInfoChangedService_MembersInjector.injectSetSupportedFeatures(instance, (SupportedFeatures) supportedFeaturesProvider.get());
      return instance;
    }

    public void inject(MBRoutingInfoChangedService service) {
      injectMBRoutingInfoChangedService(service);
    }

    @Override
    public void inject(Object o) {
      inject((MBRoutingInfoChangedService) o);
    }
  }

  private final class MBRoutingInfoChangedServiceSubcomponentFactory implements BuellerApplicationModule_ContributeMBRoutingInfoChangedService.MBRoutingInfoChangedServiceSubcomponent.Factory {
    public BuellerApplicationModule_ContributeMBRoutingInfoChangedService.MBRoutingInfoChangedServiceSubcomponent create(
        MBRoutingInfoChangedService service) {
      Preconditions.checkNotNull(service);
      return new MBRoutingInfoChangedServiceSubcomponentImpl(service);
    }

    @Override
    public AndroidInjector create(Object o) {
      return create((MBRoutingInfoChangedService) o);
    }
  }

  private final class AutoPlaybackServiceSubcomponentImpl implements BuellerApplicationModule_ContributeAutoPlaybackServiceInjector.AutoPlaybackServiceSubcomponent {
    private AutoPlaybackServiceSubcomponentImpl(AutoPlaybackService service) {
    }

    private AutoPlaybackService injectAutoPlaybackService(AutoPlaybackService instance) {
      AutoPlaybackService_MembersInjector.injectSetAutoPlaybackUtils(instance, (AutoPlaybackUtils) autoPlaybackUtilsProvider.get());
      AutoPlaybackService_MembersInjector.injectSetComradeManager(instance, (ComradeManager) provideComradeManagerProvider.get());
      AutoPlaybackService_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) provideMetricsProvider.get());
      AutoPlaybackService_MembersInjector.injectSetMediaBrowse(instance, (ServiceController) provideServiceControllerProvider.get());
      AutoPlaybackService_MembersInjector.injectSetExternalReferenceItemPlayExecutor(instance, (ExternalReferenceItemPlayExecutor) externalReferenceItemPlayExecutorProvider.get());
      // The connector factory is handed over as a Lazy. Its provider is not touched until the
      // service calls get(), and the first result is then kept by that Lazy for later calls.
      AutoPlaybackService_MembersInjector.injectSetAivConnectorFactory(instance, DoubleCheck.lazy(aivConnectorFactoryProvider));
      AutoPlaybackService_MembersInjector.injectSetDetailsPageLauncher(instance, (ISanctionedActivityLauncher) detailsPageLauncherProvider.get());
      // A new intent provider is made on every injection rather than being shared through a
      // provider.
      AutoPlaybackService_MembersInjector.injectSetDetailsPageIntentProvider(instance, new DetailsPageIntentProvider());
      return instance;
    }

    public void inject(AutoPlaybackService service) {
      injectAutoPlaybackService(service);
    }

    @Override
    public void inject(Object o) {
      inject((AutoPlaybackService) o);
    }
  }

  private final class AutoPlaybackServiceSubcomponentFactory implements BuellerApplicationModule_ContributeAutoPlaybackServiceInjector.AutoPlaybackServiceSubcomponent.Factory {
    public BuellerApplicationModule_ContributeAutoPlaybackServiceInjector.AutoPlaybackServiceSubcomponent create(
        AutoPlaybackService service) {
      Preconditions.checkNotNull(service);
      return new AutoPlaybackServiceSubcomponentImpl(service);
    }

    @Override
    public AndroidInjector create(Object o) {
      return create((AutoPlaybackService) o);
    }
  }

  private final class AutoPlaybackActivitySubcomponentImpl implements BuellerApplicationModule_ContributeAutoPlaybackActivityInjector.AutoPlaybackActivitySubcomponent {
    private AutoPlaybackActivitySubcomponentImpl(AutoPlaybackActivity activity) {
    }

    /**
     * The activity takes only a playback manager and a metrics reporter. Both come from outer
     * providers shared with the services above.
     */
    private AutoPlaybackActivity injectAutoPlaybackActivity(AutoPlaybackActivity instance) {
      AutoPlaybackActivity_MembersInjector.injectSetPlaybackManager(instance, (PlaybackManager) providePlaybackManagerProvider.get());
      AutoPlaybackActivity_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) provideMetricsProvider.get());
      return instance;
    }

    public void inject(AutoPlaybackActivity activity) {
      injectAutoPlaybackActivity(activity);
    }

    @Override
    public void inject(Object o) {
      inject((AutoPlaybackActivity) o);
    }
  }

  private final class AutoPlaybackActivitySubcomponentFactory implements BuellerApplicationModule_ContributeAutoPlaybackActivityInjector.AutoPlaybackActivitySubcomponent.Factory {
    public BuellerApplicationModule_ContributeAutoPlaybackActivityInjector.AutoPlaybackActivitySubcomponent create(
        AutoPlaybackActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AutoPlaybackActivitySubcomponentImpl(activity);
    }

    @Override
    public AndroidInjector create(Object o) {
      return create((AutoPlaybackActivity) o);
    }
  }

  private final class DetailsPageDeepLinkActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeDetailsPageDeepLinkActivityInjector.DetailsPageDeepLinkActivityDISubcomponent.Factory {
    public BuellerApplicationModule_ContributeDetailsPageDeepLinkActivityInjector.DetailsPageDeepLinkActivityDISubcomponent create(
        DetailsPageDeepLinkActivityDI di) {
      Preconditions.checkNotNull(di);
      return new DetailsPageDeepLinkActivityDISubcomponentImpl(di);
    }

    @Override
    public AndroidInjector create(Object o) {
      return create((DetailsPageDeepLinkActivityDI) o);
    }
  }

  private final class PrimeSignupActivityDISubcomponentImpl implements BuellerApplicationModule_ContributePrimeSignupActivityDIInjector.PrimeSignupActivityDISubcomponent {
    private PrimeSignupActivityDISubcomponentImpl(PrimeSignupActivityDI di) {
    }

    private PrimeSignupActivityDI injectPrimeSignupActivityDI(PrimeSignupActivityDI instance) {
      // The executor comes from the shared short-lived executor provider. The activity does not
      // own how that executor is created.
      PrimeSignupActivityDI_MembersInjector.injectSetExecutorService(instance, (ExecutorService) provideShortLivedExecutorServiceProvider.get());
      return instance;
    }

    public void inject(PrimeSignupActivityDI di) {
      injectPrimeSignupActivityDI(di);
    }

    @Override
    public void inject(Object o) {
      inject((PrimeSignupActivityDI) o);
    }
  }

  private final class PrimeSignupActivityDISubcomponentFactory implements BuellerApplicationModule_ContributePrimeSignupActivityDIInjector.PrimeSignupActivityDISubcomponent.Factory {
    public BuellerApplicationModule_ContributePrimeSignupActivityDIInjector.PrimeSignupActivityDISubcomponent create(
        PrimeSignupActivityDI di) {
      Preconditions.checkNotNull(di);
      return new PrimeSignupActivityDISubcomponentImpl(di);
    }

    @Override
    public AndroidInjector create(Object o) {
      return create((PrimeSignupActivityDI) o);
    }
  }

  private final class CdaGridNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeCdaGridNodePresenterDIInjector.CdaGridNodePresenterDISubcomponent {
    private Provider videoItemActionExecutorSelectorProvider;
    private Provider videoItemActionsProvider;
    private Provider filledAdMBObjectExecutorProvider;
    private Provider referenceItemShowAppDetailsExecutorProvider;
    private Provider showChannelGuideActionExecutorProvider;
    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
    private Provider contextMenuMetricsProvider;
    private Provider launcherViewFactoryProvider;
    private Provider provideContextMenuPresenterSelectorFactoryProvider;
    private Provider provideLeakCanaryAppWatcherProvider;

    /**
     * Providers are wired before inject() can run, because injectCdaGridNodePresenterDI reads the
     * fields assigned in initialize.
     */
    /**
     * Provider fields are set up in the constructor, before this subcomponent is used to inject
     * anything.
     */
    private CdaGridNodePresenterDISubcomponentImpl(CdaGridNodePresenterDI instance) {
      initialize(instance);
    }

    /**
     * A new listener factory is created on each call, wrapping the metrics reporter the outer
     * provider returns at that moment.
     */
    private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
      return new LiveCardItemLoadListenerFactory((IMetricsReporter) provideMetricsProvider.get());
    }

    /**
     * Builds a new tracker on every call, so each injected presenter gets its own tracker. The
     * settings and controller come from the root providers.
     */
    private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
      return new UsedTriggerImpressionTracker((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(), (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
    }

    private void initialize(final CdaGridNodePresenterDI instance) {
      // Cached per subcomponent by SingleCheck. Whether MemoryModule hands out one watcher for the
      // whole app is decided by the module.
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
      // provideMediaBrowseItemDataSourceProvider fills two parameters of this factory, so changing
      // that binding changes both.
      this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideCdaControllerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideContentCachingManagerProvider, DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.remoteSettingsProvider));
      // Uses the selector assigned just above.
      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider, DaggerDependencies.this.provideSmartlistManagerProvider, DaggerDependencies.this.provideUserAccountManagerProvider));
      this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
      // No dependencies, but still cached so the context-menu factory always sees one executor per
      // subcomponent.
      this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
      // Not wrapped in SingleCheck, so each get() from this provider yields a new executor.
      this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(DaggerDependencies.this.provideNetworkMonitorInterfaceProvider);
      // The show-app-details executor factory takes no arguments, and it is passed unwrapped.
      this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);
      this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(DaggerDependencies.this.provideMetricsProvider);
      // Receives both subcomponent-local providers (context-menu metrics, executors, video item
      // actions) and root providers. It must stay after every local provider it references.
      this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(DaggerDependencies.this.fTVModule, videoItemActionsProvider, contextMenuMetricsProvider, DaggerDependencies.this.liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, DaggerDependencies.this.provideContextMenuAnalyticsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, DaggerDependencies.this.provideVideoRatingRestrictionHelperProvider, DaggerDependencies.this.jarvisTwoFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, DaggerDependencies.this.remoteSettingsProvider));
      this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.debouncerFactoryProvider, DaggerDependencies.this.providePresentationConfigurationProvider, DaggerDependencies.this.provideImageLoaderProvider, DaggerDependencies.this.provideFeaturedVideoCacheProvider, DaggerDependencies.this.newTimerAlphaFeatureProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.fRFocusFeatureManagerProvider, DaggerDependencies.this.fRAutoplayFeatureManagerProvider, DaggerDependencies.this.frameworkUtilsProvider, DaggerDependencies.this.provideAlexaInteractingMonitorProvider));
    }

    /**
     * Setters run in three groups, one per members injector. Each get() is made at injection time,
     * so the values come from whatever the providers hold at that moment.
     */
    private CdaGridNodePresenterDI injectCdaGridNodePresenterDI(CdaGridNodePresenterDI instance) {
      GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
      // No such method is declared in this class, so the call resolves on the enclosing component.
      GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance, getFRAnimationConfigProvider());
      GridNodePresenterDI_MembersInjector.injectSetResourceLoader(instance, (ResourceLoader) DaggerDependencies.this.provideResourceLoaderProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPowerManager(instance, (PowerManager) DaggerDependencies.this.providesPowerManagerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetNotificationManager(instance, (NotificationManager) DaggerDependencies.this.provideNotificationManagerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(instance, (AccessibilityManager) DaggerDependencies.this.providesAccessibilityMangerProvider.get());
      // Comes from the subcomponent-local provider, not from the root.
      GridNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, (IEndpointConfig) DaggerDependencies.this.provideEndpointConfigProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetAnalytics(instance, (Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
      // Cached for the life of this subcomponent, so repeated get() calls return one selector
      // factory.
      GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) this.provideContextMenuPresenterSelectorFactoryProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
      // A fresh tracker for every injection (see getUsedTriggerImpressionTracker).
      GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(instance, getUsedTriggerImpressionTracker());
      GridNodePresenterDI_MembersInjector.injectSetServiceController(instance, (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, (PlaybackManager) DaggerDependencies.this.providePlaybackManagerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(instance, (PVDEDetailsPageDeeplinkExperiment) DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(instance, (PVDEContinueWatchingExperiment) DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, (PVDEAmazonOriginalsCWExperiment) DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(instance, (ExpandUiStatePublishingFeature) DaggerDependencies.this.expandUiStatePublishingFeatureProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(instance, (FarFieldNavScreenHelper) DaggerDependencies.this.farFieldNavScreenHelperProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(instance, (SISIOffScreenLaunchFeature) DaggerDependencies.this.sISIOffScreenLaunchFeatureProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(instance, (LauncherViewFactory) this.launcherViewFactoryProvider.get());
      // Resolved on the enclosing component, like getFRAnimationConfigProvider.
      FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(instance, getVoiceBrowseAnalyticsTracker());
      CdaGridNodePresenterDI_MembersInjector.injectSetCdaDataSource(instance, (IDataSource) DaggerDependencies.this.cdaDataSourceProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetCdaObservableDataSource(instance, (IDataSource) DaggerDependencies.this.cdaObservableDataSourceProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetViewFactory(instance, (LauncherViewFactory) this.launcherViewFactoryProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetCdaController(instance, (CdaController) DaggerDependencies.this.provideCdaControllerProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetAccessibilityDelegate(instance, (View.AccessibilityDelegate) DaggerDependencies.this.provideCoverAccessibilityDelegateProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
      // Resolved on the enclosing component.
      CdaGridNodePresenterDI_MembersInjector.injectSetLiveCardItemLoadListenerFactory(instance, getLiveCardItemLoadListenerFactory());
      CdaGridNodePresenterDI_MembersInjector.injectSetAdultContentManager(instance, (AdultContentManager) DaggerDependencies.this.provideAdultContentManagerProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetAlexaClient(instance, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetNetworkMonitor(instance, (NetworkMonitor) DaggerDependencies.this.provideNetworkMonitorInterfaceProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetVideoRatingRestrictionHelper(instance, FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(DaggerDependencies.this.fTVModule));
      CdaGridNodePresenterDI_MembersInjector.injectSetRecentlyUsedAppsChannelFeature(instance, (RecentlyUsedAppsChannelFeature) DaggerDependencies.this.recentlyUsedAppsChannelFeatureProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetAppTransitionManager(instance, (AppTransitionManager) appTransitionManagerProvider.get());
      CdaGridNodePresenterDI_MembersInjector.injectSetComradePokeManager(instance, (ComradePokeManager) provideComradePokeManagerProvider.get());
      // Returns the same instance it was given, after all setters have run.
      return instance;
    }

    public void inject(CdaGridNodePresenterDI instance) {
      injectCdaGridNodePresenterDI(instance);
    }

    /**
     * Entry point for the AndroidInjector. An object of any other type fails the cast with
     * ClassCastException.
     */
    @Override
    public void inject(Object instance) {
      inject((CdaGridNodePresenterDI) instance);
    }

      private FRAnimationConfigProvider getFRAnimationConfigProvider() {
          return new FRAnimationConfigProvider((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(), (FRFocusFeatureManager) DaggerDependencies.this.fRFocusFeatureManagerProvider.get(), (JarvisTwoFeature) DaggerDependencies.this.jarvisTwoFeatureProvider.get(), (FrVideoStreamingFeature) DaggerDependencies.this.frVideoStreamingFeatureProvider.get());
      }
  }

  /**
   * Builds one CdaGridNodePresenterDISubcomponentImpl per presenter to be injected.
   */
  private final class CdaGridNodePresenterDISubcomponentFactory
      implements BuellerApplicationModule_ContributeCdaGridNodePresenterDIInjector.CdaGridNodePresenterDISubcomponent.Factory {
    public BuellerApplicationModule_ContributeCdaGridNodePresenterDIInjector.CdaGridNodePresenterDISubcomponent create(CdaGridNodePresenterDI instance) {
      // Rejects null with NullPointerException before any provider is wired.
      Preconditions.checkNotNull(instance);
      return new CdaGridNodePresenterDISubcomponentImpl(instance);
    }

    /**
     * Narrows the Object to CdaGridNodePresenterDI. An object of another type throws
     * ClassCastException.
     */
    @Override
    public AndroidInjector create(Object instance) {
      return create((CdaGridNodePresenterDI) instance);
    }
  }

    /**
     * Per-presenter child of DaggerDependencies. Everything it needs from the outer class is read
     * through DaggerDependencies.this, so those outer providers must be set before an instance is
     * built.
     */
    private final class FrozenGridWithFRNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFrozenGridWithFRNodePresenterDI.FrozenGridWithFRNodePresenterDISubcomponent {
    private Provider contextMenuMetricsProvider;
    private Provider filledAdMBObjectExecutorProvider;
    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
    /**
     * Hides the outer launcherViewFactoryProvider. This subcomponent caches its own
     * LauncherViewFactory, separate from whatever the outer field holds.
     */
    private Provider launcherViewFactoryProvider;
        private Provider provideContextMenuPresenterSelectorFactoryProvider;
        private Provider provideLeakCanaryAppWatcherProvider;
        private Provider provideRecentMediaBrowseItemDataSourceProvider;
        private Provider referenceItemShowAppDetailsExecutorProvider;
        private Provider showChannelGuideActionExecutorProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider videoItemActionsProvider;

        /**
         * All providers are assigned here, before the constructor returns, so no getter can see a
         * null field.
         */
        private FrozenGridWithFRNodePresenterDISubcomponentImpl(FrozenGridWithFRNodePresenterDI builder) {
            initialize(builder);
        }

        /**
         * Builds a new factory on every call. Only the metrics reporter comes from a provider.
         */
        private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
            return new LiveCardItemLoadListenerFactory((IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
        }

        /**
         * Not cached: each call returns a new tracker that shares the outer RemoteSettings and
         * ServiceController providers.
         */
        private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
            return new UsedTriggerImpressionTracker((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(), (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
        }

        /**
         * Each create() call keeps the provider references it receives at that moment. Every
         * provider must therefore be assigned before a later line passes it on. Moving a line
         * above its dependency would hand a null provider to the factory.
         */
        private void initialize(FrozenGridWithFRNodePresenterDI di) {
            // SingleCheck keeps the first instance it gets, without locking. Two threads asking at
            // once may each build one, but after that one instance is reused.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
            // The same media browse data source provider fills two parameters. Both receive
            // whatever that provider returns on each get().
            this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideCdaControllerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideContentCachingManagerProvider, DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.remoteSettingsProvider));
            // Must come after videoItemActionExecutorSelectorProvider, which it takes as its first
            // argument.
            this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(this.videoItemActionExecutorSelectorProvider, DaggerDependencies.this.provideSmartlistManagerProvider, DaggerDependencies.this.provideUserAccountManagerProvider));
            this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
            this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            // Not wrapped in SingleCheck. Each get() on this provider, and on the two below,
            // builds a new executor.
            this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(DaggerDependencies.this.provideNetworkMonitorInterfaceProvider);
            // Depends on filledAdMBObjectExecutorProvider, so it must stay below it. The
            // show-app-details executor factory is passed inline and is not cached.
            this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), this.filledAdMBObjectExecutorProvider);
            this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(DaggerDependencies.this.provideMetricsProvider);
            // Must stay last among the context menu bindings: it consumes videoItemActions,
            // contextMenuMetrics, showChannelGuide, filledAd and referenceItem providers assigned
            // above. The app item executor factory is passed inline and is not cached.
            this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(DaggerDependencies.this.fTVModule, this.videoItemActionsProvider, this.contextMenuMetricsProvider, DaggerDependencies.this.liveItemCardCacheProvider, this.showChannelGuideActionExecutorProvider, DaggerDependencies.this.provideContextMenuAnalyticsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), this.filledAdMBObjectMoreInfoExecutorSelectorProvider, this.referenceItemShowAppDetailsExecutorProvider, DaggerDependencies.this.provideVideoRatingRestrictionHelperProvider, DaggerDependencies.this.jarvisTwoFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, DaggerDependencies.this.remoteSettingsProvider));
            this.provideRecentMediaBrowseItemDataSourceProvider = SingleCheck.provider(MediaBrowsePublicModule_ProvideRecentMediaBrowseItemDataSourceFactory.create(DaggerDependencies.this.mediaBrowsePublicModule));
            // Seventeen outer providers are captured here. Any that the outer component has not
            // yet set would reach the factory as null.
            this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.debouncerFactoryProvider, DaggerDependencies.this.providePresentationConfigurationProvider, DaggerDependencies.this.provideImageLoaderProvider, DaggerDependencies.this.provideFeaturedVideoCacheProvider, DaggerDependencies.this.newTimerAlphaFeatureProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.fRFocusFeatureManagerProvider, DaggerDependencies.this.fRAutoplayFeatureManagerProvider, DaggerDependencies.this.frameworkUtilsProvider, DaggerDependencies.this.provideAlexaInteractingMonitorProvider));
        }

        /**
         * Fills every injectable member of the presenter and returns the same object it was given.
         * Members declared through GridNodePresenterDI are set before those declared through
         * FrozenGridNodePresenterDI, so supertype fields are already present when subtype fields
         * arrive. Each get() call asks its provider again, so whether two presenters share an
         * instance depends on how that provider was bound, not on this method.
         */
        private FrozenGridWithFRNodePresenterDI injectFrozenGridWithFRNodePresenterDI(FrozenGridWithFRNodePresenterDI frozenGridWithFRNodePresenterDI) {
            GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(frozenGridWithFRNodePresenterDI, (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(frozenGridWithFRNodePresenterDI, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(frozenGridWithFRNodePresenterDI, DaggerDependencies.this.getFRAnimationConfigProvider());
            GridNodePresenterDI_MembersInjector.injectSetResourceLoader(frozenGridWithFRNodePresenterDI, (ResourceLoader) DaggerDependencies.this.provideResourceLoaderProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPowerManager(frozenGridWithFRNodePresenterDI, (PowerManager) DaggerDependencies.this.providesPowerManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetNotificationManager(frozenGridWithFRNodePresenterDI, (NotificationManager) DaggerDependencies.this.provideNotificationManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(frozenGridWithFRNodePresenterDI, (AccessibilityManager) DaggerDependencies.this.providesAccessibilityMangerProvider.get());
            // The app watcher, context menu selector factory, recent media browse data source and
            // view factory come from this subcomponent's providers. Every other dependency comes
            // from the enclosing component.
            GridNodePresenterDI_MembersInjector.injectSetAppWatcher(frozenGridWithFRNodePresenterDI, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAnalytics(frozenGridWithFRNodePresenterDI, (Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(frozenGridWithFRNodePresenterDI, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) this.provideContextMenuPresenterSelectorFactoryProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(frozenGridWithFRNodePresenterDI, (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(frozenGridWithFRNodePresenterDI, (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(frozenGridWithFRNodePresenterDI, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(frozenGridWithFRNodePresenterDI, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetMetricsReporter(frozenGridWithFRNodePresenterDI, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            // A new tracker is built on every injection, so presenters never share one. Its remote
            // settings and service controller still come from the outer providers.
            GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(frozenGridWithFRNodePresenterDI, getUsedTriggerImpressionTracker());
            GridNodePresenterDI_MembersInjector.injectSetServiceController(frozenGridWithFRNodePresenterDI, (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(frozenGridWithFRNodePresenterDI, (PlaybackManager) DaggerDependencies.this.providePlaybackManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(frozenGridWithFRNodePresenterDI, (PVDEDetailsPageDeeplinkExperiment) DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(frozenGridWithFRNodePresenterDI, (PVDEContinueWatchingExperiment) DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(frozenGridWithFRNodePresenterDI, (PVDEAmazonOriginalsCWExperiment) DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(frozenGridWithFRNodePresenterDI, (ExpandUiStatePublishingFeature) DaggerDependencies.this.expandUiStatePublishingFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(frozenGridWithFRNodePresenterDI, (IEndpointConfig) provideEndpointConfigProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEventBus(frozenGridWithFRNodePresenterDI, (EventBus) provideEventBusProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetImageLoader(frozenGridWithFRNodePresenterDI, (ImageLoader) provideImageLoaderProvider.get());
            // The provider fields are raw Provider types, so each value is cast at the point of
            // use. A provider bound to the wrong type fails here with a ClassCastException while
            // the presenter is being injected, not when the graph is built.
            FrozenGridNodePresenterDI_MembersInjector.injectSetCdaDataSource(frozenGridWithFRNodePresenterDI, (IDataSource) DaggerDependencies.this.cdaDataSourceProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetCdaProducer(frozenGridWithFRNodePresenterDI, (CdaProducer) DaggerDependencies.this.provideCdaProducerProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetCdaObservableDataSource(frozenGridWithFRNodePresenterDI, (IDataSource) DaggerDependencies.this.cdaObservableDataSourceProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetLiveProgramStationDataSource(frozenGridWithFRNodePresenterDI, (IDataSource) DaggerDependencies.this.liveProgramStationDataSourceProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetRecommendationDataSource(frozenGridWithFRNodePresenterDI, (RecommendationDataSource) DaggerDependencies.this.recommendationDataSourceProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetMediaBrowseItemDataSource(frozenGridWithFRNodePresenterDI, (MediaBrowseItemDataSource) DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetRecentMediaBrowseItemDataSource(frozenGridWithFRNodePresenterDI, (RecentMediaBrowseItemDataSource) this.provideRecentMediaBrowseItemDataSourceProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetNextUpConfig(frozenGridWithFRNodePresenterDI, (NextUpConfig) DaggerDependencies.this.provideNextUpConfigProvider.get());
            // The inner launcherViewFactoryProvider hides the outer field of the same name. Calls
            // prefixed with "this." read the subcomponent's own providers, and calls through
            // DaggerDependencies.this read the shared ones. Renaming either field changes which
            // binding is used here.
            FrozenGridNodePresenterDI_MembersInjector.injectSetViewFactory(frozenGridWithFRNodePresenterDI, (LauncherViewFactory) this.launcherViewFactoryProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetCdaController(frozenGridWithFRNodePresenterDI, (CdaController) DaggerDependencies.this.provideCdaControllerProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetAccessibilityDelegate(frozenGridWithFRNodePresenterDI, (View.AccessibilityDelegate) DaggerDependencies.this.provideCoverAccessibilityDelegateProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetEventBus(frozenGridWithFRNodePresenterDI, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetEndpointConfig(frozenGridWithFRNodePresenterDI, (IEndpointConfig) DaggerDependencies.this.provideEndpointConfigProvider.get());
            // A new listener factory is built for each presenter, wrapping the metrics reporter
            // returned by the outer provider at this moment.
            FrozenGridNodePresenterDI_MembersInjector.injectSetLiveCardItemLoadListenerFactory(frozenGridWithFRNodePresenterDI, getLiveCardItemLoadListenerFactory());
            FrozenGridNodePresenterDI_MembersInjector.injectSetRecentItemLoadMetricsListener(frozenGridWithFRNodePresenterDI, DaggerDependencies.this.getRecentItemLoadMetricsListener());
            FrozenGridNodePresenterDI_MembersInjector.injectSetAdultContentManager(frozenGridWithFRNodePresenterDI, (AdultContentManager) DaggerDependencies.this.provideAdultContentManagerProvider.get());
            // Each injection gets its own CdaRequestFactory built with no arguments. It is not
            // shared across presenters.
            FrozenGridNodePresenterDI_MembersInjector.injectSetCdaRequestFactory(frozenGridWithFRNodePresenterDI, new CdaRequestFactory());
            FrozenGridNodePresenterDI_MembersInjector.injectSetGTIToMBobjectFetchController(frozenGridWithFRNodePresenterDI, DaggerDependencies.this.getGTIToMBobjectFetchController());
            // The MB system is requested from the module's static factory method on every
            // injection rather than through a held provider. Whether repeated calls return the
            // same object is decided by MediaBrowsePublicModule.
            FrozenGridNodePresenterDI_MembersInjector.injectSetMBSystem(frozenGridWithFRNodePresenterDI, MediaBrowsePublicModule_ProvideMBSystemFactory.provideMBSystem(DaggerDependencies.this.mediaBrowsePublicModule));
            FrozenGridNodePresenterDI_MembersInjector.injectSetGTICache(frozenGridWithFRNodePresenterDI, (GTICache) DaggerDependencies.this.gTICacheProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetHarmfulAppChecker(frozenGridWithFRNodePresenterDI, DaggerDependencies.this.getHarmfulAppChecker());
            FrozenGridNodePresenterDI_MembersInjector.injectSetRecentlyUsedAppsChannelFeature(frozenGridWithFRNodePresenterDI, (RecentlyUsedAppsChannelFeature) DaggerDependencies.this.recentlyUsedAppsChannelFeatureProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetAppTransitionManager(frozenGridWithFRNodePresenterDI, (AppTransitionManager) appTransitionManagerProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetHomeNotAvailableCodeOneOfflineFeature(frozenGridWithFRNodePresenterDI, (HomeNotAvailableCodeOneOfflineFeature) homeNotAvailableCodeOneOfflineFeatureProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetRemoteSettings(frozenGridWithFRNodePresenterDI, (RemoteSettings) remoteSettingsProvider.get());
            FrozenGridNodePresenterDI_MembersInjector.injectSetTileUtils(frozenGridWithFRNodePresenterDI, (TileUtils) tileUtilsProvider.get());
            return frozenGridWithFRNodePresenterDI;
        }

        /**
         * Entry point used through AndroidInjector. The presenter is updated in place, so the
         * returned reference is discarded.
         */
        @Override // dagger.android.AndroidInjector
        public void inject(FrozenGridWithFRNodePresenterDI frozenGridWithFRNodePresenterDI) {
            injectFrozenGridWithFRNodePresenterDI(frozenGridWithFRNodePresenterDI);
        }
    }

  /**
   * This is a non-static inner class, so it reads the outer provider fields directly. Its own
   * fields shadow outer fields with the same name. launcherViewFactoryProvider here is a separate
   * cache from the outer one, and the injection below uses this inner one.
   */
  private final class FrozenGridNodePresenterDISubcomponentImpl
      implements BuellerApplicationModule_ContributeFrozenGridNodePresenterDIInjector
      .FrozenGridNodePresenterDISubcomponent {
        private Provider contextMenuMetricsProvider;
        private Provider filledAdMBObjectExecutorProvider;
        private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
        private Provider launcherViewFactoryProvider;
        private Provider provideContextMenuPresenterSelectorFactoryProvider;
        private Provider provideLeakCanaryAppWatcherProvider;
        private Provider provideRecentMediaBrowseItemDataSourceProvider;
        private Provider referenceItemShowAppDetailsExecutorProvider;
        private Provider showChannelGuideActionExecutorProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider videoItemActionsProvider;

        /**
         * initialize has to run in the constructor, because the provider fields stay unset until
         * it does and any get() before that would fail.
         */
        private FrozenGridNodePresenterDISubcomponentImpl(FrozenGridNodePresenterDI frozenGridNodePresenterDI) {
            initialize(frozenGridNodePresenterDI);
        }

        /**
         * Builds a fresh factory on each call. Only the metrics reporter comes from the shared
         * graph.
         */
        private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
            return new LiveCardItemLoadListenerFactory((IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
        }

        /**
         * Builds a fresh tracker on each call from the shared remote settings and service
         * controller.
         */
        private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
            return new UsedTriggerImpressionTracker((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(), (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
        }

    /**
     * The order of assignments matters. Each factory captures the provider field's current value
     * when create() runs. Using a field that is still null here would store null, and the failure
     * would only show up later at get(). This method never reads the instance parameter.
     */
    private void initialize(final FrozenGridNodePresenterDI instance) {
      // SingleCheck.provider caches the first value without locking. Each subcomponent instance
      // therefore holds one value per wrapped provider, unless two threads race on the first
      // get().
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory
      .create(memoryModule));

      // These arguments are matched by position. Since every argument is a raw Provider, swapping
      // two of them still compiles. provideMediaBrowseItemDataSourceProvider is passed twice,
      // filling two separate parameters of the selector.
      this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory
      .create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, 
      provideMBSystemProvider, remoteSettingsProvider));

      // This must run after videoItemActionExecutorSelectorProvider is assigned, or the selector
      // argument is captured as null.
      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory
      .create(videoItemActionExecutorSelectorProvider, provideSmartlistManagerProvider, provideUserAccountManagerProvider));

      this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory
      .create(provideMetricsProvider));

      // This factory takes no dependencies. It is still wrapped so that the context menu and
      // everything else in this subcomponent share one executor.
      this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory
      .create());

      // This provider is not wrapped in SingleCheck, so each get() builds a new executor. It must
      // be assigned before the selector below, which captures it.
      this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory
      .create(provideNetworkMonitorInterfaceProvider);

      // The show-app-details factory is created inline and is also unscoped. Each selector
      // instance gets its own executor.
      this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory
      .create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);

      this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory
      .create(provideMetricsProvider);

      // This depends on videoItemActionsProvider, contextMenuMetricsProvider,
      // showChannelGuideActionExecutorProvider, filledAdMBObjectMoreInfoExecutorSelectorProvider
      // and referenceItemShowAppDetailsExecutorProvider. All of them must already be assigned
      // above. AppItemShowAppDetailsExecutor_Factory.create() is unscoped and is passed in without
      // caching.
      this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory
      .create(fTVModule, videoItemActionsProvider, contextMenuMetricsProvider, liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, provideContextMenuAnalyticsProvider, provideNetworkMonitorInterfaceProvider, providePlaybackManagerProvider, provideCdaProducerProvider, 
      provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create()
      , filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, provideVideoRatingRestrictionHelperProvider, jarvisTwoFeatureProvider, yacRowRepositoryProvider, remoteSettingsProvider));

      // This cache is kept per subcomponent. It is separate from the outer
      // provideMediaBrowseItemDataSourceProvider, which supplies the non-recent data source.
      this.provideRecentMediaBrowseItemDataSourceProvider = SingleCheck.provider(MediaBrowsePublicModule_ProvideRecentMediaBrowseItemDataSourceFactory
      .create(mediaBrowsePublicModule));

      // This assigns the inner field, not the outer launcherViewFactoryProvider of the same name.
      // The view factory injected below is therefore cached per subcomponent.
      this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory
      .create(provideAlexaClientProvider, provideShortLivedSerialExecutorServiceProvider, debouncerFactoryProvider, providePresentationConfigurationProvider, provideImageLoaderProvider, provideFeaturedVideoCacheProvider, newTimerAlphaFeatureProvider, provideDirectiveNotificationManagerProvider, remoteSettingsProvider, provideVizziniClientProvider, provideUiControllerManagerClientProvider, provideEventBusProvider, provideMetricsProvider, fRFocusFeatureManagerProvider, fRAutoplayFeatureManagerProvider, frameworkUtilsProvider, provideAlexaInteractingMonitorProvider));

    }

    /**
     * Members are set through injector calls that may run setter logic. A setter here can rely
     * only on the members injected before it, and the GridNodePresenterDI members all come before
     * the FrozenGridNodePresenterDI ones. The same instance that was passed in is returned.
     */
    private FrozenGridNodePresenterDI injectFrozenGridNodePresenterDI(
        FrozenGridNodePresenterDI instance) {
      GridNodePresenterDI_MembersInjector
          .injectMContextualHintsFeature(instance, (ContextualHintsFeature) contextualHintsFeatureProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance,
          (ISimClientDataExtractorSelector) provideISimClientDataExtractorSelectorProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance,
          getFRAnimationConfigProvider());
      GridNodePresenterDI_MembersInjector.injectSetResourceLoader(instance,
          (ResourceLoader) provideResourceLoaderProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPowerManager(instance,
          (PowerManager) providesPowerManagerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetNotificationManager(instance,
          (NotificationManager) provideNotificationManagerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(instance,
          (AccessibilityManager) providesAccessibilityMangerProvider.get());
      // The watcher comes from this subcomponent's cached provider, so repeated injections through
      // one subcomponent share one watcher.
      GridNodePresenterDI_MembersInjector.injectSetAppWatcher(instance,
          (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetAnalytics(instance,
          (Analytics) provideAnalyticsProvider.get());
      // This is the one factory cached above. Every presenter injected by this subcomponent shares
      // its context menu wiring.
      GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance,
          (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) provideContextMenuPresenterSelectorFactoryProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance,
          (SISIFarFieldFeatureUtil) sISIFarFieldFeatureUtilProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance,
          (SISINearFieldFeatureUtil) sISINearFieldFeatureUtilProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance,
          (Wcap2RefreshFeature) wcap2RefreshFeatureProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance,
          (RemoteSettings) remoteSettingsProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance,
          (IMetricsReporter) provideMetricsProvider.get());
      GridNodePresenterDI_MembersInjector
          .injectSetUsedTriggerImpressionTracker(instance, getUsedTriggerImpressionTracker());
      GridNodePresenterDI_MembersInjector.injectSetServiceController(instance,
          (ServiceController) provideServiceControllerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance,
          (PlaybackManager) providePlaybackManagerProvider.get());
      GridNodePresenterDI_MembersInjector
          .injectSetPVDEDetailsPageDeeplinkExperiment(instance, (PVDEDetailsPageDeeplinkExperiment) pVDEDetailsPageDeeplinkExperimentProvider.get());
      GridNodePresenterDI_MembersInjector
          .injectSetPVDEDContinueWatchingExperiment(instance, (PVDEContinueWatchingExperiment) pVDEContinueWatchingExperimentProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, (PVDEAmazonOriginalsCWExperiment) pVDEAmazonOriginalsCWExperimentProvider.get());
      GridNodePresenterDI_MembersInjector
          .injectSetExpandUiStatePublishingFeature(instance, (ExpandUiStatePublishingFeature) expandUiStatePublishingFeatureProvider.get());
      // Three data sources arrive under the IDataSource type. Each cast is only checked at run
      // time, so swapping two of these providers would still pass the cast and inject the wrong
      // source.
      FrozenGridNodePresenterDI_MembersInjector.injectSetCdaDataSource(instance, (IDataSource) cdaDataSourceProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetCdaProducer(instance, (CdaProducer) provideCdaProducerProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetCdaObservableDataSource(instance, (IDataSource) cdaObservableDataSourceProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetLiveProgramStationDataSource(instance, (IDataSource) liveProgramStationDataSourceProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetRecommendationDataSource(instance, (RecommendationDataSource) recommendationDataSourceProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetMediaBrowseItemDataSource(instance, (MediaBrowseItemDataSource) provideMediaBrowseItemDataSourceProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.
      injectSetRecentMediaBrowseItemDataSource(instance, (RecentMediaBrowseItemDataSource) provideRecentMediaBrowseItemDataSourceProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetNextUpConfig(instance, (NextUpConfig) provideNextUpConfigProvider.get());
      // This reads the inner launcherViewFactoryProvider assigned in initialize.
      FrozenGridNodePresenterDI_MembersInjector.injectSetViewFactory(instance, (LauncherViewFactory) launcherViewFactoryProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetCdaController(instance, (CdaController) provideCdaControllerProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetAccessibilityDelegate(instance, (View.AccessibilityDelegate) provideCoverAccessibilityDelegateProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) provideEventBusProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, (IEndpointConfig) provideEndpointConfigProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetLiveCardItemLoadListenerFactory(instance, getLiveCardItemLoadListenerFactory());
      FrozenGridNodePresenterDI_MembersInjector.injectSetRecentItemLoadMetricsListener(instance, getRecentItemLoadMetricsListener());
      FrozenGridNodePresenterDI_MembersInjector.injectSetAdultContentManager(instance, (AdultContentManager) provideAdultContentManagerProvider.get());
      // A new CdaRequestFactory is built on every injection and is never shared.
      FrozenGridNodePresenterDI_MembersInjector.injectSetCdaRequestFactory(instance, new CdaRequestFactory());
      FrozenGridNodePresenterDI_MembersInjector.injectSetGTIToMBobjectFetchController(instance, getGTIToMBobjectFetchController());
      // The MBSystem is produced by calling the module's provide method directly on each
      // injection. It does not go through provideMBSystemProvider, so nothing here caches it.
      FrozenGridNodePresenterDI_MembersInjector
          .injectSetMBSystem(instance, MediaBrowsePublicModule_ProvideMBSystemFactory.provideMBSystem(mediaBrowsePublicModule));
      FrozenGridNodePresenterDI_MembersInjector.injectSetGTICache(instance, (GTICache) gTICacheProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetHarmfulAppChecker(instance, getHarmfulAppChecker());
      FrozenGridNodePresenterDI_MembersInjector.injectSetRecentlyUsedAppsChannelFeature(instance, (RecentlyUsedAppsChannelFeature) recentlyUsedAppsChannelFeatureProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetAppTransitionManager(instance, (AppTransitionManager) appTransitionManagerProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetHomeNotAvailableCodeOneOfflineFeature(instance, (HomeNotAvailableCodeOneOfflineFeature) homeNotAvailableCodeOneOfflineFeatureProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetMBSystem(instance, (MBSystem) provideMBSystemProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetRecentMediaBrowseItemDataSource(instance, RecentMediaBrowseItemDataSource_Factory.newInstance((ServiceController) provideServiceControllerProvider.get()));
      FrozenGridNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
      FrozenGridNodePresenterDI_MembersInjector.injectSetTileUtils(instance, (TileUtils) tileUtilsProvider.get());
      // The caller's instance is returned after mutation, not a copy.
      return instance;
    }

    @Override
    public void inject(FrozenGridNodePresenterDI instance) {
      injectFrozenGridNodePresenterDI(instance);
    }

      private FRAnimationConfigProvider getFRAnimationConfigProvider() {
          return new FRAnimationConfigProvider((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(), (FRFocusFeatureManager) DaggerDependencies.this.fRFocusFeatureManagerProvider.get(), (JarvisTwoFeature) DaggerDependencies.this.jarvisTwoFeatureProvider.get(), (FrVideoStreamingFeature) DaggerDependencies.this.frVideoStreamingFeatureProvider.get());
      }
  }

    /**
     * Creates a new subcomponent for each FrozenGridWithFRNodePresenterDI, so no state carries
     * over between presenters.
     */
    private final class FrozenGridWithFRNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeFrozenGridWithFRNodePresenterDI.FrozenGridWithFRNodePresenterDISubcomponent.Factory {
        @Override // dagger.android.AndroidInjector.Factory
        public BuellerApplicationModule_ContributeFrozenGridWithFRNodePresenterDI.FrozenGridWithFRNodePresenterDISubcomponent create(FrozenGridWithFRNodePresenterDI frozenGridWithFRNodePresenterDI) {
            // A null presenter is rejected here with a NullPointerException, before a subcomponent
            // is created, so injection never runs against null.
            Preconditions.checkNotNull(frozenGridWithFRNodePresenterDI);
            return new FrozenGridWithFRNodePresenterDISubcomponentImpl(frozenGridWithFRNodePresenterDI);
        }
    }

  /**
   * Rejects a null presenter with NullPointerException before any subcomponent is built.
   */
  private final class FrozenGridNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeFrozenGridNodePresenterDIInjector.FrozenGridNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeFrozenGridNodePresenterDIInjector.FrozenGridNodePresenterDISubcomponent create(FrozenGridNodePresenterDI instance) {
      Preconditions.checkNotNull(instance);
      return new FrozenGridNodePresenterDISubcomponentImpl(instance);
    }
  }

  private final class ProfilePickerFragmentNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeProfilePickerFragmentNodePresenterDIInjector.ProfilePickerFragmentNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeProfilePickerFragmentNodePresenterDIInjector.ProfilePickerFragmentNodePresenterDISubcomponent create(ProfilePickerFragmentNodePresenterDI instance) {
      Preconditions.checkNotNull(instance);
      return new ProfilePickerFragmentNodePresenterDISubcomponentImpl(instance);
    }
  }

  private final class SettingsNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeSettingsNodePresenterDIInjector.SettingsNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeSettingsNodePresenterDIInjector.SettingsNodePresenterDISubcomponent create(SettingsNodePresenterDI instance) {
      Preconditions.checkNotNull(instance);
      return new SettingsNodePresenterDISubcomponentImpl(instance);
    }
  }

  private final class SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeSubscriptionPlaybackLoadingScreenNodePresenterInjector.SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeSubscriptionPlaybackLoadingScreenNodePresenterInjector.SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponent create(SubscriptionPlaybackLoadingScreenNodePresenterDI instance) {
      Preconditions.checkNotNull(instance);
      return new SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponentImpl(instance);
    }
  }

  /**
   * A new instance exists per create call, so the SingleCheck cache below lives only as long as
   * this subcomponent.
   */
  private final class ProfilePickerFragmentNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeProfilePickerFragmentNodePresenterDIInjector.ProfilePickerFragmentNodePresenterDISubcomponent {
    private Provider<LeakCanaryAppWatcher> provideLeakCanaryAppWatcherProvider;

    private ProfilePickerFragmentNodePresenterDISubcomponentImpl(ProfilePickerFragmentNodePresenterDI instance) {

      initialize(instance);

    }

    private void initialize(final ProfilePickerFragmentNodePresenterDI instance) {
      // SingleCheck keeps the first value for this subcomponent only. Whether two presenters share
      // one watcher depends on MemoryModule, not on this wrapper.
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
    }

    @Override
    public void inject(ProfilePickerFragmentNodePresenterDI instance) {
      injectProfilePickerFragmentNodePresenterDI(instance);
    }

    /**
     * Fields are set after the presenter is constructed, so the presenter cannot use them in its
     * constructor. The watcher is fetched first and may be created on this call.
     */
    private ProfilePickerFragmentNodePresenterDI injectProfilePickerFragmentNodePresenterDI(ProfilePickerFragmentNodePresenterDI instance) {
      ProfilePickerFragmentNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, provideLeakCanaryAppWatcherProvider.get());
      ProfilePickerFragmentNodePresenterDI_MembersInjector.injectSetEventBus(instance, provideEventBusProvider.get());
      ProfilePickerFragmentNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, wcap2RefreshFeatureProvider.get());
      ProfilePickerFragmentNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, remoteSettingsProvider.get());
      ProfilePickerFragmentNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, provideMetricsProvider.get());
      ProfilePickerFragmentNodePresenterDI_MembersInjector.injectSetImageLoader(instance, (ImageLoader) provideImageLoaderProvider.get());
      return instance;
    }
  }

  /**
   * Both providers are wrapped per subcomponent, so the selector factory and tracker are reused
   * only across repeated inject calls on this same subcomponent.
   */
  private final class ProfilePageNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeProfilePageNodePresenterDIInjector.ProfilePageNodePresenterDISubcomponent {
    private Provider<ProfilePageItemPresenterSelectorFactory> profilePageItemPresenterSelectorFactoryProvider;

    private Provider<ProfilePageNodePresenterAnalyticsTracker> provideProfilePageNodePresenterAnalyticsTrackerProvider;

    private ProfilePageNodePresenterDISubcomponentImpl(ProfilePageNodePresenterDI instance) {

      initialize(instance);

    }

    private void initialize(final ProfilePageNodePresenterDI instance) {
      this.profilePageItemPresenterSelectorFactoryProvider = SingleCheck.provider(ProfilePageItemPresenterSelectorFactory_Factory.create());
      // The tracker is built from the shared screen-analytics and analytics providers on first
      // get() and then cached here.
      this.provideProfilePageNodePresenterAnalyticsTrackerProvider = SingleCheck.provider(FTVModuleBase_ProvideProfilePageNodePresenterAnalyticsTrackerFactory.create(fTVModule, provideScreenAnalyticsTrackerProvider, provideAnalyticsProvider));
    }

    @Override
    public void inject(ProfilePageNodePresenterDI instance) {
      injectProfilePageNodePresenterDI(instance);
    }

    private ProfilePageNodePresenterDI injectProfilePageNodePresenterDI(ProfilePageNodePresenterDI instance) {
      ProfilePageNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, remoteSettingsProvider.get());
      ProfilePageNodePresenterDI_MembersInjector.injectSetProfilePageItemPresenterSelectorFactory(instance, profilePageItemPresenterSelectorFactoryProvider.get());
      ProfilePageNodePresenterDI_MembersInjector.injectSetProfilePageNodePresenterAnalyticsTracker(instance, provideProfilePageNodePresenterAnalyticsTrackerProvider.get());
      // A new adapter is created on every injection; it is never cached or shared between
      // presenters.
      ProfilePageNodePresenterDI_MembersInjector.injectSetProfilePageNodeAdapter(instance, new ProfilePageNodeAdapter());
      return instance;
    }
  }

  private final class ProfilePageNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeProfilePageNodePresenterDIInjector.ProfilePageNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeProfilePageNodePresenterDIInjector.ProfilePageNodePresenterDISubcomponent create(ProfilePageNodePresenterDI instance) {
      Preconditions.checkNotNull(instance);
      return new ProfilePageNodePresenterDISubcomponentImpl(instance);
    }
  }

  /**
   * Tracker and context-menu metrics are cached per subcomponent. All other values come from the
   * outer providers, with whatever scoping those have.
   */
  private final class SettingsNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeSettingsNodePresenterDIInjector.SettingsNodePresenterDISubcomponent {
    private Provider<SettingsNodePresenterAnalyticsTracker> provideSettingsNodePresenterAnalyticsTrackerProvider;

    private Provider<ContextMenuMetrics> contextMenuMetricsProvider;

    private SettingsNodePresenterDISubcomponentImpl(SettingsNodePresenterDI instance) {

      initialize(instance);

    }

    private void initialize(final SettingsNodePresenterDI instance) {
      this.provideSettingsNodePresenterAnalyticsTrackerProvider = SingleCheck.provider(FTVModuleBase_ProvideSettingsNodePresenterAnalyticsTrackerFactory.create(fTVModule, provideScreenAnalyticsTrackerProvider, provideAnalyticsProvider));
      // ContextMenuMetrics takes the same metrics provider that is injected directly below, so
      // both see the metrics reporter from provideMetricsProvider.
      this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(provideMetricsProvider));
    }

    @Override
    public void inject(SettingsNodePresenterDI instance) {
      injectSettingsNodePresenterDI(instance);
    }

    /**
     * Sets fifteen fields in a fixed sequence. Any get() that throws leaves the presenter partly
     * injected, with the earlier fields already set.
     */
    private SettingsNodePresenterDI injectSettingsNodePresenterDI(SettingsNodePresenterDI instance) {
      SettingsNodePresenterDIBase_MembersInjector.injectCdaController(instance, provideCdaControllerProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectSettingsNodePresenterAnalyticsTracker(instance, provideSettingsNodePresenterAnalyticsTrackerProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectContextMenuMetrics(instance, contextMenuMetricsProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectMetricsReporter(instance, provideMetricsProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectWcap2RefreshFeature(instance, wcap2RefreshFeatureProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectUserIdentityManager(instance, providesUserIdentityManagerProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectDebouncerFactory(instance, debouncerFactoryProvider.get());
      // The handler bypasses any provider and is requested from the module anew on each injection,
      // so nothing here caches it.
      SettingsNodePresenterDIBase_MembersInjector.injectMainHandler(instance, FTVModuleBase_ProvideHandlerFactory.provideHandler(fTVModule));
      SettingsNodePresenterDIBase_MembersInjector.injectNetworkMonitor(instance, provideNetworkMonitorInterfaceProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectParentalControlsMgrInstance(instance, provideParentalControlsManagerProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectRemoteSettings(instance, remoteSettingsProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectFeaturedRotatorFocusFeatureManager(instance, fRFocusFeatureManagerProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectNotificationManager(instance, provideAmazonNotificationManagerProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectSettingsSearchFeature(instance, settingsSearchFeatureProvider.get());
      return instance;
    }
  }

  /**
   * Keeps no state. Playback manager and remote settings come straight from the outer providers on
   * each inject call.
   */
  private final class SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeSubscriptionPlaybackLoadingScreenNodePresenterInjector.SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponent {
    private SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponentImpl(SubscriptionPlaybackLoadingScreenNodePresenterDI instance) {
    }

    @Override
    public void inject(SubscriptionPlaybackLoadingScreenNodePresenterDI instance) {
      injectSubscriptionPlaybackLoadingScreenNodePresenterDI(instance);
    }

    /**
     * Returns the same instance it was given. The value is ignored by inject().
     */
    private SubscriptionPlaybackLoadingScreenNodePresenterDI injectSubscriptionPlaybackLoadingScreenNodePresenterDI(SubscriptionPlaybackLoadingScreenNodePresenterDI instance) {
      SubscriptionPlaybackLoadingScreenNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, providePlaybackManagerProvider.get());
      SubscriptionPlaybackLoadingScreenNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, remoteSettingsProvider.get());
      return instance;
    }
  }

  /**
   * Non-static inner class, so it can only be created from a DaggerDependencies instance. It reads
   * that instance's provider fields without copies, so it sees whatever the fields hold at the
   * moment the map is built.
   */
  private final class SubscriptionPageSignupNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeSubscriptionPageSignupNodePresenterDIInjector.SubscriptionPageSignupNodePresenterDISubcomponent {
    private Provider featuredItemRotatorFragmentSubcomponentFactoryProvider;
    private Provider<LeakCanaryAppWatcher> provideLeakCanaryAppWatcherProvider;
    private Provider providesVisibilityCalculatorProvider;

    private SubscriptionPageSignupNodePresenterDISubcomponentImpl(
        SubscriptionPageSignupNodePresenterDI sceneNodePresenterDI) {
      this.subscriptionPageSignupNodePresenterDI = sceneNodePresenterDI;

      initialize(sceneNodePresenterDI);
    }

    /**
     * A new DispatchingAndroidInjector is built on every call. Only the class-keyed map can
     * resolve injectors, because the string-keyed map passed here is always empty.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.<Object>newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    /**
     * Builds a new, unmodifiable map from each class to the provider of its injector factory. Each
     * call builds a new map; no instance is cached here. The values are javax.inject.Provider
     * objects, so building the map only stores them and creates no factory. A factory comes into
     * being only when get() is called on its entry. The raw Map return type leaves callers to cast
     * keys and values themselves.
     */
    private Map getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // The expected size is 104, and exactly 104 entries follow. It is only a capacity hint for
      // the Guava builder. Adding a 105th put without raising the number still works, because the
      // builder grows, but it then has to resize. Each key must be unique: two puts with the same
      // class make build() throw IllegalArgumentException rather than keep either value. That
      // matters when a class is moved between packages and could end up listed twice under the
      // same simple name. Iterating the built map yields entries in put order. Looking one up by
      // class does not depend on that order. Each entry is tied to one exact Class object, so a
      // class and a related class each need their own put. For example, AutoPlaybackActivity and
      // AutoPlaybackService are separate keys with separate providers.
      return ImmutableMap.builderWithExpectedSize(104)
          .put(FarFieldDenseListActivityDI.class, (Provider) farFieldDenseListActivityDISubcomponentFactoryProvider)
          .put(FarFieldCdaDenseListActivityDI.class, farFieldCdaDenseListActivityDISubcomponentFactoryProvider)
          .put(List1DDeepLinkActivityDI.class, list1DDeepLinkActivityDISubcomponentFactoryProvider)
          .put(VideoActionDialogActivityDI.class, videoActionDialogActivityDISubcomponentFactoryProvider)
          .put(VideoItemPurchaseActivityDI.class, videoItemPurchaseActivityDISubcomponentFactoryProvider)
          .put(NavigationNodePresenterDI.class, navigationNodePresenterDISubcomponentFactoryProvider)
          .put(BlurPlateNodePresenterDI.class, blurPlateNodePresenterDISubcomponentFactoryProvider)
          .put(AppOverflowNodePresenterDI.class, appOverflowNodePresenterDISubcomponentFactoryProvider)
          .put(MBMiniDetailsNodePresenterDI.class, mBMiniDetailsNodePresenterDISubcomponentFactoryProvider)
          .put(FarFieldDenseListNodePresenterDI.class, farFieldDenseListNodePresenterDISubcomponentFactoryProvider)
          .put(NavMenuScreenNodePresenterDI.class, navMenuScreenNodePresenterDISubcomponentFactoryProvider)
          .put(HomeTabFragment.class, homeTabFragmentSubcomponentFactoryProvider)
          .put(LandingScreenTwoDNodePresenterDI.class, landingScreenTwoDNodePresenterDISubcomponentFactoryProvider)
          .put(SearchResultsDeepLinkActivityDI.class, searchResultsDeepLinkActivityDISubcomponentFactoryProvider)
          .put(DirectiveSearchResultsActivityDI.class, directiveSearchResultsActivityDISubcomponentFactoryProvider)
          .put(FarFieldSearchListNodePresenterDI.class, farFieldSearchListNodePresenterDISubcomponentFactoryProvider)
          .put(FarFieldSeasonListActivityDI.class, farFieldSeasonListActivityDISubcomponentFactoryProvider)
          .put(FarFieldSeasonsListNodePresenterDI.class, farFieldSeasonsListNodePresenterDISubcomponentFactoryProvider)
          .put(ContextMenuHintNodePresenterDI.class, contextMenuHintNodePresenterDISubcomponentFactoryProvider)
          .put(AlexaNavHintNodePresenterDI.class, alexaNavHintNodePresenterDISubcomponentFactoryProvider)
          .put(HintNodePresenterDI.class, hintNodePresenterDISubcomponentFactoryProvider)
          .put(FarFieldEpisodeListActivityDI.class, farFieldEpisodeListActivityDISubcomponentFactoryProvider)
          .put(FarFieldEpisodesListNodePresenterDI.class, farFieldEpisodesListNodePresenterDISubcomponentFactoryProvider)
          .put(FeaturedItemRotatorNodePresenterDI.class, featuredItemRotatorNodePresenterDISubcomponentFactoryProvider)
          .put(SearchResultsNodePresenterDI.class, searchResultsNodePresenterDISubcomponentFactoryProvider)
          .put(FarFieldSearchGridNodePresenterDI.class, farFieldSearchGridNodePresenterDISubcomponentFactoryProvider)
          .put(SubscriptionPageSignupNodePresenterDI.class, subscriptionPageSignupNodePresenterDISubcomponentFactoryProvider)
          .put(SubscriptionPlaybackLoadingScreenNodePresenterDI.class, subscriptionPlaybackLoadingScreenNodePresenterDISubcomponentFactoryProvider)
          .put(SettingsNodePresenterDI.class, settingsNodePresenterDISubcomponentFactoryProvider)
          .put(ProfilePageNodePresenterDI.class, profilePageNodePresenterDISubcomponentFactoryProvider)
          .put(ProfilePickerFragmentNodePresenterDI.class, profilePickerFragmentNodePresenterDISubcomponentFactoryProvider)
          .put(FrozenGridNodePresenterDI.class, frozenGridNodePresenterDISubcomponentFactoryProvider)
          .put(FrozenGridWithFRNodePresenterDI.class, frozenGridWithFRNodePresenterDISubcomponentFactoryProvider)
          .put(CdaGridNodePresenterDI.class, cdaGridNodePresenterDISubcomponentFactoryProvider)
          .put(PrimeSignupActivityDI.class, primeSignupActivityDISubcomponentFactoryProvider)
          .put(AutoPlaybackActivity.class, autoPlaybackActivitySubcomponentFactoryProvider)
          .put(AutoPlaybackService.class, autoPlaybackServiceSubcomponentFactoryProvider)
          .put(MBRoutingInfoChangedService.class, mBRoutingInfoChangedServiceSubcomponentFactoryProvider)
          .put(NavigationService.class, navigationServiceSubcomponentFactoryProvider)
          .put(DetailsPageDeepLinkActivityDI.class, detailsPageDeepLinkActivityDISubcomponentFactoryProvider)
          .put(HomeActivity_vNext.class, homeActivity_vNextSubcomponentFactoryProvider)
          .put(CdaDataDisplayActivityDI.class, cdaDataDisplayActivityDISubcomponentFactoryProvider)
          .put(SubscriptionWebViewActivity.class, subscriptionWebViewActivitySubcomponentFactoryProvider)
          .put(AivPlaybackReceiver.class, aivPlaybackReceiverSubcomponentFactoryProvider)
          .put(AppRecencyReceiver.class, appRecencyReceiverSubcomponentFactoryProvider)
          .put(LocaleChangeReceiver.class, localeChangeReceiverSubcomponentFactoryProvider)
          .put(LauncherPreloaderReceiver.class, launcherPreloaderReceiverSubcomponentFactoryProvider)
          .put(ComradeService.class, comradeServiceSubcomponentFactoryProvider)
          .put(AlbertoServiceImpl.class, albertoServiceImplSubcomponentFactoryProvider)
          .put(NSCBroadcastReceiver.class, nSCBroadcastReceiverSubcomponentFactoryProvider)
          .put(ComradeStateUploaderService.class, comradeStateUploaderServiceSubcomponentFactoryProvider)
          .put(MBRoutingInfoChangedReceiver.class, mBRoutingInfoChangedReceiverSubcomponentFactoryProvider)
          .put(ExperienceChangedReceiver.class, experienceChangedReceiverSubcomponentFactoryProvider)
          .put(MBForceSyncMessageReceiver.class, mBForceSyncMessageReceiverSubcomponentFactoryProvider)
          .put(CacheBustingAsynchronousReceiver.class, cacheBustingAsynchronousReceiverSubcomponentFactoryProvider)
          .put(PurchaseNotificationReceiver.class, purchaseNotificationReceiverSubcomponentFactoryProvider)
          .put(AppStoreReceiver.class, appStoreReceiverSubcomponentFactoryProvider)
          .put(MediaBrowseCacheModificationBroadcastReceiver.class, mediaBrowseCacheModificationBroadcastReceiverSubcomponentFactoryProvider)
          .put(RefreshCardsReceiver.class, refreshCardsReceiverSubcomponentFactoryProvider)
          .put(ExternalStorageReceiver.class, externalStorageReceiverSubcomponentFactoryProvider)
          .put(RvpCalDirectiveReceiver.class, rvpCalDirectiveReceiverSubcomponentFactoryProvider)
          .put(BaseDeepLinkActivityDI.class, baseDeepLinkActivityDISubcomponentFactoryProvider)
          .put(SceneBasedActivityDI.class, sceneBasedActivityDISubcomponentFactoryProvider)
          .put(LandingPageDeepLinkActivityDI.class, landingPageDeepLinkActivityDISubcomponentFactoryProvider)
          .put(ChannelLandingPageDeepLinkActivityDI.class, channelLandingPageDeepLinkActivityDISubcomponentFactoryProvider)
          .put(AlexaDiscoveryLandingPageActivityDI.class, alexaDiscoveryLandingPageActivityDISubcomponentFactoryProvider)
          .put(MainSettingsActivity.class, mainSettingsActivitySubcomponentFactoryProvider)
          .put(PrimeAIVProvider.class, primeAIVProviderSubcomponentFactoryProvider)
          .put(FarFieldListActivityDI.class, farFieldListActivityDISubcomponentFactoryProvider)
          .put(NavMenuScreenDeepLinkActivityDI.class, navMenuScreenDeepLinkActivityDISubcomponentFactoryProvider)
          .put(PrimeVideoScreenDeepLinkActivityDI.class, primeVideoScreenDeepLinkActivityDISubcomponentFactoryProvider)
          .put(TextSearchDeepLinkActivityDI.class, textSearchDeepLinkActivityDISubcomponentFactoryProvider)
          .put(RecentDeepLinkActivityDI.class, recentDeepLinkActivityDISubcomponentFactoryProvider)
          .put(DetailLoadingScreenNodePresenterDI.class, detailLoadingScreenNodePresenterDISubcomponentFactoryProvider)
          .put(CloverleafVideoDetailsNodeV1PresenterDI.class, cloverleafVideoDetailsNodeV1PresenterDISubcomponentFactoryProvider)
          .put(CloverleafVideoDetailsNodeV2PresenterDI.class, cloverleafVideoDetailsNodeV2PresenterDISubcomponentFactoryProvider)
          .put(CloverleafVideoDetailsNodeBasePresenterDI.class, cloverleafVideoDetailsNodeBasePresenterDISubcomponentFactoryProvider)
          .put(CloverleafPersonDetailsNodePresenterDI.class, cloverleafPersonDetailsNodePresenterDISubcomponentFactoryProvider)
          .put(VideoDetailsGridNodePresenterDI.class, videoDetailsGridNodePresenterDISubcomponentFactoryProvider)
          .put(VideoActionDialogFragmentDI.class, videoActionDialogFragmentDISubcomponentFactoryProvider)
          .put(NotAiringDialogFragmentDI.class, notAiringDialogFragmentDISubcomponentFactoryProvider)
          .put(MediaBrowseSingleListNodePresenterDI.class, mediaBrowseSingleListNodePresenterDISubcomponentFactoryProvider)
          .put(PillsNodePresenterDI.class, pillsNodePresenterDISubcomponentFactoryProvider)
          .put(FilmographyGridNodePresenterDI.class, filmographyGridNodePresenterDISubcomponentFactoryProvider)
          .put(TextSearchNodePresenterDI.class, textSearchNodePresenterDISubcomponentFactoryProvider)
          .put(MBBackgroundImageNodePresenterDI.class, mBBackgroundImageNodePresenterDISubcomponentFactoryProvider)
          .put(FeatureFlagDebugActivity.class, featureFlagDebugActivitySubcomponentFactoryProvider)
          .put(OfflineNavNodePresenterDI.class, offlineNavNodePresenterDISubcomponentFactoryProvider)
          .put(GridRetryNodePresenterDI.class, gridRetryNodePresenterDISubcomponentFactoryProvider)
          .put(BasicModeFragmentNodePresenterDI.class, basicModeFragmentNodePresenterDISubcomponentFactoryProvider)
          .put(OfflineHeaderNodePresenter.class, offlineHeaderNodePresenterSubcomponentFactoryProvider)
          .put(RecentRowNodePresenterDI.class, recentRowNodePresenterDISubcomponentFactoryProvider)
          .put(DeeplinkLoadingScreenNodePresenter.class, deeplinkLoadingScreenNodePresenterSubcomponentFactoryProvider)
          .put(FeaturedRotatorFragment.class, featuredRotatorFragmentSubcomponentFactoryProvider)
          .put(SceneflowShimFragment.class, sceneflowShimFragmentSubcomponentFactoryProvider)
          .put(GridFragment.class, gridFragmentSubcomponentFactoryProvider)
          .put(FindPageFragment.class, findPageFragmentSubcomponentFactoryProvider)
          .put(NavBarFragment.class, navBarFragmentSubcomponentFactoryProvider)
          .put(HomeUnavailableFragment.class, homeUnavailableFragmentSubcomponentFactoryProvider)
          .put(LiveTvCardContentProvider.class, liveTvCardContentProviderSubcomponentFactoryProvider)
          .put(KenobiComradeCapabilitiesReceiver.class, kenobiComradeCapabilitiesReceiverSubcomponentFactoryProvider)
          .put(FireChannelDeepLinkActivityDI.class, fireChannelDeepLinkActivityDISubcomponentFactoryProvider)
          .put(PlayContentActivity.class, playContentActivitySubcomponentFactoryProvider)
          .put(FeaturedItemRotatorFragment.class, featuredItemRotatorFragmentSubcomponentFactoryProvider)
          .build();
    }
    private final SubscriptionPageSignupNodePresenterDI subscriptionPageSignupNodePresenterDI;

    /**
     * Not cached. Every call asks the module again, always with the presenter this subcomponent
     * was built for.
     */
    private SceneNodeLifecycleObservable getSceneNodeLifecycleObservable() {
      return SubscriptionPageSignupNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory
          .providesSceneNodeLifeCycleObservable(subscriptionPageSignupNodePresenterDI);
    }

    private void initialize (
        SubscriptionPageSignupNodePresenterDI sceneNodePresenterDI) {
      // Returns a new fragment subcomponent factory on every get(). Callers holding one factory do
      // not see later ones.
      this.featuredItemRotatorFragmentSubcomponentFactoryProvider =
          new Provider<SubscriptionPageSignupNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector.FeaturedItemRotatorFragmentSubcomponent.Factory>() {

            @Override
            public SubscriptionPageSignupNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector.FeaturedItemRotatorFragmentSubcomponent.Factory
                get() {
              return new SPSNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentFactory();
            }
          };
      // SingleCheck keeps the first value for the life of this subcomponent only. Another
      // presenter gets its own watcher.
      this.provideLeakCanaryAppWatcherProvider =
          SingleCheck.provider(
              MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
      this.providesVisibilityCalculatorProvider =
          SingleCheck.provider(FTVModuleBase_ProvidesVisibilityCalculatorFactory.create());
    }

    /**
     * The RotatorNodePresenter setters run before the SubscriptionPageSignupNodePresenterDI ones.
     * Power manager, debouncer, feature managers, monitor, service controller and metrics come
     * from the enclosing component's providers. Only the watcher and visibility calculator are
     * scoped here.
     */
    private SubscriptionPageSignupNodePresenterDI
        injectSubscriptionPageSignupNodePresenterDI(
            SubscriptionPageSignupNodePresenterDI instance) {
      RotatorNodePresenter_MembersInjector.injectSetAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      RotatorNodePresenter_MembersInjector.injectSetPowerManager(
          instance, (PowerManager) providesPowerManagerProvider.get());
      RotatorNodePresenter_MembersInjector.injectSetAppWatcher(
          instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
      RotatorNodePresenter_MembersInjector.injectSetDebouncerFactory(
          instance, (DebouncerFactory) debouncerFactoryProvider.get());
      RotatorNodePresenter_MembersInjector.injectSetVisibilityCalculator(
          instance, (VisibilityCalculator) providesVisibilityCalculatorProvider.get());
      RotatorNodePresenter_MembersInjector.injectSetFRFocusFeatureManager(
          instance, (FRFocusFeatureManager) fRFocusFeatureManagerProvider.get());
      RotatorNodePresenter_MembersInjector.injectSetAlexaInteractingMonitor(
          instance, (AlexaInteractingMonitor) provideAlexaInteractingMonitorProvider.get());
      RotatorNodePresenter_MembersInjector.injectSetFRAutoplayFeatureManager(
          instance, (FRAutoplayFeatureManager) fRAutoplayFeatureManagerProvider.get());
      SubscriptionPageSignupNodePresenterDI_MembersInjector.injectSetServiceController(
          instance, (ServiceController) provideServiceControllerProvider.get());
      SubscriptionPageSignupNodePresenterDI_MembersInjector.injectSetMetrics(
          instance, (IMetricsReporter) provideMetricsProvider.get());
      return instance;
    }

    /**
     * The presenter is filled in place, and the returned instance is discarded.
     */
    public void inject(SubscriptionPageSignupNodePresenterDI presenterDI) {
      injectSubscriptionPageSignupNodePresenterDI(presenterDI);
    }

    @Override
    public void inject(Object instance) {
      this.inject((SubscriptionPageSignupNodePresenterDI) instance);
    }

    /**
     * Nested inside the presenter subcomponent so that fragments it creates can reach that
     * presenter's lifecycle observable.
     */
    private final class SPSNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentFactory
        implements SubscriptionPageSignupNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector
        .FeaturedItemRotatorFragmentSubcomponent.Factory {
      public SubscriptionPageSignupNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector
      .FeaturedItemRotatorFragmentSubcomponent create(FeaturedItemRotatorFragment fragment) {
        Preconditions.checkNotNull(fragment);
        // Every fragment gets a fresh FeaturedItemRotatorFragmentModule, so the module's state is
        // never shared between fragments.
        return new SPSNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentImpl(
            new FeaturedItemRotatorFragmentModule(), fragment);
      }
    }

    private final class SPSNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentImpl
        implements
            SubscriptionPageSignupNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector
            .FeaturedItemRotatorFragmentSubcomponent {
      private final FeaturedItemRotatorFragmentModule featuredItemRotatorFragmentModule;

      /**
       * Shadows the enclosing component's field of the same name. The per-fragment provider is the
       * one used in this class.
       */
      private Provider launcherViewFactoryProvider;

      private SPSNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentImpl(
          FeaturedItemRotatorFragmentModule featuredItemRotatorFragmentModuleParam,
          FeaturedItemRotatorFragment fragment) {
        this.featuredItemRotatorFragmentModule = featuredItemRotatorFragmentModuleParam;

        initialize(featuredItemRotatorFragmentModuleParam, fragment);
      }

      private void initialize(
          FeaturedItemRotatorFragmentModule featuredItemRotatorFragmentModuleParam,
          FeaturedItemRotatorFragment fragment) {
        // Passes the providers themselves, not their values, so each dependency is resolved only
        // when the LauncherViewFactory is first built. The 17 arguments must stay in
        // LauncherViewFactory_Factory.create's parameter order. They are all raw Provider types,
        // so a swap still compiles. SingleCheck makes this one factory per fragment subcomponent.
        this.launcherViewFactoryProvider =
            SingleCheck.provider(
                LauncherViewFactory_Factory.create(
                    provideAlexaClientProvider,
                    provideShortLivedSerialExecutorServiceProvider,
                    debouncerFactoryProvider,
                    providePresentationConfigurationProvider,
                    provideImageLoaderProvider,
                    provideFeaturedVideoCacheProvider,
                    newTimerAlphaFeatureProvider,
                    provideDirectiveNotificationManagerProvider,
                    remoteSettingsProvider,
                    provideVizziniClientProvider,
                    provideUiControllerManagerClientProvider,
                    provideEventBusProvider,
                    provideMetricsProvider,
                    fRFocusFeatureManagerProvider,
                    fRAutoplayFeatureManagerProvider,
                    frameworkUtilsProvider,
                    provideAlexaInteractingMonitorProvider));
      }

      private FeaturedItemRotatorFragment injectFeaturedItemRotatorFragment(
          FeaturedItemRotatorFragment instance) {
        // Called on every injection. The scene layer is not cached, so injecting the same fragment
        // twice replaces it.
        FeaturedItemRotatorFragment_MembersInjector.injectSetFeatureContentFrameSceneLayer(
            instance,
            FeaturedItemRotatorFragmentModule_ProvideFeatureContentFrameSceneLayerFactory
                .provideFeatureContentFrameSceneLayer(featuredItemRotatorFragmentModule));
        FeaturedItemRotatorFragment_MembersInjector.injectSetLauncherViewFactory(
            instance, (LauncherViewFactory) launcherViewFactoryProvider.get());
        // Ties the fragment to the lifecycle of the presenter that owns this subcomponent, not to
        // the fragment's own.
        FeaturedItemRotatorFragment_MembersInjector.injectSetSceneNodeLifecycleObservable(
            instance, getSceneNodeLifecycleObservable());
        // Same enclosing-component providers the presenter was injected from, so fragment and
        // presenter see whatever those providers return.
        FeaturedItemRotatorFragment_MembersInjector.injectSetFRFocusFeatureManager(
            instance, (FRFocusFeatureManager) fRFocusFeatureManagerProvider.get());
        FeaturedItemRotatorFragment_MembersInjector.injectSetFRAutoplayFeatureManager(
            instance, (FRAutoplayFeatureManager) fRAutoplayFeatureManagerProvider.get());
        // The raw Provider needs an explicit cast. A provider bound to another type fails here at
        // run time, not at compile time.
        FeaturedItemRotatorFragment_MembersInjector.injectSetRemoteSettings(
            instance, (RemoteSettings) remoteSettingsProvider.get());
        return instance;
      }

      public void inject(FeaturedItemRotatorFragment fragment) {
        injectFeaturedItemRotatorFragment(fragment);
      }
    }
  }

  /**
   * Builds one presenter subcomponent per presenter instance. Nothing is cached, so each call
   * yields a separate subcomponent with its own scoped providers.
   */
  private final class SubscriptionPageSignupNodePresenterDISubcomponentFactory
      implements BuellerApplicationModule_ContributeSubscriptionPageSignupNodePresenterDIInjector
      .SubscriptionPageSignupNodePresenterDISubcomponent.Factory {
    public BuellerApplicationModule_ContributeSubscriptionPageSignupNodePresenterDIInjector
    .SubscriptionPageSignupNodePresenterDISubcomponent create(
        SubscriptionPageSignupNodePresenterDI sceneNodePresenterDI) {
      // A null presenter is rejected here, before any subcomponent state exists.
      Preconditions.checkNotNull(sceneNodePresenterDI);
      return new SubscriptionPageSignupNodePresenterDISubcomponentImpl(
          sceneNodePresenterDI);
    }

    /**
     * Untyped entry point for AndroidInjector.Factory. An instance of any other class fails the
     * cast with ClassCastException.
     */
    @Override
    public AndroidInjector create(Object instance) {
      return create((SubscriptionPageSignupNodePresenterDI) instance);
    }
  }

  /**
   * Subcomponent for the far-field search grid presenter. Like the subscription page one, it reads
   * shared dependencies from the enclosing component.
   */
  private final class FarFieldSearchGridNodePresenterDISubcomponentImpl
      implements
          BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector
          .FarFieldSearchGridNodePresenterDISubcomponent {
    /**
     * These fields stay null until initialize runs, so no provider here can be handed out or
     * read before that call.
     */
    private Provider filledAdMBObjectExecutorProvider;
    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
    private Provider referenceItemShowAppDetailsExecutorProvider;
    private Provider showChannelGuideActionExecutorProvider;
    private Provider provideMBItemLaunchExecutorSelectorProvider;
    private Provider channelPresenterSelectorFactoryProvider;
    private Provider videoItemActionExecutorSelectorProvider;
    private Provider provideLeakCanaryAppWatcherProvider;
    private Provider settingsGlobalWrapperProvider;
    private Provider liveCardItemLoadListenerFactoryProvider;
    private Provider videoItemActionsProvider;
    private Provider contextMenuMetricsProvider;
    private Provider recentMediaBrowseItemDataSourceProvider;
    private Provider provideContextMenuPresenterSelectorFactoryProvider;
    private Provider launcherViewFactoryProvider;

    private FarFieldSearchGridNodePresenterDISubcomponentImpl(
        PlaybackSelectorModule playbackSelectorModuleParam,
        FarFieldSearchGridNodePresenterDI ffsGridNodePresenterDI) {

      initialize(playbackSelectorModuleParam, ffsGridNodePresenterDI);
    }

    /**
     * Builds a new tracker on every call. Remote settings and service controller are taken from
     * the enclosing component's providers at that moment.
     */
    private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
      return new UsedTriggerImpressionTracker((RemoteSettings) remoteSettingsProvider.get(),
          (ServiceController) provideServiceControllerProvider.get());
    }

        /**
         * Order matters: each provider is built from providers assigned above it, and any outer
         * field still null at this point is passed on as null. The outer fields are copied by
         * reference here, so reassigning one afterwards does not reach these providers.
         */
        private void initialize(final PlaybackSelectorModule playbackSelectorModule, final FarFieldSearchGridNodePresenterDI farFieldSearchGridNodePresenterDI) {
            // SingleCheck caches the first instance without locking, so later get calls reuse it;
            // two threads racing on the first call may each run the factory.
            provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
            // The selector provider is assigned inside the argument list, so it is set before
            // VideoItemActions_Factory.create receives it. The same media-browse data source
            // provider fills two parameters, so both get the same provider.
            videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, remoteSettingsProvider)), provideSmartlistManagerProvider, provideUserAccountManagerProvider));
            contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
            showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            // Not wrapped in SingleCheck, so every get builds a new executor; the same holds for
            // the unwrapped providers at 54, 55, 60 and 61.
            filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(provideNetworkMonitorInterfaceProvider);
            // Must follow the executor provider above, which it takes as its second argument; the
            // app-details executor factory is created inline and is not kept in a field.
            filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);
            referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(provideMetricsProvider);
            // Needs the video-actions, metrics, channel-guide, more-info selector and
            // reference-item providers from the lines above; moving this earlier would pass nulls.
            provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(DaggerDependencies.this.fTVModule, videoItemActionsProvider, contextMenuMetricsProvider, DaggerDependencies.this.liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, provideContextMenuAnalyticsProvider, provideNetworkMonitorInterfaceProvider, providePlaybackManagerProvider, provideCdaProducerProvider, provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, provideVideoRatingRestrictionHelperProvider, jarvisTwoFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, remoteSettingsProvider));
            // Assigns this subcomponent's own launcherViewFactoryProvider, which shares its name
            // with a field of the outer component.
            launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.debouncerFactoryProvider, DaggerDependencies.this.providePresentationConfigurationProvider, DaggerDependencies.this.provideImageLoaderProvider, DaggerDependencies.this.provideFeaturedVideoCacheProvider, DaggerDependencies.this.newTimerAlphaFeatureProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, remoteSettingsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, provideMetricsProvider, DaggerDependencies.this.fRFocusFeatureManagerProvider, DaggerDependencies.this.fRAutoplayFeatureManagerProvider, frameworkUtilsProvider, DaggerDependencies.this.provideAlexaInteractingMonitorProvider));
            // The module instance passed in is the one given to initialize, so the selector is
            // tied to that PlaybackSelectorModule.
            provideMBItemLaunchExecutorSelectorProvider = SingleCheck.provider(PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory.create(playbackSelectorModule, DaggerDependencies.this.recommendationItemExecutorProvider, provideDirectiveNotificationManagerProvider, remoteSettingsProvider, provideNetworkMonitorInterfaceProvider, DaggerDependencies.this.musicVideoPlayExecutorProvider, provideParentalControlsManagerProvider, provideAlexaClientProvider, provideMetricsProvider, provideServiceControllerProvider, providePlaybackManagerProvider, DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider, DaggerDependencies.this.pVDEContinueWatchingExperimentProvider, DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider, appTransitionManagerProvider));
            // Must come before the channel presenter selector factory, which takes this provider
            // as its first argument.
            recentMediaBrowseItemDataSourceProvider = SingleCheck.provider(RecentMediaBrowseItemDataSource_Factory.create(provideServiceControllerProvider));
            liveCardItemLoadListenerFactoryProvider = LiveCardItemLoadListenerFactory_Factory.create(provideMetricsProvider);
            settingsGlobalWrapperProvider = SettingsGlobalWrapper_Factory.create(DaggerDependencies.this.provideApplicationContextProvider);
            // The unqualified launcherViewFactoryProvider here is the subcomponent's field set at
            // 57, not the outer field of the same name. This call also depends on 59, 60 and 61
            // having run; the CDA request factory is created inline.
            channelPresenterSelectorFactoryProvider = SingleCheck.provider(ChannelPresenterSelectorFactory_Factory.create(recentMediaBrowseItemDataSourceProvider, DaggerDependencies.this.cdaDataSourceProvider, DaggerDependencies.this.cdaObservableDataSourceProvider, DaggerDependencies.this.liveProgramStationDataSourceProvider, DaggerDependencies.this.recommendationDataSourceProvider, DaggerDependencies.this.provideNextUpConfigProvider, DaggerDependencies.this.onNowSelectedItemManagerFactoryProvider, launcherViewFactoryProvider, provideCdaControllerProvider, DaggerDependencies.this.provideCoverAccessibilityDelegateProvider, DaggerDependencies.this.provideEndpointConfigProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.dataControllerFactoryProvider, provideCdaProducerProvider, remoteSettingsProvider, liveCardItemLoadListenerFactoryProvider, DaggerDependencies.this.recentItemLoadMetricsListenerProvider, DaggerDependencies.this.provideAdultContentManagerProvider, provideMetricsProvider, CdaRequestFactory_Factory.create(), provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, DaggerDependencies.this.harmfulAppCheckerProvider, settingsGlobalWrapperProvider, DaggerDependencies.this.findTabAlexaHintFeatureProvider, DaggerDependencies.this.providesRemoteVoiceIconHelperProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsFeatureProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsParentFeatureProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider, DaggerDependencies.this.recentlyUsedAppsChannelFeatureProvider, dynamicallyUpdateContinueWatchingRowFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, provideCoroutineContextProvider, tileUtilsProvider));
        }

        /**
         * Passes the same instance through four members injectors in turn, each setting its own
         * group of fields, and returns that instance. Every dependency is fetched at injection
         * time, so a provider that throws leaves the presenter partly injected.
         */
        private FarFieldSearchGridNodePresenterDI injectFarFieldSearchGridNodePresenterDI(FarFieldSearchGridNodePresenterDI farFieldSearchGridNodePresenterDI) {
            GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(farFieldSearchGridNodePresenterDI, (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
            // The same selector provider is queried again for FarFieldGridNodePresenterDI below.
            // The two setters get one shared object only if that provider returns a cached
            // instance.
            GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(farFieldSearchGridNodePresenterDI, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            // Takes the outer method's result as it is, without a get() call here.
            GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(farFieldSearchGridNodePresenterDI, DaggerDependencies.this.getFRAnimationConfigProvider());
            GridNodePresenterDI_MembersInjector.injectSetResourceLoader(farFieldSearchGridNodePresenterDI, (ResourceLoader) DaggerDependencies.this.provideResourceLoaderProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPowerManager(farFieldSearchGridNodePresenterDI, (PowerManager) DaggerDependencies.this.providesPowerManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetNotificationManager(farFieldSearchGridNodePresenterDI, (NotificationManager) DaggerDependencies.this.provideNotificationManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(farFieldSearchGridNodePresenterDI, (AccessibilityManager) DaggerDependencies.this.providesAccessibilityMangerProvider.get());
            // Leak watcher from this subcomponent's provider, not from the outer component.
            GridNodePresenterDI_MembersInjector.injectSetAppWatcher(farFieldSearchGridNodePresenterDI, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(farFieldSearchGridNodePresenterDI, (IEndpointConfig) DaggerDependencies.this.provideEndpointConfigProvider.get());
            // The context-menu selector factory also comes from this subcomponent.
            GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(farFieldSearchGridNodePresenterDI, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) this.provideContextMenuPresenterSelectorFactoryProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEventBus(farFieldSearchGridNodePresenterDI, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(farFieldSearchGridNodePresenterDI, (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(farFieldSearchGridNodePresenterDI, (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(farFieldSearchGridNodePresenterDI, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(farFieldSearchGridNodePresenterDI, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(farFieldSearchGridNodePresenterDI, getUsedTriggerImpressionTracker());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(farFieldSearchGridNodePresenterDI, (PVDEDetailsPageDeeplinkExperiment) DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(farFieldSearchGridNodePresenterDI, (PVDEContinueWatchingExperiment) DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(farFieldSearchGridNodePresenterDI, (PVDEAmazonOriginalsCWExperiment) DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(farFieldSearchGridNodePresenterDI, (ExpandUiStatePublishingFeature) DaggerDependencies.this.expandUiStatePublishingFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAnalytics(farFieldSearchGridNodePresenterDI, (Analytics) provideAnalyticsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetImageLoader(farFieldSearchGridNodePresenterDI, (ImageLoader) provideImageLoaderProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetMetricsReporter(farFieldSearchGridNodePresenterDI, (IMetricsReporter) provideMetricsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(farFieldSearchGridNodePresenterDI, (PlaybackManager) providePlaybackManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetServiceController(farFieldSearchGridNodePresenterDI, (ServiceController) provideServiceControllerProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(farFieldSearchGridNodePresenterDI, (FarFieldNavScreenHelper) DaggerDependencies.this.farFieldNavScreenHelperProvider.get());
            // Second fetch of the data-extractor selector, this time for the far-field grid
            // setter.
            FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(farFieldSearchGridNodePresenterDI, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(farFieldSearchGridNodePresenterDI, (SISIOffScreenLaunchFeature) DaggerDependencies.this.sISIOffScreenLaunchFeatureProvider.get());
            // Uses the subcomponent's launcherViewFactoryProvider, which shadows the outer field
            // with the same name.
            FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(farFieldSearchGridNodePresenterDI, (LauncherViewFactory) this.launcherViewFactoryProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(farFieldSearchGridNodePresenterDI, DaggerDependencies.this.getVoiceBrowseAnalyticsTracker());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(farFieldSearchGridNodePresenterDI, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            // The launch executor selector and, below, the channel presenter selector factory come
            // from this subcomponent's providers.
            FarFieldSearchGridNodePresenterDI_MembersInjector.injectSetAnalytics(farFieldSearchGridNodePresenterDI, (Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
            // The setter named for a presentation config is given the RemoteVoiceIconHelper
            // instance.
            FarFieldSearchGridNodePresenterDI_MembersInjector.injectMRemoteVoiceIconHelper(farFieldSearchGridNodePresenterDI, (RemoteVoiceIconHelper) DaggerDependencies.this.providesRemoteVoiceIconHelperProvider.get());
            FarFieldSearchGridNodePresenterDI_MembersInjector.injectSetTileUtils(farFieldSearchGridNodePresenterDI, (TileUtils) tileUtilsProvider.get());
            return farFieldSearchGridNodePresenterDI;
        }

        /**
         * Entry point for field injection. The returned instance is dropped because the caller
         * already holds it.
         */
        @Override
        public void inject(FarFieldSearchGridNodePresenterDI farFieldSearchGridNodePresenterDI) {
            injectFarFieldSearchGridNodePresenterDI(farFieldSearchGridNodePresenterDI);
        }
  }

    /**
     * Factory for the far-field search grid subcomponent. Each create call builds a separate
     * subcomponent with its own PlaybackSelectorModule, so module state is never shared between
     * two presenters.
     */
    private final class FarFieldSearchGridNodePresenterDISubcomponentFactory
            implements BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector.FarFieldSearchGridNodePresenterDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector.FarFieldSearchGridNodePresenterDISubcomponent create(FarFieldSearchGridNodePresenterDI farFieldSearchGridNodePresenterDI) {
            // A null presenter fails here with NullPointerException, before any module or
            // subcomponent is built.
            Preconditions.checkNotNull(farFieldSearchGridNodePresenterDI);
            return new FarFieldSearchGridNodePresenterDISubcomponentImpl(new PlaybackSelectorModule(), farFieldSearchGridNodePresenterDI);
        }
    }

    /**
     * Per-presenter subcomponent for search results. It holds its own set of executor and selector
     * providers next to the shared outer ones.
     */
    private final class SearchResultsNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesSearchResultsNodePresenterDIInjector.SearchResultsNodePresenterDISubcomponent {
        private Provider channelPresenterSelectorFactoryProvider;
        private Provider contextMenuMetricsProvider;
        private Provider filledAdMBObjectExecutorProvider;
        private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
        private Provider launcherViewFactoryProvider;
        private Provider liveCardItemLoadListenerFactoryProvider;
        private Provider provideContextMenuPresenterSelectorFactoryProvider;
        private Provider provideLeakCanaryAppWatcherProvider;
        private Provider provideMBItemLaunchExecutorSelectorProvider;
        private Provider recentMediaBrowseItemDataSourceProvider;
        private Provider referenceItemShowAppDetailsExecutorProvider;
        private Provider settingsGlobalWrapperProvider;
        private Provider showChannelGuideActionExecutorProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider videoItemActionsProvider;

        /**
         * The providers are set up in initialize before the object is returned, so none of them is
         * null by the time injection can run.
         */
        private SearchResultsNodePresenterDISubcomponentImpl(PlaybackSelectorModule playbackSelectorModule, SearchResultsNodePresenterDI searchResultsNodePresenterDI) {
            initialize(playbackSelectorModule, searchResultsNodePresenterDI);
        }

        /**
         * Builds a new tracker on every call, with nothing cached, so each caller gets its own
         * instance. Remote settings and the service controller are read from the outer providers
         * at call time.
         */
        private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
            return new UsedTriggerImpressionTracker((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(),
                    (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
        }

    /**
     * Order matters. Every factory takes the provider objects it is given at create time, so a
     * field must be assigned before any later line passes it on. For example,
     * videoItemActionExecutorSelectorProvider is set before videoItemActionsProvider. The outer
     * provider fields are read here as they stand, so the outer component must have filled them
     * before this runs.
     */
    private void initialize(PlaybackSelectorModule playbackSelectorModuleParam,
        SearchResultsNodePresenterDI searchResultsNodePresenterDIParam) {
      // SingleCheck caches the first object built and returns it on later calls for this
      // subcomponent. If several threads make the first call at once, more than one object may be
      // built, but only one is kept.
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
      // The media browse item data source provider is passed twice because two of the factory's
      // parameters are filled from the same binding.
      this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideCdaControllerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideContentCachingManagerProvider, DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.remoteSettingsProvider));
      // This needs the selector above, so the selector must be assigned first.
      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(this.videoItemActionExecutorSelectorProvider, DaggerDependencies.this.provideSmartlistManagerProvider, DaggerDependencies.this.provideUserAccountManagerProvider));
      this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
      this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
      // This one is not wrapped in SingleCheck, so every get() builds a new executor. The selector
      // on the next line therefore gets a fresh executor each time it is built.
      this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(DaggerDependencies.this.provideNetworkMonitorInterfaceProvider);
      // The show-app-details executor factory is created inline with no cache, so each get() on it
      // also returns a new object.
      this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);
      this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(DaggerDependencies.this.provideMetricsProvider);
      // The context menu selector factory depends on the cached video item actions, context menu
      // metrics and channel guide executor. Those three must be assigned above.
      // AppItemShowAppDetailsExecutor is created inline and is not cached.
      this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(DaggerDependencies.this.fTVModule, this.videoItemActionsProvider, this.contextMenuMetricsProvider, DaggerDependencies.this.liveItemCardCacheProvider, this.showChannelGuideActionExecutorProvider, DaggerDependencies.this.provideContextMenuAnalyticsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, DaggerDependencies.this.provideVideoRatingRestrictionHelperProvider, DaggerDependencies.this.jarvisTwoFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, DaggerDependencies.this.remoteSettingsProvider));
      // This is the subcomponent's own launcherViewFactoryProvider, which hides the outer field of
      // the same name. Its cached LauncherViewFactory belongs to this subcomponent and is the one
      // the channel presenter selector below receives.
      this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.debouncerFactoryProvider, DaggerDependencies.this.providePresentationConfigurationProvider, DaggerDependencies.this.provideImageLoaderProvider, DaggerDependencies.this.provideFeaturedVideoCacheProvider, DaggerDependencies.this.newTimerAlphaFeatureProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.fRFocusFeatureManagerProvider, DaggerDependencies.this.fRAutoplayFeatureManagerProvider, DaggerDependencies.this.frameworkUtilsProvider, DaggerDependencies.this.provideAlexaInteractingMonitorProvider));
      // playbackSelectorModuleParam is the module instance passed in by the caller, so the
      // selector it provides comes from that module and not from the outer component.
      this.provideMBItemLaunchExecutorSelectorProvider = SingleCheck.provider(PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory.create(playbackSelectorModuleParam, DaggerDependencies.this.recommendationItemExecutorProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, DaggerDependencies.this.musicVideoPlayExecutorProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideServiceControllerProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider, DaggerDependencies.this.pVDEContinueWatchingExperimentProvider, DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider, appTransitionManagerProvider));
      this.recentMediaBrowseItemDataSourceProvider = SingleCheck.provider(RecentMediaBrowseItemDataSource_Factory.create(DaggerDependencies.this.provideServiceControllerProvider));
      // Not cached, so the channel presenter selector factory gets a new listener factory on each
      // get(). The same applies to settingsGlobalWrapperProvider below.
      this.liveCardItemLoadListenerFactoryProvider = LiveCardItemLoadListenerFactory_Factory.create(DaggerDependencies.this.provideMetricsProvider);
      this.settingsGlobalWrapperProvider = SettingsGlobalWrapper_Factory.create(DaggerDependencies.this.provideApplicationContextProvider);
      // This must be the last step. It reads recentMediaBrowseItemDataSourceProvider,
      // launcherViewFactoryProvider, liveCardItemLoadListenerFactoryProvider and
      // settingsGlobalWrapperProvider, which are all assigned above. CdaRequestFactory is created
      // inline and is not cached.
      this.channelPresenterSelectorFactoryProvider = SingleCheck.provider(ChannelPresenterSelectorFactory_Factory.create(this.recentMediaBrowseItemDataSourceProvider, DaggerDependencies.this.cdaDataSourceProvider, DaggerDependencies.this.cdaObservableDataSourceProvider, DaggerDependencies.this.liveProgramStationDataSourceProvider, DaggerDependencies.this.recommendationDataSourceProvider, DaggerDependencies.this.provideNextUpConfigProvider, DaggerDependencies.this.onNowSelectedItemManagerFactoryProvider, this.launcherViewFactoryProvider, DaggerDependencies.this.provideCdaControllerProvider, DaggerDependencies.this.provideCoverAccessibilityDelegateProvider, DaggerDependencies.this.provideEndpointConfigProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.dataControllerFactoryProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.remoteSettingsProvider, this.liveCardItemLoadListenerFactoryProvider, DaggerDependencies.this.recentItemLoadMetricsListenerProvider, DaggerDependencies.this.provideAdultContentManagerProvider, DaggerDependencies.this.provideMetricsProvider, CdaRequestFactory_Factory.create(), DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.harmfulAppCheckerProvider, this.settingsGlobalWrapperProvider, DaggerDependencies.this.findTabAlexaHintFeatureProvider, DaggerDependencies.this.providesRemoteVoiceIconHelperProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsFeatureProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsParentFeatureProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider, DaggerDependencies.this.recentlyUsedAppsChannelFeatureProvider, dynamicallyUpdateContinueWatchingRowFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, provideCoroutineContextProvider, tileUtilsProvider));
    }

    /**
     * Setters run in fixed groups: GridNodePresenterDI's injector first, then
     * FarFieldGridNodePresenterDI's, MbTwoDNodePresenterDI's, and last
     * SearchResultsNodePresenterDI's own. A setter in a later group therefore sees every field set
     * by an earlier group, but not the reverse.
     */
    private SearchResultsNodePresenterDI injectSearchResultsNodePresenterDI(
        SearchResultsNodePresenterDI instance) {
      // Each get() is a separate call on the outer provider. Whether presenters share one object
      // or get their own depends on that provider's scoping, not on this method.
      GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
      // The same selector provider is read again for the far-field setter. Both setters get equal
      // objects only if the provider returns a shared instance.
      GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
      // This value comes from a getter on the outer component rather than a provider field, so it
      // is built or fetched on every injection.
      GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance, DaggerDependencies.this.getFRAnimationConfigProvider());
      GridNodePresenterDI_MembersInjector.injectSetResourceLoader(instance, (ResourceLoader) DaggerDependencies.this.provideResourceLoaderProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPowerManager(instance, (PowerManager) DaggerDependencies.this.providesPowerManagerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetNotificationManager(instance, (NotificationManager) DaggerDependencies.this.provideNotificationManagerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(instance, (AccessibilityManager) DaggerDependencies.this.providesAccessibilityMangerProvider.get());
      // Unqualified provider names refer to this subcomponent's own fields, not to the outer
      // component's.
      GridNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, (IEndpointConfig) DaggerDependencies.this.provideEndpointConfigProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) provideContextMenuPresenterSelectorFactoryProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
      // getUsedTriggerImpressionTracker is called on this subcomponent, not on the outer
      // component.
      GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(instance, getUsedTriggerImpressionTracker());
      GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(instance, (PVDEDetailsPageDeeplinkExperiment) DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(instance, (PVDEContinueWatchingExperiment) DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, (PVDEAmazonOriginalsCWExperiment) DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(instance, (ExpandUiStatePublishingFeature) DaggerDependencies.this.expandUiStatePublishingFeatureProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetImageLoader(instance, (ImageLoader) provideImageLoaderProvider.get());
      // The far-field group starts here and relies on the grid group above having completed.
      FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(instance, (FarFieldNavScreenHelper) DaggerDependencies.this.farFieldNavScreenHelperProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(instance, (SISIOffScreenLaunchFeature) DaggerDependencies.this.sISIOffScreenLaunchFeatureProvider.get());
      // This launcherViewFactoryProvider is the subcomponent's field, which shadows the outer
      // field of the same name. Qualifying it with DaggerDependencies.this would switch to the
      // outer binding.
      FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(instance, (LauncherViewFactory) launcherViewFactoryProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
      // Executor selectors come from the subcomponent's provider, built with the
      // PlaybackSelectorModule passed in by the factory.
      // The search-results group runs last, so these setters may rely on all grid, far-field and
      // 2D fields already being set.
      SearchResultsNodePresenterDI_MembersInjector.injectMVoiceBrowseAnalyticsTracker(instance, DaggerDependencies.this.getVoiceBrowseAnalyticsTracker());
      SearchResultsNodePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, DaggerDependencies.this.getOnboardPagesToHintsViewGatingFeature());
      SearchResultsNodePresenterDI_MembersInjector.injectMOnboardNFUniversalSearchToHintsFeature(instance, (OnboardNFUniversalSearchToHintsFeature) DaggerDependencies.this.onboardNFUniversalSearchToHintsFeatureProvider.get());
      SearchResultsNodePresenterDI_MembersInjector.injectMTextSearchUpdateHintContextFeature(instance, DaggerDependencies.this.getTextSearchUpdateHintContextFeature());
      SearchResultsNodePresenterDI_MembersInjector.injectMSearchCryptographyHelper(instance, DaggerDependencies.this.getSearchCryptographyHelper());
      SearchResultsNodePresenterDI_MembersInjector.injectSetUiControllerManagerClient(instance, (UIControllerManagerClient) DaggerDependencies.this.provideUiControllerManagerClientProvider.get());
      SearchResultsNodePresenterDI_MembersInjector.injectSetVizziniClient(instance, (VizziniClient) DaggerDependencies.this.provideVizziniClientProvider.get());
      // Takes no dependency and is called only for its effect on the instance. Moving it above the
      // setters it relies on would change what it sees.
      SearchResultsNodePresenterDI_MembersInjector.injectSetDirectiveNotificationManager(instance, (DirectiveNotificationManager) DaggerDependencies.this.provideDirectiveNotificationManagerProvider.get());
      SearchResultsNodePresenterDI_MembersInjector.injectSetItemSelectorFactory(instance, DaggerDependencies.this.getMBItemLaunchExecutorSelectorFactory());
      SearchResultsNodePresenterDI_MembersInjector.injectSetAnalytics(instance, (Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
      SearchResultsNodePresenterDI_MembersInjector.injectMRemoteVoiceIconHelper(instance, (RemoteVoiceIconHelper) DaggerDependencies.this.providesRemoteVoiceIconHelperProvider.get());
      SearchResultsNodePresenterDI_MembersInjector.injectSetSearchResultsScreenUIStateBuilder(instance, DaggerDependencies.this.getSearchResultScreenUIStateBuilder());
      SearchResultsNodePresenterDI_MembersInjector.injectSetTileUtils(instance, (TileUtils) tileUtilsProvider.get());
      // Returns the same object that was passed in; the instance is filled in place.
      return instance;
    }

    /**
     * Entry point used by the Android injector; the returned instance is not needed because
     * injection mutates the argument.
     */
    @Override
    public void inject(SearchResultsNodePresenterDI instance) {
      injectSearchResultsNodePresenterDI(instance);
    }
    }

  /**
   * Builds one search-results subcomponent per presenter instance.
   */
  private final class SearchResultsNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesSearchResultsNodePresenterDIInjector.SearchResultsNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributesSearchResultsNodePresenterDIInjector.SearchResultsNodePresenterDISubcomponent create(
        SearchResultsNodePresenterDI presenterDI) {
      // A null presenter fails here with NullPointerException, before any module or subcomponent
      // is created.
      Preconditions.checkNotNull(presenterDI);
      // A fresh PlaybackSelectorModule is created on every call, so module state is never shared
      // between presenters.
      return new SearchResultsNodePresenterDISubcomponentImpl(
          new PlaybackSelectorModule(), presenterDI);
    }
  }

    /**
     * This subcomponent exists once per FeaturedItemRotatorNodePresenterDI. Providers cached here
     * live as long as it does, while those read through DaggerDependencies.this are shared across
     * all presenters.
     */
    private final class FeaturedItemRotatorNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFeaturedItemRotatorNodePresenterDIInjector.FeaturedItemRotatorNodePresenterDISubcomponent {
    private Provider featuredItemDataSourceSelectorProvider;
    private Provider featuredItemLaunchExecutorSelectorProvider;
    private Provider featuredItemRotatorFragmentSubcomponentFactoryProvider;
    private Provider launcherViewFactoryProvider;
    private Provider liveTvPreviewProvider;
    private Provider provideLeakCanaryAppWatcherProvider;
    private Provider provideOfflinePageAnalyticsTrackerProvider;
    private Provider providesVisibilityCalculatorProvider;
    /**
     * This is the presenter the subcomponent was created for. The scene node lifecycle
     * observable is derived from it.
     */
    private final FeaturedItemRotatorNodePresenterDI arg0;

    /**
     * The presenter is stored before initialize runs, so anything initialize sets up that reads
     * arg0 already sees it.
     */
    private FeaturedItemRotatorNodePresenterDISubcomponentImpl(
        FeaturedItemRotatorNodePresenterDI presenterDIParam) {
      this.arg0 = presenterDIParam;

      initialize(presenterDIParam);
    }

    /**
     * Returns a new DispatchingAndroidInjector on every call. The string-keyed map is empty, so
     * only class-keyed factories can resolve. Injecting a type with no class-keyed factory throws
     * IllegalArgumentException.
     */
    private DispatchingAndroidInjector getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    /**
     * Builds a new map on every call; nothing here caches it. The method returns the raw Map type,
     * so callers get no compile-time check on key or value types. Each provider field is read when
     * the method runs, not when the class is created. Keys must be unique:
     * ImmutableMap.Builder.build throws IllegalArgumentException on a duplicate key instead of
     * keeping the last value. Adding a class that is already listed fails on the first call rather
     * than overwriting the earlier entry.
     */
    private Map getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // 104 equals the number of put calls that follow. It only presizes the builder, so a
      // mismatch costs a resize or some unused space, never a wrong result. Keep it equal to the
      // entry count when adding or removing classes. The built map keeps this insertion order when
      // iterated, so reordering the puts changes iteration order but not lookups by key.
      return ImmutableMap.builderWithExpectedSize(104)
          .put(FarFieldDenseListActivityDI.class, (Provider) farFieldDenseListActivityDISubcomponentFactoryProvider)
          .put(FarFieldCdaDenseListActivityDI.class, farFieldCdaDenseListActivityDISubcomponentFactoryProvider)
          .put(List1DDeepLinkActivityDI.class, list1DDeepLinkActivityDISubcomponentFactoryProvider)
          .put(VideoActionDialogActivityDI.class, videoActionDialogActivityDISubcomponentFactoryProvider)
          .put(VideoItemPurchaseActivityDI.class, videoItemPurchaseActivityDISubcomponentFactoryProvider)
          .put(NavigationNodePresenterDI.class, navigationNodePresenterDISubcomponentFactoryProvider)
          .put(BlurPlateNodePresenterDI.class, blurPlateNodePresenterDISubcomponentFactoryProvider)
          .put(AppOverflowNodePresenterDI.class, appOverflowNodePresenterDISubcomponentFactoryProvider)
          .put(MBMiniDetailsNodePresenterDI.class, mBMiniDetailsNodePresenterDISubcomponentFactoryProvider)
          .put(FarFieldDenseListNodePresenterDI.class, farFieldDenseListNodePresenterDISubcomponentFactoryProvider)
          .put(NavMenuScreenNodePresenterDI.class, navMenuScreenNodePresenterDISubcomponentFactoryProvider)
          .put(HomeTabFragment.class, homeTabFragmentSubcomponentFactoryProvider)
          .put(LandingScreenTwoDNodePresenterDI.class, landingScreenTwoDNodePresenterDISubcomponentFactoryProvider)
          .put(SearchResultsDeepLinkActivityDI.class, searchResultsDeepLinkActivityDISubcomponentFactoryProvider)
          .put(DirectiveSearchResultsActivityDI.class, directiveSearchResultsActivityDISubcomponentFactoryProvider)
          .put(FarFieldSearchListNodePresenterDI.class, farFieldSearchListNodePresenterDISubcomponentFactoryProvider)
          .put(FarFieldSeasonListActivityDI.class, farFieldSeasonListActivityDISubcomponentFactoryProvider)
          .put(FarFieldSeasonsListNodePresenterDI.class, farFieldSeasonsListNodePresenterDISubcomponentFactoryProvider)
          .put(ContextMenuHintNodePresenterDI.class, contextMenuHintNodePresenterDISubcomponentFactoryProvider)
          .put(AlexaNavHintNodePresenterDI.class, alexaNavHintNodePresenterDISubcomponentFactoryProvider)
          .put(HintNodePresenterDI.class, hintNodePresenterDISubcomponentFactoryProvider)
          .put(FarFieldEpisodeListActivityDI.class, farFieldEpisodeListActivityDISubcomponentFactoryProvider)
          .put(FarFieldEpisodesListNodePresenterDI.class, farFieldEpisodesListNodePresenterDISubcomponentFactoryProvider)
          .put(FeaturedItemRotatorNodePresenterDI.class, featuredItemRotatorNodePresenterDISubcomponentFactoryProvider)
          .put(SearchResultsNodePresenterDI.class, searchResultsNodePresenterDISubcomponentFactoryProvider)
          .put(FarFieldSearchGridNodePresenterDI.class, farFieldSearchGridNodePresenterDISubcomponentFactoryProvider)
          .put(SubscriptionPageSignupNodePresenterDI.class, subscriptionPageSignupNodePresenterDISubcomponentFactoryProvider)
          .put(SubscriptionPlaybackLoadingScreenNodePresenterDI.class, subscriptionPlaybackLoadingScreenNodePresenterDISubcomponentFactoryProvider)
          .put(SettingsNodePresenterDI.class, settingsNodePresenterDISubcomponentFactoryProvider)
          .put(ProfilePageNodePresenterDI.class, profilePageNodePresenterDISubcomponentFactoryProvider)
          .put(ProfilePickerFragmentNodePresenterDI.class, profilePickerFragmentNodePresenterDISubcomponentFactoryProvider)
          .put(FrozenGridNodePresenterDI.class, frozenGridNodePresenterDISubcomponentFactoryProvider)
          .put(FrozenGridWithFRNodePresenterDI.class, frozenGridWithFRNodePresenterDISubcomponentFactoryProvider)
          .put(CdaGridNodePresenterDI.class, cdaGridNodePresenterDISubcomponentFactoryProvider)
          .put(PrimeSignupActivityDI.class, primeSignupActivityDISubcomponentFactoryProvider)
          .put(AutoPlaybackActivity.class, autoPlaybackActivitySubcomponentFactoryProvider)
          .put(AutoPlaybackService.class, autoPlaybackServiceSubcomponentFactoryProvider)
          .put(MBRoutingInfoChangedService.class, mBRoutingInfoChangedServiceSubcomponentFactoryProvider)
          .put(NavigationService.class, navigationServiceSubcomponentFactoryProvider)
          .put(DetailsPageDeepLinkActivityDI.class, detailsPageDeepLinkActivityDISubcomponentFactoryProvider)
          .put(HomeActivity_vNext.class, homeActivity_vNextSubcomponentFactoryProvider)
          .put(CdaDataDisplayActivityDI.class, cdaDataDisplayActivityDISubcomponentFactoryProvider)
          .put(SubscriptionWebViewActivity.class, subscriptionWebViewActivitySubcomponentFactoryProvider)
          .put(AivPlaybackReceiver.class, aivPlaybackReceiverSubcomponentFactoryProvider)
          .put(AppRecencyReceiver.class, appRecencyReceiverSubcomponentFactoryProvider)
          .put(LocaleChangeReceiver.class, localeChangeReceiverSubcomponentFactoryProvider)
          .put(LauncherPreloaderReceiver.class, launcherPreloaderReceiverSubcomponentFactoryProvider)
          .put(ComradeService.class, comradeServiceSubcomponentFactoryProvider)
          .put(AlbertoServiceImpl.class, albertoServiceImplSubcomponentFactoryProvider)
          .put(NSCBroadcastReceiver.class, nSCBroadcastReceiverSubcomponentFactoryProvider)
          .put(ComradeStateUploaderService.class, comradeStateUploaderServiceSubcomponentFactoryProvider)
          .put(MBRoutingInfoChangedReceiver.class, mBRoutingInfoChangedReceiverSubcomponentFactoryProvider)
          .put(ExperienceChangedReceiver.class, experienceChangedReceiverSubcomponentFactoryProvider)
          .put(MBForceSyncMessageReceiver.class, mBForceSyncMessageReceiverSubcomponentFactoryProvider)
          .put(CacheBustingAsynchronousReceiver.class, cacheBustingAsynchronousReceiverSubcomponentFactoryProvider)
          .put(PurchaseNotificationReceiver.class, purchaseNotificationReceiverSubcomponentFactoryProvider)
          .put(AppStoreReceiver.class, appStoreReceiverSubcomponentFactoryProvider)
          .put(MediaBrowseCacheModificationBroadcastReceiver.class, mediaBrowseCacheModificationBroadcastReceiverSubcomponentFactoryProvider)
          .put(RefreshCardsReceiver.class, refreshCardsReceiverSubcomponentFactoryProvider)
          .put(ExternalStorageReceiver.class, externalStorageReceiverSubcomponentFactoryProvider)
          .put(RvpCalDirectiveReceiver.class, rvpCalDirectiveReceiverSubcomponentFactoryProvider)
          .put(BaseDeepLinkActivityDI.class, baseDeepLinkActivityDISubcomponentFactoryProvider)
          .put(SceneBasedActivityDI.class, sceneBasedActivityDISubcomponentFactoryProvider)
          .put(LandingPageDeepLinkActivityDI.class, landingPageDeepLinkActivityDISubcomponentFactoryProvider)
          .put(ChannelLandingPageDeepLinkActivityDI.class, channelLandingPageDeepLinkActivityDISubcomponentFactoryProvider)
          .put(AlexaDiscoveryLandingPageActivityDI.class, alexaDiscoveryLandingPageActivityDISubcomponentFactoryProvider)
          .put(MainSettingsActivity.class, mainSettingsActivitySubcomponentFactoryProvider)
          .put(PrimeAIVProvider.class, primeAIVProviderSubcomponentFactoryProvider)
          .put(FarFieldListActivityDI.class, farFieldListActivityDISubcomponentFactoryProvider)
          .put(NavMenuScreenDeepLinkActivityDI.class, navMenuScreenDeepLinkActivityDISubcomponentFactoryProvider)
          .put(PrimeVideoScreenDeepLinkActivityDI.class, primeVideoScreenDeepLinkActivityDISubcomponentFactoryProvider)
          .put(TextSearchDeepLinkActivityDI.class, textSearchDeepLinkActivityDISubcomponentFactoryProvider)
          .put(RecentDeepLinkActivityDI.class, recentDeepLinkActivityDISubcomponentFactoryProvider)
          .put(DetailLoadingScreenNodePresenterDI.class, detailLoadingScreenNodePresenterDISubcomponentFactoryProvider)
          .put(CloverleafVideoDetailsNodeV1PresenterDI.class, cloverleafVideoDetailsNodeV1PresenterDISubcomponentFactoryProvider)
          .put(CloverleafVideoDetailsNodeV2PresenterDI.class, cloverleafVideoDetailsNodeV2PresenterDISubcomponentFactoryProvider)
          .put(CloverleafVideoDetailsNodeBasePresenterDI.class, cloverleafVideoDetailsNodeBasePresenterDISubcomponentFactoryProvider)
          .put(CloverleafPersonDetailsNodePresenterDI.class, cloverleafPersonDetailsNodePresenterDISubcomponentFactoryProvider)
          .put(VideoDetailsGridNodePresenterDI.class, videoDetailsGridNodePresenterDISubcomponentFactoryProvider)
          .put(VideoActionDialogFragmentDI.class, videoActionDialogFragmentDISubcomponentFactoryProvider)
          .put(NotAiringDialogFragmentDI.class, notAiringDialogFragmentDISubcomponentFactoryProvider)
          .put(MediaBrowseSingleListNodePresenterDI.class, mediaBrowseSingleListNodePresenterDISubcomponentFactoryProvider)
          .put(PillsNodePresenterDI.class, pillsNodePresenterDISubcomponentFactoryProvider)
          .put(FilmographyGridNodePresenterDI.class, filmographyGridNodePresenterDISubcomponentFactoryProvider)
          .put(TextSearchNodePresenterDI.class, textSearchNodePresenterDISubcomponentFactoryProvider)
          .put(MBBackgroundImageNodePresenterDI.class, mBBackgroundImageNodePresenterDISubcomponentFactoryProvider)
          .put(FeatureFlagDebugActivity.class, featureFlagDebugActivitySubcomponentFactoryProvider)
          .put(OfflineNavNodePresenterDI.class, offlineNavNodePresenterDISubcomponentFactoryProvider)
          .put(GridRetryNodePresenterDI.class, gridRetryNodePresenterDISubcomponentFactoryProvider)
          .put(BasicModeFragmentNodePresenterDI.class, basicModeFragmentNodePresenterDISubcomponentFactoryProvider)
          .put(OfflineHeaderNodePresenter.class, offlineHeaderNodePresenterSubcomponentFactoryProvider)
          .put(RecentRowNodePresenterDI.class, recentRowNodePresenterDISubcomponentFactoryProvider)
          .put(DeeplinkLoadingScreenNodePresenter.class, deeplinkLoadingScreenNodePresenterSubcomponentFactoryProvider)
          .put(FeaturedRotatorFragment.class, featuredRotatorFragmentSubcomponentFactoryProvider)
          .put(SceneflowShimFragment.class, sceneflowShimFragmentSubcomponentFactoryProvider)
          .put(GridFragment.class, gridFragmentSubcomponentFactoryProvider)
          .put(FindPageFragment.class, findPageFragmentSubcomponentFactoryProvider)
          .put(NavBarFragment.class, navBarFragmentSubcomponentFactoryProvider)
          .put(HomeUnavailableFragment.class, homeUnavailableFragmentSubcomponentFactoryProvider)
          .put(LiveTvCardContentProvider.class, liveTvCardContentProviderSubcomponentFactoryProvider)
          .put(KenobiComradeCapabilitiesReceiver.class, kenobiComradeCapabilitiesReceiverSubcomponentFactoryProvider)
          .put(FireChannelDeepLinkActivityDI.class, fireChannelDeepLinkActivityDISubcomponentFactoryProvider)
          .put(PlayContentActivity.class, playContentActivitySubcomponentFactoryProvider)
          .put(FeaturedItemRotatorFragment.class, featuredItemRotatorFragmentSubcomponentFactoryProvider)
          .build();
    }

        /**
         * This is unscoped and recomputed from arg0 on every call, so each fragment injection asks
         * the module again.
         */
        private SceneNodeLifecycleObservable getSceneNodeLifecycleObservable() {
            return FeaturedItemRotatorNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory.providesSceneNodeLifeCycleObservable(arg0);
        }

        // Builds the providers scoped to this subcomponent.
        private void initialize(final FeaturedItemRotatorNodePresenterDI presenterDI) {
            // Each get() returns a new, stateless factory. The fragment subcomponents it creates
            // are inner classes, so they reach this subcomponent's providers and the presenter's
            // lifecycle observable.
            this.featuredItemRotatorFragmentSubcomponentFactoryProvider = new Provider<FeaturedItemRotatorNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector.FeaturedItemRotatorFragmentSubcomponent.Factory>() {
                @Override
                public FeaturedItemRotatorNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector.FeaturedItemRotatorFragmentSubcomponent.Factory get() {
                    return new FIRNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentFactory();
                }
            };
            // SingleCheck caches the first instance for the life of this subcomponent. It takes no
            // lock, so two threads racing on the first get() may each build one. Only the cached
            // value is returned after that.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
            this.providesVisibilityCalculatorProvider = SingleCheck.provider(FTVModuleBase_ProvidesVisibilityCalculatorFactory.create());
            // The outer provider fields are read once here and captured by the factories. They
            // must already be assigned when initialize runs, and reassigning them later does not
            // reach this subcomponent.
            this.featuredItemDataSourceSelectorProvider = SingleCheck.provider(FeaturedItemDataSourceSelector_Factory.create(DaggerDependencies.this.mBFeaturedRotatorDataSourceProvider, DaggerDependencies.this.cdaItemDataSourceProvider, DaggerDependencies.this.provideEndpointConfigProvider));
            // This field is the subcomponent's own launcherViewFactoryProvider, which shadows the
            // component field of the same name. Both the presenter and every fragment built under
            // this subcomponent read it, so they share one LauncherViewFactory. A new subcomponent
            // gets a new one.
            this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.debouncerFactoryProvider, DaggerDependencies.this.providePresentationConfigurationProvider, DaggerDependencies.this.provideImageLoaderProvider, DaggerDependencies.this.provideFeaturedVideoCacheProvider, DaggerDependencies.this.newTimerAlphaFeatureProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.fRFocusFeatureManagerProvider, DaggerDependencies.this.fRAutoplayFeatureManagerProvider, DaggerDependencies.this.frameworkUtilsProvider, DaggerDependencies.this.provideAlexaInteractingMonitorProvider));
            this.provideOfflinePageAnalyticsTrackerProvider = SingleCheck.provider(FTVModuleBase_ProvideOfflinePageAnalyticsTrackerFactory.create(DaggerDependencies.this.provideAnalyticsProvider));
            this.featuredItemLaunchExecutorSelectorProvider = SingleCheck.provider(FeaturedItemLaunchExecutorSelector_Factory.create(DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideApplicationProvider, appTransitionManagerProvider, provideComradePokeManagerProvider));
            // This provider is not wrapped in SingleCheck, so each get() builds a fresh
            // LiveTvPreview. The presenter receives the provider itself and can create previews on
            // demand rather than holding one instance.
            this.liveTvPreviewProvider = LiveTvPreview_Factory.create(DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideMetricsProvider);
        }

        /**
         * Every get() below is resolved at injection time, in this order. If a provider throws,
         * the presenter is left with only the setters before it applied. The casts are needed
         * because several fields are raw Providers, and a wrong type surfaces here as a
         * ClassCastException.
         */
        private FeaturedItemRotatorNodePresenterDI injectFeaturedItemRotatorNodePresenterDI(
                FeaturedItemRotatorNodePresenterDI instance) {
            // The Android injector is set first, before the rotator-specific setters.
            RotatorNodePresenter_MembersInjector.injectSetAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
            RotatorNodePresenter_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
            RotatorNodePresenter_MembersInjector.injectSetDebouncerFactory(instance, (DebouncerFactory) DaggerDependencies.this.debouncerFactoryProvider.get());
            RotatorNodePresenter_MembersInjector.injectSetVisibilityCalculator(instance, (VisibilityCalculator) providesVisibilityCalculatorProvider.get());
            RotatorNodePresenter_MembersInjector.injectSetFRFocusFeatureManager(instance, (FRFocusFeatureManager) DaggerDependencies.this.fRFocusFeatureManagerProvider.get());
            RotatorNodePresenter_MembersInjector.injectSetAlexaInteractingMonitor(instance, (AlexaInteractingMonitor) DaggerDependencies.this.provideAlexaInteractingMonitorProvider.get());
            RotatorNodePresenter_MembersInjector.injectSetFRAutoplayFeatureManager(instance, (FRAutoplayFeatureManager) DaggerDependencies.this.fRAutoplayFeatureManagerProvider.get());
            RotatorNodePresenter_MembersInjector.injectSetPowerManager(instance, (PowerManager) providesPowerManagerProvider.get());
            // From here on the setters belong to the base rotator presenter, and the last three
            // belong to the featured variant.
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetPowerManager(instance, (PowerManager) DaggerDependencies.this.providesPowerManagerProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetDataSourceSelector(instance, (FeaturedItemDataSourceSelector) featuredItemDataSourceSelectorProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetMetrics(instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetLogWrapper(instance, (LogWrapper) DaggerDependencies.this.provideLogWrapperProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetViewFactory(instance, (LauncherViewFactory) launcherViewFactoryProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetBuellerSettings(instance, (BuellerSettings) DaggerDependencies.this.providerBuellerSettingsProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorVideoMetricsTracker(instance, (FeaturedRotatorVideoMetricsTracker) DaggerDependencies.this.featuredRotatorVideoMetricsTrackerProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorClickTracker(instance, (FeaturedRotatorClickTracker) DaggerDependencies.this.featuredRotatorClickTrackerProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, (IEndpointConfig) DaggerDependencies.this.provideEndpointConfigProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorImpressionTracker(instance, (FeaturedRotatorImpressionTracker) DaggerDependencies.this.featuredRotatorImpressionTrackerProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorMRCViewabilityTracker(instance, (FeaturedRotatorMRCViewabilityTracker) DaggerDependencies.this.featuredRotatorMRCViewabilityTrackerProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorGroupMViewabilityTracker(instance, (FeaturedRotatorGroupMViewabilityTracker) DaggerDependencies.this.featuredRotatorGroupMViewabilityTrackerProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFeaturedRotatorUtils(instance, (FeaturedRotatorUtils) DaggerDependencies.this.featuredRotatorUtilsProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetOfflinePageAnalyticsTracker(instance, (OfflinePageAnalyticsTracker) provideOfflinePageAnalyticsTrackerProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetVideoPreviewEnabledObserver(instance, (VideoPreviewEnabledObserver) DaggerDependencies.this.provideVideoPreviewEnabledObserverProvider.get());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetServiceController(instance, (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
            // A new PerfEventFactory is made for each injected presenter. It is never shared
            // through a provider.
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetPerfEventFactory(instance, new PerfEventFactory());
            BaseItemRotatorNodePresenterDI_MembersInjector.injectSetFrameworkUtils(instance, (FrameworkUtils) DaggerDependencies.this.frameworkUtilsProvider.get());
            FeaturedItemRotatorNodePresenterDI_MembersInjector.injectSetLaunchExecutorSelector(instance, (FeaturedItemLaunchExecutorSelector) featuredItemLaunchExecutorSelectorProvider.get());
            // The unscoped SurfacePreview factory is handed over as a provider, not as an
            // instance, so the presenter decides when and how often a preview is created.
            FeaturedItemRotatorNodePresenterDI_MembersInjector.injectSetVideoPreview(instance, (Provider) SurfacePreview_Factory.create());
            FeaturedItemRotatorNodePresenterDI_MembersInjector.injectSetLiveVideoPreview(instance, liveTvPreviewProvider);
            return instance;
        }

        /**
         * The instance returned by the helper is discarded, since the injection happens in place.
         */
        @Override
        public void inject(FeaturedItemRotatorNodePresenterDI di) {
            injectFeaturedItemRotatorNodePresenterDI(di);
        }

        /**
         * This subcomponent injects one FeaturedItemRotatorFragment. Only the module is kept, and
         * the fragment argument is not stored.
         */
        private final class FIRNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentImpl implements FeaturedItemRotatorNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector.FeaturedItemRotatorFragmentSubcomponent {
            private final FeaturedItemRotatorFragmentModule featuredItemRotatorFragmentModule;

            private FIRNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentImpl(FeaturedItemRotatorFragmentModule featuredItemRotatorFragmentModule, FeaturedItemRotatorFragment fragment) {
                this.featuredItemRotatorFragmentModule = featuredItemRotatorFragmentModule;
            }

            private FeaturedItemRotatorFragment injectFeaturedItemRotatorFragment(
                    FeaturedItemRotatorFragment instance) {
                // The scene layer comes from this fragment's own module instance, so fragments
                // never share it.
                FeaturedItemRotatorFragment_MembersInjector.injectSetFeatureContentFrameSceneLayer(instance, FeaturedItemRotatorFragmentModule_ProvideFeatureContentFrameSceneLayerFactory.provideFeatureContentFrameSceneLayer(featuredItemRotatorFragmentModule));
                // This resolves to the presenter subcomponent's cached LauncherViewFactory, the
                // same instance the presenter received.
                FeaturedItemRotatorFragment_MembersInjector.injectSetLauncherViewFactory(instance, (LauncherViewFactory) launcherViewFactoryProvider.get());
                FeaturedItemRotatorFragment_MembersInjector.injectSetSceneNodeLifecycleObservable(instance, getSceneNodeLifecycleObservable());
                FeaturedItemRotatorFragment_MembersInjector.injectSetFRFocusFeatureManager(instance, (FRFocusFeatureManager) DaggerDependencies.this.fRFocusFeatureManagerProvider.get());
                FeaturedItemRotatorFragment_MembersInjector.injectSetFRAutoplayFeatureManager(instance, (FRAutoplayFeatureManager) DaggerDependencies.this.fRAutoplayFeatureManagerProvider.get());
                FeaturedItemRotatorFragment_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
                return instance;
            }

            @Override
            public void inject(FeaturedItemRotatorFragment fragment) {
                injectFeaturedItemRotatorFragment(fragment);
            }
        }

        /**
         * This factory keeps no state, so a new one per provider call behaves the same as a shared
         * one.
         */
        private final class FIRNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentFactory implements FeaturedItemRotatorNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector.FeaturedItemRotatorFragmentSubcomponent.Factory {
            @Override
            public FeaturedItemRotatorNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector.FeaturedItemRotatorFragmentSubcomponent create(FeaturedItemRotatorFragment fragment) {
                // A null fragment fails with NullPointerException before any module or
                // subcomponent is created.
                Preconditions.checkNotNull(fragment);
                // Each fragment gets a fresh FeaturedItemRotatorFragmentModule.
                return new FIRNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentImpl(new FeaturedItemRotatorFragmentModule(), fragment);
            }
        }
    }

    /**
     * This factory creates one presenter subcomponent per injected
     * FeaturedItemRotatorNodePresenterDI.
     */
    private final class FeaturedItemRotatorNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeFeaturedItemRotatorNodePresenterDIInjector.FeaturedItemRotatorNodePresenterDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeFeaturedItemRotatorNodePresenterDIInjector.FeaturedItemRotatorNodePresenterDISubcomponent create(FeaturedItemRotatorNodePresenterDI di) {
            // A null presenter fails with NullPointerException here, before the subcomponent can
            // capture it.
            Preconditions.checkNotNull(di);
            return new FeaturedItemRotatorNodePresenterDISubcomponentImpl(di);
        }
    }

    /**
     * This is the subcomponent for FarFieldEpisodesListNodePresenterDI. Its providers, including
     * its own launcherViewFactoryProvider, are held per subcomponent and are separate from the
     * featured rotator's.
     */
    private final class FarFieldEpisodesListNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldEpisodeListNodePresenterDIInjector.FarFieldEpisodesListNodePresenterDISubcomponent {
        private Provider launcherViewFactoryProvider;
        private Provider provideIImageUrlInstructionBuilderProvider;
        private Provider showChannelGuideActionExecutorProvider;
        private Provider videoItemActionsProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider contextMenuMetricsProvider;
        private final FarFieldEpisodeListNodePresenterModule farFieldEpisodeListNodePresenterModule;

        /**
         * The module field is assigned before initialize() so it is ready for anything that reads
         * it. All provider fields below are set here, in the constructor, so no getter can see
         * them unassigned.
         */
        /**
         * Only the module is kept; the presenter is not stored here and is filled in later through
         * inject.
         */
        private FarFieldEpisodesListNodePresenterDISubcomponentImpl(FarFieldEpisodeListNodePresenterModule farFieldEpisodeListNodePresenterModule,
                FarFieldEpisodesListNodePresenterDI di) {
            this.farFieldEpisodeListNodePresenterModule = farFieldEpisodeListNodePresenterModule;
            initialize(farFieldEpisodeListNodePresenterModule, di);
        }

        /**
         * Builds a new selector on every call; it is not cached. The service controller, playback
         * manager and the three experiment providers are resolved at call time, not at
         * construction.
         */
        private ClassExecutorSelector getClassExecutorSelector() {
            return FarFieldEpisodeListNodePresenterModule_ProvideLaunchExecutorSelectorFactory.provideLaunchExecutorSelector(farFieldEpisodeListNodePresenterModule,
                    (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get(),
                    (PlaybackManager) DaggerDependencies.this.providePlaybackManagerProvider.get(),
                    (PVDEDetailsPageDeeplinkExperiment) DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get(),
                    (PVDEContinueWatchingExperiment) DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get(),
                    (PVDEAmazonOriginalsCWExperiment) DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
        }

        /**
         * Assembles the context-menu selector from a mix of sources. Some inputs are cached
         * through this subcomponent's SingleCheck providers, some come from the outer graph, and
         * some are new objects made per call (AppItemShowAppDetailsExecutor, the executor
         * selectors, the rating helper). Each call therefore yields a selector whose per-call
         * parts are not shared with earlier ones.
         */
        private ContextMenuPresenterSelector getContextMenuPresenterSelector() {
            return FarFieldBaseNodePresenterModule_ProvideContextMenuPresenterSelectorFactory.provideContextMenuPresenterSelector(farFieldEpisodeListNodePresenterModule,
                    getClassExecutorSelector(), (VideoItemActions) videoItemActionsProvider.get(),
                    (ContextMenuMetrics) contextMenuMetricsProvider.get(),
                    (LiveItemCardCache) DaggerDependencies.this.liveItemCardCacheProvider.get(),
                    (ShowChannelGuideActionExecutor) showChannelGuideActionExecutorProvider.get(),
                    DaggerDependencies.this.getContextMenuAnalytics(),
                    (NetworkMonitor) DaggerDependencies.this.provideNetworkMonitorInterfaceProvider.get(),
                    (PlaybackManager) DaggerDependencies.this.providePlaybackManagerProvider.get(),
                    (CdaProducer) DaggerDependencies.this.provideCdaProducerProvider.get(),
                    (ParentalControlsManager) DaggerDependencies.this.provideParentalControlsManagerProvider.get(),
                    new AppItemShowAppDetailsExecutor(), getFilledAdMBObjectMoreInfoExecutorSelector(),
                    getReferenceItemShowAppDetailsExecutor(),
                    FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(DaggerDependencies.this.fTVModule),
                    (JarvisTwoFeature) DaggerDependencies.this.jarvisTwoFeatureProvider.get(),
                    (YacRowRepository) DaggerDependencies.this.yacRowRepositoryProvider.get(),
                    (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
        }

        /**
         * New executor per call; only the NetworkMonitor is obtained from the shared provider.
         */
        private FilledAdMBObjectExecutor getFilledAdMBObjectExecutor() {
            return new FilledAdMBObjectExecutor((NetworkMonitor) DaggerDependencies.this.provideNetworkMonitorInterfaceProvider.get());
        }

        /**
         * Pairs a fresh show-app-details executor with a fresh filled-ad executor each time it is
         * called.
         */
        private FilledAdMBObjectMoreInfoExecutorSelector getFilledAdMBObjectMoreInfoExecutorSelector() {
            return new FilledAdMBObjectMoreInfoExecutorSelector(new FilledAdMBObjectShowAppDetailsExecutor(),
                    getFilledAdMBObjectExecutor());
        }

        /**
         * Per-call factory wrapping the shared metrics reporter.
         */
        private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
            return new LiveCardItemLoadListenerFactory((IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
        }

        /**
         * Per-call factory. Its live-card load listener factory is also rebuilt on each call,
         * while the other arguments come from the outer providers.
         */
        private MbFarFieldItemPresenterSelectorFactory getMbFarFieldItemPresenterSelectorFactory() {
            return new MbFarFieldItemPresenterSelectorFactory((AutoPlaybackUtils) DaggerDependencies.this.autoPlaybackUtilsProvider.get(),
                    (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get(),
                    (IDataSource) DaggerDependencies.this.liveProgramStationDataSourceProvider.get(),
                    (ComradeManager) DaggerDependencies.this.provideComradeManagerProvider.get(),
                    (LiveItemCardCache) DaggerDependencies.this.liveItemCardCacheProvider.get(),
                    (View.AccessibilityDelegate) DaggerDependencies.this.provideCoverAccessibilityDelegateProvider.get(),
                    (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(),
                    getLiveCardItemLoadListenerFactory(), DaggerDependencies.this.getTileUtils());
        }

        /**
         * Per-call executor sharing the metrics reporter from the outer graph.
         */
        private ReferenceItemShowAppDetailsExecutor getReferenceItemShowAppDetailsExecutor() {
            return new ReferenceItemShowAppDetailsExecutor((IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
        }

        /**
         * Wraps bindings in SingleCheck so each returns the same instance on later get() calls
         * within this subcomponent. SingleCheck does not lock, so two threads racing on the first
         * get() may each construct one.
         */
        private void initialize(FarFieldEpisodeListNodePresenterModule module, FarFieldEpisodesListNodePresenterDI di) {
            // The assignment to videoItemActionExecutorSelectorProvider is evaluated as an
            // argument. The field is therefore set before VideoItemActions_Factory.create receives
            // it, and both fields end up referring to the same memoized selector provider.
            videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(DaggerDependencies.this.provideEventBusProvider,
                    DaggerDependencies.this.providePlaybackManagerProvider,
                    DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider,
                    DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider,
                    DaggerDependencies.this.provideAlexaClientProvider,
                    DaggerDependencies.this.provideCdaControllerProvider,
                    DaggerDependencies.this.provideCdaProducerProvider,
                    DaggerDependencies.this.provideContentCachingManagerProvider,
                    DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider,
                    DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider,
                    DaggerDependencies.this.remoteSettingsProvider)),
                    DaggerDependencies.this.provideSmartlistManagerProvider,
                    DaggerDependencies.this.provideUserAccountManagerProvider));
            // Memoized per subcomponent, so all context menus built from this subcomponent share
            // one ContextMenuMetrics.
            contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
            // The factory takes no dependencies. SingleCheck still ensures a single executor per
            // subcomponent is handed to every context-menu selector.
            showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            // Only the outer providers are captured here, not their values. Nothing from them is
            // created until the first get() on this provider.
            launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(DaggerDependencies.this.provideAlexaClientProvider,
                    DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider,
                    DaggerDependencies.this.debouncerFactoryProvider,
                    DaggerDependencies.this.providePresentationConfigurationProvider,
                    DaggerDependencies.this.provideImageLoaderProvider,
                    DaggerDependencies.this.provideFeaturedVideoCacheProvider,
                    DaggerDependencies.this.newTimerAlphaFeatureProvider,
                    DaggerDependencies.this.provideDirectiveNotificationManagerProvider,
                    DaggerDependencies.this.remoteSettingsProvider,
                    DaggerDependencies.this.provideVizziniClientProvider,
                    DaggerDependencies.this.provideUiControllerManagerClientProvider,
                    DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.provideMetricsProvider,
                    DaggerDependencies.this.fRFocusFeatureManagerProvider,
                    DaggerDependencies.this.fRAutoplayFeatureManagerProvider,
                    DaggerDependencies.this.frameworkUtilsProvider,
                    DaggerDependencies.this.provideAlexaInteractingMonitorProvider));
            // Bound to the same module instance that the root graph holds, passed through the
            // outer fTVModule field.
            provideIImageUrlInstructionBuilderProvider = SingleCheck.provider(FTVModuleBase_ProvideIImageUrlInstructionBuilderFactory.create(DaggerDependencies.this.fTVModule));
        }

        
        /**
         * Setters run base presenter first, then the grid-view layer, then the episode-list layer.
         * This keeps the supertype-before-subtype order that member injection follows, so new
         * setters belong in the block of the class that declares them.
         */
        private FarFieldEpisodesListNodePresenterDI injectFarFieldEpisodesListNodePresenterDI(FarFieldEpisodesListNodePresenterDI instance) {
            FarFieldBaseNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetFarfieldListViewFeature(instance, (FarfieldListViewFeature) DaggerDependencies.this.farfieldListViewFeatureProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(instance, (SISIOffScreenLaunchFeature) DaggerDependencies.this.sISIOffScreenLaunchFeatureProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelector(instance, getContextMenuPresenterSelector());
            // The page size is read straight from this subcomponent's module on every injection,
            // with no provider caching it.
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemsPerPage(instance, FarFieldHorizontalGridViewNodePresenterModule_ProvideItemsPerPageFactory.provideItemsPerPage(this.farFieldEpisodeListNodePresenterModule));
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(instance, (LauncherViewFactory) this.launcherViewFactoryProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetDataControllerFactory(instance, (DataControllerFactory) DaggerDependencies.this.dataControllerFactoryProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetAlexaClient(instance, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetVizziniClient(instance, (VizziniClient) DaggerDependencies.this.provideVizziniClientProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetUiControllerManagerClient(instance, (UIControllerManagerClient) DaggerDependencies.this.provideUiControllerManagerClientProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetDirectiveNotificationManager(instance, (DirectiveNotificationManager) DaggerDependencies.this.provideDirectiveNotificationManagerProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(instance, DaggerDependencies.this.getVoiceBrowseAnalyticsTracker());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSelectorFactory(instance, getMbFarFieldItemPresenterSelectorFactory());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemSelectorFactory(instance, DaggerDependencies.this.getMBItemLaunchExecutorSelectorFactory());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetClickStreamReporter(instance, (IClickStreamReporter) DaggerDependencies.this.provideClickStreamReporterProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            FarFieldHorizontalGridViewNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(instance, (ReferenceItemExecutorHelper) DaggerDependencies.this.referenceItemExecutorHelperProvider.get());
            FarFieldHorizontalGridViewNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(instance, (PvChannelDeeplinkFeature) DaggerDependencies.this.pvChannelDeeplinkFeatureProvider.get());
            FarFieldEpisodesListNodePresenterDI_MembersInjector.injectSetServiceController(instance, (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
            FarFieldEpisodesListNodePresenterDI_MembersInjector.injectSetAutoPlaybackUtils(instance, (AutoPlaybackUtils) DaggerDependencies.this.autoPlaybackUtilsProvider.get());
            FarFieldEpisodesListNodePresenterDI_MembersInjector.injectSetComradeManager(instance, (ComradeManager) DaggerDependencies.this.provideComradeManagerProvider.get());
            // The instruction builder comes from this subcomponent's own provider field, not from
            // the outer component.
            FarFieldEpisodesListNodePresenterDI_MembersInjector.injectSetInstructionBuilder(instance, (IUrlInstructionBuilder) this.provideIImageUrlInstructionBuilderProvider.get());
            // Returns the same instance it was given, now filled in.
            return instance;
        }

        
        @Override // dagger.android.AndroidInjector
        public void inject(FarFieldEpisodesListNodePresenterDI instance) {
            // The return value is dropped because injection works by setting fields on the
            // instance passed in.
            injectFarFieldEpisodesListNodePresenterDI(instance);
        }
    }

    /**
     * Subcomponent for the nav hint presenter. Its two providers belong to this instance, so
     * values they cache live only as long as this subcomponent.
     */
    private final class AlexaNavHintNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeAlexaNavHintNodePresenterDIInjector.AlexaNavHintNodePresenterDISubcomponent {
        private Provider provideLeakCanaryAppWatcherProvider;
        
        private Provider hintFetcherFactoryProvider;

        
        /**
         * initialize must run in the constructor so both providers are assigned before anything
         * calls get() on them.
         */
        private AlexaNavHintNodePresenterDISubcomponentImpl(AlexaNavHintNodePresenterDI alexaNavHintNodePresenterDI) {
            
            initialize(alexaNavHintNodePresenterDI);
        }

        
        /**
         * Builds a new observer on every call around whatever the outer provider returns; callers
         * that need one shared observer must keep the result.
         */
        private AlexaInteractionStateObserver getAlexaInteractionStateObserver() {
            return new AlexaInteractionStateObserver((AlexaInteractionStateObserverKt) DaggerDependencies.this.alexaInteractionStateObserverKtProvider.get());
        }

        
        private void initialize(final AlexaNavHintNodePresenterDI alexaNavHintNodePresenterDI) {
            // SingleCheck keeps the first value the delegate returns and hands it back afterwards.
            // It takes no lock, so simultaneous first calls may build more than one instance,
            // though later calls see a single one.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
            // All six inputs come from the outer component. Their order must match the create
            // signature of HintFetcherFactory_Factory, since the parameters are untyped providers
            // and a swap would only show up as a cast failure.
            this.hintFetcherFactoryProvider = SingleCheck.provider(HintFetcherFactory_Factory.create(DaggerDependencies.this.provideApplicationProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.provideCoroutineContextProvider));
        }

        @Override
        public void inject(AlexaNavHintNodePresenterDI instance) {
            injectAlexaNavHintNodePresenterDI(instance);
        }

        /**
         * Base-class setters run before the subclass ones. A setter that reads another injected
         * field sees only the fields set above it.
         */
        private AlexaNavHintNodePresenterDI injectAlexaNavHintNodePresenterDI(AlexaNavHintNodePresenterDI instance) {
            // Called again on every injection; nothing here caches its result.
            HintNodePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, getOnboardPagesToHintsViewGatingFeature());
            HintNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
            HintNodePresenterDI_MembersInjector.injectSetHintFetcherFactory(instance, (IHintFetcherFactory) hintFetcherFactoryProvider.get());
            HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsParentFeature(instance, (FindTabAlexaRotatingPromptsParentFeature) findTabAlexaRotatingPromptsParentFeatureProvider.get());
            HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsFeature(instance, (FindTabAlexaRotatingPromptsFeature) findTabAlexaRotatingPromptsFeatureProvider.get());
            AlexaNavHintNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
            AlexaNavHintNodePresenterDI_MembersInjector.injectMRemoteVoiceIconHelper(instance, (RemoteVoiceIconHelper) providesRemoteVoiceIconHelperProvider.get());
            AlexaNavHintNodePresenterDI_MembersInjector.injectSetAlexaInteractionStateObserver(instance, getAlexaInteractionStateObserver());
            return instance;
        }
    }

    /**
     * Creates one subcomponent per presenter instance, with a new module each time, so the module
     * carries no state from one presenter to the next.
     */
    private final class FarFieldEpisodesListNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeFarFieldEpisodeListNodePresenterDIInjector.FarFieldEpisodesListNodePresenterDISubcomponent.Factory {
        @Override // dagger.android.AndroidInjector.Factory
        public BuellerApplicationModule_ContributeFarFieldEpisodeListNodePresenterDIInjector.FarFieldEpisodesListNodePresenterDISubcomponent create(FarFieldEpisodesListNodePresenterDI instance) {
            // Throws NullPointerException at creation, so a null presenter never reaches
            // injection.
            Preconditions.checkNotNull(instance);
            return new FarFieldEpisodesListNodePresenterDISubcomponentImpl(new FarFieldEpisodeListNodePresenterModule(), instance);
        }
    }

    private final class FarFieldEpisodeListActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeFarFieldEpisodeListActivityDIInjector.FarFieldEpisodeListActivityDISubcomponent.Factory {
        @Override // dagger.android.AndroidInjector.Factory
        public BuellerApplicationModule_ContributeFarFieldEpisodeListActivityDIInjector.FarFieldEpisodeListActivityDISubcomponent create(FarFieldEpisodeListActivityDI instance) {
            Preconditions.checkNotNull(instance);
            return new FarFieldEpisodeListActivityDISubcomponentImpl(instance);
        }
    }

    /**
     * The constructor keeps nothing. Every dependency is read from the outer component at
     * injection time.
     */
    private final class FarFieldEpisodeListActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldEpisodeListActivityDIInjector.FarFieldEpisodeListActivityDISubcomponent {
        private FarFieldEpisodeListActivityDISubcomponentImpl(FarFieldEpisodeListActivityDI farFieldEpisodeListActivityDI) {
        }
        
        private NonMemberUtil getNonMemberUtil() {
            // Built fresh on every call, so each activity gets its own NonMemberUtil over the
            // shared cache context, item update manager and event bus.
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }
        
        private FarFieldEpisodeListActivityDI injectFarFieldEpisodeListActivityDI(FarFieldEpisodeListActivityDI instance) {
            // The scene-based activity supertype is injected before the episode-list activity's
            // own field, in supertype-before-subtype order.
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(instance, getNonMemberUtil());
            FarFieldEpisodeListActivityDI_MembersInjector.injectSetAlexaClient(instance, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
            return instance;
        }
        
        @Override // dagger.android.AndroidInjector
        public void inject(FarFieldEpisodeListActivityDI instance) {
            injectFarFieldEpisodeListActivityDI(instance);
        }
    }

    /**
     * Rejects a null presenter before any subcomponent or provider is built.
     */
    private final class HintNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeHintNodePresenterDIInjector.HintNodePresenterDISubcomponent.Factory {
        @Override // dagger.android.AndroidInjector.Factory
        public BuellerApplicationModule_ContributeHintNodePresenterDIInjector.HintNodePresenterDISubcomponent create(HintNodePresenterDI instance) {
            Preconditions.checkNotNull(instance);
            return new HintNodePresenterDISubcomponentImpl(instance);
        }
    }

    /**
     * Builds its own leak watcher and hint fetcher factory providers instead of reusing those of
     * the nav hint subcomponent. The two presenter types therefore never share these cached
     * instances.
     */
    private final class HintNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeHintNodePresenterDIInjector.HintNodePresenterDISubcomponent {
        private Provider provideLeakCanaryAppWatcherProvider;
        
        private Provider hintFetcherFactoryProvider;
        
        private HintNodePresenterDISubcomponentImpl(HintNodePresenterDI hintNodePresenterDI) {
            
            initialize(hintNodePresenterDI);
        }
        
        /**
         * Same wiring as the nav hint subcomponent. Argument order must again match
         * HintFetcherFactory_Factory.create.
         */
        private void initialize(final HintNodePresenterDI hintNodePresenterDI) {
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
            this.hintFetcherFactoryProvider = SingleCheck.provider(HintFetcherFactory_Factory.create(DaggerDependencies.this.provideApplicationProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.provideCoroutineContextProvider));
        }
        
        private HintNodePresenterDI injectHintNodePresenterDI(HintNodePresenterDI instance) {
            HintNodePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, DaggerDependencies.this.getOnboardPagesToHintsViewGatingFeature());
            // Comes from this subcomponent's SingleCheck provider, so repeated injections through
            // the same subcomponent receive the same watcher.
            HintNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            // Cached per subcomponent in the same way. A presenter injected through a different
            // subcomponent gets a separate factory.
            HintNodePresenterDI_MembersInjector.injectSetHintFetcherFactory(instance, (IHintFetcherFactory) this.hintFetcherFactoryProvider.get());
            // The parent feature is set before the child feature. Keep this order if setters are
            // added that read one from the other.
            HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsParentFeature(instance, (FindTabAlexaRotatingPromptsParentFeature) DaggerDependencies.this.findTabAlexaRotatingPromptsParentFeatureProvider.get());
            HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsFeature(instance, (FindTabAlexaRotatingPromptsFeature) DaggerDependencies.this.findTabAlexaRotatingPromptsFeatureProvider.get());
            return instance;
        }
        
        @Override // dagger.android.AndroidInjector
        public void inject(HintNodePresenterDI instance) {
            injectHintNodePresenterDI(instance);
        }
    }

    /**
     * Builds a fresh subcomponent for each presenter instance passed in.
     */
    private final class AlexaNavHintNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeAlexaNavHintNodePresenterDIInjector.AlexaNavHintNodePresenterDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeAlexaNavHintNodePresenterDIInjector.AlexaNavHintNodePresenterDISubcomponent create(AlexaNavHintNodePresenterDI instance) {
            // A null presenter fails here with NullPointerException, before any provider is built.
            Preconditions.checkNotNull(instance);
            return new AlexaNavHintNodePresenterDISubcomponentImpl(instance);
        }
    }

    private final class ContextMenuHintNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeContextMenuHintNodePresenterDIInjector.ContextMenuHintNodePresenterDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeContextMenuHintNodePresenterDIInjector.ContextMenuHintNodePresenterDISubcomponent create(ContextMenuHintNodePresenterDI instance) {
            Preconditions.checkNotNull(instance);
            return new ContextMenuHintNodePresenterDISubcomponentImpl(instance);
        }
    }

    /**
     * Same per-instance scoping as the nav hint subcomponent: the watcher and hint fetcher factory
     * held here are not shared with it or with other instances.
     */
    private final class ContextMenuHintNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeContextMenuHintNodePresenterDIInjector.ContextMenuHintNodePresenterDISubcomponent {
        private Provider provideLeakCanaryAppWatcherProvider;

        private Provider hintFetcherFactoryProvider;

        private ContextMenuHintNodePresenterDISubcomponentImpl(ContextMenuHintNodePresenterDI instance) {
            initialize(instance);
        }

        private void initialize(final ContextMenuHintNodePresenterDI instance) {
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
            this.hintFetcherFactoryProvider = SingleCheck.provider(HintFetcherFactory_Factory.create(provideApplicationProvider, provideMetricsProvider, provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.provideCoroutineContextProvider));
        }

        @Override
        public void inject(ContextMenuHintNodePresenterDI instance) {
            injectContextMenuHintNodePresenterDI(instance);
        }

        /**
         * Base-class members first, then the context menu reporter and analytics.
         */
        private ContextMenuHintNodePresenterDI injectContextMenuHintNodePresenterDI(ContextMenuHintNodePresenterDI instance) {
            HintNodePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, getOnboardPagesToHintsViewGatingFeature());
            HintNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
            HintNodePresenterDI_MembersInjector.injectSetHintFetcherFactory(instance, (IHintFetcherFactory) hintFetcherFactoryProvider.get());
            HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsParentFeature(instance, (FindTabAlexaRotatingPromptsParentFeature) findTabAlexaRotatingPromptsParentFeatureProvider.get());
            HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsFeature(instance, (FindTabAlexaRotatingPromptsFeature) findTabAlexaRotatingPromptsFeatureProvider.get());
            ContextMenuHintNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) provideMetricsProvider.get());
            ContextMenuHintNodePresenterDI_MembersInjector.injectSetContextMenuHintAnalytics(instance, getContextMenuHintAnalytics());
            return instance;
        }
    }

  private final class FarFieldSeasonsListNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldSeasonsListNodePresenterDIInjector.FarFieldSeasonsListNodePresenterDISubcomponent {
        private final FarFieldSeasonListNodePresenterModule farFieldSeasonListNodePresenterModule;
        private Provider videoItemActionsProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider contextMenuMetricsProvider;
        private Provider showChannelGuideActionExecutorProvider;
        private Provider launcherViewFactoryProvider;

        private FarFieldSeasonsListNodePresenterDISubcomponentImpl(FarFieldSeasonListNodePresenterModule farFieldSeasonListNodePresenterModuleParam, FarFieldSeasonsListNodePresenterDI instance) {
            this.farFieldSeasonListNodePresenterModule = farFieldSeasonListNodePresenterModuleParam;
            initialize(farFieldSeasonListNodePresenterModuleParam, instance);
        }

        /**
         * The instance argument is unused here; every provider depends only on outer fields and
         * providers assigned in this method.
         */
        private void initialize(final FarFieldSeasonListNodePresenterModule farFieldSeasonListNodePresenterModuleParam, final FarFieldSeasonsListNodePresenterDI instance) {
            // Must be assigned before the next line, which passes this field. Swapping the two
            // would hand the video item actions factory a null provider.
            this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, remoteSettingsProvider));
            this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(this.videoItemActionExecutorSelectorProvider, provideSmartlistManagerProvider, provideUserAccountManagerProvider));
            this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(provideMetricsProvider));
            this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(provideAlexaClientProvider, provideShortLivedSerialExecutorServiceProvider, debouncerFactoryProvider, providePresentationConfigurationProvider, provideImageLoaderProvider, provideFeaturedVideoCacheProvider, newTimerAlphaFeatureProvider, provideDirectiveNotificationManagerProvider, remoteSettingsProvider, provideVizziniClientProvider, provideUiControllerManagerClientProvider, provideEventBusProvider, provideMetricsProvider, fRFocusFeatureManagerProvider, fRAutoplayFeatureManagerProvider, frameworkUtilsProvider, provideAlexaInteractingMonitorProvider));
        }

        /**
         * Builds a new selector on every call, together with new executors and a new launch
         * selector. Only the arguments fetched through providers can be shared between calls.
         */
        private ContextMenuPresenterSelector getContextMenuPresenterSelector() {
            // Asked of the module on each call, so no two selectors built here share the same
            // launch selector instance.
            ClassExecutorSelector selector = FarFieldSeasonListNodePresenterModule_ProvideLaunchExecutorSelectorFactory.provideLaunchExecutorSelector(farFieldSeasonListNodePresenterModule);
            return FarFieldBaseNodePresenterModule_ProvideContextMenuPresenterSelectorFactory.provideContextMenuPresenterSelector(farFieldSeasonListNodePresenterModule, selector, (VideoItemActions) videoItemActionsProvider.get(), (ContextMenuMetrics) contextMenuMetricsProvider.get(), (LiveItemCardCache) liveItemCardCacheProvider.get(), (ShowChannelGuideActionExecutor) showChannelGuideActionExecutorProvider.get(), getContextMenuAnalytics(), (NetworkMonitor) provideNetworkMonitorInterfaceProvider.get(), (PlaybackManager) providePlaybackManagerProvider.get(), (CdaProducer) provideCdaProducerProvider.get(), (ParentalControlsManager) provideParentalControlsManagerProvider.get(), new AppItemShowAppDetailsExecutor(), getFilledAdMBObjectMoreInfoExecutorSelector(), getReferenceItemShowAppDetailsExecutor(), FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(fTVModule), (JarvisTwoFeature) jarvisTwoFeatureProvider.get(), (YacRowRepository) yacRowRepositoryProvider.get(), (RemoteSettings) remoteSettingsProvider.get());
        }

        /**
         * New executor per call; only the network monitor comes from a provider.
         */
        private FilledAdMBObjectExecutor getFilledAdMBObjectExecutor() {
            return new FilledAdMBObjectExecutor((NetworkMonitor) provideNetworkMonitorInterfaceProvider.get());
        }

        /**
         * Pairs a newly built show-app-details executor with a newly built filled-ad executor each
         * time.
         */
        private FilledAdMBObjectMoreInfoExecutorSelector getFilledAdMBObjectMoreInfoExecutorSelector() {
            return new FilledAdMBObjectMoreInfoExecutorSelector(new FilledAdMBObjectShowAppDetailsExecutor(), getFilledAdMBObjectExecutor());
        }

        /**
         * New per call, wrapping whatever the metrics provider returns.
         */
        private ReferenceItemShowAppDetailsExecutor getReferenceItemShowAppDetailsExecutor() {
            return new ReferenceItemShowAppDetailsExecutor((IMetricsReporter) provideMetricsProvider.get());
        }

        /**
         * New per call; the metrics reporter inside comes from the shared provider.
         */
        private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
            return new LiveCardItemLoadListenerFactory((IMetricsReporter) provideMetricsProvider.get());
        }

        /**
         * New per call. The load listener factory passed last is also built fresh by the method
         * above, while the other arguments come from the outer providers.
         */
        private MbFarFieldItemPresenterSelectorFactory getMbFarFieldItemPresenterSelectorFactory() {
            return new MbFarFieldItemPresenterSelectorFactory((AutoPlaybackUtils) autoPlaybackUtilsProvider.get(), (ServiceController) provideServiceControllerProvider.get(), (IDataSource) liveProgramStationDataSourceProvider.get(), (ComradeManager) provideComradeManagerProvider.get(), (LiveItemCardCache) liveItemCardCacheProvider.get(), (View.AccessibilityDelegate) provideCoverAccessibilityDelegateProvider.get(), (RemoteSettings) remoteSettingsProvider.get(), getLiveCardItemLoadListenerFactory(), DaggerDependencies.this.getTileUtils());
        }

        @Override
        public void inject(FarFieldSeasonsListNodePresenterDI instance) {
            injectFarFieldSeasonsListNodePresenterDI(instance);
        }

    /**
     * Setters run from the base presenter, through the horizontal grid view presenter, down to the
     * seasons-list presenter. Keep new setters at their class's level in this order.
     */
    /**
     * Each injection builds a new context menu selector and a new item presenter selector
     * factory, so two presenters injected through one subcomponent still get separate
     * selectors.
     */
    private FarFieldSeasonsListNodePresenterDI injectFarFieldSeasonsListNodePresenterDI(
        FarFieldSeasonsListNodePresenterDI instance) {
      FarFieldBaseNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, (ContextualHintsFeature) contextualHintsFeatureProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetFarfieldListViewFeature(instance, (FarfieldListViewFeature) farfieldListViewFeatureProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(instance, (SISIOffScreenLaunchFeature) sISIOffScreenLaunchFeatureProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, (SISINearFieldFeatureUtil) sISINearFieldFeatureUtilProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, (SISIFarFieldFeatureUtil) sISIFarFieldFeatureUtilProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelector(instance,
          getContextMenuPresenterSelector());
      // The seasons-list module is passed to the grid view's items-per-page factory, so this
      // subcomponent's module decides the page size.
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemsPerPage(instance, FarFieldHorizontalGridViewNodePresenterModule_ProvideItemsPerPageFactory.provideItemsPerPage(farFieldSeasonListNodePresenterModule));
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(instance, (LauncherViewFactory) launcherViewFactoryProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetDataControllerFactory(instance, (DataControllerFactory) dataControllerFactoryProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) provideMetricsProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetAlexaClient(instance, (AlexaClient) provideAlexaClientProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetVizziniClient(instance, (VizziniClient) provideVizziniClientProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetUiControllerManagerClient(instance, (UIControllerManagerClient) provideUiControllerManagerClientProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetDirectiveNotificationManager(instance, (DirectiveNotificationManager) provideDirectiveNotificationManagerProvider.get());
      // Qualified with DaggerDependencies.this so the call reaches the outer component's method,
      // not a member of this inner class.
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(instance, DaggerDependencies.this.getVoiceBrowseAnalyticsTracker());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetSelectorFactory(instance, getMbFarFieldItemPresenterSelectorFactory());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemSelectorFactory(instance, DaggerDependencies.this.getMBItemLaunchExecutorSelectorFactory());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) provideEventBusProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetClickStreamReporter(instance, (IClickStreamReporter) provideClickStreamReporterProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, (ISimClientDataExtractorSelector) provideISimClientDataExtractorSelectorProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, (Wcap2RefreshFeature) wcap2RefreshFeatureProvider.get());
      FarFieldHorizontalGridViewNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(instance, (ReferenceItemExecutorHelper) referenceItemExecutorHelperProvider.get());
      FarFieldHorizontalGridViewNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(instance, (PvChannelDeeplinkFeature) pvChannelDeeplinkFeatureProvider.get());
      // Only the seasons-list presenter receives these three members, so they come after all
      // inherited ones.
      FarFieldSeasonsListNodePresenterDI_MembersInjector.injectSetServiceController(instance, (ServiceController) provideServiceControllerProvider.get());
      FarFieldSeasonsListNodePresenterDI_MembersInjector.injectSetAutoPlaybackUtils(instance, (AutoPlaybackUtils) autoPlaybackUtilsProvider.get());
      FarFieldSeasonsListNodePresenterDI_MembersInjector.injectSetComradeManager(instance, (ComradeManager) provideComradeManagerProvider.get());
      return instance;
    }
  }

  /**
   * Builds one seasons-list presenter subcomponent per call, each with its own new module
   * instance, so module state is never shared between presenters.
   */
  private final class FarFieldSeasonsListNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeFarFieldSeasonsListNodePresenterDIInjector.FarFieldSeasonsListNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeFarFieldSeasonsListNodePresenterDIInjector.FarFieldSeasonsListNodePresenterDISubcomponent create(
        FarFieldSeasonsListNodePresenterDI di) {
      // Rejects a null presenter with a NullPointerException before any subcomponent is built.
      Preconditions.<FarFieldSeasonsListNodePresenterDI>checkNotNull(di);
      return new FarFieldSeasonsListNodePresenterDISubcomponentImpl(new FarFieldSeasonListNodePresenterModule(), di);
    }
  }

  private final class FarFieldSeasonListActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeFarFieldSeasonListActivityDIInjector.FarFieldSeasonListActivityDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeFarFieldSeasonListActivityDIInjector.FarFieldSeasonListActivityDISubcomponent create(
        FarFieldSeasonListActivityDI di) {
      Preconditions.<FarFieldSeasonListActivityDI>checkNotNull(di);
      return new FarFieldSeasonListActivityDISubcomponentImpl(di);
    }
  }

  /**
   * The activity passed in is not stored, so the subcomponent keeps no per-activity state;
   * everything it injects comes from the outer component's providers.
   */
  private final class FarFieldSeasonListActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldSeasonListActivityDIInjector.FarFieldSeasonListActivityDISubcomponent {
    private FarFieldSeasonListActivityDISubcomponentImpl(FarFieldSeasonListActivityDI di) {
    }

    /**
     * A new NonMemberUtil is built on every call, while its three dependencies come from the
     * shared outer providers.
     */
    private NonMemberUtil getNonMemberUtil() {
      return new NonMemberUtil((MediaBrowseCacheContext) provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) provideItemUpdateManagerProvider.get(), (EventBus) provideEventBusProvider.get());
    }

    /**
     * Base-class members from SceneBasedActivityDI are set before the activity's own members,
     * following the class hierarchy from the top down.
     */
    private FarFieldSeasonListActivityDI injectFarFieldSeasonListActivityDI(
        FarFieldSeasonListActivityDI instance) {
      SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(instance, getNonMemberUtil());
      FarFieldSeasonListActivityDI_MembersInjector.injectSetAlexaClient(instance, (AlexaClient) provideAlexaClientProvider.get());
      return instance;
    }

    /**
     * Injection mutates the given instance in place; the returned reference is the same object and
     * is dropped here.
     */
    @Override
    public void inject(FarFieldSeasonListActivityDI instance) {
      injectFarFieldSeasonListActivityDI(instance);
    }
  }

  /**
   * Subcomponent for the search-list presenter. It holds its own provider fields next to the outer
   * component's shared ones.
   */
  private final class FarFieldSearchListNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldSearchListNodePresenterDIInjector.FarFieldSearchListNodePresenterDISubcomponent {
    private final FarFieldDenseListNodePresenterModule farFieldDenseListNodePresenterModule;
    private Provider videoItemActionsProvider;
    private Provider launcherViewFactoryProvider;
    private Provider videoItemActionExecutorSelectorProvider;
    private Provider showChannelGuideActionExecutorProvider;
    private Provider contextMenuMetricsProvider;

    /**
     * The module field is assigned before initialize runs, and both happen in the constructor, so
     * the getters never see an unset module.
     */
    /**
     * The module is stored before initialize runs. The field is read later during injection to
     * compute items per page.
     */
    private FarFieldSearchListNodePresenterDISubcomponentImpl(
        FarFieldDenseListNodePresenterModule farFieldDenseListNodePresenterModuleParam,
        FarFieldSearchListNodePresenterDI di) {
      this.farFieldDenseListNodePresenterModule = farFieldDenseListNodePresenterModuleParam;
      initialize(farFieldDenseListNodePresenterModuleParam, di);
    }

    /**
     * A new context menu selector is built on each call. The factory's arguments are positional,
     * so their order must match its parameter list exactly; a swap between two arguments of the
     * same type would not be caught by the casts.
     */
    private ContextMenuPresenterSelector getContextMenuPresenterSelector() {
      // AppItemShowAppDetailsExecutor takes no dependencies and is created fresh for each
      // selector.
      return FarFieldBaseNodePresenterModule_ProvideContextMenuPresenterSelectorFactory.provideContextMenuPresenterSelector(farFieldDenseListNodePresenterModule, getClassExecutorSelector(), (VideoItemActions) videoItemActionsProvider.get(), (ContextMenuMetrics) contextMenuMetricsProvider.get(), (LiveItemCardCache) liveItemCardCacheProvider.get(), (ShowChannelGuideActionExecutor) showChannelGuideActionExecutorProvider.get(), DaggerDependencies.this.getContextMenuAnalytics(), (NetworkMonitor) provideNetworkMonitorInterfaceProvider.get(), (PlaybackManager) providePlaybackManagerProvider.get(), (CdaProducer) provideCdaProducerProvider.get(), (ParentalControlsManager) provideParentalControlsManagerProvider.get(), new AppItemShowAppDetailsExecutor(), getFilledAdMBObjectMoreInfoExecutorSelector(), getReferenceItemShowAppDetailsExecutor(), FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(fTVModule), (JarvisTwoFeature) jarvisTwoFeatureProvider.get(), (YacRowRepository) yacRowRepositoryProvider.get(), (RemoteSettings) remoteSettingsProvider.get());
    }

    private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
      return new LiveCardItemLoadListenerFactory((IMetricsReporter) provideMetricsProvider.get());
    }

    /**
     * The launch executor selector is rebuilt on each call from the same shared providers, so the
     * selector itself is not cached here.
     */
    private ClassExecutorSelector getClassExecutorSelector() {
      // DoubleCheck.lazy defers creating the music-video play executor until the selector first
      // calls Lazy.get(). After that the same Lazy returns the same instance.
      return FarFieldDenseListNodePresenterModule_ProvideLaunchExecutorSelectorFactory.provideLaunchExecutorSelector(farFieldDenseListNodePresenterModule, (RecommendationItemExecutor) recommendationItemExecutorProvider.get(), (DirectiveNotificationManager) provideDirectiveNotificationManagerProvider.get(), (RemoteSettings) remoteSettingsProvider.get(), (NetworkMonitor) provideNetworkMonitorInterfaceProvider.get(), DoubleCheck.lazy(musicVideoPlayExecutorProvider), (ParentalControlsManager) provideParentalControlsManagerProvider.get(), (AlexaClient) provideAlexaClientProvider.get(), (IMetricsReporter) provideMetricsProvider.get(), (ServiceController) provideServiceControllerProvider.get(), (PlaybackManager) providePlaybackManagerProvider.get(), (PVDEDetailsPageDeeplinkExperiment) pVDEDetailsPageDeeplinkExperimentProvider.get(), (PVDEContinueWatchingExperiment) pVDEContinueWatchingExperimentProvider.get(), (PVDEAmazonOriginalsCWExperiment) pVDEAmazonOriginalsCWExperimentProvider.get(), (AppTransitionManager) appTransitionManagerProvider.get());
    }

    /**
     * Only the network monitor is needed. A new executor is created per call, so each more-info
     * selector owns its own.
     */
    private FilledAdMBObjectExecutor getFilledAdMBObjectExecutor() {
      return new FilledAdMBObjectExecutor((NetworkMonitor) provideNetworkMonitorInterfaceProvider.get());
    }

    /**
     * Pairs a dependency-free show-app-details executor with a fresh filled-ad executor. Nothing
     * here is cached across calls.
     */
    private FilledAdMBObjectMoreInfoExecutorSelector getFilledAdMBObjectMoreInfoExecutorSelector(
        ) {
      return new FilledAdMBObjectMoreInfoExecutorSelector(new FilledAdMBObjectShowAppDetailsExecutor(), getFilledAdMBObjectExecutor());
    }

        /**
         * This returns a new selector factory per call, so each injected presenter receives its
         * own instance.
         */
        private MbFarFieldItemPresenterSelectorFactory getMbFarFieldItemPresenterSelectorFactory() {
            return new MbFarFieldItemPresenterSelectorFactory((AutoPlaybackUtils) DaggerDependencies.this.autoPlaybackUtilsProvider.get(), (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get(), (IDataSource) DaggerDependencies.this.liveProgramStationDataSourceProvider.get(), (ComradeManager) DaggerDependencies.this.provideComradeManagerProvider.get(), (LiveItemCardCache) DaggerDependencies.this.liveItemCardCacheProvider.get(), (View.AccessibilityDelegate) DaggerDependencies.this.provideCoverAccessibilityDelegateProvider.get(), (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(), getLiveCardItemLoadListenerFactory(), DaggerDependencies.this.getTileUtils());
        }

        private ReferenceItemShowAppDetailsExecutor getReferenceItemShowAppDetailsExecutor() {
            return new ReferenceItemShowAppDetailsExecutor((IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
        }

        // Builds the providers scoped to this subcomponent.
        private void initialize(FarFieldDenseListNodePresenterModule module, FarFieldSearchListNodePresenterDI di) {
            // SingleCheck memoizes the first value it obtains but does not lock. Concurrent first
            // calls may each build an instance before one is kept. Later calls on this
            // subcomponent return the kept instance.
            this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideCdaControllerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideContentCachingManagerProvider, DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.remoteSettingsProvider));
            // This must stay after the executor selector provider is assigned, because the factory
            // captures that field's current value. Moved earlier, it would receive null.
            this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(this.videoItemActionExecutorSelectorProvider, DaggerDependencies.this.provideSmartlistManagerProvider, DaggerDependencies.this.provideUserAccountManagerProvider));
            // Context menu metrics depend only on the metrics reporter provider and are cached per
            // subcomponent.
            this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
            // This executor factory takes no dependencies. SingleCheck still keeps a single
            // instance per subcomponent.
            this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            // This assigns the subcomponent's own launcherViewFactoryProvider, which shadows the
            // outer field of the same name. The presenter injected below therefore gets a
            // LauncherViewFactory cached per subcomponent, not one from the parent.
            this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.debouncerFactoryProvider, DaggerDependencies.this.providePresentationConfigurationProvider, DaggerDependencies.this.provideImageLoaderProvider, DaggerDependencies.this.provideFeaturedVideoCacheProvider, DaggerDependencies.this.newTimerAlphaFeatureProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.fRFocusFeatureManagerProvider, DaggerDependencies.this.fRAutoplayFeatureManagerProvider, DaggerDependencies.this.frameworkUtilsProvider, DaggerDependencies.this.provideAlexaInteractingMonitorProvider));
        }

        /**
         * Injection runs in three groups: members declared for the far-field base presenter first,
         * then the dense-list presenter, then the search-list presenter. Any presenter code that
         * reads a member only sees what has already been set at that point.
         */
        private FarFieldSearchListNodePresenterDI injectFarFieldSearchListNodePresenterDI(FarFieldSearchListNodePresenterDI di) {
            FarFieldBaseNodePresenterDI_MembersInjector.injectMContextualHintsFeature(di, (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetFarfieldListViewFeature(di, (FarfieldListViewFeature) DaggerDependencies.this.farfieldListViewFeatureProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(di, (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(di, (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelector(di, getContextMenuPresenterSelector());
            // Items per page is recomputed from this subcomponent's module on every injection
            // rather than cached. It depends only on the module built by the factory.
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemsPerPage(di, FarFieldDenseListNodePresenterModule_ProvideItemsPerPageFactory.provideItemsPerPage(this.farFieldDenseListNodePresenterModule));
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(di, (LauncherViewFactory) this.launcherViewFactoryProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetDataControllerFactory(di, (DataControllerFactory) DaggerDependencies.this.dataControllerFactoryProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetMetricsReporter(di, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetAlexaClient(di, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetVizziniClient(di, (VizziniClient) DaggerDependencies.this.provideVizziniClientProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetUiControllerManagerClient(di, (UIControllerManagerClient) DaggerDependencies.this.provideUiControllerManagerClientProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetDirectiveNotificationManager(di, (DirectiveNotificationManager) DaggerDependencies.this.provideDirectiveNotificationManagerProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(di, DaggerDependencies.this.getVoiceBrowseAnalyticsTracker());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetRemoteSettings(di, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            // This is a fresh selector factory per injection, built from parent-scoped
            // collaborators.
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSelectorFactory(di, this.getMbFarFieldItemPresenterSelectorFactory());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemSelectorFactory(di, DaggerDependencies.this.getMBItemLaunchExecutorSelectorFactory());
            // The EventBus is fetched eagerly here, at injection time.
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetEventBus(di, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetClickStreamReporter(di, (IClickStreamReporter) DaggerDependencies.this.provideClickStreamReporterProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(di, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(di, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            // The dense-list presenter's members follow the base presenter's members.
            FarFieldDenseListNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(di, (ReferenceItemExecutorHelper) DaggerDependencies.this.referenceItemExecutorHelperProvider.get());
            FarFieldDenseListNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(di, (SISIOffScreenLaunchFeature) DaggerDependencies.this.sISIOffScreenLaunchFeatureProvider.get());
            FarFieldDenseListNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(di, (PvChannelDeeplinkFeature) DaggerDependencies.this.pvChannelDeeplinkFeatureProvider.get());
            // The search-list presenter's own member is set last, after all inherited members.
            FarFieldSearchListNodePresenterDI_MembersInjector.injectSetAnalytics(di, (Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
            return di;
        }

        public void inject(FarFieldSearchListNodePresenterDI di) {
            this.injectFarFieldSearchListNodePresenterDI(di);
        }

        @Override
        public void inject(Object o) {
            // A non-FarFieldSearchListNodePresenterDI argument throws ClassCastException here
            // before any member is set.
            this.inject(((FarFieldSearchListNodePresenterDI)o));
        }
  }

    private final class DirectiveSearchResultsActivityDISubcomponentImpl
            implements BuellerApplicationModule_ContributeDirectiveSearchResultsActivityDIInjector.DirectiveSearchResultsActivityDISubcomponent {
        /**
         * The activity instance is not retained, so the subcomponent holds no per-activity state.
         * All bindings come from the enclosing component.
         */
        private DirectiveSearchResultsActivityDISubcomponentImpl(DirectiveSearchResultsActivityDI di) {
        }

        /**
         * This builds a new NonMemberUtil on each call. Its three collaborators come from the
         * parent component's providers.
         */
        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        private DirectiveSearchResultsActivityDI injectDirectiveSearchResultsActivityDI(DirectiveSearchResultsActivityDI di) {
            // The member declared for SceneBasedActivityDI is set before the activity's own
            // members, following Dagger's supertype-first order.
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(di, this.getNonMemberUtil());
            DirectiveSearchResultsActivityDI_MembersInjector.injectMRemoteSettings(di, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            DirectiveSearchResultsActivityDI_MembersInjector.injectMSearchBackStackTrimmingExperimentFeature(di, (SearchBackStackTrimmingExperimentFeature) DaggerDependencies.this.searchBackStackTrimmingExperimentFeatureProvider.get());
            DirectiveSearchResultsActivityDI_MembersInjector.injectSetMetricsReporter(di, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            // DoubleCheck.lazy defers the provider lookup until the activity first calls get on
            // the Lazy. After that it returns the same EventBus for that Lazy. Contrast this with
            // the eager get used for the search presenter.
            DirectiveSearchResultsActivityDI_MembersInjector.injectSetEventBus(di, DoubleCheck.lazy(DaggerDependencies.this.provideEventBusProvider));
            DirectiveSearchResultsActivityDI_MembersInjector.injectMBurtonFeature(di, (BurtonFeature) burtonFeatureProvider.get());
            return di;
        }

        public void inject(DirectiveSearchResultsActivityDI di) {
            this.injectDirectiveSearchResultsActivityDI(di);
        }

        @Override
        public void inject(Object o) {
            // A non-DirectiveSearchResultsActivityDI argument throws ClassCastException here
            // before any member is set.
            this.inject(((DirectiveSearchResultsActivityDI)o));
        }
    }

    private final class DirectiveSearchResultsActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeDirectiveSearchResultsActivityDIInjector.DirectiveSearchResultsActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeDirectiveSearchResultsActivityDIInjector.DirectiveSearchResultsActivityDISubcomponent create(DirectiveSearchResultsActivityDI di) {
            // A null instance throws NullPointerException here, so no subcomponent is created for
            // it. The instance is not kept by the subcomponent.
            Preconditions.checkNotNull(di);
            return new DirectiveSearchResultsActivityDISubcomponentImpl(di);
        }

        @Override
        public AndroidInjector create(Object o) {
            // This bridges the untyped AndroidInjector.Factory entry point to the typed create. A
            // wrong argument type fails with ClassCastException.
            return this.create(((DirectiveSearchResultsActivityDI)o));
        }
    }

    private final class FarFieldSearchListNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeFarFieldSearchListNodePresenterDIInjector.FarFieldSearchListNodePresenterDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeFarFieldSearchListNodePresenterDIInjector.FarFieldSearchListNodePresenterDISubcomponent create(FarFieldSearchListNodePresenterDI di) {
            Preconditions.checkNotNull(di);
            // Every create call builds a fresh module and subcomponent. The SingleCheck caches set
            // up in initialize therefore live per presenter instance, and one presenter never
            // shares them with another.
            return new FarFieldSearchListNodePresenterDISubcomponentImpl(new FarFieldDenseListNodePresenterModule(), di);
        }

        @Override
        public AndroidInjector create(Object o) {
            // This bridges the untyped AndroidInjector.Factory entry point to the typed create, so
            // the same null check applies.
            return this.create(((FarFieldSearchListNodePresenterDI)o));
        }
    }

  /**
   * Injects a SearchResultsDeepLinkActivityDI. It holds no providers of its own, so every
   * dependency comes from the root graph.
   */
  private final class SearchResultsDeepLinkActivityDISubcomponentImpl
      implements BuellerApplicationModule_ContributeSearchResultsDeepLinkActivityDIInjector.SearchResultsDeepLinkActivityDISubcomponent {

    /**
     * The instance is only needed for the factory's null check; injection receives it again
     * through inject().
     */
    /**
     * The activity instance is not retained. Bindings are read from the enclosing component.
     */
    private SearchResultsDeepLinkActivityDISubcomponentImpl(SearchResultsDeepLinkActivityDI instance) {}

        /**
         * This builds a new NonMemberUtil on each call from the parent component's providers.
         */
        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

    @Override
    public void inject(SearchResultsDeepLinkActivityDI instance) {
      injectSearchResultsDeepLinkActivityDI(instance);
    }

    /**
     * Superclass members are set before this class's own members, so the SceneBasedActivityDI
     * setter runs first.
     */
    private SearchResultsDeepLinkActivityDI injectSearchResultsDeepLinkActivityDI(
        SearchResultsDeepLinkActivityDI instance) {
      SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(instance, getNonMemberUtil());
      SearchResultsDeepLinkActivityDI_MembersInjector.injectSetMetricsReporter(
          instance, (IMetricsReporter) provideMetricsProvider.get());
      // The event bus is wrapped as a Lazy rather than resolved here. It is fetched on the first
      // get() of that Lazy and then reused by the same Lazy.
      SearchResultsDeepLinkActivityDI_MembersInjector.injectSetEventBus(
          instance, DoubleCheck.lazy(provideEventBusProvider));
      // This setter and injectSetSearchController below each receive a different binding. One gets
      // the ServiceController and the other gets the SearchController.
      SearchResultsDeepLinkActivityDI_MembersInjector.injectSetRefSearchController(
          instance, (ServiceController) provideServiceControllerProvider.get());
      SearchResultsDeepLinkActivityDI_MembersInjector.injectSetRemoteSettings(
          instance, (RemoteSettings) remoteSettingsProvider.get());
      SearchResultsDeepLinkActivityDI_MembersInjector.injectSetSearchCryptographyHelper(
          instance, getSearchCryptographyHelper());
      SearchResultsDeepLinkActivityDI_MembersInjector
          .injectSetSearchBackStackTrimmingExperimentFeature(
              instance, (SearchBackStackTrimmingExperimentFeature) searchBackStackTrimmingExperimentFeatureProvider.get());
      SearchResultsDeepLinkActivityDI_MembersInjector.injectSetLocalSearchPathFFRequestNFExperience(
          instance, (LocalSearchPathFFRequestNFExperienceWeblab) localSearchPathFFRequestNFExperienceWeblabProvider.get());
      SearchResultsDeepLinkActivityDI_MembersInjector.injectSetSearchController(
          instance, (SearchController) provideSearchControllerProvider.get());
      return instance;
    }
  }

  private final class SearchResultsDeepLinkActivityDISubcomponentFactory
      implements BuellerApplicationModule_ContributeSearchResultsDeepLinkActivityDIInjector
          .SearchResultsDeepLinkActivityDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeSearchResultsDeepLinkActivityDIInjector
            .SearchResultsDeepLinkActivityDISubcomponent
        create(SearchResultsDeepLinkActivityDI instance) {
      // A null activity fails here with a NullPointerException, before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new SearchResultsDeepLinkActivityDISubcomponentImpl(instance);
    }
  }

  /**
   * Graph for one LandingScreenTwoDNodePresenterDI. Each SingleCheck-wrapped provider keeps the
   * first object it creates for the life of this subcomponent instance. The bare factories create
   * a new object on every get().
   */
  private final class LandingScreenTwoDNodePresenterDISubcomponentImpl
      implements BuellerApplicationModule_ContributeLandingScreenTwoDNodePresenterDIInjector
          .LandingScreenTwoDNodePresenterDISubcomponent {
    private Provider channelPresenterSelectorFactoryProvider;
    private Provider contextMenuMetricsProvider;
    private Provider filledAdMBObjectExecutorProvider;
    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
    /**
     * This field has the same name as the root's field. Inside this class the bare name means this
     * field, and the root one must be reached as
     * DaggerDependencies.this.launcherViewFactoryProvider.
     */
    private Provider launcherViewFactoryProvider;
    private Provider liveCardItemLoadListenerFactoryProvider;
    private Provider provideContextMenuPresenterSelectorFactoryProvider;
    private Provider provideLeakCanaryAppWatcherProvider;
    private Provider provideMBItemLaunchExecutorSelectorProvider;
    private Provider recentMediaBrowseItemDataSourceProvider;
    private Provider referenceItemShowAppDetailsExecutorProvider;
    private Provider settingsGlobalWrapperProvider;
    private Provider showChannelGuideActionExecutorProvider;
    private Provider videoItemActionExecutorSelectorProvider;
    private Provider videoItemActionsProvider;

    private LandingScreenTwoDNodePresenterDISubcomponentImpl(
        PlaybackSelectorModule playbackSelectorModuleParam,
        LandingScreenTwoDNodePresenterDI landingScreenTwoDNodePresenterDIParam) {

      initialize(playbackSelectorModuleParam, landingScreenTwoDNodePresenterDIParam);
    }

    /**
     * Builds a new listener factory on each call. It is not shared with
     * liveCardItemLoadListenerFactoryProvider.
     */
    @SuppressWarnings("unchecked")
    private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
      return new LiveCardItemLoadListenerFactory((IMetricsReporter) provideMetricsProvider.get());
    }

    /**
     * Builds a new tracker on each call. Both of its dependencies are read from the root providers
     * at call time.
     */
    @SuppressWarnings("unchecked")
    private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
      return new UsedTriggerImpressionTracker(
          (RemoteSettings) remoteSettingsProvider.get(),
          (ServiceController) provideServiceControllerProvider.get());
    }

    /**
     * Order matters. Each create() stores the provider references it is given at that moment, so
     * any subcomponent provider must be assigned before a later create() uses it. For example,
     * videoItemActionsProvider needs videoItemActionExecutorSelectorProvider, and the context menu
     * factory needs five providers assigned above it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(
        final PlaybackSelectorModule playbackSelectorModuleParam,
        final LandingScreenTwoDNodePresenterDI landingScreenTwoDNodePresenterDIParam) {
      // SingleCheck caches without locking. Under concurrent first calls the factory may run more
      // than once, but after that one instance is kept.
      this.provideLeakCanaryAppWatcherProvider =
          SingleCheck.provider(
              MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
      this.videoItemActionExecutorSelectorProvider =
          SingleCheck.provider(
              VideoItemActionExecutorSelector_Factory.create(
                  provideEventBusProvider,
                  providePlaybackManagerProvider,
                  provideMediaBrowseItemDataSourceProvider,
                  provideMediaBrowseItemDataSourceProvider,
                  provideAlexaClientProvider,
                  provideCdaControllerProvider,
                  provideCdaProducerProvider,
                  provideContentCachingManagerProvider,
                  provideGTIToMBobjectFetchControllerProvider,
                  gTICacheProvider,
                  provideMBSystemProvider,
                  remoteSettingsProvider));
      this.videoItemActionsProvider =
          SingleCheck.provider(
              VideoItemActions_Factory.create(
                  videoItemActionExecutorSelectorProvider,
                  provideSmartlistManagerProvider,
                  provideUserAccountManagerProvider));
      this.contextMenuMetricsProvider =
          SingleCheck.provider(
              ContextMenuMetrics_Factory.create(provideMetricsProvider));
      this.showChannelGuideActionExecutorProvider =
          SingleCheck.provider(
              ShowChannelGuideActionExecutor_Factory.create());
      // This provider is unscoped, so each consumer get() creates a new executor.
      this.filledAdMBObjectExecutorProvider =
          FilledAdMBObjectExecutor_Factory.create(provideNetworkMonitorInterfaceProvider);
      this.filledAdMBObjectMoreInfoExecutorSelectorProvider =
          FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(
              FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);
      this.referenceItemShowAppDetailsExecutorProvider =
          ReferenceItemShowAppDetailsExecutor_Factory.create(DaggerDependencies.this.provideMetricsProvider);
      // This must come after the video item actions, metrics, channel guide, filled-ad and
      // reference-item providers, which it captures.
      this.provideContextMenuPresenterSelectorFactoryProvider =
          SingleCheck.provider(
              FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(
                  fTVModule,
                  videoItemActionsProvider,
                  contextMenuMetricsProvider,
                  liveItemCardCacheProvider,
                  showChannelGuideActionExecutorProvider,
                  provideContextMenuAnalyticsProvider,
                  provideNetworkMonitorInterfaceProvider,
                  providePlaybackManagerProvider,
                  provideCdaProducerProvider,
                  provideParentalControlsManagerProvider,
                  AppItemShowAppDetailsExecutor_Factory.create(),
                  filledAdMBObjectMoreInfoExecutorSelectorProvider,
                  referenceItemShowAppDetailsExecutorProvider,
                  provideVideoRatingRestrictionHelperProvider,
                  jarvisTwoFeatureProvider,
                  yacRowRepositoryProvider,
                  remoteSettingsProvider));
      // This resolves to this subcomponent's field. channelPresenterSelectorFactoryProvider relies
      // on it being assigned before it is used.
      this.launcherViewFactoryProvider =
          SingleCheck.provider(
              LauncherViewFactory_Factory.create(
                  provideAlexaClientProvider,
                  provideShortLivedSerialExecutorServiceProvider,
                  debouncerFactoryProvider,
                  providePresentationConfigurationProvider,
                  provideImageLoaderProvider,
                  provideFeaturedVideoCacheProvider,
                  newTimerAlphaFeatureProvider,
                  provideDirectiveNotificationManagerProvider,
                  remoteSettingsProvider,
                  provideVizziniClientProvider,
                  provideUiControllerManagerClientProvider,
                  provideEventBusProvider,
                  provideMetricsProvider,
                  fRFocusFeatureManagerProvider,
                  fRAutoplayFeatureManagerProvider,
                  frameworkUtilsProvider,
                  provideAlexaInteractingMonitorProvider));
      // Module instance passed in by the caller of the constructor. It is not the root's fTVModule
      // or memoryModule.
      this.provideMBItemLaunchExecutorSelectorProvider =
          SingleCheck.provider(
              PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory.create(playbackSelectorModuleParam, recommendationItemExecutorProvider, provideDirectiveNotificationManagerProvider, remoteSettingsProvider, provideNetworkMonitorInterfaceProvider, musicVideoPlayExecutorProvider, provideParentalControlsManagerProvider, provideAlexaClientProvider, provideMetricsProvider, provideServiceControllerProvider, providePlaybackManagerProvider, pVDEDetailsPageDeeplinkExperimentProvider, pVDEContinueWatchingExperimentProvider, pVDEAmazonOriginalsCWExperimentProvider, appTransitionManagerProvider));
      this.recentMediaBrowseItemDataSourceProvider =
          SingleCheck.provider(
              RecentMediaBrowseItemDataSource_Factory.create(provideServiceControllerProvider));
      // Unscoped, so each get() returns a new LiveCardItemLoadListenerFactory.
      this.liveCardItemLoadListenerFactoryProvider =
          LiveCardItemLoadListenerFactory_Factory.create(provideMetricsProvider);
      // Unscoped, so a new wrapper is created around the application context on each get().
      this.settingsGlobalWrapperProvider =
          SettingsGlobalWrapper_Factory.create(provideApplicationContextProvider);
      // This must come last, because it captures the recent-items, launcher-view,
      // live-card-listener and settings-wrapper providers assigned above it. The remaining
      // arguments come from the root graph.
      this.channelPresenterSelectorFactoryProvider =
          SingleCheck.provider(
              ChannelPresenterSelectorFactory_Factory.create(recentMediaBrowseItemDataSourceProvider, cdaDataSourceProvider, cdaObservableDataSourceProvider, liveProgramStationDataSourceProvider, recommendationDataSourceProvider, provideNextUpConfigProvider, onNowSelectedItemManagerFactoryProvider, launcherViewFactoryProvider, provideCdaControllerProvider, provideCoverAccessibilityDelegateProvider, provideEndpointConfigProvider, provideEventBusProvider, dataControllerFactoryProvider, provideCdaProducerProvider, remoteSettingsProvider, liveCardItemLoadListenerFactoryProvider, recentItemLoadMetricsListenerProvider, provideAdultContentManagerProvider, provideMetricsProvider, CdaRequestFactory_Factory.create(), provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, DaggerDependencies.this.harmfulAppCheckerProvider, settingsGlobalWrapperProvider, DaggerDependencies.this.findTabAlexaHintFeatureProvider, DaggerDependencies.this.providesRemoteVoiceIconHelperProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsFeatureProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsParentFeatureProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider, DaggerDependencies.this.recentlyUsedAppsChannelFeatureProvider, dynamicallyUpdateContinueWatchingRowFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, provideCoroutineContextProvider, tileUtilsProvider));
    }

        private LandingScreenTwoDNodePresenterDI injectLandingScreenTwoDNodePresenterDI(LandingScreenTwoDNodePresenterDI landingScreenTwoDNodePresenterDI) {
            // Setters are grouped by the members injector of the class that declares them:
            // GridNodePresenterDI, then FarFieldGridNodePresenterDI, then MbTwoDNodePresenterDI,
            // and LandingScreenTwoDNodePresenterDI last. A new setter belongs in the group of its
            // declaring class, keeping this group order. Each cast only restates the provider's
            // bound type because the fields are raw Provider. A wrong binding fails here with
            // ClassCastException, not at startup.
            GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(landingScreenTwoDNodePresenterDI, (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
            // This selector is fetched again for the far-field setter below with a separate get().
            // The two setters receive the same instance only if the provider behind it returns one
            // shared object.
            GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(landingScreenTwoDNodePresenterDI, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(landingScreenTwoDNodePresenterDI, DaggerDependencies.this.getFRAnimationConfigProvider());
            GridNodePresenterDI_MembersInjector.injectSetResourceLoader(landingScreenTwoDNodePresenterDI, (ResourceLoader) DaggerDependencies.this.provideResourceLoaderProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPowerManager(landingScreenTwoDNodePresenterDI, (PowerManager) DaggerDependencies.this.providesPowerManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetNotificationManager(landingScreenTwoDNodePresenterDI, (NotificationManager) DaggerDependencies.this.provideNotificationManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(landingScreenTwoDNodePresenterDI, (AccessibilityManager) DaggerDependencies.this.providesAccessibilityMangerProvider.get());
            // The leak watcher, context menu factory, launcher view factory, launch executor
            // selector and channel presenter factory come from this subcomponent's own providers
            // (this.), not the application-wide ones of the same name. A change to the outer
            // launcherViewFactoryProvider does not reach this setter.
            GridNodePresenterDI_MembersInjector.injectSetAppWatcher(landingScreenTwoDNodePresenterDI, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(landingScreenTwoDNodePresenterDI, (IEndpointConfig) DaggerDependencies.this.provideEndpointConfigProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAnalytics(landingScreenTwoDNodePresenterDI, (Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(landingScreenTwoDNodePresenterDI, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) this.provideContextMenuPresenterSelectorFactoryProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEventBus(landingScreenTwoDNodePresenterDI, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(landingScreenTwoDNodePresenterDI, (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(landingScreenTwoDNodePresenterDI, (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(landingScreenTwoDNodePresenterDI, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(landingScreenTwoDNodePresenterDI, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(landingScreenTwoDNodePresenterDI, getUsedTriggerImpressionTracker());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(landingScreenTwoDNodePresenterDI, (PVDEDetailsPageDeeplinkExperiment) DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(landingScreenTwoDNodePresenterDI, (PVDEContinueWatchingExperiment) DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(landingScreenTwoDNodePresenterDI, (PVDEAmazonOriginalsCWExperiment) DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(landingScreenTwoDNodePresenterDI, (ExpandUiStatePublishingFeature) DaggerDependencies.this.expandUiStatePublishingFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetImageLoader(landingScreenTwoDNodePresenterDI, (ImageLoader) provideImageLoaderProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetMetricsReporter(landingScreenTwoDNodePresenterDI, (IMetricsReporter) provideMetricsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(landingScreenTwoDNodePresenterDI, (PlaybackManager) providePlaybackManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetServiceController(landingScreenTwoDNodePresenterDI, (ServiceController) provideServiceControllerProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(landingScreenTwoDNodePresenterDI, (FarFieldNavScreenHelper) DaggerDependencies.this.farFieldNavScreenHelperProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(landingScreenTwoDNodePresenterDI, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(landingScreenTwoDNodePresenterDI, (SISIOffScreenLaunchFeature) DaggerDependencies.this.sISIOffScreenLaunchFeatureProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(landingScreenTwoDNodePresenterDI, (LauncherViewFactory) this.launcherViewFactoryProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(landingScreenTwoDNodePresenterDI, DaggerDependencies.this.getVoiceBrowseAnalyticsTracker());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(landingScreenTwoDNodePresenterDI, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            LandingScreenTwoDNodePresenterDI_MembersInjector.injectSetLiveProgramStationDataSource(landingScreenTwoDNodePresenterDI, (IDataSource) DaggerDependencies.this.liveProgramStationDataSourceProvider.get());
            LandingScreenTwoDNodePresenterDI_MembersInjector.injectSetLiveCardItemLoadListenerFactory(landingScreenTwoDNodePresenterDI, getLiveCardItemLoadListenerFactory());
            LandingScreenTwoDNodePresenterDI_MembersInjector.injectSetAdultContentManager(landingScreenTwoDNodePresenterDI, (AdultContentManager) DaggerDependencies.this.provideAdultContentManagerProvider.get());
            LandingScreenTwoDNodePresenterDI_MembersInjector.injectSetHarmfulAppChecker(landingScreenTwoDNodePresenterDI, DaggerDependencies.this.getHarmfulAppChecker());
            LandingScreenTwoDNodePresenterDI_MembersInjector.injectSetTileUtils(landingScreenTwoDNodePresenterDI, (TileUtils) tileUtilsProvider.get());
            // The same instance passed in is returned after all setters have run. Nothing here
            // replaces or copies it.
            return landingScreenTwoDNodePresenterDI;
        }

        /**
         * Typed entry point. It runs the full setter sequence every time, so injecting the same
         * presenter twice overwrites each field with a fresh get() result.
         */
        public void inject(LandingScreenTwoDNodePresenterDI landingScreenTwoDNodePresenterDI) {
            injectLandingScreenTwoDNodePresenterDI(landingScreenTwoDNodePresenterDI);
        }

        /**
         * Untyped entry point required by AndroidInjector. Any object that is not a
         * LandingScreenTwoDNodePresenterDI throws ClassCastException here.
         */
        @Override
        public void inject(Object o) {
            inject((LandingScreenTwoDNodePresenterDI) o);
        }
  }

    /**
     * Builds one injector per presenter instance.
     */
    private final class LandingScreenTwoDNodePresenterDISubcomponentFactory
            implements BuellerApplicationModule_ContributeLandingScreenTwoDNodePresenterDIInjector.LandingScreenTwoDNodePresenterDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeLandingScreenTwoDNodePresenterDIInjector.LandingScreenTwoDNodePresenterDISubcomponent create(LandingScreenTwoDNodePresenterDI landingScreenTwoDNodePresenterDI) {
            // A null presenter fails here with NullPointerException, before any subcomponent is
            // built.
            Preconditions.checkNotNull(landingScreenTwoDNodePresenterDI);
            // A fresh PlaybackSelectorModule is created for each subcomponent, so nothing
            // module-held is shared between two presenters' injectors.
            return new LandingScreenTwoDNodePresenterDISubcomponentImpl(new PlaybackSelectorModule(), landingScreenTwoDNodePresenterDI);
        }

        @Override
        public AndroidInjector create(Object o) {
            // Untyped factory entry. A wrong argument type throws ClassCastException before the
            // null check runs.
            return create((LandingScreenTwoDNodePresenterDI) o);
        }
    }

    /**
     * Injects a HomeTabFragment. Unlike the presenter subcomponent, it keeps the fragment and its
     * HomeTabFragmentModule, because the scene lifecycle and row header bindings are built from
     * them on demand.
     */
    private final class HomeTabFragmentSubcomponentImpl
            implements BuellerApplicationModule_ContributesHomeTabFragmentInjector.HomeTabFragmentSubcomponent {
        private Provider channelPresenterSelectorFactoryProvider;
        private Provider contextMenuMetricsProvider;
        private Provider filledAdMBObjectExecutorProvider;
        private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
        /**
         * This field shadows the enclosing component's field of the same name. Inside this class,
         * the name refers to this field.
         */
        private Provider launcherViewFactoryProvider;
        private Provider liveCardItemLoadListenerFactoryProvider;
        private Provider provideContextMenuPresenterSelectorFactoryProvider;
        private Provider provideLeakCanaryAppWatcherProvider;
        private Provider provideMBItemLaunchExecutorSelectorProvider;
        private Provider recentMediaBrowseItemDataSourceProvider;
        private Provider referenceItemShowAppDetailsExecutorProvider;
        private Provider settingsGlobalWrapperProvider;
        private Provider showChannelGuideActionExecutorProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider videoItemActionsProvider;
        private final HomeTabFragment arg0;
        private final HomeTabFragmentModule homeTabFragmentModule;

        private HomeTabFragmentSubcomponentImpl(HomeTabFragmentModule homeTabFragmentModule, PlaybackSelectorModule module, HomeTabFragment homeTabFragment) {
            // Both fields are assigned before initialize(...) is called, so the getters below
            // already see them if they are reached from there.
            this.arg0 = homeTabFragment;
            this.homeTabFragmentModule = homeTabFragmentModule;
            initialize(homeTabFragmentModule, module, homeTabFragment);
        }

        /**
         * Returns a new FRAnimationConfigProvider on every call; nothing is cached. Callers that
         * need one shared config have to keep the returned object themselves. The four
         * dependencies are read from the enclosing component at call time.
         */
        private FRAnimationConfigProvider getFRAnimationConfigProvider() {
            return new FRAnimationConfigProvider((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(),
                    (FRFocusFeatureManager) DaggerDependencies.this.fRFocusFeatureManagerProvider.get(),
                    (JarvisTwoFeature) DaggerDependencies.this.jarvisTwoFeatureProvider.get(),
                    (FrVideoStreamingFeature) DaggerDependencies.this.frVideoStreamingFeatureProvider.get());
        }

        /**
         * A new factory is built per call. Only the metrics reporter inside it comes from the
         * shared provider, and it is shared only if that provider returns a single instance.
         */
        private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
            return new LiveCardItemLoadListenerFactory((IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
        }

        /**
         * The observable is requested again each time this runs. Whether two row header presenters
         * observe the same lifecycle is decided by the module method, not here.
         */
        private RowHeaderPresenter getRowHeaderPresenter() {
            return HomeTabFragmentModule_ProvideRowHeaderPresenterFactory.provideRowHeaderPresenter(this.homeTabFragmentModule,
                    getSceneNodeLifecycleObservable(), (ImageLoader) DaggerDependencies.this.provideImageLoaderProvider.get());
        }

        /**
         * Bound to the fragment this subcomponent was created for (arg0). Observables from two
         * subcomponents never refer to the same fragment unless the same fragment was passed to
         * both.
         */
        private SceneNodeLifecycleObservable getSceneNodeLifecycleObservable() {
            return HomeTabFragmentModule_ProvideSceneNodeLifecycleObservableFactory.provideSceneNodeLifecycleObservable(this.homeTabFragmentModule,
                    this.arg0);
        }

        /**
         * A fresh tracker is created per call, so impression state held inside one tracker is not
         * seen through another obtained from this method.
         */
        private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
            return new UsedTriggerImpressionTracker((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(),
                    (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
        }

        /**
         * Each factory receives the current value of a Provider field when create is called. A
         * field must therefore be assigned before any later line passes it; a field passed while
         * still null is passed as null. The order below follows that rule.
         */
        private void initialize(HomeTabFragmentModule homeTabFragmentModule, PlaybackSelectorModule playbackSelectorModule, HomeTabFragment homeTabFragment) {
            // SingleCheck caches the first object the wrapped factory returns and hands back that
            // same object on every later get.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
            // The executor selector is assigned inside the argument list, so it is already set
            // when VideoItemActions_Factory takes it. The selector fills two of its parameters
            // with provideMediaBrowseItemDataSourceProvider.
            this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, remoteSettingsProvider)), provideSmartlistManagerProvider, provideUserAccountManagerProvider));
            this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(provideMetricsProvider));
            // This factory takes no dependencies. The wrapper makes one executor shared for this
            // subcomponent.
            this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            // This provider is not wrapped, so every get builds a new executor. It must be
            // assigned before the next line passes it into the more-info selector.
            this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(provideNetworkMonitorInterfaceProvider);
            // Neither this selector nor the show-app-details factory built inline is cached, so
            // each get creates fresh objects.
            this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);
            this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(provideMetricsProvider);
            // Video item actions, context menu metrics, the channel guide executor, the more-info
            // selector and the reference-item executor are all passed here. They must be assigned
            // above this line.
            this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(fTVModule, videoItemActionsProvider, contextMenuMetricsProvider, liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, provideContextMenuAnalyticsProvider, provideNetworkMonitorInterfaceProvider, providePlaybackManagerProvider, provideCdaProducerProvider, provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, provideVideoRatingRestrictionHelperProvider, jarvisTwoFeatureProvider, yacRowRepositoryProvider, remoteSettingsProvider));
            // This writes the subcomponent's own launcher view factory, not the enclosing
            // component's. The channel presenter selector below receives this one.
            this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(provideAlexaClientProvider, provideShortLivedSerialExecutorServiceProvider, debouncerFactoryProvider, providePresentationConfigurationProvider, provideImageLoaderProvider, provideFeaturedVideoCacheProvider, newTimerAlphaFeatureProvider, provideDirectiveNotificationManagerProvider, remoteSettingsProvider, provideVizziniClientProvider, provideUiControllerManagerClientProvider, provideEventBusProvider, provideMetricsProvider, fRFocusFeatureManagerProvider, fRAutoplayFeatureManagerProvider, frameworkUtilsProvider, provideAlexaInteractingMonitorProvider));
            // The module method runs once for this subcomponent, on the first get.
            this.provideMBItemLaunchExecutorSelectorProvider = SingleCheck.provider(PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory.create(playbackSelectorModule, recommendationItemExecutorProvider, provideDirectiveNotificationManagerProvider, remoteSettingsProvider, provideNetworkMonitorInterfaceProvider, musicVideoPlayExecutorProvider, provideParentalControlsManagerProvider, provideAlexaClientProvider, provideMetricsProvider, provideServiceControllerProvider, providePlaybackManagerProvider, pVDEDetailsPageDeeplinkExperimentProvider, pVDEContinueWatchingExperimentProvider, pVDEAmazonOriginalsCWExperimentProvider, appTransitionManagerProvider));
            this.recentMediaBrowseItemDataSourceProvider = SingleCheck.provider(RecentMediaBrowseItemDataSource_Factory.create(provideServiceControllerProvider));
            // This provider is not cached, so each get returns a new listener factory. The same
            // applies to the settings wrapper on the next line.
            this.liveCardItemLoadListenerFactoryProvider = LiveCardItemLoadListenerFactory_Factory.create(provideMetricsProvider);
            this.settingsGlobalWrapperProvider = SettingsGlobalWrapper_Factory.create(provideApplicationContextProvider);
            // The recent-items source, the launcher view factory, the live-card listener factory
            // and the settings wrapper from this subcomponent must be assigned before this line.
            // All other arguments come from the enclosing component. The inline CdaRequestFactory
            // provider is not cached.
            this.channelPresenterSelectorFactoryProvider = SingleCheck.provider(ChannelPresenterSelectorFactory_Factory.create(recentMediaBrowseItemDataSourceProvider, cdaDataSourceProvider, cdaObservableDataSourceProvider, liveProgramStationDataSourceProvider, recommendationDataSourceProvider, provideNextUpConfigProvider, onNowSelectedItemManagerFactoryProvider, launcherViewFactoryProvider, provideCdaControllerProvider, provideCoverAccessibilityDelegateProvider, provideEndpointConfigProvider, provideEventBusProvider, dataControllerFactoryProvider, provideCdaProducerProvider, remoteSettingsProvider, liveCardItemLoadListenerFactoryProvider, recentItemLoadMetricsListenerProvider, provideAdultContentManagerProvider, provideMetricsProvider, CdaRequestFactory_Factory.create(), provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, harmfulAppCheckerProvider, settingsGlobalWrapperProvider, findTabAlexaHintFeatureProvider, providesRemoteVoiceIconHelperProvider, findTabAlexaRotatingPromptsFeatureProvider, findTabAlexaRotatingPromptsParentFeatureProvider, findTabAlexaRotatingPromptsPhaseOneFeatureProvider, recentlyUsedAppsChannelFeatureProvider, dynamicallyUpdateContinueWatchingRowFeatureProvider, yacRowRepositoryProvider, provideCoroutineContextProvider, tileUtilsProvider));
        }

        /**
         * Fills the fragment's fields group by group: grid node, far-field grid node, 2D node, nav
         * menu screen node, and finally the fragment's own view model factory. Every get() happens
         * at injection time, so the fragment holds whatever each provider returns at that moment.
         * The fragment is returned unchanged so the call can be chained.
         */
        private HomeTabFragment injectHomeTabFragment(HomeTabFragment fragment) {
            GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(fragment, (ContextualHintsFeature)DaggerDependencies.this.contextualHintsFeatureProvider.get());
            // The same selector provider is read again for the far-field group. Each get() is a
            // separate call, so whether both fields end up with one shared instance depends on how
            // that provider is scoped.
            GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(fragment, (ISimClientDataExtractorSelector)DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            // Built through a helper rather than a stored provider, so each injection gets a newly
            // constructed config provider.
            GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(fragment, getFRAnimationConfigProvider());
            GridNodePresenterDI_MembersInjector.injectSetResourceLoader(fragment, (ResourceLoader)DaggerDependencies.this.provideResourceLoaderProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPowerManager(fragment, (PowerManager)DaggerDependencies.this.providesPowerManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetNotificationManager(fragment, (NotificationManager)DaggerDependencies.this.provideNotificationManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(fragment, (AccessibilityManager)DaggerDependencies.this.providesAccessibilityMangerProvider.get());
            // This and the context menu, launcher view, launch executor and channel selector
            // factories come from this subcomponent's own providers. Their lifetime is therefore
            // tied to this subcomponent, not to the application graph.
            GridNodePresenterDI_MembersInjector.injectSetAppWatcher(fragment, (LeakCanaryAppWatcher)this.provideLeakCanaryAppWatcherProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(fragment, (IEndpointConfig)DaggerDependencies.this.provideEndpointConfigProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAnalytics(fragment, (Analytics)DaggerDependencies.this.provideAnalyticsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(fragment, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory)this.provideContextMenuPresenterSelectorFactoryProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEventBus(fragment, (EventBus)DaggerDependencies.this.provideEventBusProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(fragment, (SISIFarFieldFeatureUtil)DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(fragment, (SISINearFieldFeatureUtil)DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(fragment, (Wcap2RefreshFeature)DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(fragment, (RemoteSettings)DaggerDependencies.this.remoteSettingsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(fragment, getUsedTriggerImpressionTracker());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(fragment, (PVDEDetailsPageDeeplinkExperiment)DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(fragment, (PVDEContinueWatchingExperiment)DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(fragment, (PVDEAmazonOriginalsCWExperiment)DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(fragment, (ExpandUiStatePublishingFeature)DaggerDependencies.this.expandUiStatePublishingFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetImageLoader(fragment, (ImageLoader) provideImageLoaderProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetMetricsReporter(fragment, (IMetricsReporter) provideMetricsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(fragment, (PlaybackManager) providePlaybackManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetServiceController(fragment, (ServiceController) provideServiceControllerProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(fragment, (FarFieldNavScreenHelper)DaggerDependencies.this.farFieldNavScreenHelperProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(fragment, (ISimClientDataExtractorSelector)DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(fragment, (SISIOffScreenLaunchFeature)DaggerDependencies.this.sISIOffScreenLaunchFeatureProvider.get());
            // Reads the inner launcherViewFactoryProvider, not the outer field with the same name.
            FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(fragment, (LauncherViewFactory)this.launcherViewFactoryProvider.get());
            // Obtained through an outer-graph accessor instead of a provider field, so how many
            // instances exist is decided by that accessor.
            FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(fragment, DaggerDependencies.this.getVoiceBrowseAnalyticsTracker());
            // The metrics provider is also read for the nav menu group. Both reads are separate
            // get() calls.
            FarFieldGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(fragment, (IMetricsReporter)DaggerDependencies.this.provideMetricsProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetRowHeaderPresenter(fragment, getRowHeaderPresenter());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetLiveProgramStationDataSource(fragment, (IDataSource)DaggerDependencies.this.liveProgramStationDataSourceProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetLiveCardItemLoadListenerFactory(fragment, getLiveCardItemLoadListenerFactory());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetAdultContentManager(fragment, (AdultContentManager)DaggerDependencies.this.provideAdultContentManagerProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetMetrics(fragment, (IMetricsReporter)DaggerDependencies.this.provideMetricsProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetHarmfulAppChecker(fragment, DaggerDependencies.this.getHarmfulAppChecker());
            // Created directly on every injection, so each fragment gets its own PerfEventFactory
            // that is never shared.
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetPerfEventFactory(fragment, new PerfEventFactory());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetDebouncerFactory(fragment, (DebouncerFactory)DaggerDependencies.this.debouncerFactoryProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetFindTabAlexaHintFeature(fragment, (FindTabAlexaHintFeature)DaggerDependencies.this.findTabAlexaHintFeatureProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectMRemoteVoiceIconHelper(fragment, (RemoteVoiceIconHelper)DaggerDependencies.this.providesRemoteVoiceIconHelperProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsFeature(fragment, (FindTabAlexaRotatingPromptsFeature)DaggerDependencies.this.findTabAlexaRotatingPromptsFeatureProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsParentFeature(fragment, (FindTabAlexaRotatingPromptsParentFeature)DaggerDependencies.this.findTabAlexaRotatingPromptsParentFeatureProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsPhaseOneFeature(fragment, (FindTabAlexaRotatingPromptsPhaseOneFeature)DaggerDependencies.this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetFRFocusFeatureManager(fragment, (FRFocusFeatureManager)DaggerDependencies.this.fRFocusFeatureManagerProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetSearchResultsScreenUIStateBuilder(fragment, DaggerDependencies.this.getSearchResultScreenUIStateBuilder());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetDynamicallyUpdateContinueWatchingRowFeature(fragment, (DynamicallyUpdateContinueWatchingRowFeature) dynamicallyUpdateContinueWatchingRowFeatureProvider.get());
            NavMenuScreenNodePresenterDI_MembersInjector.injectSetTileUtils(fragment, (TileUtils) tileUtilsProvider.get());
            // Set last, after every presenter dependency above has been assigned.
            HomeTabFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory)DaggerDependencies.this.viewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * Typed entry point. It discards the return value of injectHomeTabFragment because the
         * argument is modified in place.
         */
        public void inject(HomeTabFragment fragment) {
            this.injectHomeTabFragment(fragment);
        }

        /**
         * Untyped AndroidInjector entry point. Passing anything other than a HomeTabFragment
         * throws ClassCastException before any field is set.
         */
        @Override  // dagger.android.AndroidInjector
        public void inject(Object fragment) {
            this.inject(((HomeTabFragment)fragment));
        }
    }

    /**
     * Creates one subcomponent per fragment instance. Each call gets fresh HomeTabFragmentModule
     * and PlaybackSelectorModule objects, so no module state is shared between fragments.
     */
    private final class HomeTabFragmentSubcomponentFactory implements BuellerApplicationModule_ContributesHomeTabFragmentInjector.HomeTabFragmentSubcomponent.Factory {
        public BuellerApplicationModule_ContributesHomeTabFragmentInjector.HomeTabFragmentSubcomponent create(HomeTabFragment fragment) {
            // Rejects a null fragment with a NullPointerException before any module or
            // subcomponent is constructed.
            Preconditions.checkNotNull(fragment);
            return new HomeTabFragmentSubcomponentImpl(new HomeTabFragmentModule(), new PlaybackSelectorModule(), fragment);
        }

        @Override  // dagger.android.AndroidInjector$Factory
        public AndroidInjector create(Object fragment) {
            return this.create(((HomeTabFragment)fragment));
        }
    }

  /**
   * Injects one NavMenuScreenNodePresenterDI. Bindings local to this presenter are held here, and
   * app-wide ones are read from the enclosing instance.
   */
  private final class NavMenuScreenNodePresenterDISubcomponentImpl
      implements BuellerApplicationModule_ContributeNavMenuScreenNodePresenterDIInjector
          .NavMenuScreenNodePresenterDISubcomponent {
        /**
         * launcherViewFactoryProvider and providePlaybackManagerProvider share names with fields of
         * the enclosing class. An unqualified use reaches these local fields, and only a
         * DaggerDependencies.this prefix reaches the outer ones. Dropping or adding that prefix
         * silently switches which binding a setter gets.
         */
        private Provider channelPresenterSelectorFactoryProvider;
        private Provider contextMenuMetricsProvider;
        private Provider filledAdMBObjectExecutorProvider;
        private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
        /**
         * This field shares its name with the outer launcherViewFactoryProvider. The code
         * qualifies every access with this or DaggerDependencies.this, and that qualification
         * decides which cache is used.
         */
        private Provider launcherViewFactoryProvider;
        private Provider liveCardItemLoadListenerFactoryProvider;
        private Provider provideContextMenuPresenterSelectorFactoryProvider;
        private Provider provideLeakCanaryAppWatcherProvider;
        private Provider provideMBItemLaunchExecutorSelectorProvider;
        private Provider providePlaybackManagerProvider;
        private Provider recentMediaBrowseItemDataSourceProvider;
        private Provider referenceItemShowAppDetailsExecutorProvider;
        private Provider settingsGlobalWrapperProvider;
        private Provider showChannelGuideActionExecutorProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider videoItemActionsProvider;
        /**
         * The presenter this subcomponent was created for, kept for its whole lifetime.
         */
        /**
         * The DI object this subcomponent was created for. Only the scene lifecycle observable
         * consumes it.
         */
        private final NavMenuScreenNodePresenterDI arg0;
        private final NavMenuScreenNodePresenterModule navMenuScreenNodePresenterModule;

        /**
         * Both fields are assigned before initialize runs, so anything reached from initialize
         * through these fields already sees the presenter and the module.
         */
        private NavMenuScreenNodePresenterDISubcomponentImpl(NavMenuScreenNodePresenterModule navMenuScreenNodePresenterModule, PlaybackSelectorModule playbackSelectorModule, NavMenuScreenNodePresenterDI presenter) {
            super();
            this.arg0 = presenter;
            this.navMenuScreenNodePresenterModule = navMenuScreenNodePresenterModule;
            initialize(navMenuScreenNodePresenterModule, playbackSelectorModule, presenter);
        }

        /**
         * Builds a new FRAnimationConfigProvider on every call from four application-level
         * providers. Nothing is cached, so callers that need one shared config must keep the
         * returned object themselves.
         */
        private FRAnimationConfigProvider getFRAnimationConfigProvider() {
            return new FRAnimationConfigProvider(((RemoteSettings)DaggerDependencies.this.remoteSettingsProvider.get()), ((FRFocusFeatureManager)DaggerDependencies.this.fRFocusFeatureManagerProvider.get()), ((JarvisTwoFeature)DaggerDependencies.this.jarvisTwoFeatureProvider.get()), ((FrVideoStreamingFeature)DaggerDependencies.this.frVideoStreamingFeatureProvider.get()));
        }

        /**
         * Builds a new factory on every call. The metrics reporter is read from the application
         * provider at that moment.
         */
        private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
            return new LiveCardItemLoadListenerFactory(((IMetricsReporter)DaggerDependencies.this.provideMetricsProvider.get()));
        }

        /**
         * Nothing is cached here. Each call asks the module again, and it first asks for a
         * lifecycle observable.
         */
        private RowHeaderPresenter getRowHeaderPresenter() {
            return NavMenuScreenNodePresenterModule_ProvideRowHeaderPresenterFactory.provideRowHeaderPresenter(navMenuScreenNodePresenterModule, getSceneNodeLifecycleObservable(), (ImageLoader) DaggerDependencies.this.provideImageLoaderProvider.get());
        }

        private SceneNodeLifecycleObservable getSceneNodeLifecycleObservable() {
            return NavMenuScreenNodePresenterModule_ProvideSceneNodeLifecycleObservableFactory.provideSceneNodeLifecycleObservable(navMenuScreenNodePresenterModule, arg0);
        }

        /**
         * A new tracker is built on every call. Remote settings and the service controller are
         * fetched from the outer providers at that moment.
         */
        private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
            return new UsedTriggerImpressionTracker((RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(), (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
        }

        private void initialize(NavMenuScreenNodePresenterModule navMenuScreenNodePresenterModule, PlaybackSelectorModule playbackSelectorModule, NavMenuScreenNodePresenterDI navMenuScreenNodePresenterDI) {
            // Wrapped in SingleCheck, so the first get() result is memoized for this subcomponent.
            // SingleCheck does not lock, so two threads racing on the first get() may each create
            // an instance.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
            this.providePlaybackManagerProvider = SingleCheck.provider(FTVModuleBase_ProvidePlaybackManagerFactory.create(DaggerDependencies.this.provideAivConnectorManagerProvider, DaggerDependencies.this.provideMediaBrowseCacheContextProvider));
            // The selector provider is assigned inside the argument list so that it exists before
            // VideoItemActions captures it. provideMediaBrowseItemDataSourceProvider is passed
            // twice because two of the selector's parameters are satisfied by the same outer
            // binding.
            this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(DaggerDependencies.this.provideEventBusProvider, this.providePlaybackManagerProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideCdaControllerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideContentCachingManagerProvider, DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.remoteSettingsProvider)), DaggerDependencies.this.provideSmartlistManagerProvider, DaggerDependencies.this.provideUserAccountManagerProvider));
            this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
            this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(DaggerDependencies.this.provideNetworkMonitorInterfaceProvider);
            // The show-app-details executor factory has no dependencies and no caching, so each
            // selector gets a fresh one.
            this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), this.filledAdMBObjectExecutorProvider);
            this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(DaggerDependencies.this.provideMetricsProvider);
            this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(DaggerDependencies.this.fTVModule, this.videoItemActionsProvider, this.contextMenuMetricsProvider, DaggerDependencies.this.liveItemCardCacheProvider, this.showChannelGuideActionExecutorProvider, DaggerDependencies.this.provideContextMenuAnalyticsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, this.providePlaybackManagerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), this.filledAdMBObjectMoreInfoExecutorSelectorProvider, this.referenceItemShowAppDetailsExecutorProvider, DaggerDependencies.this.provideVideoRatingRestrictionHelperProvider, DaggerDependencies.this.jarvisTwoFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, DaggerDependencies.this.remoteSettingsProvider));
            this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.debouncerFactoryProvider, DaggerDependencies.this.providePresentationConfigurationProvider, DaggerDependencies.this.provideImageLoaderProvider, DaggerDependencies.this.provideFeaturedVideoCacheProvider, DaggerDependencies.this.newTimerAlphaFeatureProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.fRFocusFeatureManagerProvider, DaggerDependencies.this.fRAutoplayFeatureManagerProvider, DaggerDependencies.this.frameworkUtilsProvider, DaggerDependencies.this.provideAlexaInteractingMonitorProvider));
            this.provideMBItemLaunchExecutorSelectorProvider = SingleCheck.provider(PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory.create(playbackSelectorModule, DaggerDependencies.this.recommendationItemExecutorProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, DaggerDependencies.this.musicVideoPlayExecutorProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideServiceControllerProvider, this.providePlaybackManagerProvider, DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider, DaggerDependencies.this.pVDEContinueWatchingExperimentProvider, DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider, appTransitionManagerProvider));
            this.recentMediaBrowseItemDataSourceProvider = SingleCheck.provider(RecentMediaBrowseItemDataSource_Factory.create(DaggerDependencies.this.provideServiceControllerProvider));
            this.liveCardItemLoadListenerFactoryProvider = LiveCardItemLoadListenerFactory_Factory.create(DaggerDependencies.this.provideMetricsProvider);
            // Not cached. Each get() wraps the application context from the outer provider anew.
            this.settingsGlobalWrapperProvider = SettingsGlobalWrapper_Factory.create(DaggerDependencies.this.provideApplicationContextProvider);
            this.channelPresenterSelectorFactoryProvider = SingleCheck.provider(ChannelPresenterSelectorFactory_Factory.create(this.recentMediaBrowseItemDataSourceProvider, DaggerDependencies.this.cdaDataSourceProvider, DaggerDependencies.this.cdaObservableDataSourceProvider, DaggerDependencies.this.liveProgramStationDataSourceProvider, DaggerDependencies.this.recommendationDataSourceProvider, DaggerDependencies.this.provideNextUpConfigProvider, DaggerDependencies.this.onNowSelectedItemManagerFactoryProvider, this.launcherViewFactoryProvider, DaggerDependencies.this.provideCdaControllerProvider, DaggerDependencies.this.provideCoverAccessibilityDelegateProvider, DaggerDependencies.this.provideEndpointConfigProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.dataControllerFactoryProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.remoteSettingsProvider, this.liveCardItemLoadListenerFactoryProvider, DaggerDependencies.this.recentItemLoadMetricsListenerProvider, DaggerDependencies.this.provideAdultContentManagerProvider, DaggerDependencies.this.provideMetricsProvider, CdaRequestFactory_Factory.create(), DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.harmfulAppCheckerProvider, this.settingsGlobalWrapperProvider, DaggerDependencies.this.findTabAlexaHintFeatureProvider, DaggerDependencies.this.providesRemoteVoiceIconHelperProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsFeatureProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsParentFeatureProvider, DaggerDependencies.this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider, DaggerDependencies.this.recentlyUsedAppsChannelFeatureProvider, dynamicallyUpdateContinueWatchingRowFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, provideCoroutineContextProvider, tileUtilsProvider));
        }

    /**
     * The presenter is passed to the Grid, FarFieldGrid and MbTwoD injectors, so it must be
     * assignable to each of those types. Base-type members are set first and
     * NavMenuScreenNodePresenterDI's own members last. A new setter belongs in the block for the
     * type that declares it.
     */
    private NavMenuScreenNodePresenterDI injectNavMenuScreenNodePresenterDI(NavMenuScreenNodePresenterDI di) {
      GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(di,
          (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
      // ISimClientDataExtractorSelector is set here and again by the far-field injector, both from
      // the same outer provider. The two fields hold one object only if that provider is scoped.
      GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(di,
          (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(di, getFRAnimationConfigProvider());
      GridNodePresenterDI_MembersInjector.injectSetResourceLoader(di,
          (ResourceLoader) DaggerDependencies.this.provideResourceLoaderProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPowerManager(di,
          (PowerManager) DaggerDependencies.this.providesPowerManagerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetNotificationManager(di,
          (NotificationManager) DaggerDependencies.this.provideNotificationManagerProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(di,
          (AccessibilityManager) DaggerDependencies.this.providesAccessibilityMangerProvider.get());
      // Read from the local provider, not from the enclosing instance.
      GridNodePresenterDI_MembersInjector.injectSetAppWatcher(di,
          (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(di,
          (IEndpointConfig) DaggerDependencies.this.provideEndpointConfigProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetAnalytics(di,
          (Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(di,
          (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) provideContextMenuPresenterSelectorFactoryProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetEventBus(di,
          (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(di,
          (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(di,
          (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(di,
          (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(di,
          (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(di,
          getUsedTriggerImpressionTracker());
      GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(di,
          (PVDEDetailsPageDeeplinkExperiment) DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(di,
          (PVDEContinueWatchingExperiment) DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(di,
          (PVDEAmazonOriginalsCWExperiment) DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get());
      GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(di,
          (ExpandUiStatePublishingFeature) DaggerDependencies.this.expandUiStatePublishingFeatureProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(di,
          (FarFieldNavScreenHelper) DaggerDependencies.this.farFieldNavScreenHelperProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(di,
          (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(di,
          (SISIOffScreenLaunchFeature) DaggerDependencies.this.sISIOffScreenLaunchFeatureProvider.get());
      // Local launcherViewFactoryProvider, not the enclosing one of the same name.
      FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(di,
          (LauncherViewFactory) launcherViewFactoryProvider.get());
      FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(di,
          DaggerDependencies.this.getVoiceBrowseAnalyticsTracker());
      // The same metrics provider is read again for NavMenuScreenNodePresenterDI's own setMetrics,
      // so the reporter is handed over twice.
      FarFieldGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(di,
          (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetRowHeaderPresenter(di, getRowHeaderPresenter());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetLiveProgramStationDataSource(di,
          (IDataSource) DaggerDependencies.this.liveProgramStationDataSourceProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetLiveCardItemLoadListenerFactory(di,
          getLiveCardItemLoadListenerFactory());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetAdultContentManager(di,
          (AdultContentManager) DaggerDependencies.this.provideAdultContentManagerProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetMetrics(di,
          (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetHarmfulAppChecker(di,
          DaggerDependencies.this.getHarmfulAppChecker());
      // Built directly rather than through a provider, so every injected presenter gets its own
      // PerfEventFactory.
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetPerfEventFactory(di, new PerfEventFactory());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetDebouncerFactory(di,
          (DebouncerFactory) DaggerDependencies.this.debouncerFactoryProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetFindTabAlexaHintFeature(di,
          (FindTabAlexaHintFeature) DaggerDependencies.this.findTabAlexaHintFeatureProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectMRemoteVoiceIconHelper(di,
          (RemoteVoiceIconHelper) DaggerDependencies.this.providesRemoteVoiceIconHelperProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsFeature(di,
          (FindTabAlexaRotatingPromptsFeature) DaggerDependencies.this.findTabAlexaRotatingPromptsFeatureProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsParentFeature(di,
          (FindTabAlexaRotatingPromptsParentFeature) DaggerDependencies.this.findTabAlexaRotatingPromptsParentFeatureProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsPhaseOneFeature(di,
          (FindTabAlexaRotatingPromptsPhaseOneFeature) DaggerDependencies.this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetFRFocusFeatureManager(di,
          (FRFocusFeatureManager) DaggerDependencies.this.fRFocusFeatureManagerProvider.get());
      NavMenuScreenNodePresenterDI_MembersInjector.injectSetSearchResultsScreenUIStateBuilder(di,
          DaggerDependencies.this.getSearchResultScreenUIStateBuilder());
      // Returned for chaining. inject() below ignores the result, because members are set on the
      // object passed in.
      return di;
    }

    @Override
    public void inject(NavMenuScreenNodePresenterDI di) {
      injectNavMenuScreenNodePresenterDI(di);
    }
  }

  /**
   * Builds one subcomponent per presenter instance.
   */
  private final class NavMenuScreenNodePresenterDISubcomponentFactory
      implements BuellerApplicationModule_ContributeNavMenuScreenNodePresenterDIInjector
          .NavMenuScreenNodePresenterDISubcomponent.Factory {

    @Override
    public BuellerApplicationModule_ContributeNavMenuScreenNodePresenterDIInjector
            .NavMenuScreenNodePresenterDISubcomponent
        create(NavMenuScreenNodePresenterDI navMenuScreenNodePresenterDIParam) {
      // A null presenter throws NullPointerException here, before any module is created.
      Preconditions.checkNotNull(navMenuScreenNodePresenterDIParam);
      // The modules are created fresh on each call, so state kept inside a module is never shared
      // between two presenters.
      return new NavMenuScreenNodePresenterDISubcomponentImpl(
          new NavMenuScreenNodePresenterModule(),
          new PlaybackSelectorModule(),
          navMenuScreenNodePresenterDIParam);
    }
  }

  private final class FarFieldDenseListNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector.FarFieldDenseListNodePresenterDISubcomponent {
    private Provider contextMenuMetricsProvider;
    // Subcomponent-local provider; shadows the outer launcherViewFactoryProvider.
    private Provider launcherViewFactoryProvider;
    /**
     * Shadows the enclosing musicVideoPlayExecutorProvider. Unqualified uses in this class resolve
     * here.
     */
    /**
     * Not wrapped in SingleCheck, so each get() builds a new MusicVideoPlayExecutor.
     */
    private Provider musicVideoPlayExecutorProvider;
    /**
     * Hides the outer field. Wrapped in SingleCheck in initialize, so one PlaybackManager is
     * cached per subcomponent, not shared with the outer component.
     */
    private Provider providePlaybackManagerProvider;
    private Provider showChannelGuideActionExecutorProvider;
    private Provider videoItemActionExecutorSelectorProvider;
    private Provider videoItemActionsProvider;
    /**
     * Kept after construction because getClassExecutorSelector passes it to the provide method on
     * every call.
     */
    private final FarFieldDenseListNodePresenterModule farFieldDenseListNodePresenterModule;

    /**
     * Constructor is private, so every getter below runs only after initialize has set all
     * providers.
     */
    private FarFieldDenseListNodePresenterDISubcomponentImpl(
        FarFieldDenseListNodePresenterModule farFieldDenseListNodePresenterModuleParam,
        FarFieldDenseListNodePresenterDI farFieldDenseListNodePresenterDIParam) {
      // Assigned before initialize() so the module is already in place if anything set up there
      // ends up calling getClassExecutorSelector.
      this.farFieldDenseListNodePresenterModule = farFieldDenseListNodePresenterModuleParam;
      initialize(farFieldDenseListNodePresenterModuleParam, farFieldDenseListNodePresenterDIParam);
    }

    /**
     * The unchecked warning comes from passing a raw Provider to DoubleCheck.lazy, which yields a
     * parameterized Lazy.
     */
    @SuppressWarnings("unchecked")
    private ClassExecutorSelector getClassExecutorSelector() {
      // The selector is not cached. Each call runs the provide method again and calls get() on
      // every provider listed, at call time. Callers that need one selector across uses must keep
      // the returned instance. Only the music-video executor is deferred: DoubleCheck.lazy creates
      // it on the first Lazy.get() and returns that same object on later calls through the same
      // Lazy. A new Lazy is made per call, so two selectors do not share that memoized executor
      // unless the provider itself is scoped. providePlaybackManagerProvider here is the
      // subcomponent's own field. The PVDE experiments are read from the same outer providers that
      // the nav-menu presenter uses.
      return FarFieldDenseListNodePresenterModule_ProvideLaunchExecutorSelectorFactory
          .provideLaunchExecutorSelector(farFieldDenseListNodePresenterModule, (RecommendationItemExecutor) recommendationItemExecutorProvider.get(), (DirectiveNotificationManager) DaggerDependencies.this.provideDirectiveNotificationManagerProvider.get(), (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(), (NetworkMonitor) DaggerDependencies.this.provideNetworkMonitorInterfaceProvider.get(), DoubleCheck.lazy(musicVideoPlayExecutorProvider), (ParentalControlsManager) DaggerDependencies.this.provideParentalControlsManagerProvider.get(), (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get(), (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get(), (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get(), (PlaybackManager) providePlaybackManagerProvider.get(), (PVDEDetailsPageDeeplinkExperiment) DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider.get(), (PVDEContinueWatchingExperiment) DaggerDependencies.this.pVDEContinueWatchingExperimentProvider.get(), (PVDEAmazonOriginalsCWExperiment) DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider.get(), (AppTransitionManager) appTransitionManagerProvider.get());
    }

    private FilledAdMBObjectMoreInfoExecutorSelector getFilledAdMBObjectMoreInfoExecutorSelector() {
      return new FilledAdMBObjectMoreInfoExecutorSelector(new FilledAdMBObjectShowAppDetailsExecutor(), getFilledAdMBObjectExecutor());
    }

    private FilledAdMBObjectExecutor getFilledAdMBObjectExecutor() {
      return new FilledAdMBObjectExecutor((NetworkMonitor) provideNetworkMonitorInterfaceProvider.get());
    }

    private ReferenceItemShowAppDetailsExecutor getReferenceItemShowAppDetailsExecutor() {
      return new ReferenceItemShowAppDetailsExecutor((IMetricsReporter) provideMetricsProvider.get());
    }

    private RecommendationItemExecutor getRecommendationItemExecutor() {
      return new RecommendationItemExecutor((ParentalControlsManager) provideParentalControlsManagerProvider.get(), (NetworkMonitor) provideNetworkMonitorInterfaceProvider.get(), FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(fTVModule));
    }

    private MBItemLaunchExecutorSelectorFactory getMBItemLaunchExecutorSelectorFactory() {
      // DoubleCheck.lazy defers building the unscoped MusicVideoPlayExecutor until the factory
      // first calls get(), then caches that one instance. Every call to this method still creates
      // a new selector factory and a new RecommendationItemExecutor.
      return new MBItemLaunchExecutorSelectorFactory((RecommendationItemExecutor) recommendationItemExecutorProvider.get(), (DirectiveNotificationManager) provideDirectiveNotificationManagerProvider.get(), (RemoteSettings) remoteSettingsProvider.get(), (NetworkMonitor) provideNetworkMonitorInterfaceProvider.get(), DoubleCheck.lazy(musicVideoPlayExecutorProvider), (ParentalControlsManager) provideParentalControlsManagerProvider.get(), (AlexaClient) provideAlexaClientProvider.get(), (IMetricsReporter) provideMetricsProvider.get(), (ServiceController) provideServiceControllerProvider.get(), (PlaybackManager) providePlaybackManagerProvider.get(), (PVDEDetailsPageDeeplinkExperiment) pVDEDetailsPageDeeplinkExperimentProvider.get(), (PVDEContinueWatchingExperiment) pVDEContinueWatchingExperimentProvider.get(), (PVDEAmazonOriginalsCWExperiment) pVDEAmazonOriginalsCWExperimentProvider.get(), (AppTransitionManager) appTransitionManagerProvider.get());
    }

    private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
      return new LiveCardItemLoadListenerFactory((IMetricsReporter) provideMetricsProvider.get());
    }

    private MbFarFieldItemPresenterSelectorFactory getMbFarFieldItemPresenterSelectorFactory() {
      return new MbFarFieldItemPresenterSelectorFactory((AutoPlaybackUtils) autoPlaybackUtilsProvider.get(), (ServiceController) provideServiceControllerProvider.get(), (IDataSource) liveProgramStationDataSourceProvider.get(), (ComradeManager) provideComradeManagerProvider.get(), (LiveItemCardCache) liveItemCardCacheProvider.get(), (View.AccessibilityDelegate) provideCoverAccessibilityDelegateProvider.get(), (RemoteSettings) remoteSettingsProvider.get(), getLiveCardItemLoadListenerFactory(), DaggerDependencies.this.getTileUtils());
    }

    private VoiceBrowseAnalyticsTracker getVoiceBrowseAnalyticsTracker() {
      return new VoiceBrowseAnalyticsTracker((Analytics) provideAnalyticsProvider.get(), (AnalyticElement) provideAnalyticElementProvider.get());
    }

    private ContextMenuPresenterSelector getContextMenuPresenterSelector() {
      // Builds a new selector graph on each call: fresh AppItemShowAppDetailsExecutor,
      // FilledAdMBObject and ReferenceItem executors. The provider-backed arguments are scoped
      // single instances. getContextMenuAnalytics is called on the enclosing component, not on
      // this subcomponent.
      return FarFieldBaseNodePresenterModule_ProvideContextMenuPresenterSelectorFactory.provideContextMenuPresenterSelector(farFieldDenseListNodePresenterModule, getClassExecutorSelector(), (VideoItemActions) videoItemActionsProvider.get(), (ContextMenuMetrics) contextMenuMetricsProvider.get(), (LiveItemCardCache) liveItemCardCacheProvider.get(), (ShowChannelGuideActionExecutor) showChannelGuideActionExecutorProvider.get(), DaggerDependencies.this.getContextMenuAnalytics(), (NetworkMonitor) provideNetworkMonitorInterfaceProvider.get(), (PlaybackManager) providePlaybackManagerProvider.get(), (CdaProducer) provideCdaProducerProvider.get(), (ParentalControlsManager) provideParentalControlsManagerProvider.get(), new AppItemShowAppDetailsExecutor(), getFilledAdMBObjectMoreInfoExecutorSelector(), getReferenceItemShowAppDetailsExecutor(), FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(fTVModule), (JarvisTwoFeature) jarvisTwoFeatureProvider.get(), (YacRowRepository) yacRowRepositoryProvider.get(), (RemoteSettings) remoteSettingsProvider.get());
    }

    private void initialize(final FarFieldDenseListNodePresenterModule farFieldDenseListNodePresenterModuleParam, final FarFieldDenseListNodePresenterDI farFieldDenseListNodePresenterDIParam) {
      // SingleCheck caches the first PlaybackManager returned. It does not lock, so concurrent
      // first calls may each build one before a single value is kept.
      this.providePlaybackManagerProvider = SingleCheck.provider(FTVModuleBase_ProvidePlaybackManagerFactory.create(provideAivConnectorManagerProvider, provideMediaBrowseCacheContextProvider));
      // Receives this subcomponent's scoped PlaybackManager provider, so the music-video executor
      // and the context menu share one PlaybackManager instance.
      this.musicVideoPlayExecutorProvider = MusicVideoPlayExecutor_Factory.create(provideServiceControllerProvider, providePlaybackManagerProvider);
      this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, remoteSettingsProvider));
      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider, provideSmartlistManagerProvider, provideUserAccountManagerProvider));
      // ContextMenuMetrics is one cached instance per subcomponent, reused on every
      // getContextMenuPresenterSelector call.
      this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(provideMetricsProvider));
      this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
      // Hides the outer launcherViewFactoryProvider; this subcomponent gets its own cached
      // LauncherViewFactory. Every dependency passed here, apart from the hidden field being
      // assigned, comes from the enclosing component.
      this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(provideAlexaClientProvider, provideShortLivedSerialExecutorServiceProvider, debouncerFactoryProvider, providePresentationConfigurationProvider, provideImageLoaderProvider, provideFeaturedVideoCacheProvider, newTimerAlphaFeatureProvider, provideDirectiveNotificationManagerProvider, remoteSettingsProvider, provideVizziniClientProvider, provideUiControllerManagerClientProvider, provideEventBusProvider, provideMetricsProvider, fRFocusFeatureManagerProvider, fRAutoplayFeatureManagerProvider, frameworkUtilsProvider, provideAlexaInteractingMonitorProvider));
    }

    private FarFieldDenseListNodePresenterDI injectFarFieldDenseListNodePresenterDI(FarFieldDenseListNodePresenterDI di) {
      // Members declared on FarFieldBaseNodePresenterDI are set before the
      // FarFieldDenseListNodePresenterDI ones (from 139 on). This keeps the supertype-first
      // injection order, so subtype setters run after every base field is filled.
      FarFieldBaseNodePresenterDI_MembersInjector.injectMContextualHintsFeature(di, (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetFarfieldListViewFeature(di, (FarfieldListViewFeature) DaggerDependencies.this.farfieldListViewFeatureProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(di, (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(di, (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelector(di, getContextMenuPresenterSelector());
      // Computed from this subcomponent's own module on every injection rather than read through a
      // provider. Each factory call (see 157) builds a fresh module, so the value is never cached
      // across presenters.
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemsPerPage(di, FarFieldDenseListNodePresenterModule_ProvideItemsPerPageFactory.provideItemsPerPage(farFieldDenseListNodePresenterModule));
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(di, (LauncherViewFactory) launcherViewFactoryProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetDataControllerFactory(di, (DataControllerFactory) DaggerDependencies.this.dataControllerFactoryProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetMetricsReporter(di, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetAlexaClient(di, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetVizziniClient(di, (VizziniClient) DaggerDependencies.this.provideVizziniClientProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetUiControllerManagerClient(di, (UIControllerManagerClient) DaggerDependencies.this.provideUiControllerManagerClientProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetDirectiveNotificationManager(di, (DirectiveNotificationManager) DaggerDependencies.this.provideDirectiveNotificationManagerProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(di, getVoiceBrowseAnalyticsTracker());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetRemoteSettings(di, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetSelectorFactory(di, getMbFarFieldItemPresenterSelectorFactory());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemSelectorFactory(di, getMBItemLaunchExecutorSelectorFactory());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetEventBus(di, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetClickStreamReporter(di, (IClickStreamReporter) DaggerDependencies.this.provideClickStreamReporterProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(di, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(di, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(di, (SISIOffScreenLaunchFeature) sISIOffScreenLaunchFeatureProvider.get());
      FarFieldDenseListNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(di, (ReferenceItemExecutorHelper) DaggerDependencies.this.referenceItemExecutorHelperProvider.get());
      FarFieldDenseListNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(di, (SISIOffScreenLaunchFeature) DaggerDependencies.this.sISIOffScreenLaunchFeatureProvider.get());
      FarFieldDenseListNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(di, (PvChannelDeeplinkFeature) DaggerDependencies.this.pvChannelDeeplinkFeatureProvider.get());
      // Returns the same instance it was given, with its members now set. inject() ignores the
      // return value.
      return di;
    }

    @Override
    public void inject(FarFieldDenseListNodePresenterDI di) {
      injectFarFieldDenseListNodePresenterDI(di);
    }
  }

  private final class FarFieldDenseListNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector.FarFieldDenseListNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector.FarFieldDenseListNodePresenterDISubcomponent create(
        FarFieldDenseListNodePresenterDI di) {
      // Rejects a null presenter at subcomponent creation with NullPointerException, so a null
      // never reaches inject().
      Preconditions.checkNotNull(di);
      // A new FarFieldDenseListNodePresenterModule is created per subcomponent, so no module state
      // is shared between presenters.
      return new FarFieldDenseListNodePresenterDISubcomponentImpl(new FarFieldDenseListNodePresenterModule(), di);
    }
  }

  private final class MBMiniDetailsNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeMBMiniDetailsNodePresenterDIInjector.MBMiniDetailsNodePresenterDISubcomponent {
    private Provider provideLeakCanaryAppWatcherProvider;

    private MBMiniDetailsNodePresenterDISubcomponentImpl(MBMiniDetailsNodePresenterDI di) {
      // The provider must be assigned before inject() runs. Otherwise the get() call in the
      // member-injection method would hit a null field.
      initialize(di);
    }

    private void initialize(MBMiniDetailsNodePresenterDI di) {
      // SingleCheck caches the first watcher this provider returns, but only within this
      // subcomponent. Every factory call builds a new subcomponent, so each presenter gets its own
      // cached watcher, not one shared across the application. SingleCheck does not lock, so
      // racing threads may build more than one watcher before a single one is kept.
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
    }

    private MBMiniDetailsNodePresenterDI injectMBMiniDetailsNodePresenterDI(MBMiniDetailsNodePresenterDI di) {
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetAppWatcher(di, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetEventBus(di, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
      // Calls the module method directly on every injection with no provider in front. Whether
      // repeated injections see the same helper depends on what that method returns.
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetVideoRatingRestrictionHelper(di, FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(DaggerDependencies.this.fTVModule));
      // Taken from an outer component method, so it follows that method's scoping rather than a
      // cached field here.
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetMiniDetailsAnalyticsTracker(di, DaggerDependencies.this.getVideoItemMiniDetailsAnalyticsTracker());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetStyledTextProcessor(di, (StyledTextProcessor) DaggerDependencies.this.provideStyledTextProcessorProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetMetricsReporter(di, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetSynopsisExperienceExperimentFeature(di, (SynopsisExperienceExperimentFeature) DaggerDependencies.this.synopsisExperienceExperimentFeatureProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetImdbRatingFeature(di, (ImdbRatingFeature) DaggerDependencies.this.imdbRatingFeatureProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetImdbRatingGatingFeature(di, (ImdbRatingGatingFeature) DaggerDependencies.this.imdbRatingGatingFeatureProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetGenreMiniDpBadgingFeature(di, (GenreMiniDpBadgingFeature) DaggerDependencies.this.genreMiniDpBadgingFeatureProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetGenreBadgingGatingFeature(di, (GenreBadgingGatingFeature) DaggerDependencies.this.genreBadgingGatingFeatureProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetTvViewingOptionOptimizationFeature(di, (TvViewingOptionOptimizationFeature) DaggerDependencies.this.tvViewingOptionOptimizationFeatureProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetServiceController(di, (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetRemoteSettings(di, (RemoteSettings) remoteSettingsProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetTileUtils(di, (TileUtils) tileUtilsProvider.get());
      return di;
    }

    @Override
    public void inject(MBMiniDetailsNodePresenterDI di) {
      injectMBMiniDetailsNodePresenterDI(di);
    }
  }

  /**
   * Factory for the mini-details subcomponent. Each create() yields an independent subcomponent
   * with its own cached watcher provider.
   */
  private final class MBMiniDetailsNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeMBMiniDetailsNodePresenterDIInjector.MBMiniDetailsNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeMBMiniDetailsNodePresenterDIInjector.MBMiniDetailsNodePresenterDISubcomponent create(
        MBMiniDetailsNodePresenterDI di) {
      Preconditions.checkNotNull(di);
      return new MBMiniDetailsNodePresenterDISubcomponentImpl(di);
    }
  }

  private final class AppOverflowNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeAppOverflowNodePresenterDIInjector.AppOverflowNodePresenterDISubcomponent {
    /**
     * These providers are local to the app-overflow subcomponent. initialize() assigns them before
     * any of them is read.
     */
    private Provider appOverflowRowAdapterFactoryProvider;
    private Provider cdaItemLaunchExecutorSelectorProvider;
    private Provider contextMenuMetricsProvider;
    private Provider filledAdMBObjectExecutorProvider;
    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
    private Provider provideClearNotificationDebouncerFactoryProvider;
    private Provider provideContextMenuPresenterSelectorFactoryProvider;
    private Provider provideLeakCanaryAppWatcherProvider;
    private Provider providePlaybackManagerProvider;
    private Provider referenceItemShowAppDetailsExecutorProvider;
    private Provider resumedStateDebourcerFactoryProvider;
    private Provider showChannelGuideActionExecutorProvider;
    private Provider videoItemActionExecutorSelectorProvider;
    private Provider videoItemActionsProvider;

    /**
     * A non-null presenter is expected here. The matching factories check for null before
     * constructing, as at 156 and 199.
     */
    private AppOverflowNodePresenterDISubcomponentImpl(AppOverflowNodePresenterDI di) {
      initialize(di);
    }

    /**
     * Builds a new tracker on every call, wrapping whatever Analytics instance the outer provider
     * returns at that moment.
     */
    private NavBarAnalyticsTracker getNavBarAnalyticsTracker() {
      return new NavBarAnalyticsTracker((Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
    }

    /**
     * Order matters: each factory stores the Provider references it is given at create time. A
     * provider must be assigned before any later line passes it in, or that factory keeps a null.
     */
    private void initialize(final AppOverflowNodePresenterDI di) {
      // This watcher is cached per subcomponent. A second subcomponent gets its own instance
      // rather than one from the outer graph.
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
      this.cdaItemLaunchExecutorSelectorProvider = SingleCheck.provider(CdaItemLaunchExecutorSelector_Factory.create(provideNetworkMonitorInterfaceProvider, provideAlexaClientProvider, provideVideoRatingRestrictionHelperProvider, provideMetricsProvider, remoteSettingsProvider, provideApplicationProvider, appTransitionManagerProvider, provideComradePokeManagerProvider));
      this.providePlaybackManagerProvider = SingleCheck.provider(FTVModuleBase_ProvidePlaybackManagerFactory.create(provideAivConnectorManagerProvider, provideMediaBrowseCacheContextProvider));
      this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, remoteSettingsProvider));
      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider, provideSmartlistManagerProvider, provideUserAccountManagerProvider));
      this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(provideMetricsProvider));
      this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
      this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(provideNetworkMonitorInterfaceProvider);
      this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);
      this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(provideMetricsProvider);
      this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(DaggerDependencies.this.fTVModule, videoItemActionsProvider, contextMenuMetricsProvider, liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, provideContextMenuAnalyticsProvider, provideNetworkMonitorInterfaceProvider, providePlaybackManagerProvider, provideCdaProducerProvider, provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, provideVideoRatingRestrictionHelperProvider, jarvisTwoFeatureProvider, yacRowRepositoryProvider, remoteSettingsProvider));
      this.appOverflowRowAdapterFactoryProvider = SingleCheck.provider(AppOverflowRowAdapterFactory_Factory.create(provideImageLoaderProvider, provideMetricsProvider, remoteSettingsProvider));
      this.resumedStateDebourcerFactoryProvider = SingleCheck.provider(ResumedStateDebourcerFactory_Factory.create());
      this.provideClearNotificationDebouncerFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideClearNotificationDebouncerFactoryFactory.create());
    }

    @Override
    public void inject(AppOverflowNodePresenterDI di) {
      injectAppOverflowNodePresenterDI(di);
    }

    /**
     * Fields are filled one at a time from the providers. Cached providers hand back the same
     * object on every injection into this subcomponent. Outer-graph providers such as
     * msaInstructionHelperProvider and remoteSettingsProvider are resolved here, at inject time,
     * not when the subcomponent is built.
     */
    private AppOverflowNodePresenterDI injectAppOverflowNodePresenterDI(AppOverflowNodePresenterDI instance) {
      // The casts are needed because the Provider fields are raw and return Object.
      AppOverflowNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
      AppOverflowNodePresenterDI_MembersInjector.injectSetCdaItemLaunchExecutorSelector(instance, (CdaItemLaunchExecutorSelector) cdaItemLaunchExecutorSelectorProvider.get());
      AppOverflowNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) provideContextMenuPresenterSelectorFactoryProvider.get());
      AppOverflowNodePresenterDI_MembersInjector.injectSetAppOverflowRowAdapterFactory(instance, (AppOverflowRowAdapterFactory) appOverflowRowAdapterFactoryProvider.get());
      AppOverflowNodePresenterDI_MembersInjector.injectSetResumedStateDebouncerFactory(instance, (ResumedStateDebourcerFactory) resumedStateDebourcerFactoryProvider.get());
      AppOverflowNodePresenterDI_MembersInjector.injectSetMsaInstructionHelper(instance, (MsaInstructionHelper) msaInstructionHelperProvider.get());
      AppOverflowNodePresenterDI_MembersInjector.injectSetClearNotificationDebouncer(instance, (ClearNotificationDebouncer.Factory) provideClearNotificationDebouncerFactoryProvider.get());
      // A tracker is built on each call rather than cached.
      AppOverflowNodePresenterDI_MembersInjector.injectSetNavBarAnalyticsTracker(instance, getNavBarAnalyticsTracker());
      AppOverflowNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
      return instance;
    }
  }

  /**
   * Builds a new subcomponent on every call. This is what gives each injected presenter its own
   * set of cached objects.
   */
  private final class AppOverflowNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeAppOverflowNodePresenterDIInjector.AppOverflowNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeAppOverflowNodePresenterDIInjector.AppOverflowNodePresenterDISubcomponent create(AppOverflowNodePresenterDI di) {
      // A null presenter fails here with a NullPointerException before any provider is created.
      Preconditions.checkNotNull(di);
      return new AppOverflowNodePresenterDISubcomponentImpl(di);
    }
  }

  /**
   * Only the leak watcher is owned locally. The feature flags come straight from the outer graph's
   * providers.
   */
  private final class BlurPlateNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeBlurPlateNodePresenterDIInjector.BlurPlateNodePresenterDISubcomponent {
    private Provider provideLeakCanaryAppWatcherProvider;

    private BlurPlateNodePresenterDISubcomponentImpl(BlurPlateNodePresenterDI di) {

      initialize(di);

    }

    private void initialize(final BlurPlateNodePresenterDI di) {
      // Cached per subcomponent, the same as the watcher in the app overflow subcomponent. The two
      // subcomponents never share an instance.
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
    }

    @Override
    public void inject(BlurPlateNodePresenterDI di) {
      injectBlurPlateNodePresenterDI(di);
    }

    private BlurPlateNodePresenterDI injectBlurPlateNodePresenterDI(BlurPlateNodePresenterDI instance) {
      // Each feature is fetched through the outer provider on every injection. Whether that object
      // is shared depends on how the outer provider was set up.
      BlurPlateNodePresenterDI_MembersInjector.injectSetJarvisTwoFeature(instance, (JarvisTwoFeature) jarvisTwoFeatureProvider.get());
      BlurPlateNodePresenterDI_MembersInjector.injectSetFRComposeFeature(instance, (FRComposeFeature) fRComposeFeatureProvider.get());
      BlurPlateNodePresenterDI_MembersInjector.injectSetContextualFRFeature(instance, (ContextualFeaturedRotatorFeature) contextualFeaturedRotatorFeatureProvider.get());
      BlurPlateNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
      return instance;
    }
  }

  private final class BlurPlateNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeBlurPlateNodePresenterDIInjector.BlurPlateNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeBlurPlateNodePresenterDIInjector.BlurPlateNodePresenterDISubcomponent create(BlurPlateNodePresenterDI di) {
      // Rejects null the same way as the app overflow factory, before any state is built.
      Preconditions.checkNotNull(di);
      return new BlurPlateNodePresenterDISubcomponentImpl(di);
    }
  }

    /**
     * Supplies the dependencies of one NavigationNodePresenterDI. It mixes the outer class's
     * providers with providers scoped to this subcomponent.
     */
    private final class NavigationNodePresenterDISubcomponentImpl
            implements BuellerApplicationModule_ContributeNavigationNodePresenterDIInjector.NavigationNodePresenterDISubcomponent {
    private Provider provideLeakCanaryAppWatcherProvider;
    private Provider providePlaybackManagerProvider;
    private Provider videoItemActionExecutorSelectorProvider;
    private Provider videoItemActionsProvider;
    private Provider contextMenuMetricsProvider;
    private Provider showChannelGuideActionExecutorProvider;
    private Provider navigationItemPresenterSelectorFactoryProvider;
    private Provider provideContextMenuPresenterSelectorFactoryProvider;
    private Provider provideDebouncerFactoryProvider;
    private Provider provideClearNotificationDebouncerFactoryProvider;
    private Provider provideSystraceMarkerProvider;
    private Provider cdaItemLaunchExecutorSelectorProvider;
    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
    private Provider filledAdMBObjectExecutorProvider;
    private Provider referenceItemShowAppDetailsExecutorProvider;

        /**
         * The factory below builds a fresh subcomponent for every create call. So every
         * SingleCheck provider set up in initialize lives only as long as this one injection
         * target, and nothing memoized here is shared between two NavigationNodePresenterDI
         * instances.
         */
        private NavigationNodePresenterDISubcomponentImpl(NavigationNodePresenterDI instance) {
            initialize(instance);
        }

    /**
     * Builds a new tracker on every call. The analytics object is pulled from the outer graph's
     * provider each time.
     */
    private NavBarAnalyticsTracker getNavBarAnalyticsTracker() {
      return new NavBarAnalyticsTracker((Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
    }

    /**
     * Creates a fresh wrapper and then fills its members before returning it. Callers never
     * receive an instance whose fields are unset.
     */
    private SettingsGlobalWrapper getSettingsGlobalWrapper() {
      return injectSettingsGlobalWrapper(SettingsGlobalWrapper_Factory.newInstance());
    }

        private void initialize(NavigationNodePresenterDI di) {
            // SingleCheck memoizes the first value a provider returns. Under concurrent first
            // calls the factory may run more than once, but later calls return the stored value.
            provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
            navigationItemPresenterSelectorFactoryProvider = SingleCheck.provider(NavigationItemPresenterSelectorFactory_Factory.create(provideImageLoaderProvider, provideMetricsProvider, remoteSettingsProvider));
            cdaItemLaunchExecutorSelectorProvider = SingleCheck.provider(CdaItemLaunchExecutorSelector_Factory.create(provideNetworkMonitorInterfaceProvider, provideAlexaClientProvider, provideVideoRatingRestrictionHelperProvider, provideMetricsProvider, remoteSettingsProvider, provideApplicationProvider, appTransitionManagerProvider, provideComradePokeManagerProvider));
            provideClearNotificationDebouncerFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideClearNotificationDebouncerFactoryFactory.create());
            // This field shadows the outer providePlaybackManagerProvider. Each subcomponent
            // instance memoizes its own playback manager, so two injected presenters get separate
            // PlaybackManager objects, separate from any the outer class makes too.
            providePlaybackManagerProvider = SingleCheck.provider(FTVModuleBase_ProvidePlaybackManagerFactory.create(provideAivConnectorManagerProvider, provideMediaBrowseCacheContextProvider));
            // The executor-selector provider is assigned inside the argument list, so it is set
            // before the actions provider that wraps it, and the field and the actions provider
            // share the same memoized instance. It reads providePlaybackManagerProvider, which
            // must already hold this subcomponent's own provider from the line above.
            videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, remoteSettingsProvider)), provideSmartlistManagerProvider, provideUserAccountManagerProvider));
            contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(provideMetricsProvider));
            showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(provideNetworkMonitorInterfaceProvider);
            filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);
            referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(provideMetricsProvider);
            provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(fTVModule, videoItemActionsProvider, contextMenuMetricsProvider, liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, provideContextMenuAnalyticsProvider, provideNetworkMonitorInterfaceProvider, providePlaybackManagerProvider, provideCdaProducerProvider, provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, provideVideoRatingRestrictionHelperProvider, jarvisTwoFeatureProvider, yacRowRepositoryProvider, remoteSettingsProvider));
            provideSystraceMarkerProvider = SingleCheck.provider(FTVModuleBase_ProvideSystraceMarkerFactory.create(fTVModule, remoteSettingsProvider));
            provideDebouncerFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideDebouncerFactoryFactory.create(fTVModule));
        }

        /**
         * Every provider is resolved here, at injection time, not when the subcomponent is built.
         * The first inject pays for creating each memoized object. The setters run in this fixed
         * order, so a setter that reads another injected field only sees the ones set above it.
         */
        private NavigationNodePresenterDI injectNavigationNodePresenterDI(NavigationNodePresenterDI instance) {
            NavigationNodePresenterDI_MembersInjector.injectSetIsFirstBootChecker(instance, (IsFirstBootChecker) isFirstBootCheckerProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetContextualFeatureRotatorFeature(instance, (ContextualFeaturedRotatorFeature) contextualFeaturedRotatorFeatureProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetMetrics(instance, (IMetricsReporter) provideMetricsProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetCdaSerializer(instance, (CdaSerializationHelper) cdaSerializationHelperProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetNavigationItemPresenterSelectorFactory(instance, (NavigationItemPresenterSelectorFactory) navigationItemPresenterSelectorFactoryProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, (IEndpointConfig) provideEndpointConfigProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetNavMenuController(instance, (NavMenuController) provideNavMenuControllerProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetCdaItemLaunchExecutorSelector(instance, (CdaItemLaunchExecutorSelector) cdaItemLaunchExecutorSelectorProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) provideEventBusProvider.get());
            // Only this one line takes its value from a method call rather than a provider field.
            NavigationNodePresenterDI_MembersInjector.injectSetSettingsGlobalWrapper(instance, getSettingsGlobalWrapper());
            NavigationNodePresenterDI_MembersInjector.injectSetAlexaClient(instance, (AlexaClient) provideAlexaClientProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetNavigationNodeAdapter(instance, new NavigationNodeAdapter());
            NavigationNodePresenterDI_MembersInjector.injectSetNavBarResizeFeatureManager(instance, (NavBarResizeFeatureManager) navBarResizeFeatureManagerProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetMsaInstructionHelper(instance, (MsaInstructionHelper) msaInstructionHelperProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetClearNotificationDebouncer(instance, (ClearNotificationDebouncer.Factory) provideClearNotificationDebouncerFactoryProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) provideContextMenuPresenterSelectorFactoryProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetNavBarAnalyticsTracker(instance, getNavBarAnalyticsTracker());
            NavigationNodePresenterDI_MembersInjector.injectSetSystraceMarker(instance, (SystraceMarker) provideSystraceMarkerProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetPreloaderFactory(instance, (HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory) providePreloaderFactoryProvider.get());
            // The debouncer factory arrives as a raw Guava Function. The cast checks only the raw
            // type, so a mismatched input or output type shows up only where the function is
            // applied.
            NavigationNodePresenterDI_MembersInjector.injectSetDebouncerFactory(instance, (Function) provideDebouncerFactoryProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetLogWrapper(instance, (LogWrapper) provideLogWrapperProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetPerfEventFactory(instance, new PerfEventFactory());
            NavigationNodePresenterDI_MembersInjector.injectSetFRFocusFeatureManager(instance, (FRFocusFeatureManager) fRFocusFeatureManagerProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetSleepStateObservable(instance, (SleepIntentController.SleepStateObservable) provideSleepStateObservableProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetImageLoader(instance, (ImageLoader) provideImageLoaderProvider.get());
            NavigationNodePresenterDI_MembersInjector.injectSetSceneflowTagSelector(instance, (SceneflowTagSelector) sceneflowTagSelectorProvider.get());
            return instance;
        }

        private SettingsGlobalWrapper injectSettingsGlobalWrapper(SettingsGlobalWrapper instance) {
            // The application context is fetched from fTVModule on each call, with no provider or
            // memoization in between.
            SettingsGlobalWrapper_MembersInjector.injectMContext(instance, FTVModuleBase_ProvideApplicationContextFactory.provideApplicationContext(fTVModule));
            return instance;
        }

        @Override
        public void inject(NavigationNodePresenterDI arg) {
            injectNavigationNodePresenterDI(arg);
        }
    }

    private final class NavigationNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeNavigationNodePresenterDIInjector.NavigationNodePresenterDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeNavigationNodePresenterDIInjector.NavigationNodePresenterDISubcomponent create(NavigationNodePresenterDI navigationNodePresenterDI) {
            // A null target throws NullPointerException here, before any subcomponent or provider
            // is created.
            Preconditions.checkNotNull(navigationNodePresenterDI);
            return new NavigationNodePresenterDISubcomponentImpl(navigationNodePresenterDI);
        }
    }

    /**
     * Nothing is cached per instance. Each inject reads the outer Alexa client provider directly,
     * so any memoization comes from that outer provider.
     */
    private final class VideoActionDialogActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeVideoActionDialogActivityInjector.VideoActionDialogActivityDISubcomponent {
        /**
         * The activity instance is accepted only to satisfy the factory signature. It is never
         * stored or read.
         */
        private VideoActionDialogActivityDISubcomponentImpl(VideoActionDialogActivityDI instance) {
        }

        private VideoActionDialogActivityDI injectVideoActionDialogActivityDI(VideoActionDialogActivityDI instance) {
            VideoActionDialogActivityDI_MembersInjector.injectSetAlexaClient(instance, (AlexaClient) provideAlexaClientProvider.get());
            return instance;
        }

        @Override
        public void inject(VideoActionDialogActivityDI arg) {
            injectVideoActionDialogActivityDI(arg);
        }
    }

    private final class VideoActionDialogActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeVideoActionDialogActivityInjector.VideoActionDialogActivityDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeVideoActionDialogActivityInjector.VideoActionDialogActivityDISubcomponent create(VideoActionDialogActivityDI videoActionDialogActivityDI) {
            Preconditions.checkNotNull(videoActionDialogActivityDI);
            return new VideoActionDialogActivityDISubcomponentImpl(videoActionDialogActivityDI);
        }
    }

    /**
     * Supplies only the playback manager to a VideoItemPurchaseActivityDI. It keeps its own
     * memoized provider and does not reuse the outer one or a NavigationNodePresenterDI
     * subcomponent's one.
     */
    private final class VideoItemPurchaseActivityDISubcomponentImpl implements BuellerApplicationModule_ContributesVideoItemPurchaseActivityInjector.VideoItemPurchaseActivityDISubcomponent {
        private Provider providePlaybackManagerProvider;

        private VideoItemPurchaseActivityDISubcomponentImpl(VideoItemPurchaseActivityDI instance) {
            initialize(instance);
        }

        /**
         * This reads the outer AIV connector and media-browse cache providers, so those must be
         * assigned before the subcomponent is created.
         */
        private void initialize(VideoItemPurchaseActivityDI instance) {
            providePlaybackManagerProvider = SingleCheck.provider(FTVModuleBase_ProvidePlaybackManagerFactory.create(provideAivConnectorManagerProvider, provideMediaBrowseCacheContextProvider));
        }

        /**
         * The first call builds the PlaybackManager, and later calls on the same subcomponent
         * return that same object.
         */
        private VideoItemPurchaseActivityDI injectVideoItemPurchaseActivityDI(VideoItemPurchaseActivityDI instance) {
            VideoItemPurchaseActivityDI_MembersInjector.injectSetPlaybackManager(instance, (PlaybackManager) providePlaybackManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(VideoItemPurchaseActivityDI arg) {
            injectVideoItemPurchaseActivityDI(arg);
        }
    }

    /**
     * A new subcomponent is made per create call, so each purchase activity gets its own
     * PlaybackManager.
     */
    private final class VideoItemPurchaseActivityDISubcomponentFactory implements BuellerApplicationModule_ContributesVideoItemPurchaseActivityInjector.VideoItemPurchaseActivityDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributesVideoItemPurchaseActivityInjector.VideoItemPurchaseActivityDISubcomponent create(VideoItemPurchaseActivityDI videoItemPurchaseActivityDI) {
            Preconditions.checkNotNull(videoItemPurchaseActivityDI);
            return new VideoItemPurchaseActivityDISubcomponentImpl(videoItemPurchaseActivityDI);
        }
    }

    private final class List1DDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeList1DDeepLinkActivityInjector.List1DDeepLinkActivityDISubcomponent {

        private List1DDeepLinkActivityDISubcomponentImpl(List1DDeepLinkActivityDI instance) {
        }

        /**
         * The SceneBasedActivityDI member is set before this class's own member, so a setter here
         * may rely on the NonMemberUtil already being present.
         */
        private List1DDeepLinkActivityDI injectList1DDeepLinkActivityDI(List1DDeepLinkActivityDI list1DDeepLinkActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(list1DDeepLinkActivityDI, getNonMemberUtil());
            // Provider is a raw type here, so the cast is checked only at runtime; a binding of
            // the wrong type fails with ClassCastException during injection, not at build time.
            List1DDeepLinkActivityDI_MembersInjector.injectSetAlexaClient(list1DDeepLinkActivityDI, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
            return list1DDeepLinkActivityDI;
        }

        /**
         * Returns a new NonMemberUtil on every call, so each injected activity gets its own
         * instance. Only its three arguments come from the shared providers.
         */
        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        public void inject(List1DDeepLinkActivityDI list1DDeepLinkActivityDI) {
            injectList1DDeepLinkActivityDI(list1DDeepLinkActivityDI);
        }
    }

    private final class List1DDeepLinkActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeList1DDeepLinkActivityInjector.List1DDeepLinkActivityDISubcomponent.Factory {
        private List1DDeepLinkActivityDISubcomponentFactory() {
        }

        /**
         * A null activity is rejected with NullPointerException before any subcomponent exists.
         */
        public BuellerApplicationModule_ContributeList1DDeepLinkActivityInjector.List1DDeepLinkActivityDISubcomponent create(List1DDeepLinkActivityDI list1DDeepLinkActivityDI) {
            Preconditions.checkNotNull(list1DDeepLinkActivityDI);
            return new List1DDeepLinkActivityDISubcomponentImpl(list1DDeepLinkActivityDI);
        }
    }

    private final class FarFieldCdaDenseListActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldCdaDenseListActivityDIInjector.FarFieldCdaDenseListActivityDISubcomponent {
        private FarFieldCdaDenseListActivityDISubcomponentImpl(FarFieldCdaDenseListActivityDI farFieldCdaDenseListActivityDI) {
        }

        /**
         * Same ancestor-first order as the other activities. This activity also takes a metrics
         * reporter, which the other two do not.
         */
        private FarFieldCdaDenseListActivityDI injectFarFieldCdaDenseListActivityDI(FarFieldCdaDenseListActivityDI farFieldCdaDenseListActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(farFieldCdaDenseListActivityDI, getNonMemberUtil());
            FarFieldCdaDenseListActivityDI_MembersInjector.injectSetMetricsReporter(farFieldCdaDenseListActivityDI, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            FarFieldCdaDenseListActivityDI_MembersInjector.injectSetAlexaClient(farFieldCdaDenseListActivityDI, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
            return farFieldCdaDenseListActivityDI;
        }

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        public void inject(FarFieldCdaDenseListActivityDI farFieldCdaDenseListActivityDI) {
            injectFarFieldCdaDenseListActivityDI(farFieldCdaDenseListActivityDI);
        }
    }

    private final class FarFieldCdaDenseListActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeFarFieldCdaDenseListActivityDIInjector.FarFieldCdaDenseListActivityDISubcomponent.Factory {
        private FarFieldCdaDenseListActivityDISubcomponentFactory() {
        }

        /**
         * A null activity is rejected with NullPointerException before any subcomponent exists.
         */
        public BuellerApplicationModule_ContributeFarFieldCdaDenseListActivityDIInjector.FarFieldCdaDenseListActivityDISubcomponent create(FarFieldCdaDenseListActivityDI farFieldCdaDenseListActivityDI) {
            Preconditions.checkNotNull(farFieldCdaDenseListActivityDI);
            return new FarFieldCdaDenseListActivityDISubcomponentImpl(farFieldCdaDenseListActivityDI);
        }
    }

    private final class FarFieldDenseListActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldDenseListActivityDIInjector.FarFieldDenseListActivityDISubcomponent {
        private FarFieldDenseListActivityDISubcomponentImpl(FarFieldDenseListActivityDI farFieldDenseListActivityDI) {
        }

        private FarFieldDenseListActivityDI injectFarFieldDenseListActivityDI(FarFieldDenseListActivityDI farFieldDenseListActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(farFieldDenseListActivityDI, getNonMemberUtil());
            FarFieldDenseListActivityDI_MembersInjector.injectSetAlexaClient(farFieldDenseListActivityDI, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
            return farFieldDenseListActivityDI;
        }

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        public void inject(FarFieldDenseListActivityDI farFieldDenseListActivityDI) {
            injectFarFieldDenseListActivityDI(farFieldDenseListActivityDI);
        }
    }

    private final class FarFieldDenseListActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeFarFieldDenseListActivityDIInjector.FarFieldDenseListActivityDISubcomponent.Factory {
        private FarFieldDenseListActivityDISubcomponentFactory() {
        }

        /**
         * A null activity is rejected with NullPointerException before any subcomponent exists.
         */
        public BuellerApplicationModule_ContributeFarFieldDenseListActivityDIInjector.FarFieldDenseListActivityDISubcomponent create(FarFieldDenseListActivityDI farFieldDenseListActivityDI) {
            Preconditions.checkNotNull(farFieldDenseListActivityDI);
            return new FarFieldDenseListActivityDISubcomponentImpl(farFieldDenseListActivityDI);
        }
    }

    /**
     * Holds no state of its own; every binding is read from the enclosing component's providers,
     * so all scene nodes share the same provider graph.
     */
    private final class SceneNodeComponentImpl implements SceneNodeComponent {
        SceneNodeComponentImpl() {
        }

        /**
         * Also fills the DynamicCdaSceneNode member, because this node is a subtype of it.
         */
        private DynamicCDASubNavNode injectDynamicCDASubNavNode(DynamicCDASubNavNode dynamicCDASubNavNode) {
            DynamicCdaSceneNode_MembersInjector.injectSetDataControllerFactory(dynamicCDASubNavNode, (DataControllerFactory) DaggerDependencies.this.dataControllerFactoryProvider.get());
            DynamicCDASubNavNode_MembersInjector.injectSetmRemoteSettings(dynamicCDASubNavNode, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return dynamicCDASubNavNode;
        }

        private DynamicCdaSceneNode injectDynamicCdaSceneNode(DynamicCdaSceneNode dynamicCdaSceneNode) {
            DynamicCdaSceneNode_MembersInjector.injectSetDataControllerFactory(dynamicCdaSceneNode, (DataControllerFactory) DaggerDependencies.this.dataControllerFactoryProvider.get());
            return dynamicCdaSceneNode;
        }

        private FarfieldSearchResultsNode injectFarfieldSearchResultsNode(FarfieldSearchResultsNode farfieldSearchResultsNode) {
            FarfieldSearchResultsNode_MembersInjector.injectSetRemoteSettings(farfieldSearchResultsNode, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return farfieldSearchResultsNode;
        }

        /**
         * Members are set ancestor first: the DynamicCdaSceneNode field, then the
         * DynamicCDASubNavNode field, then this class's own. Any new member of either ancestor has
         * to be added here as well as in their own inject methods.
         */
        private FilterableCdaNavNode injectFilterableCdaNavNode(FilterableCdaNavNode filterableCdaNavNode) {
            DynamicCdaSceneNode_MembersInjector.injectSetDataControllerFactory(filterableCdaNavNode, (DataControllerFactory) DaggerDependencies.this.dataControllerFactoryProvider.get());
            DynamicCDASubNavNode_MembersInjector.injectSetmRemoteSettings(filterableCdaNavNode, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            FilterableCdaNavNode_MembersInjector.injectSetRecentlyUsedAppsChannelFeature(filterableCdaNavNode, (RecentlyUsedAppsChannelFeature) DaggerDependencies.this.recentlyUsedAppsChannelFeatureProvider.get());
            return filterableCdaNavNode;
        }

        private MultiChannelScreenTwoDNode injectMultiChannelScreenTwoDNode(MultiChannelScreenTwoDNode multiChannelScreenTwoDNode) {
            MultiChannelScreenTwoDNode_MembersInjector.injectSetmRemoteSettings(multiChannelScreenTwoDNode, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return multiChannelScreenTwoDNode;
        }

        private NavMenuScreenSceneNode injectNavMenuScreenSceneNode(NavMenuScreenSceneNode navMenuScreenSceneNode) {
            NavMenuScreenSceneNode_MembersInjector.injectSetmRemoteSettings(navMenuScreenSceneNode, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return navMenuScreenSceneNode;
        }

        private SearchResultsNode injectSearchResultsNode(SearchResultsNode searchResultsNode) {
            // The gating feature comes from a method on the enclosing component rather than a
            // provider field, so it is obtained again on each injection.
            SearchResultsNode_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(searchResultsNode, DaggerDependencies.this.getOnboardPagesToHintsViewGatingFeature());
            SearchResultsNode_MembersInjector.injectMOnboardNFUniversalSearchToHintsFeature(searchResultsNode, (OnboardNFUniversalSearchToHintsFeature) DaggerDependencies.this.onboardNFUniversalSearchToHintsFeatureProvider.get());
            SearchResultsNode_MembersInjector.injectMRemoteSettings(searchResultsNode, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return searchResultsNode;
        }

        private StaticCdaSubNavNode injectStaticCdaSubNavNode(StaticCdaSubNavNode staticCdaSubNavNode) {
            StaticCdaSubNavNode_MembersInjector.injectSetRemoteSettings(staticCdaSubNavNode, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return staticCdaSubNavNode;
        }

        /**
         * The inject overloads are chosen by the argument's static type at compile time. A
         * FilterableCdaNavNode passed through a DynamicCdaSceneNode reference gets only the data
         * controller factory, not the remote settings or the recently used apps feature.
         */
        public void inject(DynamicCdaSceneNode dynamicCdaSceneNode) {
            injectDynamicCdaSceneNode(dynamicCdaSceneNode);
        }

        public void inject(MultiChannelScreenTwoDNode multiChannelScreenTwoDNode) {
            injectMultiChannelScreenTwoDNode(multiChannelScreenTwoDNode);
        }

        public void inject(FilterableCdaNavNode filterableCdaNavNode) {
            injectFilterableCdaNavNode(filterableCdaNavNode);
        }

        public void inject(SearchResultsNode searchResultsNode) {
            injectSearchResultsNode(searchResultsNode);
        }

        public void inject(StaticCdaSubNavNode staticCdaSubNavNode) {
            injectStaticCdaSubNavNode(staticCdaSubNavNode);
        }

        public void inject(NavMenuScreenSceneNode navMenuScreenSceneNode) {
            injectNavMenuScreenSceneNode(navMenuScreenSceneNode);
        }

        public void inject(DynamicCDASubNavNode dynamicCDASubNavNode) {
            injectDynamicCDASubNavNode(dynamicCDASubNavNode);
        }

        public void inject(VideoItemDetailsNode videoItemDetailsNode) {
            // VideoItemDetailsNode has no injected members.
        }

        public void inject(FarfieldSearchResultsNode farfieldSearchResultsNode) {
            injectFarfieldSearchResultsNode(farfieldSearchResultsNode);
        }
    }

    private final class SceneNodeComponentBuilder implements SceneNodeComponent.Builder {
        private SceneNodeComponentBuilder() {
        }

        /**
         * Each call returns a new component. Because the component holds no state, the instances
         * behave the same.
         */
        public SceneNodeComponent build() {
            return new SceneNodeComponentImpl();
        }
    }

    /**
     * Collects the modules for one component. Setters reject null with NullPointerException, so
     * "unset" always means the field was never assigned.
     */
    public static final class Builder {
        private AnalyticsModule analyticsModule;
        private AuthModule authModule;
        private ConnectivityModule connectivityModule;
        private EndpointModule endpointModule;
        private FTVModule fTVModule;
        private KenobiZeroModule kenobiZeroModule;
        private MediaBrowsePublicModule mediaBrowsePublicModule;
        private MemoryModule memoryModule;
        private MetricsModule metricsModule;
        private ProfilesModule profilesModule;
        private SharedMetricsModule sharedMetricsModule;
        private StyledTextProcessorModule styledTextProcessorModule;
        private ViewingOptionsScreenAnalyticsTrackerModule viewingOptionsScreenAnalyticsTrackerModule;

        /**
         * Private, so instances are only created from inside this class.
         */
        private Builder() {
        }

        /**
         * Analytics has no default; build() fails if this is never called.
         */
        public Builder analyticsModule(AnalyticsModule analyticsModule) {
            this.analyticsModule = (AnalyticsModule) Preconditions.checkNotNull(analyticsModule);
            return this;
        }

        /**
         * Auth has no default; build() fails if this is never called.
         */
        public Builder authModule(AuthModule authModule) {
            this.authModule = (AuthModule) Preconditions.checkNotNull(authModule);
            return this;
        }

        /**
         * Required modules are checked in this exact order, with defaults filled in between. When
         * several are missing, only the first missing one in this sequence is reported; the
         * IllegalStateException names its class, so reordering these checks changes which module
         * the error names.
         */
        public Dependencies build() {
            Preconditions.checkBuilderRequirement(this.analyticsModule, AnalyticsModule.class);
            Preconditions.checkBuilderRequirement(this.endpointModule, EndpointModule.class);
            Preconditions.checkBuilderRequirement(this.fTVModule, FTVModule.class);
            Preconditions.checkBuilderRequirement(this.mediaBrowsePublicModule, MediaBrowsePublicModule.class);
            // Modules with a no-argument default are created here when the caller set none. A
            // module passed through a setter always wins over the default.
            if (this.metricsModule == null) {
                this.metricsModule = new MetricsModule();
            }
            if (this.sharedMetricsModule == null) {
                this.sharedMetricsModule = new SharedMetricsModule();
            }
            if (this.viewingOptionsScreenAnalyticsTrackerModule == null) {
                this.viewingOptionsScreenAnalyticsTrackerModule = new ViewingOptionsScreenAnalyticsTrackerModule();
            }
            // Connectivity, memory and auth have no default and must be set before build(), just
            // like analytics, endpoint, fTV and media browse.
            Preconditions.checkBuilderRequirement(this.connectivityModule, ConnectivityModule.class);
            Preconditions.checkBuilderRequirement(this.memoryModule, MemoryModule.class);
            if (this.profilesModule == null) {
                this.profilesModule = new ProfilesModule();
            }
            Preconditions.checkBuilderRequirement(this.authModule, AuthModule.class);
            if (this.kenobiZeroModule == null) {
                this.kenobiZeroModule = new KenobiZeroModule();
            }
            if (this.styledTextProcessorModule == null) {
                this.styledTextProcessorModule = new StyledTextProcessorModule();
            }
            // The argument order must match the component constructor's parameter order. Several
            // parameters share no type, but a swap between two of the same type would go
            // unnoticed.
            return new DaggerDependencies(this.analyticsModule, this.endpointModule, this.fTVModule, this.mediaBrowsePublicModule, this.metricsModule, this.sharedMetricsModule, this.viewingOptionsScreenAnalyticsTrackerModule, this.connectivityModule, this.memoryModule, this.profilesModule, this.authModule, this.kenobiZeroModule, this.styledTextProcessorModule);
        }

        /**
         * Connectivity has no default; build() fails if this is never called.
         */
        public Builder connectivityModule(ConnectivityModule connectivityModule) {
            this.connectivityModule = (ConnectivityModule) Preconditions.checkNotNull(connectivityModule);
            return this;
        }

        /**
         * Endpoint has no default; build() fails if this is never called.
         */
        public Builder endpointModule(EndpointModule endpointModule) {
            this.endpointModule = (EndpointModule) Preconditions.checkNotNull(endpointModule);
            return this;
        }

        /**
         * fTV has no default; build() fails if this is never called.
         */
        public Builder fTVModule(FTVModule fTVModule) {
            this.fTVModule = (FTVModule) Preconditions.checkNotNull(fTVModule);
            return this;
        }

        /**
         * Media browse has no default; build() fails if this is never called.
         */
        public Builder mediaBrowsePublicModule(MediaBrowsePublicModule mediaBrowsePublicModule) {
            this.mediaBrowsePublicModule = (MediaBrowsePublicModule) Preconditions.checkNotNull(mediaBrowsePublicModule);
            return this;
        }

        /**
         * Memory has no default; build() fails if this is never called.
         */
        public Builder memoryModule(MemoryModule memoryModule) {
            this.memoryModule = (MemoryModule) Preconditions.checkNotNull(memoryModule);
            return this;
        }

        /**
         * Optional: when this is never called, build() creates a MetricsModule.
         */
        public Builder metricsModule(MetricsModule metricsModule) {
            this.metricsModule = (MetricsModule) Preconditions.checkNotNull(metricsModule);
            return this;
        }

        /**
         * Optional: when this is never called, build() creates a ProfilesModule.
         */
        public Builder profilesModule(ProfilesModule profilesModule) {
            this.profilesModule = (ProfilesModule) Preconditions.checkNotNull(profilesModule);
            return this;
        }
    }

    private GTIToMBobjectFetchController getGTIToMBobjectFetchController() {
        return (GTIToMBobjectFetchController) provideGTIToMBobjectFetchControllerProvider.get();
    }
}
