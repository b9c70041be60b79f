/*
 * Reads and writes a few device-wide values in Settings.Global through the application context's
 * content resolver. On/off flags are stored as the strings "enabled" and "disabled", and the
 * getters treat any other value, including a missing key, as false.
 */
package com.amazon.tv;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

public class GlobalSettings {
    private final Context mContext;

    public GlobalSettings(Context context) {
        // Keeps the application context, so this object does not hold on to a shorter-lived caller
        // context.
        mContext = context.getApplicationContext();
    }

    public boolean getFrozenMode() {
        return "enabled".equals(Settings.Global.getString(mContext.getContentResolver(), "frozenMode"));
    }

    public boolean getIsNavMenuIcon() {

        return "enabled".equals(Settings.Global.getString(mContext.getContentResolver(), "navMenuIcon"));
    }

    public Uri getUriFor(String name) {

        return Settings.Global.getUriFor(name);
    }

    /**
     * video quality setting, defaults to 2
     */
    public int getVideoQuality() {

        // If the key is absent, 2 is returned.
        return Settings.Global.getInt(mContext.getContentResolver(), "com.amazon.tv.settings.VIDEO_QUALITY", 2);
    }

    public void setNavMenuVisibilityStatus(boolean isEnabled) {
        String displayValue = isEnabled? "enabled":"disabled";
        Settings.Global.putString(mContext.getContentResolver(), "navMenuIcon", displayValue);
    }

}
