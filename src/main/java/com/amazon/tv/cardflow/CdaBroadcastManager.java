/*
 * Sends the HOME_ACTIVITY_RESUMED broadcast, limited to one package and to holders of a
 * permission, when the home screen resumes. For the app store, a Runnable on a background executor
 * decides whether to send. Soon after boot, only the first such run sends, using a shared
 * AtomicBoolean. Otherwise a run sends only when the throttle interval has passed since the
 * persisted last-sent time. A sending run persists its time first, then posts the actual
 * sendBroadcast to the handler after a remotely configured delay. The other public method sends
 * right away, and both methods return early, with a log, when a checked member is null.
 */
package com.amazon.tv.cardflow;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.util.Utils;
import com.google.common.base.Supplier;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class CdaBroadcastManager {
    private static final String TAG = Utils.safeTag(CdaBroadcastManager.class.getSimpleName());

    private final Context mContext;
    private final BuellerSettings mBuellerSettings;
    private final Handler mMainHandler;
    private final ExecutorService mBackgroundExecutor;
    /**
     * The public constructor supplies SystemClock.elapsedRealtime, milliseconds since boot, so
     * persisted last-sent times are on that clock and not on wall time.
     */
    private final Supplier<Long> mTimeProvider;
    private final RemoteSettings mRemoteSettings;

    /**
     * One flag per manager, passed to every SendInitialHomeResumedBroadcast it creates. Only the
     * first run that finds it false schedules a broadcast, and nothing shown sets it back to
     * false.
     */
    private final AtomicBoolean mInitialAppstoreBroadcastSent = new AtomicBoolean(false);

    /**
     * The constructor still completes when a member is null. It reports an exception here, and
     * each public send method checks again and returns early.
     */
    CdaBroadcastManager(Context context,
                        BuellerSettings buellerSettings,
                        Handler mainHandler,
                        ExecutorService backgroundExecutor,
                        Supplier<Long> timeProvider,
                        RemoteSettings remoteSettings) {
        mContext = context;
        mBuellerSettings = buellerSettings;
        mMainHandler = mainHandler;
        mBackgroundExecutor = backgroundExecutor;
        mTimeProvider = timeProvider;
        mRemoteSettings = remoteSettings;
        validateMembersNotNull(/*reportAsException=*/true);
    }

    public CdaBroadcastManager(Context context, BuellerSettings buellerSettings, RemoteSettings remoteSettings) {
        // The application context is stored so that the manager is not tied to the lifecycle of
        // the context the caller passed in.
        this(context.getApplicationContext(),
                buellerSettings,
                new Handler(Looper.getMainLooper()),
                AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true),
                new Supplier<Long>() {
                    @Override
                    public Long get() {
                        return SystemClock.elapsedRealtime();
                    }
                },
                remoteSettings);
    }

    /**
     * @param reportAsException - True to report the null member as an exception, false to log it.
     * @return True if all members in the object are not null, false otherwise.
     */
    private boolean validateMembersNotNull(boolean reportAsException) {
        // The checks run in order and report only the first null found.
        String errorMessage = null;
        if (mContext == null) {
            errorMessage = "mContext must not be null!";
        } else if (mBuellerSettings == null) {
            errorMessage = "mBuellerSettings must not be null!";
        } else if (mMainHandler == null) {
            errorMessage = "mainHandler must not be null!";
        } else if (mBackgroundExecutor == null) {
            errorMessage = "mBackgroundExecutor must not be null!";
        } else if (mTimeProvider == null) {
            errorMessage = "mTimeProvider must not be null!";
        }

        if (errorMessage != null) {
            errorMessage = errorMessage + " Launcher will not send HOME_ACTIVITY_RESUMED_INTENT broadcast to AppStore. " +
                    "This may result in the Apps screen showing outdated Apps & Games!";
            if (reportAsException) {
                UnhandledException.onException(TAG, new IllegalArgumentException(errorMessage));
            } else {
                Log.e(TAG, errorMessage);
            }
        }

        return (errorMessage == null);
    }

    protected boolean deviceRecentlyBooted() {
        return Util.deviceRecentlyBooted();
    }

    /**
     * Send HOME_ACTIVITY_RESUMED_INTENT intent to Appstore on a background executor.
     *
     * If the device booted recently, only the first call after boot sends the intent.
     * Otherwise the intent is sent only if at least the configured throttle seconds
     * have elapsed since the persisted time of the last broadcast.
     */
    public void sendThrottledHomeResumedBroadcastToAppstore() {
        if (!validateMembersNotNull(/*reportAsException=*/false)) {
            return;
        }

        // The time is read on the calling thread before the hand-off, so it marks the resume
        // itself and not the moment the executor runs the task.
        final long currentTimeMillis = mTimeProvider.get();

        // The delay setting is read now and fixed in the task. After a recent boot, the throttle
        // check is replaced by the one-shot flag.
        if (deviceRecentlyBooted()) {
            mBackgroundExecutor.execute(new SendInitialHomeResumedBroadcast(mContext, mBuellerSettings, mMainHandler,
                    currentTimeMillis, mRemoteSettings.getAPPSTORE_BROADCAST_DELAY_SECONDS().getValue(), mInitialAppstoreBroadcastSent));
        } else {
            mBackgroundExecutor.execute(new SendThrottledHomeResumedBroadcast(mContext, mBuellerSettings, mMainHandler,
                    currentTimeMillis, mRemoteSettings.getAPPSTORE_BROADCAST_DELAY_SECONDS().getValue()));
        }
    }

    /**
     * Send HOME_ACTIVITY_RESUMED_INTENT to Prime Video at once, with no throttle, so the recents
     * it provides across devices are refreshed when home comes back.
     */
    public void sendHomeResumedBroadcastToPV() {
        if (!validateMembersNotNull(/*reportAsException=*/false)) {
            return;
        }
        // Unlike the app-store path, there is no throttle, no delay and no persisted time. The
        // broadcast is sent on the calling thread.
        Intent intent = new Intent("com.amazon.tv.launcher.intent.action.HOME_ACTIVITY_RESUMED");
        intent.setPackage("com.amazon.firebat");
        mContext.sendBroadcast(intent, "com.amazon.tv.launcher.permission.RECEIVE_CARDS_INTENT");
    }

    static class SendThrottledHomeResumedBroadcast extends SendHomeResumedBroadcast {

        public SendThrottledHomeResumedBroadcast(Context context,
                                                 BuellerSettings buellerSettings,
                                                 Handler handler,
                                                 long currentTimeMillis,
                                                 long broadcastDelaySeconds) {
            super(context, buellerSettings, handler, currentTimeMillis, broadcastDelaySeconds);
        }

        @Override
        public void run() {
            // Locking on the class object serializes every throttled run across all instances. Two
            // runs cannot both read the old last-sent time and both send, because the new time is
            // written inside this lock.
            synchronized (SendThrottledHomeResumedBroadcast.class) {
                long lastBroadcastTime = mBuellerSettings.getHomeActivityResumedBroadcastLastSentMillis();
                // Example: last sent at 1,000,000 ms and now 4,600,000 ms gives 3,600,000 ms,
                // which is 3600 s. With a 3600 s throttle, the >= test below sends.
                long msecSinceLastBroadcast =  mUptimeMillis - lastBroadcastTime;
                long secsSinceLastBroadcast = TimeUnit.MILLISECONDS.toSeconds(msecSinceLastBroadcast);
                long throttleSecs = mBuellerSettings.getHomeActivityResumedBroadcastThrottleSecs();
                // toSeconds truncates, so 3,599,999 ms becomes 3599 s, which is still below a 3600
                // s throttle.
                if (secsSinceLastBroadcast >= throttleSecs) {
                    sendHomeActivityResumedBroadcastToAppstore(
                        String.format(Locale.ENGLISH,
                                "Sending HOME_ACTIVITY_RESUMED_INTENT to Appstore %d seconds (approx %d hours) since last broadcast. "
                                + "Throttle is %d seconds (approx %d hours).",
                                secsSinceLastBroadcast, TimeUnit.SECONDS.toHours(secsSinceLastBroadcast),
                                throttleSecs, TimeUnit.SECONDS.toHours(throttleSecs)));
                }
            }
        }
    }

    static class SendInitialHomeResumedBroadcast extends SendHomeResumedBroadcast {

        private final AtomicBoolean mInitialAppstoreBroadcastSent;

        public SendInitialHomeResumedBroadcast(Context context,
                                               BuellerSettings buellerSettings,
                                               Handler handler,
                                               long currentTimeMillis,
                                               long broadcastDelaySeconds,
                                               AtomicBoolean initialBroadcastProcessed) {
            super(context, buellerSettings, handler, currentTimeMillis, broadcastDelaySeconds);
            mInitialAppstoreBroadcastSent = initialBroadcastProcessed;
        }

        @Override
        public void run() {
            // compareAndSet lets exactly one concurrent run win. That run skips the throttle check
            // but still persists its time, so later throttled runs measure from it.
            if(mInitialAppstoreBroadcastSent.compareAndSet(false, true) ) {
                sendHomeActivityResumedBroadcastToAppstore("Sending initial HOME_ACTIVITY_RESUMED_INTENT to Appstore after device boot.");
            }
        }
    }

    /**
     * Holds the values captured when the task was created. mUptimeMillis is the manager's
     * time-provider reading, and it is both persisted and compared against the stored time.
     */
    static abstract class SendHomeResumedBroadcast implements Runnable {

        protected final Context mContext;
        protected final BuellerSettings mBuellerSettings;
        protected final Handler mHandler;
        protected final long mUptimeMillis;
        protected final long mDelayAppstoreBroadcastSeconds;

        public SendHomeResumedBroadcast(Context context,
                                        BuellerSettings buellerSettings,
                                        Handler handler,
                                        long uptimeMillis,
                                        long delayAppstoreBroadcastSeconds) {
            mContext = context;
            mBuellerSettings = buellerSettings;
            mHandler = handler;
            mUptimeMillis = uptimeMillis;
            mDelayAppstoreBroadcastSeconds = delayAppstoreBroadcastSeconds;
        }

        /**
         * Save the uptime of this broadcast, and then schedule the HOME_ACTIVITY_RESUMED_INTENT intent
         * to be sent to the AppStore after the configured delay.
         */
        protected void sendHomeActivityResumedBroadcastToAppstore(final String logInfoMsg) {
            // The time is persisted before the delayed post, so the throttle counts from
            // scheduling. A broadcast still waiting in the handler already counts as sent.
            mBuellerSettings.setHomeActivityResumedBroadcastLastSentMillis(mUptimeMillis);
            Log.i(TAG, "Will send HOME_ACTIVITY_RESUMED_INTENT in " + mDelayAppstoreBroadcastSeconds + " seconds. "
                    + "Persisted uptime msec : " + mUptimeMillis);
            // The public constructor uses a main-looper handler. The delay is converted to
            // milliseconds, so 30 s becomes 30,000 ms, and the posted send is never cancelled.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, logInfoMsg);
                    Intent intent = new Intent("com.amazon.tv.launcher.intent.action.HOME_ACTIVITY_RESUMED");
                    intent.setPackage("com.amazon.venezia");
                    mContext.sendBroadcast(intent, "com.amazon.tv.launcher.permission.RECEIVE_CARDS_INTENT");
                }
            }, TimeUnit.SECONDS.toMillis(mDelayAppstoreBroadcastSeconds));
        }

    }

}
