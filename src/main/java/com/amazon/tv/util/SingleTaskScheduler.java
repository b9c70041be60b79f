package com.amazon.tv.util;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

/**
 * Class responsible for scheduling a single runnable and ensure only 1 runnable at a time goes through.
 */
public class SingleTaskScheduler implements ISingleTaskScheduler {

    protected final Handler mHandler;
    protected Runnable mLastScheduledRunnable = null;

    public SingleTaskScheduler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void removePendingRunnable() {
        if (mLastScheduledRunnable != null) {
            // This drops every pending post of that runnable on the handler.
            mHandler.removeCallbacks(mLastScheduledRunnable);
            mLastScheduledRunnable = null;
        }
    }

    /**
     * The previous runnable is cancelled first, so at most one runnable from this scheduler is
     * pending.
     */
    @Override
    public void schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        //always ensures only 1 runnable execution at a time
        removePendingRunnable();
        mLastScheduledRunnable = runnable;
        // The delay is converted to milliseconds with truncation, e.g. 2 SECONDS gives 2000.
        mHandler.postDelayed(runnable, TimeUnit.MILLISECONDS.convert(delay, timeUnit));
    }
}
