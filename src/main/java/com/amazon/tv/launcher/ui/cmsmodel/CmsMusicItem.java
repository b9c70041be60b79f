/*
 * A music item with two shapes. The first constructor builds a CMS-backed entry whose unique name
 * is its CMS id as text. The second builds a stack entry with a fixed id, no key, image or date,
 * and counts of -1. The prime flag is the only field that can change after construction.
 */
package com.amazon.tv.launcher.ui.cmsmodel;

import com.amazon.kindle.cms.api.MusicItem;
import com.amazon.kindle.cms.api.consumer.CMSContentProvider;
import com.amazon.tv.launcher.cms.CmsItemFactory;

import java.util.Date;

/**
 * A CMS item of type Music. Tracks the artist and the number of tracks and albums the item contains.
 */
public class CmsMusicItem extends CmsItem {
    @SuppressWarnings("unused")
    private static final String TAG = CmsMusicItem.class.getSimpleName();
    private final MusicItem.Kind mMusicKind;
    private final String mArtist;
    private final int mTrackCount;
    private final int mAlbumCount;
    private final String mUniqueName;

    /**
     * False until setIsPrime is called.
     */
    private boolean mIsPrime = false;

    public CmsMusicItem(final Long cmsId, final String cmsKey, final MusicItem.Kind musicKind, final String title,
                        final String imageUrl, final Date lastAccessed, final String artist,
                        final int trackCount, final int albumCount) {
        super(null, cmsId, cmsKey, CMSContentProvider.MUSIC_ITEM_TYPE, title, imageUrl, lastAccessed);
        // String.valueOf on the Long gives, for example, "42" for id 42 and "null" for a null id.
        mUniqueName = String.valueOf(cmsId);
        mMusicKind = musicKind;
        mArtist = artist;
        mTrackCount = trackCount;
        mAlbumCount = albumCount;
    }

    public CmsMusicItem(final String title, final String stackName, final MusicItem.Kind musicKind) {
        super(null, Long.valueOf(-100), null, CmsItemFactory.CMS_ITEM_TYPE_MUSIC_STACK, title, null, null);
        mUniqueName = stackName;
        mArtist = null;
        mMusicKind = musicKind;
        // Every stack entry has track and album counts of -1, so callers reading the counts get -1
        // rather than a total.
        mTrackCount = -1;
        mAlbumCount = -1;
    }

    public MusicItem.Kind getMusicKind() {
        return mMusicKind;
    }

    public String getArtist() {
        return mArtist;
    }

    public int getTrackCount() {
        return mTrackCount;
    }

    public int getAlbumCount() {
        return mAlbumCount;
    }

    public String getUniqueName() {
        return mUniqueName;
    }

    public boolean getIsPrime() {
        return mIsPrime;
    }

    public void setIsPrime(boolean isPrime) {
        mIsPrime = isPrime;
    }
}
