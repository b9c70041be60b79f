package com.amazon.tv.launcher.util;

/**
 * Provides an interface to access the connection state changes.
 * <p>
 * Each time the internet connection breaks or is re-established, any listeners
 * attached will be notified.
 * </p>
 */
public interface InternetAvailabilityListener {

    /**
     * Called with the new state of the network.
     */
    void connectionStateChanged(InternetState state);
}
