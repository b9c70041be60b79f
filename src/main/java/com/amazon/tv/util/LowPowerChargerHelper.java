/*
 * Reports the current power source as a short label. It reads the plugged extra of the sticky
 * battery-changed broadcast, which registering a null receiver returns without subscribing.
 */
package com.amazon.tv.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Tells what the device is powered from, as the sticky battery broadcast last reported it.
 */
public final class LowPowerChargerHelper {
    private LowPowerChargerHelper() {
    }

    public static String getChargerType(final Context context) {
        final Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A null intent (no sticky broadcast yet) and a missing extra both become -1, which falls
        // to Unknown; only 0 means unplugged and gives None.
        final int plugged = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                return "AC";
            case BatteryManager.BATTERY_PLUGGED_USB:
                return "USB";
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                return "Wireless";
            case 0:
                return "None";
            default:
                return "Unknown";
        }
    }
}
