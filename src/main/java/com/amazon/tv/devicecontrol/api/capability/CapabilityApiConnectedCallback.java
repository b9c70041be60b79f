package com.amazon.tv.devicecontrol.api.capability;

/**
 * Callback to notify clients when connection to the DCS has been established.
 */
public interface CapabilityApiConnectedCallback {

    /**
     * Once this callback is triggered, clients can use this instance
     * @param capabilityApi Initialized Capability API to use to interact with DCS
     */
    void onConnected(CapabilityApi capabilityApi);
}
