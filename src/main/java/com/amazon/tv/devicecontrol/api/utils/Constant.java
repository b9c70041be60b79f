package com.amazon.tv.devicecontrol.api.utils;

/**
 * Shared constants; not instantiable.
 */
public class Constant {

    /**
     * Prefix used in the log tag
     */
    public static final String LOG_TAG_PREFIX = "DCSAPI:";

    private Constant() {
    }

}
