// Stand-in for the mobile weblab (A/B test) client library: treatments the service assigned, by weblab name.
package com.amazon.weblab.mobile.service;

import java.util.Map;

public class TreatmentAssignments {
    private final Map mTreatmentAssignments;

    public TreatmentAssignments(Map treatmentAssignments) {
        mTreatmentAssignments = treatmentAssignments;
    }

    public Map getTreatmentAssignments() {
        return mTreatmentAssignments;
    }
}
