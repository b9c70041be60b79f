/*
 * Records context-menu and continue-watching modal metrics through an injected IMetricsReporter.
 * The menu-shown and option-picked methods map the item to a type string, but only use it in debug
 * logs; the counter they record carries no item type. The modal methods each record a single fixed
 * counter. The launch-failure method records 1.0 or 0.0 into one failure-rate metric.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu;

import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.util.Utils;

import javax.inject.Inject;

public class ContextMenuMetrics {
    private static final String TAG = Utils.safeTag(ContextMenuMetrics.class.getSimpleName());
    private final IMetricsReporter mMetricsReporter;

    /*
        Maps items to the item type strings used in log output
     */
    private static final MetricItemTypeStringMap sItemTypeMap = new MetricItemTypeStringMap();

    @Inject
    public ContextMenuMetrics(IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }

    public void recordCounterMetricMenuShown(Object itemType) {
        String itemTypeString = sItemTypeMap.getMetricItemTypeString(itemType);
        // The type string is computed even when debug logging is off; only the log call is
        // skipped.
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "recordCounterMetricMenuShown() itemType: " + itemTypeString);
        }
        mMetricsReporter.recordCounterMetric(LauncherMetrics.ContextMenu.ContextMenuShown);
    }

    public void recordCounterMetricMenuOptionPicked(Object itemType) {
        String itemTypeString = sItemTypeMap.getMetricItemTypeString(itemType);
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "recordCounterMetricMenuOptionPicked() itemType: " + itemTypeString);
        }
        mMetricsReporter.recordCounterMetric(LauncherMetrics.ContextMenu.ContextMenuOptionPicked);
    }

    public void recordCounterMetricContextMenuModalBackButton() {
        mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.ContinueWatchingRow.ContextMenuModalBackButton);
    }

    public void recordCounterMetricContextMenuModalGoBack() {
        mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.ContinueWatchingRow.ContextMenuModalGoBack);
    }

    public void recordCounterMetricContextMenuModalOpenNetflix() {
        mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.ContinueWatchingRow.ContextMenuModalOpenNetflix);
    }

    /**
     * Averaging the recorded values gives the share of failures. For example, three launches with
     * one failure record 1, 0 and 0, which averages to about 0.33.
     */
    public void recordCounterMetricLaunchNetflixFailure(boolean failure) {
        if (failure) {
            mMetricsReporter.recordDiscreteValueMetric(LauncherMetricsGroup2.ContinueWatchingRow.ContextMenuModalLaunchNetflixFailureRate,
                    MetricDef.Unit.COUNT, 1.0);
        } else {
            mMetricsReporter.recordDiscreteValueMetric(LauncherMetricsGroup2.ContinueWatchingRow.ContextMenuModalLaunchNetflixFailureRate,
                    MetricDef.Unit.COUNT, 0.0);
        }
    }
}
