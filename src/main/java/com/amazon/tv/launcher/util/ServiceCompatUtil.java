package com.amazon.tv.launcher.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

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
        ContextCompat.startForegroundService(context, intent);
    }
}
