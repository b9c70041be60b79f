package com.amazon.tv.launcher;
import com.amazon.tv.analytics.AnalyticsModule;
import com.amazon.tv.analytics.AnalyticsModule_ProvideAnalyticsFactory;
import com.amazon.tv.analytics.AnalyticsModule_ProvideComradeSubscriptionAnalyticsFactory;
import com.amazon.tv.analytics.ViewingOptionsScreenAnalyticsTrackerModule;
import com.amazon.tv.cardflow.CdaSerializationHelper_Factory;
import com.amazon.tv.launcher.content.AivConnectorFactory_Factory;
import com.amazon.tv.launcher.content.AivFeatureManager_Factory;
import com.amazon.tv.launcher.content.KenobiZeroModule;
import com.amazon.tv.launcher.metrics.pivot.DataPointFactory_Factory;
import com.amazon.tv.launcher.metrics.pivot.ExperienceModePivot_Factory;
import com.amazon.tv.launcher.metrics.pivot.LauncherOtaVersionPivot_Factory;
import com.amazon.tv.launcher.metrics.pivot.SoftwareVersionPivot_Factory;
import com.amazon.tv.launcher.metrics.pivot.UserIdentityPivot_Factory;
import com.amazon.tv.launcher.profile.ProfileUtil_Factory;
import com.amazon.tv.launcher.profile.ProfilesAvatarPreloader_Factory;
import com.amazon.tv.launcher.profile.ProfilesModule;
import com.amazon.tv.launcher.startup.SupportedFeatures_Factory;
import com.amazon.tv.launcher.util.FRAutoplayFeatureManager_Factory;
import com.amazon.tv.launcher.util.FRFocusFeatureManager_Factory;
import com.amazon.tv.launcher.util.FrameworkUtils_Factory;
import com.amazon.tv.launcher.util.GTICache_Factory;
import com.amazon.tv.launcher.util.MsaInstructionHelper_Factory;
import com.amazon.tv.launcher.util.NavBarResizeFeatureManager_Factory;
import com.amazon.tv.launcher.util.NavMenuLoader_Factory;
import com.amazon.tv.launcher.util.NavMenuSerializationUtils_Factory;
import com.amazon.tv.launcher.util.NavServerMenuLoader_Factory;
import com.amazon.tv.launcher.util.RequestContextUtil_Factory;
import com.amazon.tv.launcher.util.SceneflowTagSelector_Factory;
import com.amazon.tv.launcher.util.SecureSettingsWrapper_Factory;
import com.amazon.tv.launcher.util.time.LocalTimeSource_Factory;
import com.amazon.tv.launcher.weblab.AsyncWeblabTreatmentTaskFactory_Factory;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort0Feature_Factory;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort1Feature_Factory;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort2Feature_Factory;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort3Feature_Factory;
import com.amazon.tv.launcher.weblab.AvodDeprecationCohort4Feature_Factory;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature_Factory;
import com.amazon.tv.launcher.weblab.FRComposeFeature_Factory;
import com.amazon.tv.launcher.weblab.FRComposeR20Feature_Factory;
import com.amazon.tv.launcher.weblab.FRFocusAndAutoExpandFeature_Factory;
import com.amazon.tv.launcher.weblab.FRFocusSoundLevelReduceFeature_Factory;
import com.amazon.tv.launcher.weblab.GridComposeFeature_Factory;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature_Factory;
import com.amazon.tv.launcher.weblab.MultiOfferBuyboxExperimentFeature_Factory;
import com.amazon.tv.launcher.weblab.MultiOfferBuyboxGatingFeature_Factory;
import com.amazon.tv.launcher.weblab.RedirectPlaybackThroughPvdeFeature_Factory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideMediaBrowseCacheContextFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideNetworkAwareExecutorFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideNonMemberModeFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvidePivotsFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideRequestContextManagerFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideServiceControllerFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvideSimpleMediaBrowseTaskFactoryFactory;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule_ProvidesMBContextFactory;
import com.amazon.tv.metrics.MetricsModule;
import com.amazon.tv.metrics.MetricsModule_ProvideMetricsFactory;
import com.amazon.tv.metrics.MetricsModule_ProvideMetricsServiceFactory;
import com.amazon.tv.metrics.SharedMetricsModule;
import com.amazon.tv.metrics.SharedMetricsModule_ProvideIDataPointFactoryFactory;
import com.amazon.tv.metrics.SharedMetricsModule_ProvideMinervaMetricsServiceFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Wires the launcher's object graph into provider fields. A factory keeps the Provider reference
 * it is handed at create time, so each field has to be assigned before any later factory takes it
 * as an argument. A field that is still null at that point would stay null inside that factory.
 */
