package com.amazon.tv.devicecontrol.api.capability.control;

import com.amazon.tv.devicecontrol.api.capability.control.request.OperationRequest;
import com.amazon.tv.devicecontrol.commons.capability.Capability;
import com.amazon.tv.devicecontrol.commons.capability.Endpoint;

/**
 * Desribes the interface for a Controllable Capability.
 * Use this interface as base for all capability interfaces.
 * This class provides access to the capability and its description
 * supported and its parent endpoint. Use the executeOperation
 * method (overriden in inheriting classes) to execute the operation
 * of the specific capability.
 */
public interface ControllableCapability {

    /**
     * Retrieves the capability description.
     * @return Capability matching capability and capability interface of inherited capability
     */
    Capability getCapability();


    /**
     * Executes a Controllable Capability Operation on this capability using the request object with parameters.
     * @param operationRequest to be sent to the capability to execute the operation
     */
    void executeOperation(OperationRequest operationRequest);

    /**
     * Retrieves the endpoint description.
     * @return Endpoint where the capability belongs to
     */
    Endpoint getEndpoint();
}
