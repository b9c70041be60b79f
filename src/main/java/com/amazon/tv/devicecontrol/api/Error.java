package com.amazon.tv.devicecontrol.api;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Error with a code and a message.
 * @see ErrorCode
 */
@SuppressWarnings({"WeakerAccess", "unused"})
@Getter
@EqualsAndHashCode
public class Error {
    // Holds the ErrorCode constant name when built from an ErrorCode, such as
    // "MESSENGER_TIMED_OUT".
    public final String errorCode;

    public final String errorMessage;

    /**
     * Convenience constructor using an ErrorCode.
     * @param errorCode The matching ErrorCode.
     */
    public Error(ErrorCode errorCode) {
        // Because name() is used, Error(ErrorCode.NO_DATA_RECEIVED) equals an Error built from the
        // same name and message strings.
        this.errorCode = errorCode.name();
        this.errorMessage = errorCode.getErrorMessage();
    }

    public Error(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
