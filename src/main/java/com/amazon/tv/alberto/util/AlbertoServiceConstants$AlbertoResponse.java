package com.amazon.tv.alberto.util;

/**
 * The three outcomes, one for each callback of IAlbertoServiceResponseHandler.
 */
public enum AlbertoServiceConstants$AlbertoResponse {
    Successful,
    Failure,
    FailureNoRetry
}
