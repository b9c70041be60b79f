/*
 * Error event that names itself ErrorResponse in the Alexa.VideoError namespace and holds the
 * Alexa error type and message fixed at construction.
 */
package com.amazon.tv.csm.events;

import com.amazon.superbowltypes.events.IEvent;
import com.amazon.tv.csm.AlexaClient;

public class ErrorEventPayload implements IEvent {

    private final AlexaClient.ErrorType mType;
    private final String mMessage;

    public ErrorEventPayload(AlexaClient.ErrorType type, String message) {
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
