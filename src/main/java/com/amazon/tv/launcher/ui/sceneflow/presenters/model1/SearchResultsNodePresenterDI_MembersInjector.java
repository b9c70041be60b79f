/*
 * Fills the dependencies of an already constructed SearchResultsNodePresenterDI from a fixed set
 * of javax.inject Providers, as a Dagger MembersInjector. The constructor, or the static create
 * factory, captures one Provider per dependency. Later, injectMembers calls get() on each Provider
 * and passes the result to a static inject helper. The helpers run in four groups:
 * GridNodePresenterDI_MembersInjector first, then FarFieldGridNodePresenterDI_MembersInjector,
 * then MbTwoDNodePresenterDI_MembersInjector, and last the helpers declared here. Each helper here
 * either writes a presenter field directly or calls a presenter setter, and one dependency is
 * handed over as a lazy wrapper instead of a resolved value.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider;
import com.amazon.tv.launcher.grid.domain.HomeUnavailableSharedPreferencesRepositoryJ2;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.search.SearchCryptographyHelper;
import com.amazon.tv.launcher.ui.data.HomeUnavailableSharedPreferencesRepository;
import com.amazon.tv.launcher.ui.data.SearchResultsScreenUIStateBuilder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBItemLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeTwoServersFeature;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.launcher.weblab.NonVisibleTTKEnabledRowsAdRedrawFeature;
import com.amazon.tv.launcher.weblab.OnboardNFUniversalSearchToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.TextSearchUpdateHintContextFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Named;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state besides the Providers passed in, and every field is final. One injector can
 * therefore serve many presenter instances, and each injectMembers call asks every Provider for a
 * value again.
 */
public final class SearchResultsNodePresenterDI_MembersInjector implements MembersInjector<SearchResultsNodePresenterDI> {
  /**
   * Each field below pairs with the constructor parameter of the same name and with exactly one
   * call in injectMembers. Whether repeated get() calls return one shared object or fresh ones
   * depends on the binding behind the Provider, not on this class.
   */
  private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;

  /**
   * Has the same type as simClientDataExtractorSelectorProvider further down, but the two stay
   * separate. This one feeds the GridNodePresenterDI_MembersInjector helper and the other feeds
   * the FarFieldGridNodePresenterDI_MembersInjector helper, so each receives its own get() result.
   */
  private final Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider;

  private final Provider<FRAnimationConfigProvider> frAnimationConfigProvider;

  /**
   * Unlike its neighbours, this Provider is never resolved inside injectMembers. It is wrapped in
   * a lazy holder, so the value is created on the presenter's first read of it.
   */
  private final Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider;

  private final Provider<ResourceLoader> resourceLoaderProvider;

  /**
   * PowerManager, NotificationManager and AccessibilityManager are Android framework service
   * types. They come from the graph through Providers like any other dependency, and this injector
   * does not look them up itself.
   */
  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

  private final Provider<IEndpointConfig> endpointConfigProvider;

  /**
   * Provides the nested factory type of ContextMenuPresenterSelector, not the selector itself, so
   * the presenter receives the factory.
   */
  private final Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> contextMenuPresenterSelectorFactoryProvider;

  /**
   * The EventBus handed over is whatever this Provider returns. Nothing in this class registers
   * the presenter on it.
   */
  private final Provider<EventBus> eventBusProvider;

  private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;

  private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;

  private final Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider;

  private final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider;

  private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;

  private final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider;

  private final Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider;

  private final Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider;

  /**
   * Its value goes to
   * FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector, while the
   * earlier field of the same type goes to the Grid helper. Swapping these two constructor
   * arguments would still compile, because their types are identical.
   */
  private final Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider;

  private final Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider;

  private final Provider<LauncherViewFactory> launcherViewFactoryProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider;

