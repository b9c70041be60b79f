/*
 * Sets up the library once per process: the first init stores the context, then initialises the
 * settings singleton and device info, passing the policy's ultra-HD watch flag.
 */
package com.amazon.tv;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.config.DeviceInfo;

public class LauncherLibrary {
    private static final String TAG = "LauncherLibrary";
    private static Context sContext;

    /**
     * Initialises with the default policy.
     */
    public static void init(Context context) {
        init(context, new LauncherLibraryInitPolicy.Builder().build());
    }

    public static void init(Context context, LauncherLibraryInitPolicy initPolicy) {
        // A stored context marks the library as initialised, so repeat calls only log an error.
        if (sContext != null) {
            Log.e(TAG, "LauncherLibrary already initialized. Don't call LauncherLibrary.init() multiple times.");
            return;
        }
        sContext = context;
        LauncherLibrarySettings.getInstance().init(context);
        DeviceInfo.getInstance().init(context, initPolicy.mWatchForUltraHDChanges);
    }

    public static void shutdown() {
        // sContext is not cleared here, so a later init call still returns early.
        LauncherLibrarySettings.getInstance().shutdown();
    }
}
