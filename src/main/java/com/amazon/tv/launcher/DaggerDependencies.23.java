package com.amazon.tv.launcher;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.ExternalReferenceItemPlayExecutor;
import com.amazon.tv.launcher.action.TvEpisodeBuyBoxWinnerExecutor_Factory;
import com.amazon.tv.launcher.action.TvEpisodePlayExecutor_Factory;
import com.amazon.tv.launcher.action.VideoItemPlayExecutorSelector_Factory;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector_Factory;
import com.amazon.tv.launcher.autoplay.AutoPlaybackActivity;
import com.amazon.tv.launcher.autoplay.AutoPlaybackActivity_MembersInjector;
import com.amazon.tv.launcher.autoplay.AutoPlaybackService;
import com.amazon.tv.launcher.autoplay.AutoPlaybackService_MembersInjector;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.autoplay.DetailsPageIntentProvider;
import com.amazon.tv.launcher.common.MBProxy;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.deeplink.activity.DetailsPageDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.DetailsPageDeepLinkActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.ISanctionedActivityLauncher;
import com.amazon.tv.launcher.deeplink.loaders.BenefitIdToReferenceFetchController;
import com.amazon.tv.launcher.navigation.NavigationController;
import com.amazon.tv.launcher.navigation.NavigationService;
import com.amazon.tv.launcher.navigation.NavigationService_MembersInjector;
import com.amazon.tv.launcher.primefreetrial.PrimeSignupActivityDI;
import com.amazon.tv.launcher.primefreetrial.PrimeSignupActivityDI_MembersInjector;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.routing.EndpointConfigCache;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.startup.SupportedFeatures;
import com.amazon.tv.launcher.ui.sceneflow.SceneBasedActivityDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CdaGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.HomescreenPreloadingManager;
import com.amazon.tv.launcher.util.RequestContextUtil;
import com.amazon.tv.launcher.weblab.TieredSubscriptionsUploadFeature;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.util.MediaBrowseCacheController;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * The root of the dependency graph. Each Provider field stands for one binding and is stored raw,
 * so every get() result is cast to the type the target setter expects. The nested factories build
 * one short-lived subcomponent per injected Android object.
 */
public final class DaggerDependencies extends Dependencies {
  private final FTVModule fTVModule;

  private Provider provideGTIToMBobjectFetchControllerProvider;

  private Provider aivConnectorFactoryProvider;

  private Provider supportedFeaturesProvider;

  private Provider provideMediaBrowseCacheContextProvider;

  private Provider provideReferenceFetchControllerProvider;

  private Provider provideBenefitIdToReferenceFetchControllerProvider;

  private Provider provideSmartlistManagerProvider;

  private Provider gTICacheProvider;

  private Provider remoteSettingsProvider;

  private Provider navigationControllerProvider;

  private Provider requestContextUtilProvider;

  private Provider provideHomescreenPreloadingManagerProvider;

  private Provider mBProxyProvider;

  private Provider provideLauncherLibrarySettingsProvider;

  private Provider provideUserAccountManagerProvider;

  private Provider autoPlaybackUtilsProvider;

  private Provider providesUserIdentityManagerProvider;

  private Provider provideEndpointConfigCacheProvider;

  private Provider provideEndpointConfigProvider;

  private Provider tieredSubscriptionsUploadFeatureProvider;

  private Provider provideMetricsProvider;

  private Provider multiOfferBuyboxFeatureManagerProvider;

  private Provider provideComradeManagerProvider;

  private Provider externalReferenceItemPlayExecutorProvider;

  private Provider provideServiceControllerProvider;

  private Provider detailsPageLauncherProvider;

  private Provider providePlaybackManagerProvider;

  private Provider provideMediaBrowseItemDataSourceProvider;

  private Provider provideAlexaClientProvider;

  private Provider provideCdaControllerProvider;

  private Provider provideCdaProducerProvider;

  private Provider provideContentCachingManagerProvider;

  private Provider provideMBSystemProvider;

  private Provider provideEventBusProvider;

  private Provider provideShortLivedExecutorServiceProvider;

  private Provider provideTvBrowseAnalyticsTrackerProvider;

