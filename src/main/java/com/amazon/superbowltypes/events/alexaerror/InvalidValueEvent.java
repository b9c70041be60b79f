/*
 * Error event named InvalidValue that, unlike InternalError, takes its ErrorInfo from the caller
 * and writes it under the errorInfo key.
 */
package com.amazon.superbowltypes.events.alexaerror;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

public class InvalidValueEvent implements IEvent {
    private static final String NAME = "InvalidValue";
    private static final String NAMESPACE = "Alexa.Error";

    private static final String PROP_ERROR_INFO = "errorInfo";

    private final ErrorInfo mErrorInfo;

    /**
     * The value is kept as given, so a null argument makes getErrorInfo return null.
     */
    public InvalidValueEvent(@JsonProperty(PROP_ERROR_INFO) ErrorInfo errorInfo) {
        mErrorInfo = errorInfo;
    }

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
