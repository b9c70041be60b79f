package com.amazon.sics.internal;

import com.amazon.sics.SicsError;

/**
 * Checked exceptions used for internal errors which are not inherently runtime
 * errors.
 */
public class SicsInternalException extends Exception {

    private final SicsError.Type errorType;
    private final SicsError.Cause cause;
    private final String description;
    private final Throwable throwable;

    /**
     * Nothing is passed to Exception, so getCause() and getMessage() return null. Use
     * getRelatedThrowable and getDescription instead.
     */
    public SicsInternalException(SicsError.Type errorType,
            SicsError.Cause cause, String description) {
        this.errorType = errorType;
        this.cause = cause;
        this.description = description;
        throwable = null;
    }

    public SicsInternalException(SicsError.Type errorType,
            SicsError.Cause cause, String description, Throwable throwable) {
        this.errorType = errorType;
        this.cause = cause;
        this.description = description;
        this.throwable = throwable;
    }

    /**
     * @return A detailed description of the problem encountered.
     */
    public final String getDescription() {
        return description;
    }

    /**
     * @return The reason for the error to occur.
     */
    public final SicsError.Cause getErrorCause() {
        return cause;
    }

    /**
     * @return the error type
     */
    public final SicsError.Type getErrorType() {
        return errorType;
    }

    /**
     * @return the throwable wrapped by the exception, or null.
     */
    public final Throwable getRelatedThrowable() {
        return throwable;
    }

    /**
     * When a related throwable is present, the second line shows that throwable instead of this
     * exception's own class.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Sics Error (").append(errorType).append(": ").append(cause)
                .append(": '").append(description).append("')\n");
        sb.append((throwable == null) ? super.toString() : throwable
                .toString());

        return sb.toString();
    }
}