  /**
   * Two home-unavailable repository Providers are kept: this one and
   * homeUnavailableSharedPreferencesRepositoryJ2Provider. They have different types and feed
   * different MbTwoDNodePresenterDI_MembersInjector helpers.
   */
  private final Provider<HomeUnavailableSharedPreferencesRepository> homeUnavailableSharedPreferencesRepositoryProvider;

  private final Provider<MBItemLaunchExecutorSelector> mbItemLaunchExecutorSelectorProvider;

  private final Provider<PlaybackManager> playbackManagerProvider;

  private final Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<ChannelPresenterSelectorFactory> channelPresenterSelectorFactoryProvider;

  private final Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider;

  private final Provider<NonVisibleTTKEnabledRowsAdRedrawFeature> nonVisibleTTKEnabledRowsAdRedrawFeatureProvider;

  private final Provider<SceneflowTagSelector> sceneflowTagSelectorProvider;

  private final Provider<HomeNotAvailableCodeTwoServersFeature> homeNotAvailableCodeTwoServersFeatureProvider;

  private final Provider<HomeUnavailableSharedPreferencesRepositoryJ2> homeUnavailableSharedPreferencesRepositoryJ2Provider;

  /**
   * From here on, the Providers feed the helpers declared in this class rather than those of the
   * other injectors.
   */
  private final Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider;

  private final Provider<VoiceBrowseAnalyticsTracker> mVoiceBrowseAnalyticsTrackerProvider;

  private final Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider;

  private final Provider<OnboardNFUniversalSearchToHintsFeature> mOnboardNFUniversalSearchToHintsFeatureProvider;

  private final Provider<TextSearchUpdateHintContextFeature> mTextSearchUpdateHintContextFeatureProvider;

  private final Provider<SearchCryptographyHelper> mSearchCryptographyHelperProvider;

  private final Provider<UIControllerManagerClient> uiControllerManagerClientProvider;

  private final Provider<VizziniClient> vizziniClientProvider;

  private final Provider<DirectiveNotificationManager> directiveNotificationManagerProvider;

  /**
   * Supplies the factory type, separate from mbItemLaunchExecutorSelectorProvider above, which
   * supplies a selector instance. The two reach the presenter through different helpers.
   */
  private final Provider<MBItemLaunchExecutorSelectorFactory> mbItemLaunchExecutorSelectorFactoryProvider;

  private final Provider<TileUtils> tileUtilsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<SearchResultsScreenUIStateBuilder> searchResultsScreenUIStateBuilderProvider;

