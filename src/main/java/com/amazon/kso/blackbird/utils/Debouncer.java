package com.amazon.kso.blackbird.utils;

import android.os.Handler;

/**
 * Debouncer utility class. Allows for a function to be called only once within the debounce period.
 */
public class Debouncer {

    private final int mDebouncePeriod;
    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * Constructor for the Debouncer.
     */
    public Debouncer(int debouncePeriod) {
        this(debouncePeriod, null, null);
    }

    /**
     * Constructor with specified {@link Handler} instance and a runnable.
     *
     * @param debouncePeriod Debounce period in ms.
     * @param runnable  The runnable task that the Handler should run.
     * @param handler   Handler instance to post to the handler.
     */
    public Debouncer(
            int debouncePeriod,
            Runnable runnable,
            Handler handler) {
        mDebouncePeriod = debouncePeriod;
        mRunnable = runnable;
        if (handler == null) {
            // new Handler() binds to the calling thread's Looper, so this constructor must run on
            // a Looper thread, and tasks then run there.
            mHandler = new Handler();
        } else {
            mHandler = handler;
        }
    }

    /**
     * Calls the runnable task after the debounce period has passed
     *
     * @param runnable The runnable task that the Handler should run. Will cancel the previous
     *                 runnable unless it has already been run.
     */
    public void call(Runnable runnable) {
        // Removing the pending task first means only the last call in a burst runs. With a 300 ms
        // period, calls at 0 and 200 ms give one run at 500 ms.
        cancel();
        if (runnable != null) {
            mRunnable = runnable;
        }
        if (mRunnable != null) {
            mHandler.postDelayed(mRunnable, mDebouncePeriod);
        } else {
            // With no runnable given here or earlier, this throws after any pending task was cancelled.
            throw new IllegalStateException(
                    "use call with a runnable argument or specify a runnable in the constructor");
        }
    }

    /**
     * Cancels the previous runnable task unless it has already been run.
     */
    public void cancel() {
        // This removes only the task stored by the latest call or by the constructor.
        mHandler.removeCallbacks(mRunnable);
    }
}
