package com.amazon.tv.alberto.util;

/**
 * Constants of the Alberto continue-watching service.
 */
public final class AlbertoServiceConstants {

    private AlbertoServiceConstants() {
    }

    /**
     * The three outcomes, one for each callback of IAlbertoServiceResponseHandler.
     */
    public enum AlbertoResponse {
        Successful,
        Failure,
        FailureNoRetry
    }
}
