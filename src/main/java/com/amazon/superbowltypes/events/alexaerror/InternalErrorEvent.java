/*
 * Error event named InternalError that takes no inputs; its errorInfo is serialized through
 * getErrorInfo.
 */
package com.amazon.superbowltypes.events.alexaerror;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

public class InternalErrorEvent implements IEvent {
    private static final String NAME = "InternalError";
    private static final String NAMESPACE = "Alexa.Error";

    private static final String PROP_ERROR_INFO = "errorInfo";

    /**
     * Fixed at ErrorInfo.UNKNOWN for every instance, since there is no constructor to set it.
     */
    private final ErrorInfo mErrorInfo = ErrorInfo.UNKNOWN;

    @JsonProperty(PROP_ERROR_INFO)
    public ErrorInfo getErrorInfo() {
        return mErrorInfo;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
