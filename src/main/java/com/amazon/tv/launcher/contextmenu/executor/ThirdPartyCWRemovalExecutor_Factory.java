/*
 * Builds ThirdPartyCWRemovalExecutor instances from a ContextMenuMetrics provider, which is read
 * once per get() call to create a new executor. An instance can fill the matching provider slot in
 * ContextMenuExecutorSelectorFactory_Factory, and newInstance builds an executor directly from a
 * metrics object already in hand.
 */
package com.amazon.tv.launcher.contextmenu.executor;

import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThirdPartyCWRemovalExecutor_Factory implements Factory<ThirdPartyCWRemovalExecutor> {
  private final Provider<ContextMenuMetrics> contextMenuMetricsProvider;

  public ThirdPartyCWRemovalExecutor_Factory(
      Provider<ContextMenuMetrics> contextMenuMetricsProvider) {
    this.contextMenuMetricsProvider = contextMenuMetricsProvider;
  }

  @Override
  public ThirdPartyCWRemovalExecutor get() {
    return newInstance(contextMenuMetricsProvider.get());
  }

  public static ThirdPartyCWRemovalExecutor_Factory create(
      Provider<ContextMenuMetrics> contextMenuMetricsProvider) {
    return new ThirdPartyCWRemovalExecutor_Factory(contextMenuMetricsProvider);
  }

  public static ThirdPartyCWRemovalExecutor newInstance(ContextMenuMetrics contextMenuMetrics) {
    return new ThirdPartyCWRemovalExecutor(contextMenuMetrics);
  }
}
