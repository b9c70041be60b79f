/*
 * Keeps the nav bar's debug-mode flag in a private preferences file named
 * launcher_navbar_settings, through SettingsBase, as a singleton built at class load that init
 * binds to a Context.
 */
package com.amazon.tv;

import android.content.Context;

import com.amazon.tv.util.SettingsBase;
import com.amazon.tv.util.Utils;

public class NavBarSettings extends SettingsBase {
    private static final String TAG = "NavBarSettings";

    private static final NavBarSettings sInstance = new NavBarSettings();

    private static final String SETTINGS_NAME = "launcher_navbar_settings";

    private static final String SETTING_DEBUG_MODE = "debugMode";

    public static NavBarSettings getInstance() {
        return sInstance;
    }

    public void init(final Context appContext) {
        super.init(appContext, SETTINGS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getDebugMode() {
        // User builds always report false, whatever is stored; on other builds the stored flag is
        // returned, false by default.
        return !Utils.isUserBuild() && getBoolean(SETTING_DEBUG_MODE, false);
    }

    public void setDebugMode(boolean value) {
        setBoolean(SETTING_DEBUG_MODE, value);
    }
}
