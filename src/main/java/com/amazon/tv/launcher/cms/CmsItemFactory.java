package com.amazon.tv.launcher.cms;

import com.amazon.kindle.cms.api.MusicItem;
import com.amazon.kindle.cms.api.consumer.CMSContentProvider;
import com.amazon.tv.launcher.ui.cmsmodel.CmsAppItem;
import com.amazon.tv.launcher.ui.cmsmodel.CmsItemId;
import com.amazon.tv.launcher.ui.cmsmodel.CmsMediaBrowseItem;
import com.amazon.tv.launcher.ui.cmsmodel.CmsMusicItem;
import com.amazon.tv.mediabrowse.model.Item;

import java.util.Date;

/**
 * Builds the launcher's items for the content management system (CMS): media browse items the
 * user watched, apps and games, and music, plus the item types and music kinds the recents rows
 * tell apart.
 */
public final class CmsItemFactory {
    public static final String CMS_TYPE_APP = CMSContentProvider.APP_ITEM_TYPE;
    public static final String CMS_TYPE_GAME = "com.amazon.tv.launcher.local.cms.game";
    public static final String CMS_TYPE_RECENT_MUSIC = "com.amazon.tv.launcher.local.cms.recentmusic";
    public static final String CMS_ITEM_TYPE_MUSIC_STACK = "com.amazon.tv.launcher.local.cms.musicstack";

    private CmsItemFactory() {
    }

    /**
     * An item the user has just watched; startedWatchingSeries marks an episode that started its
     * series on this device.
     */
    public static CmsMediaBrowseItem createCmsMediaBrowseItem(final Item item, final boolean startedWatchingSeries) {
        final MbCmsKey key = new MbCmsKey(item);
        if (startedWatchingSeries) {
            key.startWatching();
        }
        return new CmsMediaBrowseItem(new CmsItemId(item.getRef(), null), null, key, item.getTitle(),
                item.getImageUrl(), new Date());
    }

    /**
     * An item read back from the CMS, whose key holds the serialized MbCmsKey. Null when the key
     * cannot be read.
     */
    public static CmsMediaBrowseItem createCmsMediaBrowseItem(final String cmsKey, final Long cmsId, final String title,
            final String imageUrl, final long lastAccessed) {
        final MbCmsKey key = MbCmsKey.create(cmsKey);
        if (key == null) {
            return null;
        }
        return new CmsMediaBrowseItem(new CmsItemId(key.getRef(), null), cmsId, key, title, imageUrl,
                toDate(lastAccessed));
    }

    /** An app or game; the CMS key of an app is its package name. */
    public static CmsAppItem createCmsAppItem(final String packageName, final Long cmsId, final String type,
            final String title, final String imageUrl, final long lastAccessed) {
        return new CmsAppItem(new CmsItemId(null, packageName), packageName, cmsId, packageName, type, title,
                imageUrl, toDate(lastAccessed));
    }

    public static CmsMusicItem createCmsMusicItem(final Long cmsId, final String cmsKey, final String type,
            final MusicItem.Kind musicKind, final String title, final String imageUrl, final long lastAccessed,
            final String artist, final int albumCount, final int trackCount) {
        return new CmsMusicItem(cmsId, cmsKey, musicKind, title, imageUrl, toDate(lastAccessed), artist,
                trackCount, albumCount);
    }

    public static boolean isMusicStack(final CmsMusicItem item) {
        return CMS_ITEM_TYPE_MUSIC_STACK.equals(item.getType());
    }

    /** Albums, playlists, genres and artists hold tracks; a track does not. */
    public static boolean isMusicList(final MusicItem.Kind kind) {
        return kind != null && kind != MusicItem.Kind.Track;
    }

    public static boolean isTrackKind(final CmsMusicItem item) {
        return item.getMusicKind() == MusicItem.Kind.Track;
    }

    public static boolean isArtistKind(final CmsMusicItem item) {
        return item.getMusicKind() == MusicItem.Kind.Artist;
    }

    public static boolean isAlbumKind(final CmsMusicItem item) {
        return item.getMusicKind() == MusicItem.Kind.Album;
    }

    public static boolean isPlaylistKind(final CmsMusicItem item) {
        return item.getMusicKind() == MusicItem.Kind.Playlist;
    }

    public static boolean isGenreKind(final CmsMusicItem item) {
        return item.getMusicKind() == MusicItem.Kind.Genre;
    }

    /** A negative time means the CMS gave none. */
    private static Date toDate(final long time) {
        return time < 0 ? null : new Date(time);
    }
}
