/*
 * Builds a feature set by taking one object from each of 62 injected providers and passing them,
 * in one fixed order, to FeatureFlagsModule.provideFeatureSet. The 62 providers are the
 * application plus 61 feature and experiment objects. The constructor and the static create method
 * only store the providers; nothing is resolved until get() runs. Each get() call asks every
 * provider for a value once, left to right in field order, and then hands the values to the static
 * provideFeatureSet, which throws a NullPointerException if the module returns null. The only
 * state is the final provider references, so an instance does not change after it is built.
 */
package com.amazon.tv.launcher;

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

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, which extends Provider, so the object graph can use this class
 * wherever a Provider of the raw Set is expected and call get() when the set is needed. One
 * argument order is shared by the fields, the constructor, get(), create and provideFeatureSet.
 * Adding or removing a feature therefore means editing the import, the field, the constructor
 * parameter and its assignment, the get() argument, the create parameter and its forwarded
 * argument, and the provideFeatureSet parameter and its forwarded argument, keeping the same
 * position in every list.
 */
public final class FeatureFlagsModule_ProvideFeatureSetFactory implements Factory<Set> {
  /**
   * Source of the application object. get() asks it first and passes the result as argument 1. The
   * 61 fields below feed arguments 2 through 62 in exactly the order they are declared, which is
   * the order FeatureFlagsModule.provideFeatureSet expects.
   */
  private final Provider<BuellerApplication> applicationProvider;

  /**
   * Argument 2. Like every provider in this class, it is asked for a value once per get() call.
   * Whether that value is a new instance or a shared one depends on how its binding is set up
   * elsewhere; this class neither caches nor reuses it.
   */
  private final Provider<NewTimerAlphaFeature> newTimerAlphaFeatureProvider;

  /**
   * Argument 3. The field below it, typed FarfieldListViewExperimentFeature, is argument 4. The
   * two are separate providers, and each is resolved on its own.
   */
  private final Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider;

  private final Provider<FarfieldListViewExperimentFeature> farfieldListViewExperimentFeatureProvider;

  /**
   * This field and the next three are arguments 5 to 8. They are asked for values consecutively in
   * get(), so if one of them throws, the ones after it in the list are never reached.
   */
  private final Provider<SISINearFieldLaunchFeature> sisiNearFieldLaunchFeatureProvider;

  private final Provider<SISINearFieldFeature> sisiNearFieldFeatureProvider;

  private final Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider;

  private final Provider<SISIContextualAppLaunchFixFeature> sisiContextualAppLaunchFixFeatureProvider;

  /**
   * This field and the next one are arguments 9 and 10. The three providers starting two fields
   * later are arguments 11 to 13. Each pair or group is passed as separate objects; nothing here
   * combines them.
   */
  private final Provider<ImdbRatingFeature> imdbRatingFeatureProvider;

  private final Provider<ImdbRatingGatingFeature> imdbRatingGatingFeatureProvider;

  private final Provider<GenreBadgingFeature> genreBadgingFeatureProvider;

  private final Provider<GenreMiniDpBadgingFeature> genreMiniDpBadgingFeatureProvider;

  private final Provider<GenreBadgingGatingFeature> genreBadgingGatingFeatureProvider;

  /**
   * Argument 14. The typed AccidentalPurchaseMitigationFeature provider further down is a
   * different field and is passed separately as argument 35.
   */
  private final Provider<AccidentalPurchasesFeature> accidentalPurchasesFeatureProvider;

  private final Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider;

  private final Provider<PolishKeyboardSupportFeature> polishKeyboardSupportFeatureProvider;

  private final Provider<FindTabAlexaHintFeature> findTabAlexaHintFeatureProvider;

  private final Provider<TieredSubscriptionsUploadFeature> tieredSubscriptionsUploadFeatureProvider;

  /**
   * This field and the next two are arguments 19 to 21. They are passed side by side, so moving
   * one of them means moving its argument in get(), create and provideFeatureSet together.
   */
  private final Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider;

  private final Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider;

  private final Provider<FindTabAlexaRotatingPromptsPhaseOneFeature> findTabAlexaRotatingPromptsPhaseOneFeatureProvider;

  /**
   * This field and the three after it are arguments 22 to 25, passed consecutively to
   * provideFeatureSet.
   */
  private final Provider<ContextualHintsFeature> contextualHintsFeatureProvider;

  private final Provider<OnboardNFUniversalSearchToHintsFeature> onboardNFUniversalSearchToHintsFeatureProvider;

  private final Provider<OnboardDetailsPageToHintsFeature> onboardDetailsPageToHintsFeatureProvider;

  private final Provider<OnboardPagesToHintsViewGatingFeature> onboardPagesToHintsViewGatingFeatureProvider;

  /**
   * Argument 26. This class resolves it like any other provider; nothing in this file looks at
   * what the object contains.
   */
  private final Provider<HttpRequestThreadPriorityFeature> httpRequestThreadPriorityFeatureProvider;

  private final Provider<LinearScrFeature> linearScrFeatureProvider;

  private final Provider<TextSearchUpdateHintContextFeature> textSearchUpdateHintContextFeatureProvider;