  /**
   * This subcomponent is an inner class so it can read the enclosing component's provider fields.
   * Those fields must already be set when inject runs, or get() fails on null. The constructor
   * keeps no reference to the service.
   */
  private final class NavigationServiceSubcomponentImpl implements BuellerApplicationModule_ContributeNavigationService$NavigationServiceSubcomponent {
    private NavigationServiceSubcomponentImpl(NavigationService service) {
    }

    /**
     * Setters run in a fixed order against the instance passed in, and that same object is
     * returned. No new service is created.
     */
    private NavigationService injectNavigationService(NavigationService instance) {
      NavigationService_MembersInjector.injectNavigationController(instance, (NavigationController) navigationControllerProvider.get());
      NavigationService_MembersInjector.injectMbProxy(instance, (MBProxy) mBProxyProvider.get());
      return instance;
    }

    public void inject(NavigationService service) {
      injectNavigationService(service);
    }

    @Override
    public void inject(Object o) {
      inject((NavigationService) o);
    }
  }

  private final class NavigationServiceSubcomponentFactory implements BuellerApplicationModule_ContributeNavigationService$NavigationServiceSubcomponent.Factory {
    public BuellerApplicationModule_ContributeNavigationService$NavigationServiceSubcomponent create(
        NavigationService service) {
      // This null check is the only validation of the argument. A null service fails here with
      // NullPointerException, because the subcomponent constructor ignores its parameter.
      Preconditions.checkNotNull(service);
      return new NavigationServiceSubcomponentImpl(service);
    }

    @Override
    public AndroidInjector create(Object o) {
      return create((NavigationService) o);
    }
  }

  private final class MBRoutingInfoChangedServiceSubcomponentImpl implements BuellerApplicationModule_ContributeMBRoutingInfoChangedService$MBRoutingInfoChangedServiceSubcomponent {
    private MBRoutingInfoChangedServiceSubcomponentImpl(MBRoutingInfoChangedService service) {
    }

    /**
     * A fresh controller is built for each injection. Its four collaborators come from the outer
     * component's providers, so whether they are shared depends on how those providers are scoped.
     */
    private MediaBrowseCacheController getMediaBrowseCacheController() {
      return new MediaBrowseCacheController((MediaBrowseCacheContext) provideMediaBrowseCacheContextProvider.get(), (ReferenceFetchController) provideReferenceFetchControllerProvider.get(), (BenefitIdToReferenceFetchController) provideBenefitIdToReferenceFetchControllerProvider.get(), (SmartlistManager) provideSmartlistManagerProvider.get());
    }

    /**
     * Thirteen setters are applied in turn. Each get() goes through the matching outer provider,
     * so repeated injections share whatever instances those providers cache.
     */
    private MBRoutingInfoChangedService injectMBRoutingInfoChangedService(
        MBRoutingInfoChangedService instance) {
      MBRoutingInfoChangedService_MembersInjector.injectSetRequestContextUtil(instance, (RequestContextUtil) requestContextUtilProvider.get());
      MBRoutingInfoChangedService_MembersInjector.injectSetMediaBrowseCacheController(instance, getMediaBrowseCacheController());
      MBRoutingInfoChangedService_MembersInjector.injectSetHomePreloadingManager(instance, (HomescreenPreloadingManager) provideHomescreenPreloadingManagerProvider.get());
      MBRoutingInfoChangedService_MembersInjector.injectSetLauncherLibrarySettings(instance, (LauncherLibrarySettings) provideLauncherLibrarySettingsProvider.get());
      MBRoutingInfoChangedService_MembersInjector.injectSetUserAccountManager(instance, (UserAccountManager) provideUserAccountManagerProvider.get());
      MBRoutingInfoChangedService_MembersInjector.injectSetUserIdentityManager(instance, (UserIdentityManager) providesUserIdentityManagerProvider.get());
      MBRoutingInfoChangedService_MembersInjector.injectSetEndpointConfigCache(instance, (EndpointConfigCache) provideEndpointConfigCacheProvider.get());
      MBRoutingInfoChangedService_MembersInjector.injectSetEndpointConfig(instance, (IEndpointConfig) provideEndpointConfigProvider.get());
      MBRoutingInfoChangedService_MembersInjector.injectSetMetrics(instance, (IMetricsReporter) provideMetricsProvider.get());
      MBRoutingInfoChangedService_MembersInjector.injectSetTieredSubscriptionsUploadFeature(instance, (TieredSubscriptionsUploadFeature) tieredSubscriptionsUploadFeatureProvider.get());
      // The predicate and controller come from methods on the enclosing component that are called
      // on each injection, not from cached fields.
      MBRoutingInfoChangedService_MembersInjector.injectSetComradeStateSyncPredicate(instance, getComradeStateSyncPredicate());
      MBRoutingInfoChangedService_MembersInjector.injectSetComradeStateSyncController(instance, getComradeStateSyncController());
      MBRoutingInfoChangedService_MembersInjector.injectSetSupportedFeatures(instance, (SupportedFeatures) supportedFeaturesProvider.get());
      return instance;
    }

