/*
 * Fills in the dependencies of a NavMenuScreenNodePresenterDI object after it has been built,
 * following the Dagger MembersInjector contract. The 58 Provider references come in through create
 * or the constructor and are kept in final fields. They are read only when injectMembers runs.
 * injectMembers pulls one value from each provider and hands it to the target in a fixed order:
 * first through the static helpers of GridNodePresenterDI_MembersInjector, then
 * FarFieldGridNodePresenterDI_MembersInjector, then MbTwoDNodePresenterDI_MembersInjector, and
 * last through the 17 static inject methods declared here. Those 17 either write a field directly
 * or call a setter on the instance.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider;
import com.amazon.tv.launcher.grid.domain.HomeUnavailableSharedPreferencesRepositoryJ2;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.data.HomeUnavailableSharedPreferencesRepository;
import com.amazon.tv.launcher.ui.data.SearchResultsScreenUIStateBuilder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.DynamicallyUpdateContinueWatchingRowFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaHintFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsPhaseOneFeature;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeTwoServersFeature;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.launcher.weblab.NonVisibleTTKEnabledRowsAdRedrawFeature;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Named;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state besides the providers, so one injector can be applied to any number of presenter
 * instances. Each injectMembers call draws values again through get(). Whether those values are
 * new objects or shared ones depends on the scope of each binding, not on this class.
 */
public final class NavMenuScreenNodePresenterDI_MembersInjector implements MembersInjector<NavMenuScreenNodePresenterDI> {
  /**
   * Supplies the value for GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature. Like
   * every provider field below, it is assigned once in the constructor and read only inside
   * injectMembers.
   */
  private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;

  /**
   * One of two providers of ISimClientDataExtractorSelector. This one feeds the
   * GridNodePresenterDI helper, while simClientDataExtractorSelectorProvider feeds the
   * FarFieldGridNodePresenterDI helper, and each is asked for its value separately.
   */
  private final Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider;

  private final Provider<FRAnimationConfigProvider> frAnimationConfigProvider;

  /**
   * Unlike the other providers, this one is never called with get() during injection.
   * injectMembers wraps it in DoubleCheck.lazy, so the MenuButtonRemapFeatureCheck is produced
   * only when the presenter first asks the Lazy for it.
   */
  private final Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider;

  private final Provider<ResourceLoader> resourceLoaderProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

  private final Provider<IEndpointConfig> endpointConfigProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Provides the context menu presenter selector factory. It differs from factoryProvider2 only by
   * type: that one supplies a ChannelPresenterSelectorFactory to a different setter.
   */
  private final Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;

  private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;

  /**
   * Provides the Wcap2RefreshFeature. featureProvider2 has the same bare name but supplies
   * NonVisibleTTKEnabledRowsAdRedrawFeature, so the two are told apart only by their types and
   * positions.
   */
  private final Provider<Wcap2RefreshFeature> featureProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider;

  private final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider;

  private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;

  private final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider;

  private final Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider;

  private final Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider;

  /**
   * Second ISimClientDataExtractorSelector provider, routed to
   * FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector rather
   * than to the GridNodePresenterDI helper.
   */
  private final Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider;

  private final Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider;

  private final Provider<LauncherViewFactory> launcherViewFactoryProvider;

  private final Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider;

  /**
   * One of two IMetricsReporter providers. This one goes to the FarFieldGridNodePresenterDI
   * helper, while metricsProvider goes to setMetrics on the presenter itself.
   */
  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider;

  /**
   * Of the two home-unavailable repository providers, this one has type
   * HomeUnavailableSharedPreferencesRepository.
   * homeUnavailableSharedPreferencesRepositoryJ2Provider supplies the J2 type to its own setter.
   */
  private final Provider<HomeUnavailableSharedPreferencesRepository> homeUnavailableSharedPreferencesRepositoryProvider;

  private final Provider<MBItemLaunchExecutorSelector> mbItemLaunchExecutorSelectorProvider;

  private final Provider<PlaybackManager> playbackManagerProvider;

  private final Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider;

  private final Provider<ServiceController> serviceControllerProvider;

