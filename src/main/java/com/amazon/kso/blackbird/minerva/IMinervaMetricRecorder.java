/*
 * Sink that receives counter totals and individual timer values per definition.
 */
package com.amazon.kso.blackbird.minerva;

public interface IMinervaMetricRecorder {
    void counterMetric(final MinervaMetricDef minervaMetricDef, final int n);
    
    void timerMetric(final MinervaMetricDef minervaMetricDef, final double n);
}
