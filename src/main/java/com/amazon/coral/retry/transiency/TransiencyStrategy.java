package com.amazon.coral.retry.transiency;

/**
 * Allows for custom decisions to be made about whether an Exception that occurred in a call is
 * transient.
 */
public interface TransiencyStrategy {

    /**
     * Determine whether an Exception is transient.
     *
     * @param exception
     *            Exception that occurred during a call
     * @return true if the exception is transient
     */
    boolean isTransient(Exception exception);
}
