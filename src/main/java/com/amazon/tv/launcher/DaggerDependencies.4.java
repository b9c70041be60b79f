package com.amazon.tv.launcher;
import com.amazon.tv.analytics.AnalyticsModule;
import com.amazon.tv.analytics.ViewingOptionsScreenAnalyticsTrackerModule;
import com.amazon.tv.launcher.content.KenobiZeroModule;
import com.amazon.tv.launcher.profile.ProfilesModule;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule;
import com.amazon.tv.metrics.MetricsModule;
import com.amazon.tv.metrics.SharedMetricsModule;

import javax.inject.Provider;

/**
 * Holds one javax.inject.Provider per contributed activity, fragment, service, receiver, presenter
 * or content provider. Each provider hands out that type's subcomponent factory. The fields are
 * not final and have no initializer, so every one stays null until initialize assigns it. Any
 * lookup before that point throws a NullPointerException instead of returning a factory.
 */
public final class DaggerDependencies extends Dependencies {
  /**
   * The declared type is the nested Factory interface of the module's contribution class, not the
   * concrete class built in initialize. Callers therefore depend only on the interface, and the
   * concrete factory can be swapped without touching any field.
   */
  private Provider<BuellerApplicationModule_ContributeFarFieldDenseListActivityDIInjector.FarFieldDenseListActivityDISubcomponent.Factory> farFieldDenseListActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFarFieldCdaDenseListActivityDIInjector.FarFieldCdaDenseListActivityDISubcomponent.Factory> farFieldCdaDenseListActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeList1DDeepLinkActivityInjector.List1DDeepLinkActivityDISubcomponent.Factory> list1DDeepLinkActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeBlurPlateNodePresenterDIInjector.BlurPlateNodePresenterDISubcomponent.Factory> blurPlateNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeAppOverflowNodePresenterDIInjector.AppOverflowNodePresenterDISubcomponent.Factory> appOverflowNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector.FarFieldDenseListNodePresenterDISubcomponent.Factory> farFieldDenseListNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesHomeTabFragmentInjector.HomeTabFragmentSubcomponent.Factory> homeTabFragmentSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeLandingScreenTwoDNodePresenterDIInjector.LandingScreenTwoDNodePresenterDISubcomponent.Factory> landingScreenTwoDNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeDirectiveSearchResultsActivityDIInjector.DirectiveSearchResultsActivityDISubcomponent.Factory> directiveSearchResultsActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFarFieldSearchListNodePresenterDIInjector.FarFieldSearchListNodePresenterDISubcomponent.Factory> farFieldSearchListNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFarFieldSeasonListActivityDIInjector.FarFieldSeasonListActivityDISubcomponent.Factory> farFieldSeasonListActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFarFieldSeasonsListNodePresenterDIInjector.FarFieldSeasonsListNodePresenterDISubcomponent.Factory> farFieldSeasonsListNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeContextMenuHintNodePresenterDIInjector.ContextMenuHintNodePresenterDISubcomponent.Factory> contextMenuHintNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeAlexaNavHintNodePresenterDIInjector.AlexaNavHintNodePresenterDISubcomponent.Factory> alexaNavHintNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeHintNodePresenterDIInjector.HintNodePresenterDISubcomponent.Factory> hintNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFarFieldEpisodeListActivityDIInjector.FarFieldEpisodeListActivityDISubcomponent.Factory> farFieldEpisodeListActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFarFieldEpisodeListNodePresenterDIInjector.FarFieldEpisodesListNodePresenterDISubcomponent.Factory> farFieldEpisodesListNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFeaturedItemRotatorNodePresenterDIInjector.FeaturedItemRotatorNodePresenterDISubcomponent.Factory> featuredItemRotatorNodePresenterDISubcomponentFactoryProvider;
  /**
   * The field name follows the subcomponent, FarFieldSearchGrid, while the enclosing type is named
   * after FarfieldSearchResults. Search by the full type, not by the field name, when tracing this
   * binding.
   */
  private Provider<BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector.FarFieldSearchGridNodePresenterDISubcomponent.Factory> farFieldSearchGridNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFrozenGridNodePresenterDIInjector.FrozenGridNodePresenterDISubcomponent.Factory> frozenGridNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFrozenGridWithFRNodePresenterDI.FrozenGridWithFRNodePresenterDISubcomponent.Factory> frozenGridWithFRNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeCdaGridNodePresenterDIInjector.CdaGridNodePresenterDISubcomponent.Factory> cdaGridNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeAutoPlaybackActivityInjector.AutoPlaybackActivitySubcomponent.Factory> autoPlaybackActivitySubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeAutoPlaybackServiceInjector.AutoPlaybackServiceSubcomponent.Factory> autoPlaybackServiceSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeDetailsPageDeepLinkActivityInjector.DetailsPageDeepLinkActivityDISubcomponent.Factory> detailsPageDeepLinkActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeHomeActivity_vNextInjector.HomeActivity_vNextSubcomponent.Factory> homeActivity_vNextSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeCdaDataDisplayActivityDIInjector.CdaDataDisplayActivityDISubcomponent.Factory> cdaDataDisplayActivityDISubcomponentFactoryProvider;
  /**
   * Not every contribution type ends in "Injector". This one and several others below are named
   * only after the contributed class. The suffix has no effect on how the field is used.
   */
  private Provider<BuellerApplicationModule_ContributeAivPlaybackReceiver.AivPlaybackReceiverSubcomponent.Factory> aivPlaybackReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeAppRecencyReceiverInjector.AppRecencyReceiverSubcomponent.Factory> appRecencyReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeLocaleChangeReceiverInjector.LocaleChangeReceiverSubcomponent.Factory> localeChangeReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeLauncherPreloaderReceiverInjector.LauncherPreloaderReceiverSubcomponent.Factory> launcherPreloaderReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeComradeService.ComradeServiceSubcomponent.Factory> comradeServiceSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeAlbertoServiceImpl.AlbertoServiceImplSubcomponent.Factory> albertoServiceImplSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeComradeStateListUploaderService.ComradeStateUploaderServiceSubcomponent.Factory> comradeStateUploaderServiceSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesExperienceChangedReceiver.ExperienceChangedReceiverSubcomponent.Factory> experienceChangedReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeMBForceSyncMessageReceiverInjector.MBForceSyncMessageReceiverSubcomponent.Factory> mBForceSyncMessageReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeCacheBustingAsynchronousReceiver.CacheBustingAsynchronousReceiverSubcomponent.Factory> cacheBustingAsynchronousReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeAppstoreReceiverInjector.AppStoreReceiverSubcomponent.Factory> appStoreReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeExternalStorageReceiverInjector.ExternalStorageReceiverSubcomponent.Factory> externalStorageReceiverSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeBaseDeepLinkActivityInjector.BaseDeepLinkActivityDISubcomponent.Factory> baseDeepLinkActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeLandingPageDeepLinkActivity.LandingPageDeepLinkActivityDISubcomponent.Factory> landingPageDeepLinkActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeChannelLandingPageDeepLinkActivity.ChannelLandingPageDeepLinkActivityDISubcomponent.Factory> channelLandingPageDeepLinkActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeAlexaDiscoveryLandingPageActivity.AlexaDiscoveryLandingPageActivityDISubcomponent.Factory> alexaDiscoveryLandingPageActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeFarFieldListActivity.FarFieldListActivityDISubcomponent.Factory> farFieldListActivityDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeDetailLoadingScreenNodePresenterDI.DetailLoadingScreenNodePresenterDISubcomponent.Factory> detailLoadingScreenNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV1PresenterDI.CloverleafVideoDetailsNodeV1PresenterDISubcomponent.Factory> cloverleafVideoDetailsNodeV1PresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV2PresenterDI.CloverleafVideoDetailsNodeV2PresenterDISubcomponent.Factory> cloverleafVideoDetailsNodeV2PresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeBasePresenterDI.CloverleafVideoDetailsNodeBasePresenterDISubcomponent.Factory> cloverleafVideoDetailsNodeBasePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributeCloverleafPersonDetailsNodePresenterDI.CloverleafPersonDetailsNodePresenterDISubcomponent.Factory> cloverleafPersonDetailsNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesFilmographyGridNodePresenterDI.FilmographyGridNodePresenterDISubcomponent.Factory> filmographyGridNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter.MBBackgroundImageNodePresenterDISubcomponent.Factory> mBBackgroundImageNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesFeatureFlagDebugActivity.FeatureFlagDebugActivitySubcomponent.Factory> featureFlagDebugActivitySubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesGridRetryNodePresenterDI.GridRetryNodePresenterDISubcomponent.Factory> gridRetryNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesBasicModeFragmentNodePresenterDI.BasicModeFragmentNodePresenterDISubcomponent.Factory> basicModeFragmentNodePresenterDISubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesDeeplinkLoadingScreenNodePresenter.DeeplinkLoadingScreenNodePresenterSubcomponent.Factory> deeplinkLoadingScreenNodePresenterSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesFeaturedRotatorFragment.FeaturedRotatorFragmentSubcomponent.Factory> featuredRotatorFragmentSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesGridFragment.GridFragmentSubcomponent.Factory> gridFragmentSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesFindPageFragment.FindPageFragmentSubcomponent.Factory> findPageFragmentSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesHomeUnavailableFragment.HomeUnavailableFragmentSubcomponent.Factory> homeUnavailableFragmentSubcomponentFactoryProvider;
  private Provider<BuellerApplicationModule_ContributesLiveTvCardContentProvider.LiveTvCardContentProviderSubcomponent.Factory> liveTvCardContentProviderSubcomponentFactoryProvider;

