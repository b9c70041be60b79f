/*
 * Reads the secure setting "block_adult_content" as a three-way value: 1 is TRUE, 0 or a missing
 * setting is FALSE, and any other number is INAPPLICABLE.
 */
package com.amazon.tv.util;

import android.content.Context;
import android.provider.Settings;

public class GlobalSettingsUtil
{
    public enum SettingValue {INAPPLICABLE, FALSE, TRUE}

    public static SettingValue getBlockAdultContentSetting(Context context) {
        Context appContext = context.getApplicationContext();
        int blockAdultContentValue = Settings.Secure
                .getInt(appContext.getContentResolver(), "block_adult_content", 0);
        switch (blockAdultContentValue) {
            case 0:
                return SettingValue.FALSE;
            case 1:
                return SettingValue.TRUE;
            default:
                return SettingValue.INAPPLICABLE;
        }
    }

}
