/*
 * Empty abstract base type that video metrics trackers, such as the reference-item tracker,
 * extend.
 */
package com.amazon.tv.launcher.metrics;

public abstract class MiniDetailVideoMetricsTracker {
}
