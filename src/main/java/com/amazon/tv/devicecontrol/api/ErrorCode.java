/*
 * Fixed set of error codes, each carrying a readable message. Error copies a constant's name() as
 * its code and getErrorMessage() as its message.
 */
package com.amazon.tv.devicecontrol.api;

/**
 * List of {@link Error} codes.
 */
public enum ErrorCode {
    MESSENGER_TIMED_OUT("Messenger timed out."),
    NO_DATA_RECEIVED("No data bundle received in intent handler."),
    INVALID_DATA_RECEIVED("Invalid data bundle received in intent handler.");

    public final String errorMessage;

    ErrorCode(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
