package com.amazon.tv.launcher;
import com.amazon.tv.analytics.ViewingOptionsScreenAnalyticsTracker;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectExecutor_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor_Factory;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector_Factory;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.RecentMediaBrowseItemDataSource_Factory;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper_Factory;
import com.amazon.tv.launcher.ui.live.NotAiringDialogFragmentDI;
import com.amazon.tv.launcher.ui.purchase.MwtwPresenterFactory;
import com.amazon.tv.launcher.ui.purchase.VideoActionContextFactory;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogFragmentDI;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogFragmentDI_MembersInjector;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogViewHolderFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelPresenterSelectorFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.VideoDetailsGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.FarFieldItemSimClientDataExtractorSelector;
import com.amazon.tv.launcher.util.csm.FarFieldItemSimClientDataExtractorSelector_Factory;
import com.amazon.tv.launcher.weblab.AccidentalPurchasesFeature;
import com.amazon.tv.mediabrowse.IMBForceSyncManager;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Root component that builds the subcomponents below. The nested classes read this class's
 * provider fields directly, so those fields must already be assigned before any subcomponent is
 * created. A subcomponent copies the provider references at that moment and never looks at these
 * fields again.
 */
public final class DaggerDependencies extends Dependencies {

  private final FTVModule fTVModule;

  private final MemoryModule memoryModule;

  private Provider accidentalPurchasesFeatureProvider;

  private Provider cdaDataSourceProvider;

  private Provider cdaObservableDataSourceProvider;

  private Provider dataControllerFactoryProvider;

  private Provider findTabAlexaHintFeatureProvider;

  private Provider findTabAlexaRotatingPromptsFeatureProvider;

  private Provider findTabAlexaRotatingPromptsParentFeatureProvider;

  private Provider findTabAlexaRotatingPromptsPhaseOneFeatureProvider;

  private Provider gTICacheProvider;

  private Provider harmfulAppCheckerProvider;

  private Provider jarvisTwoFeatureProvider;

  private Provider launcherViewFactoryProvider;

  private Provider liveItemCardCacheProvider;

  private Provider liveProgramStationDataSourceProvider;

  private Provider mBForceSyncManagerProvider;

  private Provider multiOfferBuyboxFeatureManagerProvider;

  private Provider onNowSelectedItemManagerFactoryProvider;

  private Provider provideAdultContentManagerProvider;

  private Provider provideAlexaClientProvider;

  private Provider provideApplicationContextProvider;

  private Provider provideCdaControllerProvider;

  private Provider provideCdaProducerProvider;

  private Provider provideContentCachingManagerProvider;

  private Provider provideContextMenuAnalyticsProvider;

  private Provider provideCoverAccessibilityDelegateProvider;

  private Provider provideDirectiveNotificationManagerProvider;

  private Provider provideEndpointConfigProvider;

  private Provider provideEventBusProvider;

  private Provider provideGTIToMBobjectFetchControllerProvider;

  private Provider provideImageLoaderProvider;

  private Provider provideMBSystemProvider;

  private Provider provideMediaBrowseItemDataSourceProvider;

  private Provider provideMetricsProvider;

  private Provider provideNetworkMonitorInterfaceProvider;

  private Provider provideNextUpConfigProvider;

  private Provider provideParentalControlsManagerProvider;

  private Provider providePlaybackManagerProvider;

  private Provider providePvRecentsConfigProvider;

  private Provider provideServiceControllerProvider;

  private Provider provideSmartlistManagerProvider;

  private Provider provideUiControllerManagerClientProvider;

  private Provider provideUserAccountManagerProvider;

  private Provider provideVideoRatingRestrictionHelperProvider;

  private Provider provideVizziniClientProvider;

  private Provider providesDispatcherProvider;

  private Provider providesRemoteVoiceIconHelperProvider;

  private Provider recentItemLoadMetricsListenerProvider;

  private Provider recentlyUsedAppsChannelFeatureProvider;

  private Provider recommendationDataSourceProvider;

  private Provider remoteSettingsProvider;

  private Provider sISIFarFieldFeatureUtilProvider;

  private Provider viewingOptionsScreenAnalyticsTrackerProvider;

  private Provider yacRowRepositoryProvider;

  private final class VideoDetailsGridNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesVideoDetailsGridNodePresenterDI.VideoDetailsGridNodePresenterDISubcomponent {
    private Provider provideLeakCanaryAppWatcherProvider;

    private Provider videoItemActionExecutorSelectorProvider;

    private Provider videoItemActionsProvider;

    private Provider contextMenuMetricsProvider;

    private Provider showChannelGuideActionExecutorProvider;

    private Provider filledAdMBObjectExecutorProvider;

    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;

    private Provider referenceItemShowAppDetailsExecutorProvider;

    private Provider provideContextMenuPresenterSelectorFactoryProvider;

    private Provider recentMediaBrowseItemDataSourceProvider;

    private Provider liveCardItemLoadListenerFactoryProvider;

    private Provider settingsGlobalWrapperProvider;

    private Provider channelPresenterSelectorFactoryProvider;

    private Provider provideRowListAdapterFactoryProvider;

