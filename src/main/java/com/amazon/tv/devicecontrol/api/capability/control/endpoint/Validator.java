package com.amazon.tv.devicecontrol.api.capability.control.endpoint;

import com.amazon.tv.devicecontrol.commons.capability.DirectiveMessage;
import com.amazon.tv.devicecontrol.commons.capability.DiscoveryEndpointPayload;

/**
 * Static-only helper class.
 */
public class Validator {
    private Validator() {

    }

    /**
     * Checks that a discovery directive message carries an endpoints list.
     *
     * @param discoveryResult - A DirectiveMessage holding a discovery endpoint payload
     * @return true if the message, its event, its payload and the payload's endpoints list are all non-null, else false
     */
    public static boolean isValidDiscoveryEndpointDirectiveMessage(DirectiveMessage<DiscoveryEndpointPayload> discoveryResult) {
        // Short-circuit order matters: each null check guards the call after it, so a partial
        // message returns false instead of throwing.
        return discoveryResult != null
                && discoveryResult.getEvent() != null
                && discoveryResult.getEvent().getPayload() != null
                && ((DiscoveryEndpointPayload) discoveryResult.getEvent().getPayload()).getEndpoints() != null;
    }
}
