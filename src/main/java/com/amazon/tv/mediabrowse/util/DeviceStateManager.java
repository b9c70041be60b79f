/*
 * Reads the secure setting "store_mode_state" and returns it as a decimal string, or "0" when it
 * is absent.
 */
package com.amazon.tv.mediabrowse.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Utility class to obtain a device state
 */
public class DeviceStateManager {

    public static String getDeviceMode(final Context context) {
        int mode_code = Settings.Secure.getInt(context.getContentResolver(), "store_mode_state", 0);
        return String.valueOf(mode_code);
    }
}
