/*
 * Static injection helpers that Dagger components call to pass AutoPlaybackActivity its metrics
 * reporter and playback manager. Being in the same package, they can reach the package-private
 * setMetricsReporter.
 */
package com.amazon.tv.launcher.autoplay;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.PlaybackManager;

import dagger.MembersInjector;

public abstract class AutoPlaybackActivity_MembersInjector implements MembersInjector<AutoPlaybackActivity> {
  public static void injectSetMetricsReporter(AutoPlaybackActivity instance, IMetricsReporter metricsReporter) {
    instance.setMetricsReporter(metricsReporter);
  }

  public static void injectSetPlaybackManager(AutoPlaybackActivity instance, PlaybackManager manager) {
    instance.setPlaybackManager(manager);
  }
}
