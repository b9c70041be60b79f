/*
 * Value type pairing a video item reference with a display title, used as the media payload of the
 * video directives. Equality and hashing both look only at these two fields, and either field may
 * be null.
 */
package com.amazon.superbowltypes.directives.videoexperienceservice;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class VideoMedia {
    private static final String PROP_TITLE = "title";
    private static final String PROP_VIDEO_ITEM_REF = "videoItemRef";

    private final String mTitle;
    private final String mVideoItemRef;

    public VideoMedia(@JsonProperty(PROP_VIDEO_ITEM_REF) String videoItemRef, @JsonProperty(PROP_TITLE) String title) {
        mVideoItemRef = videoItemRef;
        mTitle = title;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof VideoMedia) {
            final VideoMedia test = (VideoMedia) obj;
            return Objects.equals(mVideoItemRef, test.mVideoItemRef)
                    && Objects.equals(mTitle, test.mTitle);
        }

        return false;
    }

    @JsonProperty(PROP_TITLE)
    public String getTitle() {
        return mTitle;
    }

    @JsonProperty(PROP_VIDEO_ITEM_REF)
    public String getVideoItemRef() {
        return mVideoItemRef;
    }

    @Override
    public int hashCode() {
        // The hash is the XOR of the non-null field hashes, which keeps it consistent with equals;
        // for example a null reference with title "x" gives "x".hashCode(), and identical
        // reference and title strings cancel to 0.
        if (mVideoItemRef == null) {
            return mTitle != null ? mTitle.hashCode() : 0;
        }
        int hash = mVideoItemRef.hashCode();
        if (mTitle != null) {
            hash = hash ^ mTitle.hashCode();
        }
        return hash;
    }
}
