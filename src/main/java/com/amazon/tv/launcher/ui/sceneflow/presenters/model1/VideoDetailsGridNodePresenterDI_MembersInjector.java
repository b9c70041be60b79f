/*
 * Supplies a VideoDetailsGridNodePresenterDI with its setter-injected dependencies by implementing
 * Dagger's MembersInjector. The constructor, or the create factory, stores one javax.inject
 * Provider per dependency and resolves nothing at that point. Each injectMembers call asks all 41
 * providers for a value and passes it to a setter on the instance, in a fixed order. The first 25
 * go through GridNodePresenterDI_MembersInjector's static helpers, the next 5 through
 * FarFieldGridNodePresenterDI_MembersInjector's, and the last 11 through this class's own static
 * inject helpers. Those helpers stay public and static so other injectors can fill the same
 * members without holding providers.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.data.SearchResultsScreenUIStateBuilder;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBItemLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.FarfieldListViewFeature;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.google.common.base.Function;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only the providers and keeps no per-instance state, so one injector can fill any number of
 * presenter instances. Each fill draws fresh values from the providers.
 */
public final class VideoDetailsGridNodePresenterDI_MembersInjector implements MembersInjector<VideoDetailsGridNodePresenterDI> {
  /**
   * The providers from here down to expandUiStatePublishingFeatureProvider are the first 25, and
   * they feed GridNodePresenterDI-level setters. Each is stored untouched, and get() is called on
   * it only inside injectMembers.
   */
  private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;

  /**
   * This has the same type as simClientDataExtractorSelectorProvider further down, but it feeds a
   * different setter, injectSetISimClientDataExtractorSelector rather than the FarField one.
   * Whether the two setters receive the same object depends on how each provider is bound.
   */
  private final Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider;

  private final Provider<FRAnimationConfigProvider> frAnimationConfigProvider;

  /**
   * Unlike every other provider, this one is never called directly during injection. It is wrapped
   * with DoubleCheck.lazy, so the feature check is built only when the presenter first reads it.
   */
  private final Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider;

  private final Provider<ResourceLoader> resourceLoaderProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

  private final Provider<IEndpointConfig> endpointConfigProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> 
      contextMenuPresenterSelectorFactoryProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;

  private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;

  private final Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<PlaybackManager> playbackManagerProvider;

  private final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider;

  private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;

  private final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider;

  private final Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider;

  /**
   * This provider and the four after it, ending at voiceBrowseAnalyticsTrackerProvider, feed the
   * FarFieldGridNodePresenterDI-level setters.
   */
  private final Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider;

  /**
   * This is the second provider of ISimClientDataExtractorSelector, and it goes to
   * FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector.
   */
  private final Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider;

  private final Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider;

  private final Provider<LauncherViewFactory> launcherViewFactoryProvider;

  private final Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider;

  /**
   * This provider and the ten after it feed the setters this class wraps itself, in the order
   * listed in injectMembers.
   */
  private final Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider;

  private final Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider;

  /**
   * Reaches the presenter through injectSetMbItemDataSource, so its name differs from both the
   * helper and the setter it feeds.
   */
  private final Provider<MediaBrowseItemDataSource> dataSourceProvider;

  private final Provider<ChannelPresenterSelectorFactory> 
      channelPresenterSelectorFactoryProvider;

  private final Provider<DataControllerFactory> dataControllerFactoryProvider;

  private final Provider<MBItemLaunchExecutorSelectorFactory> itemSelectorFactoryProvider;

  /**
   * Typed as a raw Guava Function, so whatever the provider returns passes to
   * setRowListAdapterFactory with no generic type check.
   */
  private final Provider<Function> rowListAdapterFactoryProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider;

  private final Provider<DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature> 
      detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider;

  private final Provider<SearchResultsScreenUIStateBuilder> 
      searchResultsScreenUIStateBuilderProvider;

