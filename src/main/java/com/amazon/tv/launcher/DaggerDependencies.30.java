package com.amazon.tv.launcher;

import android.os.PowerManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.PlaybackSelectorModule;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.RotatorNodePresenter_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPageSignupNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPageSignupNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPageSignupNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPageSignupNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragment;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragmentModule;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragmentModule_ProvideFeatureContentFrameSceneLayerFactory;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragment_MembersInjector;
import com.amazon.tv.launcher.util.AlexaInteractingMonitor;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FRAutoplayFeatureManager;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.LauncherViewFactory_Factory;
import com.amazon.tv.leanback.util.VisibilityCalculator;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Application-level component. The Provider fields here are shared with every nested subcomponent,
 * which read them from this enclosing instance. Each must be assigned before any subcomponent
 * injects, or the get() calls below fail with a NullPointerException.
 */
public final class DaggerDependencies extends Dependencies {
  private final MemoryModule memoryModule;

  private Provider launcherViewFactoryProvider;
  private Provider remoteSettingsProvider;
  private Provider provideAlexaClientProvider;
  private Provider provideShortLivedSerialExecutorServiceProvider;
  private Provider debouncerFactoryProvider;
  private Provider providePresentationConfigurationProvider;
  private Provider provideImageLoaderProvider;
  private Provider provideFeaturedVideoCacheProvider;
  private Provider newTimerAlphaFeatureProvider;
  private Provider provideDirectiveNotificationManagerProvider;
  private Provider provideVizziniClientProvider;
  private Provider provideUiControllerManagerClientProvider;
  private Provider provideEventBusProvider;
  private Provider provideMetricsProvider;
  private Provider fRFocusFeatureManagerProvider;
  private Provider fRAutoplayFeatureManagerProvider;
  private Provider frameworkUtilsProvider;
  private Provider provideAlexaInteractingMonitorProvider;
  private Provider providesPowerManagerProvider;
  private Provider provideServiceControllerProvider;

  /**
   * Builds one presenter subcomponent per presenter instance. Nothing is cached, so each call
   * yields a separate subcomponent with its own scoped providers.
   */
  private final class SubscriptionPageSignupNodePresenterDISubcomponentFactory
      implements BuellerApplicationModule_ContributeSubscriptionPageSignupNodePresenterDIInjector
      .SubscriptionPageSignupNodePresenterDISubcomponent.Factory {
    public BuellerApplicationModule_ContributeSubscriptionPageSignupNodePresenterDIInjector
    .SubscriptionPageSignupNodePresenterDISubcomponent create(
        SubscriptionPageSignupNodePresenterDI sceneNodePresenterDI) {
      // A null presenter is rejected here, before any subcomponent state exists.
      Preconditions.checkNotNull(sceneNodePresenterDI);
      return new SubscriptionPageSignupNodePresenterDISubcomponentImpl(
          sceneNodePresenterDI);
    }

    /**
     * Untyped entry point for AndroidInjector.Factory. An instance of any other class fails the
     * cast with ClassCastException.
     */
    @Override
    public AndroidInjector create(Object instance) {
      return create((SubscriptionPageSignupNodePresenterDI) instance);
    }
  }

