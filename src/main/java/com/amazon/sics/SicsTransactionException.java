package com.amazon.sics;

/**
 * Failure related to a cache transaction.
 */
@SuppressWarnings("serial")
public class SicsTransactionException extends SicsException
{
    /**
     * Constructor.
     * @param message The reason
     */
    public SicsTransactionException(final String message, final SicsError.Type error, final SicsError.Cause cause)
    {
        // message serves as both the error description and the exception text; no file or
        // throwable is attached.
        super(new SicsError(null, message, null, error, cause), message);
    }
}
