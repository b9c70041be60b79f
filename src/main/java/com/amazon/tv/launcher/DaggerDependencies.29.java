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
 * Final holder of the per-class injector factory providers. Its inner subcomponent reads these
 * fields directly to build its class-to-factory map.
 */
public final class DaggerDependencies extends Dependencies {

  /**
   * Each provider field is paired below with the class it serves. The fields are not final and
   * start out null, so every one must be assigned before the map is built. Guava's ImmutableMap
   * builder rejects a null value with a NullPointerException at put.
   */
  private Provider farFieldDenseListActivityDISubcomponentFactoryProvider;

  private Provider farFieldCdaDenseListActivityDISubcomponentFactoryProvider;

  private Provider list1DDeepLinkActivityDISubcomponentFactoryProvider;

  private Provider blurPlateNodePresenterDISubcomponentFactoryProvider;

  private Provider appOverflowNodePresenterDISubcomponentFactoryProvider;

  private Provider farFieldDenseListNodePresenterDISubcomponentFactoryProvider;

  private Provider homeTabFragmentSubcomponentFactoryProvider;

  private Provider landingScreenTwoDNodePresenterDISubcomponentFactoryProvider;

  private Provider directiveSearchResultsActivityDISubcomponentFactoryProvider;

  private Provider farFieldSearchListNodePresenterDISubcomponentFactoryProvider;

  private Provider farFieldSeasonListActivityDISubcomponentFactoryProvider;

  private Provider farFieldSeasonsListNodePresenterDISubcomponentFactoryProvider;

  private Provider contextMenuHintNodePresenterDISubcomponentFactoryProvider;

  private Provider alexaNavHintNodePresenterDISubcomponentFactoryProvider;

  private Provider hintNodePresenterDISubcomponentFactoryProvider;

  private Provider farFieldEpisodeListActivityDISubcomponentFactoryProvider;

  private Provider farFieldEpisodesListNodePresenterDISubcomponentFactoryProvider;

  private Provider featuredItemRotatorNodePresenterDISubcomponentFactoryProvider;

  private Provider farFieldSearchGridNodePresenterDISubcomponentFactoryProvider;

  private Provider frozenGridNodePresenterDISubcomponentFactoryProvider;

  private Provider frozenGridWithFRNodePresenterDISubcomponentFactoryProvider;

  private Provider cdaGridNodePresenterDISubcomponentFactoryProvider;

  private Provider autoPlaybackActivitySubcomponentFactoryProvider;

  private Provider autoPlaybackServiceSubcomponentFactoryProvider;

  private Provider detailsPageDeepLinkActivityDISubcomponentFactoryProvider;

  private Provider homeActivity_vNextSubcomponentFactoryProvider;

  private Provider cdaDataDisplayActivityDISubcomponentFactoryProvider;

  private Provider aivPlaybackReceiverSubcomponentFactoryProvider;

  private Provider appRecencyReceiverSubcomponentFactoryProvider;

  private Provider localeChangeReceiverSubcomponentFactoryProvider;

  private Provider launcherPreloaderReceiverSubcomponentFactoryProvider;

  private Provider comradeServiceSubcomponentFactoryProvider;

  private Provider albertoServiceImplSubcomponentFactoryProvider;

  private Provider comradeStateUploaderServiceSubcomponentFactoryProvider;

  private Provider experienceChangedReceiverSubcomponentFactoryProvider;

  private Provider cacheBustingAsynchronousReceiverSubcomponentFactoryProvider;

  private Provider appStoreReceiverSubcomponentFactoryProvider;

  private Provider externalStorageReceiverSubcomponentFactoryProvider;

  private Provider baseDeepLinkActivityDISubcomponentFactoryProvider;

  private Provider landingPageDeepLinkActivityDISubcomponentFactoryProvider;

  private Provider channelLandingPageDeepLinkActivityDISubcomponentFactoryProvider;

  private Provider alexaDiscoveryLandingPageActivityDISubcomponentFactoryProvider;

  private Provider farFieldListActivityDISubcomponentFactoryProvider;

  private Provider detailLoadingScreenNodePresenterDISubcomponentFactoryProvider;

  private Provider cloverleafVideoDetailsNodeV1PresenterDISubcomponentFactoryProvider;

  private Provider cloverleafVideoDetailsNodeV2PresenterDISubcomponentFactoryProvider;

  private Provider cloverleafVideoDetailsNodeBasePresenterDISubcomponentFactoryProvider;

  private Provider cloverleafPersonDetailsNodePresenterDISubcomponentFactoryProvider;

  private Provider filmographyGridNodePresenterDISubcomponentFactoryProvider;

  private Provider featureFlagDebugActivitySubcomponentFactoryProvider;

  private Provider gridRetryNodePresenterDISubcomponentFactoryProvider;

  private Provider basicModeFragmentNodePresenterDISubcomponentFactoryProvider;

  private Provider deeplinkLoadingScreenNodePresenterSubcomponentFactoryProvider;

  private Provider featuredRotatorFragmentSubcomponentFactoryProvider;

  private Provider gridFragmentSubcomponentFactoryProvider;

  private Provider findPageFragmentSubcomponentFactoryProvider;

  private Provider homeUnavailableFragmentSubcomponentFactoryProvider;

  private Provider liveTvCardContentProviderSubcomponentFactoryProvider;

  private Provider kenobiComradeCapabilitiesReceiverSubcomponentFactoryProvider;

  private Provider fireChannelDeepLinkActivityDISubcomponentFactoryProvider;

  /**
   * Non-static inner class, so it can only be created from a DaggerDependencies instance. It reads
   * that instance's provider fields without copies, so it sees whatever the fields hold at the
   * moment the map is built.
   */
  private final class SubscriptionPageSignupNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeSubscriptionPageSignupNodePresenterDIInjector.SubscriptionPageSignupNodePresenterDISubcomponent {
    /**
     * Builds a new, unmodifiable map from each class to the provider of its injector factory. Each
     * call builds a new map; no instance is cached here. The values are javax.inject.Provider
     * objects, so building the map only stores them and creates no factory. A factory comes into
     * being only when get() is called on its entry. The raw Map return type leaves callers to cast
     * keys and values themselves.
     */
    private Map getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // The expected size is 104, and exactly 104 entries follow. It is only a capacity hint for
      // the Guava builder. Adding a 105th put without raising the number still works, because the
      // builder grows, but it then has to resize. Each key must be unique: two puts with the same
      // class make build() throw IllegalArgumentException rather than keep either value. That
      // matters when a class is moved between packages and could end up listed twice under the
      // same simple name. Iterating the built map yields entries in put order. Looking one up by
      // class does not depend on that order. Each entry is tied to one exact Class object, so a
      // class and a related class each need their own put. For example, AutoPlaybackActivity and
      // AutoPlaybackService are separate keys with separate providers.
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