  /**
   * Parameters are positional and must match the field list one for one. The two
   * ISimClientDataExtractorSelector providers share a type, so swapping them still compiles but
   * wires each one to the other's setter.
   */
  public VideoDetailsGridNodePresenterDI_MembersInjector(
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
      Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> 
          contextMenuPresenterSelectorFactoryProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
      Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider,
      Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
      Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
      Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
      Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider,
      Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider,
      Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider,
      Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider,
      Provider<LauncherViewFactory> launcherViewFactoryProvider,
      Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider,
      Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider,
      Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider,
      Provider<MediaBrowseItemDataSource> dataSourceProvider,
      Provider<ChannelPresenterSelectorFactory> channelPresenterSelectorFactoryProvider,
      Provider<DataControllerFactory> dataControllerFactoryProvider,
      Provider<MBItemLaunchExecutorSelectorFactory> itemSelectorFactoryProvider,
      Provider<Function> rowListAdapterFactoryProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider,
      Provider<DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature> 
          detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider,
      Provider<SearchResultsScreenUIStateBuilder> searchResultsScreenUIStateBuilderProvider) {
    // Only stores references and calls get() on nothing. Building the injector therefore creates
    // no dependency, and a null provider fails with a NullPointerException only later, when
    // injectMembers calls get() on it.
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
    // The nested ContextMenuPresenterSelectorFactory type is stored like every other provider and
    // resolved in injectMembers.
    this.contextMenuPresenterSelectorFactoryProvider = 
        contextMenuPresenterSelectorFactoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.sisiFarFieldFeatureUtilProvider = sisiFarFieldFeatureUtilProvider;
    this.sisiNearFieldFeatureUtilProvider = sisiNearFieldFeatureUtilProvider;
    this.wcap2RefreshFeatureProvider = wcap2RefreshFeatureProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.usedTriggerImpressionTrackerProvider = usedTriggerImpressionTrackerProvider;
    this.serviceControllerProvider = serviceControllerProvider;
    this.playbackManagerProvider = playbackManagerProvider;
    this.pvdeDetailsPageDeeplinkExperimentProvider = pvdeDetailsPageDeeplinkExperimentProvider;
    this.pvdeContinueWatchingExperimentProvider = pvdeContinueWatchingExperimentProvider;
    this.pvdeAmazonOriginalsCWExperimentProvider = pvdeAmazonOriginalsCWExperimentProvider;
    this.expandUiStatePublishingFeatureProvider = expandUiStatePublishingFeatureProvider;
    this.farFieldNavScreenHelperProvider = farFieldNavScreenHelperProvider;
    this.simClientDataExtractorSelectorProvider = simClientDataExtractorSelectorProvider;
    this.sisiOffScreenLaunchFeatureProvider = sisiOffScreenLaunchFeatureProvider;
    this.launcherViewFactoryProvider = launcherViewFactoryProvider;
    this.voiceBrowseAnalyticsTrackerProvider = voiceBrowseAnalyticsTrackerProvider;
    this.referenceItemExecutorHelperProvider = referenceItemExecutorHelperProvider;
    this.farfieldListViewFeatureProvider = farfieldListViewFeatureProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.channelPresenterSelectorFactoryProvider = channelPresenterSelectorFactoryProvider;
    this.dataControllerFactoryProvider = dataControllerFactoryProvider;
    this.itemSelectorFactoryProvider = itemSelectorFactoryProvider;
    this.rowListAdapterFactoryProvider = rowListAdapterFactoryProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.pvChannelDeeplinkFeatureProvider = pvChannelDeeplinkFeatureProvider;
    this.detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider = 
        detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider;
    // Once this assignment runs, all 41 fields are set and the injector is ready for any number of
    // injectMembers calls.
    this.searchResultsScreenUIStateBuilderProvider = searchResultsScreenUIStateBuilderProvider;
  }

