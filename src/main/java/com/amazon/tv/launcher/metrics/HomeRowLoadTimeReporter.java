package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * RowsLoadTime has no colon before its slot, so "Home" gives "RowsLoadTimeHome".
 * RowLoadVisibleItems has a colon, so "Home" gives "RowLoadVisibleItems:Home".
 */
public class HomeRowLoadTimeReporter {
    // Home row load time metrics
    public static final GroupedMetricDef RowsLoadTime = new GroupedMetricDef("RowLoadTimeReporter", "RowsLoadTime%1$s", "tczdf03r", "q5le/2/02330400");
    public static final MetricDef RowsLoadTimeoutCounter = new MetricDef("RowLoadTimeReporter", "RowsLoadTimeoutCounter", "tczdf03r", "g9by/2/02330400");
    public static final GroupedMetricDef RowLoadVisibleItems = new GroupedMetricDef("RowLoadTimeReporter", "RowLoadVisibleItems:%1$s", "tczdf03r", "6pyx/2/02330400");
}
