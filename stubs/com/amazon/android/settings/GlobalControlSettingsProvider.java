// Stand-in for the device's global-control (parental controls) settings: reads them from Settings.Global,
// where the device settings app keeps them. Nothing is set on a plain device, so parental controls are off,
// the PIN is off and every permission is granted until something stores other values.
package com.amazon.android.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class GlobalControlSettingsProvider {
    /** Settings.Global key: 1 while parental controls (the device policy) are on. */
    public static final String PARENTAL_CONTROLS_ENABLED = "parental_controls_enabled";
    /** Settings.Global key: 1 while purchases and restricted content ask for the PIN. */
    public static final String PARENTAL_PIN_ON = "parental_pin_on";

    private final ContentResolver mContentResolver;

    public GlobalControlSettingsProvider(Context context) {
        mContentResolver = context.getContentResolver();
    }

    public boolean isDevicePolicyEnabled() {
        return Settings.Global.getInt(mContentResolver, PARENTAL_CONTROLS_ENABLED, 0) == 1;
    }

    public boolean isParentalPINOn() {
        return Settings.Global.getInt(mContentResolver, PARENTAL_PIN_ON, 0) == 1;
    }

    /**
     * Whether the permission (a content type such as "content.apps" or a setting such as
     * "com.lab126.settings.purchase") is allowed; stored under its own name, allowed when unset.
     */
    public boolean getPermissionValue(String permission) {
        return Settings.Global.getInt(mContentResolver, permission, 1) == 1;
    }
}
