/*
 * Reads launcher content from the CMS content provider and turns cursor rows into launcher model
 * items. Recently accessed items are read synchronously: each row goes through parseCmsCursorData.
 * Music rows are also looked up again to set a Prime flag, then paired into RecentMusicItem
 * objects. Pre-entitled apps and games are loaded by one AsyncTask at a time on the CMS executor;
 * it swaps the static app and game lists on the main thread, runs queued callbacks, and feeds
 * later getPreEntitledItems calls. Music search runs four category queries in parallel against the
 * CMS search provider, fills one shared MusicSearchResults, and calls back once all four lists are
 * set.
 */
package com.amazon.tv.launcher.cms;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.kindle.cms.api.AppItem;
import com.amazon.kindle.cms.api.ItemLocation;
import com.amazon.kindle.cms.api.MusicItem;
import com.amazon.kindle.cms.api.Progress;
import com.amazon.kindle.cms.api.SortableName;
import com.amazon.kindle.cms.api.Thumbnail;
import com.amazon.kindle.cms.api.consumer.CMSContentProvider;
import com.amazon.kindle.cms.api.consumer.ContentException;
import com.amazon.kindle.cms.api.consumer.ContentItemParser;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.ui.carousel.adapter.MusicSearchCarouselAdapter;
import com.amazon.tv.launcher.ui.cmsmodel.CmsAppItem;
import com.amazon.tv.launcher.ui.cmsmodel.CmsItem;
import com.amazon.tv.launcher.ui.cmsmodel.CmsItemId;
import com.amazon.tv.launcher.ui.cmsmodel.CmsMusicItem;
import com.amazon.tv.launcher.ui.cmsmodel.RecentMusicItem;
import com.amazon.tv.launcher.util.LocalSearchManager;
import com.amazon.tv.mediabrowse.model.ChannelType;
import com.amazon.tv.util.NamedThreadFactory;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public class CmsReader {
    private static final String TAG = "CmsReader";
    /**
     * The pre-entitled load currently pending or running; null when none is in flight, and set
     * back to null by onPostExecute or by cancelLoadPreEntitledAppsTask.
     */
    private static PopulatePreEntitledAppsTask sPopulatePreEntitledAppsTask;
    /**
     * Apps from the most recent completed pre-entitled load; replaced by reference rather than
     * mutated here, and empty until the first load finishes.
     */
    private static ArrayList<CmsItem> sAppItems = new ArrayList<CmsItem>();
    /**
     * Games from the most recent completed pre-entitled load, swapped together with sAppItems.
     */
    private static ArrayList<CmsItem> sGameItems = new ArrayList<CmsItem>();

    // --------------Reading recently accessed Cloud Items------------------ //

    private static final String TEXT_PRIME_PERSONALIZATION_KEY = "PRIME";
    // Cms content queries
    private static final String[] CMS_RECENCY_QUERY_PROJECTION =
            {
                    "type", "id", "title", "last_access_date",
                    "large_thumbnail", "key", "status", "location", "artist", "track_count", "page_count"
            };
    /**
     * Column positions into CMS_RECENCY_QUERY_PROJECTION; each must equal the index of its name in
     * that array, so reordering the array means renumbering these.
     */
    private static final int RECENCY_QUERY_FIELD_TYPE = 0;
    private static final int RECENCY_QUERY_FIELD_ID = 1;
    private static final int RECENCY_QUERY_FIELD_TITLE = 2;
    private static final int RECENCY_QUERY_FIELD_LAST_ACCESS_DATE = 3;
    private static final int RECENCY_QUERY_FIELD_LARGE_THUMBNAIL = 4;
    private static final int RECENCY_QUERY_FIELD_KEY = 5;
    private static final int RECENCY_QUERY_FIELD_STATUS = 6;
    private static final int RECENCY_QUERY_FIELD_LOCATION = 7;
    /**
     * Index 8, the "artist" column; for artist rows parseCmsCursorData reads it as an int album
     * count instead of a name.
     */
    private static final int RECENCY_QUERY_FIELD_ARTIST = 8;
    private static final int RECENCY_QUERY_FIELD_TRACK_COUNT = 9;
    /**
     * Index 10 is the "page_count" column, the last projection entry; it is passed as the final
     * CmsItem argument for photo rows.
     */
    private static final int RECENCY_QUERY_FIELD_SIZE = 10;

    private static final String FIELD_TRACK_COUNT = "track_count";

    /**
     * Column looked up by name in a music item's library row; a value equal to PRIME, ignoring
     * case, marks the item as Prime.
     */
    private static final String FIELD_PERSONALIZATION_KEY = "personalization_key";

    /**
     * Projection for single app lookups, read through the APP_QUERY_FIELD_* positions below, which
     * must follow this order.
     */
    private static final String[] CMS_APP_ITEM_QUERY_PROJECTION =
            {
                    "package_name", "title", "large_thumbnail", "key", "status", "location"
            };
    private static final int APP_QUERY_FIELD_PACKAGE_NAME = 0;
    private static final int APP_QUERY_FIELD_TITLE = 1;
    private static final int APP_QUERY_FIELD_LARGE_THUMBNAIL = 2;
    private static final int APP_QUERY_FIELD_KEY = 3;
    private static final int APP_QUERY_FIELD_STATUS = 4;
    private static final int APP_QUERY_FIELD_LOCATION = 5;

    /**
     * Columns requested from the CMS search provider; musicSearchImpl finds them by name with
     * getColumnIndex, so their order here does not matter.
     */
    private static final String[] CMS_SEARCH_QUERY_PROJECTION =
            {
                    "did", "rtype", "text", "sstext", "stext", "icon", "cmsloc"
            };
    /**
     * Placeholder count used when a music item has no album count, as for every non-artist item.
     */
    public static final int NOT_APPLICABLE_NUMERIC_VALUE = -1;
    /**
     * Placeholder artist name given to playlist search results, which carry no associated artist.
     */
    public static final String NOT_APPLICABLE_STRING_VALUE = "Unavailable";

    /**
     * Authority of the content provider that answers the local music search URIs built in
     * musicSearchImpl.
     */
    private static final String CMS_SEARCH_URI_AUTHORITY = "com.amazon.kindle.cms.search";

    /**
     * Search result column names; each matches one entry of CMS_SEARCH_QUERY_PROJECTION.
     */
    private static final String CMS_SEARCH_ID_KEY = "did";
    private static final String CMS_SEARCH_TYPE_KEY = "rtype";
    private static final String CMS_SEARCH_COUNT_KEY = "sstext";
    private static final String CMS_SEARCH_NAME_KEY = "text";
    private static final String CMS_SEARCH_IMAGE_KEY = "icon";
    private static final String CMS_SEARCH_ASSOCIATED_NAME_KEY = "stext";
    private static final String CMS_LOCATION_KEY = "cmsloc";

    /**
     * Path segment and query parameter names of the search URI; musicSearchImpl shows how they
     * combine.
     */
    private static final String CMS_SEARCH_URI_QUERY = "query";
    private static final String CMS_SEARCH_URI_LIMIT = "limit";
    private static final String CMS_SEARCH_URI_CATEGORY = "category";
    private static final String CMS_SEARCH_URI_CATEGORY_MUSIC = "Music";
    private static final String CMS_SEARCH_URI_UNIT = "unit";

    /**
     * Values of the rtype column; a row whose type differs from the one expected for the requested
     * kind is logged and yields no item.
     */
    private static final String CMS_SEARCH_TYPE_ARTIST = "kindle.content.music#artist";
    private static final String CMS_SEARCH_TYPE_ALBUM = "kindle.content.music#album";
    private static final String CMS_SEARCH_TYPE_PLAYLIST = "kindle.content.music#playlist";
    private static final String CMS_SEARCH_TYPE_TRACK = "kindle.content.music#track";

    /**
     * Values of the unit query parameter that limit a search to one music category.
     */
    private static final String CMS_SEARCH_UNIT_ARTIST = "Artist";
    private static final String CMS_SEARCH_UNIT_ALBUM = "Album";
    private static final String CMS_SEARCH_UNIT_PLAYLIST = "Playlist";
    private static final String CMS_SEARCH_UNIT_TRACK = "Track";

    /**
     * Splits an app item key into the part before it, used as the ASIN, and the part after it,
     * used as the package name.
     */
    private static final String CMS_KEY_APP_ID_VALUE_SEPARATOR = "$";

    // For music search, 4 threads let all 4 of our requests
    // run immediately without waiting.
    private static final int NUM_MUSIC_SEARCH_THREADS = 4;
    /**
     * Fixed pool of four threads with an unbounded queue; core and maximum sizes are equal so the
     * zero keep-alive never shrinks it, and further searches wait in the queue rather than being
     * rejected.
     */
    private static final ThreadPoolExecutor sMusicSearchExecutor =
            new ThreadPoolExecutor(NUM_MUSIC_SEARCH_THREADS, NUM_MUSIC_SEARCH_THREADS,
                    0, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory("CmsMusicSearch"));


    /**
     * Builds one RecentMusicItem from the carousel's music rows. The first music row is held as
     * the partial item and every later music row is paired with it through
     * completeRecentMusicItem, so the result comes from the last pairing; it is null with fewer
     * than two music rows or when that pairing is invalid.
     */
    public static RecentMusicItem getRecentMusicItem(Context context) {
        Cursor cmsCursor = null;
        RecentMusicItem recentMusicItem = null;
        try {
            CMSContentProvider cmsContentProvider = new CMSContentProvider(context);
            ContentItemParser contentItemParser = cmsContentProvider.getContentParser();
            String[] whereClauseArgs = {CMSContentProvider.MUSIC_ITEM_TYPE};
            // Carousel query narrowed to the music item type through the single bound argument.
            cmsCursor = cmsContentProvider.queryCarousel(CMS_RECENCY_QUERY_PROJECTION, "type=?",
                    whereClauseArgs, null, 0, 0);
            if (cmsCursor == null) {
                return null;
            }
            int index = 0;
            CmsMusicItem partialMusicItem = null;
            while (cmsCursor.moveToNext()) {
                CmsItem cmsItem = parseCmsCursorData(cmsCursor, contentItemParser);
                // Rows of other types, and null results from parseCmsCursorData, fail the
                // instanceof test and are ignored.
                if (cmsItem instanceof CmsMusicItem) {
                    // Sets the Prime flag from a second library lookup before the item is held or
                    // paired.
                    parseMusicItemInfo((CmsMusicItem) cmsItem, cmsContentProvider);
                    // Pre-increment makes the first music row index 1, the held partial item; rows
                    // 2, 3 and so on each pair with that same first row.
                    if (++index == 1) {
                        partialMusicItem = (CmsMusicItem) cmsItem;
                    } else {
                        recentMusicItem = completeRecentMusicItem((CmsMusicItem) cmsItem, partialMusicItem);
                    }
                }
            }
        } catch (Throwable t) {
            // Outside user builds any failure becomes an AssertionError so it surfaces during
            // development; user builds log it and return null. The finally block closes the cursor
            // in both cases.
            if (!Utils.isUserBuild()) {
                throw new AssertionError("Error reading data from CMS");
            }
            Log.e(TAG, "Error reading data from CMS", t);
            return null;
        } finally {
            // closeQuietly accepts the null cursor left when the query itself threw.
            IOUtils.closeQuietly(cmsCursor);
        }
        return recentMusicItem;
    }

    /**
     * Pairs two music items into a RecentMusicItem in list-then-track order, whichever arrived
     * first. Example: held item of a list kind per CmsItemFactory.isMusicList and current item a
     * track gives RecentMusicItem(held, current); held track and current list gives
     * RecentMusicItem(current, held). Any other combination, such as two tracks, logs an error and
     * returns null.
     */
    private static RecentMusicItem completeRecentMusicItem(CmsMusicItem currentPartialMusicItem, CmsMusicItem partialMusicItem) {
        RecentMusicItem recentMusicItem = null;
        if (CmsItemFactory.isMusicList(partialMusicItem.getMusicKind()) && CmsItemFactory.isTrackKind(currentPartialMusicItem)) {
            recentMusicItem = new RecentMusicItem(partialMusicItem, currentPartialMusicItem);
        } else if (CmsItemFactory.isTrackKind(partialMusicItem) && CmsItemFactory.isMusicList(currentPartialMusicItem.getMusicKind())) {
            recentMusicItem = new RecentMusicItem(currentPartialMusicItem, partialMusicItem);
        } else {
            // The RuntimeException is created only to attach a stack trace to the log; it is not
            // thrown.
            Log.e(TAG, "Invalid partial items: " + partialMusicItem + " and " + currentPartialMusicItem, new RuntimeException());
        }
        return recentMusicItem;
    }

    /**
     * Reads every carousel row into items sorted newest first by last access. Non-music items are
     * added directly; music rows are paired as in getRecentMusicItem, with the first music row as
     * partner of each later one, and only successful pairings are added.
     */
    public static ArrayList<CmsItem> getCmsCarouselItems(Context context) {
        ArrayList<CmsItem> recentItems = new ArrayList<CmsItem>();
        Cursor cmsCursor = null;
        try {
            CMSContentProvider cmsContentProvider = new CMSContentProvider(context);
            ContentItemParser contentItemParser = cmsContentProvider.getContentParser();
            cmsCursor = cmsContentProvider.queryCarousel(CMS_RECENCY_QUERY_PROJECTION, null, null, null, 0, 0);

            // A null cursor returns the still empty list rather than null, so callers can always
            // iterate the result.
            if (cmsCursor == null) {
                Log.e(TAG, "Failed to get carousel items from Cms");
                return recentItems;
            }
            CmsMusicItem partialMusicItem = null;
            while (cmsCursor.moveToNext()) {
                CmsItem cmsItem = parseCmsCursorData(cmsCursor, contentItemParser);
                // Null items, from unknown types or app rows rejected in parseCmsCursorData, are
                // dropped.
                if (cmsItem != null) {
                    if (cmsItem instanceof CmsMusicItem) {
                        parseMusicItemInfo((CmsMusicItem) cmsItem, cmsContentProvider);
                        if (partialMusicItem == null) {
                            partialMusicItem = (CmsMusicItem) cmsItem;
                        } else {
                            RecentMusicItem recentMusicItem = completeRecentMusicItem((CmsMusicItem) cmsItem, partialMusicItem);
                            if (recentMusicItem != null) {
                                recentItems.add(recentMusicItem);
                            }
                        }
                    } else {
                        recentItems.add(cmsItem);
                    }
                }
            }
            if (0 < recentItems.size()) {
                Collections.sort(recentItems, new Comparator<CmsItem>() {
                    @Override
                    public int compare(CmsItem cmsItemOne, CmsItem cmsItemTwo) {
                        // Descending by getLastAccessed, with null items placed after non-null
                        // ones. Example: items accessed at times 5 and 9 compare as -(5 compareTo
                        // 9) = 1, so the item at 9 sorts first.
                        return (cmsItemOne == null) ? ((cmsItemTwo == null) ? 0 : 1)
                                : ((cmsItemTwo == null) ? -1 : -cmsItemOne.getLastAccessed().compareTo(cmsItemTwo.getLastAccessed()));
                    }
                });
            }
        } catch (Throwable t) {
            // Same handling as getRecentMusicItem, except user builds return whatever was
            // collected before the failure.
            if (!Utils.isUserBuild()) {
                throw new AssertionError("Error reading data from CMS");
            }
            Log.e(TAG, "Error reading data from CMS", t);
            return recentItems;
        } finally {
            IOUtils.closeQuietly(cmsCursor);
        }
        return recentItems;
    }


    /**
     * Returns carousel items whose key contains uriKeyMatch anywhere, in provider order, without
     * pairing or Prime lookup, so music rows come back as separate CmsMusicItem objects.
     */
    public static ArrayList<CmsItem> getCmsCarouselItems(Context context, String uriKeyMatch) {
        ArrayList<CmsItem> recentItems = new ArrayList<CmsItem>();
        Cursor cmsCursor = null;
        try {
            CMSContentProvider cmsContentProvider = new CMSContentProvider(context);
            ContentItemParser contentItemParser = cmsContentProvider.getContentParser();
            // Wraps the match in % on both sides for a LIKE contains test; for example abc becomes
            // %abc%.
            String[] whereClauseArgs = {"%" + uriKeyMatch + "%"};
            cmsCursor = cmsContentProvider.queryCarousel(CMS_RECENCY_QUERY_PROJECTION, "key like ?", whereClauseArgs, null, 0, 0);

            if (cmsCursor == null) {
                Log.e(TAG, "Failed to get carousel items from Cms");
                return recentItems;
            }
            while (cmsCursor.moveToNext()) {
                CmsItem cmsItem = parseCmsCursorData(cmsCursor, contentItemParser);
                if (cmsItem != null) {
                    recentItems.add(cmsItem);
                }
            }
        } catch (Throwable t) {
            if (!Utils.isUserBuild()) {
                throw new AssertionError("Error reading data from CMS");
            }
            Log.e(TAG, "Error reading data from CMS", t);
            return recentItems;
        } finally {
            IOUtils.closeQuietly(cmsCursor);
        }
        return recentItems;
    }


    /**
     * Maps the current recency row to a model item by its type column: app, video, music and photo
     * rows each get their own construction, and any other type yields null. The cursor must use
     * CMS_RECENCY_QUERY_PROJECTION order and is not advanced here. Parser failures propagate as
     * ContentException.
     */
    private static CmsItem parseCmsCursorData(Cursor cursor, ContentItemParser contentItemParser) throws ContentException {
        CmsItem cmsItem = null;

        String type = cursor.getString(RECENCY_QUERY_FIELD_TYPE);
        String id = cursor.getString(RECENCY_QUERY_FIELD_ID);
        String uri = cursor.getString(RECENCY_QUERY_FIELD_KEY);
        String itemTitle = cursor.getString(RECENCY_QUERY_FIELD_TITLE);
        String largeThumbnailPath = cursor.getString(RECENCY_QUERY_FIELD_LARGE_THUMBNAIL);
        String lastAccessedDate = cursor.getString(RECENCY_QUERY_FIELD_LAST_ACCESS_DATE);
        // Missing or non-numeric dates, including null since Long.valueOf(null) throws
        // NumberFormatException, leave the time at 0, the epoch, which places such items last in
        // the newest-first carousel.
        long lastAccessedDateTime = 0;
        try {
            lastAccessedDateTime = Long.valueOf(lastAccessedDate);
        } catch (NumberFormatException numberFormatException) {

        }
        if (CMSContentProvider.APP_ITEM_TYPE.equals(type)) {
            AppItem.Kind kind = contentItemParser.appKindFromField(cursor.getInt(RECENCY_QUERY_FIELD_STATUS));
            // The status column decides the kind; Game maps to the game type, every other kind to
            // the app type.
            String cmsItemType = AppItem.Kind.Game.equals(kind) ? CmsItemFactory.CMS_TYPE_GAME : CmsItemFactory.CMS_TYPE_APP;
            ItemLocation location = contentItemParser.locationFromField(cursor.getInt(RECENCY_QUERY_FIELD_LOCATION));

            // Returns null, skipping the row, when the computed type equals APP_ITEM_TYPE and the
            // location is anything other than LOCAL.
            if (CMSContentProvider.APP_ITEM_TYPE.equals(cmsItemType) && !ItemLocation.LOCAL.equals(location)) {
                return cmsItem;
            }

            // Long.valueOf on the id throws NumberFormatException for a non-numeric id, which
            // callers catch as a general failure.
            cmsItem = CmsItemFactory.createCmsAppItem(uri, Long.valueOf(id), cmsItemType, itemTitle, largeThumbnailPath, lastAccessedDateTime);
        } else if (CMSContentProvider.VIDEO_ITEM_TYPE.equals(type)) {
            cmsItem = CmsItemFactory.createCmsMediaBrowseItem(uri, Long.valueOf(id), itemTitle, largeThumbnailPath, lastAccessedDateTime);
        } else if (CMSContentProvider.MUSIC_ITEM_TYPE.equals(type)) {
            // For music rows the status column holds the music kind rather than an app kind.
            ContentItemParser.MusicKind kind = contentItemParser.musicKindFromField(cursor.getInt(RECENCY_QUERY_FIELD_STATUS));
            String cmsItemType = CMSContentProvider.MUSIC_ITEM_TYPE;
            if (!Utils.isUserBuild()) {Log.d(TAG, "Parsing cms music item, type " + kind + ", title: " + itemTitle);}
            int trackCount = cursor.getInt(RECENCY_QUERY_FIELD_TRACK_COUNT);
            // Artist rows take an album count from the artist column and use the title as artist
            // name; other kinds read that column as the artist name and get
            // NOT_APPLICABLE_NUMERIC_VALUE as album count.
            if (MusicItem.Kind.Artist.equals(getMusicItemKind(kind))) {
                int albumCount = cursor.getInt(RECENCY_QUERY_FIELD_ARTIST);
                cmsItem = CmsItemFactory.createCmsMusicItem(Long.valueOf(id), uri, cmsItemType, getMusicItemKind(kind), itemTitle, largeThumbnailPath, lastAccessedDateTime, itemTitle, albumCount, trackCount);
            } else {
                String artistName = cursor.getString(RECENCY_QUERY_FIELD_ARTIST);
                cmsItem = CmsItemFactory.createCmsMusicItem(Long.valueOf(id), uri, cmsItemType, getMusicItemKind(kind), itemTitle, largeThumbnailPath, lastAccessedDateTime, artistName, NOT_APPLICABLE_NUMERIC_VALUE, trackCount);
            }
        } else if (CMSContentProvider.PHOTO_ITEM_TYPE.equals(type)) {
            // Photo rows have no factory method; the CmsItem is built directly with the key as its
            // id and page_count as the last argument.
            CmsItemId itemId = new CmsItemId(null, uri);
            cmsItem = new CmsItem(itemId, Long.valueOf(id), uri, type, itemTitle, largeThumbnailPath, new Date(lastAccessedDateTime), cursor.getInt(RECENCY_QUERY_FIELD_SIZE));
        } else {
            // Unknown types only log; callers drop the null result.
            Log.e(TAG, "Unknown item type (" + type + ")! This will lead to a null item");
            if (!Utils.isUserBuild()) {Log.d(TAG, String.format("{id:%1$s key:%2$s, itemName:%3$s, largePath:%4$s}", id, uri, itemTitle, largeThumbnailPath));}
        }
        return cmsItem;
    }

    /**
     * Looks up the music item's library row by its CMS id and sets the Prime flag from the
     * personalization_key column. A null argument, no row or no such column leaves the flag
     * untouched; only the first returned row is read.
     */
    private static void parseMusicItemInfo(CmsMusicItem cmsMusicItem, CMSContentProvider cmsContentProvider) throws ContentException {
        if (cmsMusicItem == null || cmsContentProvider == null) return;
        Cursor cursor = null;
        String personalizationKey;
        try {
            cursor = cmsContentProvider.queryLibraryItem(CMSContentProvider.MUSIC_ITEM_TYPE, cmsMusicItem.getCmsId(), null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                int index = cursor.getColumnIndex(FIELD_PERSONALIZATION_KEY);
                // getColumnIndex returns -1 when the library row has no such column.
                if (index >= 0) {
                    personalizationKey = cursor.getString(index);
                    cmsMusicItem.setIsPrime(TEXT_PRIME_PERSONALIZATION_KEY.equalsIgnoreCase(personalizationKey));
                }
            }
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    /**
     * Translates the parser's music kind to the MusicItem.Kind used by the model; unsupported
     * kinds log and return null.
     */
    private static MusicItem.Kind getMusicItemKind(ContentItemParser.MusicKind musicKind) {
        MusicItem.Kind kind = null;
        switch (musicKind) {
            case Artist:
                kind = MusicItem.Kind.Artist;
                break;
            case Album:
                kind = MusicItem.Kind.Album;
                break;
            case Track:
                kind = MusicItem.Kind.Track;
                break;
            case Playlist:
                kind = MusicItem.Kind.Playlist;
                break;
            case Genre:
                kind = MusicItem.Kind.Genre;
                break;
            default:
                Log.e(TAG, "Encountered unsupported music kind: " + musicKind);
                break;
        }
        return kind;
    }

    // --------------Reading Applications---------------- //
    // -- We only take pre-entitled apps from Cms

    public static void loadPreEntitledApps(Context context, Runnable onFinish) {
        // A stored task that is not cancelled is still pending or running, because onPostExecute
        // clears the field when it finishes; the new callback joins that task instead of starting
        // a second query.
        if (sPopulatePreEntitledAppsTask != null && !sPopulatePreEntitledAppsTask.isCancelled()) {
            // A load has been requested and is underway. Queue up the onFinish for after it is done.
            if (onFinish != null) {
                // The LinkedHashSet keeps callbacks in arrival order and runs the same Runnable
                // instance only once, even if it is added twice.
                sPopulatePreEntitledAppsTask.appendOnFinish(onFinish);
            }
        } else {
            // Kick off a new load
            sPopulatePreEntitledAppsTask = new PopulatePreEntitledAppsTask(context);
            if (onFinish != null) {
                sPopulatePreEntitledAppsTask.appendOnFinish(onFinish);
            }
            // Runs on the shared CMS executor; callbacks run later in onPostExecute, after the
            // lists are swapped.
            sPopulatePreEntitledAppsTask.executeOnExecutor(CmsProducer.getCmsExecutor());
        }
    }

    /**
     * Cancels any pending load, interrupting it if running, and forgets it so the next
     * loadPreEntitledApps starts a fresh task. AsyncTask does not call onPostExecute for a
     * cancelled task, so its queued callbacks do not run and the static lists keep their previous
     * contents.
     */
    public static void cancelLoadPreEntitledAppsTask() {
        if (sPopulatePreEntitledAppsTask != null) {
            sPopulatePreEntitledAppsTask.cancel(true);
            sPopulatePreEntitledAppsTask = null;
        }
    }

    /**
     * Reads all app-type library rows in the background into private app and game lists, then
     * publishes them to the static fields in onPostExecute. Each instance runs once, like any
     * AsyncTask.
     */
    private static class PopulatePreEntitledAppsTask extends AsyncTask<Void, Void, Void> {
        private final ArrayList<CmsItem> mAppItems;
        private final ArrayList<CmsItem> mGameItems;
        private final Context mContext;

        /**
         * Callbacks run after publication, in insertion order with duplicates collapsed.
         */
        private final LinkedHashSet<Runnable> mOnFinishRunnables;

        PopulatePreEntitledAppsTask(Context context) {
            mAppItems = new ArrayList<CmsItem>();
            mGameItems = new ArrayList<CmsItem>();
            mContext = context;
            mOnFinishRunnables = new LinkedHashSet<Runnable>();
        }

        /**
         * Adding to a cancelled task only logs; the callback is still stored but will not run,
         * since a cancelled AsyncTask never reaches onPostExecute.
         */
        void appendOnFinish(Runnable onFinish) {
            if (isCancelled()) {
                Log.e(TAG, "PopulatePreEntitledAppsTask.appendOnFinish: already cancelled");
            }

            mOnFinishRunnables.add(onFinish);
        }

        @Override
        protected Void doInBackground(Void... params) {
            Cursor cmsCursor = null;
            try {
                // Cancellation is checked before the query and again for each row, so a cancelled
                // load stops early without touching the static lists.
                if (isCancelled()) {
                    Log.i(TAG, "PopulatePreEntitledAppsTask.doInBackground: cancelled");
                    return null;
                }

                CMSContentProvider cmsContentProvider = new CMSContentProvider(mContext);
                ContentItemParser contentItemParser = cmsContentProvider.getContentParser();
                String type = CMSContentProvider.APP_ITEM_TYPE;
                // Library query for app items using the recency projection, so the
                // RECENCY_QUERY_FIELD_* indices apply here too.
                cmsCursor = cmsContentProvider.queryLibrary(type, CMS_RECENCY_QUERY_PROJECTION, null, null, null, 0, 0);

                while (cmsCursor != null && cmsCursor.moveToNext()) {
                    if (isCancelled()) {
                        Log.i(TAG, "PopulatePreEntitledAppsTask.doInBackground: cancelled");
                        return null;
                    }

                    String cmsType = cmsCursor.getString(RECENCY_QUERY_FIELD_TYPE);
                    ItemLocation location = contentItemParser.locationFromField(cmsCursor.getInt(RECENCY_QUERY_FIELD_LOCATION));

                    // Skip any non-app or local-only items
                    if (!CMSContentProvider.APP_ITEM_TYPE.equals(cmsType) || ItemLocation.LOCAL_ONLY.equals(location)) {
                        continue;
                    }

                    // The numeric id column becomes the item's CMS id through Long.valueOf below;
                    // the key column is split into ASIN and package name.
                    String key = cmsCursor.getString(RECENCY_QUERY_FIELD_ID);
                    String uri = cmsCursor.getString(RECENCY_QUERY_FIELD_KEY);
                    // Splits at the first $: a key such as X$p.q gives ASIN X and package p.q.
                    // Without a $, substringBefore returns the whole key and substringAfter
                    // returns an empty string.
                    String asin = StringUtils.substringBefore(uri, CMS_KEY_APP_ID_VALUE_SEPARATOR);
                    String packageName = StringUtils.substringAfter(uri, CMS_KEY_APP_ID_VALUE_SEPARATOR);
                    String itemTitle = cmsCursor.getString(RECENCY_QUERY_FIELD_TITLE);
                    String largeThumbnailPath = cmsCursor.getString(RECENCY_QUERY_FIELD_LARGE_THUMBNAIL);
                    String lastAccessedDate = cmsCursor.getString(RECENCY_QUERY_FIELD_LAST_ACCESS_DATE);
                    AppItem.Kind kind = contentItemParser.appKindFromField(cmsCursor.getInt(RECENCY_QUERY_FIELD_STATUS));
                    // Unparsable or null dates fall back to 0, as in parseCmsCursorData.
                    long lastAccessedDateTime = 0;
                    try {
                        lastAccessedDateTime = Long.valueOf(lastAccessedDate);
                    } catch (NumberFormatException numberFormatException) {

                    }

                    // The kind from the status column sorts each row into the game or app list;
                    // everything that is not Game counts as an app.
                    if (AppItem.Kind.Game.equals(kind)) {
                        mGameItems.add(new CmsAppItem(new CmsItemId(null, asin), packageName, Long.valueOf(key), uri, type, itemTitle, largeThumbnailPath, new Date(lastAccessedDateTime)));
                    } else {
                        mAppItems.add(new CmsAppItem(new CmsItemId(null, asin), packageName, Long.valueOf(key), uri, type, itemTitle, largeThumbnailPath, new Date(lastAccessedDateTime)));
                    }
                }

            } catch (ContentException contentException) {
                // Outside user builds provider errors assert; user builds log and return, and
                // onPostExecute then publishes the partial lists gathered before the error.
                if (!Utils.isUserBuild()) {
                    throw new AssertionError("Error reading data from CMS");
                }
                Log.e(TAG, "Error reading data from CMS", contentException);
                return null;
            } catch (Throwable t) {
                // Other failures go to UnhandledException.onException; if that returns, the method
                // returns normally and onPostExecute still runs.
                UnhandledException.onException(TAG, t);
            } finally {
                IOUtils.closeQuietly(cmsCursor);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void ret) {
            if (isCancelled()) {
                Log.e(TAG, "PopulatePreEntitledAppsTask.onPostExecute: already cancelled");
            } else {
                // Swaps the published lists by reference, so readers get either the old or the new
                // list and never one still being filled.
                sGameItems = mGameItems;
                sAppItems = mAppItems;
            }
            // Clearing the static reference before running callbacks lets a callback start a new
            // load through loadPreEntitledApps.
            sPopulatePreEntitledAppsTask = null;
            for (Runnable onFinish : mOnFinishRunnables) {
                onFinish.run();
            }
        }
    }


    /**
     * Returns the published list itself, not a copy, for GAMES or APPS; any other channel type
     * gets an immutable empty list and a warning. Before the first load finishes both lists are
     * empty.
     */
    public static List<CmsItem> getPreEntitledItems(ChannelType type) {
        List<CmsItem> cmsItems;
        if (ChannelType.GAMES.equals(type)) {
            cmsItems = sGameItems;
        } else if (ChannelType.APPS.equals(type)) {
            cmsItems = sAppItems;
        } else {
            cmsItems = Collections.emptyList();
            Log.w(TAG, "Asked for pre-entitle items for unhandled ChannelType " + type);
        }
        return cmsItems;
    }

    /**
     * Finds the first app library row whose key starts with the given ASIN and turns it into an
     * AppItem; returns null when the provider returns no cursor or no row matches.
     */
    public static AppItem getCmsAppItemFromAsin(String asin, Context context) {
        Cursor cursor = null;
        try {
            final CMSContentProvider mCmsContentProvider = new CMSContentProvider(context);
            ContentItemParser contentItemParser = mCmsContentProvider.getContentParser();
            String type = CMSContentProvider.APP_ITEM_TYPE;
            // Trailing % gives a prefix match, fitting keys of the form ASIN$package; for example
            // ASIN X matches X$p.q.
            String[] whereClauseArgs = {asin + "%"};
            cursor = mCmsContentProvider.queryLibrary(type, CMS_APP_ITEM_QUERY_PROJECTION, "key like ?", whereClauseArgs, null, 0, 0);
            if (cursor == null) {
                return null;
            }

            if (cursor.moveToNext()) {
                return createCmsAppItemFromCursorData(cursor, contentItemParser);
            }

            return null;
        } catch (ContentException e) {
            // Only ContentException is caught here; other runtime failures propagate to the caller
            // after the cursor is closed.
            if (!Utils.isUserBuild()) {
                throw new AssertionError("Error reading data from CMS");
            }
            Log.e(TAG, "Error reading data from CMS", e);
            return null;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    /**
     * Same lookup as getCmsAppItemFromAsin, but matched exactly on the package_name column.
     */
    public static AppItem getCmsAppItemFromPackage(String packageName, Context context) {
        Cursor cursor = null;
        try {
            final CMSContentProvider mCmsContentProvider = new CMSContentProvider(context);
            ContentItemParser contentItemParser = mCmsContentProvider.getContentParser();
            String type = CMSContentProvider.APP_ITEM_TYPE;
            String[] whereClauseArgs = {packageName};
            cursor = mCmsContentProvider.queryLibrary(type, CMS_APP_ITEM_QUERY_PROJECTION, "package_name=?", whereClauseArgs, null, 0, 0);
            if (cursor == null) {
                return null;
            }

            if (cursor.moveToNext()) {
                return createCmsAppItemFromCursorData(cursor, contentItemParser);
            }

            return null;
        } catch (ContentException e) {
            if (!Utils.isUserBuild()) {
                throw new AssertionError("Error reading data from CMS");
            }
            Log.e(TAG, "Error reading data from CMS", e);
            return null;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    /**
     * Builds an AppItem from an app-projection row, flagged Preloaded, at 100 percent progress and
     * dated now. The large thumbnail path fills all three thumbnail sizes and the title fills both
     * parts of the sortable name.
     */
    private static AppItem createCmsAppItemFromCursorData(Cursor cursor, ContentItemParser contentItemParser) {
        String uri = cursor.getString(APP_QUERY_FIELD_KEY);
        String itemTitle = cursor.getString(APP_QUERY_FIELD_TITLE);
        String largePath = cursor.getString(APP_QUERY_FIELD_LARGE_THUMBNAIL);
        Thumbnail thumbnail = new Thumbnail(largePath, largePath, largePath);
        String packageName = cursor.getString(APP_QUERY_FIELD_PACKAGE_NAME);
        ItemLocation location = null;
        AppItem.Kind kind = null;
        // Both reads share one try, so a failure reading location also leaves kind null; the item
        // is still created with the null values.
        try {
            location = contentItemParser.locationFromField(cursor.getInt(APP_QUERY_FIELD_LOCATION));
            kind = contentItemParser.appKindFromField(cursor.getInt(APP_QUERY_FIELD_STATUS));
        } catch (ContentException contentException) {
            Log.e(TAG, "Error in parsing location: " + contentException);
        }

        Set<AppItem.Flag> flagSet = new HashSet<AppItem.Flag>();
        flagSet.add(AppItem.Flag.Preloaded);
        // EnumSet.copyOf needs a non-empty collection when the source is not an EnumSet, which
        // holds here since Preloaded was just added.
        EnumSet<AppItem.Flag> flags = EnumSet.copyOf(flagSet);
        return new AppItem(uri, location, kind, Progress.fromPercentage(100), new SortableName(itemTitle, itemTitle), packageName, flags, thumbnail, "-", new Date());
    }

    // --------------Search Methods---------------- //

    public static void organizeSearchResults(final Context context, String searchTerm, int itemMaxCount, final MusicSearchCarouselAdapter musicSearchAdapter, final ObjectCallback<LocalSearchManager.LocalSearchResultObject> searchCallback) {
        // Runs the four category searches and, once all are in, fills the adapter in the fixed
        // order artists, albums, songs, playlists, each labelled with a plural string built from
        // the list size. It then refreshes the adapter lists and reports the total through
        // searchCallback if one was given.
        getMusicSearchResults(context, searchTerm, itemMaxCount,
                new ObjectCallback<MusicSearchResults>() {
                    @Override
                    public void onCallback(MusicSearchResults results) {
                        // This callback fires from onPostExecute, so adapter updates happen on the
                        // main thread.
                        musicSearchAdapter.setMusicSearchResults(results);
                        musicSearchAdapter.addToAdapter(results.artists,
                                context.getResources().getQuantityString(R.plurals.num_artists, results.artists.size(), results.artists.size()), MusicItem.Kind.Artist);
                        musicSearchAdapter.addToAdapter(results.albums,
                                context.getResources().getQuantityString(R.plurals.num_albums, results.albums.size(), results.albums.size()), MusicItem.Kind.Album);
                        musicSearchAdapter.addToAdapter(results.tracks,
                                context.getResources().getQuantityString(R.plurals.num_songs, results.tracks.size(), results.tracks.size()), MusicItem.Kind.Track);
                        musicSearchAdapter.addToAdapter(results.playlists,
                                context.getResources().getQuantityString(R.plurals.num_prime_playlists, results.playlists.size(), results.playlists.size()), MusicItem.Kind.Playlist);
                        musicSearchAdapter.updateAdapterLists(musicSearchAdapter.getAdapterItems());
                        if (searchCallback != null) {
                            searchCallback.onCallback(new LocalSearchManager.LocalSearchResultObject(ChannelType.MUSIC_SEARCH.toString(),
                                    musicSearchAdapter, musicSearchAdapter.getMusicSearchResultsSize()));
                        }
                    }
                });
    }

    /**
     * Starts one task per category, all sharing one results object and callback; the callback runs
     * once, from whichever task finishes last. Each call creates fresh results, so separate
     * searches do not mix their lists.
     */
    public static void getMusicSearchResults(Context context, String searchTerm, int itemMaxCount, ObjectCallback<MusicSearchResults> musicSearchCallback) {
        MusicSearchResults results = new MusicSearchResults();
        new CategorizedMusicSearchTask(context, searchTerm, itemMaxCount, MusicItem.Kind.Artist,
                results, musicSearchCallback).executeOnExecutor(sMusicSearchExecutor);
        new CategorizedMusicSearchTask(context, searchTerm, itemMaxCount, MusicItem.Kind.Album,
                results, musicSearchCallback).executeOnExecutor(sMusicSearchExecutor);
        new CategorizedMusicSearchTask(context, searchTerm, itemMaxCount, MusicItem.Kind.Track,
                results, musicSearchCallback).executeOnExecutor(sMusicSearchExecutor);
        new CategorizedMusicSearchTask(context, searchTerm, itemMaxCount, MusicItem.Kind.Playlist,
                results, musicSearchCallback).executeOnExecutor(sMusicSearchExecutor);
    }

    /**
     * Holder filled by the four search tasks; a field stays null until its task finishes, and a
     * finished task stores a non-null list even with no matches.
     */
    public static class MusicSearchResults {
        public ArrayList<CmsMusicItem> artists;
        public ArrayList<CmsMusicItem> albums;
        public ArrayList<CmsMusicItem> tracks;
        public ArrayList<CmsMusicItem> playlists;
    }

    /**
     * Searches one music category on the search pool and stores its list into the shared results
     * in onPostExecute. All four tasks run onPostExecute on the same main thread, so their writes
     * and the all-set check cannot interleave.
     */
    private static class CategorizedMusicSearchTask extends AsyncTask<Void, Void, ArrayList<CmsMusicItem>> {
        private final String mSearchTerm;
        private final MusicItem.Kind mType;
        private final int mMaxResults;
        private final Context mContext;
        private final MusicSearchResults mResults;
        private final ObjectCallback<MusicSearchResults> mCallback;
        private final long mStartTime;

        public CategorizedMusicSearchTask(Context context, String searchTerm, int maxResults,
                                          MusicItem.Kind type, MusicSearchResults results,
                                          ObjectCallback<MusicSearchResults> musicSearchCallback) {
            mSearchTerm = searchTerm;
            mType = type;
            mMaxResults = maxResults;
            mContext = context;
            mResults = results;
            mCallback = musicSearchCallback;
            // Start time is per task, so the recorded duration spans from creating the
            // last-finishing task to its completion.
            mStartTime = System.nanoTime();
        }

        @Override
        protected ArrayList<CmsMusicItem> doInBackground(Void... params) {
            return musicSearchImpl(mContext, mSearchTerm, mType, mMaxResults);
        }

        @Override
        protected void onPostExecute(ArrayList<CmsMusicItem> ret) {
            // Each task writes only the field for its own kind; a kind outside the four leaves
            // every field unchanged.
            if (mType == MusicItem.Kind.Artist) {
                mResults.artists = ret;
            } else if (mType == MusicItem.Kind.Album) {
                mResults.albums = ret;
            } else if (mType == MusicItem.Kind.Track) {
                mResults.tracks = ret;
            } else if (mType == MusicItem.Kind.Playlist) {
                mResults.playlists = ret;
            }

            // If all of our items are filled in (even if they are empty), we can publish the result
            if (mResults.artists != null &&
                    mResults.albums != null &&
                    mResults.tracks != null &&
                    mResults.playlists != null) {
                // Duration is in nanoseconds, from System.nanoTime.
                long duration = System.nanoTime() - mStartTime;
                Metrics.getMetrics().recordDurationMetric(LauncherMetrics.Cms.LocalMusicSearchTime,
                        duration);
                mCallback.onCallback(mResults);
            }
        }
    }

    /**
     * Maps a kind to the unit query value; only Artist, Album, Track and Playlist are supported,
     * and anything else throws.
     */
    private static String getCmsMusicSearchUnitFromKind(MusicItem.Kind type) {
        String unit;
        if (type == MusicItem.Kind.Artist) {
            unit = CMS_SEARCH_UNIT_ARTIST;
        } else if (type == MusicItem.Kind.Album) {
            unit = CMS_SEARCH_UNIT_ALBUM;
        } else if (type == MusicItem.Kind.Track) {
            unit = CMS_SEARCH_UNIT_TRACK;
        } else if (type == MusicItem.Kind.Playlist) {
            unit = CMS_SEARCH_UNIT_PLAYLIST;
        } else {
            throw new RuntimeException("Unsupported music kind");
        }
        return unit;
    }

    /**
     * Maps a kind to the rtype value expected in result rows, with the same four supported kinds
     * as the unit mapping.
     */
    private static String getCmsMusicSearchResultTypeFromKind(MusicItem.Kind type) {
        String unit;
        if (type == MusicItem.Kind.Artist) {
            unit = CMS_SEARCH_TYPE_ARTIST;
        } else if (type == MusicItem.Kind.Album) {
            unit = CMS_SEARCH_TYPE_ALBUM;
        } else if (type == MusicItem.Kind.Track) {
            unit = CMS_SEARCH_TYPE_TRACK;
        } else if (type == MusicItem.Kind.Playlist) {
            unit = CMS_SEARCH_TYPE_PLAYLIST;
        } else {
            throw new RuntimeException("Unsupported music kind");
        }
        return unit;
    }

    /**
     * Queries the CMS search provider for one music category and converts each row into a
     * CmsMusicItem. Returns an empty list when the cursor is null or empty or lacks a required
     * column. Playlists are kept only when cloud-only, or when cloud-downloadable, and then they
     * are appended after all the others.
     */
    private static ArrayList<CmsMusicItem> musicSearchImpl(Context context,
                                                           String searchTerm, MusicItem.Kind musicKind, int maxResults) {
        ArrayList<CmsMusicItem> musicSearchResults = new ArrayList<CmsMusicItem>();
        String cmsSearchUnit = getCmsMusicSearchUnitFromKind(musicKind);
        // In order to sort Prime Playlist items to the end of the output list,
        // we cache the results and only add them to the end.
        // This ensures that if a PP playlist and an Artist both have the title "Living"
        // the Artist will be ahead of the Prime Playlist item.
        ArrayList<CmsMusicItem> primePlaylistSearchResults = new ArrayList<CmsMusicItem>();

        Uri.Builder builder = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(CMS_SEARCH_URI_AUTHORITY);
        builder.appendPath(CMS_SEARCH_URI_QUERY);
        builder.appendPath(searchTerm);
        builder.appendQueryParameter(CMS_SEARCH_URI_LIMIT, Integer.toString(maxResults));
        builder.appendQueryParameter(CMS_SEARCH_URI_CATEGORY, CMS_SEARCH_URI_CATEGORY_MUSIC);
        builder.appendQueryParameter(CMS_SEARCH_URI_UNIT, cmsSearchUnit);
        builder.appendQueryParameter(CMS_SEARCH_URI_QUERY, searchTerm);
        Uri uri = builder.build();

        Cursor cursor = null;

        try {
            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(uri, CMS_SEARCH_QUERY_PROJECTION, null, null, null);

            if (cursor == null) {
                Log.w(TAG, String.format("Local music search failed"));
                return musicSearchResults;
            }
            // moveToFirst places the cursor on row 0 for the counted loop below, which advances
            // with moveToNext after each row.
            if (!cursor.moveToFirst()) {
                return musicSearchResults;
            }

            // We expect the following fields back:
            // The id of the item
            int cmsSearchIdCol = cursor.getColumnIndex(CMS_SEARCH_ID_KEY);
            // The type of the item (ie Album)
            int cmsSearchTypeCol = cursor.getColumnIndex(CMS_SEARCH_TYPE_KEY);
            // The name of the item (ie 'Living Free and Unafraid')
            int cmsSearchNameCol = cursor.getColumnIndex(CMS_SEARCH_NAME_KEY);
            // The track count of the item (ie 13)
            int cmsSearchCountCol = cursor.getColumnIndex(CMS_SEARCH_COUNT_KEY);
            // The name of the item associated with the item (ie 'Ludacris')
            int cmsSearchAssociatedNameCol = cursor.getColumnIndex(CMS_SEARCH_ASSOCIATED_NAME_KEY);
            // A url to the icon of the item
            int cmsSearchImageCol = cursor.getColumnIndex(CMS_SEARCH_IMAGE_KEY);
            int cmsCMSLocCol = cursor.getColumnIndex(CMS_LOCATION_KEY);

            // The cmsloc column is optional and left out of this check; when it is absent every
            // item keeps the LOCAL default location.
            if (cmsSearchIdCol == -1 || cmsSearchTypeCol == -1 || cmsSearchNameCol == -1 ||
                    cmsSearchAssociatedNameCol == -1 || cmsSearchImageCol == -1 ||
                    cmsSearchCountCol == -1) {
                Log.e(TAG, "Don't understand the format of music search results");
                return musicSearchResults;
            }

            // A failure here is not fatal; every item then keeps the LOCAL default.
            ContentItemParser parser = null;
            try {
                CMSContentProvider cmsContentProvider = new CMSContentProvider(context);
                parser = cmsContentProvider.getContentParser();
            } catch (ContentException ce) {
                Log.e(TAG, "Could not instantiate CMSContentProvider. All items will be defaulted to LOCAL");
            }

            String expectedResultType = getCmsMusicSearchResultTypeFromKind(musicKind);

            int numResults = cursor.getCount();
            for (int i = 0; i < numResults; i++) {

                // The id is read with getInt and widened to long.
                long mediaId = cursor.getInt(cmsSearchIdCol);
                String resultType = cursor.getString(cmsSearchTypeCol);
                String name = cursor.getString(cmsSearchNameCol);
                int numTracks = cursor.getInt(cmsSearchCountCol);
                String associatedName = cursor.getString(cmsSearchAssociatedNameCol);
                String imageUri = cursor.getString(cmsSearchImageCol);
                imageUri = trimMusicSearchImagePath(imageUri);

                CmsMusicItem newItem = null;
                ItemLocation itemLocation = ItemLocation.LOCAL;
                // Location is parsed only when both the parser and the cmsloc column exist; a
                // parse error keeps LOCAL for that row.
                if (parser != null && cmsCMSLocCol != -1) {
                    try {
                        itemLocation = parser.locationFromField(cursor.getInt(cmsCMSLocCol));
                    } catch (ContentException ce) {
                        Log.e(TAG, "Could not parse location field for music playlist "
                                + name + ". Defaulting to LOCAL");
                    }
                }
                // A row whose rtype does not match the requested category is logged and yields no
                // item, but the loop still advances.
                if (!resultType.equals(expectedResultType)) {
                    Log.e(TAG, "Incorrect musicKind returned in local music search results: " + musicKind);
                } else {
                    String cmsItemType = CMSContentProvider.MUSIC_ITEM_TYPE;
                    // Artist rows read stext as an int album count and use the name as artist
                    // name. Playlists read stext as their track count in place of sstext and get
                    // the Unavailable artist name. Albums and tracks use stext as artist name.
                    // Search items get no key and a last access of -1.
                    if (MusicItem.Kind.Artist.equals(musicKind)) {
                        int albumCount = cursor.getInt(cmsSearchAssociatedNameCol);
                        newItem = CmsItemFactory.createCmsMusicItem(mediaId, null, cmsItemType, musicKind, name, imageUri, -1, name,
                                albumCount, numTracks);
                    } else if (MusicItem.Kind.Playlist.equals(musicKind)) {
                        numTracks = cursor.getInt(cmsSearchAssociatedNameCol);
                        newItem = CmsItemFactory.createCmsMusicItem(mediaId, null, cmsItemType, musicKind, name, imageUri, -1, NOT_APPLICABLE_STRING_VALUE,
                                -1, numTracks);
                    } else {
                        newItem = CmsItemFactory.createCmsMusicItem(mediaId, null, cmsItemType, musicKind, name, imageUri, -1, associatedName,
                                    -1, numTracks);
                    }
                }

                if (newItem != null) {
                    // Playlists at CLOUD_DOWNLOADABLE are held back for the end and CLOUD_ONLY
                    // ones are added now; playlists at any other location, including the LOCAL
                    // default, are dropped. Example: rows A (downloadable) then B (cloud only)
                    // give [B, A].
                    if (MusicItem.Kind.Playlist.equals(musicKind)) {
                        if (itemLocation == ItemLocation.CLOUD_DOWNLOADABLE) {
                            primePlaylistSearchResults.add(newItem);
                        } else if (itemLocation == ItemLocation.CLOUD_ONLY) {
                            musicSearchResults.add(newItem);
                        }
                    } else {
                        musicSearchResults.add(newItem);
                    }
                }

                // The advance sits at the end so it runs for skipped rows too; the loop count
                // comes from getCount, so the final call just moves past the last row.
                cursor.moveToNext();
            }

            // Add all of the items we cached for Prime Playlists
            if (!primePlaylistSearchResults.isEmpty()) {
                musicSearchResults.addAll(primePlaylistSearchResults);
            }
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return musicSearchResults;
    }

    private static String trimMusicSearchImagePath(String imageUri) {
        // Remove a leading file:// from the image path
        // ie: file://music_icon.png -> music_icon.png
        String fileUriPrefix = "file://";

        // The length test keeps substring from throwing on values shorter than the prefix.
        if (imageUri.length() >= fileUriPrefix.length() && imageUri.substring(0,fileUriPrefix.length()).equals(fileUriPrefix)) {
            imageUri = imageUri.substring(fileUriPrefix.length());
        }

        return imageUri;
    }
}
