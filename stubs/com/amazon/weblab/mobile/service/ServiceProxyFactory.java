// Stand-in for the mobile weblab (A/B test) client library: makes the service connection. The weblab service is a server that is not reachable from this host,
// so every request fails and clients keep their default treatments.
package com.amazon.weblab.mobile.service;

import com.amazon.weblab.mobile.metrics.IMobileWeblabMetricClient;
import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.MobileWeblabException;
import com.amazon.weblab.mobile.model.MobileWeblabTriggerResult;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.model.TreatmentAssignment;
import com.amazon.weblab.mobile.settings.IMobileWeblabClientAttributes;
import com.amazon.weblab.mobile.settings.IMobileWeblabRuntimeConfiguration;

import java.util.Set;

public final class ServiceProxyFactory {
    private ServiceProxyFactory() {
    }

    public static IServiceProxy createServiceProxy(ITriggerRequestListener listener,
            IMobileWeblabClientAttributes attributes, IMobileWeblabRuntimeConfiguration configuration,
            IMobileWeblabMetricClient metricClient) {
        return new IServiceProxy() {
            @Override
            public TreatmentAssignments getTreatmentAssignments(SessionInfo sessionInfo, CustomerInfo customerInfo,
                    Set weblabs) throws MobileWeblabException {
                throw new MobileWeblabException("Weblab service not reachable");
            }

            @Override
            public MobileWeblabTriggerResult recordTrigger(TreatmentAssignment treatment, SessionInfo sessionInfo,
                    CustomerInfo customerInfo) throws MobileWeblabException {
                throw new MobileWeblabException("Weblab service not reachable");
            }
        };
    }
}
