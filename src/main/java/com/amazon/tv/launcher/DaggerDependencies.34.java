package com.amazon.tv.launcher;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.PlaybackSelectorModule;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldGridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FeaturedItemRotatorNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MbTwoDNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchResultsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchResultsNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.DCMDeprecationFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.NonVisibleTTKEnabledRowsAdRedrawFeature;
import com.amazon.tv.launcher.weblab.OnboardNFUniversalSearchToHintsFeature;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.PlutoCategoryFeature;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.google.common.collect.ImmutableMap;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one raw Provider per binding, so every get() result is cast to its type where it is used.
 * A binding wired to the wrong type fails with ClassCastException only when a presenter is
 * injected, not at startup.
 */
public final class DaggerDependencies extends Dependencies {
  private Provider contextualHintsFeatureProvider;

  private Provider dCMDeprecationFeatureProvider;

  private Provider expandUiStatePublishingFeatureProvider;

  private Provider farFieldNavScreenHelperProvider;

  private Provider launcherViewFactoryProvider;

  private Provider nonVisibleTTKEnabledRowsAdRedrawFeatureProvider;

  private Provider onboardNFUniversalSearchToHintsFeatureProvider;

  private Provider pVDEAmazonOriginalsCWExperimentProvider;

  private Provider pVDEContinueWatchingExperimentProvider;

  private Provider pVDEDetailsPageDeeplinkExperimentProvider;

  private Provider plutoCategoryFeatureProvider;

  private Provider provideAnalyticsProvider;

  private Provider provideDirectiveNotificationManagerProvider;

  private Provider provideEndpointConfigProvider;

  private Provider provideEventBusProvider;

  private Provider provideISimClientDataExtractorSelectorProvider;

  private Provider provideMetricsProvider;

  private Provider provideNotificationManagerProvider;

  private Provider providePlaybackManagerProvider;

  private Provider provideResourceLoaderProvider;

  private Provider provideServiceControllerProvider;

  private Provider provideUiControllerManagerClientProvider;

  private Provider provideVizziniClientProvider;

  private Provider providesAccessibilityMangerProvider;

  private Provider providesPowerManagerProvider;

  private Provider providesRemoteVoiceIconHelperProvider;

  private Provider pvChannelDeeplinkFeatureProvider;

  private Provider referenceItemExecutorHelperProvider;

  private Provider remoteSettingsProvider;

  private Provider sISIFarFieldFeatureUtilProvider;

  private Provider sISINearFieldFeatureUtilProvider;

  private Provider sISIOffScreenLaunchFeatureProvider;

  private Provider sceneflowTagSelectorProvider;

  private Provider wcap2RefreshFeatureProvider;

  private final class SearchResultsNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesSearchResultsNodePresenterDIInjector$SearchResultsNodePresenterDISubcomponent {
    private Provider channelPresenterSelectorFactoryProvider;

    private Provider launcherViewFactoryProvider;

    private Provider provideContextMenuPresenterSelectorFactoryProvider;

    private Provider provideLeakCanaryAppWatcherProvider;

