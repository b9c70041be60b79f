// Stand-in for the CMS API: what every item kept by the content management service has.
package com.amazon.kindle.cms.api;

import android.content.ContentValues;

import java.util.Date;

public abstract class Item {
    private final String mId;
    private final ItemLocation mLocation;
    private final SortableName mTitle;
    private final Thumbnail mThumbnail;
    private final Date mLastAccessDate;

    Item(String id, ItemLocation location, SortableName title, Thumbnail thumbnail, Date lastAccessDate) {
        mId = id;
        mLocation = location;
        mTitle = title;
        mThumbnail = thumbnail;
        mLastAccessDate = lastAccessDate;
    }

    static android.net.Uri libraryUri(String type) {
        return android.net.Uri.parse("content://com.amazon.kindle.cms/library/" + type);
    }

    public String getId() {
        return mId;
    }

    public ItemLocation getLocation() {
        return mLocation;
    }

    public String getTitle() {
        return mTitle == null ? null : mTitle.getValue();
    }

    public SortableName getTitle(Localizer localizer) {
        return mTitle;
    }

    public String getLargeThumbnail() {
        return mThumbnail == null ? null : mThumbnail.getLarge();
    }

    public String getSmallThumbnail() {
        return mThumbnail == null ? null : mThumbnail.getSmall();
    }

    public Date getLastAccessDate() {
        return mLastAccessDate;
    }

    /** The item type, the last segment of the item class's library URI. */
    abstract String type();

    ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("title", getTitle());
        values.put("sort_title", mTitle == null ? null : mTitle.getSortValue());
        values.put("large_thumbnail", getLargeThumbnail());
        values.put("small_thumbnail", getSmallThumbnail());
        values.put("last_access_date", mLastAccessDate == null ? null : Long.toString(mLastAccessDate.getTime()));
        values.put("location", mLocation == null ? null : mLocation.ordinal());
        return values;
    }
}
