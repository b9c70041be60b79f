package com.amazon.tv.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Class that can be used to group background tasks to be executed when the device
 * is not in interactive state (screen off).
 */
public class BackgroundTaskManager {

    private static final String TAG = "BackgroundTaskManager";

    /**
     * Lazily created singleton; see getInstance.
     */
    private static BackgroundTaskManager sInstance;

    private Context mContext;
    /**
     * Holds TaskHolder objects. Entries are never removed, so every registered task is
     * reconsidered on each screen-off.
     */
    private final List mRegisteredTasks = new ArrayList();
    private ScheduledThreadPoolExecutor mExecutor;
    private final Random mRandom = new Random();

    /**
     * Simple data holder that is used to keep tasks in queue and track scheduled
     * events.
     */
    private class TaskHolder {

        private final Runnable mCallback;
        private final long mDelay;
        private final long mPeriod;

        /**
         * Non-null while scheduled; scheduleBackgroundTasks skips holders that already have a
         * future.
         */
        private ScheduledFuture mFuture;

        /**
         * Create a holder for a particular runnable, delay and period
         * @param callback runnable to execute
         * @param delay delay in milliseconds before running
         * @param period period in milliseconds if running as a repeating task
         */
        public TaskHolder(final Runnable callback, final long delay, final long period) {
            mCallback = callback;
            mDelay = delay;
            mPeriod = period;
        }

        /**
         * After running a single shot task, remove its reference
         */
        synchronized void removeRunningTask() {
            // We only have a one shot task remove the reference
            // once running
            if (mPeriod <= 0) {
                // Clearing the future lets a one-shot task be scheduled again on the next
                // screen-off, so it runs once per screen-off period.
                mFuture = null;
            }
        }
    }

    private BackgroundTaskManager() {
    }

    private synchronized void cancelBackgroundTasks() {
        for (Object registeredTask : mRegisteredTasks) {
            final TaskHolder holder = (TaskHolder) registeredTask;
            if (holder.mFuture != null) {
                // cancel(false) lets a run already in progress finish; purge then drops the
                // cancelled entries from the executor queue.
                holder.mFuture.cancel(false);
                holder.mFuture = null;
            }
        }
        mExecutor.purge();
    }

    public static synchronized BackgroundTaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new BackgroundTaskManager();
        }

        return sInstance;
    }

    // Randomize the delay by roughly +/-10%, never going below 1 ms
    private long randomize(long delay) {
        // Compute the total vary, we compute a 20% delta over the delay to randomize by
        final double vary = delay * 0.2;
        // Shift the random value down by half of the vary (rounded up)
        final double totalRandom = (double) mRandom.nextInt((int) Math.ceil(vary)) - Math.ceil(delay * 0.1);

        // Result lies in delay-ceil(0.1*delay) to delay+ceil(0.2*delay)-1-ceil(0.1*delay). For
        // example, 1000 gives 900..1099, and 1 gives 0, raised to 1. A delay of 0 would make
        // nextInt throw, but callers only pass positive values.
        return Math.max(1, delay + ((long) totalRandom));
    }

    /**
     * Helper method to SCHEDULE any background tasks registered
     * Add in some slight randomness to ensure that not all registered tasks
     * fire at the same time, after a delay.
     *
     */
    private synchronized void scheduleBackgroundTasks() {
        for (Object registeredTask : mRegisteredTasks) {
            final TaskHolder holder = (TaskHolder) registeredTask;
            // Tasks registered with a delay of 0 or less are never scheduled.
            if (holder.mFuture == null && holder.mDelay > 0) {
                final BackgroundRunnable wrapper = new BackgroundRunnable(holder);
                // The delay and period are each randomized once, when scheduled. With a fixed
                // delay, each period is counted from the end of the previous run.
                holder.mFuture = (holder.mPeriod <= 0) ? mExecutor.schedule(wrapper, randomize(holder.mDelay), TimeUnit.MILLISECONDS) :
                        mExecutor.scheduleWithFixedDelay(wrapper, randomize(holder.mDelay), randomize(holder.mPeriod), TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Must be called to initialize for this class to work.
     *
     * @param context base context
     */
    public synchronized void initialize(final Context context) {
        if (mExecutor == null) {
            // A single worker thread, so tasks never run concurrently with each other.
            mExecutor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory(TAG, 1));

            final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            // Only the first call registers the receiver and stores the context; later calls
            // change nothing.
            context.registerReceiver(new ScreenBroadcastReceiver(), filter);

            mContext = context;
        }
    }

    /**
     * Register a runnable task that runs once after the given delay
     *
     * @param runnable to execute
     * @param delay the delay in milliseconds to execute the task after registering it
     */
    public synchronized void registerBackgroundTask(final Runnable runnable, final long delay) {
        // A period of -1 marks the task as one-shot.
        registerBackgroundTask(runnable, delay, -1);
    }

    /**
     * Register a runnable task that can be executed based on the power manager status
     *
     * @param runnable to execute
     * @param period in milliseconds to schedule. if the value is not positive, the task runs only once
     * @param delay the default delay to execute the task after registering it
     */
    public synchronized void registerBackgroundTask(final Runnable runnable, final long delay, final long period) {
        mRegisteredTasks.add(new TaskHolder(runnable, delay, period));
        // initialize must have run first, since mContext is only set there.
        final PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // Schedules right away when the screen is off or its state cannot be read. Otherwise the
        // task waits for the next ACTION_SCREEN_OFF.
        if (powerManager == null || !powerManager.isScreenOn()) {
            Log.i(TAG, "Unable to determine if in interactive state. Scheduling background tasks");
            scheduleBackgroundTasks();
        }
    }

    /**
     * Helper class that wraps a registered task so it can be run on the executor and its failures logged
     */
    private class BackgroundRunnable implements Runnable {

        private final TaskHolder mHolder;

        public BackgroundRunnable(TaskHolder holder) {
            mHolder = holder;
        }

        @Override
        public void run() {
            // Flag the task as having run
            mHolder.removeRunningTask();
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Executing background task " + mHolder.mCallback);
            }

            try {
                mHolder.mCallback.run();
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Background task " + mHolder.mCallback + " completed successfully");
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception thrown in background task " + mHolder.mCallback + " " + e);
            }
        }
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Log.i(TAG, "Screen went off. Scheduling background tasks");
                scheduleBackgroundTasks();
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                Log.i(TAG, "Screen went on.  Cancelling background tasks.");
                cancelBackgroundTasks();
            }
        }
    }
}
