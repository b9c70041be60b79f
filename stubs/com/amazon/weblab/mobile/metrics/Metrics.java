// Stand-in for the mobile weblab (A/B test) client library: the library's own timers.
package com.amazon.weblab.mobile.metrics;

public enum Metrics {
    WMCInitializationTime
}
