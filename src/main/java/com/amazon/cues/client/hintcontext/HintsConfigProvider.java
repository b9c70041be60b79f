/*
 * Holds the current hint settings in one process-wide instance. The broadcast receiver and the
 * content provider listener write to it, and readers query it. Each field is volatile, so a value
 * set on one thread is seen by later reads on other threads. The four values are written by
 * separate calls, though, and are not updated as a group.
 */
package com.amazon.cues.client.hintcontext;

import java.util.HashMap;
import java.util.Map;

/**
 * Class represents Hints configuration values passed into Cues from external sources
 */
public final class HintsConfigProvider {
    private static HintsConfigProvider sINSTANCE;

    private volatile boolean mInstaHintsEnabled = false;
    private volatile boolean mCuesEnabled = false;
    private volatile boolean mHintsContinuationState = false;
    /**
     * Starts as an empty map, so readers get a non-null map until a setter replaces it.
     */
    private volatile Map mHintDelayConfigMap = new HashMap();

    private HintsConfigProvider() { }

    /**
     * Created lazily under the class lock.
     */
    public synchronized static HintsConfigProvider getInstance() {
        if (sINSTANCE == null ) {
            sINSTANCE = new HintsConfigProvider();
        }

        return sINSTANCE;
    }

    /**
     * Compares the three flags only; the delay map plays no part in equality.
     */
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || HintsConfigProvider.class != obj.getClass()) {
            return false;
        }
        HintsConfigProvider configProvider = (HintsConfigProvider) obj;

        return (mInstaHintsEnabled == configProvider.mInstaHintsEnabled &&
                mHintsContinuationState == configProvider.mHintsContinuationState &&
                mCuesEnabled == configProvider.mCuesEnabled);

    }

    /**
     * Returns the stored reference itself with no copy, so a caller's changes to it are visible to
     * every reader.
     */
    public Map getHintDelayConfigMap() {
        return mHintDelayConfigMap;
    }
    public int hashCode() {
        return super.hashCode();
    }

    public boolean hintsContinuationEnabled() {
        return mHintsContinuationState;
    }

    public boolean isCuesEnabled() {
        return mCuesEnabled;
    }

    public boolean isInstaHintsEnabled() {
        return mInstaHintsEnabled;
    }

    public void setCuesState(final boolean cuesEnabled) {
        mCuesEnabled = cuesEnabled;
    }

    public void setHintDelayConfigMap(final Map hintDelayConfigMap) {
        // Replaces the whole reference in one write, and a null argument is stored as it is.
        mHintDelayConfigMap = hintDelayConfigMap;
    }

    public void setHintsContinuationState(final boolean hintsContinuationState){
        mHintsContinuationState = hintsContinuationState;
    }

    public void setInstaHintsState(final boolean isInstaHintsEnabled){
        mInstaHintsEnabled = isInstaHintsEnabled;
    }
}
