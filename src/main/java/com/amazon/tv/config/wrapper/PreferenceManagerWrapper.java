/*
 * Returns the default SharedPreferences for a Context, the same store in which
 * ArcusConfigurationManager keeps next-sync times.
 */
package com.amazon.tv.config.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceManagerWrapper {
    public SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
