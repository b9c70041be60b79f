// Stand-in for the device metrics client library (com.amazon.client.metrics), which no registry serves.
package com.amazon.client.metrics;

/** Kind of a data point: clickstream key (CK), discrete value (DV), counter (CT), timer (TI). */
public enum DataPointType {
    CK,
    DV,
    CT,
    TI
}
