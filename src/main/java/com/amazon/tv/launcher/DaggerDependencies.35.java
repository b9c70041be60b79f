package com.amazon.tv.launcher;
import com.amazon.tv.alberto.service.AlbertoServiceImpl;
import com.amazon.tv.caching.widgets.LiveTvCardContentProvider;
import com.amazon.tv.cardflow.AppStoreReceiver;
import com.amazon.tv.cardflow.ExternalStorageReceiver;
import com.amazon.tv.cardflow.RefreshCardsReceiver;
import com.amazon.tv.launcher.autoplay.AutoPlaybackActivity;
import com.amazon.tv.launcher.autoplay.AutoPlaybackService;
import com.amazon.tv.launcher.banksysignup.SubscriptionWebViewActivity;
import com.amazon.tv.launcher.content.ComradeService;
import com.amazon.tv.launcher.content.ComradeStateUploaderService;
import com.amazon.tv.launcher.content.KenobiComradeCapabilitiesReceiver;
import com.amazon.tv.launcher.content.NSCBroadcastReceiver;
import com.amazon.tv.launcher.content.PlayContentActivity;
import com.amazon.tv.launcher.deeplink.activity.AlexaDiscoveryLandingPageActivityDI;
import com.amazon.tv.launcher.deeplink.activity.BaseDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.ChannelLandingPageDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.DetailsPageDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.DirectiveSearchResultsActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FarFieldCdaDenseListActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FarFieldDenseListActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FarFieldEpisodeListActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FarFieldListActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FarFieldSeasonListActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FireChannelDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.LandingPageDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.List1DDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.NavMenuScreenDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.PrimeVideoScreenDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.RecentDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.SearchResultsDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.TextSearchDeepLinkActivityDI;
import com.amazon.tv.launcher.featuredrotator.ui.FeaturedRotatorFragment;
import com.amazon.tv.launcher.find.ui.FindPageFragment;
import com.amazon.tv.launcher.grid.ui.GridFragment;
import com.amazon.tv.launcher.grid.ui.homeunavailable.HomeUnavailableFragment;
import com.amazon.tv.launcher.hometab.ui.HomeTabFragment;
import com.amazon.tv.launcher.navbar.ui.NavBarFragment;
import com.amazon.tv.launcher.navigation.NavigationService;
import com.amazon.tv.launcher.navigation.SceneflowShimFragment;
import com.amazon.tv.launcher.primefreetrial.PrimeAIVProvider;
import com.amazon.tv.launcher.primefreetrial.PrimeSignupActivityDI;
import com.amazon.tv.launcher.rvpcal.RvpCalDirectiveReceiver;
import com.amazon.tv.launcher.ui.CdaDataDisplayActivityDI;
import com.amazon.tv.launcher.ui.FeatureFlagDebugActivity;
import com.amazon.tv.launcher.ui.HomeActivity_vNext;
import com.amazon.tv.launcher.ui.MainSettingsActivity;
import com.amazon.tv.launcher.ui.live.NotAiringDialogFragmentDI;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogActivityDI;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogFragmentDI;
import com.amazon.tv.launcher.ui.purchase.VideoItemPurchaseActivityDI;
import com.amazon.tv.launcher.ui.sceneflow.SceneBasedActivityDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.AppOverflowNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.BlurPlateNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.ProfilePageNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.LocaleChangeReceiver;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AlexaNavHintNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.BasicModeFragmentNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CdaGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafPersonDetailsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeBasePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeV1PresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeV2PresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ContextMenuHintNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DeeplinkLoadingScreenNodePresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DetailLoadingScreenNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldEpisodesListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSeasonsListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FeaturedItemRotatorNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilmographyGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FrozenGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FrozenGridWithFRNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridRetryNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.HintNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.LandingScreenTwoDNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBBackgroundImageNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBMiniDetailsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MediaBrowseSingleListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OfflineHeaderNodePresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OfflineNavNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.PillsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ProfilePickerFragmentNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.RecentRowNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchResultsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SettingsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPageSignupNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPlaybackLoadingScreenNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.TextSearchNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.VideoDetailsGridNodePresenterDI;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragment;
import com.amazon.tv.launcher.util.AivPlaybackReceiver;
import com.amazon.tv.launcher.util.AppRecencyReceiver;
import com.amazon.tv.launcher.util.LauncherPreloaderReceiver;
import com.amazon.tv.mediabrowse.CacheBustingAsynchronousReceiver;
import com.amazon.tv.mediabrowse.MBForceSyncMessageReceiver;
import com.amazon.tv.mediabrowse.PurchaseNotificationReceiver;
import com.amazon.tv.mediabrowse.util.MediaBrowseCacheModificationBroadcastReceiver;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Provider;