public final class DaggerDependencies extends Dependencies {

  private Provider aivConnectorFactoryProvider;

  private Provider aivFeatureManagerProvider;

  private Provider asyncWeblabTreatmentTaskFactoryProvider;

  private Provider avodDeprecationCohort0FeatureProvider;

  private Provider avodDeprecationCohort1FeatureProvider;

  private Provider avodDeprecationCohort2FeatureProvider;

  private Provider avodDeprecationCohort3FeatureProvider;

  private Provider avodDeprecationCohort4FeatureProvider;

  private Provider cdaSerializationHelperProvider;

  private Provider contextualFeaturedRotatorFeatureProvider;

  private Provider dataPointFactoryProvider;

  private Provider experienceModePivotProvider;

  private Provider fRAutoplayFeatureManagerProvider;

  private Provider fRComposeFeatureProvider;

  private Provider fRComposeR20FeatureProvider;

  private Provider fRFocusAndAutoExpandFeatureProvider;

  private Provider fRFocusFeatureManagerProvider;

  private Provider fRFocusSoundLevelReduceFeatureProvider;

  private Provider fireChannelDeepLinkActivityDISubcomponentFactoryProvider;

  private Provider frameworkUtilsProvider;

  private Provider gTICacheProvider;

  private Provider gridComposeFeatureProvider;

  private Provider jarvisTwoFeatureProvider;

  private Provider kenobiComradeCapabilitiesReceiverSubcomponentFactoryProvider;

  private Provider launcherOtaVersionPivotProvider;

  private Provider localTimeSourceProvider;

  private Provider msaInstructionHelperProvider;

  private Provider multiOfferBuyboxExperimentFeatureProvider;

  private Provider multiOfferBuyboxGatingFeatureProvider;

  private Provider navBarResizeFeatureManagerProvider;

  private Provider navMenuLoaderProvider;

  private Provider navMenuSerializationUtilsProvider;

  private Provider navServerMenuLoaderProvider;

  private Provider playContentActivitySubcomponentFactoryProvider;

  private Provider profileUtilProvider;

  private Provider profilesAvatarPreloaderProvider;

  private Provider provideAivConnectorManagerProvider;

  private Provider provideAmbientWrapperProvider;

  private Provider provideAnalyticsProvider;

  private Provider provideApplicationContextProvider;

  private Provider provideApplicationProvider;

  private Provider provideCdaControllerProvider;

  private Provider provideComradeSubscriptionAnalyticsProvider;

  private Provider provideContinueWatchingDatabaseCleanupTaskProvider;

  private Provider provideContinueWatchingItemDatabaseProvider;

  private Provider provideDatabaseCleanupTaskProvider;

  private Provider provideDisplayCapabilitiesProvider;

  private Provider provideEndpointConfigProvider;

  private Provider provideFTVRoutingUtilsProvider;

  private Provider provideFeaturedVideoCacheProvider;

  private Provider provideGlideImageLoaderProvider;

  private Provider provideGlobalSettingsProvider;

  private Provider provideHomescreenPreloadingManagerProvider;

  private Provider provideIDataPointFactoryProvider;

  private Provider provideLogWrapperProvider;

  private Provider provideLongLivedExecutorServiceProvider;

  private Provider provideLongLivedSerialExecutorServiceProvider;

  private Provider provideMainLooperHandlerProvider;

  private Provider provideMediaBrowseCacheContextProvider;

  private Provider provideMemoryProfilerProvider;

  private Provider provideMetricsProvider;

  private Provider provideMetricsServiceProvider;

  private Provider provideMinervaMetricsServiceProvider;

  private Provider provideNavMenuControllerProvider;

  private Provider provideNetworkAwareExecutorProvider;

  private Provider provideNetworkMonitorInterfaceProvider;

  private Provider provideNonMemberModeProvider;

  private Provider provideParentalControlsManagerProvider;

  private Provider providePivotsProvider;

  private Provider providePresentationConfigurationProvider;

  private Provider provideRequestContextManagerProvider;

  private Provider provideServiceControllerProvider;

  private Provider provideShortLivedExecutorServiceProvider;

  private Provider provideShortLivedSerialExecutorServiceProvider;

  private Provider provideSimpleMediaBrowseTaskFactoryProvider;

  private Provider provideSleepStateObservableProvider;

  private Provider provideSmartlistControllerProvider;

  private Provider provideSmartlistManagerProvider;

  private Provider provideStorageInfoProvider;

  private Provider provideTickerProvider;

  private Provider provideUserAccountManagerProvider;

  private Provider provideUserAccountVerifiedObservableProvider;

  private Provider provideVideoPreviewEnabledObserverProvider;

  private Provider providerBuellerSettingsProvider;

