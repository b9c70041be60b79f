/*
 * Dagger members injector that fills the setter-based dependencies of a
 * LandingScreenTwoDNodePresenterDI after the object already exists. The 46 providers come in
 * through create or the constructor in one fixed positional order and are kept in final fields. No
 * provider is resolved until injectMembers runs. That method takes a value from every provider and
 * hands each one to a static inject helper, working through four groups in turn:
 * GridNodePresenterDI_MembersInjector first, then FarFieldGridNodePresenterDI_MembersInjector,
 * then MbTwoDNodePresenterDI_MembersInjector, and last this class's own five helpers. Each of this
 * class's own helpers only calls the matching setter on the instance. The one dependency handled
 * differently is the menu-button remap check, which is passed as a Lazy instead of a resolved
 * value.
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
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.data.HomeUnavailableSharedPreferencesRepository;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.LauncherViewFactory;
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
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * The annotation only silences unchecked, raw-type and cast warnings plus two Kotlin-interop
 * inspections, and it changes nothing at runtime. The class is final and holds no mutable state,
 * so one injector can be reused for any number of presenter instances.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LandingScreenTwoDNodePresenterDI_MembersInjector implements MembersInjector<LandingScreenTwoDNodePresenterDI> {
  // The providers from here through expandUiStatePublishingFeatureProvider are the first 23, and
  // injectMembers passes their values to the GridNodePresenterDI_MembersInjector helpers. The
  // field order matches both the constructor and create parameter order, which keeps the wiring
  // easy to audit position by position.
  private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;

  // This has the same type as simClientDataExtractorSelectorProvider further down, but the two
  // feed different setters: this one goes to the grid helper and the other to the far-field
  // helper. Swapping them in a call to create or the constructor still compiles and silently
  // crosses the wiring.
  private final Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider;

  private final Provider<FRAnimationConfigProvider> frAnimationConfigProvider;

  // Unlike its neighbours, this provider is never asked for a value directly. injectMembers wraps
  // it with DoubleCheck.lazy, so the feature check is obtained only when the presenter first calls
  // get on the resulting Lazy.
  private final Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider;

  private final Provider<ResourceLoader> resourceLoaderProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

  private final Provider<IEndpointConfig> endpointConfigProvider;

  private final Provider<Analytics> analyticsProvider;

  // factoryProvider and factoryProvider2 differ only by a digit. This one supplies the
  // context-menu presenter selector factory, and factoryProvider2 supplies the channel presenter
  // selector factory.
  private final Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;

  private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;

  // featureProvider supplies Wcap2RefreshFeature, while featureProvider2 supplies
  // NonVisibleTTKEnabledRowsAdRedrawFeature. The generic names say nothing about which is which,
  // so check the declared type before rewiring either one.
  private final Provider<Wcap2RefreshFeature> featureProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider;

  private final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider;

  private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;

  private final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider;

  private final Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider;

  // The providers from here through metricsReporterProvider, six in all, feed the
  // FarFieldGridNodePresenterDI_MembersInjector helpers and are resolved right after the grid
  // group.
  private final Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider;

  private final Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider;

  private final Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider;

  private final Provider<LauncherViewFactory> launcherViewFactoryProvider;

  private final Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  // The providers from here through homeUnavailableSharedPreferencesRepositoryJ2Provider, twelve
  // in all, feed the MbTwoDNodePresenterDI_MembersInjector helpers.
  private final Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider;

  // This type and HomeUnavailableSharedPreferencesRepositoryJ2 further down are distinct types
  // with near-identical names. Each has its own provider and its own setter, and both are injected
  // in the same pass.
  private final Provider<HomeUnavailableSharedPreferencesRepository> homeUnavailableSharedPreferencesRepositoryProvider;

  private final Provider<MBItemLaunchExecutorSelector> mbItemLaunchExecutorSelectorProvider;

  private final Provider<PlaybackManager> playbackManagerProvider;

  private final Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<ChannelPresenterSelectorFactory> factoryProvider2;

  private final Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider;

  private final Provider<NonVisibleTTKEnabledRowsAdRedrawFeature> featureProvider2;

  private final Provider<SceneflowTagSelector> sceneflowTagSelectorProvider;

  private final Provider<HomeNotAvailableCodeTwoServersFeature> homeNotAvailableCodeTwoServersFeatureProvider;

  private final Provider<HomeUnavailableSharedPreferencesRepositoryJ2> homeUnavailableSharedPreferencesRepositoryJ2Provider;

  // Despite its generic name, this IDataSource is handed to setLiveProgramStationDataSource. It
  // and the four fields after it are the only providers used by this class's own inject helpers
  // rather than another injector's.
  private final Provider<IDataSource> dataSourceProvider;

  private final Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider;

  private final Provider<AdultContentManager> adultContentManagerProvider;

  private final Provider<HarmfulAppChecker> harmfulAppCheckerProvider;

  private final Provider<TileUtils> tileUtilsProvider;

  // The constructor stores every provider exactly as given, with no null checks and no calls to
  // get. A null provider therefore fails only once injectMembers reaches it, and by then every
  // earlier setter in the sequence has already run on the instance.
  public LandingScreenTwoDNodePresenterDI_MembersInjector(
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
      Provider<Analytics> analyticsProvider,
      Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
      Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider,
      Provider<Wcap2RefreshFeature> featureProvider,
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
      Provider<IDataSource> dataSourceProvider,
      Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider,
      Provider<AdultContentManager> adultContentManagerProvider,
      Provider<HarmfulAppChecker> harmfulAppCheckerProvider, Provider<TileUtils> tileUtilsProvider) {
    // Each assignment copies the parameter of the same position into the field of the same name.
    // Because every field is final, an injector's wiring cannot change after construction.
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
    this.factoryProvider2 = factoryProvider2;
    this.pvChannelDeeplinkFeatureProvider = pvChannelDeeplinkFeatureProvider;
    this.featureProvider2 = featureProvider2;
    this.sceneflowTagSelectorProvider = sceneflowTagSelectorProvider;
    this.homeNotAvailableCodeTwoServersFeatureProvider = homeNotAvailableCodeTwoServersFeatureProvider;
    this.homeUnavailableSharedPreferencesRepositoryJ2Provider = homeUnavailableSharedPreferencesRepositoryJ2Provider;
    this.dataSourceProvider = dataSourceProvider;
    this.liveCardItemLoadListenerFactoryProvider = liveCardItemLoadListenerFactoryProvider;
    this.adultContentManagerProvider = adultContentManagerProvider;
    this.harmfulAppCheckerProvider = harmfulAppCheckerProvider;
    this.tileUtilsProvider = tileUtilsProvider;
  }

  // This static factory forwards its 46 arguments unchanged, in the same order, to the
  // constructor. Callers must keep to that order by position: for example, argument 2 lands in
  // iSimClientDataExtractorSelectorProvider and argument 25 in
  // simClientDataExtractorSelectorProvider, and both have the same type, so the compiler cannot
  // catch a swap.
  public static MembersInjector<LandingScreenTwoDNodePresenterDI> create(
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
      Provider<Analytics> analyticsProvider,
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
      Provider<IDataSource> dataSourceProvider,
      Provider<LiveCardItemLoadListenerFactory> liveCardItemLoadListenerFactoryProvider,
      Provider<AdultContentManager> adultContentManagerProvider,
      Provider<HarmfulAppChecker> harmfulAppCheckerProvider,
      Provider<TileUtils> tileUtilsProvider) {
    // A new injector is built on every call, and nothing is cached or shared between injectors
    // created here.
    return new LandingScreenTwoDNodePresenterDI_MembersInjector(mContextualHintsFeatureProvider, iSimClientDataExtractorSelectorProvider, frAnimationConfigProvider, menuButtonRemapFeatureCheckProvider, resourceLoaderProvider, powerManagerProvider, notificationManagerProvider, accessibilityManagerProvider, appWatcherProvider, endpointConfigProvider, analyticsProvider, factoryProvider, eventBusProvider, sisiFarFieldFeatureUtilProvider, sisiNearFieldFeatureUtilProvider, featureProvider, remoteSettingsProvider, imageLoaderProvider, usedTriggerImpressionTrackerProvider, pvdeDetailsPageDeeplinkExperimentProvider, pvdeContinueWatchingExperimentProvider, pvdeAmazonOriginalsCWExperimentProvider, expandUiStatePublishingFeatureProvider, farFieldNavScreenHelperProvider, simClientDataExtractorSelectorProvider, sisiOffScreenLaunchFeatureProvider, launcherViewFactoryProvider, voiceBrowseAnalyticsTrackerProvider, metricsReporterProvider, offlinePageAnalyticsTrackerProvider, homeUnavailableSharedPreferencesRepositoryProvider, mbItemLaunchExecutorSelectorProvider, playbackManagerProvider, referenceItemExecutorHelperProvider, serviceControllerProvider, factoryProvider2, pvChannelDeeplinkFeatureProvider, featureProvider2, sceneflowTagSelectorProvider, homeNotAvailableCodeTwoServersFeatureProvider, homeUnavailableSharedPreferencesRepositoryJ2Provider, dataSourceProvider, liveCardItemLoadListenerFactoryProvider, adultContentManagerProvider, harmfulAppCheckerProvider, tileUtilsProvider);
  }

  // This and the following helpers are public and static, so a caller that already holds a
  // resolved value can set that single dependency without going through any provider.
  // injectMembers uses them for its last five steps. A null instance throws NullPointerException
  // at the setter call.
  public static void injectSetAdultContentManager(LandingScreenTwoDNodePresenterDI instance,
      AdultContentManager adultContentManager) {
    instance.setAdultContentManager(adultContentManager);
  }

  // The checker is passed through untouched. Whatever happens with a null argument is decided by
  // the presenter's setter, not here.
  public static void injectSetHarmfulAppChecker(LandingScreenTwoDNodePresenterDI instance,
      HarmfulAppChecker harmfulAppChecker) {
    instance.setHarmfulAppChecker(harmfulAppChecker);
  }

  // injectMembers calls this second among this class's own helpers, right after the live program
  // station data source has been set.
  public static void injectSetLiveCardItemLoadListenerFactory(
      LandingScreenTwoDNodePresenterDI instance,
      LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory) {
    instance.setLiveCardItemLoadListenerFactory(liveCardItemLoadListenerFactory);
  }

  // The parameter name gives the generic IDataSource its live program station role. injectMembers
  // feeds this helper from dataSourceProvider, the first of this class's own five providers.
  public static void injectSetLiveProgramStationDataSource(LandingScreenTwoDNodePresenterDI instance,
      IDataSource liveProgramStationDataSource) {
    instance.setLiveProgramStationDataSource(liveProgramStationDataSource);
  }

  // This is the last of this class's own helpers, and injectMembers calls it as its final step, so
  // the tile utils are the last dependency set on the presenter.
  public static void injectSetTileUtils(LandingScreenTwoDNodePresenterDI instance,
      TileUtils tileUtils) {
    instance.setTileUtils(tileUtils);
  }

  // injectMembers resolves and applies all 46 dependencies strictly in sequence, calling one
  // provider and then one setter at a time. If any provider or setter throws, injection stops at
  // that point and leaves the instance partly populated, with all earlier setters applied. Whether
  // get returns a fresh or a shared object depends on how each provider was bound. Calling
  // injectMembers twice on the same instance calls every provider and every setter again.
  @Override
  public void injectMembers(LandingScreenTwoDNodePresenterDI instance) {
    // The grid group comes first, with 23 calls. The instance is passed directly to another
    // injector's static helpers, so it must be acceptable wherever those helpers expect their
    // target type.
    GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, mContextualHintsFeatureProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance, iSimClientDataExtractorSelectorProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance, frAnimationConfigProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls the provider's get at most once and then keeps
    // returning the cached result. A new Lazy is created on each injectMembers call, so two
    // presenters injected by the same injector do not share that cache.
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
    GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, featureProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetImageLoader(instance, imageLoaderProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(instance, usedTriggerImpressionTrackerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(instance, pvdeDetailsPageDeeplinkExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(instance, pvdeContinueWatchingExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, pvdeAmazonOriginalsCWExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(instance, expandUiStatePublishingFeatureProvider.get());
    // The far-field group follows, with six calls. The simClientDataExtractorSelectorProvider used
    // here is separate from the grid helper's iSimClientDataExtractorSelectorProvider, even though
    // both have the same type.
    FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(instance, farFieldNavScreenHelperProvider.get());
    FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, simClientDataExtractorSelectorProvider.get());
    FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(instance, sisiOffScreenLaunchFeatureProvider.get());
    FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(instance, launcherViewFactoryProvider.get());
    FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(instance, voiceBrowseAnalyticsTrackerProvider.get());
    FarFieldGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, metricsReporterProvider.get());
    // The MbTwoDNodePresenterDI group comes next, with twelve calls, including the second
    // presenter selector factory and the second feature provider.
    MbTwoDNodePresenterDI_MembersInjector.injectSetOfflinePageAnalyticsTracker(instance, offlinePageAnalyticsTrackerProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetHomeUnavailableSharedPreferencesRepository(instance, homeUnavailableSharedPreferencesRepositoryProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetMBItemLaunchExecutorSelector(instance, mbItemLaunchExecutorSelectorProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, playbackManagerProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(instance, referenceItemExecutorHelperProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetServiceController(instance, serviceControllerProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetChannelPresenterSelectorFactory(instance, factoryProvider2.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(instance, pvChannelDeeplinkFeatureProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetNonVisibleTTKEnabledRowsAdRedrawFeature(instance, featureProvider2.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetSceneFlowTagSelector(instance, sceneflowTagSelectorProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetHomeNotAvailableCodeTwoServersFeature(instance, homeNotAvailableCodeTwoServersFeatureProvider.get());
    MbTwoDNodePresenterDI_MembersInjector.injectSetHomeUnavailableSharedPreferencesRepositoryJ2(instance, homeUnavailableSharedPreferencesRepositoryJ2Provider.get());
    // This class's own five helpers run last, so by the time any of these setters executes, all 41
    // earlier dependencies have already been set on the instance.
    injectSetLiveProgramStationDataSource(instance, dataSourceProvider.get());
    injectSetLiveCardItemLoadListenerFactory(instance, liveCardItemLoadListenerFactoryProvider.get());
    injectSetAdultContentManager(instance, adultContentManagerProvider.get());
    injectSetHarmfulAppChecker(instance, harmfulAppCheckerProvider.get());
    // Once this final setter returns, the presenter has received a value, or in one case a Lazy,
    // for every one of the 46 providers.
    injectSetTileUtils(instance, tileUtilsProvider.get());
  }
}
