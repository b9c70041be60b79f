/*
 * Combines a track list and one of its tracks into a single CmsItem. The CMS id, title and
 * last-accessed date come from the track list, while the image depends on the list's kind.
 */
package com.amazon.tv.launcher.ui.cmsmodel;

import com.amazon.tv.launcher.cms.CmsItemFactory;

/**
 * <p>
 * Recent Music is a compound item that stores data for display in the recent rows.
 * </p>
 */
public class RecentMusicItem extends CmsItem {

    private final CmsMusicItem mTrack;
    private final CmsMusicItem mTrackList;
    private final String mRedirectUrl;

    public RecentMusicItem(final CmsMusicItem trackList, final CmsMusicItem track) {
        // For a genre kind, as CmsItemFactory.isGenreKind decides, the track's image is used;
        // otherwise the track list's own image is used. The redirect URL below is set to whichever
        // image was chosen.
        super(new RecentMusicCmsItemId(), trackList.getCmsId(),
                null,
                CmsItemFactory.CMS_TYPE_RECENT_MUSIC,
                trackList.getTitle(), /* using title of the track list here */
                CmsItemFactory.isGenreKind(trackList) ? track.getImageUrl() : trackList.getImageUrl(),
                trackList.getLastAccessed());

        mRedirectUrl = getImageUrl();
        mTrack = track;
        mTrackList = trackList;
    }

    public CmsMusicItem getTrack() {
        return mTrack;
    }

    public CmsMusicItem getTrackList() {
        return mTrackList;
    }

    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    private static final class RecentMusicCmsItemId extends CmsItemId {
        private static final String RECENT_MUSIC_ID = "recent_music_id";

        RecentMusicCmsItemId() {
            // Both fields get the same constant, so every RecentMusicCmsItemId equals every other
            // one and they all share one hash code.
            super(RECENT_MUSIC_ID, RECENT_MUSIC_ID);
        }

        @Override
        public boolean isMediaBrowseItem() {
            return false;
        }
    }
}