    private Provider provideMBItemLaunchExecutorSelectorProvider;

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
      MbTwoDNodePresenterDI_MembersInjector.injectSetMBItemLaunchExecutorSelector(instance, (MBItemLaunchExecutorSelector) provideMBItemLaunchExecutorSelectorProvider.get());
      MbTwoDNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, (PlaybackManager) DaggerDependencies.this.providePlaybackManagerProvider.get());
      MbTwoDNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(instance, (ReferenceItemExecutorHelper) DaggerDependencies.this.referenceItemExecutorHelperProvider.get());
      MbTwoDNodePresenterDI_MembersInjector.injectSetServiceController(instance, (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
      MbTwoDNodePresenterDI_MembersInjector.injectSetChannelPresenterSelectorFactory(instance, (ChannelPresenterSelectorFactory) channelPresenterSelectorFactoryProvider.get());
      MbTwoDNodePresenterDI_MembersInjector.injectSetPlutoCategoryFeature(instance, (PlutoCategoryFeature) DaggerDependencies.this.plutoCategoryFeatureProvider.get());
      MbTwoDNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(instance, (PvChannelDeeplinkFeature) DaggerDependencies.this.pvChannelDeeplinkFeatureProvider.get());
      MbTwoDNodePresenterDI_MembersInjector.injectSetNonVisibleTTKEnabledRowsAdRedrawFeature(instance, (NonVisibleTTKEnabledRowsAdRedrawFeature) DaggerDependencies.this.nonVisibleTTKEnabledRowsAdRedrawFeatureProvider.get());
      MbTwoDNodePresenterDI_MembersInjector.injectSetSceneFlowTagSelector(instance, (SceneflowTagSelector) DaggerDependencies.this.sceneflowTagSelectorProvider.get());
      // The search-results group runs last, so these setters may rely on all grid, far-field and
      // 2D fields already being set.
      SearchResultsNodePresenterDI_MembersInjector.injectMRemoteSettings(instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
      SearchResultsNodePresenterDI_MembersInjector.injectMVoiceBrowseAnalyticsTracker(instance, DaggerDependencies.this.getVoiceBrowseAnalyticsTracker());
      SearchResultsNodePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, DaggerDependencies.this.getOnboardPagesToHintsViewGatingFeature());
      SearchResultsNodePresenterDI_MembersInjector.injectMOnboardNFUniversalSearchToHintsFeature(instance, (OnboardNFUniversalSearchToHintsFeature) DaggerDependencies.this.onboardNFUniversalSearchToHintsFeatureProvider.get());
      SearchResultsNodePresenterDI_MembersInjector.injectMTextSearchUpdateHintContextFeature(instance, DaggerDependencies.this.getTextSearchUpdateHintContextFeature());
      SearchResultsNodePresenterDI_MembersInjector.injectMDcmDeprecationFeature(instance, (DCMDeprecationFeature) DaggerDependencies.this.dCMDeprecationFeatureProvider.get());
      SearchResultsNodePresenterDI_MembersInjector.injectMSearchCryptographyHelper(instance, DaggerDependencies.this.getSearchCryptographyHelper());
      SearchResultsNodePresenterDI_MembersInjector.injectSetUiControllerManagerClient(instance, (UIControllerManagerClient) DaggerDependencies.this.provideUiControllerManagerClientProvider.get());
      SearchResultsNodePresenterDI_MembersInjector.injectSetVizziniClient(instance, (VizziniClient) DaggerDependencies.this.provideVizziniClientProvider.get());
      // Takes no dependency and is called only for its effect on the instance. Moving it above the
      // setters it relies on would change what it sees.
      SearchResultsNodePresenterDI_MembersInjector.injectGetActionOnUIElementDirectiveListener(instance);
      SearchResultsNodePresenterDI_MembersInjector.injectSetDirectiveNotificationManager(instance, (DirectiveNotificationManager) DaggerDependencies.this.provideDirectiveNotificationManagerProvider.get());
      SearchResultsNodePresenterDI_MembersInjector.injectSetItemSelectorFactory(instance, DaggerDependencies.this.getMBItemLaunchExecutorSelectorFactory());
      SearchResultsNodePresenterDI_MembersInjector.injectSetAnalytics(instance, (Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
      SearchResultsNodePresenterDI_MembersInjector.injectSetPresentationConfig(instance, (RemoteVoiceIconHelper) DaggerDependencies.this.providesRemoteVoiceIconHelperProvider.get());
      SearchResultsNodePresenterDI_MembersInjector.injectSetSearchResultsScreenUIStateBuilder(instance, DaggerDependencies.this.getSearchResultScreenUIStateBuilder());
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
  private final class SearchResultsNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesSearchResultsNodePresenterDIInjector$SearchResultsNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributesSearchResultsNodePresenterDIInjector$SearchResultsNodePresenterDISubcomponent create(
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
   * Subcomponent for one FeaturedItemRotatorNodePresenterDI. It also keeps the presenter it was
   * created for.
   */
  private final class FeaturedItemRotatorNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFeaturedItemRotatorNodePresenterDIInjector$FeaturedItemRotatorNodePresenterDISubcomponent {
    private Provider featuredItemDataSourceSelectorProvider;

    private Provider featuredItemLaunchExecutorSelectorProvider;

    private Provider featuredItemRotatorFragmentSubcomponentFactoryProvider;

    private Provider launcherViewFactoryProvider;

    private Provider liveTvPreviewProvider;

    private Provider provideLeakCanaryAppWatcherProvider;

    private Provider provideOfflinePageAnalyticsTrackerProvider;

    private Provider providesVisibilityCalculatorProvider;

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

  }
}