  /**
   * Supplies the ChannelPresenterSelectorFactory for the MbTwoDNodePresenterDI helper. Its type,
   * not its name, separates it from factoryProvider.
   */
  private final Provider<ChannelPresenterSelectorFactory> factoryProvider2;

  private final Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider;

  /**
   * Supplies NonVisibleTTKEnabledRowsAdRedrawFeature to the MbTwoDNodePresenterDI helper, not to
   * the Wcap2 refresh setter that featureProvider feeds.
   */
  private final Provider<NonVisibleTTKEnabledRowsAdRedrawFeature> featureProvider2;

  private final Provider<SceneflowTagSelector> sceneflowTagSelectorProvider;

  private final Provider<HomeNotAvailableCodeTwoServersFeature> homeNotAvailableCodeTwoServersFeatureProvider;

  private final Provider<HomeUnavailableSharedPreferencesRepositoryJ2> homeUnavailableSharedPreferencesRepositoryJ2Provider;

  /**
   * Feeds the only member in this class that is written straight into a field, through
   * injectMRemoteVoiceIconHelper, instead of through a setter.
   */
  private final Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider;

  private final Provider<RowHeaderPresenter> rowHeaderPresenterProvider;

  /**
   * Typed only as the general IDataSource interface. The binding wired to this parameter therefore
   * decides which data source setLiveProgramStationDataSource receives.
   */
  private final Provider<IDataSource> liveProgramStationDataSourceProvider;

  private final Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider;

  private final Provider<AdultContentManager> adultContentManagerProvider;

  /**
   * Second IMetricsReporter provider. It is drawn separately from metricsReporterProvider at
   * injection time, so the two members may or may not end up holding the same reporter.
   */
  private final Provider<IMetricsReporter> metricsProvider;

  private final Provider<HarmfulAppChecker> harmfulAppCheckerProvider;

  private final Provider<PerfEventFactory> perfEventFactoryProvider;

  private final Provider<DebouncerFactory> debouncerFactoryProvider;

  private final Provider<FindTabAlexaHintFeature> findTabAlexaHintFeatureProvider;

  private final Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider;

  private final Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider;

  private final Provider<FindTabAlexaRotatingPromptsPhaseOneFeature> findTabAlexaRotatingPromptsPhaseOneFeatureProvider;

  private final Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider;

  private final Provider<SearchResultsScreenUIStateBuilder> searchResultsScreenUIStateBuilderProvider;

  private final Provider<DynamicallyUpdateContinueWatchingRowFeature> dynamicallyUpdateContinueWatchingRowFeatureProvider;

  /**
   * Last provider in each of the three lists: last constructor parameter, last create argument and
   * last value injected.
   */
  private final Provider<TileUtils> tileUtilsProvider;