  private Provider providesDispatcherProvider;

  private Provider providesHasSicsSystemFeatureProvider;

  private Provider providesMBContextProvider;

  private Provider providesPowerManagerProvider;

  private Provider providesUserIdentityManagerProvider;

  private Provider providesWindowManagerProvider;

  private Provider remoteSettingsProvider;

  /**
   * Steps run strictly top to bottom and every later step reads fields set by earlier ones, so
   * moving a block above one of its inputs breaks the wiring. The two DelegateFactory placeholders
   * are the only entries that can be handed out before they are complete. Both must get their
   * delegates before this method returns.
   */
  private void initialize2(
      final AnalyticsModule analyticsModule,
      final EndpointModule endpointModule,
      final FTVModule ftvModule,
      final MediaBrowsePublicModule mediaBrowsePublicModule,
      final MetricsModule metricsModule,
      final SharedMetricsModule sharedMetricsModule,
      final ViewingOptionsScreenAnalyticsTrackerModule viewingOptionsScreenAnalyticsTrackerModule,
      final ConnectivityModule connectivityModule,
      final MemoryModule memoryModule,
      final ProfilesModule profilesModule,
      final AuthModule authModule,
      final KenobiZeroModule kenobiZeroModule,
      final StyledTextProcessorModule styledTextProcessorModule) {

    // Not wrapped in DoubleCheck or SingleCheck, so every get() returns a new subcomponent factory
    // rather than a shared one.
    this.kenobiComradeCapabilitiesReceiverSubcomponentFactoryProvider =
        new Provider<
            BuellerApplicationModule_ContributesKenobiComradeCapabilitiesReceiver
                .KenobiComradeCapabilitiesReceiverSubcomponent
                .Factory>() {
          @Override
          public BuellerApplicationModule_ContributesKenobiComradeCapabilitiesReceiver
                  .KenobiComradeCapabilitiesReceiverSubcomponent
                  .Factory
              get() {
            return new KenobiComradeCapabilitiesReceiverSubcomponentFactory();
          }
        };

    // Same pattern as the receiver factory above: uncached, with a new factory on every get().
    this.fireChannelDeepLinkActivityDISubcomponentFactoryProvider =
        new Provider<
            BuellerApplicationModule_ContributeFireChannelDeepLinkActivity
                .FireChannelDeepLinkActivityDISubcomponent
                .Factory>() {
          @Override
          public BuellerApplicationModule_ContributeFireChannelDeepLinkActivity
                  .FireChannelDeepLinkActivityDISubcomponent
                  .Factory
              get() {
            return new FireChannelDeepLinkActivityDISubcomponentFactory();
          }
        };

    // Uncached as well; each injection request gets its own subcomponent factory.
    this.playContentActivitySubcomponentFactoryProvider =
        new Provider<
            BuellerApplicationModule_PlayContentActivityInjector.PlayContentActivitySubcomponent
                .Factory>() {
          @Override
          public BuellerApplicationModule_PlayContentActivityInjector.PlayContentActivitySubcomponent
                  .Factory
              get() {
            return new PlayContentActivitySubcomponentFactory();
          }
        };

    // The application context provider is assigned inline as an argument here. It is unscoped, and
    // almost every later factory reads it, so this block has to stay first among the context
    // users.
    this.provideVideoPreviewEnabledObserverProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideVideoPreviewEnabledObserverFactory.create(
                ftvModule,
                provideApplicationContextProvider =
                    FTVModuleBase_ProvideApplicationContextFactory.create(ftvModule)));

    // SingleCheck caches the first value it sees, but under concurrent first calls it may build
    // more than one instance; DoubleCheck guarantees a single instance. The data point factory
    // provider is assigned inline, just as the context provider is above.
    this.provideIDataPointFactoryProvider =
        SingleCheck.provider(
            SharedMetricsModule_ProvideIDataPointFactoryFactory.create(
                sharedMetricsModule,
                dataPointFactoryProvider =
                    SingleCheck.provider(DataPointFactory_Factory.create())));

    // The four pivot providers are unscoped, so each get() builds a new pivot. They are only
    // pulled when the DoubleCheck pivots provider below first resolves, and that provider caches
    // its result.
    this.softwareVersionPivotProvider =
        SoftwareVersionPivot_Factory.create(
            provideApplicationContextProvider, provideIDataPointFactoryProvider);

    this.launcherOtaVersionPivotProvider =
        LauncherOtaVersionPivot_Factory.create(
            provideApplicationContextProvider, provideIDataPointFactoryProvider);