  /**
   * Stores the Providers without resolving or checking them, so building the injector is cheap. A
   * null Provider only surfaces as a NullPointerException when injectMembers calls get() on it.
   * Parameter order must match both create and the field assignments. The generic types catch most
   * mix-ups, but the two ISimClientDataExtractorSelector Providers share a type and could be
   * exchanged silently.
   */
  public SearchResultsNodePresenterDI_MembersInjector(
      Provider<ContextualHintsFeature> mContextualHintsFeatureProvider,
      Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider,
      Provider<FRAnimationConfigProvider> frAnimationConfigProvider,
      Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider,
      Provider<ResourceLoader> resourceLoaderProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<IEndpointConfig> endpointConfigProvider,
      Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> contextMenuPresenterSelectorFactoryProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
      Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider,
      Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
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
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider,
      Provider<HomeUnavailableSharedPreferencesRepository> homeUnavailableSharedPreferencesRepositoryProvider,
      Provider<MBItemLaunchExecutorSelector> mbItemLaunchExecutorSelectorProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<ChannelPresenterSelectorFactory> channelPresenterSelectorFactoryProvider,
      Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider,
      Provider<NonVisibleTTKEnabledRowsAdRedrawFeature> nonVisibleTTKEnabledRowsAdRedrawFeatureProvider,
      Provider<SceneflowTagSelector> sceneflowTagSelectorProvider,
      Provider<HomeNotAvailableCodeTwoServersFeature> homeNotAvailableCodeTwoServersFeatureProvider,
      Provider<HomeUnavailableSharedPreferencesRepositoryJ2> homeUnavailableSharedPreferencesRepositoryJ2Provider,
      Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider,
      Provider<VoiceBrowseAnalyticsTracker> mVoiceBrowseAnalyticsTrackerProvider,
      Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider,
      Provider<OnboardNFUniversalSearchToHintsFeature> mOnboardNFUniversalSearchToHintsFeatureProvider,
      Provider<TextSearchUpdateHintContextFeature> mTextSearchUpdateHintContextFeatureProvider,
      Provider<SearchCryptographyHelper> mSearchCryptographyHelperProvider,
      Provider<UIControllerManagerClient> uiControllerManagerClientProvider,
      Provider<VizziniClient> vizziniClientProvider,
      Provider<DirectiveNotificationManager> directiveNotificationManagerProvider,
      Provider<MBItemLaunchExecutorSelectorFactory> mbItemLaunchExecutorSelectorFactoryProvider,
      Provider<TileUtils> tileUtilsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SearchResultsScreenUIStateBuilder> searchResultsScreenUIStateBuilderProvider) {
    // Assignments follow parameter order one to one. Each stored reference is the caller's
    // Provider itself, so any caching that Provider does carries over across injections.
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
    this.contextMenuPresenterSelectorFactoryProvider = contextMenuPresenterSelectorFactoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.sisiFarFieldFeatureUtilProvider = sisiFarFieldFeatureUtilProvider;
    this.sisiNearFieldFeatureUtilProvider = sisiNearFieldFeatureUtilProvider;
    this.wcap2RefreshFeatureProvider = wcap2RefreshFeatureProvider;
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
    this.metricsReporterProvider = metricsReporterProvider;
    this.offlinePageAnalyticsTrackerProvider = offlinePageAnalyticsTrackerProvider;
    this.homeUnavailableSharedPreferencesRepositoryProvider = homeUnavailableSharedPreferencesRepositoryProvider;
    this.mbItemLaunchExecutorSelectorProvider = mbItemLaunchExecutorSelectorProvider;
    this.playbackManagerProvider = playbackManagerProvider;
    this.referenceItemExecutorHelperProvider = referenceItemExecutorHelperProvider;
    this.serviceControllerProvider = serviceControllerProvider;
    this.channelPresenterSelectorFactoryProvider = channelPresenterSelectorFactoryProvider;
    this.pvChannelDeeplinkFeatureProvider = pvChannelDeeplinkFeatureProvider;
    this.nonVisibleTTKEnabledRowsAdRedrawFeatureProvider = nonVisibleTTKEnabledRowsAdRedrawFeatureProvider;
    this.sceneflowTagSelectorProvider = sceneflowTagSelectorProvider;
    this.homeNotAvailableCodeTwoServersFeatureProvider = homeNotAvailableCodeTwoServersFeatureProvider;
    this.homeUnavailableSharedPreferencesRepositoryJ2Provider = homeUnavailableSharedPreferencesRepositoryJ2Provider;
    this.mRemoteVoiceIconHelperProvider = mRemoteVoiceIconHelperProvider;
    this.mVoiceBrowseAnalyticsTrackerProvider = mVoiceBrowseAnalyticsTrackerProvider;
    this.mOnboardPagesToHintsViewGatingFeatureProvider = mOnboardPagesToHintsViewGatingFeatureProvider;
    this.mOnboardNFUniversalSearchToHintsFeatureProvider = mOnboardNFUniversalSearchToHintsFeatureProvider;
    this.mTextSearchUpdateHintContextFeatureProvider = mTextSearchUpdateHintContextFeatureProvider;
    this.mSearchCryptographyHelperProvider = mSearchCryptographyHelperProvider;
    this.uiControllerManagerClientProvider = uiControllerManagerClientProvider;
    this.vizziniClientProvider = vizziniClientProvider;
    this.directiveNotificationManagerProvider = directiveNotificationManagerProvider;
    this.mbItemLaunchExecutorSelectorFactoryProvider = mbItemLaunchExecutorSelectorFactoryProvider;
    this.tileUtilsProvider = tileUtilsProvider;
    this.analyticsProvider = analyticsProvider;
    this.searchResultsScreenUIStateBuilderProvider = searchResultsScreenUIStateBuilderProvider;
  }