  /**
   * Stores each provider without calling it, so building the injector does no dependency work and
   * cannot fail on a dependency that is not yet available. Values are only produced in
   * injectMembers. Parameters are matched purely by position. Several share a type (two
   * ISimClientDataExtractorSelector and two IMetricsReporter providers), so swapping such a pair
   * would still compile but send values to the wrong setters.
   */
  public NavMenuScreenNodePresenterDI_MembersInjector(
      Provider<ContextualHintsFeature> mContextualHintsFeatureProvider,
      Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider,
      Provider<FRAnimationConfigProvider> frAnimationConfigProvider,
      Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider,
      Provider<ResourceLoader> resourceLoaderProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<IEndpointConfig> endpointConfigProvider, Provider<Analytics> analyticsProvider,
      Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
      Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider,
      Provider<Wcap2RefreshFeature> featureProvider, Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider,
      Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
      Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
      Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
      Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider,
      Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider,
      Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider,
      Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider,
      Provider<LauncherViewFactory> launcherViewFactoryProvider,
      Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider,
      Provider<HomeUnavailableSharedPreferencesRepository> homeUnavailableSharedPreferencesRepositoryProvider,
      Provider<MBItemLaunchExecutorSelector> mbItemLaunchExecutorSelectorProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<ChannelPresenterSelectorFactory> factoryProvider2,
      Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider,
      Provider<NonVisibleTTKEnabledRowsAdRedrawFeature> featureProvider2,
      Provider<SceneflowTagSelector> sceneflowTagSelectorProvider,
      Provider<HomeNotAvailableCodeTwoServersFeature> homeNotAvailableCodeTwoServersFeatureProvider,
      Provider<HomeUnavailableSharedPreferencesRepositoryJ2> homeUnavailableSharedPreferencesRepositoryJ2Provider,
      Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider,
      Provider<RowHeaderPresenter> rowHeaderPresenterProvider,
      Provider<IDataSource> liveProgramStationDataSourceProvider,
      Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider,
      Provider<AdultContentManager> adultContentManagerProvider,
      Provider<IMetricsReporter> metricsProvider,
      Provider<HarmfulAppChecker> harmfulAppCheckerProvider,
      Provider<PerfEventFactory> perfEventFactoryProvider,
      Provider<DebouncerFactory> debouncerFactoryProvider,
      Provider<FindTabAlexaHintFeature> findTabAlexaHintFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsPhaseOneFeature> findTabAlexaRotatingPromptsPhaseOneFeatureProvider,
      Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider,
      Provider<SearchResultsScreenUIStateBuilder> searchResultsScreenUIStateBuilderProvider,
      Provider<DynamicallyUpdateContinueWatchingRowFeature> dynamicallyUpdateContinueWatchingRowFeatureProvider,
      Provider<TileUtils> tileUtilsProvider) {
    // No argument is checked for null here. A null provider only shows up later, when
    // injectMembers calls get() on it and the call throws NullPointerException.
    this.mContextualHintsFeatureProvider = mContextualHintsFeatureProvider;
    this.iSimClientDataExtractorSelectorProvider = iSimClientDataExtractorSelectorProvider;
    this.frAnimationConfigProvider = frAnimationConfigProvider;
    this.menuButtonRemapFeatureCheckProvider = menuButtonRemapFeatureCheckProvider;
    this.resourceLoaderProvider = resourceLoaderProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    this.appWatcherProvider = appWatcherProvider;
    this.endpointConfigProvider = endpointConfigProvider;
    this.analyticsProvider = analyticsProvider;
    this.factoryProvider = factoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.sisiFarFieldFeatureUtilProvider = sisiFarFieldFeatureUtilProvider;
    this.sisiNearFieldFeatureUtilProvider = sisiNearFieldFeatureUtilProvider;
    this.featureProvider = featureProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.usedTriggerImpressionTrackerProvider = usedTriggerImpressionTrackerProvider;
    this.pvdeDetailsPageDeeplinkExperimentProvider = pvdeDetailsPageDeeplinkExperimentProvider;
    this.pvdeContinueWatchingExperimentProvider = pvdeContinueWatchingExperimentProvider;
    this.pvdeAmazonOriginalsCWExperimentProvider = pvdeAmazonOriginalsCWExperimentProvider;
    this.expandUiStatePublishingFeatureProvider = expandUiStatePublishingFeatureProvider;
    this.farFieldNavScreenHelperProvider = farFieldNavScreenHelperProvider;
    this.simClientDataExtractorSelectorProvider = simClientDataExtractorSelectorProvider;
    this.sisiOffScreenLaunchFeatureProvider = sisiOffScreenLaunchFeatureProvider;
    this.launcherViewFactoryProvider = launcherViewFactoryProvider;
    this.voiceBrowseAnalyticsTrackerProvider = voiceBrowseAnalyticsTrackerProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.offlinePageAnalyticsTrackerProvider = offlinePageAnalyticsTrackerProvider;
    this.homeUnavailableSharedPreferencesRepositoryProvider = homeUnavailableSharedPreferencesRepositoryProvider;
    this.mbItemLaunchExecutorSelectorProvider = mbItemLaunchExecutorSelectorProvider;
    this.playbackManagerProvider = playbackManagerProvider;
    this.referenceItemExecutorHelperProvider = referenceItemExecutorHelperProvider;
    this.serviceControllerProvider = serviceControllerProvider;
    // Kept as a separate field from factoryProvider because the two hold providers of different
    // factory types.
    this.factoryProvider2 = factoryProvider2;
    this.pvChannelDeeplinkFeatureProvider = pvChannelDeeplinkFeatureProvider;
    this.featureProvider2 = featureProvider2;
    this.sceneflowTagSelectorProvider = sceneflowTagSelectorProvider;
    this.homeNotAvailableCodeTwoServersFeatureProvider = homeNotAvailableCodeTwoServersFeatureProvider;
    this.homeUnavailableSharedPreferencesRepositoryJ2Provider = homeUnavailableSharedPreferencesRepositoryJ2Provider;
    this.mRemoteVoiceIconHelperProvider = mRemoteVoiceIconHelperProvider;
    this.rowHeaderPresenterProvider = rowHeaderPresenterProvider;
    this.liveProgramStationDataSourceProvider = liveProgramStationDataSourceProvider;
    this.liveCardItemLoadListenerFactoryProvider = liveCardItemLoadListenerFactoryProvider;
    this.adultContentManagerProvider = adultContentManagerProvider;
    this.metricsProvider = metricsProvider;
    this.harmfulAppCheckerProvider = harmfulAppCheckerProvider;
    this.perfEventFactoryProvider = perfEventFactoryProvider;
    this.debouncerFactoryProvider = debouncerFactoryProvider;
    this.findTabAlexaHintFeatureProvider = findTabAlexaHintFeatureProvider;
    this.findTabAlexaRotatingPromptsFeatureProvider = findTabAlexaRotatingPromptsFeatureProvider;
    this.findTabAlexaRotatingPromptsParentFeatureProvider = findTabAlexaRotatingPromptsParentFeatureProvider;
    this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider = findTabAlexaRotatingPromptsPhaseOneFeatureProvider;
    this.frFocusFeatureManagerProvider = frFocusFeatureManagerProvider;
    this.searchResultsScreenUIStateBuilderProvider = searchResultsScreenUIStateBuilderProvider;
    this.dynamicallyUpdateContinueWatchingRowFeatureProvider = dynamicallyUpdateContinueWatchingRowFeatureProvider;
    this.tileUtilsProvider = tileUtilsProvider;
  }

