/*
 * An immutable key for a CmsItem that holds a media browse reference and an ASIN id, and either
 * may be null. isMediaBrowseItem reports whether the reference is set, and equals and hashCode
 * compare both fields, so ids can serve as map keys.
 */
package com.amazon.tv.launcher.ui.cmsmodel;

/**
 * The ID of a <code>CmsItem</code>. Contains either an <code>asinId</code> or <code>mediaBrowseRef</code>.
 */
public class CmsItemId {
    private final String mMediaBrowseRef;
    private final String mAsinId;

    public CmsItemId(final String mediaBrowseRef, final String asinId) {
        mMediaBrowseRef = mediaBrowseRef;
        mAsinId = asinId;
    }

    public String getAsinId() {
        return mAsinId;
    }

    public String getMediaBrowseRef() {
        return mMediaBrowseRef;
    }

    public boolean isMediaBrowseItem() {
        return mMediaBrowseRef != null;
    }

    @Override
    public int hashCode() {
        // Combines both fields with the usual 31 multiplier and counts null as 0; for example,
        // when both are null the result is 31 * (31 * 1 + 0) + 0 = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mAsinId == null) ? 0 : mAsinId.hashCode());
        result = prime * result + ((mMediaBrowseRef == null) ? 0 : mMediaBrowseRef.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so a subclass instance never equals a plain CmsItemId
        // even when its fields match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        CmsItemId other = (CmsItemId) obj;
        if (mAsinId == null) {
            if (other.mAsinId != null) {
                return false;
            }
        } else if (!mAsinId.equals(other.mAsinId)) {
            return false;
        }
        if (mMediaBrowseRef == null) {
            if (other.mMediaBrowseRef != null) {
                return false;
            }
        } else if (!mMediaBrowseRef.equals(other.mMediaBrowseRef)) {
            return false;
        }
        return true;
    }
}
