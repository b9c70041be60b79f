// Stand-in for the mobile weblab (A/B test) client library: a treatment together with the pending trigger record.
package com.amazon.weblab.mobile;

public interface IMobileWeblabTreatmentAndTriggerResult {
    String getTreatment();
}
