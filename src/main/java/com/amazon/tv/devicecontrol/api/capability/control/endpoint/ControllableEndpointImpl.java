package com.amazon.tv.devicecontrol.api.capability.control.endpoint;

import com.amazon.tv.devicecontrol.api.capability.control.ControllableCapability;
import com.amazon.tv.devicecontrol.api.capability.control.ControllableEndpoint;
import com.amazon.tv.devicecontrol.api.message.MessageTransport;
import com.amazon.tv.devicecontrol.commons.capability.Capability;
import com.amazon.tv.devicecontrol.commons.capability.Endpoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The controllable endpoint implementation
 * <p>
 * One instance of controllable capability is created for each interfaces defined in endpoint's capabilities array.
 * </p>
 */
class ControllableEndpointImpl implements ControllableEndpoint {

    /**
     * The reference to the list of controllable capability interfaces implementation
     */
    private List<ControllableCapability> controllableCapabilities = new ArrayList<>();

    /**
     * The reference to the endpoint object
     */
    private Endpoint endpoint;
    /**
     * The reference to the messageTransport object
     */
    private MessageTransport messageTransport;

    /**
     * Constructs the controllable endpoint implementation
     *
     * @param endpoint         - Endpoint object
     * @param messageTransport - messageTransport to make inter-process communication
     */
    ControllableEndpointImpl(Endpoint endpoint, MessageTransport messageTransport) {
        this.endpoint = endpoint;
        this.messageTransport = messageTransport;
        // Must run after both fields are set, because population reads endpoint and
        // messageTransport.
        populateControllableCapabilities();
    }

    /**
     * Populate the list of instance of controllable capability interfaces
     */
    private void populateControllableCapabilities() {
        // One lookup per capability entry. Unsupported interfaces are skipped, and a repeated
        // interface yields a second instance.
        for (Capability capability : endpoint.getCapabilities()) {
            ControllableCapability controllableCapability = ControllableCapabilityFactory.fromInterfaceAndEndpoint(capability.getCapabilityInterface(), endpoint, messageTransport);
            if (controllableCapability != null) {
                controllableCapabilities.add(controllableCapability);
            }
        }
    }

    /**
     * Returns the list of the controllable capability instances.
     * <p>
     * Internally the list gets build only once.
     * </p>
     *
     * @return the list of the controllable capability instances
     */
    @Override
    public List<ControllableCapability> asControllableCapabilities() {
        // Returns the internal list itself, so changes made by a caller also affect later
        // asControllableCapability lookups.
        return controllableCapabilities;
    }

    /**
     * Returns the controllable capability instance corresponding to the controllable capability interface.
     *
     * @param desiredCapability - instance of class
     * @param <T>               - parametrized type of one of the controllable capability interfaces
     * @return the controllable capability instance corresponding to the controllable
     * capability type
     */
    @Override
    public <T extends ControllableCapability> T asControllableCapability(Class<T> desiredCapability) {
        for (ControllableCapability controllableCapability : controllableCapabilities) {
            // isAssignableFrom lets an interface such as LocationTracker match its implementing
            // class. The first match in list order wins, and a null type matches nothing.
            if (desiredCapability != null && desiredCapability.isAssignableFrom(controllableCapability.getClass())) {
                return (T) controllableCapability;
            }
        }
        return null;
    }

    /**
     * Returns the endpoint object.
     *
     * @return the endpoint object
     */
    @Override
    public Endpoint getEndpoint() {
        return endpoint;
    }

    /**
     * Returns truthy if controllable capability interface is supported.
     *
     * @param desiredCapability - instance of class
     * @param <T>               - parametrized type of one of the controllable capability interfaces
     * @return truthy if controllable capability interface is supported
     */
    @Override
    public <T extends ControllableCapability> boolean isCapabilitySupported(Class<T> desiredCapability) {
        // Supported exactly when asControllableCapability finds a match, so a null class is
        // reported as unsupported.
        return asControllableCapability(desiredCapability) != null;
    }
}
