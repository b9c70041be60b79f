package com.amazon.avod.sdk.internal;

/**
 * Utilities for the validation of arguments.
 *
 */
public final class ArgUtils {

    private ArgUtils() {}

    /**
     * Defensive check for null argument.
     */
    public static Object verifyNotNull(final Object o, final String message) {
        // The argument is returned as it was, so callers can check and assign in one expression,
        // casting the result back.
        if (o == null) {
            throw new IllegalArgumentException(message);
        }
        return o;
    }
}
