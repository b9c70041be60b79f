package com.amazon.tv.devicecontrol.api.capability;

/**
 * Interface to provide operations around Capability (Endpoints). GetEndpoints will provide one time retrieval and
 * the RegisterEndpointsListener will provide {@link EndpointsResult} objects as endpoint changes are detected.
 */
public interface CapabilityApi {

    /**
     * Retrieves endpoints and all supported capabilities
     * @param callback Callback to handle retrieval of endpoints
     * to data
     */
    void getEndpoints(EventCallback<EndpointsResult> callback);


    /**
     * Registers an endpoint listener. Every time an Endpoint is registered
     * or unregistered, status will be notified as the Endpoints change on the
     * platform
     * @param callback Callback to handle endpoint changes
     */
    void registerEndpointsListener(EventCallback<EndpointsResult> callback);
}
