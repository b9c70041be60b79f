/*
 * Dagger factory for CommonBrowseAreaVMP, which takes twenty-four dependencies. Ten arrive as
 * typed providers that get resolves to instances on every call. The other fourteen are raw
 * Provider objects passed through unresolved, so CommonBrowseAreaVMP itself decides when, and how
 * often, to call them. create and the constructor only store the providers; get assembles the
 * argument list, and newInstance forwards it to the CommonBrowseAreaVMP constructor in the same
 * order. No created object is cached here.
 */
package com.amazon.tv.launcher.sdk.browsearea;

import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel;
import com.amazon.tv.launcher.common.ClickActionHandler;
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuRepository;
import com.amazon.tv.launcher.contextmenu.executor.ContextMenuExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.flow.StateFlow;

/**
 * The raw Provider fields and the raw StateFlow parameters of newInstance need these suppressions,
 * since the unresolved providers stay untyped at every step.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonBrowseAreaVMP_Factory implements Factory<CommonBrowseAreaVMP> {
  // Raw provider kept unresolved: get hands this Provider object itself to the view model rather
  // than an instance, so nothing it supplies is built when the factory runs.
  private final Provider frVMProvider;

  // Also forwarded unresolved, in second position, like frVMProvider.
  private final Provider pageUnavailableModeVMProvider;

  // First of the ten typed providers; each field from here through gridCanWiltProvider is resolved
  // with get on every factory call.
  private final Provider<ClickActionHandler> clickActionHandlerProvider;

  private final Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider;

  private final Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider;

  private final Provider<ContextMenuAnalytics> contextMenuAnalyticsProvider;

  private final Provider<ContextMenuMetrics> contextMenuMetricsProvider;

  private final Provider<ContextMenuRepository> contextMenuRepositoryProvider;

  private final Provider<ContextMenuExecutorSelectorFactory> contextMenuExecutorSelectorFactoryProvider;

  private final Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider;

  // Resolved on each get call, but what is passed is the StateFlow object, so the view model can
  // read its current value and later changes rather than a single Boolean snapshot.
  private final Provider<StateFlow<Boolean>> isCraftExperienceEnabledProvider;

  // Shares the StateFlow<Boolean> type with the field above, and newInstance takes both as raw
  // StateFlow, so the two are told apart only by position; swapping them would still compile.
  private final Provider<StateFlow<Boolean>> gridCanWiltProvider;

  // This field and the eleven after it are raw providers forwarded unresolved to the view model,
  // as with frVMProvider and pageUnavailableModeVMProvider.
  private final Provider miniDetailsViewModelProvider;

  private final Provider gridRepositoryProvider;

  private final Provider filterPillRepositoryProvider;

  private final Provider csmContentAdvertiserProvider;

  private final Provider sisiFarFieldFeatureUtilProvider;

  private final Provider voiceBrowseAnalyticsTrackerProvider;

  private final Provider gridMetricalyticsProvider;

  private final Provider expandUiStatePublishingForComposeGridFeatureProvider;

  private final Provider burtonSoundPoolProvider;

  private final Provider debouncerProvider;

  private final Provider remoteSettingsProvider;

  private final Provider mbProxyProvider;

  // Only assigns fields; no provider is called, so building the factory creates none of the
  // dependencies.
  public CommonBrowseAreaVMP_Factory(Provider frVMProvider,
      Provider pageUnavailableModeVMProvider,
      Provider<ClickActionHandler> clickActionHandlerProvider,
      Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider,
      Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider,
      Provider<ContextMenuAnalytics> contextMenuAnalyticsProvider,
      Provider<ContextMenuMetrics> contextMenuMetricsProvider,
      Provider<ContextMenuRepository> contextMenuRepositoryProvider,
      Provider<ContextMenuExecutorSelectorFactory> contextMenuExecutorSelectorFactoryProvider,
      Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider,
      Provider<StateFlow<Boolean>> isCraftExperienceEnabledProvider,
      Provider<StateFlow<Boolean>> gridCanWiltProvider,
      Provider miniDetailsViewModelProvider,
      Provider gridRepositoryProvider,
      Provider filterPillRepositoryProvider,
      Provider csmContentAdvertiserProvider,
      Provider sisiFarFieldFeatureUtilProvider,
      Provider voiceBrowseAnalyticsTrackerProvider,
      Provider gridMetricalyticsProvider,
      Provider expandUiStatePublishingForComposeGridFeatureProvider,
      Provider burtonSoundPoolProvider, Provider debouncerProvider,
      Provider remoteSettingsProvider, Provider mbProxyProvider) {
    // The fields are final, so a factory's providers never change after construction.
    this.frVMProvider = frVMProvider;
    this.pageUnavailableModeVMProvider = pageUnavailableModeVMProvider;
    this.clickActionHandlerProvider = clickActionHandlerProvider;
    this.referenceItemExecutorHelperProvider = referenceItemExecutorHelperProvider;
    this.pvChannelDeeplinkFeatureProvider = pvChannelDeeplinkFeatureProvider;
    this.contextMenuAnalyticsProvider = contextMenuAnalyticsProvider;
    this.contextMenuMetricsProvider = contextMenuMetricsProvider;
    this.contextMenuRepositoryProvider = contextMenuRepositoryProvider;
    this.contextMenuExecutorSelectorFactoryProvider = contextMenuExecutorSelectorFactoryProvider;
    this.alexaHintViewInteractionChannelProvider = alexaHintViewInteractionChannelProvider;
    this.isCraftExperienceEnabledProvider = isCraftExperienceEnabledProvider;
    this.gridCanWiltProvider = gridCanWiltProvider;
    this.miniDetailsViewModelProvider = miniDetailsViewModelProvider;
    this.gridRepositoryProvider = gridRepositoryProvider;
    this.filterPillRepositoryProvider = filterPillRepositoryProvider;
    this.csmContentAdvertiserProvider = csmContentAdvertiserProvider;
    this.sisiFarFieldFeatureUtilProvider = sisiFarFieldFeatureUtilProvider;
    this.voiceBrowseAnalyticsTrackerProvider = voiceBrowseAnalyticsTrackerProvider;
    this.gridMetricalyticsProvider = gridMetricalyticsProvider;
    this.expandUiStatePublishingForComposeGridFeatureProvider = expandUiStatePublishingForComposeGridFeatureProvider;
    this.burtonSoundPoolProvider = burtonSoundPoolProvider;
    this.debouncerProvider = debouncerProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.mbProxyProvider = mbProxyProvider;
  }

  // Builds a new view model on each call: the ten typed providers are resolved here, while the
  // fourteen raw ones are passed as they are. For two get calls, clickActionHandlerProvider.get
  // runs twice, but frVMProvider.get runs zero times here; any calls to it happen inside
  // CommonBrowseAreaVMP.
  @Override
  public CommonBrowseAreaVMP get() {
    // Argument order must mirror the newInstance signature exactly; the two StateFlow arguments
    // sit eleventh and twelfth, right after the Alexa hint channel.
    return newInstance(frVMProvider, pageUnavailableModeVMProvider, clickActionHandlerProvider.get(), referenceItemExecutorHelperProvider.get(), pvChannelDeeplinkFeatureProvider.get(), contextMenuAnalyticsProvider.get(), contextMenuMetricsProvider.get(), contextMenuRepositoryProvider.get(), contextMenuExecutorSelectorFactoryProvider.get(), alexaHintViewInteractionChannelProvider.get(), isCraftExperienceEnabledProvider.get(), gridCanWiltProvider.get(), miniDetailsViewModelProvider, gridRepositoryProvider, filterPillRepositoryProvider, csmContentAdvertiserProvider, sisiFarFieldFeatureUtilProvider, voiceBrowseAnalyticsTrackerProvider, gridMetricalyticsProvider, expandUiStatePublishingForComposeGridFeatureProvider, burtonSoundPoolProvider, debouncerProvider, remoteSettingsProvider, mbProxyProvider);
  }

  // Static equivalent of the constructor, taking the same twenty-four providers in the same order.
  public static CommonBrowseAreaVMP_Factory create(Provider frVMProvider,
      Provider pageUnavailableModeVMProvider,
      Provider<ClickActionHandler> clickActionHandlerProvider,
      Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider,
      Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider,
      Provider<ContextMenuAnalytics> contextMenuAnalyticsProvider,
      Provider<ContextMenuMetrics> contextMenuMetricsProvider,
      Provider<ContextMenuRepository> contextMenuRepositoryProvider,
      Provider<ContextMenuExecutorSelectorFactory> contextMenuExecutorSelectorFactoryProvider,
      Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider,
      Provider<StateFlow<Boolean>> isCraftExperienceEnabledProvider,
      Provider<StateFlow<Boolean>> gridCanWiltProvider,
      Provider miniDetailsViewModelProvider,
      Provider gridRepositoryProvider,
      Provider filterPillRepositoryProvider,
      Provider csmContentAdvertiserProvider,
      Provider sisiFarFieldFeatureUtilProvider,
      Provider voiceBrowseAnalyticsTrackerProvider,
      Provider gridMetricalyticsProvider,
      Provider expandUiStatePublishingForComposeGridFeatureProvider,
      Provider burtonSoundPoolProvider, Provider debouncerProvider,
      Provider remoteSettingsProvider, Provider mbProxyProvider) {
    // Passes the providers through without resolving any of them.
    return new CommonBrowseAreaVMP_Factory(frVMProvider, pageUnavailableModeVMProvider, clickActionHandlerProvider, referenceItemExecutorHelperProvider, pvChannelDeeplinkFeatureProvider, contextMenuAnalyticsProvider, contextMenuMetricsProvider, contextMenuRepositoryProvider, contextMenuExecutorSelectorFactoryProvider, alexaHintViewInteractionChannelProvider, isCraftExperienceEnabledProvider, gridCanWiltProvider, miniDetailsViewModelProvider, gridRepositoryProvider, filterPillRepositoryProvider, csmContentAdvertiserProvider, sisiFarFieldFeatureUtilProvider, voiceBrowseAnalyticsTrackerProvider, gridMetricalyticsProvider, expandUiStatePublishingForComposeGridFeatureProvider, burtonSoundPoolProvider, debouncerProvider, remoteSettingsProvider, mbProxyProvider);
  }

  // Accepts resolved instances for the ten typed dependencies and Provider objects for the rest,
  // so a caller holding ready instances can skip the factory's providers. The parameters keep
  // their Provider names even where they carry resolved values.
  public static CommonBrowseAreaVMP newInstance(Provider frVMProvider,
      Provider pageUnavailableModeVMProvider,
      ClickActionHandler clickActionHandlerProvider,
      ReferenceItemExecutorHelper referenceItemExecutorHelperProvider,
      PvChannelDeeplinkFeature pvChannelDeeplinkFeatureProvider,
      ContextMenuAnalytics contextMenuAnalyticsProvider,
      ContextMenuMetrics contextMenuMetricsProvider,
      ContextMenuRepository contextMenuRepositoryProvider,
      ContextMenuExecutorSelectorFactory contextMenuExecutorSelectorFactoryProvider,
      AlexaHintViewInteractionChannel alexaHintViewInteractionChannelProvider,
      StateFlow isCraftExperienceEnabledProvider, StateFlow gridCanWiltProvider,
      Provider miniDetailsViewModelProvider,
      Provider gridRepositoryProvider,
      Provider filterPillRepositoryProvider,
      Provider csmContentAdvertiserProvider,
      Provider sisiFarFieldFeatureUtilProvider,
      Provider voiceBrowseAnalyticsTrackerProvider,
      Provider gridMetricalyticsProvider,
      Provider expandUiStatePublishingForComposeGridFeatureProvider,
      Provider burtonSoundPoolProvider, Provider debouncerProvider,
      Provider remoteSettingsProvider, Provider mbProxyProvider) {
    // Arguments go to the constructor in declaration order; because fourteen of them share the raw
    // Provider type, a misordered pair would still compile and would wire the wrong dependency.
    return new CommonBrowseAreaVMP(frVMProvider, pageUnavailableModeVMProvider, clickActionHandlerProvider, referenceItemExecutorHelperProvider, pvChannelDeeplinkFeatureProvider, contextMenuAnalyticsProvider, contextMenuMetricsProvider, contextMenuRepositoryProvider, contextMenuExecutorSelectorFactoryProvider, alexaHintViewInteractionChannelProvider, isCraftExperienceEnabledProvider, gridCanWiltProvider, miniDetailsViewModelProvider, gridRepositoryProvider, filterPillRepositoryProvider, csmContentAdvertiserProvider, sisiFarFieldFeatureUtilProvider, voiceBrowseAnalyticsTrackerProvider, gridMetricalyticsProvider, expandUiStatePublishingForComposeGridFeatureProvider, burtonSoundPoolProvider, debouncerProvider, remoteSettingsProvider, mbProxyProvider);
  }
}