/**
 * Generated dependency holder. Declares provider fields for the receiver, service and activity
 * subcomponent factories, and a subcomponent that maps injected classes to their factory providers.
 */
public final class DaggerDependencies extends Dependencies {
  /**
   * These fields use the raw Provider type, so the compiler does not check which factory each one
   * holds. The pairing of a field with its injected class is set only by the put calls in the map
   * method below. None of the fields is final, so each must be assigned before that map is built,
   * because ImmutableMap.Builder.put throws NullPointerException on a null value.
   */
  private Provider aivPlaybackReceiverSubcomponentFactoryProvider;

  private Provider albertoServiceImplSubcomponentFactoryProvider;

  private Provider alexaDiscoveryLandingPageActivityDISubcomponentFactoryProvider;

  private Provider alexaNavHintNodePresenterDISubcomponentFactoryProvider;

  private Provider appOverflowNodePresenterDISubcomponentFactoryProvider;

  private Provider appRecencyReceiverSubcomponentFactoryProvider;

  private Provider appStoreReceiverSubcomponentFactoryProvider;

  private Provider autoPlaybackActivitySubcomponentFactoryProvider;

  /**
   * Services, receivers, activities, fragments, presenters and the content provider all share one
   * map keyed by class. Two fields for different component kinds therefore can't share a key
   * class.
   */
  private Provider autoPlaybackServiceSubcomponentFactoryProvider;

  private Provider baseDeepLinkActivityDISubcomponentFactoryProvider;

  private Provider basicModeFragmentNodePresenterDISubcomponentFactoryProvider;

  private Provider blurPlateNodePresenterDISubcomponentFactoryProvider;

  private Provider cacheBustingAsynchronousReceiverSubcomponentFactoryProvider;

  private Provider cdaDataDisplayActivityDISubcomponentFactoryProvider;

  private Provider cdaGridNodePresenterDISubcomponentFactoryProvider;

  private Provider channelLandingPageDeepLinkActivityDISubcomponentFactoryProvider;

  private Provider cloverleafPersonDetailsNodePresenterDISubcomponentFactoryProvider;

  /**
   * The base, V1 and V2 cloverleaf presenters are three separate keys with three separate
   * providers. Map.get with the base class key returns only the base provider, not a V1 or V2 one.
   */
  private Provider cloverleafVideoDetailsNodeBasePresenterDISubcomponentFactoryProvider;

  private Provider cloverleafVideoDetailsNodeV1PresenterDISubcomponentFactoryProvider;

  private Provider cloverleafVideoDetailsNodeV2PresenterDISubcomponentFactoryProvider;

  private Provider comradeServiceSubcomponentFactoryProvider;

  private Provider comradeStateUploaderServiceSubcomponentFactoryProvider;

  private Provider contextMenuHintNodePresenterDISubcomponentFactoryProvider;

  /**
   * Unlike most neighbours this name has no DI suffix, matching its key class
   * DeeplinkLoadingScreenNodePresenter. Renaming one without the other breaks the put that pairs
   * them.
   */
  private Provider deeplinkLoadingScreenNodePresenterSubcomponentFactoryProvider;

  private Provider detailLoadingScreenNodePresenterDISubcomponentFactoryProvider;

  private Provider detailsPageDeepLinkActivityDISubcomponentFactoryProvider;

  private Provider directiveSearchResultsActivityDISubcomponentFactoryProvider;

  private Provider experienceChangedReceiverSubcomponentFactoryProvider;

  private Provider externalStorageReceiverSubcomponentFactoryProvider;

  private Provider farFieldCdaDenseListActivityDISubcomponentFactoryProvider;

  private Provider farFieldDenseListActivityDISubcomponentFactoryProvider;

  private Provider farFieldDenseListNodePresenterDISubcomponentFactoryProvider;

