// Stand-in for the mobile weblab (A/B test) client library: the treatment a weblab is in, with its version and validity.
package com.amazon.weblab.mobile.model;

import java.io.Serializable;

public class TreatmentAssignment implements Serializable {
    private final String mWeblab;
    private final String mTreatment;
    private final String mVersion;
    private final long mDateModified;
    private final long mSuggestedExpiration;
    private final boolean mCanTrigger;
    private long mKeepInCacheDateInMillis;
    private boolean mLocked;

    public TreatmentAssignment(String weblab, String treatment, String version, long dateModified,
            long suggestedExpiration, boolean canTrigger, long keepInCacheDateInMillis) {
        mWeblab = weblab;
        mTreatment = treatment;
        mVersion = version;
        mDateModified = dateModified;
        mSuggestedExpiration = suggestedExpiration;
        mCanTrigger = canTrigger;
        mKeepInCacheDateInMillis = keepInCacheDateInMillis;
    }

    public String getWeblab() {
        return mWeblab;
    }

    public String getTreatment() {
        return mTreatment;
    }

    public String getVersion() {
        return mVersion;
    }

    public boolean canTrigger() {
        return mCanTrigger;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    public long getKeepInCacheDateInMillis() {
        return mKeepInCacheDateInMillis;
    }

    public void setKeepInCacheDateInMillis(long keepInCacheDateInMillis) {
        mKeepInCacheDateInMillis = keepInCacheDateInMillis;
    }
}
