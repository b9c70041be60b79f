// Stand-in for the ad manager metrics library (com.amazon.admanager.metrics.events), which no registry serves.
package com.amazon.admanager.metrics.events;

/** An event about one ad: what was shown where, with the ad's unit, creative and reporting info. */
public abstract class AdEvent {
    private final String mContentType;
    private final String mContext;
    private final String mAdUnit;
    private final String mCreative;
    private final String mInfo;

    protected AdEvent(String contentType, String context, String adUnit, String creative, String info) {
        mContentType = contentType;
        mContext = context;
        mAdUnit = adUnit;
        mCreative = creative;
        mInfo = info;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{contentType=" + mContentType + ", context=" + mContext
                + ", adUnit=" + mAdUnit + ", creative=" + mCreative + ", info=" + mInfo + detail() + "}";
    }

    /** The fields a kind of event adds, for {@link #toString()}. */
    protected String detail() {
        return "";
    }
}
