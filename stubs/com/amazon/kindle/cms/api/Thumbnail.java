// Stand-in for the CMS API: an item's images in three sizes.
package com.amazon.kindle.cms.api;

public class Thumbnail {
    private final String mSmall;
    private final String mMedium;
    private final String mLarge;

    public Thumbnail(String small, String medium, String large) {
        mSmall = small;
        mMedium = medium;
        mLarge = large;
    }

    public String getSmall() {
        return mSmall;
    }

    public String getMedium() {
        return mMedium;
    }

    public String getLarge() {
        return mLarge;
    }
}
