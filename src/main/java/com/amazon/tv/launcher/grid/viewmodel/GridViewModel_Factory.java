/*
 * Builds GridViewModel instances for Dagger from fifteen injected Provider objects. The
 * constructor, or the static create method, stores one provider per dependency. Each get() call
 * then asks every provider for a value and hands the fifteen results to newInstance, which passes
 * them in the same order to the GridViewModel constructor. The factory keeps no state besides the
 * stored providers. Whether two view models share a repository, scope or sound pool is therefore
 * decided by those providers, not here.
 */
package com.amazon.tv.launcher.grid.viewmodel;

import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.csm.CSMContentAdvertiser;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel;
import com.amazon.tv.launcher.common.MBProxy;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.grid.domain.FilterPillRepository;
import com.amazon.tv.launcher.grid.domain.GridRepository;
import com.amazon.tv.launcher.grid.metric.GridMetricalytics;
import com.amazon.tv.launcher.util.BurtonSoundPool;
import com.amazon.tv.launcher.util.DebouncerProvider;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingForComposeGridFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class GridViewModel_Factory implements Factory<GridViewModel> {
  /**
   * Supplies the MiniDetailsViewModel that goes first into each GridViewModel; get() asks it
   * before any other dependency.
   */
  private final Provider<MiniDetailsViewModel> miniDetailsViewModelProvider;

  /**
   * The field is a Provider whose value is itself a CoroutineContextProvider; get() unwraps only
   * this outer Provider and passes the inner object on as is.
   */
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  private final Provider<GridRepository> gridRepositoryProvider;

  private final Provider<FilterPillRepository> filterPillRepositoryProvider;

  private final Provider<CSMContentAdvertiser> csmContentAdvertiserProvider;

  private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;

  private final Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider;

  private final Provider<GridMetricalytics> gridMetricalyticsProvider;

  private final Provider<ExpandUiStatePublishingForComposeGridFeature> expandUiStatePublishingForComposeGridFeatureProvider;

  private final Provider<BurtonSoundPool> burtonSoundPoolProvider;

  /**
   * Despite the field name, this is a Provider of DebouncerProvider; get() passes the
   * DebouncerProvider object itself to newInstance, not a debouncer made from it.
   */
  private final Provider<DebouncerProvider> debouncerProvider;

  private final Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider;

  /**
   * Supplies the CoroutineScope that GridViewModel receives as its cos argument.
   */
  private final Provider<CoroutineScope> cosProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * Supplies the MBProxy, the last argument; being last, it is requested only after all fourteen
   * other providers have returned.
   */
  private final Provider<MBProxy> mbProxyProvider;

  /**
   * Stores the providers without calling them or checking for null, so a null provider fails with
   * a NullPointerException only when get() reaches it.
   */
  public GridViewModel_Factory(Provider<MiniDetailsViewModel> miniDetailsViewModelProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<GridRepository> gridRepositoryProvider,
      Provider<FilterPillRepository> filterPillRepositoryProvider,
      Provider<CSMContentAdvertiser> csmContentAdvertiserProvider,
      Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
      Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider,
      Provider<GridMetricalytics> gridMetricalyticsProvider,
      Provider<ExpandUiStatePublishingForComposeGridFeature> expandUiStatePublishingForComposeGridFeatureProvider,
      Provider<BurtonSoundPool> burtonSoundPoolProvider,
      Provider<DebouncerProvider> debouncerProvider,
      Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider,
      Provider<CoroutineScope> cosProvider, Provider<RemoteSettings> remoteSettingsProvider,
      Provider<MBProxy> mbProxyProvider) {
    this.miniDetailsViewModelProvider = miniDetailsViewModelProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.gridRepositoryProvider = gridRepositoryProvider;
    this.filterPillRepositoryProvider = filterPillRepositoryProvider;
    this.csmContentAdvertiserProvider = csmContentAdvertiserProvider;
    this.sisiFarFieldFeatureUtilProvider = sisiFarFieldFeatureUtilProvider;
    this.voiceBrowseAnalyticsTrackerProvider = voiceBrowseAnalyticsTrackerProvider;
    this.gridMetricalyticsProvider = gridMetricalyticsProvider;
    this.expandUiStatePublishingForComposeGridFeatureProvider = expandUiStatePublishingForComposeGridFeatureProvider;
    this.burtonSoundPoolProvider = burtonSoundPoolProvider;
    this.debouncerProvider = debouncerProvider;
    this.alexaHintViewInteractionChannelProvider = alexaHintViewInteractionChannelProvider;
    this.cosProvider = cosProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.mbProxyProvider = mbProxyProvider;
  }

  @Override
  public GridViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in parameter order,
    // MiniDetailsViewModel first and MBProxy last. If one throws, the later ones are never asked
    // and no GridViewModel is built.
    return newInstance(miniDetailsViewModelProvider.get(), coroutineContextProvider.get(), gridRepositoryProvider.get(), filterPillRepositoryProvider.get(), csmContentAdvertiserProvider.get(), sisiFarFieldFeatureUtilProvider.get(), voiceBrowseAnalyticsTrackerProvider.get(), gridMetricalyticsProvider.get(), expandUiStatePublishingForComposeGridFeatureProvider.get(), burtonSoundPoolProvider.get(), debouncerProvider.get(), alexaHintViewInteractionChannelProvider.get(), cosProvider.get(), remoteSettingsProvider.get(), mbProxyProvider.get());
  }

  /**
   * Static alternative to the constructor with the identical parameter list; it only calls new, so
   * both paths give equivalent factories.
   */
  public static GridViewModel_Factory create(
      Provider<MiniDetailsViewModel> miniDetailsViewModelProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<GridRepository> gridRepositoryProvider,
      Provider<FilterPillRepository> filterPillRepositoryProvider,
      Provider<CSMContentAdvertiser> csmContentAdvertiserProvider,
      Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
      Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider,
      Provider<GridMetricalytics> gridMetricalyticsProvider,
      Provider<ExpandUiStatePublishingForComposeGridFeature> expandUiStatePublishingForComposeGridFeatureProvider,
      Provider<BurtonSoundPool> burtonSoundPoolProvider,
      Provider<DebouncerProvider> debouncerProvider,
      Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider,
      Provider<CoroutineScope> cosProvider, Provider<RemoteSettings> remoteSettingsProvider,
      Provider<MBProxy> mbProxyProvider) {
    return new GridViewModel_Factory(miniDetailsViewModelProvider, coroutineContextProvider, gridRepositoryProvider, filterPillRepositoryProvider, csmContentAdvertiserProvider, sisiFarFieldFeatureUtilProvider, voiceBrowseAnalyticsTrackerProvider, gridMetricalyticsProvider, expandUiStatePublishingForComposeGridFeatureProvider, burtonSoundPoolProvider, debouncerProvider, alexaHintViewInteractionChannelProvider, cosProvider, remoteSettingsProvider, mbProxyProvider);
  }

  /**
   * Lets a caller build a GridViewModel from dependencies already at hand, without providers. Its
   * parameter order must stay aligned with the GridViewModel constructor and with the argument
   * order in get().
   */
  public static GridViewModel newInstance(MiniDetailsViewModel miniDetailsViewModel,
      CoroutineContextProvider coroutineContextProvider, GridRepository gridRepository,
      FilterPillRepository filterPillRepository, CSMContentAdvertiser csmContentAdvertiser,
      SISIFarFieldFeatureUtil sisiFarFieldFeatureUtil,
      VoiceBrowseAnalyticsTracker voiceBrowseAnalyticsTracker, GridMetricalytics gridMetricalytics,
      ExpandUiStatePublishingForComposeGridFeature expandUiStatePublishingForComposeGridFeature,
      BurtonSoundPool burtonSoundPool, DebouncerProvider debouncerProvider,
      AlexaHintViewInteractionChannel alexaHintViewInteractionChannel, CoroutineScope cos,
      RemoteSettings remoteSettings, MBProxy mbProxy) {
    return new GridViewModel(miniDetailsViewModel, coroutineContextProvider, gridRepository, filterPillRepository, csmContentAdvertiser, sisiFarFieldFeatureUtil, voiceBrowseAnalyticsTracker, gridMetricalytics, expandUiStatePublishingForComposeGridFeature, burtonSoundPool, debouncerProvider, alexaHintViewInteractionChannel, cos, remoteSettings, mbProxy);
  }
}
