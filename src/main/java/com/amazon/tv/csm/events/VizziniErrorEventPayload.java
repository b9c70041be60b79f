/*
 * Error event with the same name and namespace as the Alexa error payload, but holding a
 * VizziniClient error type and a message fixed at construction.
 */
package com.amazon.tv.csm.events;

import com.amazon.superbowltypes.events.IEvent;
import com.amazon.tv.csm.VizziniClient;

public class VizziniErrorEventPayload implements IEvent {

    private final VizziniClient.ErrorType mType;
    private final String mMessage;

    public VizziniErrorEventPayload(VizziniClient.ErrorType type, String message) {
        mType = type;
        mMessage = message;
    }

    @Override
    public String provideName() {
        return "ErrorResponse";
    }

    @Override
    public String provideNamespace() {
        return "Alexa.VideoError";
    }
}
