package com.amazon.tv.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts the launcher's own services, which put themselves in the foreground once started.
 */
public final class ServiceCompatUtil {
    private ServiceCompatUtil() {
    }

    /**
     * From O on a background app may only start a service in the foreground, so it is started
     * with startForegroundService there and with startService before.
     */
    public static void startService(final Context context, final Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
