// Stand-in for the mobile weblab (A/B test) client library: told when the service answers a trigger with an allocation the client does not hold.
package com.amazon.weblab.mobile.service;

import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.SessionInfo;

import java.util.Map;

public interface ITriggerRequestListener {
    void notifyMismatchAllocation(SessionInfo sessionInfo, CustomerInfo customerInfo, Map serverAllocations);
}