  /**
   * Static factory taking the same parameters as the constructor. It returns the instance typed as
   * MembersInjector, so callers depend only on that interface.
   */
  public static MembersInjector<SearchResultsNodePresenterDI> create(
      Provider<ContextualHintsFeature> mContextualHintsFeatureProvider,
      Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider,
      Provider<FRAnimationConfigProvider> frAnimationConfigProvider,
      Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider,
      Provider<ResourceLoader> resourceLoaderProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<IEndpointConfig> endpointConfigProvider,
      Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> contextMenuPresenterSelectorFactoryProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
      Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider,
      Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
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
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider,
      Provider<HomeUnavailableSharedPreferencesRepository> homeUnavailableSharedPreferencesRepositoryProvider,
      Provider<MBItemLaunchExecutorSelector> mbItemLaunchExecutorSelectorProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<ChannelPresenterSelectorFactory> channelPresenterSelectorFactoryProvider,
      Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider,
      Provider<NonVisibleTTKEnabledRowsAdRedrawFeature> nonVisibleTTKEnabledRowsAdRedrawFeatureProvider,
      Provider<SceneflowTagSelector> sceneflowTagSelectorProvider,
      Provider<HomeNotAvailableCodeTwoServersFeature> homeNotAvailableCodeTwoServersFeatureProvider,
      Provider<HomeUnavailableSharedPreferencesRepositoryJ2> homeUnavailableSharedPreferencesRepositoryJ2Provider,
      Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider,
      Provider<VoiceBrowseAnalyticsTracker> mVoiceBrowseAnalyticsTrackerProvider,
      Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider,
      Provider<OnboardNFUniversalSearchToHintsFeature> mOnboardNFUniversalSearchToHintsFeatureProvider,
      Provider<TextSearchUpdateHintContextFeature> mTextSearchUpdateHintContextFeatureProvider,
      Provider<SearchCryptographyHelper> mSearchCryptographyHelperProvider,
      Provider<UIControllerManagerClient> uiControllerManagerClientProvider,
      Provider<VizziniClient> vizziniClientProvider,
      Provider<DirectiveNotificationManager> directiveNotificationManagerProvider,
      Provider<MBItemLaunchExecutorSelectorFactory> mbItemLaunchExecutorSelectorFactoryProvider,
      Provider<TileUtils> tileUtilsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SearchResultsScreenUIStateBuilder> searchResultsScreenUIStateBuilderProvider) {
    // Forwards every argument in declaration order. Adding a dependency means adding it to the
    // field list, the constructor, this factory and this call, all in matching positions.
    return new SearchResultsNodePresenterDI_MembersInjector(mContextualHintsFeatureProvider, iSimClientDataExtractorSelectorProvider, frAnimationConfigProvider, menuButtonRemapFeatureCheckProvider, resourceLoaderProvider, powerManagerProvider, notificationManagerProvider, accessibilityManagerProvider, appWatcherProvider, endpointConfigProvider, contextMenuPresenterSelectorFactoryProvider, eventBusProvider, sisiFarFieldFeatureUtilProvider, sisiNearFieldFeatureUtilProvider, wcap2RefreshFeatureProvider, remoteSettingsProvider, imageLoaderProvider, usedTriggerImpressionTrackerProvider, pvdeDetailsPageDeeplinkExperimentProvider, pvdeContinueWatchingExperimentProvider, pvdeAmazonOriginalsCWExperimentProvider, expandUiStatePublishingFeatureProvider, farFieldNavScreenHelperProvider, simClientDataExtractorSelectorProvider, sisiOffScreenLaunchFeatureProvider, launcherViewFactoryProvider, metricsReporterProvider, offlinePageAnalyticsTrackerProvider, homeUnavailableSharedPreferencesRepositoryProvider, mbItemLaunchExecutorSelectorProvider, playbackManagerProvider, referenceItemExecutorHelperProvider, serviceControllerProvider, channelPresenterSelectorFactoryProvider, pvChannelDeeplinkFeatureProvider, nonVisibleTTKEnabledRowsAdRedrawFeatureProvider, sceneflowTagSelectorProvider, homeNotAvailableCodeTwoServersFeatureProvider, homeUnavailableSharedPreferencesRepositoryJ2Provider, mRemoteVoiceIconHelperProvider, mVoiceBrowseAnalyticsTrackerProvider, mOnboardPagesToHintsViewGatingFeatureProvider, mOnboardNFUniversalSearchToHintsFeatureProvider, mTextSearchUpdateHintContextFeatureProvider, mSearchCryptographyHelperProvider, uiControllerManagerClientProvider, vizziniClientProvider, directiveNotificationManagerProvider, mbItemLaunchExecutorSelectorFactoryProvider, tileUtilsProvider, analyticsProvider, searchResultsScreenUIStateBuilderProvider);
  }

