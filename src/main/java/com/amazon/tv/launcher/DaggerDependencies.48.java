package com.amazon.tv.launcher;
import android.view.View;
import com.amazon.tv.analytics.AnalyticElement;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.FilledAdMBObjectExecutor;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector;
import com.amazon.tv.launcher.action.FilledAdMBObjectShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.MusicVideoPlayExecutor_Factory;
import com.amazon.tv.launcher.action.RecommendationItemExecutor;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor_Factory;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector_Factory;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBItemLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbFarFieldItemPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldBaseNodePresenterModule_ProvideContextMenuPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.util.LauncherViewFactory_Factory;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

public final class DaggerDependencies extends Dependencies {
  private Provider autoPlaybackUtilsProvider;

  private Provider debouncerFactoryProvider;

  private Provider fRAutoplayFeatureManagerProvider;

  private Provider fRFocusFeatureManagerProvider;

  private Provider frameworkUtilsProvider;

  private Provider gTICacheProvider;

  private Provider jarvisTwoFeatureProvider;

  private Provider launcherViewFactoryProvider;

  private Provider liveItemCardCacheProvider;

  private Provider liveProgramStationDataSourceProvider;

  private Provider multiOfferBuyboxFeatureManagerProvider;

  private Provider musicVideoPlayExecutorProvider;

  private Provider newTimerAlphaFeatureProvider;

  private Provider pVDEAmazonOriginalsCWExperimentProvider;

  private Provider pVDEContinueWatchingExperimentProvider;

  private Provider pVDEDetailsPageDeeplinkExperimentProvider;

  private Provider provideAivConnectorManagerProvider;

  private Provider provideAlexaClientProvider;

  private Provider provideAlexaInteractingMonitorProvider;

  private Provider provideAnalyticElementProvider;

  private Provider provideAnalyticsProvider;

  private Provider provideCdaControllerProvider;

  private Provider provideCdaProducerProvider;

  private Provider provideComradeManagerProvider;

  private Provider provideContentCachingManagerProvider;

  private Provider provideCoverAccessibilityDelegateProvider;

  private Provider provideDirectiveNotificationManagerProvider;

  private Provider provideEventBusProvider;

  private Provider provideFeaturedVideoCacheProvider;

  private Provider provideGTIToMBobjectFetchControllerProvider;

  private Provider provideImageLoaderProvider;

  private Provider provideMBSystemProvider;

  private Provider provideMediaBrowseCacheContextProvider;

  private Provider provideMediaBrowseItemDataSourceProvider;

  private Provider provideMetricsProvider;

  private Provider provideNetworkMonitorInterfaceProvider;

  private Provider provideParentalControlsManagerProvider;

  private Provider providePlaybackManagerProvider;

  private Provider providePresentationConfigurationProvider;

  private Provider provideServiceControllerProvider;

  private Provider provideShortLivedSerialExecutorServiceProvider;

  private Provider provideSmartlistManagerProvider;

  private Provider provideUiControllerManagerClientProvider;

  private Provider provideUserAccountManagerProvider;

  private Provider provideVizziniClientProvider;

  private Provider remoteSettingsProvider;

  private Provider yacRowRepositoryProvider;

  private final FTVModule fTVModule;



  /**
   * Scoped per subcomponent instance. Its three fields launcherViewFactoryProvider,
   * providePlaybackManagerProvider and musicVideoPlayExecutorProvider hide the outer component's
   * fields of the same names, so every unqualified use in this class gets the subcomponent's own
   * provider. All other provider names here resolve to the enclosing DaggerDependencies.
   */
  private final class FarFieldDenseListNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector$FarFieldDenseListNodePresenterDISubcomponent {
    private final FarFieldDenseListNodePresenterModule farFieldDenseListNodePresenterModule;

    private Provider videoItemActionExecutorSelectorProvider;

    private Provider videoItemActionsProvider;

    private Provider contextMenuMetricsProvider;

    private Provider showChannelGuideActionExecutorProvider;

    private Provider launcherViewFactoryProvider;