  /**
   * Static factory that passes the same 58 providers to the constructor in the same order. It
   * returns the result typed as the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<NavMenuScreenNodePresenterDI> create(
      Provider<ContextualHintsFeature> mContextualHintsFeatureProvider,
      Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider,
      Provider<FRAnimationConfigProvider> frAnimationConfigProvider,
      Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider,
      Provider<ResourceLoader> resourceLoaderProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<IEndpointConfig> endpointConfigProvider, Provider<Analytics> analyticsProvider,
      Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
      Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider,
      Provider<Wcap2RefreshFeature> featureProvider, Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider,
      Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
      Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
      Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
      Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider,
      Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider,
      Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider,
      Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider,
      Provider<LauncherViewFactory> launcherViewFactoryProvider,
      Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider,
      Provider<HomeUnavailableSharedPreferencesRepository> homeUnavailableSharedPreferencesRepositoryProvider,
      Provider<MBItemLaunchExecutorSelector> mbItemLaunchExecutorSelectorProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<ChannelPresenterSelectorFactory> factoryProvider2,
      Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider,
      Provider<NonVisibleTTKEnabledRowsAdRedrawFeature> featureProvider2,
      Provider<SceneflowTagSelector> sceneflowTagSelectorProvider,
      Provider<HomeNotAvailableCodeTwoServersFeature> homeNotAvailableCodeTwoServersFeatureProvider,
      Provider<HomeUnavailableSharedPreferencesRepositoryJ2> homeUnavailableSharedPreferencesRepositoryJ2Provider,
      Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider,
      Provider<RowHeaderPresenter> rowHeaderPresenterProvider,
      Provider<IDataSource> liveProgramStationDataSourceProvider,
      Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider,
      Provider<AdultContentManager> adultContentManagerProvider,
      Provider<IMetricsReporter> metricsProvider,
      Provider<HarmfulAppChecker> harmfulAppCheckerProvider,
      Provider<PerfEventFactory> perfEventFactoryProvider,
      Provider<DebouncerFactory> debouncerFactoryProvider,
      Provider<FindTabAlexaHintFeature> findTabAlexaHintFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsPhaseOneFeature> findTabAlexaRotatingPromptsPhaseOneFeatureProvider,
      Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider,
      Provider<SearchResultsScreenUIStateBuilder> searchResultsScreenUIStateBuilderProvider,
      Provider<DynamicallyUpdateContinueWatchingRowFeature> dynamicallyUpdateContinueWatchingRowFeatureProvider,
      Provider<TileUtils> tileUtilsProvider) {
    // Arguments are forwarded by position. An exchange that keeps the types lined up, such as
    // metricsReporterProvider with metricsProvider, would not be caught by the compiler.
    return new NavMenuScreenNodePresenterDI_MembersInjector(mContextualHintsFeatureProvider, iSimClientDataExtractorSelectorProvider, frAnimationConfigProvider, menuButtonRemapFeatureCheckProvider, resourceLoaderProvider, powerManagerProvider, notificationManagerProvider, accessibilityManagerProvider, appWatcherProvider, endpointConfigProvider, analyticsProvider, factoryProvider, eventBusProvider, sisiFarFieldFeatureUtilProvider, sisiNearFieldFeatureUtilProvider, featureProvider, remoteSettingsProvider, imageLoaderProvider, usedTriggerImpressionTrackerProvider, pvdeDetailsPageDeeplinkExperimentProvider, pvdeContinueWatchingExperimentProvider, pvdeAmazonOriginalsCWExperimentProvider, expandUiStatePublishingFeatureProvider, farFieldNavScreenHelperProvider, simClientDataExtractorSelectorProvider, sisiOffScreenLaunchFeatureProvider, launcherViewFactoryProvider, voiceBrowseAnalyticsTrackerProvider, metricsReporterProvider, offlinePageAnalyticsTrackerProvider, homeUnavailableSharedPreferencesRepositoryProvider, mbItemLaunchExecutorSelectorProvider, playbackManagerProvider, referenceItemExecutorHelperProvider, serviceControllerProvider, factoryProvider2, pvChannelDeeplinkFeatureProvider, featureProvider2, sceneflowTagSelectorProvider, homeNotAvailableCodeTwoServersFeatureProvider, homeUnavailableSharedPreferencesRepositoryJ2Provider, mRemoteVoiceIconHelperProvider, rowHeaderPresenterProvider, liveProgramStationDataSourceProvider, liveCardItemLoadListenerFactoryProvider, adultContentManagerProvider, metricsProvider, harmfulAppCheckerProvider, perfEventFactoryProvider, debouncerFactoryProvider, findTabAlexaHintFeatureProvider, findTabAlexaRotatingPromptsFeatureProvider, findTabAlexaRotatingPromptsParentFeatureProvider, findTabAlexaRotatingPromptsPhaseOneFeatureProvider, frFocusFeatureManagerProvider, searchResultsScreenUIStateBuilderProvider, dynamicallyUpdateContinueWatchingRowFeatureProvider, tileUtilsProvider);
  }

  /**
   * Assigns all 58 dependencies to the given instance, with one provider call per member, in four
   * groups run in a fixed order. The calls run one after another on the caller's thread. If any
   * get() throws, the members after it stay unset and the instance is left partly injected.
   * Calling this twice on the same instance overwrites every member with values drawn again from
   * the providers.
   */
  @Override
  public void injectMembers(NavMenuScreenNodePresenterDI instance) {
    // First group, 23 members, goes through the static helpers of
    // GridNodePresenterDI_MembersInjector. Those helpers accept a NavMenuScreenNodePresenterDI as
    // their target, so the assignment logic for these members lives in that class and is reused
    // here.
    GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, mContextualHintsFeatureProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance, iSimClientDataExtractorSelectorProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance, frAnimationConfigProvider.get());
    // The only lazily supplied member. DoubleCheck.lazy returns a Lazy that calls the provider on
    // its first get() and caches the result with double-checked locking. Later calls return that
    // same object, so the feature check is neither built nor looked up during injection.
    GridNodePresenterDI_MembersInjector.injectSetMenuButtonRemapFeatureCheck(instance, DoubleCheck.lazy(menuButtonRemapFeatureCheckProvider));
    GridNodePresenterDI_MembersInjector.injectSetResourceLoader(instance, resourceLoaderProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPowerManager(instance, powerManagerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetNotificationManager(instance, notificationManagerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(instance, accessibilityManagerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, appWatcherProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, endpointConfigProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetAnalytics(instance, analyticsProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, factoryProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, sisiFarFieldFeatureUtilProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, sisiNearFieldFeatureUtilProvider.get());
    // featureProvider, not featureProvider2, is the one carrying the Wcap2RefreshFeature type this
    // helper takes.
    GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, featureProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetImageLoader(instance, imageLoaderProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(instance, usedTriggerImpressionTrackerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(instance, pvdeDetailsPageDeeplinkExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(instance, pvdeContinueWatchingExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, pvdeAmazonOriginalsCWExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(instance, expandUiStatePublishingFeatureProvider.get());
    // Second group, six members, goes through FarFieldGridNodePresenterDI_MembersInjector. It runs
    // after the GridNodePresenterDI group, so those 23 members are already in place when these
    // helpers run.
    FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(instance, farFieldNavScreenHelperProvider.get());
    // Uses the second ISimClientDataExtractorSelector provider. Whether it yields the same object
    // as the one injected in the first group depends on how each binding is scoped.
    FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, simClientDataExtractorSelectorProvider.get());
    FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(instance, sisiOffScreenLaunchFeatureProvider.get());
    FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(instance, launcherViewFactoryProvider.get());
    FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(instance, voiceBrowseAnalyticsTrackerProvider.get());
    // metricsReporterProvider is drawn here; the IMetricsReporter that setMetrics receives comes
    // from metricsProvider further down.
    FarFieldGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, metricsReporterProvider.get());
    // Third group, twelve members, goes through MbTwoDNodePresenterDI_MembersInjector. It runs
    // after the first two groups and before any member declared in this class.
    MbTwoDNodePresenterDI_MembersInjector.injectSetOfflinePageAnalyticsTracker(instance, offlinePageAnalyticsTrackerProvider.get());
    // The plain repository type goes here. The J2 repository is injected by its own helper at the
    // end of this group, so the instance receives both.
    MbTwoDNodePresenterDI_MembersInjector.injectSetHomeUnavailableSharedPreferencesRepository(instance, homeUnavailableSharedPreferencesRepositoryProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetMBItemLaunchExecutorSelector(instance, mbItemLaunchExecutorSelectorProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, playbackManagerProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(instance, referenceItemExecutorHelperProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetServiceController(instance, serviceControllerProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetChannelPresenterSelectorFactory(instance, factoryProvider2.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(instance, pvChannelDeeplinkFeatureProvider.get());
    // featureProvider2 supplies the NonVisibleTTKEnabledRowsAdRedrawFeature this helper needs; the
    // bare name alone does not identify it.
    MbTwoDNodePresenterDI_MembersInjector.injectSetNonVisibleTTKEnabledRowsAdRedrawFeature(instance, featureProvider2.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetSceneFlowTagSelector(instance, sceneflowTagSelectorProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetHomeNotAvailableCodeTwoServersFeature(instance, homeNotAvailableCodeTwoServersFeatureProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetHomeUnavailableSharedPreferencesRepositoryJ2(instance, homeUnavailableSharedPreferencesRepositoryJ2Provider.get());
    // Last group, 17 members, uses this class's own static methods. The remote voice icon helper
    // comes first and is assigned as a field; the other 16 use setters on the instance.
    injectMRemoteVoiceIconHelper(instance, mRemoteVoiceIconHelperProvider.get());
    injectSetRowHeaderPresenter(instance, rowHeaderPresenterProvider.get());
    injectSetLiveProgramStationDataSource(instance, liveProgramStationDataSourceProvider.get());
    injectSetLiveCardItemLoadListenerFactory(instance, liveCardItemLoadListenerFactoryProvider.get());
    injectSetAdultContentManager(instance, adultContentManagerProvider.get());
    // Draws from metricsProvider, not from metricsReporterProvider, which the
    // FarFieldGridNodePresenterDI group used above.
    injectSetMetrics(instance, metricsProvider.get());
    injectSetHarmfulAppChecker(instance, harmfulAppCheckerProvider.get());
    injectSetPerfEventFactory(instance, perfEventFactoryProvider.get());
    injectSetDebouncerFactory(instance, debouncerFactoryProvider.get());
    // The hint feature and the three rotating-prompts features are set in this order: hint,
    // rotating prompts, parent, phase one. Each comes from its own provider, so none depends on
    // another being present.
    injectSetFindTabAlexaHintFeature(instance, findTabAlexaHintFeatureProvider.get());
    injectSetFindTabAlexaRotatingPromptsFeature(instance, findTabAlexaRotatingPromptsFeatureProvider.get());
    injectSetFindTabAlexaRotatingPromptsParentFeature(instance, findTabAlexaRotatingPromptsParentFeatureProvider.get());
    injectSetFindTabAlexaRotatingPromptsPhaseOneFeature(instance, findTabAlexaRotatingPromptsPhaseOneFeatureProvider.get());
    injectSetFRFocusFeatureManager(instance, frFocusFeatureManagerProvider.get());
    injectSetSearchResultsScreenUIStateBuilder(instance, searchResultsScreenUIStateBuilderProvider.get());
    injectSetDynamicallyUpdateContinueWatchingRowFeature(instance, dynamicallyUpdateContinueWatchingRowFeatureProvider.get());
    // Tile utilities are set last. When this call returns without an exception, all 58 members
    // have been assigned.
    injectSetTileUtils(instance, tileUtilsProvider.get());
  }

  /**
   * The Named("async") qualifier on this method records which RemoteVoiceIconHelper binding the
   * field expects. The method does not check it and writes whatever helper it is given straight
   * into mRemoteVoiceIconHelper. That field therefore has to be visible from this package, not
   * private.
   */
  @Named("async")
  public static void injectMRemoteVoiceIconHelper(NavMenuScreenNodePresenterDI instance,
      RemoteVoiceIconHelper mRemoteVoiceIconHelper) {
    instance.mRemoteVoiceIconHelper = mRemoteVoiceIconHelper;
  }

  /**
   * Uses method injection: the presenter is handed to setRowHeaderPresenter, so any work that
   * setter does beyond storing the value happens during injection. Like every static inject method
   * here, it needs no injector object and can be called directly with any instance and value.
   */
  public static void injectSetRowHeaderPresenter(NavMenuScreenNodePresenterDI instance,
      RowHeaderPresenter rowHeaderPresenter) {
    instance.setRowHeaderPresenter(rowHeaderPresenter);
  }

  /**
   * The value passed as dsLiveStation goes unchanged to setLiveProgramStationDataSource. The only
   * type check is the IDataSource interface itself.
   */
  public static void injectSetLiveProgramStationDataSource(NavMenuScreenNodePresenterDI instance,
      IDataSource dsLiveStation) {
    instance.setLiveProgramStationDataSource(dsLiveStation);
  }

  /**
   * Passes the listener factory on as a factory object; it stores no listener of its own, and
   * nothing here builds or calls one.
   */
  public static void injectSetLiveCardItemLoadListenerFactory(NavMenuScreenNodePresenterDI instance,
      LiveCardItemLoadListenerFactory listenerFactory) {
    instance.setLiveCardItemLoadListenerFactory(listenerFactory);
  }

  /**
   * Forwards the AdultContentManager from adultContentManagerProvider when called from
   * injectMembers. When called directly, it forwards whatever manager the caller passes.
   */
  public static void injectSetAdultContentManager(NavMenuScreenNodePresenterDI instance,
      AdultContentManager adultContentManager) {
    instance.setAdultContentManager(adultContentManager);
  }

  /**
   * When reached from injectMembers, this receives the reporter drawn from metricsProvider. It is
   * a separate assignment from the reporter given to the FarFieldGridNodePresenterDI helper, even
   * though both have type IMetricsReporter.
   */
  public static void injectSetMetrics(NavMenuScreenNodePresenterDI instance,
      IMetricsReporter mMetrics) {
    instance.setMetrics(mMetrics);
  }

  /**
   * Forwards the HarmfulAppChecker to the instance's setter. Any check it performs belongs to that
   * object, not to this injector.
   */
  public static void injectSetHarmfulAppChecker(NavMenuScreenNodePresenterDI instance,
      HarmfulAppChecker harmfulAppChecker) {
    instance.setHarmfulAppChecker(harmfulAppChecker);
  }

  /**
   * Hands over the PerfEventFactory itself. No performance event is created or recorded at
   * injection time.
   */
  public static void injectSetPerfEventFactory(NavMenuScreenNodePresenterDI instance,
      PerfEventFactory perfEventFactory) {
    instance.setPerfEventFactory(perfEventFactory);
  }

  /**
   * Passes the DebouncerFactory through unchanged. Being a factory, it is ready to use when the
   * setter receives it; nothing here invokes it.
   */
  public static void injectSetDebouncerFactory(NavMenuScreenNodePresenterDI instance,
      DebouncerFactory debouncerFactory) {
    instance.setDebouncerFactory(debouncerFactory);
  }

  /**
   * Sets the find-tab hint feature. injectMembers calls this just before the three
   * rotating-prompts setters that follow.
   */
  public static void injectSetFindTabAlexaHintFeature(NavMenuScreenNodePresenterDI instance,
      FindTabAlexaHintFeature findTabAlexaHintFeature) {
    instance.setFindTabAlexaHintFeature(findTabAlexaHintFeature);
  }

  /**
   * First of the three rotating-prompts setters. Each takes a distinct feature type, so a value
   * cannot be passed to the wrong one of the three without a compile error.
   */
  public static void injectSetFindTabAlexaRotatingPromptsFeature(
      NavMenuScreenNodePresenterDI instance,
      FindTabAlexaRotatingPromptsFeature findTabAlexaRotatingPromptsFeature) {
    instance.setFindTabAlexaRotatingPromptsFeature(findTabAlexaRotatingPromptsFeature);
  }

  /**
   * Second of the three rotating-prompts setters, called after the plain rotating-prompts feature
   * and before the phase-one feature in injectMembers.
   */
  public static void injectSetFindTabAlexaRotatingPromptsParentFeature(
      NavMenuScreenNodePresenterDI instance,
      FindTabAlexaRotatingPromptsParentFeature findTabAlexaRotatingPromptsParentFeature) {
    instance.setFindTabAlexaRotatingPromptsParentFeature(findTabAlexaRotatingPromptsParentFeature);
  }

  /**
   * Third rotating-prompts setter. When injectMembers runs it, the plain and parent
   * rotating-prompts features have already been set.
   */
  public static void injectSetFindTabAlexaRotatingPromptsPhaseOneFeature(
      NavMenuScreenNodePresenterDI instance,
      FindTabAlexaRotatingPromptsPhaseOneFeature findTabAlexaRotatingPromptsPhaseOneFeature) {
    instance.setFindTabAlexaRotatingPromptsPhaseOneFeature(findTabAlexaRotatingPromptsPhaseOneFeature);
  }

  /**
   * The parameter is named mFRFocusFeatureManager, but the value reaches the instance through
   * setFRFocusFeatureManager, not by writing a field.
   */
  public static void injectSetFRFocusFeatureManager(NavMenuScreenNodePresenterDI instance,
      FRFocusFeatureManager mFRFocusFeatureManager) {
    instance.setFRFocusFeatureManager(mFRFocusFeatureManager);
  }

  /**
   * Forwards the SearchResultsScreenUIStateBuilder from its provider. The builder object itself is
   * injected, not any UI state built from it.
   */
  public static void injectSetSearchResultsScreenUIStateBuilder(
      NavMenuScreenNodePresenterDI instance,
      SearchResultsScreenUIStateBuilder searchResultsScreenUIStateBuilder) {
    instance.setSearchResultsScreenUIStateBuilder(searchResultsScreenUIStateBuilder);
  }

  /**
   * Sets the continue-watching row feature; injectMembers runs it just before the final tile
   * utilities setter.
   */
  public static void injectSetDynamicallyUpdateContinueWatchingRowFeature(
      NavMenuScreenNodePresenterDI instance,
      DynamicallyUpdateContinueWatchingRowFeature dynamicallyUpdateContinueWatchingRowFeature) {
    instance.setDynamicallyUpdateContinueWatchingRowFeature(dynamicallyUpdateContinueWatchingRowFeature);
  }

  /**
   * Final setter called by injectMembers. It takes the TileUtils from tileUtilsProvider and passes
   * it to setTileUtils.
   */
  public static void injectSetTileUtils(NavMenuScreenNodePresenterDI instance, TileUtils mTileUtils) {
    instance.setTileUtils(mTileUtils);
  }
}