  /**
   * Takes no provided value; it only invokes the presenter's getter and returns what that gives.
   * injectMembers calls it after the UI controller and Vizzini clients are set and discards the
   * result, so only the getter's own effects matter there.
   */
  public static SearchResultsNodePresenterDI.ActionOnUIElementDirectiveListener injectGetActionOnUIElementDirectiveListener(
      SearchResultsNodePresenterDI instance) {
    return instance.getActionOnUIElementDirectiveListener();
  }

  /**
   * The async qualifier names which RemoteVoiceIconHelper binding is meant. The helper itself
   * stores whatever value it is given, which in injectMembers is
   * mRemoteVoiceIconHelperProvider.get().
   */
  @Named("async")
  public static void injectMRemoteVoiceIconHelper(SearchResultsNodePresenterDI instance,
      RemoteVoiceIconHelper mRemoteVoiceIconHelper) {
    // Writes the field directly, so the presenter field must be reachable from this package, and
    // no setter logic runs.
    instance.mRemoteVoiceIconHelper = mRemoteVoiceIconHelper;
  }

  /**
   * Like the other m-prefixed helpers below, it assigns the field and does nothing else. Passing
   * null leaves the field null without any error here.
   */
  public static void injectMVoiceBrowseAnalyticsTracker(SearchResultsNodePresenterDI instance,
      VoiceBrowseAnalyticsTracker mVoiceBrowseAnalyticsTracker) {
    instance.mVoiceBrowseAnalyticsTracker = mVoiceBrowseAnalyticsTracker;
  }

  public static void injectMOnboardPagesToHintsViewGatingFeature(
      SearchResultsNodePresenterDI instance,
      OnboardPagesToHintsViewGatingFeature mOnboardPagesToHintsViewGatingFeature) {
    instance.mOnboardPagesToHintsViewGatingFeature = mOnboardPagesToHintsViewGatingFeature;
  }

  public static void injectMOnboardNFUniversalSearchToHintsFeature(
      SearchResultsNodePresenterDI instance,
      OnboardNFUniversalSearchToHintsFeature mOnboardNFUniversalSearchToHintsFeature) {
    instance.mOnboardNFUniversalSearchToHintsFeature = mOnboardNFUniversalSearchToHintsFeature;
  }

  public static void injectMTextSearchUpdateHintContextFeature(
      SearchResultsNodePresenterDI instance,
      TextSearchUpdateHintContextFeature mTextSearchUpdateHintContextFeature) {
    instance.mTextSearchUpdateHintContextFeature = mTextSearchUpdateHintContextFeature;
  }

