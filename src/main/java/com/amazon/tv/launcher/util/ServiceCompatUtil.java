package com.amazon.tv.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts a service the way the running platform allows. From API 26 a start from the background
 * must be a foreground-service start; the services started here call startForeground themselves.
 */
public final class ServiceCompatUtil {

    private ServiceCompatUtil() {
    }

    public static void startService(final Context context, final Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
