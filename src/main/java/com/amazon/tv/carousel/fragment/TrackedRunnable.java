package com.amazon.tv.carousel.fragment;

import android.os.Handler;

/**
 * A runnable that knows whether it is posted, so it can be posted once and cancelled.
 */
public abstract class TrackedRunnable implements Runnable {
    private boolean mPosted;

    /**
     * Posts this to run after the delay, in place of a pending run.
     */
    public void post(final Handler handler, final long delayMillis) {
        cancel(handler);
        if (handler != null) {
            mPosted = handler.postDelayed(this, delayMillis);
        }
    }

    public void cancel(final Handler handler) {
        if (handler != null) {
            handler.removeCallbacks(this);
        }
        mPosted = false;
    }

    public boolean isPosted() {
        return mPosted;
    }

    @Override
    public void run() {
        mPosted = false;
    }
}
