/*
 * Static helpers that fill a DirectiveSearchResultsActivityDI: the two feature flags and remote
 * settings are written straight into its protected fields, while the event bus and metrics
 * reporter go through its injected setters.
 */
package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.launcher.weblab.SearchBackStackTrimmingExperimentFeature;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class DirectiveSearchResultsActivityDI_MembersInjector implements MembersInjector<DirectiveSearchResultsActivityDI> {
  /**
   * Takes a raw Lazy, so the element type is not checked at this call and the caller must supply a
   * Lazy whose value is an EventBus.
   */
  public static void injectSetEventBus(DirectiveSearchResultsActivityDI instance, Lazy eventBus) {
    instance.setEventBus(eventBus);
  }

  public static void injectMBurtonFeature(DirectiveSearchResultsActivityDI instance,
      BurtonFeature mBurtonFeature) {
    instance.mBurtonFeature = mBurtonFeature;
  }

  public static void injectMSearchBackStackTrimmingExperimentFeature(
      DirectiveSearchResultsActivityDI instance,
      SearchBackStackTrimmingExperimentFeature mSearchBackStackTrimmingExperimentFeature) {
    instance.mSearchBackStackTrimmingExperimentFeature = mSearchBackStackTrimmingExperimentFeature;
  }

  public static void injectMRemoteSettings(DirectiveSearchResultsActivityDI instance,
      RemoteSettings mRemoteSettings) {
    // Direct field writes like this one need the target field to be non-private, or this class
    // would not compile.
    instance.mRemoteSettings = mRemoteSettings;
  }

  public static void injectSetMetricsReporter(DirectiveSearchResultsActivityDI instance,
      IMetricsReporter metricsReporter) {
    instance.setMetricsReporter(metricsReporter);
  }
}
