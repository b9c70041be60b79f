package com.amazon.alexa.hint.client.utils;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class SettingsUtil {
    static final String TAG = "SettingsUtil";

    private SettingsUtil() {
    }

    /**
     * Returns an empty string, never null, when the property is unset, empty or unreadable.
     */
    public static String getSclHost() {
        return parseSetting("persist.amazon.scl.host", "");
    }

    public static String getHintServiceUrl() {
        return parseSetting("alexa.hintServiceUrl", "");
    }

    /**
     * Reads a system property through reflection on android.os.SystemProperties.
     *
     * @param key name of the system property.
     * @return system property value for key, or null if it is empty or cannot be read.
     */
    private static String getSystemProperty(final String key) {
        try {
            final Class<?> roBuildClass = Class.forName("android.os.SystemProperties");
            final Method get = roBuildClass.getMethod("get", new Class[]{String.class});
            // get is static, so the receiver passed to invoke is ignored.
            final String property = (String) get.invoke(roBuildClass, key);
            if (!TextUtils.isEmpty(property)) {
                return property;
            }
        } catch (final Exception e) {
            Log.e(TAG, "Couldn't fetch system property", e);
        }
        return null;
    }

    /**
     * Fetch a setting from the device's system properties.
     *
     * @param systemProperty key for system property.
     * @param fileKey        value returned when the system property is not set.
     * @return value as String.
     */
    private static String parseSetting(final String systemProperty,
                                       final String fileKey) {
        // Names of 32 characters or more only log a warning; the read is still attempted and falls
        // back to the default.
        if (systemProperty.length() >= 32) {
            Log.w(TAG, "Attempting to read a property that can never be set <" + systemProperty + ">, 31 characters or less are required");
        }

        final String property = getSystemProperty(systemProperty);
        if (!TextUtils.isEmpty(property)) {
            return property;
        }

        // The fileKey argument is the default value, not a key that gets looked up.
        return fileKey;
    }
}