    // Must stay ahead of the experience mode pivot, which takes this provider as an input.
    this.provideGlobalSettingsProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideGlobalSettingsFactory.create(
                ftvModule, provideApplicationContextProvider));

    this.experienceModePivotProvider =
        ExperienceModePivot_Factory.create(
            provideApplicationContextProvider,
            provideGlobalSettingsProvider,
            provideIDataPointFactoryProvider);

    // Must be assigned before the user identity pivot, its only reader in this stretch.
    this.provideUserAccountManagerProvider =
        DoubleCheck.provider(FTVModuleBase_ProvideUserAccountManagerFactory.create(ftvModule));

    this.userIdentityPivotProvider =
        UserIdentityPivot_Factory.create(
            provideUserAccountManagerProvider, provideIDataPointFactoryProvider);

    // Needs all four pivot providers already set. The metrics service below depends on it, which
    // in turn fixes the order of the metrics chain.
    this.providePivotsProvider =
        DoubleCheck.provider(
            MediaBrowsePublicModule_ProvidePivotsFactory.create(
                mediaBrowsePublicModule,
                softwareVersionPivotProvider,
                launcherOtaVersionPivotProvider,
                experienceModePivotProvider,
                userIdentityPivotProvider));

    // The metrics service and the Minerva service both have to exist before the combined metrics
    // provider, which takes them both.
    this.provideMetricsServiceProvider =
        DoubleCheck.provider(
            MetricsModule_ProvideMetricsServiceFactory.create(
                metricsModule, provideApplicationContextProvider, providePivotsProvider));

    this.provideMinervaMetricsServiceProvider =
        DoubleCheck.provider(
            SharedMetricsModule_ProvideMinervaMetricsServiceFactory.create(
                sharedMetricsModule, provideApplicationContextProvider));

    // Metrics is read by the log wrapper, the featured video cache, homescreen preloading and many
    // later blocks, so it has to stay this early.
    this.provideMetricsProvider =
        DoubleCheck.provider(
            MetricsModule_ProvideMetricsFactory.create(
                metricsModule, provideMetricsServiceProvider, provideMinervaMetricsServiceProvider));

    this.provideServiceControllerProvider =
        DoubleCheck.provider(
            MediaBrowsePublicModule_ProvideServiceControllerFactory.create(
                mediaBrowsePublicModule));

    // Unscoped: each get() asks the endpoint module again. Only the endpoint config reads it, and
    // that config is cached by DoubleCheck.
    this.provideFTVRoutingUtilsProvider =
        EndpointModule_ProvideFTVRoutingUtilsFactory.create(endpointModule);

    this.provideEndpointConfigProvider =
        DoubleCheck.provider(
            EndpointModule_ProvideEndpointConfigFactory.create(
                endpointModule, provideApplicationContextProvider, provideFTVRoutingUtilsProvider));

    this.provideDisplayCapabilitiesProvider =
        DoubleCheck.provider(FTVModuleBase_ProvideDisplayCapabilitiesFactory.create(ftvModule));

    // Depends on metrics, so it cannot move above it. SingleCheck allows a second log wrapper if
    // two threads ask at once.
    this.provideLogWrapperProvider =
        SingleCheck.provider(
            FTVModuleBase_ProvideLogWrapperFactory.create(ftvModule, provideMetricsProvider));

    // The remote settings provider is assigned inline here, and it needs the log wrapper from the
    // previous step. More than a dozen later blocks take remote settings as an input, so if
    // analytics moves, the assignment has to move with it or be split out ahead of them.
    this.provideAnalyticsProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideAnalyticsFactory.create(
                analyticsModule,
                remoteSettingsProvider =
                    DoubleCheck.provider(
                        RemoteSettings_Factory.create(
                            provideApplicationContextProvider, provideLogWrapperProvider))));

    // Depends on analytics being set.
    this.provideComradeSubscriptionAnalyticsProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideComradeSubscriptionAnalyticsFactory.create(
                analyticsModule, provideAnalyticsProvider));

    this.provideRequestContextManagerProvider =
        DoubleCheck.provider(
            MediaBrowsePublicModule_ProvideRequestContextManagerFactory.create(
                mediaBrowsePublicModule));

    this.providesMBContextProvider =
        DoubleCheck.provider(
            MediaBrowsePublicModule_ProvidesMBContextFactory.create(mediaBrowsePublicModule));

    this.provideSimpleMediaBrowseTaskFactoryProvider =
        DoubleCheck.provider(
            MediaBrowsePublicModule_ProvideSimpleMediaBrowseTaskFactoryFactory.create(
                mediaBrowsePublicModule));

    // SingleCheck: the network monitor is cached but may be built twice under a race.
    this.provideNetworkMonitorInterfaceProvider =
        SingleCheck.provider(
            ConnectivityModule_ProvideNetworkMonitorInterfaceFactory.create(connectivityModule));

    // Needs the request context manager, the media browse context, the task factory and the
    // network monitor set just above.
    this.provideSmartlistControllerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideSmartlistControllerFactory.create(
                ftvModule,
                provideRequestContextManagerProvider,
                providesMBContextProvider,
                provideSimpleMediaBrowseTaskFactoryProvider,
                provideNetworkMonitorInterfaceProvider));

    // Needs the smartlist controller and the service controller already assigned.
    this.provideSmartlistManagerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideSmartlistManagerFactory.create(
                ftvModule, provideSmartlistControllerProvider, provideServiceControllerProvider));

    // Cached after the first call. It feeds the featured video cache below.
    this.localTimeSourceProvider = SingleCheck.provider(LocalTimeSource_Factory.create());

    this.provideStorageInfoProvider =
        SingleCheck.provider(
            FTVModuleBase_ProvideStorageInfoProviderFactory.create(provideApplicationContextProvider));

    // Takes no module argument, unlike most entries here. Its inputs are context, metrics, time
    // source and storage info.
    this.provideFeaturedVideoCacheProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideFeaturedVideoCacheFactory.create(
                provideApplicationContextProvider,
                provideMetricsProvider,
                localTimeSourceProvider,
                provideStorageInfoProvider));

    this.providePresentationConfigurationProvider =
        DoubleCheck.provider(FTVModuleBase_ProvidePresentationConfigurationFactory.create());

    // Pulls together seven earlier providers, including remote settings, the smartlist manager and
    // the featured video cache. All of them must be set before this line.
    this.provideHomescreenPreloadingManagerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideHomescreenPreloadingManagerFactory.create(
                ftvModule,
                provideApplicationContextProvider,
                provideServiceControllerProvider,
                provideMetricsProvider,
                remoteSettingsProvider,
                provideSmartlistManagerProvider,
                provideFeaturedVideoCacheProvider,
                providePresentationConfigurationProvider));

    // One task factory, cached by SingleCheck, is shared by every weblab feature below.
    this.asyncWeblabTreatmentTaskFactoryProvider =
        SingleCheck.provider(AsyncWeblabTreatmentTaskFactory_Factory.create());

    this.provideSleepStateObservableProvider =
        DoubleCheck.provider(FTVModuleBase_ProvideSleepStateObservableFactory.create(ftvModule));

    this.provideUserAccountVerifiedObservableProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideUserAccountVerifiedObservableFactory.create(ftvModule));

    this.provideMediaBrowseCacheContextProvider =
        DoubleCheck.provider(
            MediaBrowsePublicModule_ProvideMediaBrowseCacheContextFactory.create(
                mediaBrowsePublicModule));

    // Supported features and the Jarvis feature depend on each other; their delegates are set further down.
    this.supportedFeaturesProvider = new DelegateFactory();
    // Receives the supported features placeholder before it has a delegate. Calling get() on that
    // placeholder before its delegate is set throws IllegalStateException, so this feature must
    // not be resolved during wiring.
    this.multiOfferBuyboxGatingFeatureProvider =
        DoubleCheck.provider(
            MultiOfferBuyboxGatingFeature_Factory.create(
                asyncWeblabTreatmentTaskFactoryProvider,
                provideSleepStateObservableProvider,
                provideUserAccountVerifiedObservableProvider,
                provideMediaBrowseCacheContextProvider,
                supportedFeaturesProvider));

    // Same inputs and the same restriction on early resolution as the gating feature.
    this.multiOfferBuyboxExperimentFeatureProvider =
        DoubleCheck.provider(
            MultiOfferBuyboxExperimentFeature_Factory.create(
                asyncWeblabTreatmentTaskFactoryProvider,
                provideSleepStateObservableProvider,
                provideUserAccountVerifiedObservableProvider,
                provideMediaBrowseCacheContextProvider,
                supportedFeaturesProvider));

    this.providerBuellerSettingsProvider =
        DoubleCheck.provider(FTVModuleBase_ProviderBuellerSettingsFactory.create());

    this.provideApplicationProvider =
        DoubleCheck.provider(FTVModuleBase_ProvideApplicationFactory.create(ftvModule));

    this.providesUserIdentityManagerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvidesUserIdentityManagerFactory.create(ftvModule));

    // Unscoped, so the nav menu loader and the nav menu controller may each receive their own
    // instance.
    this.navMenuSerializationUtilsProvider =
        NavMenuSerializationUtils_Factory.create(
            providesUserIdentityManagerProvider, provideRequestContextManagerProvider);

    // Needs the serialization utils and global settings assigned first.
    this.navMenuLoaderProvider =
        SingleCheck.provider(
            NavMenuLoader_Factory.create(
                provideApplicationContextProvider,
                navMenuSerializationUtilsProvider,
                provideGlobalSettingsProvider));

    this.navServerMenuLoaderProvider =
        DoubleCheck.provider(NavServerMenuLoader_Factory.create(provideServiceControllerProvider));

    this.provideLongLivedExecutorServiceProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideLongLivedExecutorServiceFactory.create(ftvModule));

    this.cdaSerializationHelperProvider =
        SingleCheck.provider(CdaSerializationHelper_Factory.create());

    this.provideCdaControllerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideCdaControllerFactory.create(
                ftvModule,
                provideApplicationContextProvider,
                providesUserIdentityManagerProvider,
                cdaSerializationHelperProvider));

    this.provideMainLooperHandlerProvider =
        DoubleCheck.provider(FTVModuleBase_ProvideMainLooperHandlerFactory.create(ftvModule));

    // Not cached here; each get() goes back to the module for an image loader.
    this.provideGlideImageLoaderProvider =
        FTVModule_ProvideGlideImageLoaderFactory.create(ftvModule);

    this.msaInstructionHelperProvider =
        SingleCheck.provider(MsaInstructionHelper_Factory.create());

    // Needs the MSA instruction helper from the previous step.
    this.profileUtilProvider =
        SingleCheck.provider(ProfileUtil_Factory.create(msaInstructionHelperProvider));

    // Unscoped: every consumer that pulls it builds a new preloader from seven cached or shared
    // inputs.
    this.profilesAvatarPreloaderProvider =
        ProfilesAvatarPreloader_Factory.create(
            provideLongLivedExecutorServiceProvider,
            providesUserIdentityManagerProvider,
            provideMainLooperHandlerProvider,
            provideApplicationContextProvider,
            provideGlideImageLoaderProvider,
            profileUtilProvider,
            provideLogWrapperProvider);

    this.provideNonMemberModeProvider =
        DoubleCheck.provider(
            MediaBrowsePublicModule_ProvideNonMemberModeFactory.create(mediaBrowsePublicModule));

    // Read only by the nav menu controller further down.
    this.navBarResizeFeatureManagerProvider =
        DoubleCheck.provider(
            NavBarResizeFeatureManager_Factory.create(provideApplicationContextProvider));

    // Must precede the FR focus feature manager, which takes it as an input.
    this.fRAutoplayFeatureManagerProvider =
        DoubleCheck.provider(
            FRAutoplayFeatureManager_Factory.create(
                remoteSettingsProvider, provideApplicationContextProvider));

    this.fRFocusSoundLevelReduceFeatureProvider =
        DoubleCheck.provider(
            FRFocusSoundLevelReduceFeature_Factory.create(
                asyncWeblabTreatmentTaskFactoryProvider,
                provideSleepStateObservableProvider,
                provideUserAccountVerifiedObservableProvider));

    this.fRFocusAndAutoExpandFeatureProvider =
        DoubleCheck.provider(
            FRFocusAndAutoExpandFeature_Factory.create(
                asyncWeblabTreatmentTaskFactoryProvider,
                provideSleepStateObservableProvider,
                provideUserAccountVerifiedObservableProvider));

    this.providesWindowManagerProvider =
        SingleCheck.provider(
            FTVModuleBase_ProvidesWindowManagerFactory.create(
                ftvModule, provideApplicationContextProvider));

    this.providesPowerManagerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvidesPowerManagerFactory.create(
                ftvModule, provideApplicationContextProvider));

    this.provideAmbientWrapperProvider =
        DoubleCheck.provider(
            FTVModule_ProvideAmbientWrapperFactory.create(
                ftvModule, provideApplicationContextProvider));

    // Needs remote settings, the window and power managers and the ambient wrapper.
    this.frameworkUtilsProvider =
        DoubleCheck.provider(
            FrameworkUtils_Factory.create(
                remoteSettingsProvider,
                providesWindowManagerProvider,
                providesPowerManagerProvider,
                provideAmbientWrapperProvider,
                provideApplicationContextProvider));

    // Combines the autoplay manager, both FR focus weblab features and the framework utilities, so
    // all of them have to be set first.
    this.fRFocusFeatureManagerProvider =
        DoubleCheck.provider(
            FRFocusFeatureManager_Factory.create(
                remoteSettingsProvider,
                fRAutoplayFeatureManagerProvider,
                fRFocusSoundLevelReduceFeatureProvider,
                fRFocusAndAutoExpandFeatureProvider,
                frameworkUtilsProvider));

    // A placeholder breaks the loop between the Jarvis feature, the nav menu controller and the
    // sceneflow tag selector. The selector needs Jarvis, the controller needs the selector, and
    // Jarvis needs the controller. The Jarvis delegate is set only after the controller exists.
    this.jarvisTwoFeatureProvider = new DelegateFactory();
    this.contextualFeaturedRotatorFeatureProvider =
        DoubleCheck.provider(
            ContextualFeaturedRotatorFeature_Factory.create(
                asyncWeblabTreatmentTaskFactoryProvider,
                provideSleepStateObservableProvider,
                provideUserAccountVerifiedObservableProvider,
                provideMetricsProvider,
                remoteSettingsProvider));

    // Must precede the FR compose feature, which wraps it.
    this.fRComposeR20FeatureProvider =
        DoubleCheck.provider(
            FRComposeR20Feature_Factory.create(
                providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));

    this.providesHasSicsSystemFeatureProvider =
        SingleCheck.provider(
            FTVModuleBase_ProvidesHasSicsSystemFeatureFactory.create(
                ftvModule, provideApplicationContextProvider));

    // A SingleCheck layered over the cached R20 feature and the SICS flag.
    this.fRComposeFeatureProvider =
        SingleCheck.provider(
            FRComposeFeature_Factory.create(
                fRComposeR20FeatureProvider, providesHasSicsSystemFeatureProvider));

    this.gridComposeFeatureProvider =
        DoubleCheck.provider(
            GridComposeFeature_Factory.create(
                providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));

    // Takes the Jarvis placeholder while it has no delegate yet. Construction is lazy, so this is
    // only valid as long as nothing calls get() on the selector before the delegate is set.
    this.sceneflowTagSelectorProvider =
        DoubleCheck.provider(
            SceneflowTagSelector_Factory.create(
                jarvisTwoFeatureProvider,
                contextualFeaturedRotatorFeatureProvider,
                fRComposeFeatureProvider,
                gridComposeFeatureProvider,
                remoteSettingsProvider));

    this.secureSettingsWrapperProvider =
        SingleCheck.provider(
            SecureSettingsWrapper_Factory.create(provideApplicationContextProvider));

    // Needs the sceneflow selector, so it has to come after the Jarvis placeholder and before the
    // Jarvis delegate is set.
    this.provideNavMenuControllerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideNavMenuControllerFactory.create(
                ftvModule,
                provideApplicationContextProvider,
                navMenuLoaderProvider,
                navServerMenuLoaderProvider,
                provideLongLivedExecutorServiceProvider,
                provideGlobalSettingsProvider,
                provideEndpointConfigProvider,
                provideNetworkMonitorInterfaceProvider,
                remoteSettingsProvider,
                provideCdaControllerProvider,
                providesUserIdentityManagerProvider,
                navMenuSerializationUtilsProvider,
                profilesAvatarPreloaderProvider,
                provideLogWrapperProvider,
                provideMediaBrowseCacheContextProvider,
                providerBuellerSettingsProvider,
                provideNonMemberModeProvider,
                provideMetricsProvider,
                navBarResizeFeatureManagerProvider,
                fRFocusFeatureManagerProvider,
                sceneflowTagSelectorProvider,
                secureSettingsWrapperProvider));

    // A delegate can be set only once; a second setDelegate on the same placeholder throws
    // IllegalStateException. Jarvis also takes the supported features placeholder, which is still
    // empty here, and that is fine as long as nothing resolves it yet.
    DelegateFactory.setDelegate(
        jarvisTwoFeatureProvider,
        DoubleCheck.provider(
            JarvisTwoFeature_Factory.create(
                providerBuellerSettingsProvider,
                provideSleepStateObservableProvider,
                asyncWeblabTreatmentTaskFactoryProvider,
                provideApplicationProvider,
                provideMediaBrowseCacheContextProvider,
                remoteSettingsProvider,
                supportedFeaturesProvider,
                provideNavMenuControllerProvider,
                providesHasSicsSystemFeatureProvider)));

    // After this line both placeholders are complete, and any of the providers above may be
    // resolved.
    DelegateFactory.setDelegate(
        supportedFeaturesProvider,
        DoubleCheck.provider(
            SupportedFeatures_Factory.create(
                multiOfferBuyboxGatingFeatureProvider,
                multiOfferBuyboxExperimentFeatureProvider,
                jarvisTwoFeatureProvider)));

    // Takes the supported features provider. It is valid only because that provider's delegate was
    // set on the line before.
    this.requestContextUtilProvider =
        DoubleCheck.provider(
            RequestContextUtil_Factory.create(
                provideDisplayCapabilitiesProvider,
                provideEndpointConfigProvider,
                provideComradeSubscriptionAnalyticsProvider,
                provideHomescreenPreloadingManagerProvider,
                supportedFeaturesProvider));

    this.provideShortLivedExecutorServiceProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideShortLivedExecutorServiceFactory.create(ftvModule));

    this.provideShortLivedSerialExecutorServiceProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideShortLivedSerialExecutorServiceFactory.create(ftvModule));

    // The PVDE redirect and the five AVOD cohort features share settings and the weblab task
    // factory. All six feed the AIV feature manager, so they must be set before it.
    this.redirectPlaybackThroughPvdeFeatureProvider =
        DoubleCheck.provider(
            RedirectPlaybackThroughPvdeFeature_Factory.create(
                providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));

    this.avodDeprecationCohort0FeatureProvider =
        DoubleCheck.provider(
            AvodDeprecationCohort0Feature_Factory.create(
                providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));

    this.avodDeprecationCohort1FeatureProvider =
        DoubleCheck.provider(
            AvodDeprecationCohort1Feature_Factory.create(
                providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));

    this.avodDeprecationCohort2FeatureProvider =
        DoubleCheck.provider(
            AvodDeprecationCohort2Feature_Factory.create(
                providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));

    this.avodDeprecationCohort3FeatureProvider =
        DoubleCheck.provider(
            AvodDeprecationCohort3Feature_Factory.create(
                providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));

    this.avodDeprecationCohort4FeatureProvider =
        DoubleCheck.provider(
            AvodDeprecationCohort4Feature_Factory.create(
                providerBuellerSettingsProvider, asyncWeblabTreatmentTaskFactoryProvider));

    this.providesDispatcherProvider =
        SingleCheck.provider(
            FTVModuleBase_ProvidesDispatcherProviderFactory.create(ftvModule));

    // Unscoped: each get() builds a new feature manager. The features it wraps are cached by
    // DoubleCheck, so those instances are still shared.
    this.aivFeatureManagerProvider =
        AivFeatureManager_Factory.create(
            provideApplicationContextProvider,
            remoteSettingsProvider,
            redirectPlaybackThroughPvdeFeatureProvider,
            avodDeprecationCohort0FeatureProvider,
            avodDeprecationCohort1FeatureProvider,
            avodDeprecationCohort2FeatureProvider,
            avodDeprecationCohort3FeatureProvider,
            avodDeprecationCohort4FeatureProvider,
            providesDispatcherProvider);

    // Unscoped too. It needs the feature manager and both short-lived executors, which are set
    // above.
    this.aivConnectorFactoryProvider =
        AivConnectorFactory_Factory.create(
            provideApplicationContextProvider,
            remoteSettingsProvider,
            providesUserIdentityManagerProvider,
            provideShortLivedSerialExecutorServiceProvider,
            provideShortLivedExecutorServiceProvider,
            aivFeatureManagerProvider,
            provideMetricsProvider);

    // Caches a single connector manager built from the uncached connector factory.
    this.provideAivConnectorManagerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideAivConnectorManagerFactory.create(
                ftvModule,
                provideShortLivedExecutorServiceProvider,
                provideMetricsProvider,
                remoteSettingsProvider,
                aivConnectorFactoryProvider));

    this.provideParentalControlsManagerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideParentalControlsManagerFactory.create(
                ftvModule, provideApplicationContextProvider));

    this.provideLongLivedSerialExecutorServiceProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideLongLivedSerialExecutorServiceFactory.create(ftvModule));

    this.provideDatabaseCleanupTaskProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideDatabaseCleanupTaskFactory.create(
                ftvModule,
                provideApplicationContextProvider,
                remoteSettingsProvider,
                provideMetricsProvider));

    // Must be set before the continue-watching cleanup task, which takes it as an input.
    this.provideContinueWatchingItemDatabaseProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideContinueWatchingItemDatabaseFactory.create(
                ftvModule, provideApplicationContextProvider));

    this.provideContinueWatchingDatabaseCleanupTaskProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideContinueWatchingDatabaseCleanupTaskFactory.create(
                ftvModule,
                remoteSettingsProvider,
                provideMetricsProvider,
                provideContinueWatchingItemDatabaseProvider));

    this.provideMemoryProfilerProvider =
        DoubleCheck.provider(
            FTVModuleBase_ProvideMemoryProfilerFactory.create(
                provideApplicationContextProvider, remoteSettingsProvider));

    // The ticker is cached by SingleCheck and must be set before the GTI cache that reads it.
    this.provideTickerProvider = SingleCheck.provider(FTVModuleBase_ProvideTickerFactory.create(ftvModule));

    this.gTICacheProvider = DoubleCheck.provider(GTICache_Factory.create(provideTickerProvider));

    this.provideNetworkAwareExecutorProvider =
        DoubleCheck.provider(
            MediaBrowsePublicModule_ProvideNetworkAwareExecutorFactory.create(
                mediaBrowsePublicModule));
  }
}
