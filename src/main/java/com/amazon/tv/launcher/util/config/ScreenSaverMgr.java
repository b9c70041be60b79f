package com.amazon.tv.launcher.util.config;

import android.app.Application;
import android.content.Context;

/**
 * Base class for performing screen saver related operations based on the config being set
 */
public class ScreenSaverMgr extends ConfigMgr {
    /**
     * Updates the screen saver based on the current configuration.
     * @param context {@link Context} for the app.
     */
    public void updateScreenSaverForConfig(final Context context) {
        //Not applicable.
    }

    /**
     * Registers configuration specific broadcast receivers for the specified {@link Application}.
     * @param app the {@link Application} where the the receiver(s) should be registered.
     */
    public void registerBroadcastReceivers(final Application app) {
        //Ignoring this step.
    }
}
