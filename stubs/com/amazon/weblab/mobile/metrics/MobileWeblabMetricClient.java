// Stand-in for the mobile weblab (A/B test) client library: records the library's timers as device metrics of the app (source "<package>:<region>").
package com.amazon.weblab.mobile.metrics;

import android.content.Context;

import com.amazon.client.metrics.common.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.common.MetricEvent;
import com.amazon.client.metrics.common.MetricsFactory;

public class MobileWeblabMetricClient implements IMobileWeblabMetricClient {
    private final MetricsFactory mFactory;
    private final String mSource;

    public MobileWeblabMetricClient(Context context, String packageName, String region) {
        mFactory = AndroidMetricsFactoryImpl.getInstance(context);
        mSource = packageName + ":" + region;
    }

    @Override
    public void recordTimer(Metrics metric, long nanos, boolean periodic) {
        MetricEvent event = mFactory.createMetricEvent("MobileWeblabAndroidClient", mSource);
        event.addTimer(metric.name(), nanos / 1e6);
        mFactory.record(event);
    }
}