    public void inject(MBRoutingInfoChangedService service) {
      injectMBRoutingInfoChangedService(service);
    }

    @Override
    public void inject(Object o) {
      inject((MBRoutingInfoChangedService) o);
    }
  }

  private final class MBRoutingInfoChangedServiceSubcomponentFactory implements BuellerApplicationModule_ContributeMBRoutingInfoChangedService$MBRoutingInfoChangedServiceSubcomponent.Factory {
    public BuellerApplicationModule_ContributeMBRoutingInfoChangedService$MBRoutingInfoChangedServiceSubcomponent create(
        MBRoutingInfoChangedService service) {
      Preconditions.checkNotNull(service);
      return new MBRoutingInfoChangedServiceSubcomponentImpl(service);
    }

    @Override
    public AndroidInjector create(Object o) {
      return create((MBRoutingInfoChangedService) o);
    }
  }

  private final class AutoPlaybackServiceSubcomponentImpl implements BuellerApplicationModule_ContributeAutoPlaybackServiceInjector$AutoPlaybackServiceSubcomponent {
    private AutoPlaybackServiceSubcomponentImpl(AutoPlaybackService service) {
    }

    private AutoPlaybackService injectAutoPlaybackService(AutoPlaybackService instance) {
      AutoPlaybackService_MembersInjector.injectSetAutoPlaybackUtils(instance, (AutoPlaybackUtils) autoPlaybackUtilsProvider.get());
      AutoPlaybackService_MembersInjector.injectSetComradeManager(instance, (ComradeManager) provideComradeManagerProvider.get());
      AutoPlaybackService_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) provideMetricsProvider.get());
      AutoPlaybackService_MembersInjector.injectSetMediaBrowse(instance, (ServiceController) provideServiceControllerProvider.get());
      AutoPlaybackService_MembersInjector.injectSetExternalReferenceItemPlayExecutor(instance, (ExternalReferenceItemPlayExecutor) externalReferenceItemPlayExecutorProvider.get());
      // The connector factory is handed over as a Lazy. Its provider is not touched until the
      // service calls get(), and the first result is then kept by that Lazy for later calls.
      AutoPlaybackService_MembersInjector.injectSetAivConnectorFactory(instance, DoubleCheck.lazy(aivConnectorFactoryProvider));
      AutoPlaybackService_MembersInjector.injectSetDetailsPageLauncher(instance, (ISanctionedActivityLauncher) detailsPageLauncherProvider.get());
      // A new intent provider is made on every injection rather than being shared through a
      // provider.
      AutoPlaybackService_MembersInjector.injectSetDetailsPageIntentProvider(instance, new DetailsPageIntentProvider());
      return instance;
    }

    public void inject(AutoPlaybackService service) {
      injectAutoPlaybackService(service);
    }

    @Override
    public void inject(Object o) {
      inject((AutoPlaybackService) o);
    }
  }

  private final class AutoPlaybackServiceSubcomponentFactory implements BuellerApplicationModule_ContributeAutoPlaybackServiceInjector$AutoPlaybackServiceSubcomponent.Factory {
    public BuellerApplicationModule_ContributeAutoPlaybackServiceInjector$AutoPlaybackServiceSubcomponent create(
        AutoPlaybackService service) {
      Preconditions.checkNotNull(service);
      return new AutoPlaybackServiceSubcomponentImpl(service);
    }

    @Override
    public AndroidInjector create(Object o) {
      return create((AutoPlaybackService) o);
    }
  }

  private final class AutoPlaybackActivitySubcomponentImpl implements BuellerApplicationModule_ContributeAutoPlaybackActivityInjector$AutoPlaybackActivitySubcomponent {
    private AutoPlaybackActivitySubcomponentImpl(AutoPlaybackActivity activity) {
    }

    /**
     * The activity takes only a playback manager and a metrics reporter. Both come from outer
     * providers shared with the services above.
     */
    private AutoPlaybackActivity injectAutoPlaybackActivity(AutoPlaybackActivity instance) {
      AutoPlaybackActivity_MembersInjector.injectSetPlaybackManager(instance, (PlaybackManager) providePlaybackManagerProvider.get());
      AutoPlaybackActivity_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) provideMetricsProvider.get());
      return instance;
    }

    public void inject(AutoPlaybackActivity activity) {
      injectAutoPlaybackActivity(activity);
    }

    @Override
    public void inject(Object o) {
      inject((AutoPlaybackActivity) o);
    }
  }

  private final class AutoPlaybackActivitySubcomponentFactory implements BuellerApplicationModule_ContributeAutoPlaybackActivityInjector$AutoPlaybackActivitySubcomponent.Factory {
    public BuellerApplicationModule_ContributeAutoPlaybackActivityInjector$AutoPlaybackActivitySubcomponent create(
        AutoPlaybackActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AutoPlaybackActivitySubcomponentImpl(activity);
    }

    @Override
    public AndroidInjector create(Object o) {
      return create((AutoPlaybackActivity) o);
    }
  }

  private final class DetailsPageDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeDetailsPageDeepLinkActivityInjector$DetailsPageDeepLinkActivityDISubcomponent {
    private Provider diProvider;

    private Provider bindActivityContextProvider;

    private Provider videoItemActionExecutorSelectorProvider;

    private Provider videoItemActionsProvider;

    private Provider provideIImageUrlInstructionBuilderProvider;

    private Provider tvEpisodePlayExecutorProvider;

    private Provider tvEpisodeBuyBoxWinnerExecutorProvider;

    private Provider videoItemPlayExecutorSelectorProvider;

    private DetailsPageDeepLinkActivityDISubcomponentImpl(DetailsPageDeepLinkActivityDI di) {

      // Providers are wired in the constructor, so every field exists before the first inject call
      // reads it.
      initialize(di);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final DetailsPageDeepLinkActivityDI di) {
      // The activity passed to the constructor is wrapped as a provider.
      // bindActivityContextProvider therefore always returns that same activity object, and
      // dependencies asking for the activity context receive the instance being injected.
      this.diProvider = InstanceFactory.<DetailsPageDeepLinkActivityDI>create(di);
      this.bindActivityContextProvider = DoubleCheck.provider(diProvider);
      // The selector and the actions list are memoized per subcomponent with SingleCheck, which
      // caches without locking. If two threads race on the first get(), the factory may run twice,
      // but only one result is cached. provideMediaBrowseItemDataSourceProvider fills two
      // constructor parameters, so both draw from the same provider.
      this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, remoteSettingsProvider));
      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider, provideSmartlistManagerProvider, provideUserAccountManagerProvider, multiOfferBuyboxFeatureManagerProvider));
      this.provideIImageUrlInstructionBuilderProvider = SingleCheck.provider(FTVModuleBase_ProvideIImageUrlInstructionBuilderFactory.create(fTVModule));
      // The buy-box executor must be assigned before the episode play executor factory is built,
      // because that factory captures the field's current value. Swapping these two lines would
      // hand it null. The same holds for tvEpisodePlayExecutorProvider on the next selector. None
      // of these three is wrapped in a check, so each get() builds a new instance.
      this.tvEpisodeBuyBoxWinnerExecutorProvider = TvEpisodeBuyBoxWinnerExecutor_Factory.create(providePlaybackManagerProvider);
      this.tvEpisodePlayExecutorProvider = TvEpisodePlayExecutor_Factory.create(providePlaybackManagerProvider, tvEpisodeBuyBoxWinnerExecutorProvider, provideTvBrowseAnalyticsTrackerProvider);
      this.videoItemPlayExecutorSelectorProvider = VideoItemPlayExecutorSelector_Factory.create(tvEpisodePlayExecutorProvider);
    }

    private DetailsPageDeepLinkActivityDI injectDetailsPageDeepLinkActivityDI(
        DetailsPageDeepLinkActivityDI instance) {
      // Members declared by SceneBasedActivityDI are set before those of
      // DetailsPageDeepLinkActivityDI, so the activity's own setters run after the shared
      // base-class ones.
      SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(instance, getNonMemberUtil());
      DetailsPageDeepLinkActivityDI_MembersInjector.injectSetDetailsPageLauncher(instance, (ISanctionedActivityLauncher) detailsPageLauncherProvider.get());
      DetailsPageDeepLinkActivityDI_MembersInjector.injectSetDetailsDeepLinkLoaderFactory(instance, getDetailsDeepLinkLoaderFactory());
      return instance;
    }

    public void inject(DetailsPageDeepLinkActivityDI di) {
      injectDetailsPageDeepLinkActivityDI(di);
    }

    @Override
    public void inject(Object o) {
      inject((DetailsPageDeepLinkActivityDI) o);
    }
  }

  private final class DetailsPageDeepLinkActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeDetailsPageDeepLinkActivityInjector$DetailsPageDeepLinkActivityDISubcomponent.Factory {
    public BuellerApplicationModule_ContributeDetailsPageDeepLinkActivityInjector$DetailsPageDeepLinkActivityDISubcomponent create(
        DetailsPageDeepLinkActivityDI di) {
      Preconditions.checkNotNull(di);
      return new DetailsPageDeepLinkActivityDISubcomponentImpl(di);
    }

    @Override
    public AndroidInjector create(Object o) {
      return create((DetailsPageDeepLinkActivityDI) o);
    }
  }

  private final class PrimeSignupActivityDISubcomponentImpl implements BuellerApplicationModule_ContributePrimeSignupActivityDIInjector$PrimeSignupActivityDISubcomponent {
    private PrimeSignupActivityDISubcomponentImpl(PrimeSignupActivityDI di) {
    }

    private PrimeSignupActivityDI injectPrimeSignupActivityDI(PrimeSignupActivityDI instance) {
      // The executor comes from the shared short-lived executor provider. The activity does not
      // own how that executor is created.
      PrimeSignupActivityDI_MembersInjector.injectSetExecutorService(instance, (ExecutorService) provideShortLivedExecutorServiceProvider.get());
      return instance;
    }

    public void inject(PrimeSignupActivityDI di) {
      injectPrimeSignupActivityDI(di);
    }

    @Override
    public void inject(Object o) {
      inject((PrimeSignupActivityDI) o);
    }
  }

  private final class PrimeSignupActivityDISubcomponentFactory implements BuellerApplicationModule_ContributePrimeSignupActivityDIInjector$PrimeSignupActivityDISubcomponent.Factory {
    public BuellerApplicationModule_ContributePrimeSignupActivityDIInjector$PrimeSignupActivityDISubcomponent create(
        PrimeSignupActivityDI di) {
      Preconditions.checkNotNull(di);
      return new PrimeSignupActivityDISubcomponentImpl(di);
    }

    @Override
    public AndroidInjector create(Object o) {
      return create((PrimeSignupActivityDI) o);
    }
  }

  private final class CdaGridNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeCdaGridNodePresenterDIInjector$CdaGridNodePresenterDISubcomponent {
    private Provider videoItemActionExecutorSelectorProvider;

    private Provider videoItemActionsProvider;

    private Provider filledAdMBObjectExecutorProvider;

    private Provider referenceItemShowAppDetailsExecutorProvider;

    private Provider showChannelGuideActionExecutorProvider;

    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;

    private Provider contextMenuMetricsProvider;

    private Provider launcherViewFactoryProvider;

    private Provider provideContextMenuPresenterSelectorFactoryProvider;

    private Provider provideLeakCanaryAppWatcherProvider;

    /**
     * Provider fields are set up in the constructor, before this subcomponent is used to inject
     * anything.
     */
    private CdaGridNodePresenterDISubcomponentImpl(CdaGridNodePresenterDI di) {
      initialize(di);

    }

    /**
     * A new listener factory is created on each call, wrapping the metrics reporter the outer
     * provider returns at that moment.
     */
    private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
      return new LiveCardItemLoadListenerFactory((IMetricsReporter) provideMetricsProvider.get());
    }
  }
}
