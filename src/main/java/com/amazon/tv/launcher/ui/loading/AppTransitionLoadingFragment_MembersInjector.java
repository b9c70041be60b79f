/*
 * Static helpers that each assign one dependency straight to a field of an
 * AppTransitionLoadingFragment, so those fields must be visible from this package. The four calls
 * are independent and can run in any order. The fragment sees a dependency only once its matching
 * call has been made.
 */
package com.amazon.tv.launcher.ui.loading;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

public abstract class AppTransitionLoadingFragment_MembersInjector
    implements MembersInjector<AppTransitionLoadingFragment> {
  public static void injectCoroutineContextProvider(
      AppTransitionLoadingFragment instance,
      CoroutineContextProvider coroutineContextProvider) {
    // No null check is done, so a null argument is stored as is.
    instance.coroutineContextProvider = coroutineContextProvider;
  }

  public static void injectEventBus(AppTransitionLoadingFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectMetricsReporter(
      AppTransitionLoadingFragment instance,
      IMetricsReporter metricsReporter) {
    instance.metricsReporter = metricsReporter;
  }

  public static void injectRemoteSettings(AppTransitionLoadingFragment instance,
      RemoteSettings remoteSettings) {
    instance.remoteSettings = remoteSettings;
  }
}