    /**
     * Hides the outer field. Wrapped in SingleCheck in initialize, so one PlaybackManager is
     * cached per subcomponent, not shared with the outer component.
     */
    private Provider providePlaybackManagerProvider;

    /**
     * Not wrapped in SingleCheck, so each get() builds a new MusicVideoPlayExecutor.
     */
    private Provider musicVideoPlayExecutorProvider;

    /**
     * Constructor is private, so every getter below runs only after initialize has set all
     * providers.
     */
    private FarFieldDenseListNodePresenterDISubcomponentImpl(FarFieldDenseListNodePresenterModule farFieldDenseListNodePresenterModuleParam, FarFieldDenseListNodePresenterDI farFieldDenseListNodePresenterDIParam) {
      this.farFieldDenseListNodePresenterModule = farFieldDenseListNodePresenterModuleParam;
      initialize(farFieldDenseListNodePresenterModuleParam, farFieldDenseListNodePresenterDIParam);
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
      return new MBItemLaunchExecutorSelectorFactory(getRecommendationItemExecutor(), (DirectiveNotificationManager) provideDirectiveNotificationManagerProvider.get(), (RemoteSettings) remoteSettingsProvider.get(), (NetworkMonitor) provideNetworkMonitorInterfaceProvider.get(), DoubleCheck.lazy(musicVideoPlayExecutorProvider), (ParentalControlsManager) provideParentalControlsManagerProvider.get(), (AlexaClient) provideAlexaClientProvider.get(), (IMetricsReporter) provideMetricsProvider.get(), (ServiceController) provideServiceControllerProvider.get(), (PlaybackManager) providePlaybackManagerProvider.get(), (PVDEDetailsPageDeeplinkExperiment) pVDEDetailsPageDeeplinkExperimentProvider.get(), (PVDEContinueWatchingExperiment) pVDEContinueWatchingExperimentProvider.get(), (PVDEAmazonOriginalsCWExperiment) pVDEAmazonOriginalsCWExperimentProvider.get());
    }

    private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
      return new LiveCardItemLoadListenerFactory((IMetricsReporter) provideMetricsProvider.get());
    }

    private MbFarFieldItemPresenterSelectorFactory getMbFarFieldItemPresenterSelectorFactory() {
      return new MbFarFieldItemPresenterSelectorFactory((AutoPlaybackUtils) autoPlaybackUtilsProvider.get(), (ServiceController) provideServiceControllerProvider.get(), (IDataSource) liveProgramStationDataSourceProvider.get(), (ComradeManager) provideComradeManagerProvider.get(), (LiveItemCardCache) liveItemCardCacheProvider.get(), (View.AccessibilityDelegate) provideCoverAccessibilityDelegateProvider.get(), (RemoteSettings) remoteSettingsProvider.get(), getLiveCardItemLoadListenerFactory());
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
      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider, provideSmartlistManagerProvider, provideUserAccountManagerProvider, multiOfferBuyboxFeatureManagerProvider));
      // ContextMenuMetrics is one cached instance per subcomponent, reused on every
      // getContextMenuPresenterSelector call.
      this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(provideMetricsProvider));
      this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
      // Hides the outer launcherViewFactoryProvider; this subcomponent gets its own cached
      // LauncherViewFactory. Every dependency passed here, apart from the hidden field being
      // assigned, comes from the enclosing component.
      this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(provideAlexaClientProvider, provideShortLivedSerialExecutorServiceProvider, debouncerFactoryProvider, providePresentationConfigurationProvider, provideImageLoaderProvider, provideFeaturedVideoCacheProvider, newTimerAlphaFeatureProvider, provideDirectiveNotificationManagerProvider, remoteSettingsProvider, provideVizziniClientProvider, provideUiControllerManagerClientProvider, provideEventBusProvider, provideMetricsProvider, fRFocusFeatureManagerProvider, fRAutoplayFeatureManagerProvider, frameworkUtilsProvider, provideAlexaInteractingMonitorProvider));
    }

  }
}
