// Stand-in for the mobile weblab (A/B test) client library: the connection to the weblab service.
package com.amazon.weblab.mobile.service;

import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.MobileWeblabException;
import com.amazon.weblab.mobile.model.MobileWeblabTriggerResult;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.model.TreatmentAssignment;

import java.util.Set;

public interface IServiceProxy {
    TreatmentAssignments getTreatmentAssignments(SessionInfo sessionInfo, CustomerInfo customerInfo, Set weblabs)
            throws MobileWeblabException;

    MobileWeblabTriggerResult recordTrigger(TreatmentAssignment treatment, SessionInfo sessionInfo,
            CustomerInfo customerInfo) throws MobileWeblabException;
}
