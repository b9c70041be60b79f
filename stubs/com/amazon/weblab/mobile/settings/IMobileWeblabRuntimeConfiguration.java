// Stand-in for the mobile weblab (A/B test) client library: how a client runs: where it stores treatments, how long they stay fresh, what it does at start.
package com.amazon.weblab.mobile.settings;

public interface IMobileWeblabRuntimeConfiguration {
    String getDirectory();

    Interval getTtl();

    Object getCachePolicy();

    int getMaxDegreeOfParallelism();

    boolean isUpdateAtInitEnabled();

    boolean isCleanUpAtInitEnabled();

    MobileWeblabServiceEndpoint getEndpoint();
}
