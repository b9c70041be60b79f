/*
 * Builds DirectiveMessage objects by wrapping a header, an optional endpoint and a payload in an
 * Event. The shorter overloads fill in a null endpoint and a new DefaultPayload. The
 * operation-based builder looks up the header name and namespace in a fixed table.
 */
package com.amazon.tv.devicecontrol.api.capability.util;

import androidx.core.util.Pair;

import com.amazon.tv.devicecontrol.commons.capability.DefaultPayload;
import com.amazon.tv.devicecontrol.commons.capability.DirectiveMessage;
import com.amazon.tv.devicecontrol.commons.capability.EndpointId;
import com.amazon.tv.devicecontrol.commons.capability.Event;
import com.amazon.tv.devicecontrol.commons.capability.Header;
import com.amazon.tv.devicecontrol.commons.capability.Payload;

import java.util.HashMap;
import java.util.Map;

public class DirectiveUtils {
    /**
     * Maps an operation name to a pair of header name and namespace. Only one entry is registered,
     * so every other operation name is rejected.
     */
    private static final Map<String, Pair> OPERATION_TO_NAME_NAMESPACE_MAP = new HashMap<>();

    static {
        OPERATION_TO_NAME_NAMESPACE_MAP.put(
                "LocationTrackerOperation",
                Pair.create("StartLocatorSignal", "Alexa.Location.Tracker"));
    }

    private DirectiveUtils() {}

    public static DirectiveMessage<DefaultPayload> buildDirectiveMessage(Header header) {
        return buildDirectiveMessage(header, null);
    }

    public static DirectiveMessage<DefaultPayload> buildDirectiveMessage(Header header, EndpointId endpointId) {
        return buildDirectiveMessage(header, endpointId, new DefaultPayload());
    }

    public static <T extends Payload> DirectiveMessage<T> buildDirectiveMessage(
            Header header, EndpointId endpointId, T payload) {
        return DirectiveMessage.<T>builder().event(
                Event.<T>builder()
                        .header(header)
                        .endpoint(endpointId)
                        .payload(payload)
                        .build())
                .build();
    }

    public static <T extends Payload> DirectiveMessage<T> buildDirectiveMessageForOperation(
            String operationName, EndpointId endpointId, T payload) {
        // For example, "LocationTrackerOperation" gives a header named StartLocatorSignal in
        // namespace Alexa.Location.Tracker. A name that is absent from the map, including null,
        // yields null here.
        Pair<String, String> control = OPERATION_TO_NAME_NAMESPACE_MAP.get(operationName);

        if (control == null) {
            // The exception carries no message, so the log will not show which operation name was
            // rejected.
            throw new IllegalArgumentException();
        }

        return buildDirectiveMessage(
                Header.builder().name(control.first).namespace(control.second).build(),
                endpointId,
                payload);
    }
}
