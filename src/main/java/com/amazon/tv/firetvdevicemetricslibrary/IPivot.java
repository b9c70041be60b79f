/*
 * Supplies a data point added to each recorded metric; null skips it.
 */
package com.amazon.tv.firetvdevicemetricslibrary;

import com.amazon.client.metrics.DataPoint;

public interface IPivot {
    DataPoint getDataPoint();

}