  /**
   * Static factory that takes the same 41 providers in the same order and returns the new injector
   * typed as the MembersInjector interface. Callers depend only on that interface, not on this
   * class.
   */
  public static MembersInjector<VideoDetailsGridNodePresenterDI> create(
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
      Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> 
          contextMenuPresenterSelectorFactoryProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
      Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider,
      Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
      Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
      Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
      Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider,
      Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider,
      Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider,
      Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider,
      Provider<LauncherViewFactory> launcherViewFactoryProvider,
      Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider,
      Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider,
      Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider,
      Provider<MediaBrowseItemDataSource> dataSourceProvider,
      Provider<ChannelPresenterSelectorFactory> channelPresenterSelectorFactoryProvider,
      Provider<DataControllerFactory> dataControllerFactoryProvider,
      Provider<MBItemLaunchExecutorSelectorFactory> itemSelectorFactoryProvider,
      Provider<Function> rowListAdapterFactoryProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider,
      Provider<DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature> 
          detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider,
      Provider<SearchResultsScreenUIStateBuilder> searchResultsScreenUIStateBuilderProvider) {
    // Passes every argument straight to the constructor in matching positions, so the ordering
    // rule for the constructor applies here too.
    return new VideoDetailsGridNodePresenterDI_MembersInjector(mContextualHintsFeatureProvider, 
        iSimClientDataExtractorSelectorProvider, frAnimationConfigProvider, 
        menuButtonRemapFeatureCheckProvider, resourceLoaderProvider, powerManagerProvider, 
        notificationManagerProvider, accessibilityManagerProvider, appWatcherProvider, 
        endpointConfigProvider, analyticsProvider, contextMenuPresenterSelectorFactoryProvider, 
        eventBusProvider, sisiFarFieldFeatureUtilProvider, sisiNearFieldFeatureUtilProvider, 
        wcap2RefreshFeatureProvider, remoteSettingsProvider, imageLoaderProvider, 
        usedTriggerImpressionTrackerProvider, serviceControllerProvider, playbackManagerProvider, 
        pvdeDetailsPageDeeplinkExperimentProvider, pvdeContinueWatchingExperimentProvider, 
        pvdeAmazonOriginalsCWExperimentProvider, expandUiStatePublishingFeatureProvider, 
        farFieldNavScreenHelperProvider, simClientDataExtractorSelectorProvider, 
        sisiOffScreenLaunchFeatureProvider, launcherViewFactoryProvider, 
        voiceBrowseAnalyticsTrackerProvider, referenceItemExecutorHelperProvider, 
        farfieldListViewFeatureProvider, dataSourceProvider, 
        channelPresenterSelectorFactoryProvider, dataControllerFactoryProvider, 
        itemSelectorFactoryProvider, rowListAdapterFactoryProvider, metricsReporterProvider, 
        pvChannelDeeplinkFeatureProvider, 
        detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider, 
        searchResultsScreenUIStateBuilderProvider);
  }

  /**
   * Each static helper below forwards one already-resolved value to a single setter and does
   * nothing else. Callers that have the value in hand, such as injectors for related classes, can
   * set that one member without a provider or a full injectMembers pass.
   */
  public static void injectSetChannelPresenterSelectorFactory(
      VideoDetailsGridNodePresenterDI instance, 
      ChannelPresenterSelectorFactory channelPresenterSelectorFactory) {
    instance.setChannelPresenterSelectorFactory(channelPresenterSelectorFactory);
  }

  /**
   * The data controller factory is handed over as is, and any checks on it are left to
   * setDataControllerFactory.
   */
  public static void injectSetDataControllerFactory(VideoDetailsGridNodePresenterDI instance, 
      DataControllerFactory dataControllerFactory) {
    instance.setDataControllerFactory(dataControllerFactory);
  }

