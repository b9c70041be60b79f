/*
 * Injectable implementation of IDataPointFactory that builds a new DataPoint straight from its
 * four arguments on every call, with no caching or validation.
 */
package com.amazon.tv.launcher.metrics.pivot;

import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointType;

import javax.inject.Inject;

public class DataPointFactory implements IDataPointFactory {
    @Inject
    public DataPointFactory() {
    }

    @Override
    public DataPoint createFrom(final String name, final String value, final int sampleCount,
                                final DataPointType type) {
        return new DataPoint(name, value, sampleCount, type);
    }
}
