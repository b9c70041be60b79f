package com.amazon.tv.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

/**
 * Reads the state of FreeTime, the kids mode of the device: whether its app is installed, whether
 * the device is in it, and whether the device was restarted while locked in it.
 */
public final class FreeTimeUtil {
    private static final String TAG = "FreeTimeUtil";
    static final String FREETIME_PACKAGE = "com.amazon.tahoe";
    /** Non-empty while the device runs in a FreeTime mode. */
    static final String SETTING_DEVICE_OP_MODE = "device_op_mode";
    /** Non-zero while FreeTime is locked, which survives a restart. */
    static final String SETTING_FREETIME_LOCK_MODE = "freetime_lock_mode";
    /** Non-zero where the marketplace of the device has FreeTime turned off. */
    static final String SETTING_FREETIME_DISABLED = "freetime_disabled_for_pfm";
    static final String ACTION_ON_CHILD_PROFILE = "com.amazon.tahoe.action.ON_CHILD_PROFILE";

    private FreeTimeUtil() {
    }

    public static boolean isFreeTimeInstalled(final Context context) {
        try {
            context.getPackageManager().getPackageInfo(FREETIME_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInFreeTime(final Context context) {
        return !TextUtils.isEmpty(Settings.Global.getString(context.getContentResolver(), SETTING_DEVICE_OP_MODE));
    }

    public static boolean isFreeTimeRebooted(final Context context) {
        return Settings.Global.getInt(context.getContentResolver(), SETTING_FREETIME_LOCK_MODE, 0) != 0;
    }

    public static boolean isFreeTimeDisabledForCurrentPfm(final Context context) {
        return Settings.Global.getInt(context.getContentResolver(), SETTING_FREETIME_DISABLED, 0) != 0;
    }

    /**
     * Leaves FreeTime: clears the mode and the lock.
     */
    public static void clearFreeTimeMode(final Context context) {
        try {
            Settings.Global.putString(context.getContentResolver(), SETTING_DEVICE_OP_MODE, null);
            Settings.Global.putInt(context.getContentResolver(), SETTING_FREETIME_LOCK_MODE, 0);
        } catch (SecurityException e) {
            Log.e(TAG, "Unable to clear FreeTime mode", e);
        }
    }

    /**
     * Tells the FreeTime app that a child profile is active, so that it takes over home. Returns
     * false when the FreeTime app is not there to take it.
     */
    public static boolean sendOnChildProfileAndWait(final Context context) {
        if (!isFreeTimeInstalled(context)) {
            return false;
        }
        final Intent intent = new Intent(ACTION_ON_CHILD_PROFILE).setPackage(FREETIME_PACKAGE);
        context.sendBroadcast(intent);
        return true;
    }
}
