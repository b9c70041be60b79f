// Stand-in for the mobile weblab (A/B test) client library: what recording a trigger did.
package com.amazon.weblab.mobile.model;

public enum MobileWeblabTriggerResult {
    SUCCESS,
    OVERRIDDEN,
    OVERRIDDEN_LOCALLY
}
