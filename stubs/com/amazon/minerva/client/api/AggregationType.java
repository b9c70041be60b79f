// Stand-in for the device metrics client (com.amazon.minerva.client.api), which no registry serves.
package com.amazon.minerva.client.api;

/** How the samples of an aggregated value are combined. */
public enum AggregationType {
    SIMPLE_AVG
}
