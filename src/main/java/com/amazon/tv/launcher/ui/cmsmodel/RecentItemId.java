/*
 * Immutable key that pairs a string id with its Source, with value equality over both fields so it
 * can serve as a hash-map key.
 */
package com.amazon.tv.launcher.ui.cmsmodel;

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

    public RecentItemId(String id, Source source) {
        this.mId = id;
        this.mSource = source;
    }

    /**
     * Lets a subclass refuse equality; equals checks it on the other object so that the comparison
     * stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof RecentItemId;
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
        String id = getId();
        String otherId = recentItemId.getId();
        if (id == null) {
            if (otherId != null) {
                return false;
            }
        } else if (!id.equals(otherId)) {
            return false;
        }
        Source source = getSource();
        Source otherSource = recentItemId.getSource();
        if (source == null) {
            if (otherSource != null) {
                return false;
            }
        } else if (!source.equals(otherSource)) {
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
     * Uses 43 as the hash of a null field: a null id and a null source give (43+59)*59+43 = 6061.
     * Enum hash codes are identity-based, so values with a source can hash differently between
     * runs.
     */
    public int hashCode() {
        int sourceHash = 43;

        int idHash;
        String id = getId();
        if (id == null) {
            idHash = 43;
        } else {
            idHash = id.hashCode();
        }
        int i3 = idHash + 59;
        Source source = getSource();
        int i4 = i3 * 59;
        if (source != null) {
            sourceHash = source.hashCode();
        }
        return i4 + sourceHash;
    }

    public String toString() {
        return "RecentItemId(mId=" + getId() + ", mSource=" + getSource() + ")";
    }
}
