/*
 * Supplies the demo-mode versions of the four config managers through one lazily created,
 * process-wide factory. Each getter creates its manager on first call and returns the same
 * instance after that, under the factory's lock. The demo managers disable or dim buttons, replace
 * direct play with the more ways to watch flow, and let a long menu-plus-select key combination
 * toggle the store associate settings and post a notification. They also register receivers that
 * set up the demo video screensaver on screen-on and return to the home screen when dreaming
 * starts.
 */
package com.amazon.tv.launcher.util.config;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.amazon.device.notification.AmazonNotification;
import com.amazon.device.notification.AmazonNotificationManager;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.carousel.decorations.BannerDecoration;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.demo.DemoUtil;
import com.amazon.tv.launcher.ui.list.TvDetailItemWrapper;
import com.amazon.tv.launcher.ui.list.adapter.SettingsItem;
import com.amazon.tv.util.TvDemoManager;
import com.amazon.tv.view.DynamicMiniDetailsView;
import com.amazon.tv.view.FontableTextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DemoModeConfig implements IConfigMgrFactory {

    private static final String TAG = DemoModeConfig.class.getSimpleName();
    /**
     * Created on the first getInstance call; being static, it is shared by the whole process.
     */
    private static DemoModeConfig sDemoModeConfig;
    /**
     * Each manager is created by its getter on first use and then reused.
     */
    private SimpleConfigMgr mSimpleConfigMgr;
    private ScreenSaverMgr mScreenSaverMgr;
    private PlayVideoItemMgr mPlayVideoItemMgr;
    private SettingsMgr mSettingsMgr;

    private DemoModeConfig() {
    }

    /**
     * DemoModeConfig is a singleton.
     *
     * @return the instance of DemoModeConfig.
     */
    public static synchronized DemoModeConfig getInstance() {
        // The method is synchronized on the class, so concurrent first calls still create only one
        // instance.
        if (sDemoModeConfig == null) {
            sDemoModeConfig = new DemoModeConfig();
        }
        return sDemoModeConfig;
    }

    @Override
    public synchronized PlayVideoItemMgr getPlayVideoItemMgr() {
        // The instance getters are synchronized on this object, so callers racing on first use
        // receive the same manager.
        if (mPlayVideoItemMgr == null) {
            mPlayVideoItemMgr = new DemoModePlayVideoItemMgr();
        }
        return mPlayVideoItemMgr;
    }

    @Override
    public synchronized ScreenSaverMgr getScreenSaverMgr() {
        if (mScreenSaverMgr == null) {
            mScreenSaverMgr = new DemoModeScreenSaverMgr();
        }
        return mScreenSaverMgr;
    }

    @Override
    public synchronized SettingsMgr getSettingsMgr() {
        if (mSettingsMgr == null) {
            mSettingsMgr = new DemoModeSettingsMgr();
        }
        return mSettingsMgr;
    }

    @Override
    public synchronized SimpleConfigMgr getSimpleConfigMgr() {
        if (mSimpleConfigMgr == null) {
            mSimpleConfigMgr = new DemoModeSimpleConfigMgr();
        }
        return mSimpleConfigMgr;
    }


    private static class DemoModeSimpleConfigMgr extends SimpleConfigMgr {
        private static final float DISABLED_ALPHA = .25f;
        private static final float ENABLED_ALPHA = 1f;

        /**
         * Greys out a plain view and takes it out of the enabled and focusable states; a null view
         * is ignored.
         */
        @Override
        public void updateButtonForConfig(final View button) {
            if (button != null) {
                button.setEnabled(false);
                button.setFocusable(false);
                button.setAlpha(DISABLED_ALPHA);
            }
        }

        /**
         * Unlike the View overload, this one does not call setEnabled; it asks the mini details
         * view to make the button with the given resource id unfocusable and to use the dimmed
         * alpha when it is not focused. A null holder is ignored.
         */
        @Override
        public void updateButtonForConfig(final DynamicMiniDetailsView dynamicMiniDetailsViewHolder,
                                          final int buttonResurceId) {
            if (dynamicMiniDetailsViewHolder != null) {
                dynamicMiniDetailsViewHolder.setButtonIsFocusable(buttonResurceId, false);
                dynamicMiniDetailsViewHolder.setButtonNoFocusAlpha(buttonResurceId, DISABLED_ALPHA);
            }
        }

        @Override
        public void updateBannerDecorationForConfig(final BannerDecoration bannerDecoration) {
            if (bannerDecoration != null) {
                //In demo mode the banner button icon is shown as disabled.
                bannerDecoration.setButtonIconAlpha(DISABLED_ALPHA);
            }
        }

        /**
         * Uses the same demo video setup as DemoModeScreenSaverMgr and its wake-up receiver.
         */
        @Override
        public void updateScreenSaverForConfig(final Context context) {
            DemoUtil.configureDemoVideoScreensaver(context);
        }

        @Override
        public void updateOfflineFragmentForConfig(final View offlineFragView,
                                                   final Button goToNetworkSettings) {
            // Any failure, such as the message view being absent from the layout, is reported
            // through UnhandledException instead of reaching the caller.
            try {
                //The instructions are different in Demo Mode.
                final FontableTextView offlineMsgView =
                        (FontableTextView) offlineFragView.findViewById(R.id.unblock_phase);
                offlineMsgView.setDelimitedText(offlineMsgView.getResources().getString(
                                R.string.section_unavailable_instructions_demo_mode));

                //Only enable the button when the store associate settings are enabled.
                if (goToNetworkSettings != null) {
                    // With the settings off, the button is disabled, unfocusable and drawn at
                    // DISABLED_ALPHA. With them on, it gets ENABLED_ALPHA, so a button dimmed
                    // earlier is restored.
                    final boolean autoEnableSettings = TvDemoManager.areStoreAssociateSettingsEnabled(goToNetworkSettings.getContext());
                    goToNetworkSettings.setEnabled(autoEnableSettings);
                    goToNetworkSettings.setFocusable(autoEnableSettings);
                    goToNetworkSettings.setAlpha(autoEnableSettings ? ENABLED_ALPHA : DISABLED_ALPHA);
                }
            } catch (final Throwable t) {
                UnhandledException.onException(TAG, t);
            }
        }
    }


    private static class DemoModePlayVideoItemMgr extends PlayVideoItemMgr {
        /**
         * Set by configurePlayUnsupportedHandler; until then handlePlayUnsupported does nothing.
         */
        private TvDetailItemWrapper mTvItemDetailWrapper;

        /**
         * Returning false reports that direct play is unavailable in demo mode, and
         * handlePlayUnsupported then supplies the substitute action.
         */
        @Override
        public boolean isPlayVideoItemSupported() {
            return false;
        }

        @Override
        public void configurePlayUnsupportedHandler(final TvDetailItemWrapper tvDetailItemWrapper) {
            mTvItemDetailWrapper = tvDetailItemWrapper;
        }

        @Override
        public void handlePlayUnsupported() {
            if (mTvItemDetailWrapper != null) {
                // Opens the more ways to watch flow of the most recently configured wrapper,
                // passing null for both arguments.
                mTvItemDetailWrapper.clickMoreWaysToWatch(null, null);
            }
        }
    }

    private static class DemoModeSettingsMgr extends SettingsMgr {
        /**
         * One fixed id is shared by the enabled and the disabled notification.
         */
        private static final int NOTIFICATION_ID = 1;

        /**
         * Four seconds in nanoseconds, which is 4,000,000,000, compared against differences of
         * System.nanoTime values.
         */
        private final static long KEY_HOLD_TIME_TO_TOGGLE_STORE_SETTINGS_NS = TimeUnit.SECONDS.toNanos(4);
        //When the menu key was first pressed, or Long.MAX_VALUE if it is not held
        long mMenuKeyDownStartNs = Long.MAX_VALUE;

        /**
         * Example timeline: the menu key goes down at time t, and later repeated menu down events
         * keep that first start time. A select down at t+5 s gives a duration of 5,000,000,000 ns,
         * which is above the threshold, so the settings toggle; a select down at t+3 s does
         * nothing. Each select down clears the start time, and so does any key up event, including
         * the menu key's own.
         */
        @Override
        public void updateSettingsForConfig(final Context context, final int keyCode, final KeyEvent event) {
            //This will check to see if the menu button has been held both as the menu button was pressed and released.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                mMenuKeyDownStartNs = Long.MAX_VALUE;
            } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MENU:
                        // Holding a key sends repeated down events; this check keeps the time of
                        // the first one.
                        if (mMenuKeyDownStartNs == Long.MAX_VALUE) {
                            //The menu hasn't been held yet
                            mMenuKeyDownStartNs = System.nanoTime();
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        final long durationNs = System.nanoTime() - mMenuKeyDownStartNs;
                        //When the menu key isn't held the start time is Long.MAX_VALUE, which makes the
                        //duration negative and keeps it below the threshold.
                        if (durationNs > KEY_HOLD_TIME_TO_TOGGLE_STORE_SETTINGS_NS) {
                            toggleSettings(context);
                        }
                        mMenuKeyDownStartNs = Long.MAX_VALUE;
                        break;
                }
            }
        }

        /**
         * The notification shows the value that was just written, the inverse of the state read
         * before the write.
         */
        private void toggleSettings(final Context context) {
            final boolean wasEnabled = TvDemoManager.areStoreAssociateSettingsEnabled(context);
            DemoUtil.setStoreAssociateSettingsEnabled(context, !wasEnabled);
            showSettingsNotification(context, !wasEnabled);
        }

        private void showSettingsNotification(final Context context, final boolean isEnabled) {
            AmazonNotification.Builder builder = new AmazonNotification.Builder(context);
            if (isEnabled) {
                builder.setContentTitle(context.getString(R.string.demo_settings_enabled_notification_title));
                builder.setContentText(context.getString(R.string.demo_settings_enabled_notification_msg));
                builder.setSmallIcon(R.drawable.ic_settings_enabled);
            } else {
                builder.setContentTitle(context.getString(R.string.demo_settings_disabled_notification_title));
                builder.setContentText(context.getString(R.string.demo_settings_disabled_notification_msg));
                builder.setSmallIcon(R.drawable.ic_settings_disabled);
            }
            builder.setType(1);

            final AmazonNotificationManager notificationManager =
                    (AmazonNotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }

        @Override
        public List<SettingsItem> getSettingsItems(final Application app) {
            return SettingsItem.getSettingsItems(app, true);
        }
    }


    private static class DemoModeScreenSaverMgr extends ScreenSaverMgr {
        /**
         * These flags are static, so once a registration succeeds, later calls skip it, even on
         * another manager instance.
         */
        private static boolean sDreamingStartedBroadcastReceiverRegistered = false;
        private static boolean sDeviceWakeupBroadcastReceiverRegistered = false;

        @Override
        public void registerBroadcastReceivers(final Application app) {
            // The wake-up receiver is registered first. If that throws, the dreaming receiver is
            // not attempted in this call and both flags stay false, so a later call tries both
            // again.
            try {
                if (!sDeviceWakeupBroadcastReceiverRegistered) {
                    // ACTION_SCREEN_ON can only be received by a receiver registered at runtime,
                    // like this one.
                    final IntentFilter deviceWakeupFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
                    app.registerReceiver(new DemoDeviceWakeupBroadcastReceiver(), deviceWakeupFilter);
                    sDeviceWakeupBroadcastReceiverRegistered = true;
                }

                if (!sDreamingStartedBroadcastReceiverRegistered) {
                    // Action string of the platform broadcast that is sent when dreaming, the
                    // screensaver, starts.
                    final IntentFilter dreamingFilter =
                            new IntentFilter("android.intent.action.DREAMING_STARTED");
                    app.registerReceiver(new DreamingStartedBroadcastReceiver(), dreamingFilter);
                    sDreamingStartedBroadcastReceiverRegistered = true;
                }
            } catch (final Throwable t) {
                UnhandledException.onException(TAG, t);
            }
        }

        @Override
        public void updateScreenSaverForConfig(final Context context) {
            DemoUtil.configureDemoVideoScreensaver(context);
        }

        /**
         * Handles the demo mode-specific parts of the handling of a device wake up intent.
         */
        private class DemoDeviceWakeupBroadcastReceiver extends BroadcastReceiver {

            /**
             * Runs on each screen-on broadcast; exceptions are reported instead of being thrown
             * out of onReceive.
             */
            @Override
            public void onReceive(final Context context, final Intent intent) {
                try {
                    //Configure the demo video.
                    DemoUtil.configureDemoVideoScreensaver(context);
                } catch (final Throwable t) {
                    UnhandledException.onException(TAG, t);
                }
            }
        }

        /**
         * When dreaming starts, sends the user to the home screen and disables the store associate settings.
         */
        private class DreamingStartedBroadcastReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // receiver's context rather than from an activity.
                try {
                    //Go to home screen
                    final Intent intentToHome = new Intent(Intent.ACTION_MAIN)
                            .addCategory(Intent.CATEGORY_HOME)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentToHome);

                    //If the store associate settings were enabled when the screen saver started then we need to disable them.
                    if (TvDemoManager.areStoreAssociateSettingsEnabled(context)) {
                        DemoUtil.setStoreAssociateSettingsEnabled(context, false);
                    }
                } catch (final Throwable t) {
                    UnhandledException.onException(TAG, t);
                }
            }
        }
    }
}
