package com.amazon.tv.mediabrowse.exception;

/**
 * The retryable exception for a change in the context of Media Browse.
 */
public class MBContextChangeRetryableException extends Exception {
}