  private Provider farFieldEpisodeListActivityDISubcomponentFactoryProvider;

  private Provider farFieldEpisodesListNodePresenterDISubcomponentFactoryProvider;

  private Provider farFieldListActivityDISubcomponentFactoryProvider;

  private Provider farFieldSearchGridNodePresenterDISubcomponentFactoryProvider;

  private Provider farFieldSearchListNodePresenterDISubcomponentFactoryProvider;

  private Provider farFieldSeasonListActivityDISubcomponentFactoryProvider;

  private Provider farFieldSeasonsListNodePresenterDISubcomponentFactoryProvider;

  private Provider featureFlagDebugActivitySubcomponentFactoryProvider;

  private Provider featuredItemRotatorNodePresenterDISubcomponentFactoryProvider;

  /**
   * This field and featuredItemRotatorFragmentSubcomponentFactoryProvider serve two different
   * fragment classes, FeaturedRotatorFragment and FeaturedItemRotatorFragment. Each has its own
   * entry, so swapping the two fields in the puts pairs each class with the wrong factory and
   * still compiles.
   */
  private Provider featuredRotatorFragmentSubcomponentFactoryProvider;

  private Provider filmographyGridNodePresenterDISubcomponentFactoryProvider;

  private Provider findPageFragmentSubcomponentFactoryProvider;

  private Provider fireChannelDeepLinkActivityDISubcomponentFactoryProvider;

  private Provider frozenGridNodePresenterDISubcomponentFactoryProvider;

  private Provider frozenGridWithFRNodePresenterDISubcomponentFactoryProvider;

  private Provider gridFragmentSubcomponentFactoryProvider;

  private Provider gridRetryNodePresenterDISubcomponentFactoryProvider;

  private Provider hintNodePresenterDISubcomponentFactoryProvider;

  /**
   * The underscore follows the class name HomeActivity_vNext as it stands. The map key is
   * HomeActivity_vNext.class.
   */
  private Provider homeActivity_vNextSubcomponentFactoryProvider;

  private Provider homeTabFragmentSubcomponentFactoryProvider;

  private Provider homeUnavailableFragmentSubcomponentFactoryProvider;

  private Provider kenobiComradeCapabilitiesReceiverSubcomponentFactoryProvider;

  private Provider landingPageDeepLinkActivityDISubcomponentFactoryProvider;

  private Provider landingScreenTwoDNodePresenterDISubcomponentFactoryProvider;

  private Provider launcherPreloaderReceiverSubcomponentFactoryProvider;

  private Provider list1DDeepLinkActivityDISubcomponentFactoryProvider;

  /**
   * A content provider is injected through the same map as the activities and receivers. Its entry
   * is the LiveTvCardContentProvider.class key.
   */
  private Provider liveTvCardContentProviderSubcomponentFactoryProvider;

  private Provider localeChangeReceiverSubcomponentFactoryProvider;

