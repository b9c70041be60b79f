/*
 * Groups shared failure texts as public static final Strings, which as compile-time constants are
 * copied into the classes that use them.
 */
package com.amazon.tv.devicecontrol.commons;

/**
 * Error message strings.
 */
public class ErrorMessages {

    public static final String GENERIC_ERROR = "An error occurred";
    public static final String NO_IR_CAPABLE_REMOTE_ERROR = "No IR capable remote found";
    public static final String REMOTE_ERROR = "An remote error occurred";
    public static final String DEVICE_CONTROL_DISABLED = "Device control is disabled";
    public static final String NO_DEVICE = "No device found";
    public static final String NO_ACTIVITY = "No activity found";
    public static final String NO_ACTIVE_ACTIVITY = "No active activity";
    public static final String NOT_SUPPORTED = "Not supported";

    /**
     * The private constructor blocks instantiation, so the constants are reached only through the
     * class name.
     */
    private ErrorMessages() {
    }
}
