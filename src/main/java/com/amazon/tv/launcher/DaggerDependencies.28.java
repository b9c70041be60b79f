package com.amazon.tv.launcher;

import com.amazon.tv.analytics.ProfilePageNodePresenterAnalyticsTracker;
import com.amazon.tv.analytics.SettingsNodePresenterAnalyticsTracker;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.ProfilePageItemPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.ProfilePageItemPresenterSelectorFactory_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.ProfilePageNodeAdapter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.ProfilePageNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.ProfilePageNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FrozenGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ProfilePickerFragmentNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ProfilePickerFragmentNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SettingsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SettingsNodePresenterDIBase_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPageSignupNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPlaybackLoadingScreenNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPlaybackLoadingScreenNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.weblab.SettingsSearchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.google.common.collect.ImmutableMap;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Root injection component. Each nested Factory builds a fresh subcomponent for one presenter
 * instance, and that subcomponent fills the presenter's fields from the providers held here.
 */
public final class DaggerDependencies extends Dependencies {
  /**
   * Subcomponents read these providers on every inject call, so they must be assigned before any
   * factory's create or inject runs. A null field here fails with NullPointerException at
   * injection time, not at construction.
   */
  private Provider<EventBus> provideEventBusProvider;
  private Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider;
  private Provider<RemoteSettings> remoteSettingsProvider;
  private Provider<IMetricsReporter> provideMetricsProvider;
  private Provider provideScreenAnalyticsTrackerProvider;
  private Provider provideAnalyticsProvider;
  private Provider<PlaybackManager> providePlaybackManagerProvider;
  private Provider<CdaController> provideCdaControllerProvider;
  private Provider<UserIdentityManager> providesUserIdentityManagerProvider;
  private Provider<DebouncerFactory> debouncerFactoryProvider;
  private Provider<NetworkMonitor> provideNetworkMonitorInterfaceProvider;
  private Provider<ParentalControlsManager> provideParentalControlsManagerProvider;
  private Provider<FRFocusFeatureManager> fRFocusFeatureManagerProvider;
  /**
   * This is the launcher's notifications type, not the Android platform NotificationManager.
   */
  private Provider<com.amazon.tv.notifications.NotificationManager> provideAmazonNotificationManagerProvider;
  private Provider<SettingsSearchFeature> settingsSearchFeatureProvider;

  private final MemoryModule memoryModule;

  private final FTVModule fTVModule;

