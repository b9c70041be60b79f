package com.amazon.tv.mediabrowse.exception;

/**
 * The retryable exception for a failed response.
 */
public class FailResponseRetryableException extends Exception {
}
