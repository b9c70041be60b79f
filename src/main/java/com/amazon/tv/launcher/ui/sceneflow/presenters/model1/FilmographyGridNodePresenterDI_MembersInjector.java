/*
 * Dagger MembersInjector that fills a FilmographyGridNodePresenterDI's dependencies from
 * providers. The providers come in through the constructor, or through create, which forwards them
 * unchanged, and they are read only when injectMembers runs. Each get call produces the value
 * passed to a static inject method. The base presenter's twenty-six members are set first through
 * GridNodePresenterDI_MembersInjector, then the subclass's two setters run. The menu-button
 * feature check is injected twice: as a lazy wrapper for the base class and as a direct value for
 * the subclass.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one final provider per injected member, all set only in the constructor. Because values
 * are drawn only inside injectMembers, one injector can serve any number of presenters, with each
 * call asking the providers again.
 */
public final class FilmographyGridNodePresenterDI_MembersInjector implements MembersInjector<FilmographyGridNodePresenterDI> {
  /**
   * The providers from here through expandUiStatePublishingFeatureProvider feed the base
   * presenter's inject methods, in the order that injectMembers calls them.
   */
  private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;

  private final Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider;

  private final Provider<FRAnimationConfigProvider> frAnimationConfigProvider;

  /**
   * Read only through DoubleCheck.lazy, so the base presenter receives a Lazy instead of a value
   * taken at injection time.
   */
  private final Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider;

  private final Provider<ResourceLoader> resourceLoaderProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

  private final Provider<IEndpointConfig> endpointConfigProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;

  private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;

  private final Provider<Wcap2RefreshFeature> featureProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider;

  /**
   * These five providers feed base-class setters; the subclass's onCreateView builds its
   * VideoItemExecutor from same-named inherited fields.
   */
  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<PlaybackManager> playbackManagerProvider;

  private final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider;

  private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;

  private final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider;

  private final Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider;

  /**
   * Feeds the subclass's setTileUtils; that value reaches the row presenter built in onAttach.
   */
  private final Provider<TileUtils> tileUtilsProvider;

  /**
   * Same type as menuButtonRemapFeatureCheckProvider but a separate provider, read eagerly for the
   * subclass's own setter.
   */
  private final Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider2;

  /**
   * Stores each provider without calling it. The argument order must match create and the field
   * list: two parameters share the MenuButtonRemapFeatureCheck provider type, so swapping them
   * would still compile but would change which value each setter gets.
   */
  public FilmographyGridNodePresenterDI_MembersInjector(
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
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
      Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
      Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
      Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider,
      Provider<TileUtils> tileUtilsProvider,
      Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider2) {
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
    this.metricsReporterProvider = metricsReporterProvider;
    this.usedTriggerImpressionTrackerProvider = usedTriggerImpressionTrackerProvider;
    this.serviceControllerProvider = serviceControllerProvider;
    this.playbackManagerProvider = playbackManagerProvider;
    this.pvdeDetailsPageDeeplinkExperimentProvider = pvdeDetailsPageDeeplinkExperimentProvider;
    this.pvdeContinueWatchingExperimentProvider = pvdeContinueWatchingExperimentProvider;
    this.pvdeAmazonOriginalsCWExperimentProvider = pvdeAmazonOriginalsCWExperimentProvider;
    this.expandUiStatePublishingFeatureProvider = expandUiStatePublishingFeatureProvider;
    this.tileUtilsProvider = tileUtilsProvider;
    this.menuButtonRemapFeatureCheckProvider2 = menuButtonRemapFeatureCheckProvider2;
  }

  /**
   * Static factory that passes its twenty-eight arguments, in the same order, straight to the
   * constructor.
   */
  public static MembersInjector<FilmographyGridNodePresenterDI> create(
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
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
      Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
      Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
      Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider,
      Provider<TileUtils> tileUtilsProvider,
      Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider2) {
    return new FilmographyGridNodePresenterDI_MembersInjector(mContextualHintsFeatureProvider, iSimClientDataExtractorSelectorProvider, frAnimationConfigProvider, menuButtonRemapFeatureCheckProvider, resourceLoaderProvider, powerManagerProvider, notificationManagerProvider, accessibilityManagerProvider, appWatcherProvider, endpointConfigProvider, analyticsProvider, factoryProvider, eventBusProvider, sisiFarFieldFeatureUtilProvider, sisiNearFieldFeatureUtilProvider, featureProvider, remoteSettingsProvider, imageLoaderProvider, metricsReporterProvider, usedTriggerImpressionTrackerProvider, serviceControllerProvider, playbackManagerProvider, pvdeDetailsPageDeeplinkExperimentProvider, pvdeContinueWatchingExperimentProvider, pvdeAmazonOriginalsCWExperimentProvider, expandUiStatePublishingFeatureProvider, tileUtilsProvider, menuButtonRemapFeatureCheckProvider2);
  }

  /**
   * Calls get once per call on every provider except the lazily wrapped one, so whether presenters
   * share instances depends on how each binding is scoped. All base-class members are set before
   * the subclass's two setters run.
   */
  @Override
  public void injectMembers(FilmographyGridNodePresenterDI instance) {
    GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, mContextualHintsFeatureProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance, iSimClientDataExtractorSelectorProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance, frAnimationConfigProvider.get());
    // The provider is not called here; the Lazy calls it on its first get and returns that cached
    // result afterwards.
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
    GridNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, metricsReporterProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(instance, usedTriggerImpressionTrackerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetServiceController(instance, serviceControllerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, playbackManagerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(instance, pvdeDetailsPageDeeplinkExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(instance, pvdeContinueWatchingExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, pvdeAmazonOriginalsCWExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(instance, expandUiStatePublishingFeatureProvider.get());
    // The subclass's own setters come last and go through the static methods below.
    injectSetTileUtils(instance, tileUtilsProvider.get());
    // This value comes from the second provider and is separate from the Lazy given to the base
    // class, so the two may be different objects unless the binding is scoped.
    injectSetMenuButtonRemapFeatureCheck(instance, menuButtonRemapFeatureCheckProvider2.get());
  }

  /**
   * Calls the package-private setter directly, which compiles because both classes share a
   * package; it sets only this one member.
   */
  public static void injectSetMenuButtonRemapFeatureCheck(
      FilmographyGridNodePresenterDI instance,
      MenuButtonRemapFeatureCheck menuButtonRemapFeatureCheck) {
    instance.setMenuButtonRemapFeatureCheck(menuButtonRemapFeatureCheck);
  }

  /**
   * Same pattern for TileUtils; the presenter needs this value before onAttach builds its row
   * presenter.
   */
  public static void injectSetTileUtils(FilmographyGridNodePresenterDI instance,
      TileUtils tileUtils) {
    instance.setTileUtils(tileUtils);
  }
}
