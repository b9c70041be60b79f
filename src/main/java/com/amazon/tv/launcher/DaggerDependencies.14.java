package com.amazon.tv.launcher;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.PillRowAnalytics;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectExecutor_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.PlaybackSelectorModule;
import com.amazon.tv.launcher.action.PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor_Factory;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector_Factory;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilmographyGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MediaBrowseSingleListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MediaBrowseSingleListNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.PillsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.PillsNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.PlutoCategoryFeature;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Providers are held as raw types and cast at each get(), so both warnings are expected here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerDependencies extends Dependencies {
  // Fields are not final. Each one must be assigned before any subcomponent calls get() on it, or
  // injection fails with a NullPointerException.
  private Provider contextualHintsFeatureProvider;

  private Provider dataControllerFactoryProvider;

  private Provider expandUiStatePublishingFeatureProvider;

  private Provider gTICacheProvider;

  private Provider jarvisTwoFeatureProvider;

  private Provider liveItemCardCacheProvider;

  private Provider multiOfferBuyboxFeatureManagerProvider;

  private Provider musicVideoPlayExecutorProvider;

  private Provider pVDEAmazonOriginalsCWExperimentProvider;

  private Provider pVDEContinueWatchingExperimentProvider;

  private Provider pVDEDetailsPageDeeplinkExperimentProvider;

  private Provider plutoCategoryFeatureProvider;

  private Provider provideAlexaClientProvider;

  private Provider provideAnalyticsProvider;

  private Provider provideCdaControllerProvider;

  private Provider provideCdaProducerProvider;

  private Provider provideContentCachingManagerProvider;

  private Provider provideContextMenuAnalyticsProvider;

  private Provider provideDirectiveNotificationManagerProvider;

  private Provider provideEndpointConfigProvider;

  private Provider provideEventBusProvider;

  private Provider provideGTIToMBobjectFetchControllerProvider;

  private Provider provideISimClientDataExtractorSelectorProvider;

  private Provider provideMBSystemProvider;

  private Provider provideMediaBrowseItemDataSourceProvider;

  private Provider provideMetricsProvider;

  private Provider provideNetworkMonitorInterfaceProvider;

  private Provider provideNotificationManagerProvider;

  private Provider provideParentalControlsManagerProvider;

  private Provider providePlaybackManagerProvider;

  private Provider provideResourceLoaderProvider;

  private Provider provideServiceControllerProvider;

  private Provider provideSmartlistManagerProvider;

  private Provider provideUserAccountManagerProvider;

  private Provider provideVideoRatingRestrictionHelperProvider;

  private Provider providesAccessibilityMangerProvider;

  private Provider providesPowerManagerProvider;

  private Provider pvChannelDeeplinkFeatureProvider;

  private Provider recommendationItemExecutorProvider;

  private Provider referenceItemExecutorHelperProvider;

  private Provider remoteSettingsProvider;

  private Provider sISIFarFieldFeatureUtilProvider;

  private Provider sISINearFieldFeatureUtilProvider;

  private Provider wcap2RefreshFeatureProvider;

  private Provider yacRowRepositoryProvider;

  // Both modules are handed to factory create() calls inside subcomponents. They are therefore
  // shared by every subcomponent instance.
  private final FTVModule fTVModule;

  private final MemoryModule memoryModule;

  private final class FilmographyGridNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesFilmographyGridNodePresenterDI.FilmographyGridNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributesFilmographyGridNodePresenterDI.FilmographyGridNodePresenterDISubcomponent create(FilmographyGridNodePresenterDI instance) {
      // A null presenter fails here with a NullPointerException, before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new FilmographyGridNodePresenterDISubcomponentImpl(instance);
    }
  }

  private final class MediaBrowseSingleListNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesMediaBrowseSingleListNodePresenterDI.MediaBrowseSingleListNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributesMediaBrowseSingleListNodePresenterDI.MediaBrowseSingleListNodePresenterDISubcomponent create(MediaBrowseSingleListNodePresenterDI instance) {
      Preconditions.checkNotNull(instance);
      // Every subcomponent gets its own PlaybackSelectorModule. The executor selector it provides
      // is therefore per presenter, not app-wide.
      return new MediaBrowseSingleListNodePresenterDISubcomponentImpl(new PlaybackSelectorModule(), instance);
    }
  }

  // One instance is created per create() call. The SingleCheck providers assigned in initialize()
  // therefore cache values for that one presenter only.
  private final class MediaBrowseSingleListNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesMediaBrowseSingleListNodePresenterDI.MediaBrowseSingleListNodePresenterDISubcomponent {
    private Provider provideLeakCanaryAppWatcherProvider;

    private Provider videoItemActionsProvider;

    private Provider videoItemActionExecutorSelectorProvider;

    private Provider contextMenuMetricsProvider;

    private Provider showChannelGuideActionExecutorProvider;

    private Provider filledAdMBObjectExecutorProvider;

    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;

    private Provider referenceItemShowAppDetailsExecutorProvider;

    private Provider provideContextMenuPresenterSelectorFactoryProvider;

    private Provider provideMBItemLaunchExecutorSelectorProvider;

    /**
     * initialize() runs in the constructor, so every provider field is set before inject() can
     * read it.
     */
    private MediaBrowseSingleListNodePresenterDISubcomponentImpl(PlaybackSelectorModule playbackSelectorModuleParam, MediaBrowseSingleListNodePresenterDI instance) {

      initialize(playbackSelectorModuleParam, instance);

    }

    /**
     * Builds a new tracker on every call. Injection calls it once, so each presenter gets its own
     * tracker over the shared settings and service controller.
     */
    private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
      return new UsedTriggerImpressionTracker((RemoteSettings) remoteSettingsProvider.get(), (ServiceController) provideServiceControllerProvider.get());
    }

    /**
     * Assignment order matters because each factory create() captures the provider references as
     * they are at that moment. A provider that is still null when passed in leaves the consumer
     * holding null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PlaybackSelectorModule playbackSelectorModuleParam, final MediaBrowseSingleListNodePresenterDI instance) {
      // SingleCheck caches the first value it gets and takes no lock. Concurrent first calls may
      // each build an instance, but later calls return a cached one.
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
      // Must be assigned before the next line, which passes this provider into VideoItemActions.
      this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideAlexaClientProvider, provideCdaControllerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideContentCachingManagerProvider, DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.remoteSettingsProvider));
      // Must come before provideContextMenuPresenterSelectorFactoryProvider, which takes this
      // provider as an argument.
      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider, DaggerDependencies.this.provideSmartlistManagerProvider, DaggerDependencies.this.provideUserAccountManagerProvider, DaggerDependencies.this.multiOfferBuyboxFeatureManagerProvider));
      this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
      this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
      // Not wrapped in SingleCheck, so every get() builds a new executor. Must be assigned before
      // the selector on the next line captures it.
      this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(DaggerDependencies.this.provideNetworkMonitorInterfaceProvider);
      // Also unscoped. Each selector gets a new show-app-details executor and a new filled-ad
      // executor.
      this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);
      // Unscoped, so a new executor is built per get(). Must precede the context menu factory
      // below.
      this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(DaggerDependencies.this.provideMetricsProvider);
      // Relies on videoItemActionsProvider, contextMenuMetricsProvider,
      // showChannelGuideActionExecutorProvider, filledAdMBObjectMoreInfoExecutorSelectorProvider
      // and referenceItemShowAppDetailsExecutorProvider already being set above.
      this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(fTVModule, videoItemActionsProvider, contextMenuMetricsProvider, liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, DaggerDependencies.this.provideContextMenuAnalyticsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, DaggerDependencies.this.provideVideoRatingRestrictionHelperProvider, DaggerDependencies.this.jarvisTwoFeatureProvider, DaggerDependencies.this.yacRowRepositoryProvider, DaggerDependencies.this.remoteSettingsProvider));
      // The module instance passed here is the per-subcomponent one from the constructor. The
      // cached selector is therefore scoped to this presenter.
      this.provideMBItemLaunchExecutorSelectorProvider = SingleCheck.provider(PlaybackSelectorModule_ProvideMBItemLaunchExecutorSelectorFactory.create(playbackSelectorModuleParam, recommendationItemExecutorProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideNetworkMonitorInterfaceProvider, musicVideoPlayExecutorProvider, DaggerDependencies.this.provideParentalControlsManagerProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideServiceControllerProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.pVDEDetailsPageDeeplinkExperimentProvider, DaggerDependencies.this.pVDEContinueWatchingExperimentProvider, DaggerDependencies.this.pVDEAmazonOriginalsCWExperimentProvider));
    }

    /**
     * Returns the same instance it was given, after setting its fields.
     */
    private MediaBrowseSingleListNodePresenterDI injectMediaBrowseSingleListNodePresenterDI(
        MediaBrowseSingleListNodePresenterDI instance) {
      // GridNodePresenterDI setters run first, then the MediaBrowseSingleListNodePresenterDI ones.
      // Each setter takes a fresh get(), so outer bindings follow their own scoping, while
      // subcomponent ones (app watcher, context menu factory, launch selector) are cached per
      // presenter. The presenter is mutated in place.
      GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, (ContextualHintsFeature) contextualHintsFeatureProvider.get());GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance, (ISimClientDataExtractorSelector) provideISimClientDataExtractorSelectorProvider.get());GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance, DaggerDependencies.this.getFRAnimationConfigProvider());GridNodePresenterDI_MembersInjector.injectSetResourceLoader(instance, (ResourceLoader) provideResourceLoaderProvider.get());GridNodePresenterDI_MembersInjector.injectSetPowerManager(instance, (PowerManager) providesPowerManagerProvider.get());GridNodePresenterDI_MembersInjector.injectSetNotificationManager(instance, (NotificationManager) provideNotificationManagerProvider.get());GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(instance, (AccessibilityManager) providesAccessibilityMangerProvider.get());GridNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, (IEndpointConfig) provideEndpointConfigProvider.get());GridNodePresenterDI_MembersInjector.injectSetAnalytics(instance, (Analytics) provideAnalyticsProvider.get());GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) provideContextMenuPresenterSelectorFactoryProvider.get());GridNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) provideEventBusProvider.get());GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, (SISIFarFieldFeatureUtil) sISIFarFieldFeatureUtilProvider.get());GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, (SISINearFieldFeatureUtil) sISINearFieldFeatureUtilProvider.get());GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, (Wcap2RefreshFeature) wcap2RefreshFeatureProvider.get());GridNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) provideMetricsProvider.get());GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(instance, getUsedTriggerImpressionTracker());GridNodePresenterDI_MembersInjector.injectSetServiceController(instance, (ServiceController) provideServiceControllerProvider.get());GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, (PlaybackManager) providePlaybackManagerProvider.get());GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(instance, (PVDEDetailsPageDeeplinkExperiment) pVDEDetailsPageDeeplinkExperimentProvider.get());GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(instance, (PVDEContinueWatchingExperiment) pVDEContinueWatchingExperimentProvider.get());GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, (PVDEAmazonOriginalsCWExperiment) pVDEAmazonOriginalsCWExperimentProvider.get());GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(instance, (ExpandUiStatePublishingFeature) expandUiStatePublishingFeatureProvider.get());MediaBrowseSingleListNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(instance, (MBItemLaunchExecutorSelector) provideMBItemLaunchExecutorSelectorProvider.get());MediaBrowseSingleListNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper2(instance, (ReferenceItemExecutorHelper) referenceItemExecutorHelperProvider.get());MediaBrowseSingleListNodePresenterDI_MembersInjector.injectSetMusicVideoPlayExecutor(instance, DaggerDependencies.this.getMusicVideoPlayExecutor());MediaBrowseSingleListNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());MediaBrowseSingleListNodePresenterDI_MembersInjector.injectSetPlutoCategoryFeature(instance, (PlutoCategoryFeature) plutoCategoryFeatureProvider.get());MediaBrowseSingleListNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(instance, (PvChannelDeeplinkFeature) pvChannelDeeplinkFeatureProvider.get());
      return instance;
    }

    @Override
    public void inject(MediaBrowseSingleListNodePresenterDI instance) {
      // The returned instance is ignored because injection writes into the presenter passed in.
      injectMediaBrowseSingleListNodePresenterDI(instance);
    }
  }

  // Same null check as the other factories. The impl holds no state of its own.
  private final class PillsNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributePillsNodePresenterDI.PillsNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributePillsNodePresenterDI.PillsNodePresenterDISubcomponent create(PillsNodePresenterDI instance) {
      Preconditions.checkNotNull(instance);
      return new PillsNodePresenterDISubcomponentImpl(instance);
    }
  }

  // Keeps no provider fields. Every dependency is read from the outer providers at injection time,
  // so nothing is cached per presenter here.
  private final class PillsNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributePillsNodePresenterDI.PillsNodePresenterDISubcomponent {
    /**
     * The presenter passed at creation is not stored. Injection uses the one handed to inject().
     */
    private PillsNodePresenterDISubcomponentImpl(PillsNodePresenterDI instance) {
    }

    /**
     * Wraps the shared Analytics in a new PillRowAnalytics on each call, which means once per
     * injection.
     */
    private PillRowAnalytics getPillRowAnalytics() {
      return new PillRowAnalytics((Analytics) provideAnalyticsProvider.get());
    }

    private PillsNodePresenterDI injectPillsNodePresenterDI(PillsNodePresenterDI instance) {
      // Setters run in a fixed order. Every value except PillRowAnalytics comes from an outer
      // provider, so each has whatever sharing that provider gives.
      PillsNodePresenterDI_MembersInjector.injectSetDataControllerFactory(instance, (DataControllerFactory) dataControllerFactoryProvider.get());PillsNodePresenterDI_MembersInjector.injectSetServiceController(instance, (ServiceController) provideServiceControllerProvider.get());PillsNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) provideEventBusProvider.get());PillsNodePresenterDI_MembersInjector.injectSetPillRowAnalytics(instance, getPillRowAnalytics());PillsNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
      return instance;
    }

    @Override
    public void inject(PillsNodePresenterDI instance) {
      injectPillsNodePresenterDI(instance);
    }
  }
}
