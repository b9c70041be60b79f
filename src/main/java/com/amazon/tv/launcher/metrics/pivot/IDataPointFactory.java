package com.amazon.tv.launcher.metrics.pivot;

import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointType;

/**
 * Builds the data points the pivots attach to metric events.
 */
public interface IDataPointFactory {
    DataPoint createFrom(String name, String value, int sampleCount, DataPointType type);
}
