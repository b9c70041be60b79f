package com.amazon.firecard.template.utils;

import com.amazon.firecard.template.MetricReportingInfo;

/**
 * An item that carries the information its metrics are reported with.
 */
public interface ReportableItem {
    MetricReportingInfo getMetricReportingInfo();
}
