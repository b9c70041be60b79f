package com.amazon.alexa.router.capabilityagent.utils;

/**
 * Utility class to generate TAG value for logger.
 */
public final class LogTag {

    private LogTag() {}

    public static String forClass(Class clazz) {
        return "CapabilityAgent_" + clazz.getSimpleName();
    }
}
