package com.amazon.tv.launcher.sdk.core;

import androidx.lifecycle.LifecycleOwner;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import kotlinx.coroutines.CoroutineScope;

/** Provides access to top level Launcher resources. */
public interface LauncherContext extends LifecycleOwner {

  /**
   * Implementations must also supply getLifecycle() from LifecycleOwner alongside these
   * launcher-wide accessors.
   */
  ActionExecutor getActionExecutor();

  CoroutineContextProvider getCoroutineContextProvider();

  IGridRepository getGridRepository();

  CoroutineScope getLifecycleScope();

  IMetricalytics getMetricalytics();
}
