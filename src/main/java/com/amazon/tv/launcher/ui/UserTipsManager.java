/*
 * Shows a capped number of tip notifications, spaced apart in time, once callers stop asking for a
 * few seconds. Each showNextTipIfNecessary call cancels the runnable still pending on the main
 * Handler and posts a new one, so only the last call of a burst fires after the delay. That
 * runnable submits a new ShowTipIfNecessaryTask to the background executor. The task reads the tip
 * count and the last-shown time from BuellerSettings and stops if the cap is reached or too few
 * hours have passed. Otherwise it posts the notification and writes back the new count and time.
 */
package com.amazon.tv.launcher.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.NotificationCompat;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.config.DeviceInfo;
import com.google.common.base.Supplier;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class UserTipsManager {
    private static final String TAG = "UserTipsManager";

    protected final Context mContext;
    protected final BuellerSettings mBuellerSettings;
    /**
     * Must return the current time in epoch milliseconds as a Long, because the task casts its
     * result to long.
     */
    protected final Supplier mTimeProvider;

    protected final int mNumberOfTimesToShowATip;
    protected final int mMinHoursBetweenShowingTips;

    private final Handler mMainHandler;
    private final ExecutorService mBackgroundExecutor;
    private final int mDelaySecondsToShowTipAfterApiIsCalled;

    private Runnable mShowTipRunnable = null;

    public UserTipsManager(Context context, BuellerSettings BuellerSettings) {
        // Defaults: a main-looper handler, the short-lived executor and wall-clock time. At most 3
        // tips are shown, at least 1 hour apart, 5 seconds after the last call.
        this(context,
                BuellerSettings,
                new Handler(Looper.getMainLooper()),
                AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED),
                new Supplier() {
                    @Override
                    public Object get() {
                        return System.currentTimeMillis();
                    }
                },
                3,
                1,
                5);
    }

    /**
     * Takes every collaborator and limit as an argument, so the threads, the clock and the limits
     * can each be replaced.
     */
    UserTipsManager(Context context,
                    BuellerSettings mBuellerSettings,
                    Handler mainHandler,
                    ExecutorService backgroundExecutor,
                    Supplier timeProvider,
                    int numberOfTimesToShowATip,
                    int minHoursBetweenShowingTips,
                    int delaySecondsToShowTipAfterApiIsCalled) {
        mContext = context;
        this.mBuellerSettings = mBuellerSettings;
        mMainHandler = mainHandler;
        mBackgroundExecutor = backgroundExecutor;
        mTimeProvider = timeProvider;
        mNumberOfTimesToShowATip = numberOfTimesToShowATip;
        this.mMinHoursBetweenShowingTips = minHoursBetweenShowingTips;
        mDelaySecondsToShowTipAfterApiIsCalled = delaySecondsToShowTipAfterApiIsCalled;
    }

    ShowTipIfNecessaryTask createShowTipIfNecessaryTask() {
        // A new task is built for each delayed run, holding the current settings object and
        // limits.
        return new ShowTipIfNecessaryTask(mContext, mBuellerSettings, mTimeProvider,
                mNumberOfTimesToShowATip, mMinHoursBetweenShowingTips);
    }

    /**
     * If it's appropriate to show the user a new tip, show a new tip notification.
     *
     * We check if a tip will be necessary later, since the caller may make multiple
     * calls to this function in a row.
     * If we checked if we wanted to show a tip every time this function was called,
     * that could be inefficient.
     *
     * Note: we will not show a tip until the caller has stopped calling this function
     * for a few seconds
     */
    public void showNextTipIfNecessary() {
        // Removing the pending runnable restarts the delay. Example with the 5-second default:
        // calls at 0, 2 and 4 seconds leave one runnable, which fires at 9 seconds.
        if (mShowTipRunnable != null) {
            mMainHandler.removeCallbacks(mShowTipRunnable);
        }
        mShowTipRunnable = new Runnable() {
            @Override
            public void run() {
                // Reading settings and posting the notification happen on the background executor,
                // not on the main thread.
                mBackgroundExecutor.execute(createShowTipIfNecessaryTask());
            }
        };

        mMainHandler.postDelayed(mShowTipRunnable,
                TimeUnit.SECONDS.toMillis(mDelaySecondsToShowTipAfterApiIsCalled));
    }

    static class ShowTipIfNecessaryTask implements Runnable {

        private final Context mContext;
        private final BuellerSettings mBuellerSettings;
        private final Supplier mTimeProvider;

        private final int mNumberOfTimesToShowATip;
        private final int mMinHoursBetweenShowingTips;

        public ShowTipIfNecessaryTask(Context context, BuellerSettings BuellerSettings,
                                      Supplier timeProvider, int numberOfTimesToShowATip, int minHoursBetweenShowingTips) {
            mContext = context;
            mBuellerSettings = BuellerSettings;
            mTimeProvider = timeProvider;

            mNumberOfTimesToShowATip = numberOfTimesToShowATip;
            mMinHoursBetweenShowingTips = minHoursBetweenShowingTips;
        }

        /**
         * Create a notification channel for the notification
         * channels are required for notifications on Android Oreo and above.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        private void createNotificationChannel() {
            String description = mContext.getString(2131821856);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel id comes from the same string resource the Oreo builder uses below, so
            // tips are posted to this channel.
            NotificationChannel channel = new NotificationChannel(mContext.getString(2131821857),
                    "User tips Notifications", importance);
            channel.setDescription(description);
            channel.setShowBadge(false);
            NotificationManager notificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }

        /**
         * Create a user tip notification
         * @param tipString the text of the tip
         * @return the Notification object
         */
        @VisibleForTesting
        Notification createNotification(String tipString) {
            int titleString;
            // Smart TVs and other devices get different title strings.
            if (DeviceInfo.getInstance().isSmartTV()) {
                titleString = 2131820887;
            } else {
                titleString = 2131820886;
            }
            NotificationCompat.Builder builder;
            // From Oreo on, the channel is created before each build; creating a channel with an
            // existing id does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
                builder = new NotificationCompat.Builder(mContext, mContext.getString(2131821857))
                        .setSmallIcon(2131231127)
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), 2131231126))
                        .setContentTitle(mContext.getString(titleString))
                        .setContentText(tipString)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setVibrate(new long[]{});
            } else {
                // Older releases build without a channel and set CATEGORY_SYSTEM, which the Oreo
                // branch leaves out.
                builder = new NotificationCompat.Builder(mContext)
                        .setSmallIcon(2131231127)
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), 2131231126))
                        .setContentTitle(mContext.getString(titleString))
                        .setContentText(tipString)
                        .setCategory(Notification.CATEGORY_SYSTEM)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setVibrate(new long[]{});
            }
            return builder.build();
        }

        /**
         * Determine if we should show a user tip and if so,
         * show one using the notification system.
         *
         * We only show tips if we have not shown too many of them already,
         * and if they are not too recent.
         */
        @Override
        public void run() {
            long tipToShow;
            // The shown count also serves as the number of the next tip. With the default cap of
            // 3, counts 0, 1 and 2 continue, while 3 or more return here.
            long tipsShown = mBuellerSettings.getNumTipsShown();
            if (tipsShown < mNumberOfTimesToShowATip) {
                tipToShow = tipsShown;
            } else {
                return;
            }

            long tipLastShownDate = mBuellerSettings.getTipLastShownDate();
            // The cast unboxes the supplier's result; any value that is not a Long throws
            // ClassCastException.
            long currentDate = (long) mTimeProvider.get();

            int tip;
            // The tip text depends only on the device type, not on tipToShow, which is used only
            // for logging and the stored count.
            if (DeviceInfo.getInstance().isSmartTV()) {
                tip = 2131820888;
            } else {
                tip = 2131820885;
            }
            String tipString = mContext.getString(tip);
            // Do not do anything if tipLastShownDate is in the future.
            if (tipLastShownDate != 0) {
                if (currentDate < tipLastShownDate) {
                    Date dateAccordingToQueue = new Date(tipLastShownDate);
                    Date dateAccordingToSystem = new Date(currentDate);
                    Log.w(TAG,
                            "The Tip Last Shown date is: " + dateAccordingToQueue
                                    + " but that is AFTER the present time which is: " + dateAccordingToSystem
                                    + ". This is unexpected!");
                    return;
                }
                // The time elapsed since the last tip, in milliseconds, which is never negative
                // after the check above.
                long milliSecondsInHour = (currentDate - tipLastShownDate);
                // toHours truncates. With the default of 1 hour, 59 minutes since the last tip
                // gives 0 and returns, while 61 minutes gives 1 and continues.
                long hoursSinceTipShown = TimeUnit.MILLISECONDS.toHours(milliSecondsInHour);
                if (hoursSinceTipShown < mMinHoursBetweenShowingTips) {
                    return;
                }
            }

            showTip(tipString, currentDate, tipToShow);
        }

        @VisibleForTesting
        void showTip(String tipString, long currentDate, long tipNumber) {
            Log.i(TAG, "Showing user tip number " + tipNumber + " on date " + new Date(currentDate));
            // Both settings are written only after notify returns; if building or posting throws,
            // the count and date stay as they were and the next run tries the same tip.
            Notification notification = createNotification(tipString);
            NotificationManager notificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // The tag and id are fixed, so each tip replaces the previous one instead of stacking.
            notificationManager.cancel("Launcher_Tip", 0);
            notificationManager.notify("Launcher_Tip", 0, notification);

            // increment the "tipNumber" and set that as the new number of tips shown
            mBuellerSettings.setNumTipsShown(tipNumber + 1);
            mBuellerSettings.setTipLastShownDate(currentDate);
        }
    }
}
