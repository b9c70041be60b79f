/*
 * Argument check that throws IllegalArgumentException with the given message when the condition is
 * false.
 */
package com.amazon.retry.retryquota;

final class Preconditions {

    private Preconditions() {
    }

    static void checkArgument(boolean b, String message) {
        if (!b) {
            throw new IllegalArgumentException(message);
        }
    }
}
