package com.amazon.tv.devicecontrol.api.capability.control.endpoint;

import com.amazon.tv.devicecontrol.api.capability.control.ControllableCapability;
import com.amazon.tv.devicecontrol.api.message.MessageTransport;
import com.amazon.tv.devicecontrol.commons.capability.Endpoint;

import java.util.HashMap;
import java.util.Map;

/**
 * The controllable capability factory
 * <p>
 * This factory has a static map reference that gets populated when new field interfaces are developed.
 * Each field interface is associated to corresponding implementation class.
 * </p>
 */
class ControllableCapabilityFactory {
    /**
     * A static map reference that gets populated when new field interfaces are developed.
     * Each field interface is associated to corresponding implementation class
     */
    private static final Map<String, Class<? extends ControllableCapability>> MAP = new HashMap<>();
    static {
        // Only this interface is registered. Adding an entry here does not create instances by
        // itself; fromInterfaceAndEndpoint needs a matching branch too.
        MAP.put(EndpointLocationTracker.CAPABILITY_INTERFACE, EndpointLocationTracker.class);
    }

    /**
     * Static-only factory, never instantiated.
     */
    private ControllableCapabilityFactory() {
    }

    /**
     * Finds out the concrete class as per the capability interface and returns the instance of concrete class
     *
     * @param capabilityInterface - field interface
     * @param endpoint            - endpoint for which controllable capabilities are being built
     * @param messageTransport    - messageTransport to make inter-process communication
     * @param <T>                 - parametrized type of one of the controllable capability interfaces
     * @return - the instance of a controllable capability class
     */
    @SuppressWarnings("unchecked")
    public static <T extends ControllableCapability> T fromInterfaceAndEndpoint(String capabilityInterface, Endpoint endpoint, MessageTransport messageTransport) {
        // Unregistered or null interface names give a null class, so this is false and null is
        // returned. Callers drop null results rather than failing.
        if (EndpointLocationTracker.class.equals(MAP.get(capabilityInterface))) {
            // The unchecked cast succeeds only when the caller's T is a type that
            // EndpointLocationTracker implements.
            return (T) new EndpointLocationTracker(endpoint, messageTransport);
        }
        return null;
    }
}