    private VideoDetailsGridNodePresenterDISubcomponentImpl(VideoDetailsGridNodePresenterDI di) {
      initialize(di);

    }

    /**
     * Builds a new tracker on every call, reading the root component's providers at call time.
     * Nothing here caches the result.
     */
    private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
      return new UsedTriggerImpressionTracker((RemoteSettings) remoteSettingsProvider.get(), (ServiceController) provideServiceControllerProvider.get());
    }

    /**
     * Order matters here: each factory's create() keeps the Provider it is given. A field used
     * below must be assigned above its use, or the later factory keeps a null provider and fails
     * on its first get(). For example, videoItemActionsProvider needs
     * videoItemActionExecutorSelectorProvider, and the context-menu selector needs five fields
     * assigned before it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final VideoDetailsGridNodePresenterDI di) {
      // SingleCheck caches the first instance for the life of this subcomponent. It does not lock,
      // so two threads asking for the first time at once may each build one. Fields not wrapped in
      // it hand out a new instance on every get().
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));

      // The media-browse item data source provider is passed twice because two constructor
      // parameters take the same binding. They get the same provider, not two separate bindings.
      this.videoItemActionExecutorSelectorProvider =
          SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, remoteSettingsProvider));

      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider, provideSmartlistManagerProvider, provideUserAccountManagerProvider, multiOfferBuyboxFeatureManagerProvider));

      this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(provideMetricsProvider));

      this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());

      // This provider is not wrapped, so every get() builds a new executor. The selector below
      // uses this one provider, not a single shared instance.
      this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(provideNetworkMonitorInterfaceProvider);

      // The show-app-details factory is created inline with no inputs. It is unscoped, so each
      // request gets a fresh executor.
      this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);

      this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(provideMetricsProvider);

      // This must come after every provider it lists that is set in this method: video item
      // actions, context menu metrics, channel guide executor, more-info selector and
      // reference-item executor.
      this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(fTVModule, videoItemActionsProvider, contextMenuMetricsProvider, liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, provideContextMenuAnalyticsProvider, provideNetworkMonitorInterfaceProvider, providePlaybackManagerProvider, provideCdaProducerProvider, provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, provideVideoRatingRestrictionHelperProvider, jarvisTwoFeatureProvider, yacRowRepositoryProvider, remoteSettingsProvider));

      this.recentMediaBrowseItemDataSourceProvider = SingleCheck.provider(RecentMediaBrowseItemDataSource_Factory.create(provideServiceControllerProvider));

      this.liveCardItemLoadListenerFactoryProvider = LiveCardItemLoadListenerFactory_Factory.create(provideMetricsProvider);

      this.settingsGlobalWrapperProvider = SettingsGlobalWrapper_Factory.create(provideApplicationContextProvider);

      // This must come after the recent data source, live card listener and settings wrapper
      // providers set above. Changing the argument list means changing the order of that factory's
      // parameters to match.
      this.channelPresenterSelectorFactoryProvider = SingleCheck.provider(ChannelPresenterSelectorFactory_Factory.create(recentMediaBrowseItemDataSourceProvider, cdaDataSourceProvider, cdaObservableDataSourceProvider, liveProgramStationDataSourceProvider, recommendationDataSourceProvider, provideNextUpConfigProvider, providePvRecentsConfigProvider, onNowSelectedItemManagerFactoryProvider, launcherViewFactoryProvider, provideCdaControllerProvider, provideCoverAccessibilityDelegateProvider, provideEndpointConfigProvider, provideEventBusProvider, dataControllerFactoryProvider, provideCdaProducerProvider, remoteSettingsProvider, liveCardItemLoadListenerFactoryProvider, recentItemLoadMetricsListenerProvider, provideAdultContentManagerProvider, provideMetricsProvider, CdaRequestFactory_Factory.create(), provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, harmfulAppCheckerProvider, settingsGlobalWrapperProvider, findTabAlexaHintFeatureProvider, providesRemoteVoiceIconHelperProvider, findTabAlexaRotatingPromptsFeatureProvider, findTabAlexaRotatingPromptsParentFeatureProvider, findTabAlexaRotatingPromptsPhaseOneFeatureProvider, recentlyUsedAppsChannelFeatureProvider, yacRowRepositoryProvider, providesDispatcherProvider));

      this.provideRowListAdapterFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideRowListAdapterFactoryFactory.create(fTVModule));
    }

  }

  private final class MediaBrowseSingleListNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesMediaBrowseSingleListNodePresenterDI.MediaBrowseSingleListNodePresenterDISubcomponent.Factory {
  }

  private final class NotAiringDialogFragmentDISubcomponentFactory implements BuellerApplicationModule_ContributesNotAiringDialogFragmentDI.NotAiringDialogFragmentDISubcomponent.Factory {
    /**
     * A null fragment fails here with NullPointerException, before any subcomponent is built.
     */
    @Override
    public BuellerApplicationModule_ContributesNotAiringDialogFragmentDI.NotAiringDialogFragmentDISubcomponent create(
        NotAiringDialogFragmentDI di) {
      Preconditions.checkNotNull(di);
      return new NotAiringDialogFragmentDISubcomponentImpl(di);
    }
  }

  private final class NotAiringDialogFragmentDISubcomponentImpl implements BuellerApplicationModule_ContributesNotAiringDialogFragmentDI.NotAiringDialogFragmentDISubcomponent {
    private NotAiringDialogFragmentDISubcomponentImpl(NotAiringDialogFragmentDI di) {

    }

    @Override
    public void inject(NotAiringDialogFragmentDI di) {

    }
  }

  private final class VideoActionDialogFragmentDISubcomponentFactory implements BuellerApplicationModule_ContributesVideoActionDialogFragment.VideoActionDialogFragmentDISubcomponent.Factory {
    /**
     * A null fragment fails here with NullPointerException. Each create() returns a new
     * subcomponent with its own SingleCheck caches, so those four objects are not shared between
     * dialogs.
     */
    @Override
    public BuellerApplicationModule_ContributesVideoActionDialogFragment.VideoActionDialogFragmentDISubcomponent create(
        VideoActionDialogFragmentDI di) {
      Preconditions.checkNotNull(di);
      return new VideoActionDialogFragmentDISubcomponentImpl(di);
    }
  }

  /**
   * Provides the dialog fragment's setter-injected members. Four bindings are owned here; the rest
   * come from the root component.
   */
  private final class VideoActionDialogFragmentDISubcomponentImpl implements BuellerApplicationModule_ContributesVideoActionDialogFragment.VideoActionDialogFragmentDISubcomponent {
    private Provider provideMwtwPresenterFactoryProvider;

    private Provider provideVideoActionDialogViewHolderFactoryProvider;

    private Provider provideVideoActionContextFactoryProvider;

    private Provider farFieldItemSimClientDataExtractorSelectorProvider;

    @SuppressWarnings("unchecked")
    private VideoActionDialogFragmentDISubcomponentImpl(VideoActionDialogFragmentDI di) {
      initialize(di);

    }

    /**
     * None of these factories depend on each other, so their order is free. Each must be set
     * before inject() runs, or member injection hits a null provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final VideoActionDialogFragmentDI di) {
      this.provideMwtwPresenterFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideMwtwPresenterFactoryFactory.create(fTVModule));

      this.provideVideoActionDialogViewHolderFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideVideoActionDialogViewHolderFactoryFactory.create(fTVModule));

      this.provideVideoActionContextFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideVideoActionContextFactoryFactory.create(fTVModule));

      this.farFieldItemSimClientDataExtractorSelectorProvider = SingleCheck.provider(FarFieldItemSimClientDataExtractorSelector_Factory.create(provideApplicationContextProvider));
    }

    @Override
    public void inject(VideoActionDialogFragmentDI di) {
      injectVideoActionDialogFragmentDI(di);
    }

    /**
     * The providers are raw types, so get() returns Object and each cast checks the binding's
     * type. A binding of the wrong type fails here with ClassCastException, at injection time
     * rather than at build time. The same instance that was passed in is returned.
     */
    private VideoActionDialogFragmentDI injectVideoActionDialogFragmentDI(VideoActionDialogFragmentDI instance) {
      // Each get() below runs on every inject call. Unwrapped providers give each injected
      // fragment a fresh object, while SingleCheck-backed ones give the same object every time.
      VideoActionDialogFragmentDI_MembersInjector.injectSetPlaybackManager(instance, (PlaybackManager) providePlaybackManagerProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetForceSyncManager(instance, (IMBForceSyncManager) mBForceSyncManagerProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetViewingOptionsScreenAnalyticsTracker(instance, (ViewingOptionsScreenAnalyticsTracker) viewingOptionsScreenAnalyticsTrackerProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetMwtwPresenterFactory(instance, (MwtwPresenterFactory) provideMwtwPresenterFactoryProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetVideoActionDialogViewHolderFactory(instance, (VideoActionDialogViewHolderFactory) provideVideoActionDialogViewHolderFactoryProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetVideoActionContextFactory(instance, (VideoActionContextFactory) provideVideoActionContextFactoryProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetImageLoader(instance, (ImageLoader) provideImageLoaderProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetAccidentalPurchasesFeature(instance, (AccidentalPurchasesFeature) accidentalPurchasesFeatureProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetCdaProducer(instance, (CdaProducer) provideCdaProducerProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetVizziniClient(instance, (VizziniClient) provideVizziniClientProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetUiControllerManagerClient(instance, (UIControllerManagerClient) provideUiControllerManagerClientProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetDirectiveNotificationManager(instance, (DirectiveNotificationManager) provideDirectiveNotificationManagerProvider.get());
      // This selector is cached per subcomponent, so a second inject on the same subcomponent
      // receives the same selector.
      VideoActionDialogFragmentDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, (FarFieldItemSimClientDataExtractorSelector) farFieldItemSimClientDataExtractorSelectorProvider.get());
      VideoActionDialogFragmentDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, (SISIFarFieldFeatureUtil) sISIFarFieldFeatureUtilProvider.get());
      return instance;
    }

  }
}
