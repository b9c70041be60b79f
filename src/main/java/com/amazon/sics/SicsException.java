package com.amazon.sics;

/**
 * A sics exception indicates a failure of the image subsystem.
 * <p>May include a SicsError for further analysis of the error.
 */
//  ------------------------------------------------------------------------
@SuppressWarnings("serial")
public class SicsException extends Exception {

    private final SicsError sicsError;

    /**
     * Constructor.
     */
    public SicsException() {
        // This exception carries neither an error nor a message.
        this.sicsError = null;
    }

    /**
     * Construct a SicsException with a Sics Error detail.

     * @param sicsError The data pointing to the problem
     * @param message   the message for the developer
     */
    public SicsException(final SicsError sicsError, final String message) {
        super(message);
        this.sicsError = sicsError;
    }

    /**
     * error must be non-null, because its description becomes the exception message.
     */
    public SicsException(final SicsError error, final Throwable t) {
        super(error.getDescription(), t);
        this.sicsError = error;
    }

    /**
     * Construct a SicsException with a simple message.
     *
     * @param message the message
     */
    public SicsException(final String message) {
        super(message);
        this.sicsError = null;
    }
}
