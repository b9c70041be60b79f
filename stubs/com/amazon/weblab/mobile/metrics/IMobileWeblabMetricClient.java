// Stand-in for the mobile weblab (A/B test) client library: records the library's own timers.
package com.amazon.weblab.mobile.metrics;

public interface IMobileWeblabMetricClient {
    void recordTimer(Metrics metric, long nanos, boolean periodic);
}
