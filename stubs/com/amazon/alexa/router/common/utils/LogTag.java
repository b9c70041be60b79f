// Stand-in for the Alexa router client library: log tags of its classes.
package com.amazon.alexa.router.common.utils;

/**
 * Utility class to generate TAG value for logger.
 */
public final class LogTag {

    private LogTag() {}

    public static String forClass(Class clazz) {
        return "Router_" + clazz.getSimpleName();
    }
}
