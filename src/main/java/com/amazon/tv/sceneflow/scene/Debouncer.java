/*
 * Runs a Runnable after a fixed delay on a Handler, the main thread's by default; each call
 * cancels the pending run, so only the last call in a burst fires.
 */
package com.amazon.tv.sceneflow.scene;

import android.os.Handler;
import android.os.Looper;

public class Debouncer {
    private static final String TAG = Debouncer.class.getSimpleName();
    private final Handler mHandler;
    private final int mDebouncePeriod;
    private Runnable mRunnable;

    public Debouncer(int debouncePeriod) {
        this(debouncePeriod, null, null);
    }

    public Debouncer(int debouncePeriod, Runnable runnable) {
        this(debouncePeriod, runnable, null);
    }

    /**
     * The period is in milliseconds, as postDelayed expects.
     */
    public Debouncer(int debouncePeriod, Runnable runnable, Handler handler) {
        mDebouncePeriod = debouncePeriod;
        mRunnable = runnable;
        if (handler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        } else {
            mHandler = handler;
        }
    }

    /**
     * Copies only the other's current runnable; a new main-looper Handler is made rather than
     * sharing its Handler.
     */
    public Debouncer(Debouncer debouncer, int debouncePeriod) {
        this(debouncePeriod, debouncer.mRunnable, null);
    }

    public void call() {
        call(mRunnable);
    }

    /**
     * A null runnable is stored before the throw, so a later call() throws too.
     */
    public void call(Runnable runnable) {
        cancel();
        mRunnable = runnable;
        if (runnable == null) {
            throw new IllegalStateException("use call with a runnable argument or specify a runnable in the constructor");
        }
        mHandler.postDelayed(runnable, (long) mDebouncePeriod);
    }

    protected Handler getHandler() {
        return mHandler;
    }

    public void cancel() {
        mHandler.removeCallbacks(mRunnable);
    }
}
