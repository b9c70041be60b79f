package com.amazon.tv.firetvdevicemetricslibrary;

import java.util.HashMap;

/**
 * Interface for reporting metrics. It should be thread-safe.
 */
public interface IMetricsReporter {
    /**
     * MetricChannel Enum defining the different metric reporting endpoints
     */
    public enum MetricChannel {
        /**
         * Each constant's value string equals its name.
         */
        MINERVA_ONLY("MINERVA_ONLY"),
        PMET_ONLY("PMET_ONLY"),
        ALL("ALL");

        private final String mValue;

        /**
         * True for MINERVA_ONLY and ALL. PMET_ONLY and null give false.
         */
        public static boolean recordMinerva(MetricChannel channel) {
            if (channel == MINERVA_ONLY || channel == ALL) {
                return true;
            }
            return false;
        }

        /**
         * True for PMET_ONLY and ALL. MINERVA_ONLY and null give false.
         */
        public static boolean recordPmet(MetricChannel channel) {
            if (channel == PMET_ONLY || channel == ALL) {
                return true;
            }
            return false;
        }

        public String getValue() {
            return this.mValue;
        }

        private MetricChannel(String value) {
            this.mValue = value;
        }
    }

    /**
     * Records a counter metric. Defaults the increment to 1
     *
     * @param metricDef     Metric to be tracked
     */
    void recordCounterMetric(MetricDef metricDef);

    /**
     * Records the value of a discrete metric.
     *
     * @param metricDef     Metric to be recorded
     * @param unit          Unit of the metric. Must match the {@link MetricDef#getUnit()}
     * @param value         Value of the metric
     */
    void recordDiscreteValueMetric(MetricDef metricDef, MetricDef.Unit unit, double value);

    /**
     * Records a timing metric.
     *
     * @param metricDef     Metric to be recorded
     * @param durationNs    The measured timer in nanoseconds
     */
    void recordDurationMetric(MetricDef metricDef, long durationNs);

    /**
     * Records a timing metric.
     *
     * @param metricDef     Metric to be recorded
     * @param beginNs       The start time in nanoseconds
     */
    public void recordTimerMetric(MetricDef metricDef, long beginNs);

    /**
     * Records a counting metric.
     *
     * @param metricDef     Metric to be recorded
     * @param increment     Amount to increment the counting metric
     */
    public void recordCounterMetric(MetricDef metricDef, int increment);

    /**
     * Sets the channel for reporting associated metrics.
     *
     * @param metricChannel Channel for reporting associated metrics.
     */
    public void setMetricChannel(MetricChannel metricChannel);

    /**
     * Sets the sampling ranges for metric reporting if any
     *
     * @param metricSamplingRanges sampling range per metric name
     */
    public void setMetricSamplingRanges(HashMap metricSamplingRanges);

    /**
     * Stop this reporter.
     */
    void shutdown();
}
