/*
 * Dagger factory that builds a LiveBrowseAreaVMP from seventeen injected Providers. create stores
 * all of them once. Each later get call resolves fourteen of them into concrete objects and passes
 * those, together with three Providers left unresolved, through newInstance into the view model's
 * constructor. Arguments are matched by position across the constructor, create, get and
 * newInstance, so any added or reordered dependency must move in the same way in all four. The
 * three raw Providers share one type, so swapping two of them would still compile.
 */
package com.amazon.tv.launcher.live.browsearea;

import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel;
import com.amazon.tv.launcher.common.ClickActionHandler;
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuRepository;
import com.amazon.tv.launcher.contextmenu.executor.ContextMenuExecutorSelectorFactory;
import com.amazon.tv.launcher.live.data.GuidePillRepository;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.livetv.corev2.data.repository.StationInfoRepository;
import com.amazon.tv.livetv.corev2.data.usecase.ProgramClickedUseCase;
import com.amazon.tv.livetv.corev2.navigation.LiveTvLauncher;
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.InterposedOffsetRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class LiveBrowseAreaVMP_Factory implements Factory<LiveBrowseAreaVMP> {
  /**
   * Raw Provider with no type argument: get passes it to the view model as is instead of calling
   * it here, so the view model decides when, and how often, an instance is obtained from it.
   */
  private final Provider frVMProvider;

  /**
   * Forwarded unresolved like frVMProvider; because it is raw, the compiler cannot tell it apart
   * from the other two raw Providers.
   */
  private final Provider gridVMProvider;

  /**
   * Third and last of the pass-through Providers; it holds the final raw position before the typed
   * dependencies begin.
   */
  private final Provider pageUnavailableModeVMProvider;

  /**
   * From here on each Provider is typed, and get calls it, so the view model receives the resolved
   * instance rather than the Provider.
   */
  private final Provider<ClickActionHandler> clickActionHandlerProvider;

  private final Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider;

  private final Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider;

  private final Provider<ContextMenuAnalytics> contextMenuAnalyticsProvider;

  private final Provider<ContextMenuMetrics> contextMenuMetricsProvider;

  private final Provider<ContextMenuRepository> contextMenuRepositoryProvider;

  private final Provider<ContextMenuExecutorSelectorFactory> contextMenuExecutorSelectorFactoryProvider;

  private final Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider;

  /**
   * Yields a StateFlow of Boolean rather than a plain flag, so the view model holds an observable
   * value that can change after construction instead of a one-time snapshot.
   */
  private final Provider<StateFlow<Boolean>> isCraftExperienceEnabledProvider;

  private final Provider<StationInfoRepository> stationInfoRepositoryProvider;

  private final Provider<InterposedOffsetRegistry> interposedOffsetRegistryProvider;

  private final Provider<GuidePillRepository> guidePillRepositoryProvider;

  private final Provider<ProgramClickedUseCase> programClickedUseCaseProvider;

  private final Provider<LiveTvLauncher> liveTvLauncherProvider;

  /**
   * Only stores the Providers; no dependency is built until get runs, so creating the factory
   * constructs nothing.
   */
  public LiveBrowseAreaVMP_Factory(Provider frVMProvider,
      Provider gridVMProvider,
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
      Provider<StationInfoRepository> stationInfoRepositoryProvider,
      Provider<InterposedOffsetRegistry> interposedOffsetRegistryProvider,
      Provider<GuidePillRepository> guidePillRepositoryProvider,
      Provider<ProgramClickedUseCase> programClickedUseCaseProvider,
      Provider<LiveTvLauncher> liveTvLauncherProvider) {
    // Assignment only: a null typed Provider is not rejected here and would only surface as a
    // NullPointerException once get calls it.
    this.frVMProvider = frVMProvider;
    this.gridVMProvider = gridVMProvider;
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
    this.stationInfoRepositoryProvider = stationInfoRepositoryProvider;
    this.interposedOffsetRegistryProvider = interposedOffsetRegistryProvider;
    this.guidePillRepositoryProvider = guidePillRepositoryProvider;
    this.programClickedUseCaseProvider = programClickedUseCaseProvider;
    this.liveTvLauncherProvider = liveTvLauncherProvider;
  }

  /**
   * Every call builds a new LiveBrowseAreaVMP, so two calls give two distinct view models; nothing
   * here caches them. Whether their dependencies are the same objects depends on what each
   * Provider returns.
   */
  @Override
  public LiveBrowseAreaVMP get() {
    // Java evaluates arguments left to right, so dependencies are resolved in parameter order, and
    // a Provider that throws stops construction before any later Provider is asked.
    return newInstance(frVMProvider, gridVMProvider, pageUnavailableModeVMProvider, clickActionHandlerProvider.get(), referenceItemExecutorHelperProvider.get(), pvChannelDeeplinkFeatureProvider.get(), contextMenuAnalyticsProvider.get(), contextMenuMetricsProvider.get(), contextMenuRepositoryProvider.get(), contextMenuExecutorSelectorFactoryProvider.get(), alexaHintViewInteractionChannelProvider.get(), isCraftExperienceEnabledProvider.get(), stationInfoRepositoryProvider.get(), interposedOffsetRegistryProvider.get(), guidePillRepositoryProvider.get(), programClickedUseCaseProvider.get(), liveTvLauncherProvider.get());
  }

  /**
   * Static entry point for building the factory; it only forwards the same seventeen Providers, in
   * the same order, to the constructor.
   */
  public static LiveBrowseAreaVMP_Factory create(Provider frVMProvider,
      Provider gridVMProvider,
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
      Provider<StationInfoRepository> stationInfoRepositoryProvider,
      Provider<InterposedOffsetRegistry> interposedOffsetRegistryProvider,
      Provider<GuidePillRepository> guidePillRepositoryProvider,
      Provider<ProgramClickedUseCase> programClickedUseCaseProvider,
      Provider<LiveTvLauncher> liveTvLauncherProvider) {
    return new LiveBrowseAreaVMP_Factory(frVMProvider, gridVMProvider, pageUnavailableModeVMProvider, clickActionHandlerProvider, referenceItemExecutorHelperProvider, pvChannelDeeplinkFeatureProvider, contextMenuAnalyticsProvider, contextMenuMetricsProvider, contextMenuRepositoryProvider, contextMenuExecutorSelectorFactoryProvider, alexaHintViewInteractionChannelProvider, isCraftExperienceEnabledProvider, stationInfoRepositoryProvider, interposedOffsetRegistryProvider, guidePillRepositoryProvider, programClickedUseCaseProvider, liveTvLauncherProvider);
  }

  /**
   * Builds the view model from dependencies the caller has already resolved, apart from the first
   * three, which stay Providers; get reaches the constructor through this method after resolving
   * the rest.
   */
  public static LiveBrowseAreaVMP newInstance(Provider frVMProvider, Provider gridVMProvider,
      Provider pageUnavailableModeVMProvider, ClickActionHandler clickActionHandler,
      ReferenceItemExecutorHelper referenceItemExecutorHelper,
      PvChannelDeeplinkFeature pvChannelDeeplinkFeature,
      ContextMenuAnalytics contextMenuAnalytics, ContextMenuMetrics contextMenuMetrics,
      ContextMenuRepository contextMenuRepository,
      ContextMenuExecutorSelectorFactory contextMenuExecutorSelectorFactory,
      AlexaHintViewInteractionChannel alexaHintViewInteractionChannel,
      StateFlow<Boolean> isCraftExperienceEnabled, StationInfoRepository stationInfoRepository,
      InterposedOffsetRegistry interposedOffsetRegistry, GuidePillRepository guidePillRepository,
      ProgramClickedUseCase programClickedUseCase, LiveTvLauncher liveTvLauncher) {
    return new LiveBrowseAreaVMP(frVMProvider, gridVMProvider, pageUnavailableModeVMProvider, clickActionHandler, referenceItemExecutorHelper, pvChannelDeeplinkFeature, contextMenuAnalytics, contextMenuMetrics, contextMenuRepository, contextMenuExecutorSelectorFactory, alexaHintViewInteractionChannel, isCraftExperienceEnabled, stationInfoRepository, interposedOffsetRegistry, guidePillRepository, programClickedUseCase, liveTvLauncher);
  }
}
