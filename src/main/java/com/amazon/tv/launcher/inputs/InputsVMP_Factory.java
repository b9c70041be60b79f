/*
 * Dagger factory that builds InputsVMP from nine providers covering the item repository, click
 * handling, context, context-menu analytics, metrics, repository and executor selection, grid
 * metrics and the Alexa hint channel. create wraps the providers in a factory; get asks every
 * provider for a value on each call and hands the results to newInstance, which passes them
 * straight to the InputsVMP constructor. The argument order is the same in create, the
 * constructor, get and newInstance, and it must match the InputsVMP constructor.
 */
package com.amazon.tv.launcher.inputs;

import android.content.Context;

import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel;
import com.amazon.tv.launcher.common.ClickActionHandler;
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuRepository;
import com.amazon.tv.launcher.contextmenu.executor.ContextMenuExecutorSelectorFactory;
import com.amazon.tv.launcher.grid.domain.core.ItemRepository;
import com.amazon.tv.launcher.grid.metric.GridMetricalytics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Factory so the dependency graph can obtain InputsVMP through get; no instance is
 * cached, so each get yields a new object.
 */
public final class InputsVMP_Factory implements Factory<InputsVMP> {
  /**
   * Each field holds a Provider rather than a value, so dependencies are resolved when get runs,
   * not when the factory is built.
   */
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<ClickActionHandler> clickActionHandlerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ContextMenuAnalytics> contextMenuAnalyticsProvider;

  private final Provider<ContextMenuMetrics> contextMenuMetricsProvider;

  private final Provider<ContextMenuRepository> contextMenuRepositoryProvider;

  private final Provider<GridMetricalytics> gridMetricalyticsProvider;

  private final Provider<ContextMenuExecutorSelectorFactory> contextMenuExecutorSelectorFactoryProvider;

  private final Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider;

  public InputsVMP_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<ClickActionHandler> clickActionHandlerProvider,
      Provider<Context> contextProvider,
      Provider<ContextMenuAnalytics> contextMenuAnalyticsProvider,
      Provider<ContextMenuMetrics> contextMenuMetricsProvider,
      Provider<ContextMenuRepository> contextMenuRepositoryProvider,
      Provider<GridMetricalytics> gridMetricalyticsProvider,
      Provider<ContextMenuExecutorSelectorFactory> contextMenuExecutorSelectorFactoryProvider,
      Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider) {
    // The constructor only stores the providers; none is called, so building the factory creates
    // no dependency.
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.clickActionHandlerProvider = clickActionHandlerProvider;
    this.contextProvider = contextProvider;
    this.contextMenuAnalyticsProvider = contextMenuAnalyticsProvider;
    this.contextMenuMetricsProvider = contextMenuMetricsProvider;
    this.contextMenuRepositoryProvider = contextMenuRepositoryProvider;
    this.gridMetricalyticsProvider = gridMetricalyticsProvider;
    this.contextMenuExecutorSelectorFactoryProvider = contextMenuExecutorSelectorFactoryProvider;
    this.alexaHintViewInteractionChannelProvider = alexaHintViewInteractionChannelProvider;
  }

  @Override
  public InputsVMP get() {
    // Each of the nine providers is called once per invocation, in declaration order; whether a
    // provider returns a shared or a new object depends on its own binding.
    return newInstance(itemRepositoryProvider.get(), clickActionHandlerProvider.get(), contextProvider.get(), contextMenuAnalyticsProvider.get(), contextMenuMetricsProvider.get(), contextMenuRepositoryProvider.get(), gridMetricalyticsProvider.get(), contextMenuExecutorSelectorFactoryProvider.get(), alexaHintViewInteractionChannelProvider.get());
  }

  /**
   * Static entry point used instead of the constructor; it performs no checks and forwards all
   * nine providers.
   */
  public static InputsVMP_Factory create(Provider<ItemRepository> itemRepositoryProvider,
      Provider<ClickActionHandler> clickActionHandlerProvider,
      Provider<Context> contextProvider,
      Provider<ContextMenuAnalytics> contextMenuAnalyticsProvider,
      Provider<ContextMenuMetrics> contextMenuMetricsProvider,
      Provider<ContextMenuRepository> contextMenuRepositoryProvider,
      Provider<GridMetricalytics> gridMetricalyticsProvider,
      Provider<ContextMenuExecutorSelectorFactory> contextMenuExecutorSelectorFactoryProvider,
      Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider) {
    return new InputsVMP_Factory(itemRepositoryProvider, clickActionHandlerProvider, contextProvider, contextMenuAnalyticsProvider, contextMenuMetricsProvider, contextMenuRepositoryProvider, gridMetricalyticsProvider, contextMenuExecutorSelectorFactoryProvider, alexaHintViewInteractionChannelProvider);
  }

  /**
   * Skips the providers entirely, so callers that already hold the dependencies can build
   * InputsVMP directly; get delegates here as well.
   */
  public static InputsVMP newInstance(ItemRepository itemRepository,
      ClickActionHandler clickActionHandler, Context context,
      ContextMenuAnalytics contextMenuAnalytics, ContextMenuMetrics contextMenuMetrics,
      ContextMenuRepository contextMenuRepository, GridMetricalytics gridMetricalytics,
      ContextMenuExecutorSelectorFactory contextMenuExecutorSelectorFactory,
      AlexaHintViewInteractionChannel alexaHintViewInteractionChannel) {
    return new InputsVMP(itemRepository, clickActionHandler, context, contextMenuAnalytics, contextMenuMetrics, contextMenuRepository, gridMetricalytics, contextMenuExecutorSelectorFactory, alexaHintViewInteractionChannel);
  }
}