  /**
   * Rejects a null presenter with NullPointerException before any subcomponent is built.
   */
  private final class FrozenGridNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeFrozenGridNodePresenterDIInjector$FrozenGridNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeFrozenGridNodePresenterDIInjector$FrozenGridNodePresenterDISubcomponent create(FrozenGridNodePresenterDI instance) {
      Preconditions.checkNotNull(instance);
      return new FrozenGridNodePresenterDISubcomponentImpl(instance);
    }
  }

  private final class ProfilePickerFragmentNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeProfilePickerFragmentNodePresenterDIInjector$ProfilePickerFragmentNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeProfilePickerFragmentNodePresenterDIInjector$ProfilePickerFragmentNodePresenterDISubcomponent create(ProfilePickerFragmentNodePresenterDI instance) {
      Preconditions.checkNotNull(instance);
      return new ProfilePickerFragmentNodePresenterDISubcomponentImpl(instance);
    }
  }

  private final class SettingsNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeSettingsNodePresenterDIInjector$SettingsNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeSettingsNodePresenterDIInjector$SettingsNodePresenterDISubcomponent create(SettingsNodePresenterDI instance) {
      Preconditions.checkNotNull(instance);
      return new SettingsNodePresenterDISubcomponentImpl(instance);
    }
  }

  private final class SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeSubscriptionPlaybackLoadingScreenNodePresenterInjector$SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeSubscriptionPlaybackLoadingScreenNodePresenterInjector$SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponent create(SubscriptionPlaybackLoadingScreenNodePresenterDI instance) {
      Preconditions.checkNotNull(instance);
      return new SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponentImpl(instance);
    }
  }

  /**
   * Holds no state of its own; injection goes through the outer component's method, so repeated
   * create calls cost nothing beyond the object.
   */
  private final class FrozenGridNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFrozenGridNodePresenterDIInjector$FrozenGridNodePresenterDISubcomponent {
    private FrozenGridNodePresenterDISubcomponentImpl(FrozenGridNodePresenterDI instance) {
    }

    @Override
    public void inject(FrozenGridNodePresenterDI instance) {
      injectFrozenGridNodePresenterDI(instance);
    }
  }

  /**
   * A new instance exists per create call, so the SingleCheck cache below lives only as long as
   * this subcomponent.
   */
  private final class ProfilePickerFragmentNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeProfilePickerFragmentNodePresenterDIInjector$ProfilePickerFragmentNodePresenterDISubcomponent {
    private Provider<LeakCanaryAppWatcher> provideLeakCanaryAppWatcherProvider;

    private ProfilePickerFragmentNodePresenterDISubcomponentImpl(ProfilePickerFragmentNodePresenterDI instance) {

      initialize(instance);

    }

    private void initialize(final ProfilePickerFragmentNodePresenterDI instance) {
      // SingleCheck keeps the first value for this subcomponent only. Whether two presenters share
      // one watcher depends on MemoryModule, not on this wrapper.
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
    }

    @Override
    public void inject(ProfilePickerFragmentNodePresenterDI instance) {
      injectProfilePickerFragmentNodePresenterDI(instance);
    }

    /**
     * Fields are set after the presenter is constructed, so the presenter cannot use them in its
     * constructor. The watcher is fetched first and may be created on this call.
     */
    private ProfilePickerFragmentNodePresenterDI injectProfilePickerFragmentNodePresenterDI(ProfilePickerFragmentNodePresenterDI instance) {
      ProfilePickerFragmentNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, provideLeakCanaryAppWatcherProvider.get());
      ProfilePickerFragmentNodePresenterDI_MembersInjector.injectSetEventBus(instance, provideEventBusProvider.get());
      ProfilePickerFragmentNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, wcap2RefreshFeatureProvider.get());
      ProfilePickerFragmentNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, remoteSettingsProvider.get());
      ProfilePickerFragmentNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, provideMetricsProvider.get());
      return instance;
    }
  }

  /**
   * Both providers are wrapped per subcomponent, so the selector factory and tracker are reused
   * only across repeated inject calls on this same subcomponent.
   */
  private final class ProfilePageNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeProfilePageNodePresenterDIInjector$ProfilePageNodePresenterDISubcomponent {
    private Provider<ProfilePageItemPresenterSelectorFactory> profilePageItemPresenterSelectorFactoryProvider;

    private Provider<ProfilePageNodePresenterAnalyticsTracker> provideProfilePageNodePresenterAnalyticsTrackerProvider;

    private ProfilePageNodePresenterDISubcomponentImpl(ProfilePageNodePresenterDI instance) {

      initialize(instance);

    }

    private void initialize(final ProfilePageNodePresenterDI instance) {
      this.profilePageItemPresenterSelectorFactoryProvider = SingleCheck.provider(ProfilePageItemPresenterSelectorFactory_Factory.create());
      // The tracker is built from the shared screen-analytics and analytics providers on first
      // get() and then cached here.
      this.provideProfilePageNodePresenterAnalyticsTrackerProvider = SingleCheck.provider(FTVModuleBase_ProvideProfilePageNodePresenterAnalyticsTrackerFactory.create(fTVModule, provideScreenAnalyticsTrackerProvider, provideAnalyticsProvider));
    }

    @Override
    public void inject(ProfilePageNodePresenterDI instance) {
      injectProfilePageNodePresenterDI(instance);
    }

    private ProfilePageNodePresenterDI injectProfilePageNodePresenterDI(ProfilePageNodePresenterDI instance) {
      ProfilePageNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, remoteSettingsProvider.get());
      ProfilePageNodePresenterDI_MembersInjector.injectSetProfilePageItemPresenterSelectorFactory(instance, profilePageItemPresenterSelectorFactoryProvider.get());
      ProfilePageNodePresenterDI_MembersInjector.injectSetProfilePageNodePresenterAnalyticsTracker(instance, provideProfilePageNodePresenterAnalyticsTrackerProvider.get());
      // A new adapter is created on every injection; it is never cached or shared between
      // presenters.
      ProfilePageNodePresenterDI_MembersInjector.injectSetProfilePageNodeAdapter(instance, new ProfilePageNodeAdapter());
      return instance;
    }
  }

  private final class ProfilePageNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeProfilePageNodePresenterDIInjector$ProfilePageNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeProfilePageNodePresenterDIInjector$ProfilePageNodePresenterDISubcomponent create(ProfilePageNodePresenterDI instance) {
      Preconditions.checkNotNull(instance);
      return new ProfilePageNodePresenterDISubcomponentImpl(instance);
    }
  }

  /**
   * Tracker and context-menu metrics are cached per subcomponent. All other values come from the
   * outer providers, with whatever scoping those have.
   */
  private final class SettingsNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeSettingsNodePresenterDIInjector$SettingsNodePresenterDISubcomponent {
    private Provider<SettingsNodePresenterAnalyticsTracker> provideSettingsNodePresenterAnalyticsTrackerProvider;

    private Provider<ContextMenuMetrics> contextMenuMetricsProvider;

    private SettingsNodePresenterDISubcomponentImpl(SettingsNodePresenterDI instance) {

      initialize(instance);

    }

    private void initialize(final SettingsNodePresenterDI instance) {
      this.provideSettingsNodePresenterAnalyticsTrackerProvider = SingleCheck.provider(FTVModuleBase_ProvideSettingsNodePresenterAnalyticsTrackerFactory.create(fTVModule, provideScreenAnalyticsTrackerProvider, provideAnalyticsProvider));
      // ContextMenuMetrics takes the same metrics provider that is injected directly below, so
      // both see the metrics reporter from provideMetricsProvider.
      this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(provideMetricsProvider));
    }

    @Override
    public void inject(SettingsNodePresenterDI instance) {
      injectSettingsNodePresenterDI(instance);
    }

    /**
     * Sets fifteen fields in a fixed sequence. Any get() that throws leaves the presenter partly
     * injected, with the earlier fields already set.
     */
    private SettingsNodePresenterDI injectSettingsNodePresenterDI(SettingsNodePresenterDI instance) {
      SettingsNodePresenterDIBase_MembersInjector.injectCdaController(instance, provideCdaControllerProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectSettingsNodePresenterAnalyticsTracker(instance, provideSettingsNodePresenterAnalyticsTrackerProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectContextMenuMetrics(instance, contextMenuMetricsProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectMetricsReporter(instance, provideMetricsProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectWcap2RefreshFeature(instance, wcap2RefreshFeatureProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectUserIdentityManager(instance, providesUserIdentityManagerProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectDebouncerFactory(instance, debouncerFactoryProvider.get());
      // The handler bypasses any provider and is requested from the module anew on each injection,
      // so nothing here caches it.
      SettingsNodePresenterDIBase_MembersInjector.injectMainHandler(instance, FTVModuleBase_ProvideHandlerFactory.provideHandler(fTVModule));
      SettingsNodePresenterDIBase_MembersInjector.injectNetworkMonitor(instance, provideNetworkMonitorInterfaceProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectParentalControlsMgrInstance(instance, provideParentalControlsManagerProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectRemoteSettings(instance, remoteSettingsProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectFeaturedRotatorFocusFeatureManager(instance, fRFocusFeatureManagerProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectNotificationManager(instance, provideAmazonNotificationManagerProvider.get());
      SettingsNodePresenterDIBase_MembersInjector.injectSettingsSearchFeature(instance, settingsSearchFeatureProvider.get());
      return instance;
    }
  }

  /**
   * Keeps no state. Playback manager and remote settings come straight from the outer providers on
   * each inject call.
   */
  private final class SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeSubscriptionPlaybackLoadingScreenNodePresenterInjector$SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponent {
    private SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponentImpl(SubscriptionPlaybackLoadingScreenNodePresenterDI instance) {
    }

    @Override
    public void inject(SubscriptionPlaybackLoadingScreenNodePresenterDI instance) {
      injectSubscriptionPlaybackLoadingScreenNodePresenterDI(instance);
    }

    /**
     * Returns the same instance it was given. The value is ignored by inject().
     */
    private SubscriptionPlaybackLoadingScreenNodePresenterDI injectSubscriptionPlaybackLoadingScreenNodePresenterDI(SubscriptionPlaybackLoadingScreenNodePresenterDI instance) {
      SubscriptionPlaybackLoadingScreenNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, providePlaybackManagerProvider.get());
      SubscriptionPlaybackLoadingScreenNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, remoteSettingsProvider.get());
      return instance;
    }
  }

  /**
   * Unlike the other subcomponents, this one keeps the presenter it was created for.
   */
  private final class SubscriptionPageSignupNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeSubscriptionPageSignupNodePresenterDIInjector$SubscriptionPageSignupNodePresenterDISubcomponent {
    private Provider featuredItemRotatorFragmentSubcomponentFactoryProvider;

    private Provider<LeakCanaryAppWatcher> provideLeakCanaryAppWatcherProvider;

    private Provider providesVisibilityCalculatorProvider;

    private final SubscriptionPageSignupNodePresenterDI arg0;

    private SubscriptionPageSignupNodePresenterDISubcomponentImpl(SubscriptionPageSignupNodePresenterDI arg0Param) {

      this.arg0 = arg0Param;
      initialize(arg0Param);

    }

    /**
     * A new DispatchingAndroidInjector is built on every call. Only the class-keyed map can
     * resolve injectors, because the string-keyed map passed here is always empty.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.<Object>newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

  }
}