  /**
   * Feeds the feature object for the details-page offers row and video grid voice setting, fifth
   * from last in the injectMembers sequence.
   */
  public static void injectSetDetailsPageOffersRowAndVideoGridsVoiceEnabledFeature(
      VideoDetailsGridNodePresenterDI instance, 
      DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature 
          detailsPageOffersRowAndVideoGridsVoiceEnabledFeature) {
    instance.setDetailsPageOffersRowAndVideoGridsVoiceEnabledFeature(detailsPageOffersRowAndVideoGridsVoiceEnabledFeature);
  }

  /**
   * Called from injectMembers right after the reference item helper is set, with a value from
   * farfieldListViewFeatureProvider.
   */
  public static void injectSetFarfieldListViewFeature(VideoDetailsGridNodePresenterDI instance, 
      FarfieldListViewFeature farfieldListViewFeature) {
    instance.setFarfieldListViewFeature(farfieldListViewFeature);
  }

  /**
   * Its value comes from itemSelectorFactoryProvider, an MBItemLaunchExecutorSelectorFactory.
   */
  public static void injectSetItemSelectorFactory(VideoDetailsGridNodePresenterDI instance, 
      MBItemLaunchExecutorSelectorFactory itemSelectorFactory) {
    instance.setItemSelectorFactory(itemSelectorFactory);
  }

  /**
   * The parameter is named mediaBrowseDataSource, the setter setMbItemDataSource and the feeding
   * field dataSourceProvider. All three refer to the same MediaBrowseItemDataSource value.
   */
  public static void injectSetMbItemDataSource(VideoDetailsGridNodePresenterDI instance, 
      MediaBrowseItemDataSource mediaBrowseDataSource) {
    instance.setMbItemDataSource(mediaBrowseDataSource);
  }

  /**
   * Passes the IMetricsReporter straight to setMetricsReporter.
   */
  public static void injectSetMetricsReporter(VideoDetailsGridNodePresenterDI instance, 
      IMetricsReporter metricsReporter) {
    instance.setMetricsReporter(metricsReporter);
  }

  public static void injectSetPvChannelDeeplinkFeature(VideoDetailsGridNodePresenterDI instance, 
      PvChannelDeeplinkFeature pvChannelDeeplinkFeature) {
    instance.setPvChannelDeeplinkFeature(pvChannelDeeplinkFeature);
  }

  /**
   * The first of this class's own helpers that injectMembers calls, after all the
   * GridNodePresenterDI and FarFieldGridNodePresenterDI setters have run.
   */
  public static void injectSetReferenceItemExecutorHelper(VideoDetailsGridNodePresenterDI instance, 
      ReferenceItemExecutorHelper referenceItemExecutorHelper) {
    instance.setReferenceItemExecutorHelper(referenceItemExecutorHelper);
  }

  /**
   * Accepts a raw Function, matching the raw provider field, and passes it to
   * setRowListAdapterFactory unchanged.
   */
  public static void injectSetRowListAdapterFactory(VideoDetailsGridNodePresenterDI instance, 
      Function rowListAdapterFactory) {
    instance.setRowListAdapterFactory(rowListAdapterFactory);
  }

  /**
   * The last helper injectMembers calls, so by the time this setter runs every other member has
   * already been set.
   */
  public static void injectSetSearchResultsScreenUIStateBuilder(
      VideoDetailsGridNodePresenterDI instance, 
      SearchResultsScreenUIStateBuilder searchResultsScreenUIStateBuilder) {
    instance.setSearchResultsScreenUIStateBuilder(searchResultsScreenUIStateBuilder);
  }

