package com.amazon.avod.sdk;

/**
 * Callback to register for service connection events of an AivPlayback object.
 *
 */
public interface ConnectionListener {

    /**
     * This is called when the connection to the service has been established.
     */
    void onServiceConnected();

    /**
     * This is called when the connection to the service has been lost.
     */
    void onServiceDisconnected();
}
