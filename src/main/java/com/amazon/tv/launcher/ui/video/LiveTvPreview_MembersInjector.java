/*
 * Routes Dagger's method injection of the metrics reporter into LiveTvPreview.setMetricsReporter,
 * which is package-private and reachable only from within this package.
 */
package com.amazon.tv.launcher.ui.video;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.MembersInjector;

public abstract class LiveTvPreview_MembersInjector implements MembersInjector<LiveTvPreview> {
    public static void injectSetMetricsReporter(LiveTvPreview liveTvPreview, IMetricsReporter metricsReporter) {
        liveTvPreview.setMetricsReporter(metricsReporter);
    }
}
