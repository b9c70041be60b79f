package com.amazon.alexa.hint.client;

/**
 * Error reported by the hint client.
 */
public final class HintError extends RuntimeException {
    // The message, exposed directly as a field.
    public final String message;

    // The exception, which is this instance itself.
    public final Exception exception;

    // Note that this can be null! If we detect an error after the service request
    // is sent and before we receive the response headers...we may not have the request id.
    private final String mServiceRequestId;

    // Hint service response code (HTTP response code), if available.
    // If the value is set to -1, it is not populated, and thus not available!
    private int mHintServiceResponseCode = -1;

    /**
     * message duplicates the superclass message, and exception always points at this instance.
     */
    HintError(final String serviceRequestId, final String message) {
        super(message);
        this.message = message;
        this.exception = this;
        mServiceRequestId = serviceRequestId;
    }

    /**
     * @param serviceRequestId The request id of the service request, or null if not available/valid at time
     *                         of exception.
     * @param exception The exception that led to this HintError.
     */
    HintError(final String serviceRequestId, final Throwable exception) {
        // message is the cause's toString(), which holds the class name and its message. It is
        // null when the cause is null.
        super(exception);
        this.message = exception == null ? null : exception.toString();
        this.exception = this;
        mServiceRequestId = serviceRequestId;
    }


    /**
     * Gets the HTTP response code from the Hint service for this error.
     */
    public int getHintServiceResponseCode() {
        return mHintServiceResponseCode;
    }

    /**
     * Sets the HTTP response code from the Hint service for this error.
     */
    void setHintServiceResponseCode(final int serviceResponseCode) {
        // -1 means unset. Only HTTP error responses set a real code.
        mHintServiceResponseCode = serviceResponseCode;
    }
}
