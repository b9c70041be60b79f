/*
 * Wraps android.os.SystemProperties reads so that a RuntimeException thrown by the platform call
 * gives the caller's default instead.
 */
package com.amazon.tv.sysappsinternal;

import android.os.SystemProperties;

/**
 * Reads device system properties; a property that is unset or unreadable gives the default.
 */
public final class SystemPropertyUtil {

    private SystemPropertyUtil() {
    }

    /**
     * Returns null when the property is unset.
     */
    public static String getProperty(final String key) {
        // Reads with "" as the default, so an unset property and one set to an empty value both
        // come back as null.
        final String value = getProperty(key, "");
        return value.isEmpty() ? null : value;
    }

    public static String getProperty(final String key, final String defaultValue) {
        try {
            return SystemProperties.get(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static int getIntProperty(final String key, final int defaultValue) {
        try {
            return SystemProperties.getInt(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static boolean getBooleanProperty(final String key, final boolean defaultValue) {
        try {
            return SystemProperties.getBoolean(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
