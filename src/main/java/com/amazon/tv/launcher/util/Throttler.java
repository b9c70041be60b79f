package com.amazon.tv.launcher.util;

import android.os.Handler;
import android.util.Log;

/**
 * Posts the runnable at most once per throttle period. Calls made inside the period collapse into
 * one delayed post.
 */
public class Throttler {
    private static final String TAG = Throttler.class.getSimpleName();

    private long mPostTimeWithThrottle;
    private final int mThrottlePeriod;
    private Runnable mRunnable;
    private final Handler mHandler;
    private Runnable mPendingRunnable;

    /**
     * Creates a throttler with a handler created on the current thread.
     *
     * @param throttlePeriod The throttle amount in milliseconds
     * @param runnable       The runnable that will be posted
     */
    public Throttler(int throttlePeriod, Runnable runnable) {
        this(throttlePeriod, runnable, null);
    }

    /**
     * A null handler creates one on the current thread. That thread must have a Looper, or the
     * Handler constructor throws.
     */
    public Throttler(int throttlePeriod, Runnable runnable, Handler handler) {
        mThrottlePeriod = throttlePeriod;
        mRunnable = runnable;
        if (handler == null) {
            mHandler = new Handler();
        } else {
            mHandler = handler;
        }
    }

    /**
     * Call the throttler and execute the runnable. The runnable is assumed to have been specified
     * in the constructor in this case.
     */
    public void call() {
        if (mRunnable == null) {
            throw new IllegalStateException("Use call with a runnable argument or specify a runnable in the constructor!");
        }

        // Positive while still inside the period. Example: with a period of 500 and a post at
        // t=1000, a call at t=1200 is delayed 300 ms.
        long postTime = mPostTimeWithThrottle - System.currentTimeMillis();
        if (postTime > 0) {
            // Only one delayed post may be pending at a time
            mHandler.removeCallbacks(mPendingRunnable);
            // Each call inside the window replaces the pending post, so only the last one runs.
            // The next post time moves out only when that post runs.
            mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    mHandler.post(mRunnable);
                    mPostTimeWithThrottle = System.currentTimeMillis() + mThrottlePeriod;
                }
            };
            mHandler.postDelayed(mPendingRunnable, postTime);
            Log.i(TAG, String.format("Set postDelayed to (%d)", mPostTimeWithThrottle));
        } else {
            // Post now and move the next available post time out by the throttle period
            mHandler.post(mRunnable);
            mPostTimeWithThrottle = System.currentTimeMillis() + mThrottlePeriod;
        }
    }

    /**
     * Removes pending posts and resets the throttle, so the next call runs immediately.
     */
    public void cancel() {
        mHandler.removeCallbacks(mPendingRunnable);
        mHandler.removeCallbacks(mRunnable);
        mPostTimeWithThrottle = 0;
    }
}
