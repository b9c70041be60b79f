package com.amazon.alexa.router.capabilityagent.discovery.callback;

import com.amazon.alexa.router.capabilityagent.discovery.model.EndpointChangedResponse;

import java.util.List;

/**
 * Defines the callback which should be used to receive endpoint change events.
 */
public interface EndpointsChangeCallback {

    /**
     * Called when endpoints have changed.
     * @param endpointChangedResponses The raw response data from Alexa.
     */
    void onEndpointsChanged(final List<EndpointChangedResponse> endpointChangedResponses);
}
