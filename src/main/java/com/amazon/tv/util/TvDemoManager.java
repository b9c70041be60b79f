package com.amazon.tv.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the retail demo state of the device from the secure settings that DemoUtil writes: whether
 * the device runs as a store demo, whether the store associate settings are shown, and the store
 * it stands in.
 */
public final class TvDemoManager {
    static final String SETTING_DEMO_MODE = "tv_retail_demo_mode";
    static final String SETTING_STORE_ASSOCIATE_SETTINGS = "tv_retail_demo_mode_store_associate_settings_visibility";
    static final String SETTING_STORE_NAME = "tv_retail_demo_mode_store_name";
    static final String SETTING_STORE_NUMBER = "tv_retail_demo_mode_store_number";

    private TvDemoManager() {
    }

    public static boolean isDemo(final Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), SETTING_DEMO_MODE, 0) == 1;
    }

    public static boolean areStoreAssociateSettingsEnabled(final Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), SETTING_STORE_ASSOCIATE_SETTINGS, 0) == 1;
    }

    /**
     * Null when no store is set.
     */
    public static String getRetailStoreName(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), SETTING_STORE_NAME);
    }

    /**
     * 0 when no store is set.
     */
    public static int getRetailStoreNumber(final Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), SETTING_STORE_NUMBER, 0);
    }
}
