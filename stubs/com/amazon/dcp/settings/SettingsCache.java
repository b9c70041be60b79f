// Stand-in for the device's remote settings client (com.amazon.dcp.settings), which no registry serves.
// The device settings service is not here: settings are read from the app's own store, which is
// empty unless something writes to it, so every setting gives its default.
package com.amazon.dcp.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** Where the settings of this process are read from. */
public final class SettingsCache {
    static final String STORE = "com.amazon.dcp.settings";

    private static volatile Context context;

    private SettingsCache() {
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    /** The stored value of a setting, or null when none is stored (or no context is set). */
    static String getValue(String key) {
        Context ctx = context;
        if (ctx == null) {
            return null;
        }
        SharedPreferences store = ctx.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        Object value = store.getAll().get(key);
        return value == null ? null : value.toString();
    }
}
