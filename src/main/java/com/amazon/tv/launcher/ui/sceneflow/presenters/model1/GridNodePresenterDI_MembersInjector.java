/*
 * Fills the dependencies of an already built GridNodePresenterDI through Dagger's MembersInjector
 * contract. The constructor, or the matching static create factory, stores twenty-six javax.inject
 * Providers without calling any of them. Later, injectMembers asks each provider for a value and
 * passes it to one of the static inject methods, which either assigns a field directly or calls a
 * setter on the presenter. One dependency, the menu button remap check, is wrapped in a lazy
 * holder instead of being fetched during injection. The injector keeps no state beyond the stored
 * providers, so one instance can inject any number of presenters.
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
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * All fields are final Provider references set once in the constructor, so injectMembers only
 * reads this object. Whether repeated get() calls return a shared or a fresh value is decided by
 * each provider's binding, not here.
 */
public final class GridNodePresenterDI_MembersInjector implements MembersInjector<GridNodePresenterDI> {
  /**
   * Supplies the value written straight into the presenter's mContextualHintsFeature field rather
   * than through a setter; it is also the first value fetched in injectMembers.
   */
  private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;

  private final Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider;

  private final Provider<FRAnimationConfigProvider> frAnimationConfigProvider;

  /**
   * Unlike the other providers, this one is not called during injection: injectMembers wraps it
   * with DoubleCheck.lazy, so the check is only built when the presenter first asks for it.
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
   * Supplies the ContextMenuPresenterSelectorFactory passed to
   * setContextMenuPresenterSelectorFactory; because the short name gives no hint of the type,
   * match it by its generic type when editing the parameter lists.
   */
  private final Provider<ContextMenuPresenterSelectorFactory> factoryProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;

  private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;

  /**
   * Supplies the Wcap2RefreshFeature passed to setWcap2RefreshFeature, despite its generic field
   * name.
   */
  private final Provider<Wcap2RefreshFeature> featureProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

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
   * Only stores the providers and invokes none of them, so building the injector creates no
   * dependency. Nulls are not checked here: a null provider surfaces as a NullPointerException
   * when injectMembers reaches it, after every earlier member has already been set. Arguments are
   * positional, so this order must match create and every caller.
   */
  public GridNodePresenterDI_MembersInjector(
      Provider<ContextualHintsFeature> mContextualHintsFeatureProvider,
      Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider,
      Provider<FRAnimationConfigProvider> frAnimationConfigProvider,
      Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider,
      Provider<ResourceLoader> resourceLoaderProvider, Provider<PowerManager> powerManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<IEndpointConfig> endpointConfigProvider, Provider<Analytics> analyticsProvider,
      Provider<ContextMenuPresenterSelectorFactory> factoryProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
      Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider,
      Provider<Wcap2RefreshFeature> featureProvider, Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<IMetricsReporter> metricsReporterProvider,
      Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
      Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
      Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
      Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider) {
    // Each assignment pairs a parameter with the field of the same name, in parameter order, which
    // is also the order injectMembers follows.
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
  }

  /**
   * Static factory that forwards its arguments, in identical order, to the constructor and returns
   * the result typed as the MembersInjector interface. Adding a dependency means adding a
   * parameter here and in the constructor, plus a field, an inject method and a line in
   * injectMembers, each in the matching position.
   */
  public static MembersInjector<GridNodePresenterDI> create(
      Provider<ContextualHintsFeature> mContextualHintsFeatureProvider,
      Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider,
      Provider<FRAnimationConfigProvider> frAnimationConfigProvider,
      Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider,
      Provider<ResourceLoader> resourceLoaderProvider, Provider<PowerManager> powerManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<IEndpointConfig> endpointConfigProvider, Provider<Analytics> analyticsProvider,
      Provider<ContextMenuPresenterSelectorFactory> factoryProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
      Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider,
      Provider<Wcap2RefreshFeature> featureProvider, Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<IMetricsReporter> metricsReporterProvider,
      Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
      Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
      Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
      Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider) {
    // The argument list mirrors the parameter list one for one; because every parameter has a
    // distinct Provider type, swapping two of them is rejected at compile time.
    return new GridNodePresenterDI_MembersInjector(mContextualHintsFeatureProvider, iSimClientDataExtractorSelectorProvider, frAnimationConfigProvider, menuButtonRemapFeatureCheckProvider, resourceLoaderProvider, powerManagerProvider, notificationManagerProvider, accessibilityManagerProvider, appWatcherProvider, endpointConfigProvider, analyticsProvider, factoryProvider, eventBusProvider, sisiFarFieldFeatureUtilProvider, sisiNearFieldFeatureUtilProvider, featureProvider, remoteSettingsProvider, imageLoaderProvider, metricsReporterProvider, usedTriggerImpressionTrackerProvider, serviceControllerProvider, playbackManagerProvider, pvdeDetailsPageDeeplinkExperimentProvider, pvdeContinueWatchingExperimentProvider, pvdeAmazonOriginalsCWExperimentProvider, expandUiStatePublishingFeatureProvider);
  }

