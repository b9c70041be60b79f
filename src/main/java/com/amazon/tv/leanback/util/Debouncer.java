/*
 * Runs a runnable on a Handler after a fixed delay, and each call restarts that delay, so a burst
 * of calls runs it once, one period after the last call.
 */
package com.amazon.tv.leanback.util;

import android.os.Handler;

public class Debouncer {
    private final int mDebouncePeriod;
    private final Handler mHandler;
    private Runnable mRunnable;

    public Debouncer(int debouncePeriod, Runnable runnable, Handler handler) {
        mDebouncePeriod = debouncePeriod;
        mRunnable = runnable;
        // A null handler is replaced by a new Handler bound to the constructing thread's Looper.
        if (handler == null) {
            mHandler = new Handler();
        } else {
            mHandler = handler;
        }
    }

    public void call(Runnable runnable) {
        // Cancels before replacing the runnable, so the pending post of the old one is the one
        // removed.
        cancel();
        // A null argument keeps the runnable given earlier
        if (runnable != null) {
            mRunnable = runnable;
        }

        if (mRunnable == null) {
            throw new IllegalStateException("use call with a runnable argument or specify a runnable in the constructor");
        }

        mHandler.postDelayed(mRunnable, mDebouncePeriod);
    }

    public void cancel() {
        mHandler.removeCallbacks(mRunnable);
    }
}
