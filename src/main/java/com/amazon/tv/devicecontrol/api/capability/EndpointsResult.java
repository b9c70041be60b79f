package com.amazon.tv.devicecontrol.api.capability;

import com.amazon.tv.devicecontrol.api.capability.control.ControllableCapability;
import com.amazon.tv.devicecontrol.api.capability.control.ControllableEndpoint;
import com.amazon.tv.devicecontrol.commons.capability.Endpoint;

import java.util.List;

/**
 * Provides access to the endpoints retrieved from DCS and
 * functionality to convert filter these endpoints by Endpoint selected properties.
 */
public interface EndpointsResult {

    /**
     * Converts an endpoint representation to a controllable endpoint representation.
     * @return List of {@link ControllableEndpoint}
     */
    List<ControllableEndpoint> asControllableEndpoints();

    /**
     * Retrieves a list of ControllableCapabilities for  all the {@code Endpoints} that are supported for a particular
     * type of Controllable Capability
     * @param <T> Controllable Capability
     * @return List of Controllable Capability based on API available
     */
    <T extends ControllableCapability> List<T> getControllableCapabilities(
            EndpointsFilter<T> endpointsFilter);

    /**
     * Retrieves a list of endpoints, based on the endpoint, devicetype and name.
     * @return List of endpoint with their detailed description: Endpoint, DeviceType and FriendlyName
     */
    List<Endpoint> getEndpoints();
}