  private final Provider<NonVisibleTTKEnabledRowsAdRedrawFeature> nonVisibleTTKEnabledRowsAdRedrawFeatureProvider;

  private final Provider<TvViewingOptionOptimizationFeature> tvViewingOptionOptimizationFeatureProvider;

  private final Provider<SearchBackStackTrimmingExperimentFeature> searchBackStackTrimmingExperimentFeatureProvider;

  private final Provider<AdManagerMetricsReportingFeature> adManagerMetricsReportingFeatureProvider;

  private final Provider<JarvisTwoFeature> jarvisTwoFeatureProvider;

  /**
   * Argument 34. MiniDetailsSoundLevelReduceFeature near the end of the list is a separate field
   * and becomes argument 61.
   */
  private final Provider<FRFocusSoundLevelReduceFeature> frFocusSoundLevelReduceFeatureProvider;

  private final Provider<AccidentalPurchaseMitigationFeature> accidentalPurchaseMitigationFeatureProvider;

  /**
   * The field name is shorter than its type FRFocusAndAutoExpandFeature. It becomes argument 36,
   * which provideFeatureSet calls frFocusAndAutoExpandFeature, so searches for this value have to
   * cover both spellings.
   */
  private final Provider<FRFocusAndAutoExpandFeature> frExpandFeatureProvider;

  private final Provider<FRComposeR20Feature> frComposeR20FeatureProvider;

  /**
   * Argument 38. It sits between the arguments 37 and 39 providers, and its place in the list is
   * kept the same in all five ordered lists.
   */
  private final Provider<HomeGridComposeFeature> homeGridComposeFeatureProvider;

  private final Provider<ContinuousScrollMotionFeature> continuousScrollMotionFeatureProvider;

  private final Provider<PrimeVideoCacheIdentifierFeature> primeVideoCacheIdentifierFeatureProvider;

  private final Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider;

  /**
   * This field and the next two are arguments 42 to 44. Their type names end in Experiment rather
   * than Feature, but this class treats them exactly like the rest: one get() call each per set
   * built.
   */
  private final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider;

  private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;

  private final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider;

  private final Provider<SynopsisExperienceExperimentFeature> synopsisExperienceExperimentFeatureProvider;

  private final Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider;

  private final Provider<ContextualFeaturedRotatorFeature> contextualFeaturedRotatorFeatureProvider;

  private final Provider<FrVideoStreamingFeature> frVideoStreamingFeatureProvider;

  private final Provider<BurtonFeature> burtonFeatureProvider;

  private final Provider<SettingsSearchFeature> settingsSearchFeatureProvider;

  /**
   * Argument 51. The two other providers with ExpandUiState in their type names are not next to
   * it; they are arguments 55 and 56.
   */
  private final Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider;

  /**
   * Argument 52. Its type name ends in Weblab rather than Feature, but it is resolved and passed
   * the same way as its neighbours.
   */
  private final Provider<LocalSearchPathFFRequestNFExperienceWeblab> localSearchPathFFRequestNFExperienceWeblabProvider;

  private final Provider<DynamicallyUpdateContinueWatchingRowFeature> dynamicallyUpdateContinueWatchingRowFeatureProvider;

  /**
   * Argument 54. The other provider with HomeNotAvailableCode in its type name is argument 57,
   * three positions later, with other providers in between.
   */
  private final Provider<HomeNotAvailableCodeOneOfflineFeature> homeNotAvailableCodeOneOfflineFeatureProvider;

  private final Provider<ExpandUiStatePublishingForComposeGridFeature> expandUiStatePublishingForComposeGridFeatureProvider;

  private final Provider<ExpandUiStateForDetailsPageFeature> expandUiStateForDetailsPageFeatureProvider;

  private final Provider<HomeNotAvailableCodeTwoServersFeature> homeNotAvailableCodeTwoServersFeatureProvider;

  private final Provider<AppEntitlementRefreshFeature> appEntitlementRefreshFeatureProvider;

  private final Provider<RequestPVDEPlaybackThroughDeeplinkFeature> requestPVDEPlaybackThroughDeeplinkFeatureProvider;

  private final Provider<DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature> detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider;

  private final Provider<MiniDetailsSoundLevelReduceFeature> miniDetailsSoundLevelReduceFeatureProvider;

  /**
   * Argument 62, the last provider. It is resolved only after all 61 earlier providers have
   * returned without throwing.
   */
  private final Provider<FRAdImpressionDedupeFeature> frAdImpressionDedupeFeatureProvider;

