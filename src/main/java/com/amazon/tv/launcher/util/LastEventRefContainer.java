/*
 * Holds a single last event reference string for AivPlaybackReceiver; null means none is set.
 */
package com.amazon.tv.launcher.util;

public class LastEventRefContainer implements AivPlaybackReceiver.IAivPlaybackReceiverHelper {
    /**
     * Starts as null and returns to null after clearLastEventRef.
     */
    private String mLastEventRef = null;

    @Override
    public void clearLastEventRef() {
        mLastEventRef = null;
    }

    @Override
    public String getLastEventRef() {
        return mLastEventRef;
    }

    @Override
    public void setLastEventRef(String lastEventRef) {
        mLastEventRef = lastEventRef;
    }
}
