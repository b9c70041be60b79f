package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * The group string is "LauncherTelemetrySystem", not the class name.
 * VisibilityChangeEventDispatchLatency is the only def here whose last argument is null.
 */
public final class LTS {
    // Latency for Dispatching ClickEvents
    public static final MetricDef ClickEventDispatchLatency = new MetricDef("LauncherTelemetrySystem", "ClickEventDispatchLatency", "tczdf03r", "chzk/2/02330400");

    // Latency for Dispatching SelectionEvents
    public static final MetricDef SelectionEventDispatchLatency = new MetricDef("LauncherTelemetrySystem", "SelectionEventDispatchLatency", "tczdf03r", "chzk/2/02330400");

    // Latency for Dispatching VisibilityChangeEvents
    public static final MetricDef VisibilityChangeEventDispatchLatency = new MetricDef("LauncherTelemetrySystem", "VisibilityChangeEventDispatchLatency", "tczdf03r", null);

    // Counter for Dispatching ClickEvents
    public static final MetricDef ClickEventDispatchCounter = new MetricDef("LauncherTelemetrySystem", "ClickEventDispatchCounter", "tczdf03r", "chzk/2/02330400");

    public static MetricDef ClickEventWithMetadataCounter = new MetricDef("LauncherTelemetrySystem", "ClickEventWithMetadataCounter", "tczdf03r", "chzk/2/02330400");

    // Counter for Dispatching SelectionEvents
    public static final MetricDef SelectionEventDispatchCounter = new MetricDef("LauncherTelemetrySystem", "SelectionEventDispatchCounter", "tczdf03r", "chzk/2/02330400");

    public static MetricDef SelectionEventWithMetadataCounter = new MetricDef("LauncherTelemetrySystem", "SelectionEventWithMetadataCounter", "tczdf03r", "chzk/2/02330400");

    // Counter for Dispatching VisibilityChangeEvents
    public static final MetricDef VisibilityChangeEventDispatchCounter = new MetricDef("LauncherTelemetrySystem", "VisibilityChangeEventDispatchCounter", "tczdf03r", "chzk/2/02330400");

    /**
     * The two pipeline metrics are recorded under separate names, PMLMetricsPipelineEnabled and
     * LTSMetricsPipelineEnabled, in the same group.
     */
    public static final MetricDef PMLMetricsPipelineEnabled = new MetricDef("LauncherTelemetrySystem", "PMLMetricsPipelineEnabled", "tczdf03r", "chzk/2/02330400");

    public static final MetricDef LTSMetricsPipelineEnabled = new MetricDef("LauncherTelemetrySystem", "LTSMetricsPipelineEnabled", "tczdf03r", "chzk/2/02330400");
}