  /**
   * This is the only member set by direct field assignment instead of a setter, so
   * GridNodePresenterDI must keep mContextualHintsFeature as a non-private field visible from this
   * package; making it private breaks this line. A null instance throws NullPointerException here.
   */
  public static void injectMContextualHintsFeature(GridNodePresenterDI instance,
      ContextualHintsFeature mContextualHintsFeature) {
    instance.mContextualHintsFeature = mContextualHintsFeature;
  }

  /**
   * Each static inject method is public, so a single member can be set on a presenter without
   * building the whole injector. Each one only forwards its argument to the matching setter, so
   * any checks or side effects live in that setter.
   */
  public static void injectSetAccessibilityManager(GridNodePresenterDI instance,
      AccessibilityManager accessibilityManager) {
    instance.setAccessibilityManager(accessibilityManager);
  }

  public static void injectSetAnalytics(GridNodePresenterDI instance, Analytics analytics) {
    instance.setAnalytics(analytics);
  }

  public static void injectSetAppWatcher(GridNodePresenterDI instance, LeakCanaryAppWatcher appWatcher) {
    instance.setAppWatcher(appWatcher);
  }

  public static void injectSetContextMenuPresenterSelectorFactory(GridNodePresenterDI instance,
      ContextMenuPresenterSelectorFactory contextMenuPresenterSelectorFactory) {
    instance.setContextMenuPresenterSelectorFactory(contextMenuPresenterSelectorFactory);
  }

  public static void injectSetEndpointConfig(GridNodePresenterDI instance,
      IEndpointConfig endpointConfig) {
    instance.setEndpointConfig(endpointConfig);
  }

  public static void injectSetEventBus(GridNodePresenterDI instance, EventBus eventBus) {
    instance.setEventBus(eventBus);
  }

  public static void injectSetExpandUiStatePublishingFeature(GridNodePresenterDI instance,
      ExpandUiStatePublishingFeature expandUiStatePublishingFeature) {
    instance.setExpandUiStatePublishingFeature(expandUiStatePublishingFeature);
  }

  public static void injectSetFRAnimationConfig(GridNodePresenterDI instance,
      FRAnimationConfigProvider frAnimationConfig) {
    instance.setFRAnimationConfig(frAnimationConfig);
  }

  public static void injectSetISimClientDataExtractorSelector(GridNodePresenterDI instance,
      ISimClientDataExtractorSelector iSimClientDataExtractorSelector) {
    instance.setISimClientDataExtractorSelector(iSimClientDataExtractorSelector);
  }

  public static void injectSetImageLoader(GridNodePresenterDI instance, ImageLoader imageLoader) {
    instance.setImageLoader(imageLoader);
  }

  /**
   * Takes a dagger Lazy rather than the check itself; the setter receives the holder and decides
   * when, if ever, to call its get().
   */
  public static void injectSetMenuButtonRemapFeatureCheck(GridNodePresenterDI instance,
      Lazy<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheck) {
    instance.setMenuButtonRemapFeatureCheck(menuButtonRemapFeatureCheck);
  }

  public static void injectSetMetricsReporter(GridNodePresenterDI instance,
      IMetricsReporter metricsReporter) {
    instance.setMetricsReporter(metricsReporter);
  }

  public static void injectSetNotificationManager(GridNodePresenterDI instance,
      NotificationManager notificationManager) {
    instance.setNotificationManager(notificationManager);
  }

  /**
   * The setter called here is spelled setPVDEDContinueWatchingExperiment, unlike the
   * PVDEContinueWatchingExperiment type it takes, so a search by the type's spelling will not find
   * this call.
   */
  public static void injectSetPVDEDContinueWatchingExperiment(GridNodePresenterDI instance,
      PVDEContinueWatchingExperiment pVDEDContinueWatchingExperiment) {
    instance.setPVDEDContinueWatchingExperiment(pVDEDContinueWatchingExperiment);
  }

  public static void injectSetPVDEDetailsPageDeeplinkExperiment(GridNodePresenterDI instance,
      PVDEDetailsPageDeeplinkExperiment pVDEDetailsPageDeeplinkExperiment) {
    instance.setPVDEDetailsPageDeeplinkExperiment(pVDEDetailsPageDeeplinkExperiment);
  }

  public static void injectSetPlaybackManager(GridNodePresenterDI instance,
      PlaybackManager playbackManager) {
    instance.setPlaybackManager(playbackManager);
  }

  public static void injectSetPowerManager(GridNodePresenterDI instance,
      PowerManager powerManager) {
    instance.setPowerManager(powerManager);
  }

