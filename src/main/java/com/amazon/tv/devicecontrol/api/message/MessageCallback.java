package com.amazon.tv.devicecontrol.api.message;

/**
 * Callback for handling both response and error after a message is received.
 */
public interface MessageCallback<F> {
    /**
     * callback when a valid response message is received.
     */
    void onMessage(F message);

    /**
     * Callback when error happens
     */
    void onError(com.amazon.tv.devicecontrol.api.Error error);

}
