package com.amazon.tv.launcher;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.NavBarAnalyticsTracker;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.CdaItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.CdaItemLaunchExecutorSelector_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectExecutor_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector_Factory;
import com.amazon.tv.launcher.action.FilledAdMBObjectShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor_Factory;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor_Factory;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector_Factory;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper_Factory;
import com.amazon.tv.launcher.ui.sceneflow.data.ClearNotificationDebouncer;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.AppOverflowNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.AppOverflowNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.BlurPlateNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.BlurPlateNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AppOverflowRowAdapterFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AppOverflowRowAdapterFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.util.MsaInstructionHelper;
import com.amazon.tv.launcher.util.ResumedStateDebourcerFactory;
import com.amazon.tv.launcher.util.ResumedStateDebourcerFactory_Factory;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;
import com.amazon.tv.launcher.weblab.FRComposeFeature;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;

import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Root graph for the launcher. Each subcomponent below reads the provider fields here when it is
 * built, so they must all be assigned before any subcomponent factory is called. Otherwise the
 * null fields are captured by the child factories.
 */
public final class DaggerDependencies extends Dependencies {
  private Provider gTICacheProvider;

  private Provider provideCdaProducerProvider;

  private Provider provideMBSystemProvider;

  private Provider jarvisTwoFeatureProvider;

  private Provider fRComposeFeatureProvider;

  private Provider contextualFeaturedRotatorFeatureProvider;

  private Provider provideCdaControllerProvider;

  private Provider provideSmartlistManagerProvider;

  private Provider provideMetricsProvider;

  private Provider multiOfferBuyboxFeatureManagerProvider;

  /**
   * Module instances are held directly so that subcomponents can pass them to module-backed
   * factories, such as the leak watcher and the context-menu factory.
   */
  private final FTVModule fTVModule;

  private final MemoryModule memoryModule;

  private Provider yacRowRepositoryProvider;

  private Provider provideMediaBrowseCacheContextProvider;

  private Provider provideNetworkMonitorInterfaceProvider;

  private Provider provideUserAccountManagerProvider;

  private Provider provideVideoRatingRestrictionHelperProvider;

  private Provider provideApplicationProvider;

  private Provider remoteSettingsProvider;

  private Provider provideContentCachingManagerProvider;

  private Provider provideAlexaClientProvider;

  private Provider provideGTIToMBobjectFetchControllerProvider;

  private Provider provideAivConnectorManagerProvider;

  private Provider provideMediaBrowseItemDataSourceProvider;

  private Provider provideContextMenuAnalyticsProvider;

  private Provider provideParentalControlsManagerProvider;

  private Provider providePlaybackManagerProvider;

  private Provider msaInstructionHelperProvider;

  private Provider provideAnalyticsProvider;

  private Provider provideImageLoaderProvider;

  private Provider provideEventBusProvider;

  private Provider liveItemCardCacheProvider;

  /**
   * One of these is built per create() call, so every object held by a SingleCheck provider here
   * is shared only by that one subcomponent. It is not shared across presenters.
   */
  private final class AppOverflowNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeAppOverflowNodePresenterDIInjector$AppOverflowNodePresenterDISubcomponent {
    private Provider provideLeakCanaryAppWatcherProvider;

    private Provider cdaItemLaunchExecutorSelectorProvider;

    private Provider providePlaybackManagerProvider;

    private Provider videoItemActionsProvider;

    private Provider videoItemActionExecutorSelectorProvider;

    private Provider contextMenuMetricsProvider;

    private Provider showChannelGuideActionExecutorProvider;

    private Provider filledAdMBObjectExecutorProvider;

    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;

    private Provider referenceItemShowAppDetailsExecutorProvider;

    private Provider provideContextMenuPresenterSelectorFactoryProvider;

    private Provider appOverflowRowAdapterFactoryProvider;

    private Provider resumedStateDebourcerFactoryProvider;

    private Provider provideClearNotificationDebouncerFactoryProvider;

    private AppOverflowNodePresenterDISubcomponentImpl(AppOverflowNodePresenterDI di) {

      initialize(di);

    }