  /**
   * Non-static inner class, so the map method reads the enclosing instance's provider fields
   * directly. It declares no provider fields of its own. Every value it puts comes from the outer
   * class, so a provider added there reaches this map only through an explicit put.
   */
  private final class FeaturedItemRotatorNodePresenterDISubcomponentImpl implements
      BuellerApplicationModule_ContributeFeaturedItemRotatorNodePresenterDIInjector
      .FeaturedItemRotatorNodePresenterDISubcomponent {
    /**
     * Builds a new map on every call; nothing here caches it. The method returns the raw Map type,
     * so callers get no compile-time check on key or value types. Each provider field is read when
     * the method runs, not when the class is created. Keys must be unique:
     * ImmutableMap.Builder.build throws IllegalArgumentException on a duplicate key instead of
     * keeping the last value. Adding a class that is already listed fails on the first call rather
     * than overwriting the earlier entry.
     */
    private Map getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // 104 equals the number of put calls that follow. It only presizes the builder, so a
      // mismatch costs a resize or some unused space, never a wrong result. Keep it equal to the
      // entry count when adding or removing classes. The built map keeps this insertion order when
      // iterated, so reordering the puts changes iteration order but not lookups by key.
      return ImmutableMap.builderWithExpectedSize(104)
          .put(FarFieldDenseListActivityDI.class, farFieldDenseListActivityDISubcomponentFactoryProvider)
          .put(FarFieldCdaDenseListActivityDI.class, farFieldCdaDenseListActivityDISubcomponentFactoryProvider)
          .put(List1DDeepLinkActivityDI.class, list1DDeepLinkActivityDISubcomponentFactoryProvider)
          .put(VideoActionDialogActivityDI.class, videoActionDialogActivityDISubcomponentFactoryProvider)
          .put(VideoItemPurchaseActivityDI.class, videoItemPurchaseActivityDISubcomponentFactoryProvider)
          .put(NavigationNodePresenterDI.class, navigationNodePresenterDISubcomponentFactoryProvider)
          .put(BlurPlateNodePresenterDI.class, blurPlateNodePresenterDISubcomponentFactoryProvider)
          .put(AppOverflowNodePresenterDI.class, appOverflowNodePresenterDISubcomponentFactoryProvider)
          .put(MBMiniDetailsNodePresenterDI.class, mBMiniDetailsNodePresenterDISubcomponentFactoryProvider)
          .put(FarFieldDenseListNodePresenterDI.class, farFieldDenseListNodePresenterDISubcomponentFactoryProvider)
          .put(NavMenuScreenNodePresenterDI.class, navMenuScreenNodePresenterDISubcomponentFactoryProvider)
          .put(HomeTabFragment.class, homeTabFragmentSubcomponentFactoryProvider)
          .put(LandingScreenTwoDNodePresenterDI.class, landingScreenTwoDNodePresenterDISubcomponentFactoryProvider)
          .put(SearchResultsDeepLinkActivityDI.class, searchResultsDeepLinkActivityDISubcomponentFactoryProvider)
          .put(DirectiveSearchResultsActivityDI.class, directiveSearchResultsActivityDISubcomponentFactoryProvider)
          .put(FarFieldSearchListNodePresenterDI.class, farFieldSearchListNodePresenterDISubcomponentFactoryProvider)
          .put(FarFieldSeasonListActivityDI.class, farFieldSeasonListActivityDISubcomponentFactoryProvider)
          .put(FarFieldSeasonsListNodePresenterDI.class, farFieldSeasonsListNodePresenterDISubcomponentFactoryProvider)
          .put(ContextMenuHintNodePresenterDI.class, contextMenuHintNodePresenterDISubcomponentFactoryProvider)
          .put(AlexaNavHintNodePresenterDI.class, alexaNavHintNodePresenterDISubcomponentFactoryProvider)
          .put(HintNodePresenterDI.class, hintNodePresenterDISubcomponentFactoryProvider)
          .put(FarFieldEpisodeListActivityDI.class, farFieldEpisodeListActivityDISubcomponentFactoryProvider)
          .put(FarFieldEpisodesListNodePresenterDI.class, farFieldEpisodesListNodePresenterDISubcomponentFactoryProvider)
          .put(FeaturedItemRotatorNodePresenterDI.class, featuredItemRotatorNodePresenterDISubcomponentFactoryProvider)
          .put(SearchResultsNodePresenterDI.class, searchResultsNodePresenterDISubcomponentFactoryProvider)
          .put(FarFieldSearchGridNodePresenterDI.class, farFieldSearchGridNodePresenterDISubcomponentFactoryProvider)
          .put(SubscriptionPageSignupNodePresenterDI.class, subscriptionPageSignupNodePresenterDISubcomponentFactoryProvider)
          .put(SubscriptionPlaybackLoadingScreenNodePresenterDI.class, subscriptionPlaybackLoadingScreenNodePresenterDISubcomponentFactoryProvider)
          .put(SettingsNodePresenterDI.class, settingsNodePresenterDISubcomponentFactoryProvider)
          .put(ProfilePageNodePresenterDI.class, profilePageNodePresenterDISubcomponentFactoryProvider)
          .put(ProfilePickerFragmentNodePresenterDI.class, profilePickerFragmentNodePresenterDISubcomponentFactoryProvider)
          .put(FrozenGridNodePresenterDI.class, frozenGridNodePresenterDISubcomponentFactoryProvider)
          .put(FrozenGridWithFRNodePresenterDI.class, frozenGridWithFRNodePresenterDISubcomponentFactoryProvider)
          .put(CdaGridNodePresenterDI.class, cdaGridNodePresenterDISubcomponentFactoryProvider)
          .put(PrimeSignupActivityDI.class, primeSignupActivityDISubcomponentFactoryProvider)
          .put(AutoPlaybackActivity.class, autoPlaybackActivitySubcomponentFactoryProvider)
          .put(AutoPlaybackService.class, autoPlaybackServiceSubcomponentFactoryProvider)
          .put(MBRoutingInfoChangedService.class, mBRoutingInfoChangedServiceSubcomponentFactoryProvider)
          .put(NavigationService.class, navigationServiceSubcomponentFactoryProvider)
          .put(DetailsPageDeepLinkActivityDI.class, detailsPageDeepLinkActivityDISubcomponentFactoryProvider)
          .put(HomeActivity_vNext.class, homeActivity_vNextSubcomponentFactoryProvider)
          .put(CdaDataDisplayActivityDI.class, cdaDataDisplayActivityDISubcomponentFactoryProvider)
          .put(SubscriptionWebViewActivity.class, subscriptionWebViewActivitySubcomponentFactoryProvider)
          .put(AivPlaybackReceiver.class, aivPlaybackReceiverSubcomponentFactoryProvider)
          .put(AppRecencyReceiver.class, appRecencyReceiverSubcomponentFactoryProvider)
          .put(LocaleChangeReceiver.class, localeChangeReceiverSubcomponentFactoryProvider)
          .put(LauncherPreloaderReceiver.class, launcherPreloaderReceiverSubcomponentFactoryProvider)
          .put(ComradeService.class, comradeServiceSubcomponentFactoryProvider)
          .put(AlbertoServiceImpl.class, albertoServiceImplSubcomponentFactoryProvider)
          .put(NSCBroadcastReceiver.class, nSCBroadcastReceiverSubcomponentFactoryProvider)
          .put(ComradeStateUploaderService.class, comradeStateUploaderServiceSubcomponentFactoryProvider)
          .put(MBRoutingInfoChangedReceiver.class, mBRoutingInfoChangedReceiverSubcomponentFactoryProvider)
          .put(ExperienceChangedReceiver.class, experienceChangedReceiverSubcomponentFactoryProvider)
          .put(MBForceSyncMessageReceiver.class, mBForceSyncMessageReceiverSubcomponentFactoryProvider)
          .put(CacheBustingAsynchronousReceiver.class, cacheBustingAsynchronousReceiverSubcomponentFactoryProvider)
          .put(PurchaseNotificationReceiver.class, purchaseNotificationReceiverSubcomponentFactoryProvider)
          .put(AppStoreReceiver.class, appStoreReceiverSubcomponentFactoryProvider)
          .put(MediaBrowseCacheModificationBroadcastReceiver.class, mediaBrowseCacheModificationBroadcastReceiverSubcomponentFactoryProvider)
          .put(RefreshCardsReceiver.class, refreshCardsReceiverSubcomponentFactoryProvider)
          .put(ExternalStorageReceiver.class, externalStorageReceiverSubcomponentFactoryProvider)
          .put(RvpCalDirectiveReceiver.class, rvpCalDirectiveReceiverSubcomponentFactoryProvider)
          .put(BaseDeepLinkActivityDI.class, baseDeepLinkActivityDISubcomponentFactoryProvider)
          .put(SceneBasedActivityDI.class, sceneBasedActivityDISubcomponentFactoryProvider)
          .put(LandingPageDeepLinkActivityDI.class, landingPageDeepLinkActivityDISubcomponentFactoryProvider)
          .put(ChannelLandingPageDeepLinkActivityDI.class, channelLandingPageDeepLinkActivityDISubcomponentFactoryProvider)
          .put(AlexaDiscoveryLandingPageActivityDI.class, alexaDiscoveryLandingPageActivityDISubcomponentFactoryProvider)
          .put(MainSettingsActivity.class, mainSettingsActivitySubcomponentFactoryProvider)
          .put(PrimeAIVProvider.class, primeAIVProviderSubcomponentFactoryProvider)
          .put(FarFieldListActivityDI.class, farFieldListActivityDISubcomponentFactoryProvider)
          .put(NavMenuScreenDeepLinkActivityDI.class, navMenuScreenDeepLinkActivityDISubcomponentFactoryProvider)
          .put(PrimeVideoScreenDeepLinkActivityDI.class, primeVideoScreenDeepLinkActivityDISubcomponentFactoryProvider)
          .put(TextSearchDeepLinkActivityDI.class, textSearchDeepLinkActivityDISubcomponentFactoryProvider)
          .put(RecentDeepLinkActivityDI.class, recentDeepLinkActivityDISubcomponentFactoryProvider)
          .put(DetailLoadingScreenNodePresenterDI.class, detailLoadingScreenNodePresenterDISubcomponentFactoryProvider)
          .put(CloverleafVideoDetailsNodeV1PresenterDI.class, cloverleafVideoDetailsNodeV1PresenterDISubcomponentFactoryProvider)
          .put(CloverleafVideoDetailsNodeV2PresenterDI.class, cloverleafVideoDetailsNodeV2PresenterDISubcomponentFactoryProvider)
          .put(CloverleafVideoDetailsNodeBasePresenterDI.class, cloverleafVideoDetailsNodeBasePresenterDISubcomponentFactoryProvider)
          .put(CloverleafPersonDetailsNodePresenterDI.class, cloverleafPersonDetailsNodePresenterDISubcomponentFactoryProvider)
          .put(VideoDetailsGridNodePresenterDI.class, videoDetailsGridNodePresenterDISubcomponentFactoryProvider)
          .put(VideoActionDialogFragmentDI.class, videoActionDialogFragmentDISubcomponentFactoryProvider)
          .put(NotAiringDialogFragmentDI.class, notAiringDialogFragmentDISubcomponentFactoryProvider)
          .put(MediaBrowseSingleListNodePresenterDI.class, mediaBrowseSingleListNodePresenterDISubcomponentFactoryProvider)
          .put(PillsNodePresenterDI.class, pillsNodePresenterDISubcomponentFactoryProvider)
          .put(FilmographyGridNodePresenterDI.class, filmographyGridNodePresenterDISubcomponentFactoryProvider)
          .put(TextSearchNodePresenterDI.class, textSearchNodePresenterDISubcomponentFactoryProvider)
          .put(MBBackgroundImageNodePresenterDI.class, mBBackgroundImageNodePresenterDISubcomponentFactoryProvider)
          .put(FeatureFlagDebugActivity.class, featureFlagDebugActivitySubcomponentFactoryProvider)
          .put(OfflineNavNodePresenterDI.class, offlineNavNodePresenterDISubcomponentFactoryProvider)
          .put(GridRetryNodePresenterDI.class, gridRetryNodePresenterDISubcomponentFactoryProvider)
          .put(BasicModeFragmentNodePresenterDI.class, basicModeFragmentNodePresenterDISubcomponentFactoryProvider)
          .put(OfflineHeaderNodePresenter.class, offlineHeaderNodePresenterSubcomponentFactoryProvider)
          .put(RecentRowNodePresenterDI.class, recentRowNodePresenterDISubcomponentFactoryProvider)
          .put(DeeplinkLoadingScreenNodePresenter.class, deeplinkLoadingScreenNodePresenterSubcomponentFactoryProvider)
          .put(FeaturedRotatorFragment.class, featuredRotatorFragmentSubcomponentFactoryProvider)
          .put(SceneflowShimFragment.class, sceneflowShimFragmentSubcomponentFactoryProvider)
          .put(GridFragment.class, gridFragmentSubcomponentFactoryProvider)
          .put(FindPageFragment.class, findPageFragmentSubcomponentFactoryProvider)
          .put(NavBarFragment.class, navBarFragmentSubcomponentFactoryProvider)
          .put(HomeUnavailableFragment.class, homeUnavailableFragmentSubcomponentFactoryProvider)
          .put(LiveTvCardContentProvider.class, liveTvCardContentProviderSubcomponentFactoryProvider)
          .put(KenobiComradeCapabilitiesReceiver.class, kenobiComradeCapabilitiesReceiverSubcomponentFactoryProvider)
          .put(FireChannelDeepLinkActivityDI.class, fireChannelDeepLinkActivityDISubcomponentFactoryProvider)
          .put(PlayContentActivity.class, playContentActivitySubcomponentFactoryProvider)
          .put(FeaturedItemRotatorFragment.class, featuredItemRotatorFragmentSubcomponentFactoryProvider)
          .build();
    }
  }
}
