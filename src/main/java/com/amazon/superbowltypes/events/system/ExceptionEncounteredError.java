/*
 * Holds the error part of an exception report, a kind from a fixed enum plus a message, under JSON
 * keys type and message; ExceptionEncounteredEvent nests it as its error.
 */
package com.amazon.superbowltypes.events.system;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ExceptionEncounteredError {
    private static final String PROP_TYPE = "type";
    private static final String PROP_MESSAGE = "message";

    /**
     * By Jackson's default an enum is written and read by its constant name, such as
     * INTERNAL_ERROR.
     */
    public enum ExceptionType {
        UNEXPECTED_INFORMATION_RECEIVED,
        UNSUPPORTED_OPERATION,
        INTERNAL_ERROR
    }

    private final ExceptionType mExceptionType;
    private final String mMessage;

    public ExceptionEncounteredError(@JsonProperty(PROP_TYPE) ExceptionType exceptionType, @JsonProperty(PROP_MESSAGE) String message) {
        mExceptionType = exceptionType;
        mMessage = message;
    }

    @JsonProperty(PROP_TYPE)
    public ExceptionType getExceptionType() {
        return mExceptionType;
    }

    @JsonProperty(PROP_MESSAGE)
    public String getMessage() {
        return mMessage;
    }
}
