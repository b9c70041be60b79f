package com.amazon.tv.launcher.ui.cmsmodel;

/**
 * Value type pairing an id with its source. Both equals and hashCode use both fields, so equal ids
 * from different sources stay distinct as map keys.
 */
public class RecentItemId {
    private final String mId;
    private final Source mSource;

    public enum Source {
        MEDIABROWSE,
        APPSTORE,
        SIDE_LOADED,
        MUSIC,
        PHOTOS,
        SHORTS,
        LIVE,
        DVR,
        INPUT,
        ANDROID_TV_RECOMMENDATION,
        PV
    }

    public RecentItemId(String str, Source source) {
        this.mId = str;
        this.mSource = source;
    }

    /**
     * A subclass that overrides this can refuse equality with a plain RecentItemId, which keeps
     * equals symmetric.
     */
    protected boolean canEqual(Object obj) {
        return obj instanceof RecentItemId;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RecentItemId)) {
            return false;
        }
        RecentItemId recentItemId = (RecentItemId) obj;
        if (!recentItemId.canEqual(this)) {
            return false;
        }
        String str = getId();
        String str2 = recentItemId.getId();
        if (str == null) {
            if (str2 != null) {
                return false;
            }
        } else if (!str.equals(str2)) {
            return false;
        }
        Source source = getSource();
        Source source2 = recentItemId.getSource();
        if (source == null) {
            if (source2 != null) {
                return false;
            }
        } else if (!source.equals(source2)) {
            return false;
        }
        return true;
    }

    public String getId() {
        return this.mId;
    }

    public Source getSource() {
        return this.mSource;
    }

    /**
     * A null field hashes as 43. For example, with id and source both null the result is (43 + 59)
     * * 59 + 43 = 6061.
     */
    public int hashCode() {
        int i = 43;

        int i2;
        String str = getId();
        if (str == null) {
            i2 = 43;
        } else {
            i2 = str.hashCode();
        }
        int i3 = i2 + 59;
        Source source = getSource();
        int i4 = i3 * 59;
        if (source != null) {
            i = source.hashCode();
        }
        return i4 + i;
    }

    public String toString() {
        return "RecentItemId(mId=" + getId() + ", mSource=" + getSource() + ")";
    }
}
