package com.amazon.tv.devicecontrol.api.capability.control;

import com.amazon.tv.devicecontrol.commons.capability.Endpoint;

import java.util.List;

/**
 * Describes functionality accessible through a controllable endpoint.
 * This class provides access to the endpoint and its description
 * supported by the DCS and filter the Controllable capability interface to be accessed on this endpoint.
 * Check for Capability support, check for capability types,
 * adapt to a capability operation controller for execution of capabilities on this
 * endpoint.
 */
public interface ControllableEndpoint {

    /**
     * This method determines if a certain capability interface is supported
     * on this endpoint.
     * @param <T> Controllable Capability
     * @return true if it is supported, false otherwise
     */
    <T extends ControllableCapability> boolean isCapabilitySupported(Class<T> capabilityType);

    /**
     * Cast the Controllable endpoint representation to a concrete version of the provided API,
     * for example {@link com.amazon.tv.devicecontrol.api.capability.control.LocationTracker}.
     * @param capabilityType Class of specific Controllable Capability Interface
     * @param <T> Type of the Controllable Capability Interface
     * @return Capability if supported null otherwise.
     */
    <T extends ControllableCapability> T asControllableCapability(Class<T> capabilityType);

    /**
     * Transform the Controllable Endpoint into a List of ControllableCapabilities,
     * @return List
     */
    List<ControllableCapability> asControllableCapabilities();

    /**
     * Retrieves the endpoint description.
     * @return Endpoint where the capability belongs to
     */
    Endpoint getEndpoint();
}
