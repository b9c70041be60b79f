package com.amazon.tv.devicecontrol.api.capability.control.endpoint;

import com.amazon.tv.devicecontrol.api.capability.EndpointsFilter;
import com.amazon.tv.devicecontrol.api.capability.EndpointsResult;
import com.amazon.tv.devicecontrol.api.capability.control.ControllableCapability;
import com.amazon.tv.devicecontrol.api.capability.control.ControllableEndpoint;
import com.amazon.tv.devicecontrol.api.message.MessageTransport;
import com.amazon.tv.devicecontrol.commons.Definitions;
import com.amazon.tv.devicecontrol.commons.capability.Endpoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The endpoints result api implementation
 */
public class EndpointsResultImpl implements EndpointsResult {
    /**
     * The reference of the original list of endpoint objects
     */
    private List<Endpoint> endpoints;
    /**
     * The reference of the list of the controllable endpoints implementation instances
     */
    private List<ControllableEndpoint> controllableEndpoints = new ArrayList<>();
    /**
     * The reference of the messageTransport object
     */
    private MessageTransport messageTransport;

    /**
     * Constructor. Intializes endpoints and messageTransport
     *
     * @param endpoints - A list of {@link Endpoint} objects
     * @param messageTransport - A {@link MessageTransport} object
     */
    public EndpointsResultImpl(List<Endpoint> endpoints, MessageTransport messageTransport) {
        this.endpoints = endpoints;
        this.messageTransport = messageTransport;
        // Runs after endpoints and messageTransport are assigned, since population reads both. A
        // null endpoints list throws here.
        populateControllableEndpoints();
    }

    /**
     * Returns a list of capabilities of a specific type
     *
     * @param capabilityType - A specific capability type
     * @param controllableEndpoints - A list of endpoints that support the specified type
     * @return A list of controllable capabilities
     */
    private <T extends ControllableCapability> List<ControllableCapability>
    filterControllableCapabilitiesOnCapabilityType(Class<T> capabilityType, List<ControllableEndpoint> controllableEndpoints) {
        // Each endpoint contributes at most one capability, the first match found by
        // asControllableCapability. Endpoints without a match are left out.
        List<ControllableCapability> controllableCapabilities = new ArrayList<>();
        for (ControllableEndpoint controllableEndpoint : controllableEndpoints) {
            ControllableCapability controllableCapability = controllableEndpoint.asControllableCapability(capabilityType);
            if (controllableCapability != null) {
                controllableCapabilities.add(controllableCapability);
            }
        }
        return controllableCapabilities;
    }

    /**
     * Returns the endpoints of a specific type
     *
     * @param deviceType - A specified device type
     * @param controllableEndpoints - A list of endpoints
     * @return A list of ControllableEndpoints
     */
    private List<ControllableEndpoint> filterControllableEndpointsOnDeviceType(Definitions.DeviceType deviceType, List<ControllableEndpoint> controllableEndpoints) {
        // A null device type means no filtering. The caller's list is returned as is, not a copy.
        if (deviceType == null) {
            return controllableEndpoints;
        }
        List<ControllableEndpoint> filteredControllableEndpoints = new ArrayList<>();
        for (ControllableEndpoint controllableEndpoint : controllableEndpoints) {
            // Exact, case-sensitive match of the endpoint's device type string against the enum
            // constant name. An endpoint with a null device type never matches.
            if (Objects.equals(controllableEndpoint.getEndpoint().getDeviceType(), deviceType.name())) {
                filteredControllableEndpoints.add(controllableEndpoint);
            }
        }
        return filteredControllableEndpoints;
    }

    /**
     * Turns a list of endpoints into an arraylist of controllable endpoints
     */
    private void populateControllableEndpoints() {
        for (Endpoint endpoint : endpoints) {
            // Every endpoint is wrapped, even one with no supported capabilities, so this list
            // stays the same size as endpoints.
            controllableEndpoints.add(new ControllableEndpointImpl(endpoint, messageTransport));
        }
    }

    /**
     * Returns the controllable endpoints list
     *
     * @return A list of controllable endpoints
     */
    @Override
    public List<ControllableEndpoint> asControllableEndpoints() {
        // Returns the live internal list, not a copy.
        return controllableEndpoints;
    }

    /**
     *
     * Gets a list of capabilities of a certain type
     *
     * @param endpointsFilter - A {@link EndpointsFilter} object
     * @return A list of controllable capabilities
     */
    @Override
    public <T extends ControllableCapability> List<T> getControllableCapabilities(EndpointsFilter<T> endpointsFilter) {
        // Device type is filtered first, then capability type; an empty result from either step
        // gives an empty list. A null filter throws.
        List<ControllableEndpoint> controllableEndpointList = filterControllableEndpointsOnDeviceType(endpointsFilter.getDeviceType(), controllableEndpoints);
        // The unchecked cast holds because every element passed isAssignableFrom against the
        // filter's capability type.
        return (List<T>) filterControllableCapabilitiesOnCapabilityType(endpointsFilter.getCapabilityType(), controllableEndpointList);
    }

    /**
     * Returns the original endpoints list
     *
     * @return A list of endpoints
     */
    @Override
    public List<Endpoint> getEndpoints() {
        return endpoints;
    }
}
