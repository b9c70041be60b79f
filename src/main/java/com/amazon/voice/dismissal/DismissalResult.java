package com.amazon.voice.dismissal;

/**
 * The client maps the service's reply string to a constant with valueOf, so renaming a constant
 * changes which replies are recognised.
 */
public enum DismissalResult {

    /**
     * Voice UI has been dismissed.
     */
    SUCCESS,

    /**
     * Voice UI has not been dismissed because service connection has not been established.
     */
    ERROR_SERVICE_NOT_CONNECTED,

    /**
     * Voice UI has not been dismissed because service did not respond in time.
     */
    ERROR_TIMEOUT,

    /**
     * Voice UI has not been dismissed because the call was interrupted.
     */
    ERROR_INTERRUPTED,

    /**
     * Voice UI has not been dismissed because the remote call failed or returned no result.
     */
    ERROR_REMOTE_EXCEPTION
}