  /**
   * Last of the direct field writes; the helpers after it go through setters.
   */
  public static void injectMSearchCryptographyHelper(SearchResultsNodePresenterDI instance,
      SearchCryptographyHelper mSearchCryptographyHelper) {
    instance.mSearchCryptographyHelper = mSearchCryptographyHelper;
  }

  /**
   * From here to the end, the helpers call presenter setters instead of writing fields, so any
   * logic inside those setters runs during injection.
   */
  public static void injectSetUiControllerManagerClient(SearchResultsNodePresenterDI instance,
      UIControllerManagerClient uiControllerManagerClient) {
    instance.setUiControllerManagerClient(uiControllerManagerClient);
  }

  /**
   * Called in injectMembers right after setUiControllerManagerClient and before the listener
   * getter, so both clients are in place when that getter runs.
   */
  public static void injectSetVizziniClient(SearchResultsNodePresenterDI instance,
      VizziniClient vizziniClient) {
    instance.setVizziniClient(vizziniClient);
  }

  /**
   * Runs after the listener getter in injectMembers. Moving it earlier would change what is
   * already set on the presenter when the getter executes.
   */
  public static void injectSetDirectiveNotificationManager(SearchResultsNodePresenterDI instance,
      DirectiveNotificationManager directiveNotificationManager) {
    instance.setDirectiveNotificationManager(directiveNotificationManager);
  }

  /**
   * Receives the factory type, which is distinct from the MBItemLaunchExecutorSelector instance
   * passed earlier through the MbTwoD helper. Both end up on the same presenter.
   */
  public static void injectSetItemSelectorFactory(SearchResultsNodePresenterDI instance,
      MBItemLaunchExecutorSelectorFactory factory) {
    instance.setItemSelectorFactory(factory);
  }

  /**
   * Setter-based like its neighbours, so the presenter's setTileUtils decides how the value is
   * kept.
   */
  public static void injectSetTileUtils(SearchResultsNodePresenterDI instance, TileUtils tileUtils) {
    instance.setTileUtils(tileUtils);
  }

  public static void injectSetAnalytics(SearchResultsNodePresenterDI instance, Analytics analytics) {
    instance.setAnalytics(analytics);
  }

  /**
   * Called last in injectMembers, so the UI state builder is the final member set in each pass.
   */
  public static void injectSetSearchResultsScreenUIStateBuilder(
      SearchResultsNodePresenterDI instance,
      SearchResultsScreenUIStateBuilder searchResultsScreenUIStateBuilder) {
    instance.setSearchResultsScreenUIStateBuilder(searchResultsScreenUIStateBuilder);
  }

