package com.amazon.firecard.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.Arrays;

/**
 * Runtime helpers for the card libraries: build type checks, failure reporting that is loud on
 * debuggable builds, and version look-ups.
 */
public final class RuntimeUtils {

    private RuntimeUtils() {
    }

    /**
     * True on eng and userdebug builds.
     */
    public static boolean isDebuggable() {
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }

    /**
     * Throws on debuggable builds; logs a warning on the others.
     */
    public static void warnOrDie(String tag, String msg) {
        warnOrDie(tag, msg, null);
    }

    public static void warnOrDie(String tag, String msg, Exception e) {
        if (isDebuggable()) {
            throw new IllegalStateException(msg, e);
        }
        Log.w(tag, msg, e);
    }

    /**
     * Hides a value (an id or payload) in logs of non-debuggable builds, keeping a hash so that
     * log lines can still be matched up.
     */
    public static String obscure(String value) {
        if (value == null || isDebuggable()) {
            return value;
        }
        return "<obscured:" + Integer.toHexString(value.hashCode()) + ">";
    }

    public static String obscure(Object[] values) {
        return values == null ? null : obscure(Arrays.toString(values));
    }

    /**
     * The version of the named component as recorded in the application's meta-data, or the given
     * default when none is recorded.
     */
    public static BrazilVersion getBrazilVersion(Context context, String component, BrazilVersion defaultVersion) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || info.metaData == null) {
            return defaultVersion;
        }
        return BrazilVersion.fromString(info.metaData.getString(component), defaultVersion);
    }

    public static Integer getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