  /**
   * Subcomponent bound to a single presenter. Its SingleCheck providers cache per subcomponent, so
   * two presenters never share those instances.
   */
  private final class SubscriptionPageSignupNodePresenterDISubcomponentImpl
      implements
          BuellerApplicationModule_ContributeSubscriptionPageSignupNodePresenterDIInjector
          .SubscriptionPageSignupNodePresenterDISubcomponent {
    private Provider provideLeakCanaryAppWatcherProvider;
    private Provider providesVisibilityCalculatorProvider;
    private Provider featuredItemRotatorFragmentSubcomponentFactoryProvider;
    private final SubscriptionPageSignupNodePresenterDI subscriptionPageSignupNodePresenterDI;

    private SubscriptionPageSignupNodePresenterDISubcomponentImpl(
        SubscriptionPageSignupNodePresenterDI sceneNodePresenterDI) {
      this.subscriptionPageSignupNodePresenterDI = sceneNodePresenterDI;

      initialize(sceneNodePresenterDI);
    }

    /**
     * Not cached. Every call asks the module again, always with the presenter this subcomponent
     * was built for.
     */
    private SceneNodeLifecycleObservable getSceneNodeLifecycleObservable() {
      return SubscriptionPageSignupNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory
          .providesSceneNodeLifeCycleObservable(subscriptionPageSignupNodePresenterDI);
    }

    private void initialize (
        SubscriptionPageSignupNodePresenterDI sceneNodePresenterDI) {
      // Returns a new fragment subcomponent factory on every get(). Callers holding one factory do
      // not see later ones.
      this.featuredItemRotatorFragmentSubcomponentFactoryProvider =
          new Provider<SubscriptionPageSignupNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector.FeaturedItemRotatorFragmentSubcomponent.Factory>() {

            @Override
            public SubscriptionPageSignupNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector.FeaturedItemRotatorFragmentSubcomponent.Factory
                get() {
              return new SPSNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentFactory();
            }
          };
      // SingleCheck keeps the first value for the life of this subcomponent only. Another
      // presenter gets its own watcher.
      this.provideLeakCanaryAppWatcherProvider =
          SingleCheck.provider(
              MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
      this.providesVisibilityCalculatorProvider =
          SingleCheck.provider(FTVModuleBase_ProvidesVisibilityCalculatorFactory.create());
    }

    /**
     * The RotatorNodePresenter setters run before the SubscriptionPageSignupNodePresenterDI ones.
     * Power manager, debouncer, feature managers, monitor, service controller and metrics come
     * from the enclosing component's providers. Only the watcher and visibility calculator are
     * scoped here.
     */
    private SubscriptionPageSignupNodePresenterDI
        injectSubscriptionPageSignupNodePresenterDI(
            SubscriptionPageSignupNodePresenterDI instance) {
      RotatorNodePresenter_MembersInjector.injectSetAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      RotatorNodePresenter_MembersInjector.injectSetPowerManager(
          instance, (PowerManager) providesPowerManagerProvider.get());
      RotatorNodePresenter_MembersInjector.injectSetAppWatcher(
          instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
      RotatorNodePresenter_MembersInjector.injectSetDebouncerFactory(
          instance, (DebouncerFactory) debouncerFactoryProvider.get());
      RotatorNodePresenter_MembersInjector.injectSetVisibilityCalculator(
          instance, (VisibilityCalculator) providesVisibilityCalculatorProvider.get());
      RotatorNodePresenter_MembersInjector.injectSetFRFocusFeatureManager(
          instance, (FRFocusFeatureManager) fRFocusFeatureManagerProvider.get());
      RotatorNodePresenter_MembersInjector.injectSetAlexaInteractingMonitor(
          instance, (AlexaInteractingMonitor) provideAlexaInteractingMonitorProvider.get());
      RotatorNodePresenter_MembersInjector.injectSetFRAutoplayFeatureManager(
          instance, (FRAutoplayFeatureManager) fRAutoplayFeatureManagerProvider.get());
      SubscriptionPageSignupNodePresenterDI_MembersInjector.injectSetServiceController(
          instance, (ServiceController) provideServiceControllerProvider.get());
      SubscriptionPageSignupNodePresenterDI_MembersInjector.injectSetMetrics(
          instance, (IMetricsReporter) provideMetricsProvider.get());
      return instance;
    }

    /**
     * The presenter is filled in place, and the returned instance is discarded.
     */
    public void inject(SubscriptionPageSignupNodePresenterDI presenterDI) {
      injectSubscriptionPageSignupNodePresenterDI(presenterDI);
    }

    @Override
    public void inject(Object instance) {
      this.inject((SubscriptionPageSignupNodePresenterDI) instance);
    }

    /**
     * Nested inside the presenter subcomponent so that fragments it creates can reach that
     * presenter's lifecycle observable.
     */
    private final class SPSNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentFactory
        implements SubscriptionPageSignupNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector
        .FeaturedItemRotatorFragmentSubcomponent.Factory {
      public SubscriptionPageSignupNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector
      .FeaturedItemRotatorFragmentSubcomponent create(FeaturedItemRotatorFragment fragment) {
        Preconditions.checkNotNull(fragment);
        // Every fragment gets a fresh FeaturedItemRotatorFragmentModule, so the module's state is
        // never shared between fragments.
        return new SPSNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentImpl(
            new FeaturedItemRotatorFragmentModule(), fragment);
      }

      @Override
      public AndroidInjector create(Object instance) {
        return create((FeaturedItemRotatorFragment) instance);
      }
    }

    private final class SPSNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentImpl
        implements
            SubscriptionPageSignupNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector
            .FeaturedItemRotatorFragmentSubcomponent {
      private final FeaturedItemRotatorFragmentModule featuredItemRotatorFragmentModule;

      /**
       * Shadows the enclosing component's field of the same name. The per-fragment provider is the
       * one used in this class.
       */
      private Provider launcherViewFactoryProvider;

      private SPSNPDIM_CFIRFI_FeaturedItemRotatorFragmentSubcomponentImpl(
          FeaturedItemRotatorFragmentModule featuredItemRotatorFragmentModuleParam,
          FeaturedItemRotatorFragment fragment) {
        this.featuredItemRotatorFragmentModule = featuredItemRotatorFragmentModuleParam;

        initialize(featuredItemRotatorFragmentModuleParam, fragment);
      }

      private void initialize(
          FeaturedItemRotatorFragmentModule featuredItemRotatorFragmentModuleParam,
          FeaturedItemRotatorFragment fragment) {
        // Passes the providers themselves, not their values, so each dependency is resolved only
        // when the LauncherViewFactory is first built. The 17 arguments must stay in
        // LauncherViewFactory_Factory.create's parameter order. They are all raw Provider types,
        // so a swap still compiles. SingleCheck makes this one factory per fragment subcomponent.
        this.launcherViewFactoryProvider =
            SingleCheck.provider(
                LauncherViewFactory_Factory.create(
                    provideAlexaClientProvider,
                    provideShortLivedSerialExecutorServiceProvider,
                    debouncerFactoryProvider,
                    providePresentationConfigurationProvider,
                    provideImageLoaderProvider,
                    provideFeaturedVideoCacheProvider,
                    newTimerAlphaFeatureProvider,
                    provideDirectiveNotificationManagerProvider,
                    remoteSettingsProvider,
                    provideVizziniClientProvider,
                    provideUiControllerManagerClientProvider,
                    provideEventBusProvider,
                    provideMetricsProvider,
                    fRFocusFeatureManagerProvider,
                    fRAutoplayFeatureManagerProvider,
                    frameworkUtilsProvider,
                    provideAlexaInteractingMonitorProvider));
      }

      private FeaturedItemRotatorFragment injectFeaturedItemRotatorFragment(
          FeaturedItemRotatorFragment instance) {
        // Called on every injection. The scene layer is not cached, so injecting the same fragment
        // twice replaces it.
        FeaturedItemRotatorFragment_MembersInjector.injectSetFeatureContentFrameSceneLayer(
            instance,
            FeaturedItemRotatorFragmentModule_ProvideFeatureContentFrameSceneLayerFactory
                .provideFeatureContentFrameSceneLayer(featuredItemRotatorFragmentModule));
        FeaturedItemRotatorFragment_MembersInjector.injectSetLauncherViewFactory(
            instance, (LauncherViewFactory) launcherViewFactoryProvider.get());
        // Ties the fragment to the lifecycle of the presenter that owns this subcomponent, not to
        // the fragment's own.
        FeaturedItemRotatorFragment_MembersInjector.injectSetSceneNodeLifecycleObservable(
            instance, getSceneNodeLifecycleObservable());
        // Same enclosing-component providers the presenter was injected from, so fragment and
        // presenter see whatever those providers return.
        FeaturedItemRotatorFragment_MembersInjector.injectSetFRFocusFeatureManager(
            instance, (FRFocusFeatureManager) fRFocusFeatureManagerProvider.get());
        FeaturedItemRotatorFragment_MembersInjector.injectSetFRAutoplayFeatureManager(
            instance, (FRAutoplayFeatureManager) fRAutoplayFeatureManagerProvider.get());
        // The raw Provider needs an explicit cast. A provider bound to another type fails here at
        // run time, not at compile time.
        FeaturedItemRotatorFragment_MembersInjector.injectSetRemoteSettings(
            instance, (RemoteSettings) remoteSettingsProvider.get());
        return instance;
      }

      public void inject(FeaturedItemRotatorFragment fragment) {
        injectFeaturedItemRotatorFragment(fragment);
      }

      @Override
      public void inject(Object instance) {
        this.inject((FeaturedItemRotatorFragment) instance);
      }
    }
  }

  /**
   * Subcomponent for the far-field search grid presenter. Like the subscription page one, it reads
   * shared dependencies from the enclosing component.
   */
  private final class FarFieldSearchGridNodePresenterDISubcomponentImpl
      implements
          BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector
          .FarFieldSearchGridNodePresenterDISubcomponent {
    private Provider filledAdMBObjectExecutorProvider;
    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;
    private Provider referenceItemShowAppDetailsExecutorProvider;
    private Provider showChannelGuideActionExecutorProvider;
    private Provider provideMBItemLaunchExecutorSelectorProvider;
    private Provider channelPresenterSelectorFactoryProvider;
    private Provider videoItemActionExecutorSelectorProvider;
    private Provider provideLeakCanaryAppWatcherProvider;
    private Provider settingsGlobalWrapperProvider;
    private Provider liveCardItemLoadListenerFactoryProvider;
    private Provider videoItemActionsProvider;
    private Provider contextMenuMetricsProvider;
    private Provider recentMediaBrowseItemDataSourceProvider;
    private Provider provideContextMenuPresenterSelectorFactoryProvider;
    private Provider launcherViewFactoryProvider;

    private FarFieldSearchGridNodePresenterDISubcomponentImpl(
        PlaybackSelectorModule playbackSelectorModuleParam,
        FarFieldSearchGridNodePresenterDI ffsGridNodePresenterDI) {

      initialize(playbackSelectorModuleParam, ffsGridNodePresenterDI);
    }

    /**
     * Builds a new tracker on every call. Remote settings and service controller are taken from
     * the enclosing component's providers at that moment.
     */
    private UsedTriggerImpressionTracker getUsedTriggerImpressionTracker() {
      return new UsedTriggerImpressionTracker((RemoteSettings) remoteSettingsProvider.get(),
          (ServiceController) provideServiceControllerProvider.get());
    }
  }
}
