package com.amazon.alexa.router.utils;

/**
 * Utility class to generate TAG value for logger.
 */
public final class LogTag {

    private LogTag() {}

    public static String forClass(Class clazz) {
        return "Router_" + clazz.getSimpleName();
    }
}
