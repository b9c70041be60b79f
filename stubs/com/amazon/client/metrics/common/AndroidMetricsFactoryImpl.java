// Stand-in for the device metrics library: records events by handing them on to the log (there is no
// metrics service here).
package com.amazon.client.metrics.common;

import android.content.Context;
import android.util.Log;

public class AndroidMetricsFactoryImpl implements MetricsFactory {
    private static AndroidMetricsFactoryImpl sInstance;

    private AndroidMetricsFactoryImpl() {
    }

    public static synchronized MetricsFactory getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AndroidMetricsFactoryImpl();
        }
        return sInstance;
    }

    @Override
    public MetricEvent createMetricEvent(String program, String source) {
        if (program == null || source == null) {
            throw new IllegalArgumentException("program and source are required");
        }
        return new MetricEvent(program, source);
    }

    @Override
    public void record(MetricEvent event) {
        Log.i("Metrics", String.valueOf(event));
    }
}
