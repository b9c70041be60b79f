/*
 * Front end for counting a metric once and starting reporting.
 */
package com.amazon.kso.blackbird.minerva;

public interface IMinervaMetricsReporter {
    void recordCounterMetric(final MinervaMetricDef minervaMetricDef);
    
    void start();
}
