package com.amazon.tv.launcher.util;

import com.amazon.tv.util.ServiceRequestPriority;

/**
 * Supplies the request priority used for service controller requests.
 */
public interface ServiceControllerPriorityProvider {
    /**
     * getPriority gives a numeric value, while getRequestPriority gives the enum level.
     */
    long getPriority();
    ServiceRequestPriority getRequestPriority();
}
