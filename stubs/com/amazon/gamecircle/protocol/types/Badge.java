// Stand-in for the GameCircle service types: a badge as the protocol sends it.
package com.amazon.gamecircle.protocol.types;

public class Badge {
    private final String mBadgeId;
    private final String mTitle;
    private final String mImageUrl;
    private final String mDescription;

    public Badge(String badgeId, String title, String imageUrl, String description) {
        mBadgeId = badgeId;
        mTitle = title;
        mImageUrl = imageUrl;
        mDescription = description;
    }

    public String getBadgeId() {
        return mBadgeId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getDescription() {
        return mDescription;
    }
}
