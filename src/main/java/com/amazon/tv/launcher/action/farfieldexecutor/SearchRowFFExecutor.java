/*
 * Handles the search row in the far-field channel list. It counts the press with the metrics
 * reporter, then opens the text-search deep-link activity.
 */
package com.amazon.tv.launcher.action.farfieldexecutor;

import android.content.Context;
import android.content.Intent;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.deeplink.activity.TextSearchDeepLinkActivityDI;
import com.amazon.tv.launcher.metrics.LauncherMetrics.Launcher;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;

public class SearchRowFFExecutor implements IExecutor {

    private final IMetricsReporter mMetricsReporter;

    /**
     * Package-private: the channel-list selector builds one in its constructor with its injected
     * metrics reporter.
     */
    SearchRowFFExecutor(IMetricsReporter metricsReporter) {
        this.mMetricsReporter = metricsReporter;
    }

    public void execute(Context context, ChannelListRow item, IExecutorCallback callback, MetricObjectsMap metricObjectsMap, BaseMetadata metadata) {
        // record metrics before starting search page
        mMetricsReporter.recordCounterMetric(Launcher.SearchRowButtonPressedByVoice);
        // The explicit intent carries no extras, so the search page starts without any data from
        // the row.
        context.startActivity(new Intent(context, TextSearchDeepLinkActivityDI.class));
    }

    @Override
    public void execute(Context context, Object item, IExecutorCallback callback, MetricObjectsMap metricObjectsMap, BaseMetadata metadata) {
        execute(context, (ChannelListRow) item, callback, metricObjectsMap, metadata);
    }
}
