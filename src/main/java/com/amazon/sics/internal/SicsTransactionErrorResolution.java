package com.amazon.sics.internal;

/**
 * Defines the error resolution for transactions.
 */
public enum SicsTransactionErrorResolution {
    /**
     * If any error dues during this transaction, cancel the whole transaction and return the exception.
     */
    CancelWithException,

    /**
     * If any error dues during this transaction, do the best effort.
     */
    ContinueWithBestEffort,

}
