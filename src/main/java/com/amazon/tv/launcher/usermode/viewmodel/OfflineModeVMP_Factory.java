/*
 * Supplies OfflineModeVMP instances through Dagger's Factory interface from fourteen stored
 * providers. get() resolves twelve of them at call time. It hands those values to newInstance,
 * together with the metrics-reporter and home-unavailable-analytics providers themselves, and
 * newInstance calls the OfflineModeVMP constructor with the same fourteen arguments in the same
 * order. Each get() builds a new view model, and the two passed-through providers are never
 * resolved by this factory.
 */
package com.amazon.tv.launcher.usermode.viewmodel;

import android.content.Context;

import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel;
import com.amazon.tv.launcher.common.ClickActionHandler;
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuRepository;
import com.amazon.tv.launcher.contextmenu.executor.ContextMenuExecutorSelectorFactory;
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstantsProvider;
import com.amazon.tv.launcher.grid.domain.core.ItemRepository;
import com.amazon.tv.launcher.grid.ui.homeunavailable.metrics.HomeUnavailableAnalytics;
import com.amazon.tv.launcher.grid.viewmodel.MiniDetailsViewModel;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class OfflineModeVMP_Factory implements Factory<OfflineModeVMP> {
  /**
   * Stored and handed on as a Provider; neither get() nor newInstance calls get() on it.
   */
  private final Provider<IMetricsReporter> metricsReporterProvider;

  /**
   * Like the metrics reporter provider, it reaches the view model unresolved.
   */
  private final Provider<HomeUnavailableAnalytics> homeUnavailableAnalyticsProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  /**
   * Resolved on every get(); whether that yields a shared or a fresh MiniDetailsViewModel depends
   * on the binding behind the provider.
   */
  private final Provider<MiniDetailsViewModel> miniDetailsViewModelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ClickActionHandler> clickActionHandlerProvider;

  private final Provider<FRUiConstantsProvider> uiConstantsProvider;

  private final Provider<ContextMenuMetrics> contextMenuMetricsProvider;

  private final Provider<ContextMenuRepository> contextMenuRepositoryProvider;

  private final Provider<ContextMenuAnalytics> contextMenuAnalyticsProvider;

  private final Provider<ContextMenuExecutorSelectorFactory> contextMenuExecutorSelectorFactoryProvider;

  /**
   * Resolving this gives a StateFlow of Boolean; the view model receives the flow object itself,
   * not its current value.
   */
  private final Provider<StateFlow<Boolean>> isCraftExperienceEnabledProvider;

  private final Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  /**
   * Only stores the providers. Nothing is resolved until get() runs, so building the factory
   * triggers no dependency lookups.
   */
  public OfflineModeVMP_Factory(Provider<IMetricsReporter> metricsReporterProvider,
      Provider<HomeUnavailableAnalytics> homeUnavailableAnalyticsProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<MiniDetailsViewModel> miniDetailsViewModelProvider, Provider<Context> contextProvider,
      Provider<ClickActionHandler> clickActionHandlerProvider,
      Provider<FRUiConstantsProvider> uiConstantsProvider,
      Provider<ContextMenuMetrics> contextMenuMetricsProvider,
      Provider<ContextMenuRepository> contextMenuRepositoryProvider,
      Provider<ContextMenuAnalytics> contextMenuAnalyticsProvider,
      Provider<ContextMenuExecutorSelectorFactory> contextMenuExecutorSelectorFactoryProvider,
      Provider<StateFlow<Boolean>> isCraftExperienceEnabledProvider,
      Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    this.metricsReporterProvider = metricsReporterProvider;
    this.homeUnavailableAnalyticsProvider = homeUnavailableAnalyticsProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.miniDetailsViewModelProvider = miniDetailsViewModelProvider;
    this.contextProvider = contextProvider;
    this.clickActionHandlerProvider = clickActionHandlerProvider;
    this.uiConstantsProvider = uiConstantsProvider;
    this.contextMenuMetricsProvider = contextMenuMetricsProvider;
    this.contextMenuRepositoryProvider = contextMenuRepositoryProvider;
    this.contextMenuAnalyticsProvider = contextMenuAnalyticsProvider;
    this.contextMenuExecutorSelectorFactoryProvider = contextMenuExecutorSelectorFactoryProvider;
    this.isCraftExperienceEnabledProvider = isCraftExperienceEnabledProvider;
    this.alexaHintViewInteractionChannelProvider = alexaHintViewInteractionChannelProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same fourteen-slot order.
   */
  public static OfflineModeVMP_Factory create(
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<HomeUnavailableAnalytics> homeUnavailableAnalyticsProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<MiniDetailsViewModel> miniDetailsViewModelProvider, Provider<Context> contextProvider,
      Provider<ClickActionHandler> clickActionHandlerProvider,
      Provider<FRUiConstantsProvider> uiConstantsProvider,
      Provider<ContextMenuMetrics> contextMenuMetricsProvider,
      Provider<ContextMenuRepository> contextMenuRepositoryProvider,
      Provider<ContextMenuAnalytics> contextMenuAnalyticsProvider,
      Provider<ContextMenuExecutorSelectorFactory> contextMenuExecutorSelectorFactoryProvider,
      Provider<StateFlow<Boolean>> isCraftExperienceEnabledProvider,
      Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new OfflineModeVMP_Factory(metricsReporterProvider, homeUnavailableAnalyticsProvider, itemRepositoryProvider, miniDetailsViewModelProvider, contextProvider, clickActionHandlerProvider, uiConstantsProvider, contextMenuMetricsProvider, contextMenuRepositoryProvider, contextMenuAnalyticsProvider, contextMenuExecutorSelectorFactoryProvider, isCraftExperienceEnabledProvider, alexaHintViewInteractionChannelProvider, deviceInfoProvider);
  }

  /**
   * The first two parameters are Provider types and the other twelve are plain values. A caller
   * building an OfflineModeVMP directly must therefore pass providers for the metrics reporter and
   * the home-unavailable analytics.
   */
  public static OfflineModeVMP newInstance(Provider<IMetricsReporter> metricsReporterProvider,
      Provider<HomeUnavailableAnalytics> homeUnavailableAnalyticsProvider,
      ItemRepository itemRepository, MiniDetailsViewModel miniDetailsViewModel, Context context,
      ClickActionHandler clickActionHandler, FRUiConstantsProvider uiConstantsProvider,
      ContextMenuMetrics contextMenuMetrics, ContextMenuRepository contextMenuRepository,
      ContextMenuAnalytics contextMenuAnalytics,
      ContextMenuExecutorSelectorFactory contextMenuExecutorSelectorFactory,
      StateFlow<Boolean> isCraftExperienceEnabled,
      AlexaHintViewInteractionChannel alexaHintViewInteractionChannel, DeviceInfo deviceInfo) {
    // Arguments go to the constructor by position, so a change in parameter order here or in
    // OfflineModeVMP has to be matched in get() and create.
    return new OfflineModeVMP(metricsReporterProvider, homeUnavailableAnalyticsProvider, itemRepository, miniDetailsViewModel, context, clickActionHandler, uiConstantsProvider, contextMenuMetrics, contextMenuRepository, contextMenuAnalytics, contextMenuExecutorSelectorFactory, isCraftExperienceEnabled, alexaHintViewInteractionChannel, deviceInfo);
  }

  @Override
  public OfflineModeVMP get() {
    // Resolves twelve providers left to right, from item repository to device info; each call
    // yields a new OfflineModeVMP.
    return newInstance(metricsReporterProvider, homeUnavailableAnalyticsProvider, itemRepositoryProvider.get(), miniDetailsViewModelProvider.get(), contextProvider.get(), clickActionHandlerProvider.get(), uiConstantsProvider.get(), contextMenuMetricsProvider.get(), contextMenuRepositoryProvider.get(), contextMenuAnalyticsProvider.get(), contextMenuExecutorSelectorFactoryProvider.get(), isCraftExperienceEnabledProvider.get(), alexaHintViewInteractionChannelProvider.get(), deviceInfoProvider.get());
  }
}
