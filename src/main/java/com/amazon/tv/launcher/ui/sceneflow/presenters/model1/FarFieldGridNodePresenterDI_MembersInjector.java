/*
 * Fills a FarFieldGridNodePresenterDI with its dependencies by calling its injectable setters,
 * using the Dagger MembersInjector contract. create and the constructor only store 31 providers.
 * injectMembers then asks each provider for a value at that moment and hands it to a setter. The
 * first 25 values go through static helpers of GridNodePresenterDI_MembersInjector, and the last 6
 * go through this class's own static helpers. There is no other state, so one injector can serve
 * any number of instances.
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
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FarFieldGridNodePresenterDI_MembersInjector implements MembersInjector<FarFieldGridNodePresenterDI> {
  /**
   * Each field holds a Provider, not a dependency. Whether two injected instances share an object
   * therefore depends on how the Provider is bound, not on this class.
   */
  private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;

  /**
   * This is one of two providers of ISimClientDataExtractorSelector. This one feeds the
   * GridNodePresenterDI_MembersInjector setter, and simClientDataExtractorSelectorProvider feeds
   * this class's own setter. The two values may or may not be the same object.
   */
  private final Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider;

  private final Provider<FRAnimationConfigProvider> frAnimationConfigProvider;

  /**
   * This provider is never called directly during injection. It is wrapped in a Lazy, so the
   * feature check is only built when the presenter first asks for it.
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
   * The generic name hides its use: this supplies the ContextMenuPresenterSelectorFactory setter.
   */
  private final Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;

  private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;

  /**
   * Despite the generic name, this supplies only the Wcap2RefreshFeature setter.
   */
  private final Provider<Wcap2RefreshFeature> featureProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<PlaybackManager> playbackManagerProvider;

  private final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider;

  private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;

  private final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider;

  private final Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider;

  private final Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider;

  /**
   * This is the second ISimClientDataExtractorSelector provider, passed to
   * setSimClientDataExtractorSelector on the instance itself.
   */
  private final Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider;

  private final Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider;

  private final Provider<LauncherViewFactory> launcherViewFactoryProvider;

  private final Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  /**
   * The constructor assigns providers positionally and calls none of them, so building the
   * injector never creates a dependency. Two parameters share the type
   * ISimClientDataExtractorSelector. Swapping them at a call site would still compile but would
   * route each value to the other setter.
   */
  public FarFieldGridNodePresenterDI_MembersInjector(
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
      Provider<IMetricsReporter> metricsReporterProvider) {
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
    this.metricsReporterProvider = metricsReporterProvider;
  }

  /**
   * This static factory takes the providers in exactly the constructor's order and just forwards
   * them. Callers must keep that order, because several same-typed slots cannot be told apart by
   * the compiler.
   */
  public static MembersInjector<FarFieldGridNodePresenterDI> create(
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
      Provider<IMetricsReporter> metricsReporterProvider) {
    // The argument order here mirrors the parameter list one for one. Adding a dependency means
    // adding it to the fields, the constructor, this call and injectMembers together.
    return new FarFieldGridNodePresenterDI_MembersInjector(mContextualHintsFeatureProvider, iSimClientDataExtractorSelectorProvider, frAnimationConfigProvider, menuButtonRemapFeatureCheckProvider, resourceLoaderProvider, powerManagerProvider, notificationManagerProvider, accessibilityManagerProvider, appWatcherProvider, endpointConfigProvider, analyticsProvider, factoryProvider, eventBusProvider, sisiFarFieldFeatureUtilProvider, sisiNearFieldFeatureUtilProvider, featureProvider, remoteSettingsProvider, imageLoaderProvider, usedTriggerImpressionTrackerProvider, serviceControllerProvider, playbackManagerProvider, pvdeDetailsPageDeeplinkExperimentProvider, pvdeContinueWatchingExperimentProvider, pvdeAmazonOriginalsCWExperimentProvider, expandUiStatePublishingFeatureProvider, farFieldNavScreenHelperProvider, simClientDataExtractorSelectorProvider, sisiOffScreenLaunchFeatureProvider, launcherViewFactoryProvider, voiceBrowseAnalyticsTrackerProvider, metricsReporterProvider);
  }

  /**
   * Each get() runs now, in the order listed. If a provider throws, injection stops and the
   * setters already called stay applied, leaving the instance partly filled. Calling this twice on
   * one instance calls every setter again with fresh provider results.
   */
  @Override
  public void injectMembers(FarFieldGridNodePresenterDI instance) {
    // These calls use the static helpers of GridNodePresenterDI_MembersInjector, so the same
    // setter logic is reused rather than repeated here.
    GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, mContextualHintsFeatureProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance, iSimClientDataExtractorSelectorProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance, frAnimationConfigProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls the provider on its first get() and then returns
    // that same cached value every time after. The setter receives the Lazy, not a
    // MenuButtonRemapFeatureCheck.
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
    // featureProvider is the Wcap2RefreshFeature source, per its type.
    GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, featureProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetImageLoader(instance, imageLoaderProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(instance, usedTriggerImpressionTrackerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetServiceController(instance, serviceControllerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, playbackManagerProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(instance, pvdeDetailsPageDeeplinkExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(instance, pvdeContinueWatchingExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, pvdeAmazonOriginalsCWExperimentProvider.get());
    GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(instance, expandUiStatePublishingFeatureProvider.get());
    // From here on, the values go through this class's own helpers, which call setters declared on
    // FarFieldGridNodePresenterDI.
    injectSetFarFieldNavScreenHelper(instance, farFieldNavScreenHelperProvider.get());
    // This uses the second selector provider, not iSimClientDataExtractorSelectorProvider. The two
    // setters are separate and can receive different objects.
    injectSetSimClientDataExtractorSelector(instance, simClientDataExtractorSelectorProvider.get());
    injectSetSISIOffScreenLaunchFeature(instance, sisiOffScreenLaunchFeatureProvider.get());
    injectSetLauncherViewFactory(instance, launcherViewFactoryProvider.get());
    injectSetVoiceBrowseAnalyticsTracker(instance, voiceBrowseAnalyticsTrackerProvider.get());
    // The metrics reporter is injected last. Any setter that relied on it being present would find
    // it unset while the earlier setters run.
    injectSetMetricsReporter(instance, metricsReporterProvider.get());
  }

  /**
   * Each static helper takes the target and a ready value and forwards it to one setter. They can
   * therefore be called with a value from anywhere, without a Provider and without building this
   * injector.
   */
  public static void injectSetFarFieldNavScreenHelper(
      FarFieldGridNodePresenterDI instance, FarFieldNavScreenHelper farFieldNavScreenHelper) {
    instance.setFarFieldNavScreenHelper(farFieldNavScreenHelper);
  }

  /**
   * This forwards to setSimClientDataExtractorSelector. It is a different setter from the
   * injectSetISimClientDataExtractorSelector helper used above.
   */
  public static void injectSetSimClientDataExtractorSelector(
      FarFieldGridNodePresenterDI instance,
      ISimClientDataExtractorSelector simClientDataExtractorSelector) {
    instance.setSimClientDataExtractorSelector(simClientDataExtractorSelector);
  }

  /**
   * This forwards the off-screen launch feature to its setter unchanged.
   */
  public static void injectSetSISIOffScreenLaunchFeature(
      FarFieldGridNodePresenterDI instance,
      SISIOffScreenLaunchFeature sisiOffScreenLaunchFeature) {
    instance.setSISIOffScreenLaunchFeature(sisiOffScreenLaunchFeature);
  }

  /**
   * This forwards the view factory to the instance's setter.
   */
  public static void injectSetLauncherViewFactory(FarFieldGridNodePresenterDI instance,
      LauncherViewFactory launcherViewFactory) {
    instance.setLauncherViewFactory(launcherViewFactory);
  }

  /**
   * This forwards the voice browse tracker to its setter.
   */
  public static void injectSetVoiceBrowseAnalyticsTracker(
      FarFieldGridNodePresenterDI instance,
      VoiceBrowseAnalyticsTracker voiceBrowseAnalyticsTracker) {
    instance.setVoiceBrowseAnalyticsTracker(voiceBrowseAnalyticsTracker);
  }

  /**
   * This forwards the metrics reporter to its setter. No value is checked or wrapped.
   */
  public static void injectSetMetricsReporter(FarFieldGridNodePresenterDI instance,
      IMetricsReporter metricsReporter) {
    instance.setMetricsReporter(metricsReporter);
  }
}
