/*
 * Carries a caller-supplied time value to CloverleafVideoDetailsNodeBasePresenterDI, whose handler
 * runs on the posting thread.
 */
package com.amazon.tv.launcher.eventbus;

public class DetailsPageVisibleGridLoadedEvent {
    private final long mCurrentTime;

    public DetailsPageVisibleGridLoadedEvent(long currentTime) {
        this.mCurrentTime = currentTime;
    }

    public long getCurrentTime() {
        return this.mCurrentTime;
    }
}