    /**
     * Order matters: each factory stores the Provider references it is given at create time. A
     * provider must be assigned before any later line passes it in, or that factory keeps a null.
     */
    private void initialize(final AppOverflowNodePresenterDI di) {
      // This watcher is cached per subcomponent. A second subcomponent gets its own instance
      // rather than one from the outer graph.
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
      this.cdaItemLaunchExecutorSelectorProvider = SingleCheck.provider(CdaItemLaunchExecutorSelector_Factory.create(provideNetworkMonitorInterfaceProvider, provideAlexaClientProvider, provideVideoRatingRestrictionHelperProvider, provideMetricsProvider, remoteSettingsProvider, provideApplicationProvider));
      this.providePlaybackManagerProvider = SingleCheck.provider(FTVModuleBase_ProvidePlaybackManagerFactory.create(provideAivConnectorManagerProvider, provideMediaBrowseCacheContextProvider));
      this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, remoteSettingsProvider));
      this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(videoItemActionExecutorSelectorProvider, provideSmartlistManagerProvider, provideUserAccountManagerProvider, multiOfferBuyboxFeatureManagerProvider));
      this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(provideMetricsProvider));
      this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
      this.filledAdMBObjectExecutorProvider = FilledAdMBObjectExecutor_Factory.create(provideNetworkMonitorInterfaceProvider);
      this.filledAdMBObjectMoreInfoExecutorSelectorProvider = FilledAdMBObjectMoreInfoExecutorSelector_Factory.create(FilledAdMBObjectShowAppDetailsExecutor_Factory.create(), filledAdMBObjectExecutorProvider);
      this.referenceItemShowAppDetailsExecutorProvider = ReferenceItemShowAppDetailsExecutor_Factory.create(provideMetricsProvider);
      this.provideContextMenuPresenterSelectorFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory.create(DaggerDependencies.this.fTVModule, videoItemActionsProvider, contextMenuMetricsProvider, liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, provideContextMenuAnalyticsProvider, provideNetworkMonitorInterfaceProvider, providePlaybackManagerProvider, provideCdaProducerProvider, provideParentalControlsManagerProvider, AppItemShowAppDetailsExecutor_Factory.create(), filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, provideVideoRatingRestrictionHelperProvider, jarvisTwoFeatureProvider, yacRowRepositoryProvider, remoteSettingsProvider));
      this.appOverflowRowAdapterFactoryProvider = SingleCheck.provider(AppOverflowRowAdapterFactory_Factory.create(provideImageLoaderProvider, provideMetricsProvider, remoteSettingsProvider));
      this.resumedStateDebourcerFactoryProvider = SingleCheck.provider(ResumedStateDebourcerFactory_Factory.create());
      this.provideClearNotificationDebouncerFactoryProvider = SingleCheck.provider(FTVModuleBase_ProvideClearNotificationDebouncerFactoryFactory.create());
    }

    @Override
    public void inject(AppOverflowNodePresenterDI di) {
      injectAppOverflowNodePresenterDI(di);
    }

    /**
     * Fields are filled one at a time from the providers. Cached providers hand back the same
     * object on every injection into this subcomponent. Outer-graph providers such as
     * msaInstructionHelperProvider and remoteSettingsProvider are resolved here, at inject time,
     * not when the subcomponent is built.
     */
    private AppOverflowNodePresenterDI injectAppOverflowNodePresenterDI(AppOverflowNodePresenterDI instance) {
      // The casts are needed because the Provider fields are raw and return Object.
      AppOverflowNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
      AppOverflowNodePresenterDI_MembersInjector.injectSetCdaItemLaunchExecutorSelector(instance, (CdaItemLaunchExecutorSelector) cdaItemLaunchExecutorSelectorProvider.get());
      AppOverflowNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) provideContextMenuPresenterSelectorFactoryProvider.get());
      AppOverflowNodePresenterDI_MembersInjector.injectSetAppOverflowRowAdapterFactory(instance, (AppOverflowRowAdapterFactory) appOverflowRowAdapterFactoryProvider.get());
      AppOverflowNodePresenterDI_MembersInjector.injectSetResumedStateDebouncerFactory(instance, (ResumedStateDebourcerFactory) resumedStateDebourcerFactoryProvider.get());
      AppOverflowNodePresenterDI_MembersInjector.injectSetMsaInstructionHelper(instance, (MsaInstructionHelper) msaInstructionHelperProvider.get());
      AppOverflowNodePresenterDI_MembersInjector.injectSetClearNotificationDebouncer(instance, (ClearNotificationDebouncer.Factory) provideClearNotificationDebouncerFactoryProvider.get());
      // A tracker is built on each call rather than cached.
      AppOverflowNodePresenterDI_MembersInjector.injectSetNavBarAnalyticsTracker(instance, getNavBarAnalyticsTracker());
      AppOverflowNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
      return instance;
    }
  }

  /**
   * Builds a new subcomponent on every call. This is what gives each injected presenter its own
   * set of cached objects.
   */
  private final class AppOverflowNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeAppOverflowNodePresenterDIInjector$AppOverflowNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeAppOverflowNodePresenterDIInjector$AppOverflowNodePresenterDISubcomponent create(AppOverflowNodePresenterDI di) {
      // A null presenter fails here with a NullPointerException before any provider is created.
      Preconditions.checkNotNull(di);
      return new AppOverflowNodePresenterDISubcomponentImpl(di);
    }
  }

  /**
   * Only the leak watcher is owned locally. The feature flags come straight from the outer graph's
   * providers.
   */
  private final class BlurPlateNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeBlurPlateNodePresenterDIInjector$BlurPlateNodePresenterDISubcomponent {
    private Provider provideLeakCanaryAppWatcherProvider;

    private BlurPlateNodePresenterDISubcomponentImpl(BlurPlateNodePresenterDI di) {

      initialize(di);

    }

    private void initialize(final BlurPlateNodePresenterDI di) {
      // Cached per subcomponent, the same as the watcher in the app overflow subcomponent. The two
      // subcomponents never share an instance.
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
    }

    @Override
    public void inject(BlurPlateNodePresenterDI di) {
      injectBlurPlateNodePresenterDI(di);
    }

    private BlurPlateNodePresenterDI injectBlurPlateNodePresenterDI(BlurPlateNodePresenterDI instance) {
      // Each feature is fetched through the outer provider on every injection. Whether that object
      // is shared depends on how the outer provider was set up.
      BlurPlateNodePresenterDI_MembersInjector.injectSetJarvisTwoFeature(instance, (JarvisTwoFeature) jarvisTwoFeatureProvider.get());
      BlurPlateNodePresenterDI_MembersInjector.injectSetFRComposeFeature(instance, (FRComposeFeature) fRComposeFeatureProvider.get());
      BlurPlateNodePresenterDI_MembersInjector.injectSetContextualFRFeature(instance, (ContextualFeaturedRotatorFeature) contextualFeaturedRotatorFeatureProvider.get());
      BlurPlateNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
      return instance;
    }
  }

  private final class BlurPlateNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeBlurPlateNodePresenterDIInjector$BlurPlateNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeBlurPlateNodePresenterDIInjector$BlurPlateNodePresenterDISubcomponent create(BlurPlateNodePresenterDI di) {
      // Rejects null the same way as the app overflow factory, before any state is built.
      Preconditions.checkNotNull(di);
      return new BlurPlateNodePresenterDISubcomponentImpl(di);
    }
  }

  private final class NavigationNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeNavigationNodePresenterDIInjector$NavigationNodePresenterDISubcomponent {
    private Provider provideLeakCanaryAppWatcherProvider;

    private Provider providePlaybackManagerProvider;

    private Provider videoItemActionExecutorSelectorProvider;

    private Provider videoItemActionsProvider;

    private Provider contextMenuMetricsProvider;

    private Provider showChannelGuideActionExecutorProvider;

    private Provider navigationItemPresenterSelectorFactoryProvider;

    private Provider provideContextMenuPresenterSelectorFactoryProvider;

    private Provider provideDebouncerFactoryProvider;

    private Provider provideClearNotificationDebouncerFactoryProvider;

    private Provider provideSystraceMarkerProvider;

    private Provider cdaItemLaunchExecutorSelectorProvider;

    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;

    private Provider filledAdMBObjectExecutorProvider;

    private Provider referenceItemShowAppDetailsExecutorProvider;

    private NavigationNodePresenterDISubcomponentImpl(NavigationNodePresenterDI di) {

      initialize(di);

    }

    /**
     * Builds a new tracker on every call. The analytics object is pulled from the outer graph's
     * provider each time.
     */
    private NavBarAnalyticsTracker getNavBarAnalyticsTracker() {
      return new NavBarAnalyticsTracker((Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
    }

    /**
     * Creates a fresh wrapper and then fills its members before returning it. Callers never
     * receive an instance whose fields are unset.
     */
    private SettingsGlobalWrapper getSettingsGlobalWrapper() {
      return injectSettingsGlobalWrapper(SettingsGlobalWrapper_Factory.newInstance());
    }

  }
}
