package com.amazon.tv.launcher;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.FilledAdMBObjectExecutor;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector;
import com.amazon.tv.launcher.action.FilledAdMBObjectShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.NonMemberUtil;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.deeplink.activity.FarFieldSeasonListActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FarFieldSeasonListActivityDI_MembersInjector;
import com.amazon.tv.launcher.metrics.clickstream.IClickStreamReporter;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.sceneflow.SceneBasedActivityDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldBaseNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldBaseNodePresenterModule_ProvideContextMenuPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterModule_ProvideLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldHorizontalGridViewNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldHorizontalGridViewNodePresenterModule_ProvideItemsPerPageFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSeasonListNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSeasonsListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSeasonsListNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.FarfieldListViewFeature;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.PlutoCategoryFeature;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Component holding the application-wide providers that the subcomponents below draw from. The
 * provider fields are raw types, so every get() result is cast, and that is what the
 * unchecked-warning suppression covers.
 */
@SuppressWarnings("unchecked")
public final class DaggerDependencies extends Dependencies {
  /**
   * A raw Provider gives no compile-time type check, so a mismatched cast at a get() call only
   * fails at runtime with a ClassCastException.
   */
  private Provider provideClickStreamReporterProvider;

  private Provider sISIOffScreenLaunchFeatureProvider;

  private Provider sISINearFieldFeatureUtilProvider;

  private Provider sISIFarFieldFeatureUtilProvider;

  private Provider dataControllerFactoryProvider;

  private Provider launcherViewFactoryProvider;

  private Provider contextualHintsFeatureProvider;

  private Provider farfieldListViewFeatureProvider;

  private Provider provideMetricsProvider;

  private Provider provideAlexaClientProvider;

  private Provider provideUiControllerManagerClientProvider;

  private Provider provideVizziniClientProvider;

  private Provider provideDirectiveNotificationManagerProvider;

  private Provider remoteSettingsProvider;

  private Provider provideEventBusProvider;

  private Provider provideISimClientDataExtractorSelectorProvider;

  private Provider provideMediaBrowseCacheContextProvider;

  private Provider provideItemUpdateManagerProvider;

  private Provider musicVideoPlayExecutorProvider;

  private Provider referenceItemExecutorHelperProvider;

  private Provider liveItemCardCacheProvider;

  private Provider provideParentalControlsManagerProvider;

  private Provider provideNetworkMonitorInterfaceProvider;

  private Provider providePlaybackManagerProvider;

  private Provider provideCdaProducerProvider;

  private Provider autoPlaybackUtilsProvider;

  private Provider provideComradeManagerProvider;

  private Provider pVDEAmazonOriginalsCWExperimentProvider;

  private Provider pVDEContinueWatchingExperimentProvider;

  private Provider pVDEDetailsPageDeeplinkExperimentProvider;

  private Provider provideServiceControllerProvider;

  private Provider yacRowRepositoryProvider;

  private Provider jarvisTwoFeatureProvider;

  private Provider wcap2RefreshFeatureProvider;

  private Provider pvChannelDeeplinkFeatureProvider;

  private Provider plutoCategoryFeatureProvider;

  /**
   * Kept for the whole component lifetime because the search-list context menu reads its video
   * rating restriction helper from it on every build.
   */
  private final FTVModule fTVModule;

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

  private final class FarFieldSeasonsListNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldSeasonsListNodePresenterDIInjector.FarFieldSeasonsListNodePresenterDISubcomponent {
    private final FarFieldSeasonListNodePresenterModule farFieldSeasonListNodePresenterModule;

    private Provider launcherViewFactoryProvider;

    private FarFieldSeasonsListNodePresenterDISubcomponentImpl(
        FarFieldSeasonListNodePresenterModule farFieldSeasonListNodePresenterModuleParam,
        FarFieldSeasonsListNodePresenterDI di) {
      this.farFieldSeasonListNodePresenterModule = farFieldSeasonListNodePresenterModuleParam;
    }

    /**
     * Setters run from the base presenter, through the horizontal grid view presenter, down to the
     * seasons-list presenter. Keep new setters at their class's level in this order.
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
      FarFieldHorizontalGridViewNodePresenterDI_MembersInjector.injectSetPlutoCategoryFeature(instance, (PlutoCategoryFeature) plutoCategoryFeatureProvider.get());
      FarFieldHorizontalGridViewNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(instance, (PvChannelDeeplinkFeature) pvChannelDeeplinkFeatureProvider.get());
      // Only the seasons-list presenter receives these three members, so they come after all
      // inherited ones.
      FarFieldSeasonsListNodePresenterDI_MembersInjector.injectSetServiceController(instance, (ServiceController) provideServiceControllerProvider.get());
      FarFieldSeasonsListNodePresenterDI_MembersInjector.injectSetAutoPlaybackUtils(instance, (AutoPlaybackUtils) autoPlaybackUtilsProvider.get());
      FarFieldSeasonsListNodePresenterDI_MembersInjector.injectSetComradeManager(instance, (ComradeManager) provideComradeManagerProvider.get());
      return instance;
    }

    @Override
    public void inject(FarFieldSeasonsListNodePresenterDI instance) {
      injectFarFieldSeasonsListNodePresenterDI(instance);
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
      return FarFieldDenseListNodePresenterModule_ProvideLaunchExecutorSelectorFactory.provideLaunchExecutorSelector(farFieldDenseListNodePresenterModule, DaggerDependencies.this.getRecommendationItemExecutor(), (DirectiveNotificationManager) provideDirectiveNotificationManagerProvider.get(), (RemoteSettings) remoteSettingsProvider.get(), (NetworkMonitor) provideNetworkMonitorInterfaceProvider.get(), DoubleCheck.lazy(musicVideoPlayExecutorProvider), (ParentalControlsManager) provideParentalControlsManagerProvider.get(), (AlexaClient) provideAlexaClientProvider.get(), (IMetricsReporter) provideMetricsProvider.get(), (ServiceController) provideServiceControllerProvider.get(), (PlaybackManager) providePlaybackManagerProvider.get(), (PVDEDetailsPageDeeplinkExperiment) pVDEDetailsPageDeeplinkExperimentProvider.get(), (PVDEContinueWatchingExperiment) pVDEContinueWatchingExperimentProvider.get(), (PVDEAmazonOriginalsCWExperiment) pVDEAmazonOriginalsCWExperimentProvider.get());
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
  }
}
