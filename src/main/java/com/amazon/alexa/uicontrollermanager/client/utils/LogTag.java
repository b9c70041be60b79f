package com.amazon.alexa.uicontrollermanager.client.utils;

/**
 * Utility class to generate TAG value for logger.
 */
public final class LogTag {

    /**
     * Prevents initialization of this class.
     */
    private LogTag() {}

    /**
     * Example: forClass(Foo.class) gives "UICM_Client_Foo"; only the simple name is used, not the
     * package.
     */
    public static String forClass(Class clazz) {
        return "UICM_Client_" + clazz.getSimpleName();
    }
}
