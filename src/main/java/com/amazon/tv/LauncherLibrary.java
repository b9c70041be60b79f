package com.amazon.tv;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.config.DeviceInfoBase;

/**
 * Process-wide, one-time initialisation of the launcher library.
 */
public class LauncherLibrary {
    private static final String TAG = "LauncherLibrary";
    private static Context sContext;

    public static void init(Context context, LauncherLibraryInitPolicy initPolicy) {
        // A second call is logged and ignored, so the first context and policy win. shutdown does
        // not reset sContext, so init called after shutdown is ignored as well.
        if (sContext != null) {
            Log.e(TAG, "LauncherLibrary already initialized. Don't call LauncherLibrary.init() multiple times.");
            return;
        }
        sContext = context;
        LauncherLibrarySettings.getInstance().init(context);
        // This is the only policy field read here.
        DeviceInfoBase.getInstance().init(context, initPolicy.mWatchForUltraHDChanges);
    }

    public static void shutdown() {
        LauncherLibrarySettings.getInstance().shutdown();
    }
}
