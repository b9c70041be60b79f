// Stand-in for the mobile weblab (A/B test) client library: one metric of the library.
package com.amazon.weblab.mobile.metrics;

public interface IMobileWeblabMetric {
    Object getMetric();

    void increment(String name);

    void log(String name, int value);

    void logError(String name, String errorClassification);

    void logTime(String name, double millis);
}