  /**
   * Takes all 62 providers in argument order and keeps the references exactly as given. There is
   * no null check and no copy, so a null provider only shows up when get() calls it and a
   * NullPointerException is thrown at that point.
   */
  public FeatureFlagsModule_ProvideFeatureSetFactory(Provider<BuellerApplication> applicationProvider,
      Provider<NewTimerAlphaFeature> newTimerAlphaFeatureProvider,
      Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider,
      Provider<FarfieldListViewExperimentFeature> farfieldListViewExperimentFeatureProvider,
      Provider<SISINearFieldLaunchFeature> sisiNearFieldLaunchFeatureProvider,
      Provider<SISINearFieldFeature> sisiNearFieldFeatureProvider,
      Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider,
      Provider<SISIContextualAppLaunchFixFeature> sisiContextualAppLaunchFixFeatureProvider,
      Provider<ImdbRatingFeature> imdbRatingFeatureProvider,
      Provider<ImdbRatingGatingFeature> imdbRatingGatingFeatureProvider,
      Provider<GenreBadgingFeature> genreBadgingFeatureProvider,
      Provider<GenreMiniDpBadgingFeature> genreMiniDpBadgingFeatureProvider,
      Provider<GenreBadgingGatingFeature> genreBadgingGatingFeatureProvider,
      Provider<AccidentalPurchasesFeature> accidentalPurchasesFeatureProvider,
      Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider,
      Provider<PolishKeyboardSupportFeature> polishKeyboardSupportFeatureProvider,
      Provider<FindTabAlexaHintFeature> findTabAlexaHintFeatureProvider,
      Provider<TieredSubscriptionsUploadFeature> tieredSubscriptionsUploadFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsPhaseOneFeature> findTabAlexaRotatingPromptsPhaseOneFeatureProvider,
      Provider<ContextualHintsFeature> contextualHintsFeatureProvider,
      Provider<OnboardNFUniversalSearchToHintsFeature> onboardNFUniversalSearchToHintsFeatureProvider,
      Provider<OnboardDetailsPageToHintsFeature> onboardDetailsPageToHintsFeatureProvider,
      Provider<OnboardPagesToHintsViewGatingFeature> onboardPagesToHintsViewGatingFeatureProvider,
      Provider<HttpRequestThreadPriorityFeature> httpRequestThreadPriorityFeatureProvider,
      Provider<LinearScrFeature> linearScrFeatureProvider,
      Provider<TextSearchUpdateHintContextFeature> textSearchUpdateHintContextFeatureProvider,
      Provider<NonVisibleTTKEnabledRowsAdRedrawFeature> nonVisibleTTKEnabledRowsAdRedrawFeatureProvider,
      Provider<TvViewingOptionOptimizationFeature> tvViewingOptionOptimizationFeatureProvider,
      Provider<SearchBackStackTrimmingExperimentFeature> searchBackStackTrimmingExperimentFeatureProvider,
      Provider<AdManagerMetricsReportingFeature> adManagerMetricsReportingFeatureProvider,
      Provider<JarvisTwoFeature> jarvisTwoFeatureProvider,
      Provider<FRFocusSoundLevelReduceFeature> frFocusSoundLevelReduceFeatureProvider,
      Provider<AccidentalPurchaseMitigationFeature> accidentalPurchaseMitigationFeatureProvider,
      Provider<FRFocusAndAutoExpandFeature> frExpandFeatureProvider,
      Provider<FRComposeR20Feature> frComposeR20FeatureProvider,
      Provider<HomeGridComposeFeature> homeGridComposeFeatureProvider,
      Provider<ContinuousScrollMotionFeature> continuousScrollMotionFeatureProvider,
      Provider<PrimeVideoCacheIdentifierFeature> primeVideoCacheIdentifierFeatureProvider,
      Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider,
      Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
      Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
      Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
      Provider<SynopsisExperienceExperimentFeature> synopsisExperienceExperimentFeatureProvider,
      Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider,
      Provider<ContextualFeaturedRotatorFeature> contextualFeaturedRotatorFeatureProvider,
      Provider<FrVideoStreamingFeature> frVideoStreamingFeatureProvider,
      Provider<BurtonFeature> burtonFeatureProvider,
      Provider<SettingsSearchFeature> settingsSearchFeatureProvider,
      Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider,
      Provider<LocalSearchPathFFRequestNFExperienceWeblab> localSearchPathFFRequestNFExperienceWeblabProvider,
      Provider<DynamicallyUpdateContinueWatchingRowFeature> dynamicallyUpdateContinueWatchingRowFeatureProvider,
      Provider<HomeNotAvailableCodeOneOfflineFeature> homeNotAvailableCodeOneOfflineFeatureProvider,
      Provider<ExpandUiStatePublishingForComposeGridFeature> expandUiStatePublishingForComposeGridFeatureProvider,
      Provider<ExpandUiStateForDetailsPageFeature> expandUiStateForDetailsPageFeatureProvider,
      Provider<HomeNotAvailableCodeTwoServersFeature> homeNotAvailableCodeTwoServersFeatureProvider,
      Provider<AppEntitlementRefreshFeature> appEntitlementRefreshFeatureProvider,
      Provider<RequestPVDEPlaybackThroughDeeplinkFeature> requestPVDEPlaybackThroughDeeplinkFeatureProvider,
      Provider<DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature> detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider,
      Provider<MiniDetailsSoundLevelReduceFeature> miniDetailsSoundLevelReduceFeatureProvider,
      Provider<FRAdImpressionDedupeFeature> frAdImpressionDedupeFeatureProvider) {
    // The assignments follow field order, but that order has no effect because each one writes a
    // different final field. What matters is that each field receives the parameter of its own
    // type.
    this.applicationProvider = applicationProvider;
    this.newTimerAlphaFeatureProvider = newTimerAlphaFeatureProvider;
    this.farfieldListViewFeatureProvider = farfieldListViewFeatureProvider;
    this.farfieldListViewExperimentFeatureProvider = farfieldListViewExperimentFeatureProvider;
    this.sisiNearFieldLaunchFeatureProvider = sisiNearFieldLaunchFeatureProvider;
    this.sisiNearFieldFeatureProvider = sisiNearFieldFeatureProvider;
    this.sisiOffScreenLaunchFeatureProvider = sisiOffScreenLaunchFeatureProvider;
    this.sisiContextualAppLaunchFixFeatureProvider = sisiContextualAppLaunchFixFeatureProvider;
    this.imdbRatingFeatureProvider = imdbRatingFeatureProvider;
    this.imdbRatingGatingFeatureProvider = imdbRatingGatingFeatureProvider;
    this.genreBadgingFeatureProvider = genreBadgingFeatureProvider;
    this.genreMiniDpBadgingFeatureProvider = genreMiniDpBadgingFeatureProvider;
    this.genreBadgingGatingFeatureProvider = genreBadgingGatingFeatureProvider;
    this.accidentalPurchasesFeatureProvider = accidentalPurchasesFeatureProvider;
    this.wcap2RefreshFeatureProvider = wcap2RefreshFeatureProvider;
    this.polishKeyboardSupportFeatureProvider = polishKeyboardSupportFeatureProvider;
    this.findTabAlexaHintFeatureProvider = findTabAlexaHintFeatureProvider;
    this.tieredSubscriptionsUploadFeatureProvider = tieredSubscriptionsUploadFeatureProvider;
    this.findTabAlexaRotatingPromptsFeatureProvider = findTabAlexaRotatingPromptsFeatureProvider;
    // The three providers whose type names begin with FindTabAlexaRotatingPrompts are stored one
    // after another here, matching arguments 19 to 21.
    this.findTabAlexaRotatingPromptsParentFeatureProvider = findTabAlexaRotatingPromptsParentFeatureProvider;
    this.findTabAlexaRotatingPromptsPhaseOneFeatureProvider = findTabAlexaRotatingPromptsPhaseOneFeatureProvider;
    this.contextualHintsFeatureProvider = contextualHintsFeatureProvider;
    this.onboardNFUniversalSearchToHintsFeatureProvider = onboardNFUniversalSearchToHintsFeatureProvider;
    this.onboardDetailsPageToHintsFeatureProvider = onboardDetailsPageToHintsFeatureProvider;
    this.onboardPagesToHintsViewGatingFeatureProvider = onboardPagesToHintsViewGatingFeatureProvider;
    this.httpRequestThreadPriorityFeatureProvider = httpRequestThreadPriorityFeatureProvider;
    this.linearScrFeatureProvider = linearScrFeatureProvider;
    this.textSearchUpdateHintContextFeatureProvider = textSearchUpdateHintContextFeatureProvider;
    this.nonVisibleTTKEnabledRowsAdRedrawFeatureProvider = nonVisibleTTKEnabledRowsAdRedrawFeatureProvider;
    this.tvViewingOptionOptimizationFeatureProvider = tvViewingOptionOptimizationFeatureProvider;
    this.searchBackStackTrimmingExperimentFeatureProvider = searchBackStackTrimmingExperimentFeatureProvider;
    this.adManagerMetricsReportingFeatureProvider = adManagerMetricsReportingFeatureProvider;
    this.jarvisTwoFeatureProvider = jarvisTwoFeatureProvider;
    this.frFocusSoundLevelReduceFeatureProvider = frFocusSoundLevelReduceFeatureProvider;
    this.accidentalPurchaseMitigationFeatureProvider = accidentalPurchaseMitigationFeatureProvider;
    // The value is stored under the shorter name frExpandFeatureProvider even though the parameter
    // it comes from is also called frExpandFeatureProvider and its type is
    // FRFocusAndAutoExpandFeature. It travels as argument 36 from here onward.
    this.frExpandFeatureProvider = frExpandFeatureProvider;
    this.frComposeR20FeatureProvider = frComposeR20FeatureProvider;
    this.homeGridComposeFeatureProvider = homeGridComposeFeatureProvider;
    this.continuousScrollMotionFeatureProvider = continuousScrollMotionFeatureProvider;
    this.primeVideoCacheIdentifierFeatureProvider = primeVideoCacheIdentifierFeatureProvider;
    this.pvChannelDeeplinkFeatureProvider = pvChannelDeeplinkFeatureProvider;
    this.pvdeDetailsPageDeeplinkExperimentProvider = pvdeDetailsPageDeeplinkExperimentProvider;
    this.pvdeContinueWatchingExperimentProvider = pvdeContinueWatchingExperimentProvider;
    this.pvdeAmazonOriginalsCWExperimentProvider = pvdeAmazonOriginalsCWExperimentProvider;
    this.synopsisExperienceExperimentFeatureProvider = synopsisExperienceExperimentFeatureProvider;
    this.recentlyUsedAppsChannelFeatureProvider = recentlyUsedAppsChannelFeatureProvider;
    this.contextualFeaturedRotatorFeatureProvider = contextualFeaturedRotatorFeatureProvider;
    this.frVideoStreamingFeatureProvider = frVideoStreamingFeatureProvider;
    this.burtonFeatureProvider = burtonFeatureProvider;
    this.settingsSearchFeatureProvider = settingsSearchFeatureProvider;
    this.expandUiStatePublishingFeatureProvider = expandUiStatePublishingFeatureProvider;
    // Stores the provider for argument 52, the one type in the list whose name ends in Weblab.
    this.localSearchPathFFRequestNFExperienceWeblabProvider = localSearchPathFFRequestNFExperienceWeblabProvider;
    this.dynamicallyUpdateContinueWatchingRowFeatureProvider = dynamicallyUpdateContinueWatchingRowFeatureProvider;
    this.homeNotAvailableCodeOneOfflineFeatureProvider = homeNotAvailableCodeOneOfflineFeatureProvider;
    this.expandUiStatePublishingForComposeGridFeatureProvider = expandUiStatePublishingForComposeGridFeatureProvider;
    this.expandUiStateForDetailsPageFeatureProvider = expandUiStateForDetailsPageFeatureProvider;
    this.homeNotAvailableCodeTwoServersFeatureProvider = homeNotAvailableCodeTwoServersFeatureProvider;
    this.appEntitlementRefreshFeatureProvider = appEntitlementRefreshFeatureProvider;
    this.requestPVDEPlaybackThroughDeeplinkFeatureProvider = requestPVDEPlaybackThroughDeeplinkFeatureProvider;
    this.detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider = detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider;
    this.miniDetailsSoundLevelReduceFeatureProvider = miniDetailsSoundLevelReduceFeatureProvider;
    // This is the last assignment. Once the constructor returns, all 62 final fields are set, and
    // because they are final, the Java memory model makes them visible to other threads that
    // obtain the instance after construction, provided this does not escape the constructor.
    this.frAdImpressionDedupeFeatureProvider = frAdImpressionDedupeFeatureProvider;
  }

