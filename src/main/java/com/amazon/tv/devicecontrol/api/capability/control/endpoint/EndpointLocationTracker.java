package com.amazon.tv.devicecontrol.api.capability.control.endpoint;

import com.amazon.tv.devicecontrol.api.capability.control.ControllableCapabilityBaseClass;
import com.amazon.tv.devicecontrol.api.capability.control.LocationTracker;
import com.amazon.tv.devicecontrol.api.capability.control.request.OperationRequest;
import com.amazon.tv.devicecontrol.api.capability.control.request.StartLocationSignalRequest;
import com.amazon.tv.devicecontrol.api.message.MessageTransport;
import com.amazon.tv.devicecontrol.commons.capability.Endpoint;
import com.amazon.tv.devicecontrol.commons.capability.PayloadMap;

/**
 * The location tracker implementation class
 */
class EndpointLocationTracker extends ControllableCapabilityBaseClass implements LocationTracker {

    /**
     * Capability interface of location tracker
     */
    public static final String CAPABILITY_INTERFACE = "Alexa.Location.Tracker";
    /**
     * Capability type of the location tracker
     */
    private static final String CAPABILITY_TYPE = "AlexaInterface";
    /**
     * Maximum duration in milliseconds
     */
    private static final long MAX_DURATION_IN_MS = 10;
    /**
     * Key value for maximum duration
     */
    private static final String MAX_DURATION_IN_MS_KEY = "maxDurationInMilliseconds";
    /**
     * Message timeout in milliseconds
     */
    private static final long TIMEOUT_INTENT_MESSAGE_IN_MS = 1000;

    /**
     * Constructor for location tracker. sets endpoint and messageTransport
     *
     * @param endpoint         - endpoint associated with this capability
     * @param messageTransport - messageTransport for IPC communication
     */
    EndpointLocationTracker(Endpoint endpoint, MessageTransport messageTransport) {
        // Endpoint and transport are handed to the base class, which executeOperation relies on.
        super(endpoint, messageTransport);
    }

    /**
     * Returns CAPABILITY_INTERFACE
     *
     * @return Location tracker capability interface
     */
    @Override
    protected String getCapabilityInterface() {
        return CAPABILITY_INTERFACE;
    }

    /**
     * Returns CAPABILITY_TYPE
     *
     * @return Location tracker capability type
     */
    @Override
    protected String getCapabilityType() {
        return CAPABILITY_TYPE;
    }

    /**
     * Returns Long value of TIMEOUT_INTENT_MESSAGE_IN_MS
     *
     * @return TIMEOUT_INTENT_MESSAGE_IN_MS
     */
    @Override
    protected Long getLongTimeoutInMs() {
        // Autoboxed to Long for the base class; 1000 ms per operation message.
        return TIMEOUT_INTENT_MESSAGE_IN_MS;
    }

    /**
     * Starts location signal
     *
     * @param request A {@link StartLocationSignalRequest} object
     */
    @Override
    public void startLocatorSignal(StartLocationSignalRequest request) {
        PayloadMap payloadMap = new PayloadMap();
        // The duration is always this constant; the request supplies only the callback.
        payloadMap.put(MAX_DURATION_IN_MS_KEY, MAX_DURATION_IN_MS);
        // The operation name and payload key travel as plain strings, so they must match what the
        // receiving side expects. The callback is passed through unchanged, null included.
        super.executeOperation(OperationRequest
                .builder()
                .operation("LocationTrackerOperation")
                .callback(request.getCallback())
                .payload(payloadMap)
                .build());
    }
}
