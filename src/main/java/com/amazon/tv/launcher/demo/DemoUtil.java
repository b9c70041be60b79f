package com.amazon.tv.launcher.demo;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.util.MgrFactory;

import java.util.concurrent.TimeUnit;

public class DemoUtil {

    private static final String TAG = DemoUtil.class.getSimpleName();

    private static final String TV_DEMO_MODE_SETTING_NAME = "tv_retail_demo_mode";

    private static final String DEMO_VIDEO_SCREENSAVER_SERVICE =
            "com.amazon.tv.demovideoplayer/com.amazon.tv.demovideoplayer.DemoDreamService";

    private static final String DEFAULT_EARLY_SLEEP_TIME = "23:00";
    private static final String DEFAULT_LATE_SLEEP_TIME = "05:00";

    /**
     * Integer.MAX_VALUE milliseconds, roughly 24.8 days, the largest value an int timeout can
     * hold.
     */
    private static final int SCREEN_OFF_TIMEOUT_MS = 2147483647;

    /**
     * Idle time after which the demo video screensaver starts.
     */
    private static final int DEMO_VIDEO_SCREENSAVER_TIMEOUT_MS =
            (int) TimeUnit.MINUTES.toMillis(2);

    private static final int TV_DEMO_MODE_SETTING_OFF = 0;
    private static final int TV_DEMO_MODE_SETTING_ON = 1;

    public static final String ACTION_CONFIG_CHANGED = "com.amazon.tv.launcher.CONFIG_CHANGED";


    // These are from Settings class
    public static final String SCREENSAVER_ACTIVATE_ON_SLEEP = "screensaver_activate_on_sleep";
    public static final String SCREENSAVER_COMPONENTS = "screensaver_components";
    public static final String SCREENSAVER_ENABLED = "screensaver_enabled";
    public static final String SCREENSAVER_TIMEOUT = "screensaver_timeout";

    /**
     * Turns on or off demo mode on the system.
     * @param context A reference to the current context.
     * @param demoMode true for demo on, false for off
     */
    public static void setDemoStatus(Context context, boolean demoMode) {
        ContentResolver resolver = context.getContentResolver();

        // The setting is written before the config refresh and broadcast, so broadcast receivers
        // read the new value.
        Settings.Secure.putInt(
                resolver, TV_DEMO_MODE_SETTING_NAME, demoMode ? TV_DEMO_MODE_SETTING_ON : TV_DEMO_MODE_SETTING_OFF);
        MgrFactory.getInstance().setConfig(BuellerApplication.getApplication());

        context.sendBroadcast(new Intent(ACTION_CONFIG_CHANGED));
    }

    /**
     * Writes 1 or 0 to the store associate settings visibility flag, then broadcasts the config
     * change so listeners can refresh.
     */
    public static void setStoreAssociateSettingsEnabled(Context context, boolean enabled) {
        ContentResolver resolver = context.getContentResolver();

        int value = enabled ? 1 : 0;

        Settings.Secure.putInt(
                resolver, "tv_retail_demo_mode_store_associate_settings_visibility", value);

        context.sendBroadcast(new Intent(ACTION_CONFIG_CHANGED));
    }

    /**
     * Sets early sleep time in demo mode.
     *
     * @param context A reference to the current context.
     * @param hoursMinutes A string representing hours and minutes in 24 hour format ("19:00")
     */
    public static void setDreamingEarlySleep(Context context, String hoursMinutes) {
        Settings.Secure.putString(
                context.getContentResolver(), "tv_retail_demo_mode_early_sleep_time", hoursMinutes);
    }

    /**
     * Sets late sleep time in demo mode.
     *
     * @param context A reference to the current context.
     * @param hoursMinutes A string representing hours and minutes in 24 hour format ("20:00")
     */
    public static void setDreamingLateSleep(Context context, String hoursMinutes) {
        Settings.Secure.putString(
                context.getContentResolver(), "tv_retail_demo_mode_late_sleep_time", hoursMinutes);
    }

    /**
     * Configures the demo video screensaver.
     * @param context A reference to the current context
     */
    public static void configureDemoVideoScreensaver(Context context) {
        ContentResolver contentResolver = context.getContentResolver();

        // Screen-off is pushed to the maximum, far above the two minute (120000 ms) screensaver
        // timeout set below.
        Settings.System.putLong(
                contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, SCREEN_OFF_TIMEOUT_MS);
        // Default demo sleep window runs from 23:00 to 05:00.
        setDreamingEarlySleep(context, DEFAULT_EARLY_SLEEP_TIME);
        setDreamingLateSleep(context, DEFAULT_LATE_SLEEP_TIME);

        Settings.System.putInt(
                contentResolver, SCREENSAVER_TIMEOUT, DEMO_VIDEO_SCREENSAVER_TIMEOUT_MS);
        // 0 clears stay-on-while-plugged-in, so a plugged-in device is not kept awake by this
        // setting.
        Settings.Global.putInt(contentResolver, Settings.Global.STAY_ON_WHILE_PLUGGED_IN, 0);
        Settings.Secure.putInt(contentResolver, SCREENSAVER_ENABLED, 1);
        Settings.Secure.putInt(contentResolver, SCREENSAVER_ACTIVATE_ON_SLEEP, 1);
        // The component is in "package/class" form and names the demo player's dream service.
        Settings.Secure.putString(
                contentResolver, SCREENSAVER_COMPONENTS, DEMO_VIDEO_SCREENSAVER_SERVICE);
    }

    /**
     * Broadcasts a request to install the demo content.
     * @param context A reference to the current context
     */
    public static void installDemoContent(Context context) {
        Intent intent = new Intent("com.amazon.tv.launcher.action.INSTALL_DEMO_CONTENT");
        // Only receivers holding the INSTALL_DEMO_CONTENT permission get this broadcast.
        context.sendBroadcast(intent, "com.amazon.tv.launcher.INSTALL_DEMO_CONTENT");
    }
}