  /**
   * Runs the 41 setter calls in a fixed order: the base-level members first, then the FarField
   * members, then this class's own. A provider that throws stops the sequence partway and leaves
   * the later members unset. Calling this twice on one instance calls every get() again and
   * overwrites each member.
   */
  @Override
  public void injectMembers(VideoDetailsGridNodePresenterDI instance) {
    // Start of the base-level group. Each get() here runs at injection time, so unscoped bindings
    // yield a new object for every presenter filled.
    GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, mContextualHintsFeatureProvider.get());
    // This call and the FarField call below both set an ISimClientDataExtractorSelector, each from
    // its own provider.
    GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance, iSimClientDataExtractorSelectorProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance, frAnimationConfigProvider.get());
    // DoubleCheck.lazy turns the provider into a dagger.Lazy that calls get() at most once, on its
    // first use, and then caches the result. The presenter receives that Lazy, so no
    // MenuButtonRemapFeatureCheck is created during this pass.
    GridNodePresenterDI_MembersInjector.injectSetMenuButtonRemapFeatureCheck(instance, DoubleCheck.lazy(menuButtonRemapFeatureCheckProvider));
    GridNodePresenterDI_MembersInjector.injectSetResourceLoader(instance, resourceLoaderProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPowerManager(instance, powerManagerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetNotificationManager(instance, notificationManagerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(instance, accessibilityManagerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, appWatcherProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, endpointConfigProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetAnalytics(instance, analyticsProvider.get());
    // The context menu factory is resolved here along with the other base-level values, before any
    // FarField or class-level member is set.
    GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, contextMenuPresenterSelectorFactoryProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, sisiFarFieldFeatureUtilProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, sisiNearFieldFeatureUtilProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, wcap2RefreshFeatureProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetImageLoader(instance, imageLoaderProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(instance, usedTriggerImpressionTrackerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetServiceController(instance, serviceControllerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, playbackManagerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(instance, pvdeDetailsPageDeeplinkExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(instance, pvdeContinueWatchingExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, pvdeAmazonOriginalsCWExperimentProvider.get());
    // Last of the 25 base-level setters. Everything from here up is set before the FarField-level
    // members below.
    GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(instance, expandUiStatePublishingFeatureProvider.get());
    // Start of the five FarField-level setters, reached through
    // FarFieldGridNodePresenterDI_MembersInjector's static helpers that take this same instance.
    FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(instance, farFieldNavScreenHelperProvider.get());
    // The second ISimClientDataExtractorSelector, drawn from
    // simClientDataExtractorSelectorProvider rather than iSimClientDataExtractorSelectorProvider.
    FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, simClientDataExtractorSelectorProvider.get());
    FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(instance, sisiOffScreenLaunchFeatureProvider.get());
    FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(instance, launcherViewFactoryProvider.get());
    FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(instance, voiceBrowseAnalyticsTrackerProvider.get());
    // Start of this class's own 11 setters, called through the static helpers above with freshly
    // resolved values.
    injectSetReferenceItemExecutorHelper(instance, referenceItemExecutorHelperProvider.get());
    injectSetFarfieldListViewFeature(instance, farfieldListViewFeatureProvider.get());
    // dataSourceProvider's value is routed to setMbItemDataSource through
    // injectSetMbItemDataSource.
    injectSetMbItemDataSource(instance, dataSourceProvider.get());
    injectSetChannelPresenterSelectorFactory(instance, channelPresenterSelectorFactoryProvider.get());
    injectSetDataControllerFactory(instance, dataControllerFactoryProvider.get());
    injectSetItemSelectorFactory(instance, itemSelectorFactoryProvider.get());
    // The raw Function from rowListAdapterFactoryProvider reaches the presenter with no check on
    // what it maps.
    injectSetRowListAdapterFactory(instance, rowListAdapterFactoryProvider.get());
    injectSetMetricsReporter(instance, metricsReporterProvider.get());
    injectSetPvChannelDeeplinkFeature(instance, pvChannelDeeplinkFeatureProvider.get());
    injectSetDetailsPageOffersRowAndVideoGridsVoiceEnabledFeature(instance, detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider.get());
    // Final call of the pass. When it returns, each of the 41 providers has been asked once, and
    // the lazily wrapped one has been wrapped but not yet asked.
    injectSetSearchResultsScreenUIStateBuilder(instance, searchResultsScreenUIStateBuilderProvider.get());
  }
}
