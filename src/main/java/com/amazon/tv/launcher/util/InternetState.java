package com.amazon.tv.launcher.util;

/**
 * Enum used to represent Internet Connection state.
 */
public enum InternetState {
    /**
     * Used as an initial value when waiting for the monitor to determine status.
     */
    Pending,
    /**
     * Internet appears to be available to this device.
     */
    Available,
    /**
     * Internet appears to not be connected or reachable by this device.
     */
    Unavailable
}
