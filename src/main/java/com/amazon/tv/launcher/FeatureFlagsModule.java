/*
 * Declares the injection bindings for feature flags: two plain provider objects and one set that
 * gathers the global flags. The set method takes each flag as an injected parameter and collects
 * them into a HashSet. It then calls init with the application on each flag and returns the set.
 * Because that method is @Singleton, the gathering and initialization run once per owning
 * component, and anyone injecting Set<WeblabFeature> receives flags that are already initialized.
 * All methods are static, so the companion factories call FeatureFlagsModule by class name and
 * never create a module instance.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.featureconfiguration.ABTestClientProvider;
import com.amazon.tv.launcher.weblab.AccidentalPurchaseMitigationFeature;
import com.amazon.tv.launcher.weblab.AccidentalPurchasesFeature;
import com.amazon.tv.launcher.weblab.AdManagerMetricsReportingFeature;
import com.amazon.tv.launcher.weblab.AppEntitlementRefreshFeature;
import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ContinuousScrollMotionFeature;
import com.amazon.tv.launcher.weblab.DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature;
import com.amazon.tv.launcher.weblab.DynamicallyUpdateContinueWatchingRowFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStateForDetailsPageFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingForComposeGridFeature;
import com.amazon.tv.launcher.weblab.FRAdImpressionDedupeFeature;
import com.amazon.tv.launcher.weblab.FRComposeR20Feature;
import com.amazon.tv.launcher.weblab.FRFocusAndAutoExpandFeature;
import com.amazon.tv.launcher.weblab.FRFocusSoundLevelReduceFeature;
import com.amazon.tv.launcher.weblab.FarfieldListViewExperimentFeature;
import com.amazon.tv.launcher.weblab.FarfieldListViewFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaHintFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsPhaseOneFeature;
import com.amazon.tv.launcher.weblab.FrVideoStreamingFeature;
import com.amazon.tv.launcher.weblab.GenreBadgingFeature;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature;
import com.amazon.tv.launcher.weblab.GenreMiniDpBadgingFeature;
import com.amazon.tv.launcher.weblab.HomeGridComposeFeature;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeOneOfflineFeature;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeTwoServersFeature;
import com.amazon.tv.launcher.weblab.HttpRequestThreadPriorityFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;
import com.amazon.tv.launcher.weblab.LinearScrFeature;
import com.amazon.tv.launcher.weblab.LocalSearchPathFFRequestNFExperienceWeblab;
import com.amazon.tv.launcher.weblab.MiniDetailsSoundLevelReduceFeature;
import com.amazon.tv.launcher.weblab.MobileWeblabClientManager;
import com.amazon.tv.launcher.weblab.NewTimerAlphaFeature;
import com.amazon.tv.launcher.weblab.NonVisibleTTKEnabledRowsAdRedrawFeature;
import com.amazon.tv.launcher.weblab.OnboardDetailsPageToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardNFUniversalSearchToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.PolishKeyboardSupportFeature;
import com.amazon.tv.launcher.weblab.PrimeVideoCacheIdentifierFeature;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.launcher.weblab.RequestPVDEPlaybackThroughDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIContextualAppLaunchFixFeature;
import com.amazon.tv.launcher.weblab.SISINearFieldFeature;
import com.amazon.tv.launcher.weblab.SISINearFieldLaunchFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.SearchBackStackTrimmingExperimentFeature;
import com.amazon.tv.launcher.weblab.SettingsSearchFeature;
import com.amazon.tv.launcher.weblab.SynopsisExperienceExperimentFeature;
import com.amazon.tv.launcher.weblab.TextSearchUpdateHintContextFeature;
import com.amazon.tv.launcher.weblab.TieredSubscriptionsUploadFeature;
import com.amazon.tv.launcher.weblab.TvViewingOptionOptimizationFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.launcher.weblab.WeblabFeature;
import com.google.common.collect.Sets;

import dagger.Module;
import dagger.Provides;
import dagger.Reusable;

import java.util.Set;

import javax.inject.Singleton;

@Module
abstract class FeatureFlagsModule {

  @Provides
  @Reusable
  static MobileWeblabClientManager.RuntimeConfigurationProvider provideRuntimeConfigurationProvider() {
    return new MobileWeblabClientManager.RuntimeConfigurationProvider();
  }

  @Provides
  @Reusable
  static ABTestClientProvider provideAbTestClientProvider() {
    return new ABTestClientProvider();
  }

  /**
   * Provides a singleton set of instances for every global feature flag in the system.
   */
  @Provides
  @Singleton
  static Set<WeblabFeature> provideFeatureSet(
      BuellerApplication buellerApplication,
      NewTimerAlphaFeature newTimerAlphaFeature,
      FarfieldListViewFeature farfieldListViewFeature,
      FarfieldListViewExperimentFeature farfieldListViewExperimentFeature,
      SISINearFieldLaunchFeature sisiNearFieldLaunchFeature,
      SISINearFieldFeature sisiNearFieldFeature,
      SISIOffScreenLaunchFeature sisiOffScreenLaunchFeature,
      SISIContextualAppLaunchFixFeature sisiContextualAppLaunchFixFeature,
      ImdbRatingFeature imdbRatingFeature,
      ImdbRatingGatingFeature imdbRatingGatingFeature,
      GenreBadgingFeature genreBadgingFeature,
      GenreMiniDpBadgingFeature genreMiniDpBadgingFeature,
      GenreBadgingGatingFeature genreBadgingGatingFeature,
      AccidentalPurchasesFeature accidentalPurchasesFeature,
      Wcap2RefreshFeature wcap2RefreshFeature,
      PolishKeyboardSupportFeature polishKeyboardSupportFeature,
      FindTabAlexaHintFeature findTabAlexaHintFeature,
      TieredSubscriptionsUploadFeature tieredSubscriptionsUploadFeature,
      FindTabAlexaRotatingPromptsFeature findTabAlexaRotatingPromptsFeature,
      FindTabAlexaRotatingPromptsParentFeature findTabAlexaRotatingPromptsParentFeature,
      FindTabAlexaRotatingPromptsPhaseOneFeature findTabAlexaRotatingPromptsPhaseOneFeature,
      ContextualHintsFeature contextualHintsFeature,
      OnboardNFUniversalSearchToHintsFeature onboardNFUniversalSearchToHintsFeature,
      OnboardDetailsPageToHintsFeature onboardDetailsPageToHintsFeature,
      OnboardPagesToHintsViewGatingFeature onboardPagesToHintsViewGatingFeature,
      HttpRequestThreadPriorityFeature httpRequestThreadPriorityFeature,
      LinearScrFeature liveScrFeature,
      TextSearchUpdateHintContextFeature textSearchUpdateHintContextFeature,
      NonVisibleTTKEnabledRowsAdRedrawFeature nonVisibleTTKEnabledRowsAdRedrawFeature,
      TvViewingOptionOptimizationFeature tvViewingOptionOptimizationFeature,
      SearchBackStackTrimmingExperimentFeature searchBackStackTrimmingExperimentFeature,
      AdManagerMetricsReportingFeature adManagerMetricsReportingFeature,
      JarvisTwoFeature jarvisTwoFeature,
      FRFocusSoundLevelReduceFeature frFocusSoundLevelReduceFeature,
      AccidentalPurchaseMitigationFeature mitigateAccidentalPurchaseFeature,
      FRFocusAndAutoExpandFeature frFocusAndAutoExpandFeature,
      FRComposeR20Feature frComposeR20Feature,
      HomeGridComposeFeature homeGridComposeFeature,
      ContinuousScrollMotionFeature continuousScrollMotionFeature,
      PrimeVideoCacheIdentifierFeature primeVideoCacheIdentifierFeature,
      PvChannelDeeplinkFeature pvChannelDeeplinkFeature,
      PVDEDetailsPageDeeplinkExperiment pvDetailsPageDeeplinkExperiment,
      PVDEContinueWatchingExperiment pvContinueWatchingExperiment,
      PVDEAmazonOriginalsCWExperiment pvCwExperiment,
      SynopsisExperienceExperimentFeature synopsisExperienceExperimentFeature,
      RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature,
      ContextualFeaturedRotatorFeature contextualFeaturedRotatorFeature,
      FrVideoStreamingFeature frVideoStreamingFeature,
      BurtonFeature burtonFeature,
      SettingsSearchFeature settingsSearchFeature,
      ExpandUiStatePublishingFeature expandUiStatePublishingFeature,
      LocalSearchPathFFRequestNFExperienceWeblab localSearchPathFFRequestNFExperienceWeblab,
      DynamicallyUpdateContinueWatchingRowFeature dynamicallyUpdateContinueWatchingRowFeature,
      HomeNotAvailableCodeOneOfflineFeature homeNotAvailableCodeOneOfflineFeature,
      ExpandUiStatePublishingForComposeGridFeature expandUiStatePublishingForComposeGridFeature,
      ExpandUiStateForDetailsPageFeature expandUiStateForDetailsPageFeature,
      HomeNotAvailableCodeTwoServersFeature homeNotAvailableCodeTwoServersFeature,
      AppEntitlementRefreshFeature appEntitlementRefreshFeature,
      RequestPVDEPlaybackThroughDeeplinkFeature requestPVDEPlaybackThroughDeeplinkFeature,
      DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature detailsPageOffersRowAndVideoGridsVoiceEnabledFeature,
      MiniDetailsSoundLevelReduceFeature miniDetailsSoundLevelReduceFeature,
      FRAdImpressionDedupeFeature frAdImpressionDedupeFeature) {
    // Any global weblab features added to the weblab system need to go here
    Set<WeblabFeature> globalFeatures =
        Sets.newHashSet(
            farfieldListViewFeature,
            farfieldListViewExperimentFeature,
            sisiNearFieldLaunchFeature,
            sisiNearFieldFeature,
            sisiOffScreenLaunchFeature,
            sisiContextualAppLaunchFixFeature,
            newTimerAlphaFeature,
            imdbRatingFeature,
            imdbRatingGatingFeature,
            genreBadgingFeature,
            genreMiniDpBadgingFeature,
            genreBadgingGatingFeature,
            accidentalPurchasesFeature,
            wcap2RefreshFeature,
            polishKeyboardSupportFeature,
            findTabAlexaHintFeature,
            tieredSubscriptionsUploadFeature,
            findTabAlexaRotatingPromptsFeature,
            findTabAlexaRotatingPromptsParentFeature,
            findTabAlexaRotatingPromptsPhaseOneFeature,
            contextualHintsFeature,
            onboardNFUniversalSearchToHintsFeature,
            onboardDetailsPageToHintsFeature,
            onboardPagesToHintsViewGatingFeature,
            httpRequestThreadPriorityFeature,
            liveScrFeature,
            textSearchUpdateHintContextFeature,
            nonVisibleTTKEnabledRowsAdRedrawFeature,
            tvViewingOptionOptimizationFeature,
            searchBackStackTrimmingExperimentFeature,
            adManagerMetricsReportingFeature,
            jarvisTwoFeature,
            frFocusSoundLevelReduceFeature,
            mitigateAccidentalPurchaseFeature,
            frFocusAndAutoExpandFeature,
            frComposeR20Feature,
            homeGridComposeFeature,
            continuousScrollMotionFeature,
            primeVideoCacheIdentifierFeature,
            pvChannelDeeplinkFeature,
            pvDetailsPageDeeplinkExperiment,
            pvContinueWatchingExperiment,
            pvCwExperiment,
            recentlyUsedAppsChannelFeature,
            synopsisExperienceExperimentFeature,
            contextualFeaturedRotatorFeature,
            frVideoStreamingFeature,
            burtonFeature,
            settingsSearchFeature,
            expandUiStatePublishingFeature,
            localSearchPathFFRequestNFExperienceWeblab,
            dynamicallyUpdateContinueWatchingRowFeature,
            homeNotAvailableCodeOneOfflineFeature,
            expandUiStatePublishingForComposeGridFeature,
            expandUiStateForDetailsPageFeature,
            homeNotAvailableCodeTwoServersFeature,
            appEntitlementRefreshFeature,
            requestPVDEPlaybackThroughDeeplinkFeature,
            detailsPageOffersRowAndVideoGridsVoiceEnabledFeature,
            miniDetailsSoundLevelReduceFeature,
            frAdImpressionDedupeFeature);
    // Sets.newHashSet returns a HashSet, so iteration follows hash codes rather than the argument
    // order above. Init must not depend on one flag being initialized before another. For example,
    // with flags A, B and C passed in that order, the loop might visit C, A, B. Two arguments that
    // are equal by equals() would collapse into one entry and be initialized only once, so the set
    // can hold fewer elements than there are parameters.
    for (WeblabFeature feature : globalFeatures) {
      // init runs before the set is returned, so every flag a consumer reaches through this set
      // has already received the application. If any init throws, the exception escapes the
      // provision call and no set is returned. Flags visited earlier in the loop stay initialized,
      // while later ones are skipped.
      feature.init(buellerApplication);
    }
    // The mutable HashSet itself is returned. @Singleton keeps this one set for the component's
    // lifetime, so all injection sites share the same object and the same initialized flags.
    return globalFeatures;
  }
}