  public static void injectSetPvdeAmazonOriginalsCWExperiment(GridNodePresenterDI instance,
      PVDEAmazonOriginalsCWExperiment pvdeAmazonOriginalsCWExperiment) {
    instance.setPvdeAmazonOriginalsCWExperiment(pvdeAmazonOriginalsCWExperiment);
  }

  public static void injectSetRemoteSettings(GridNodePresenterDI instance,
      RemoteSettings remoteSettings) {
    instance.setRemoteSettings(remoteSettings);
  }

  public static void injectSetResourceLoader(GridNodePresenterDI instance,
      ResourceLoader resourceLoader) {
    instance.setResourceLoader(resourceLoader);
  }

  public static void injectSetSISIFarFieldFeatureUtil(GridNodePresenterDI instance,
      SISIFarFieldFeatureUtil sISIFarFieldFeatureUtil) {
    instance.setSISIFarFieldFeatureUtil(sISIFarFieldFeatureUtil);
  }

  public static void injectSetSISINearFieldFeatureUtil(GridNodePresenterDI instance,
      SISINearFieldFeatureUtil sISINearFieldFeatureUtil) {
    instance.setSISINearFieldFeatureUtil(sISINearFieldFeatureUtil);
  }

  public static void injectSetServiceController(GridNodePresenterDI instance,
      ServiceController serviceController) {
    instance.setServiceController(serviceController);
  }

  public static void injectSetUsedTriggerImpressionTracker(GridNodePresenterDI instance,
      UsedTriggerImpressionTracker usedTriggerImpressionTracker) {
    instance.setUsedTriggerImpressionTracker(usedTriggerImpressionTracker);
  }

  public static void injectSetWcap2RefreshFeature(GridNodePresenterDI instance,
      Wcap2RefreshFeature wcap2RefreshFeature) {
    instance.setWcap2RefreshFeature(wcap2RefreshFeature);
  }

  /**
   * Fetches every dependency and hands it over in constructor parameter order, not in the
   * alphabetical order of the inject methods above; reordering these lines changes the order in
   * which the presenter's setters run. Each provider is asked once per injected instance, so
   * injecting two presenters calls every get() twice. If any get() or setter throws, members
   * before it stay set and members after it stay unset, because nothing is rolled back.
   */
  @Override
  public void injectMembers(GridNodePresenterDI instance) {
    // The provider's get() runs before the static method body, so with a null instance this first
    // provider is still called once before the NullPointerException.
    injectMContextualHintsFeature(instance, mContextualHintsFeatureProvider.get());
    injectSetISimClientDataExtractorSelector(instance, iSimClientDataExtractorSelectorProvider.get());
    injectSetFRAnimationConfig(instance, frAnimationConfigProvider.get());
    // DoubleCheck.lazy defers the provider: nothing is built now. The first Lazy.get() calls the
    // provider and caches the result, and later calls return that same object. For example, three
    // get() calls from the presenter cause one provider call.
    injectSetMenuButtonRemapFeatureCheck(instance, DoubleCheck.lazy(menuButtonRemapFeatureCheckProvider));
    injectSetResourceLoader(instance, resourceLoaderProvider.get());
    injectSetPowerManager(instance, powerManagerProvider.get());
    injectSetNotificationManager(instance, notificationManagerProvider.get());
    injectSetAccessibilityManager(instance, accessibilityManagerProvider.get());
    injectSetAppWatcher(instance, appWatcherProvider.get());
    injectSetEndpointConfig(instance, endpointConfigProvider.get());
    injectSetAnalytics(instance, analyticsProvider.get());
    injectSetContextMenuPresenterSelectorFactory(instance, factoryProvider.get());
    injectSetEventBus(instance, eventBusProvider.get());
    injectSetSISIFarFieldFeatureUtil(instance, sisiFarFieldFeatureUtilProvider.get());
    injectSetSISINearFieldFeatureUtil(instance, sisiNearFieldFeatureUtilProvider.get());
    injectSetWcap2RefreshFeature(instance, featureProvider.get());
    injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    injectSetImageLoader(instance, imageLoaderProvider.get());
    injectSetMetricsReporter(instance, metricsReporterProvider.get());
    injectSetUsedTriggerImpressionTracker(instance, usedTriggerImpressionTrackerProvider.get());
    injectSetServiceController(instance, serviceControllerProvider.get());
    injectSetPlaybackManager(instance, playbackManagerProvider.get());
    injectSetPVDEDetailsPageDeeplinkExperiment(instance, pvdeDetailsPageDeeplinkExperimentProvider.get());
    injectSetPVDEDContinueWatchingExperiment(instance, pvdeContinueWatchingExperimentProvider.get());
    injectSetPvdeAmazonOriginalsCWExperiment(instance, pvdeAmazonOriginalsCWExperimentProvider.get());
    // Last step; once it returns, all twenty-six members have been handed over, though the menu
    // button check is still unbuilt until it is first requested.
    injectSetExpandUiStatePublishingFeature(instance, expandUiStatePublishingFeatureProvider.get());
  }
}
