package com.amazon.tv.launcher.ui.cmsmodel;

import android.content.Context;

import java.util.Date;

/**
 * Represents a single item in the CMS (Content Management System). Contents on the home lanscapes are made up
 * of one or more CmsItems.
 */
public class CmsItem {

    private final CmsItemId mId;
    private final Long mCmsId;
    private final String mCmsKey;
    private final String mType;
    private final String mTitle;
    private final String mImageUrl;
    /**
     * Zero if not known or not available.
     */
    private final int mSize;

    /**
     * Lasted accessed date is dynamic, and it may be updated after the CMS item is created
     */
    private Date mLastAccessed;

    /**
     * Subclass shortcut for items with no size; size is always 0 here, which callers must read as
     * unknown.
     */
    protected CmsItem(final CmsItemId id, final Long cmsId, final String cmsKey, final String type,
                      final String title, final String imageUrl, final Date lastAccessed) {
        this(id, cmsId, cmsKey, type, title, imageUrl, lastAccessed, 0 /*unknown*/);
    }

    public CmsItem(final CmsItemId id, final Long cmsId, final String cmsKey, final String type,
                   final String title, final String imageUrl, final Date lastAccessed, final int size) {
        // No argument is checked, so any field, including id and cmsId, may be null; getters
        // return whatever was passed.
        mId = id;
        mCmsId = cmsId;
        mCmsKey = cmsKey;
        mType = type;
        mTitle = title;
        mImageUrl = imageUrl;
        mLastAccessed = lastAccessed;
        mSize = size;
    }

    public CmsItemId getId() {
        return mId;
    }

    public Long getCmsId() {
        return mCmsId;
    }

    public String getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * May change after construction through setLastAccessed, so read it fresh rather than caching
     * it.
     */
    public Date getLastAccessed() {
        return mLastAccessed;
    }

    public int getSize() {
        return mSize;
    }

    public String getCmsKey() {
        return mCmsKey;
    }

    /**
     * No-op by default; subclasses that react to a click override it.
     */
    public void onItemClick(final Context context) {
    }

    /**
     * The only mutable field; every other value is fixed at construction.
     */
    public void setLastAccessed(final Date lastAccessed) {
        mLastAccessed = lastAccessed;
    }

    @Override
    public String toString() {
        return "CmsItem{" +
                "mId=" + mId +
                ", mCmsId=" + mCmsId +
                ", mCmsKey='" + mCmsKey + '\'' +
                ", mType='" + mType + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mLastAccessed=" + mLastAccessed +
                ", mSize=" + mSize +
                '}';
    }
}
