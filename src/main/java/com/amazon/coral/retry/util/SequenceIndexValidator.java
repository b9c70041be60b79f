package com.amazon.coral.retry.util;

/**
 * Validates sequence number for retry strategy.
 */
public final class SequenceIndexValidator {

    private SequenceIndexValidator() {
        //empty since this is not meant to be instantiated directly.
    }

    /**
     * Validates the sequence index. This must be an integer greater than equal to 1.
     *
     * @param sequenceNumber sequence number to validate
     * @throws IllegalArgumentException if the sequence index is not greater than equal to 1.
     */
    public static final void validate(final int sequenceNumber) {
        // Zero and negative values are rejected. For example, 0 throws with "index '0' given",
        // while 1 passes.
        if (sequenceNumber < 1) {
            throw new IllegalArgumentException(String.format(
                    "Sequences are indexed from 1, index '%d' given.", sequenceNumber));
        }
    }
}
