package com.amazon.tv.mediabrowse.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * Lets shared code record count, latency, success and failure for a task without knowing which
 * task it is. Each implementation in MBMetrics supplies its own static defs under its own source.
 */
public interface SimpleMediaBrowseMetric {
    /**
     * Def for the number of requests made for the task.
     */
    MetricDef getRequestCount();
    
    /**
     * Def for the task's request latency.
     */
    MetricDef getRequestLatency();
    
    /**
     * Def for permanent failures, the ungrouped counterpart of getRequestFailureCountByType.
     */
    MetricDef getRequestFailureCount();
    
    /**
     * The number of successful requests made. Based on results of MB and Flint, not the packaging
     */
    public MetricDef getRequestSuccessCount();
    
    /** The number of permanent (non-retryable) failures for a particular task get grouped by enum type */
    GroupedMetricDef getRequestFailureCountByType();
    
    /**The number of return codes grouped by code based on the status code */
    GroupedMetricDef getResultCountByReturnCode();
}