  /**
   * Fills every provider field in one pass. It must run before anything reads the fields, and it
   * should run only once per instance; a second call just replaces each provider with an
   * equivalent new one.
   */
  private void initialize(final AnalyticsModule analyticsModuleParam,
      final EndpointModule endpointModuleParam, final FTVModule ftvModuleParam,
      final MediaBrowsePublicModule mediaBrowsePublicModuleParam,
      final MetricsModule metricsModuleParam, final SharedMetricsModule sharedMetricsModuleParam,
      final ViewingOptionsScreenAnalyticsTrackerModule viewingOptionsScreenAnalyticsTrackerModuleParam,
      final ConnectivityModule connectivityModuleParam, final MemoryModule memoryModuleParam,
      final ProfilesModule profilesModuleParam, final AuthModule authModuleParam,
      final KenobiZeroModule kenobiZeroModuleParam,
      final StyledTextProcessorModule styledTextProcessorModuleParam) {
    // Each provider is lazy. Assigning it builds only the small anonymous Provider object, not the
    // subcomponent factory, so running initialize does not instantiate any of the roughly ninety
    // factories.
    this.farFieldDenseListActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldDenseListActivityDIInjector.FarFieldDenseListActivityDISubcomponent.Factory>() {
      // Provider is a single-method interface, so overriding get() is the whole contract. The
      // anonymous class keeps the field's exact generic type, which means the compiler checks each
      // factory against the right Factory interface.
      @Override
      public BuellerApplicationModule_ContributeFarFieldDenseListActivityDIInjector.FarFieldDenseListActivityDISubcomponent.Factory get() {
        // Every call to get() allocates a new factory; nothing is cached or shared. Two lookups
        // return two distinct objects, so callers must not compare factories by identity or expect
        // state to carry over between them. For example, two get() calls yield a != b.
        return new FarFieldDenseListActivityDISubcomponentFactory();
      }
    };
    this.farFieldCdaDenseListActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldCdaDenseListActivityDIInjector.FarFieldCdaDenseListActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFarFieldCdaDenseListActivityDIInjector.FarFieldCdaDenseListActivityDISubcomponent.Factory get() {
        return new FarFieldCdaDenseListActivityDISubcomponentFactory();
      }
    };
    this.list1DDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeList1DDeepLinkActivityInjector.List1DDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeList1DDeepLinkActivityInjector.List1DDeepLinkActivityDISubcomponent.Factory get() {
        return new List1DDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.videoActionDialogActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeVideoActionDialogActivityInjector.VideoActionDialogActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeVideoActionDialogActivityInjector.VideoActionDialogActivityDISubcomponent.Factory get() {
        return new VideoActionDialogActivityDISubcomponentFactory();
      }
    };
    this.videoItemPurchaseActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesVideoItemPurchaseActivityInjector.VideoItemPurchaseActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesVideoItemPurchaseActivityInjector.VideoItemPurchaseActivityDISubcomponent.Factory get() {
        return new VideoItemPurchaseActivityDISubcomponentFactory();
      }
    };
    this.navigationNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeNavigationNodePresenterDIInjector.NavigationNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeNavigationNodePresenterDIInjector.NavigationNodePresenterDISubcomponent.Factory get() {
        return new NavigationNodePresenterDISubcomponentFactory();
      }
    };
    this.blurPlateNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeBlurPlateNodePresenterDIInjector.BlurPlateNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeBlurPlateNodePresenterDIInjector.BlurPlateNodePresenterDISubcomponent.Factory get() {
        return new BlurPlateNodePresenterDISubcomponentFactory();
      }
    };
    this.appOverflowNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAppOverflowNodePresenterDIInjector.AppOverflowNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAppOverflowNodePresenterDIInjector.AppOverflowNodePresenterDISubcomponent.Factory get() {
        return new AppOverflowNodePresenterDISubcomponentFactory();
      }
    };
    this.mBMiniDetailsNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeMBMiniDetailsNodePresenterDIInjector.MBMiniDetailsNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeMBMiniDetailsNodePresenterDIInjector.MBMiniDetailsNodePresenterDISubcomponent.Factory get() {
        return new MBMiniDetailsNodePresenterDISubcomponentFactory();
      }
    };
    this.farFieldDenseListNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector.FarFieldDenseListNodePresenterDISubcomponent.Factory>() {
      // The return type and get( are split across two lines only for width. The signature is the
      // same no-argument get() as in the providers above.
      @Override
      public BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector.FarFieldDenseListNodePresenterDISubcomponent.Factory get(
          ) {
        return new FarFieldDenseListNodePresenterDISubcomponentFactory();
      }
    };
    this.navMenuScreenNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeNavMenuScreenNodePresenterDIInjector.NavMenuScreenNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeNavMenuScreenNodePresenterDIInjector.NavMenuScreenNodePresenterDISubcomponent.Factory get(
          ) {
        return new NavMenuScreenNodePresenterDISubcomponentFactory();
      }
    };
    this.homeTabFragmentSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesHomeTabFragmentInjector.HomeTabFragmentSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesHomeTabFragmentInjector.HomeTabFragmentSubcomponent.Factory get(
          ) {
        return new HomeTabFragmentSubcomponentFactory();
      }
    };
    this.landingScreenTwoDNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeLandingScreenTwoDNodePresenterDIInjector.LandingScreenTwoDNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeLandingScreenTwoDNodePresenterDIInjector.LandingScreenTwoDNodePresenterDISubcomponent.Factory get(
          ) {
        return new LandingScreenTwoDNodePresenterDISubcomponentFactory();
      }
    };
    this.searchResultsDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeSearchResultsDeepLinkActivityDIInjector.SearchResultsDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeSearchResultsDeepLinkActivityDIInjector.SearchResultsDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new SearchResultsDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.directiveSearchResultsActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeDirectiveSearchResultsActivityDIInjector.DirectiveSearchResultsActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeDirectiveSearchResultsActivityDIInjector.DirectiveSearchResultsActivityDISubcomponent.Factory get(
          ) {
        return new DirectiveSearchResultsActivityDISubcomponentFactory();
      }
    };
    this.farFieldSearchListNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldSearchListNodePresenterDIInjector.FarFieldSearchListNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFarFieldSearchListNodePresenterDIInjector.FarFieldSearchListNodePresenterDISubcomponent.Factory get(
          ) {
        return new FarFieldSearchListNodePresenterDISubcomponentFactory();
      }
    };
    this.farFieldSeasonListActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldSeasonListActivityDIInjector.FarFieldSeasonListActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFarFieldSeasonListActivityDIInjector.FarFieldSeasonListActivityDISubcomponent.Factory get(
          ) {
        return new FarFieldSeasonListActivityDISubcomponentFactory();
      }
    };
    this.farFieldSeasonsListNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldSeasonsListNodePresenterDIInjector.FarFieldSeasonsListNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFarFieldSeasonsListNodePresenterDIInjector.FarFieldSeasonsListNodePresenterDISubcomponent.Factory get(
          ) {
        return new FarFieldSeasonsListNodePresenterDISubcomponentFactory();
      }
    };
    this.contextMenuHintNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeContextMenuHintNodePresenterDIInjector.ContextMenuHintNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeContextMenuHintNodePresenterDIInjector.ContextMenuHintNodePresenterDISubcomponent.Factory get(
          ) {
        return new ContextMenuHintNodePresenterDISubcomponentFactory();
      }
    };
    this.alexaNavHintNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAlexaNavHintNodePresenterDIInjector.AlexaNavHintNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAlexaNavHintNodePresenterDIInjector.AlexaNavHintNodePresenterDISubcomponent.Factory get(
          ) {
        return new AlexaNavHintNodePresenterDISubcomponentFactory();
      }
    };
    this.hintNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeHintNodePresenterDIInjector.HintNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeHintNodePresenterDIInjector.HintNodePresenterDISubcomponent.Factory get(
          ) {
        return new HintNodePresenterDISubcomponentFactory();
      }
    };
    this.farFieldEpisodeListActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldEpisodeListActivityDIInjector.FarFieldEpisodeListActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFarFieldEpisodeListActivityDIInjector.FarFieldEpisodeListActivityDISubcomponent.Factory get(
          ) {
        return new FarFieldEpisodeListActivityDISubcomponentFactory();
      }
    };
    // The field and subcomponent say "Episodes" in the plural, while the contribution type says
    // "EpisodeList". The type on the right is the binding that matters.
    this.farFieldEpisodesListNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldEpisodeListNodePresenterDIInjector.FarFieldEpisodesListNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFarFieldEpisodeListNodePresenterDIInjector.FarFieldEpisodesListNodePresenterDISubcomponent.Factory get(
          ) {
        return new FarFieldEpisodesListNodePresenterDISubcomponentFactory();
      }
    };
    this.featuredItemRotatorNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFeaturedItemRotatorNodePresenterDIInjector.FeaturedItemRotatorNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFeaturedItemRotatorNodePresenterDIInjector.FeaturedItemRotatorNodePresenterDISubcomponent.Factory get(
          ) {
        return new FeaturedItemRotatorNodePresenterDISubcomponentFactory();
      }
    };
    this.searchResultsNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesSearchResultsNodePresenterDIInjector.SearchResultsNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesSearchResultsNodePresenterDIInjector.SearchResultsNodePresenterDISubcomponent.Factory get(
          ) {
        return new SearchResultsNodePresenterDISubcomponentFactory();
      }
    };
    // The concrete FarFieldSearchGridNodePresenterDISubcomponentFactory serves the
    // FarfieldSearchResults contribution. The two names differ, so rename them together or not at
    // all.
    this.farFieldSearchGridNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector.FarFieldSearchGridNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector.FarFieldSearchGridNodePresenterDISubcomponent.Factory get(
          ) {
        return new FarFieldSearchGridNodePresenterDISubcomponentFactory();
      }
    };
    this.subscriptionPageSignupNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeSubscriptionPageSignupNodePresenterDIInjector.SubscriptionPageSignupNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeSubscriptionPageSignupNodePresenterDIInjector.SubscriptionPageSignupNodePresenterDISubcomponent.Factory get(
          ) {
        return new SubscriptionPageSignupNodePresenterDISubcomponentFactory();
      }
    };
    this.subscriptionPlaybackLoadingScreenNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeSubscriptionPlaybackLoadingScreenNodePresenterInjector.SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeSubscriptionPlaybackLoadingScreenNodePresenterInjector.SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponent.Factory get(
          ) {
        return new SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponentFactory();
      }
    };
    this.settingsNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeSettingsNodePresenterDIInjector.SettingsNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeSettingsNodePresenterDIInjector.SettingsNodePresenterDISubcomponent.Factory get(
          ) {
        return new SettingsNodePresenterDISubcomponentFactory();
      }
    };
    this.profilePageNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeProfilePageNodePresenterDIInjector.ProfilePageNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeProfilePageNodePresenterDIInjector.ProfilePageNodePresenterDISubcomponent.Factory get(
          ) {
        return new ProfilePageNodePresenterDISubcomponentFactory();
      }
    };
    this.profilePickerFragmentNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeProfilePickerFragmentNodePresenterDIInjector.ProfilePickerFragmentNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeProfilePickerFragmentNodePresenterDIInjector.ProfilePickerFragmentNodePresenterDISubcomponent.Factory get(
          ) {
        return new ProfilePickerFragmentNodePresenterDISubcomponentFactory();
      }
    };
    this.frozenGridNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFrozenGridNodePresenterDIInjector.FrozenGridNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFrozenGridNodePresenterDIInjector.FrozenGridNodePresenterDISubcomponent.Factory get(
          ) {
        return new FrozenGridNodePresenterDISubcomponentFactory();
      }
    };
    // This contribution type ends in "DI" rather than "DIInjector", unlike its neighbors. It is
    // bound exactly the same way.
    this.frozenGridWithFRNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFrozenGridWithFRNodePresenterDI.FrozenGridWithFRNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFrozenGridWithFRNodePresenterDI.FrozenGridWithFRNodePresenterDISubcomponent.Factory get(
          ) {
        return new FrozenGridWithFRNodePresenterDISubcomponentFactory();
      }
    };
    this.cdaGridNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeCdaGridNodePresenterDIInjector.CdaGridNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeCdaGridNodePresenterDIInjector.CdaGridNodePresenterDISubcomponent.Factory get(
          ) {
        return new CdaGridNodePresenterDISubcomponentFactory();
      }
    };
    this.primeSignupActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributePrimeSignupActivityDIInjector.PrimeSignupActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributePrimeSignupActivityDIInjector.PrimeSignupActivityDISubcomponent.Factory get(
          ) {
        return new PrimeSignupActivityDISubcomponentFactory();
      }
    };
    this.autoPlaybackActivitySubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAutoPlaybackActivityInjector.AutoPlaybackActivitySubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAutoPlaybackActivityInjector.AutoPlaybackActivitySubcomponent.Factory get(
          ) {
        return new AutoPlaybackActivitySubcomponentFactory();
      }
    };
    this.autoPlaybackServiceSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAutoPlaybackServiceInjector.AutoPlaybackServiceSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAutoPlaybackServiceInjector.AutoPlaybackServiceSubcomponent.Factory get(
          ) {
        return new AutoPlaybackServiceSubcomponentFactory();
      }
    };
    // MBRoutingInfoChangedService and the MBRoutingInfoChangedReceiver further down are separate
    // contributions with separate factories. Keep each pairing intact when editing either one.
    this.mBRoutingInfoChangedServiceSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeMBRoutingInfoChangedService.MBRoutingInfoChangedServiceSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeMBRoutingInfoChangedService.MBRoutingInfoChangedServiceSubcomponent.Factory get(
          ) {
        return new MBRoutingInfoChangedServiceSubcomponentFactory();
      }
    };
    this.navigationServiceSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeNavigationService.NavigationServiceSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeNavigationService.NavigationServiceSubcomponent.Factory get(
          ) {
        return new NavigationServiceSubcomponentFactory();
      }
    };
    this.detailsPageDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeDetailsPageDeepLinkActivityInjector.DetailsPageDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeDetailsPageDeepLinkActivityInjector.DetailsPageDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new DetailsPageDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.homeActivity_vNextSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeHomeActivity_vNextInjector.HomeActivity_vNextSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeHomeActivity_vNextInjector.HomeActivity_vNextSubcomponent.Factory get(
          ) {
        return new HomeActivity_vNextSubcomponentFactory();
      }
    };
    this.cdaDataDisplayActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeCdaDataDisplayActivityDIInjector.CdaDataDisplayActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeCdaDataDisplayActivityDIInjector.CdaDataDisplayActivityDISubcomponent.Factory get(
          ) {
        return new CdaDataDisplayActivityDISubcomponentFactory();
      }
    };
    this.subscriptionWebViewActivitySubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeSubscriptionWebViewActivityInjector.SubscriptionWebViewActivitySubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeSubscriptionWebViewActivityInjector.SubscriptionWebViewActivitySubcomponent.Factory get(
          ) {
        return new SubscriptionWebViewActivitySubcomponentFactory();
      }
    };
    this.aivPlaybackReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAivPlaybackReceiver.AivPlaybackReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAivPlaybackReceiver.AivPlaybackReceiverSubcomponent.Factory get(
          ) {
        return new AivPlaybackReceiverSubcomponentFactory();
      }
    };
    this.appRecencyReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAppRecencyReceiverInjector.AppRecencyReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAppRecencyReceiverInjector.AppRecencyReceiverSubcomponent.Factory get(
          ) {
        return new AppRecencyReceiverSubcomponentFactory();
      }
    };
    this.localeChangeReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeLocaleChangeReceiverInjector.LocaleChangeReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeLocaleChangeReceiverInjector.LocaleChangeReceiverSubcomponent.Factory get(
          ) {
        return new LocaleChangeReceiverSubcomponentFactory();
      }
    };
    this.launcherPreloaderReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeLauncherPreloaderReceiverInjector.LauncherPreloaderReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeLauncherPreloaderReceiverInjector.LauncherPreloaderReceiverSubcomponent.Factory get(
          ) {
        return new LauncherPreloaderReceiverSubcomponentFactory();
      }
    };
    this.comradeServiceSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeComradeService.ComradeServiceSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeComradeService.ComradeServiceSubcomponent.Factory get(
          ) {
        return new ComradeServiceSubcomponentFactory();
      }
    };
    this.albertoServiceImplSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAlbertoServiceImpl.AlbertoServiceImplSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAlbertoServiceImpl.AlbertoServiceImplSubcomponent.Factory get(
          ) {
        return new AlbertoServiceImplSubcomponentFactory();
      }
    };
    this.nSCBroadcastReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeNSCBroadcastReceiver.NSCBroadcastReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeNSCBroadcastReceiver.NSCBroadcastReceiverSubcomponent.Factory get(
          ) {
        return new NSCBroadcastReceiverSubcomponentFactory();
      }
    };
    this.comradeStateUploaderServiceSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeComradeStateListUploaderService.ComradeStateUploaderServiceSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeComradeStateListUploaderService.ComradeStateUploaderServiceSubcomponent.Factory get(
          ) {
        return new ComradeStateUploaderServiceSubcomponentFactory();
      }
    };
    this.mBRoutingInfoChangedReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesMBRoutingInfoChangedReceiver.MBRoutingInfoChangedReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesMBRoutingInfoChangedReceiver.MBRoutingInfoChangedReceiverSubcomponent.Factory get(
          ) {
        return new MBRoutingInfoChangedReceiverSubcomponentFactory();
      }
    };
    this.experienceChangedReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesExperienceChangedReceiver.ExperienceChangedReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesExperienceChangedReceiver.ExperienceChangedReceiverSubcomponent.Factory get(
          ) {
        return new ExperienceChangedReceiverSubcomponentFactory();
      }
    };
    this.mBForceSyncMessageReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeMBForceSyncMessageReceiverInjector.MBForceSyncMessageReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeMBForceSyncMessageReceiverInjector.MBForceSyncMessageReceiverSubcomponent.Factory get(
          ) {
        return new MBForceSyncMessageReceiverSubcomponentFactory();
      }
    };
    this.cacheBustingAsynchronousReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeCacheBustingAsynchronousReceiver.CacheBustingAsynchronousReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeCacheBustingAsynchronousReceiver.CacheBustingAsynchronousReceiverSubcomponent.Factory get(
          ) {
        return new CacheBustingAsynchronousReceiverSubcomponentFactory();
      }
    };
    this.purchaseNotificationReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributePurchaseNotificationReceiverInjector.PurchaseNotificationReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributePurchaseNotificationReceiverInjector.PurchaseNotificationReceiverSubcomponent.Factory get(
          ) {
        return new PurchaseNotificationReceiverSubcomponentFactory();
      }
    };
    this.appStoreReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAppstoreReceiverInjector.AppStoreReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAppstoreReceiverInjector.AppStoreReceiverSubcomponent.Factory get(
          ) {
        return new AppStoreReceiverSubcomponentFactory();
      }
    };
    // The subcomponent is MediaBrowseCacheModificationBroadcastReceiver, while the enclosing
    // contribution type is named after TriggerCacheExpirationReceiver. Both names refer to this
    // single binding.
    this.mediaBrowseCacheModificationBroadcastReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesTriggerCacheExpirationReceiverInjector.MediaBrowseCacheModificationBroadcastReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesTriggerCacheExpirationReceiverInjector.MediaBrowseCacheModificationBroadcastReceiverSubcomponent.Factory get(
          ) {
        return new MediaBrowseCacheModificationBroadcastReceiverSubcomponentFactory();
      }
    };
    this.refreshCardsReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeRefreshCardsReceiverInjector.RefreshCardsReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeRefreshCardsReceiverInjector.RefreshCardsReceiverSubcomponent.Factory get(
          ) {
        return new RefreshCardsReceiverSubcomponentFactory();
      }
    };
    this.externalStorageReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeExternalStorageReceiverInjector.ExternalStorageReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeExternalStorageReceiverInjector.ExternalStorageReceiverSubcomponent.Factory get(
          ) {
        return new ExternalStorageReceiverSubcomponentFactory();
      }
    };
    this.rvpCalDirectiveReceiverSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeRvpCalDirectiveReceiverInjector.RvpCalDirectiveReceiverSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeRvpCalDirectiveReceiverInjector.RvpCalDirectiveReceiverSubcomponent.Factory get(
          ) {
        return new RvpCalDirectiveReceiverSubcomponentFactory();
      }
    };
    this.baseDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeBaseDeepLinkActivityInjector.BaseDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeBaseDeepLinkActivityInjector.BaseDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new BaseDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.sceneBasedActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeSceneBasedActivityDIInjector.SceneBasedActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeSceneBasedActivityDIInjector.SceneBasedActivityDISubcomponent.Factory get(
          ) {
        return new SceneBasedActivityDISubcomponentFactory();
      }
    };
    this.landingPageDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeLandingPageDeepLinkActivity.LandingPageDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeLandingPageDeepLinkActivity.LandingPageDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new LandingPageDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.channelLandingPageDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeChannelLandingPageDeepLinkActivity.ChannelLandingPageDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeChannelLandingPageDeepLinkActivity.ChannelLandingPageDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new ChannelLandingPageDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.alexaDiscoveryLandingPageActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeAlexaDiscoveryLandingPageActivity.AlexaDiscoveryLandingPageActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeAlexaDiscoveryLandingPageActivity.AlexaDiscoveryLandingPageActivityDISubcomponent.Factory get(
          ) {
        return new AlexaDiscoveryLandingPageActivityDISubcomponentFactory();
      }
    };
    // The contribution type says MainSettingsDeepLinkActivity, but the subcomponent and field say
    // MainSettingsActivity. The field keeps the subcomponent's name.
    this.mainSettingsActivitySubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeMainSettingsDeepLinkActivity.MainSettingsActivitySubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeMainSettingsDeepLinkActivity.MainSettingsActivitySubcomponent.Factory get(
          ) {
        return new MainSettingsActivitySubcomponentFactory();
      }
    };
    this.primeAIVProviderSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributePrimeAIVProvider.PrimeAIVProviderSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributePrimeAIVProvider.PrimeAIVProviderSubcomponent.Factory get(
          ) {
        return new PrimeAIVProviderSubcomponentFactory();
      }
    };
    this.farFieldListActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeFarFieldListActivity.FarFieldListActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeFarFieldListActivity.FarFieldListActivityDISubcomponent.Factory get(
          ) {
        return new FarFieldListActivityDISubcomponentFactory();
      }
    };
    this.navMenuScreenDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeNavMenuScreenDeepLinkActivity.NavMenuScreenDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeNavMenuScreenDeepLinkActivity.NavMenuScreenDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new NavMenuScreenDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.primeVideoScreenDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributePrimeVideoScreenDeepLinkActivity.PrimeVideoScreenDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributePrimeVideoScreenDeepLinkActivity.PrimeVideoScreenDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new PrimeVideoScreenDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.textSearchDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeTextSearchDeepLinkActivity.TextSearchDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeTextSearchDeepLinkActivity.TextSearchDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new TextSearchDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.recentDeepLinkActivityDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeRecentDeepLinkActivityDI.RecentDeepLinkActivityDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeRecentDeepLinkActivityDI.RecentDeepLinkActivityDISubcomponent.Factory get(
          ) {
        return new RecentDeepLinkActivityDISubcomponentFactory();
      }
    };
    this.detailLoadingScreenNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeDetailLoadingScreenNodePresenterDI.DetailLoadingScreenNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeDetailLoadingScreenNodePresenterDI.DetailLoadingScreenNodePresenterDISubcomponent.Factory get(
          ) {
        return new DetailLoadingScreenNodePresenterDISubcomponentFactory();
      }
    };
    this.cloverleafVideoDetailsNodeV1PresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV1PresenterDI.CloverleafVideoDetailsNodeV1PresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV1PresenterDI.CloverleafVideoDetailsNodeV1PresenterDISubcomponent.Factory get(
          ) {
        return new CloverleafVideoDetailsNodeV1PresenterDISubcomponentFactory();
      }
    };
    this.cloverleafVideoDetailsNodeV2PresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV2PresenterDI.CloverleafVideoDetailsNodeV2PresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV2PresenterDI.CloverleafVideoDetailsNodeV2PresenterDISubcomponent.Factory get(
          ) {
        return new CloverleafVideoDetailsNodeV2PresenterDISubcomponentFactory();
      }
    };
    // The V1, V2 and Base details presenters each get their own provider and factory. A lookup for
    // one never yields another's factory, even though the three share a name stem.
    this.cloverleafVideoDetailsNodeBasePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeBasePresenterDI.CloverleafVideoDetailsNodeBasePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeBasePresenterDI.CloverleafVideoDetailsNodeBasePresenterDISubcomponent.Factory get(
          ) {
        return new CloverleafVideoDetailsNodeBasePresenterDISubcomponentFactory();
      }
    };
    this.cloverleafPersonDetailsNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributeCloverleafPersonDetailsNodePresenterDI.CloverleafPersonDetailsNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributeCloverleafPersonDetailsNodePresenterDI.CloverleafPersonDetailsNodePresenterDISubcomponent.Factory get(
          ) {
        return new CloverleafPersonDetailsNodePresenterDISubcomponentFactory();
      }
    };
    this.videoDetailsGridNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesVideoDetailsGridNodePresenterDI.VideoDetailsGridNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesVideoDetailsGridNodePresenterDI.VideoDetailsGridNodePresenterDISubcomponent.Factory get(
          ) {
        return new VideoDetailsGridNodePresenterDISubcomponentFactory();
      }
    };
    this.videoActionDialogFragmentDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesVideoActionDialogFragment.VideoActionDialogFragmentDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesVideoActionDialogFragment.VideoActionDialogFragmentDISubcomponent.Factory get(
          ) {
        return new VideoActionDialogFragmentDISubcomponentFactory();
      }
    };
    this.notAiringDialogFragmentDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesNotAiringDialogFragmentDI.NotAiringDialogFragmentDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesNotAiringDialogFragmentDI.NotAiringDialogFragmentDISubcomponent.Factory get(
          ) {
        return new NotAiringDialogFragmentDISubcomponentFactory();
      }
    };
    this.mediaBrowseSingleListNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesMediaBrowseSingleListNodePresenterDI.MediaBrowseSingleListNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesMediaBrowseSingleListNodePresenterDI.MediaBrowseSingleListNodePresenterDISubcomponent.Factory get(
          ) {
        return new MediaBrowseSingleListNodePresenterDISubcomponentFactory();
      }
    };
    this.pillsNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributePillsNodePresenterDI.PillsNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributePillsNodePresenterDI.PillsNodePresenterDISubcomponent.Factory get(
          ) {
        return new PillsNodePresenterDISubcomponentFactory();
      }
    };
    this.filmographyGridNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesFilmographyGridNodePresenterDI.FilmographyGridNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesFilmographyGridNodePresenterDI.FilmographyGridNodePresenterDISubcomponent.Factory get(
          ) {
        return new FilmographyGridNodePresenterDISubcomponentFactory();
      }
    };
    this.textSearchNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesTextSearchNodePresenter.TextSearchNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesTextSearchNodePresenter.TextSearchNodePresenterDISubcomponent.Factory get(
          ) {
        return new TextSearchNodePresenterDISubcomponentFactory();
      }
    };
    this.mBBackgroundImageNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter.MBBackgroundImageNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter.MBBackgroundImageNodePresenterDISubcomponent.Factory get(
          ) {
        return new MBBackgroundImageNodePresenterDISubcomponentFactory();
      }
    };
    this.featureFlagDebugActivitySubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesFeatureFlagDebugActivity.FeatureFlagDebugActivitySubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesFeatureFlagDebugActivity.FeatureFlagDebugActivitySubcomponent.Factory get(
          ) {
        return new FeatureFlagDebugActivitySubcomponentFactory();
      }
    };
    this.offlineNavNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesOfflineNavNodePresenterDI.OfflineNavNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesOfflineNavNodePresenterDI.OfflineNavNodePresenterDISubcomponent.Factory get(
          ) {
        return new OfflineNavNodePresenterDISubcomponentFactory();
      }
    };
    this.gridRetryNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesGridRetryNodePresenterDI.GridRetryNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesGridRetryNodePresenterDI.GridRetryNodePresenterDISubcomponent.Factory get(
          ) {
        return new GridRetryNodePresenterDISubcomponentFactory();
      }
    };
    this.basicModeFragmentNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesBasicModeFragmentNodePresenterDI.BasicModeFragmentNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesBasicModeFragmentNodePresenterDI.BasicModeFragmentNodePresenterDISubcomponent.Factory get(
          ) {
        return new BasicModeFragmentNodePresenterDISubcomponentFactory();
      }
    };
    this.offlineHeaderNodePresenterSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesOfflineHeaderNodePresenter.OfflineHeaderNodePresenterSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesOfflineHeaderNodePresenter.OfflineHeaderNodePresenterSubcomponent.Factory get(
          ) {
        return new OfflineHeaderNodePresenterSubcomponentFactory();
      }
    };
    this.recentRowNodePresenterDISubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesRecentRowNodePresenter.RecentRowNodePresenterDISubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesRecentRowNodePresenter.RecentRowNodePresenterDISubcomponent.Factory get(
          ) {
        return new RecentRowNodePresenterDISubcomponentFactory();
      }
    };
    this.deeplinkLoadingScreenNodePresenterSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesDeeplinkLoadingScreenNodePresenter.DeeplinkLoadingScreenNodePresenterSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesDeeplinkLoadingScreenNodePresenter.DeeplinkLoadingScreenNodePresenterSubcomponent.Factory get(
          ) {
        return new DeeplinkLoadingScreenNodePresenterSubcomponentFactory();
      }
    };
    this.featuredRotatorFragmentSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesFeaturedRotatorFragment.FeaturedRotatorFragmentSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesFeaturedRotatorFragment.FeaturedRotatorFragmentSubcomponent.Factory get(
          ) {
        return new FeaturedRotatorFragmentSubcomponentFactory();
      }
    };
    this.sceneflowShimFragmentSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesSceneflowShimFragment.SceneflowShimFragmentSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesSceneflowShimFragment.SceneflowShimFragmentSubcomponent.Factory get(
          ) {
        return new SceneflowShimFragmentSubcomponentFactory();
      }
    };
    this.gridFragmentSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesGridFragment.GridFragmentSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesGridFragment.GridFragmentSubcomponent.Factory get(
          ) {
        return new GridFragmentSubcomponentFactory();
      }
    };
    this.findPageFragmentSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesFindPageFragment.FindPageFragmentSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesFindPageFragment.FindPageFragmentSubcomponent.Factory get(
          ) {
        return new FindPageFragmentSubcomponentFactory();
      }
    };
    this.navBarFragmentSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesNavBarFragment.NavBarFragmentSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesNavBarFragment.NavBarFragmentSubcomponent.Factory get(
          ) {
        return new NavBarFragmentSubcomponentFactory();
      }
    };
    this.homeUnavailableFragmentSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesHomeUnavailableFragment.HomeUnavailableFragmentSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesHomeUnavailableFragment.HomeUnavailableFragmentSubcomponent.Factory get(
          ) {
        return new HomeUnavailableFragmentSubcomponentFactory();
      }
    };
    // This is the last provider assigned. Once this line runs, every field declared above holds a
    // non-null provider, and a new contribution needs both a field and an assignment here or its
    // lookup stays null.
    this.liveTvCardContentProviderSubcomponentFactoryProvider = new Provider<BuellerApplicationModule_ContributesLiveTvCardContentProvider.LiveTvCardContentProviderSubcomponent.Factory>() {
      @Override
      public BuellerApplicationModule_ContributesLiveTvCardContentProvider.LiveTvCardContentProviderSubcomponent.Factory get(
          ) {
        return new LiveTvCardContentProviderSubcomponentFactory();
      }
    };
  }
}