  /**
   * Runs the other injectors' helpers first and this class's helpers last, so the setters here run
   * with the earlier members already in place. A Provider that throws stops injection partway:
   * earlier members stay set and later ones are left untouched. Calling this twice on one instance
   * replaces every member with fresh get() results.
   */
  @Override
  public void injectMembers(SearchResultsNodePresenterDI instance) {
    // For scale, one pass over 52 Providers makes 51 get() calls and one lazy wrap, plus one
    // getter call with no Provider. The first 22 calls go through
    // GridNodePresenterDI_MembersInjector.
    GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, mContextualHintsFeatureProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance, iSimClientDataExtractorSelectorProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance, frAnimationConfigProvider.get());
    // DoubleCheck.lazy wraps the Provider in a Lazy that calls get() once, on the first
    // Lazy.get(), and caches the value under a lock. Later reads return the cached object, so the
    // feature check is neither built at injection time nor rebuilt on every read.
    GridNodePresenterDI_MembersInjector.injectSetMenuButtonRemapFeatureCheck(instance, DoubleCheck.lazy(menuButtonRemapFeatureCheckProvider));
    GridNodePresenterDI_MembersInjector.injectSetResourceLoader(instance, resourceLoaderProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPowerManager(instance, powerManagerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetNotificationManager(instance, notificationManagerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(instance, accessibilityManagerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, appWatcherProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, endpointConfigProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, contextMenuPresenterSelectorFactoryProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, sisiFarFieldFeatureUtilProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, sisiNearFieldFeatureUtilProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, wcap2RefreshFeatureProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetImageLoader(instance, imageLoaderProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(instance, usedTriggerImpressionTrackerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(instance, pvdeDetailsPageDeeplinkExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(instance, pvdeContinueWatchingExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, pvdeAmazonOriginalsCWExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(instance, expandUiStatePublishingFeatureProvider.get());
    // The next five calls use FarFieldGridNodePresenterDI_MembersInjector, including the second
    // ISimClientDataExtractorSelector value.
    FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(instance, farFieldNavScreenHelperProvider.get());
    FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, simClientDataExtractorSelectorProvider.get());
    FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(instance, sisiOffScreenLaunchFeatureProvider.get());
    FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(instance, launcherViewFactoryProvider.get());
    FarFieldGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, metricsReporterProvider.get());
    // Twelve calls through MbTwoDNodePresenterDI_MembersInjector follow, ending with the J2
    // repository.
    MbTwoDNodePresenterDI_MembersInjector.injectSetOfflinePageAnalyticsTracker(instance, offlinePageAnalyticsTrackerProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetHomeUnavailableSharedPreferencesRepository(instance, homeUnavailableSharedPreferencesRepositoryProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetMBItemLaunchExecutorSelector(instance, mbItemLaunchExecutorSelectorProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, playbackManagerProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(instance, referenceItemExecutorHelperProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetServiceController(instance, serviceControllerProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetChannelPresenterSelectorFactory(instance, channelPresenterSelectorFactoryProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(instance, pvChannelDeeplinkFeatureProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetNonVisibleTTKEnabledRowsAdRedrawFeature(instance, nonVisibleTTKEnabledRowsAdRedrawFeatureProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetSceneFlowTagSelector(instance, sceneflowTagSelectorProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetHomeNotAvailableCodeTwoServersFeature(instance, homeNotAvailableCodeTwoServersFeatureProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetHomeUnavailableSharedPreferencesRepositoryJ2(instance, homeUnavailableSharedPreferencesRepositoryJ2Provider.get());
    // The remaining calls use this class's helpers: six direct field writes, then setters. The
    // getter call sits between the Vizzini client and the directive notification manager.
    injectMRemoteVoiceIconHelper(instance, mRemoteVoiceIconHelperProvider.get());
    injectMVoiceBrowseAnalyticsTracker(instance, mVoiceBrowseAnalyticsTrackerProvider.get());
    injectMOnboardPagesToHintsViewGatingFeature(instance, mOnboardPagesToHintsViewGatingFeatureProvider.get());
    injectMOnboardNFUniversalSearchToHintsFeature(instance, mOnboardNFUniversalSearchToHintsFeatureProvider.get());
    injectMTextSearchUpdateHintContextFeature(instance, mTextSearchUpdateHintContextFeatureProvider.get());
    injectMSearchCryptographyHelper(instance, mSearchCryptographyHelperProvider.get());
    injectSetUiControllerManagerClient(instance, uiControllerManagerClientProvider.get());
    injectSetVizziniClient(instance, vizziniClientProvider.get());
    // No Provider is involved here. The return value is dropped, and the call sits after both
    // client setters.
    injectGetActionOnUIElementDirectiveListener(instance);
    injectSetDirectiveNotificationManager(instance, directiveNotificationManagerProvider.get());
    injectSetItemSelectorFactory(instance, mbItemLaunchExecutorSelectorFactoryProvider.get());
    injectSetTileUtils(instance, tileUtilsProvider.get());
    injectSetAnalytics(instance, analyticsProvider.get());
    // Final step; once this returns, every member has been set once for this pass.
    injectSetSearchResultsScreenUIStateBuilder(instance, searchResultsScreenUIStateBuilderProvider.get());
  }
}