  /**
   * Resolves every provider and builds the set again on every call; this class keeps no result
   * between calls. Two calls therefore mean 124 provider lookups and two calls into
   * FeatureFlagsModule.provideFeatureSet. The return type is the raw Set, so elements read from it
   * are typed as Object unless the caller casts them.
   */
  @Override
  public Set get() {
    // Java evaluates arguments left to right, so the providers run in field order, from the
    // application provider through frAdImpressionDedupeFeatureProvider. If any of them throws, the
    // ones after it are never called and no set is built. Passing the results through the static
    // provideFeatureSet means the non-null check on the result also applies on this path.
    return provideFeatureSet(applicationProvider.get(), newTimerAlphaFeatureProvider.get(), farfieldListViewFeatureProvider.get(), farfieldListViewExperimentFeatureProvider.get(), sisiNearFieldLaunchFeatureProvider.get(), sisiNearFieldFeatureProvider.get(), sisiOffScreenLaunchFeatureProvider.get(), sisiContextualAppLaunchFixFeatureProvider.get(), imdbRatingFeatureProvider.get(), imdbRatingGatingFeatureProvider.get(), genreBadgingFeatureProvider.get(), genreMiniDpBadgingFeatureProvider.get(), genreBadgingGatingFeatureProvider.get(), accidentalPurchasesFeatureProvider.get(), wcap2RefreshFeatureProvider.get(), polishKeyboardSupportFeatureProvider.get(), findTabAlexaHintFeatureProvider.get(), tieredSubscriptionsUploadFeatureProvider.get(), findTabAlexaRotatingPromptsFeatureProvider.get(), findTabAlexaRotatingPromptsParentFeatureProvider.get(), findTabAlexaRotatingPromptsPhaseOneFeatureProvider.get(), contextualHintsFeatureProvider.get(), onboardNFUniversalSearchToHintsFeatureProvider.get(), onboardDetailsPageToHintsFeatureProvider.get(), onboardPagesToHintsViewGatingFeatureProvider.get(), httpRequestThreadPriorityFeatureProvider.get(), linearScrFeatureProvider.get(), textSearchUpdateHintContextFeatureProvider.get(), nonVisibleTTKEnabledRowsAdRedrawFeatureProvider.get(), tvViewingOptionOptimizationFeatureProvider.get(), searchBackStackTrimmingExperimentFeatureProvider.get(), adManagerMetricsReportingFeatureProvider.get(), jarvisTwoFeatureProvider.get(), frFocusSoundLevelReduceFeatureProvider.get(), accidentalPurchaseMitigationFeatureProvider.get(), frExpandFeatureProvider.get(), frComposeR20FeatureProvider.get(), homeGridComposeFeatureProvider.get(), continuousScrollMotionFeatureProvider.get(), primeVideoCacheIdentifierFeatureProvider.get(), pvChannelDeeplinkFeatureProvider.get(), pvdeDetailsPageDeeplinkExperimentProvider.get(), pvdeContinueWatchingExperimentProvider.get(), pvdeAmazonOriginalsCWExperimentProvider.get(), synopsisExperienceExperimentFeatureProvider.get(), recentlyUsedAppsChannelFeatureProvider.get(), contextualFeaturedRotatorFeatureProvider.get(), frVideoStreamingFeatureProvider.get(), burtonFeatureProvider.get(), settingsSearchFeatureProvider.get(), expandUiStatePublishingFeatureProvider.get(), localSearchPathFFRequestNFExperienceWeblabProvider.get(), dynamicallyUpdateContinueWatchingRowFeatureProvider.get(), homeNotAvailableCodeOneOfflineFeatureProvider.get(), expandUiStatePublishingForComposeGridFeatureProvider.get(), expandUiStateForDetailsPageFeatureProvider.get(), homeNotAvailableCodeTwoServersFeatureProvider.get(), appEntitlementRefreshFeatureProvider.get(), requestPVDEPlaybackThroughDeeplinkFeatureProvider.get(), detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider.get(), miniDetailsSoundLevelReduceFeatureProvider.get(), frAdImpressionDedupeFeatureProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same 62 providers in the same order. Each
   * call returns a new factory. No provider is asked for a value here; that happens only when
   * get() is later called on the returned factory.
   */
  public static FeatureFlagsModule_ProvideFeatureSetFactory create(
      Provider<BuellerApplication> applicationProvider,
      Provider<NewTimerAlphaFeature> newTimerAlphaFeatureProvider,
      Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider,
      Provider<FarfieldListViewExperimentFeature> farfieldListViewExperimentFeatureProvider,
      Provider<SISINearFieldLaunchFeature> sisiNearFieldLaunchFeatureProvider,
      Provider<SISINearFieldFeature> sisiNearFieldFeatureProvider,
      Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider,
      Provider<SISIContextualAppLaunchFixFeature> sisiContextualAppLaunchFixFeatureProvider,
      Provider<ImdbRatingFeature> imdbRatingFeatureProvider,
      Provider<ImdbRatingGatingFeature> imdbRatingGatingFeatureProvider,
      Provider<GenreBadgingFeature> genreBadgingFeatureProvider,
      Provider<GenreMiniDpBadgingFeature> genreMiniDpBadgingFeatureProvider,
      Provider<GenreBadgingGatingFeature> genreBadgingGatingFeatureProvider,
      Provider<AccidentalPurchasesFeature> accidentalPurchasesFeatureProvider,
      Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider,
      Provider<PolishKeyboardSupportFeature> polishKeyboardSupportFeatureProvider,
      Provider<FindTabAlexaHintFeature> findTabAlexaHintFeatureProvider,
      Provider<TieredSubscriptionsUploadFeature> tieredSubscriptionsUploadFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsPhaseOneFeature> findTabAlexaRotatingPromptsPhaseOneFeatureProvider,
      Provider<ContextualHintsFeature> contextualHintsFeatureProvider,
      Provider<OnboardNFUniversalSearchToHintsFeature> onboardNFUniversalSearchToHintsFeatureProvider,
      Provider<OnboardDetailsPageToHintsFeature> onboardDetailsPageToHintsFeatureProvider,
      Provider<OnboardPagesToHintsViewGatingFeature> onboardPagesToHintsViewGatingFeatureProvider,
      Provider<HttpRequestThreadPriorityFeature> httpRequestThreadPriorityFeatureProvider,
      Provider<LinearScrFeature> linearScrFeatureProvider,
      Provider<TextSearchUpdateHintContextFeature> textSearchUpdateHintContextFeatureProvider,
      Provider<NonVisibleTTKEnabledRowsAdRedrawFeature> nonVisibleTTKEnabledRowsAdRedrawFeatureProvider,
      Provider<TvViewingOptionOptimizationFeature> tvViewingOptionOptimizationFeatureProvider,
      Provider<SearchBackStackTrimmingExperimentFeature> searchBackStackTrimmingExperimentFeatureProvider,
      Provider<AdManagerMetricsReportingFeature> adManagerMetricsReportingFeatureProvider,
      Provider<JarvisTwoFeature> jarvisTwoFeatureProvider,
      Provider<FRFocusSoundLevelReduceFeature> frFocusSoundLevelReduceFeatureProvider,
      Provider<AccidentalPurchaseMitigationFeature> accidentalPurchaseMitigationFeatureProvider,
      Provider<FRFocusAndAutoExpandFeature> frExpandFeatureProvider,
      Provider<FRComposeR20Feature> frComposeR20FeatureProvider,
      Provider<HomeGridComposeFeature> homeGridComposeFeatureProvider,
      Provider<ContinuousScrollMotionFeature> continuousScrollMotionFeatureProvider,
      Provider<PrimeVideoCacheIdentifierFeature> primeVideoCacheIdentifierFeatureProvider,
      Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider,
      Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
      Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
      Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
      Provider<SynopsisExperienceExperimentFeature> synopsisExperienceExperimentFeatureProvider,
      Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider,
      Provider<ContextualFeaturedRotatorFeature> contextualFeaturedRotatorFeatureProvider,
      Provider<FrVideoStreamingFeature> frVideoStreamingFeatureProvider,
      Provider<BurtonFeature> burtonFeatureProvider,
      Provider<SettingsSearchFeature> settingsSearchFeatureProvider,
      Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider,
      Provider<LocalSearchPathFFRequestNFExperienceWeblab> localSearchPathFFRequestNFExperienceWeblabProvider,
      Provider<DynamicallyUpdateContinueWatchingRowFeature> dynamicallyUpdateContinueWatchingRowFeatureProvider,
      Provider<HomeNotAvailableCodeOneOfflineFeature> homeNotAvailableCodeOneOfflineFeatureProvider,
      Provider<ExpandUiStatePublishingForComposeGridFeature> expandUiStatePublishingForComposeGridFeatureProvider,
      Provider<ExpandUiStateForDetailsPageFeature> expandUiStateForDetailsPageFeatureProvider,
      Provider<HomeNotAvailableCodeTwoServersFeature> homeNotAvailableCodeTwoServersFeatureProvider,
      Provider<AppEntitlementRefreshFeature> appEntitlementRefreshFeatureProvider,
      Provider<RequestPVDEPlaybackThroughDeeplinkFeature> requestPVDEPlaybackThroughDeeplinkFeatureProvider,
      Provider<DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature> detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider,
      Provider<MiniDetailsSoundLevelReduceFeature> miniDetailsSoundLevelReduceFeatureProvider,
      Provider<FRAdImpressionDedupeFeature> frAdImpressionDedupeFeatureProvider) {
    // Forwards every provider unchanged and by position. If a parameter is moved in create, it has
    // to move in the constructor as well, or a provider would land in the wrong slot.
    return new FeatureFlagsModule_ProvideFeatureSetFactory(applicationProvider, newTimerAlphaFeatureProvider, farfieldListViewFeatureProvider, farfieldListViewExperimentFeatureProvider, sisiNearFieldLaunchFeatureProvider, sisiNearFieldFeatureProvider, sisiOffScreenLaunchFeatureProvider, sisiContextualAppLaunchFixFeatureProvider, imdbRatingFeatureProvider, imdbRatingGatingFeatureProvider, genreBadgingFeatureProvider, genreMiniDpBadgingFeatureProvider, genreBadgingGatingFeatureProvider, accidentalPurchasesFeatureProvider, wcap2RefreshFeatureProvider, polishKeyboardSupportFeatureProvider, findTabAlexaHintFeatureProvider, tieredSubscriptionsUploadFeatureProvider, findTabAlexaRotatingPromptsFeatureProvider, findTabAlexaRotatingPromptsParentFeatureProvider, findTabAlexaRotatingPromptsPhaseOneFeatureProvider, contextualHintsFeatureProvider, onboardNFUniversalSearchToHintsFeatureProvider, onboardDetailsPageToHintsFeatureProvider, onboardPagesToHintsViewGatingFeatureProvider, httpRequestThreadPriorityFeatureProvider, linearScrFeatureProvider, textSearchUpdateHintContextFeatureProvider, nonVisibleTTKEnabledRowsAdRedrawFeatureProvider, tvViewingOptionOptimizationFeatureProvider, searchBackStackTrimmingExperimentFeatureProvider, adManagerMetricsReportingFeatureProvider, jarvisTwoFeatureProvider, frFocusSoundLevelReduceFeatureProvider, accidentalPurchaseMitigationFeatureProvider, frExpandFeatureProvider, frComposeR20FeatureProvider, homeGridComposeFeatureProvider, continuousScrollMotionFeatureProvider, primeVideoCacheIdentifierFeatureProvider, pvChannelDeeplinkFeatureProvider, pvdeDetailsPageDeeplinkExperimentProvider, pvdeContinueWatchingExperimentProvider, pvdeAmazonOriginalsCWExperimentProvider, synopsisExperienceExperimentFeatureProvider, recentlyUsedAppsChannelFeatureProvider, contextualFeaturedRotatorFeatureProvider, frVideoStreamingFeatureProvider, burtonFeatureProvider, settingsSearchFeatureProvider, expandUiStatePublishingFeatureProvider, localSearchPathFFRequestNFExperienceWeblabProvider, dynamicallyUpdateContinueWatchingRowFeatureProvider, homeNotAvailableCodeOneOfflineFeatureProvider, expandUiStatePublishingForComposeGridFeatureProvider, expandUiStateForDetailsPageFeatureProvider, homeNotAvailableCodeTwoServersFeatureProvider, appEntitlementRefreshFeatureProvider, requestPVDEPlaybackThroughDeeplinkFeatureProvider, detailsPageOffersRowAndVideoGridsVoiceEnabledFeatureProvider, miniDetailsSoundLevelReduceFeatureProvider, frAdImpressionDedupeFeatureProvider);
  }

  /**
   * Builds the set directly from objects that are already resolved, with no providers involved, so
   * it can be called without an instance of this factory. Its parameter list matches, in order,
   * the arguments it forwards to FeatureFlagsModule.provideFeatureSet. Parameter 36 is named
   * frFocusAndAutoExpandFeature, while the matching field is frExpandFeatureProvider.
   */
  public static Set provideFeatureSet(BuellerApplication application,
      NewTimerAlphaFeature newTimerAlphaFeature, FarfieldListViewFeature farfieldListViewFeature,
      FarfieldListViewExperimentFeature farfieldListViewExperimentFeature,
      SISINearFieldLaunchFeature sisiNearFieldLaunchFeature,
      SISINearFieldFeature sisiNearFieldFeature,
      SISIOffScreenLaunchFeature sisiOffScreenLaunchFeature,
      SISIContextualAppLaunchFixFeature sisiContextualAppLaunchFixFeature,
      ImdbRatingFeature imdbRatingFeature, ImdbRatingGatingFeature imdbRatingGatingFeature,
      GenreBadgingFeature genreBadgingFeature, GenreMiniDpBadgingFeature genreMiniDpBadgingFeature,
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
      LinearScrFeature linearScrFeature,
      TextSearchUpdateHintContextFeature textSearchUpdateHintContextFeature,
      NonVisibleTTKEnabledRowsAdRedrawFeature nonVisibleTTKEnabledRowsAdRedrawFeature,
      TvViewingOptionOptimizationFeature tvViewingOptionOptimizationFeature,
      SearchBackStackTrimmingExperimentFeature searchBackStackTrimmingExperimentFeature,
      AdManagerMetricsReportingFeature adManagerMetricsReportingFeature,
      JarvisTwoFeature jarvisTwoFeature, FRFocusSoundLevelReduceFeature frFocusSoundLevelReduceFeature,
      AccidentalPurchaseMitigationFeature accidentalPurchaseMitigationFeature,
      FRFocusAndAutoExpandFeature frFocusAndAutoExpandFeature,
      FRComposeR20Feature frComposeR20Feature, HomeGridComposeFeature homeGridComposeFeature,
      ContinuousScrollMotionFeature continuousScrollMotionFeature,
      PrimeVideoCacheIdentifierFeature primeVideoCacheIdentifierFeature,
      PvChannelDeeplinkFeature pvChannelDeeplinkFeature,
      PVDEDetailsPageDeeplinkExperiment pvdeDetailsPageDeeplinkExperiment,
      PVDEContinueWatchingExperiment pvdeContinueWatchingExperiment,
      PVDEAmazonOriginalsCWExperiment pvdeAmazonOriginalsCWExperiment,
      SynopsisExperienceExperimentFeature synopsisExperienceExperimentFeature,
      RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature,
      ContextualFeaturedRotatorFeature contextualFeaturedRotatorFeature,
      FrVideoStreamingFeature frVideoStreamingFeature, BurtonFeature burtonFeature,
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
    // Only the returned set is checked. The 62 arguments are forwarded without any check, so a
    // null feature object reaches the module method as it is. If the module method returns null,
    // Preconditions.checkNotNull throws a NullPointerException carrying the message text.
    // Otherwise the same set reference is returned unchanged, with no wrapping or copying in this
    // class.
    return Preconditions.checkNotNull(FeatureFlagsModule.provideFeatureSet(application, newTimerAlphaFeature, farfieldListViewFeature, farfieldListViewExperimentFeature, sisiNearFieldLaunchFeature, sisiNearFieldFeature, sisiOffScreenLaunchFeature, sisiContextualAppLaunchFixFeature, imdbRatingFeature, imdbRatingGatingFeature, genreBadgingFeature, genreMiniDpBadgingFeature, genreBadgingGatingFeature, accidentalPurchasesFeature, wcap2RefreshFeature, polishKeyboardSupportFeature, findTabAlexaHintFeature, tieredSubscriptionsUploadFeature, findTabAlexaRotatingPromptsFeature, findTabAlexaRotatingPromptsParentFeature, findTabAlexaRotatingPromptsPhaseOneFeature, contextualHintsFeature, onboardNFUniversalSearchToHintsFeature, onboardDetailsPageToHintsFeature, onboardPagesToHintsViewGatingFeature, httpRequestThreadPriorityFeature, linearScrFeature, textSearchUpdateHintContextFeature, nonVisibleTTKEnabledRowsAdRedrawFeature, tvViewingOptionOptimizationFeature, searchBackStackTrimmingExperimentFeature, adManagerMetricsReportingFeature, jarvisTwoFeature, frFocusSoundLevelReduceFeature, accidentalPurchaseMitigationFeature, frFocusAndAutoExpandFeature, frComposeR20Feature, homeGridComposeFeature, continuousScrollMotionFeature, primeVideoCacheIdentifierFeature, pvChannelDeeplinkFeature, pvdeDetailsPageDeeplinkExperiment, pvdeContinueWatchingExperiment, pvdeAmazonOriginalsCWExperiment, synopsisExperienceExperimentFeature, recentlyUsedAppsChannelFeature, contextualFeaturedRotatorFeature, frVideoStreamingFeature, burtonFeature, settingsSearchFeature, expandUiStatePublishingFeature, localSearchPathFFRequestNFExperienceWeblab, dynamicallyUpdateContinueWatchingRowFeature, homeNotAvailableCodeOneOfflineFeature, expandUiStatePublishingForComposeGridFeature, expandUiStateForDetailsPageFeature, homeNotAvailableCodeTwoServersFeature, appEntitlementRefreshFeature, requestPVDEPlaybackThroughDeeplinkFeature, detailsPageOffersRowAndVideoGridsVoiceEnabledFeature, miniDetailsSoundLevelReduceFeature, frAdImpressionDedupeFeature), "Cannot return null from a non-@Nullable @Provides method");
  }
}
