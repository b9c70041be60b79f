/*
 * Publishes media-browse and app entries to the CMS carousel and removes them, while CmsReader
 * supplies what the carousel currently holds. Every write is built as a CmsConnectionWrapper:
 * constructing it connects to CMSApi, and onConnect runs the given CmsConnectionCallback on the
 * shared single-thread executor. The callback gets one Update, which is then closed, followed by a
 * short pause and a disconnect. Media-browse items become VideoItems, and a new one first removes
 * the entry for the same series, or every entry with the same ref. getStaleAndRecentItems splits
 * the current carousel by position and age on the calling thread.
 */
package com.amazon.tv.launcher.cms;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.kindle.cms.api.AppItem;
import com.amazon.kindle.cms.api.CMSApi;
import com.amazon.kindle.cms.api.CMSServer;
import com.amazon.kindle.cms.api.Callback;
import com.amazon.kindle.cms.api.CommunicationException;
import com.amazon.kindle.cms.api.ItemLocation;
import com.amazon.kindle.cms.api.MusicAlbumItem;
import com.amazon.kindle.cms.api.PhotoAlbumItem;
import com.amazon.kindle.cms.api.SortableName;
import com.amazon.kindle.cms.api.Thumbnail;
import com.amazon.kindle.cms.api.Update;
import com.amazon.kindle.cms.api.VideoItem;
import com.amazon.kindle.cms.api.consumer.CMSContentProvider;
import com.amazon.tv.launcher.ui.cmsmodel.CmsItem;
import com.amazon.tv.launcher.ui.cmsmodel.CmsMediaBrowseItem;
import com.amazon.tv.util.NamedThreadFactory;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CmsProducer {

    private static final String TAG = "CmsProducer";
    /**
     * Parsed once into mSourceUri, which identifies this producer both when registering the
     * callback and when each Update begins.
     */
    private static final String CMS_PRODUCER_URL = "com.amazon.tv.launcher.cms.producer";
    /**
     * Slept after each update.close() and before disconnect, while the single worker thread is
     * still held, so the next queued task starts at least this long after the previous write was
     * closed.
     */
    private static final long CMS_WRITE_WAIT_TIME_MILLIS = 250;

    /* Number of months used to determine if history item is considered stale */
    private static final int RECENT_ITEM_MONTH_LIMIT = 3;

    /**
     * Carousel positions at index 100 or beyond are sorted into the stale list by
     * getStaleAndRecentItems, however recently they were accessed.
     */
    public static final int RECENT_ITEM_COUNT_LIMIT = 100;

    // a required "notflags" parameter used in a particular signature of VideoItems
    // we never set any flags and since CMS Android restricts the values of flags
    // to the GlobalFlag enum, this logically must be set in code with our own enumset
    private static final EnumSet<VideoItem.GlobalFlag> sNoVideoItemFlags =
            EnumSet.noneOf(VideoItem.GlobalFlag.class);

    /**
     * Created on the first getInstance call; the context passed that first time is the one kept
     * for all later reads and connections.
     */
    private static CmsProducer sInstance = null;

    private final Uri mSourceUri;
    private final Context mContext;
    /**
     * At most one thread and an unbounded queue, so tasks run one at a time in submission order;
     * with zero core threads the thread exits after 5 idle seconds and is recreated on the next
     * task.
     */
    private static final ThreadPoolExecutor sCmsExecutor;

    static {
        sCmsExecutor = new ThreadPoolExecutor(
                /*corePoolSize*/0, /*maxPoolSize*/1,
                /*keepAliveTime*/5, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(TAG));

        // no core threads, minimum keep-alive(s)
    }

    /**
     * Private so that instances come only from getInstance, which means the callback below is
     * registered once per created instance.
     */
    private CmsProducer(Context context) {
        mSourceUri = Uri.parse(CMS_PRODUCER_URL);
        mContext = context;
        CMSApi.instance(mContext).registerCallback(mSourceUri, new CmsExecuteCallback());
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static CmsProducer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CmsProducer(context);
        }
        return sInstance;
    }

    /**
     * Keys the current carousel's media-browse items by series ref, skipping other item types and
     * items without one; if two carousel items share a series ref, the later one in CmsReader's
     * order is kept.
     */
    private Map<String, CmsMediaBrowseItem> buildSeriesMap() {
        ArrayList<CmsItem> recentItems = CmsReader.getCmsCarouselItems(mContext);
        Map<String, CmsMediaBrowseItem> seriesMap = new HashMap<String, CmsMediaBrowseItem>();

        int size = recentItems.size();
        for (int idx = 0; idx < size; idx++) {
            CmsItem item = recentItems.get(idx);
            if (item instanceof CmsMediaBrowseItem) {
                CmsMediaBrowseItem mbItem = (CmsMediaBrowseItem) item;
                if (mbItem.getMbCmsKey().getSeriesRef() != null) {
                    seriesMap.put(mbItem.getMbCmsKey().getSeriesRef(), mbItem);
                }
            }
        }
        return seriesMap;
    }

    /**
     * Queued on the executor; inside one Update the old entries are removed before the new one is
     * added. For example, adding an episode with series ref S while the carousel holds another S
     * episode removes that episode and adds this one. If the old episode had been started on the
     * device and the new one had not, startWatching is called on the new item first. Without a
     * series ref but with a ref, every carousel media-browse item with that ref is removed first.
     */
    public void addMBCmsItem(final CmsMediaBrowseItem item) {
        new CmsConnectionWrapper(new CmsConnectionCallback() {
            @Override
            public void doWork(final CMSServer cmsServer, final Update update)
                    throws CommunicationException {

                Map<String, CmsMediaBrowseItem> seriesMap = buildSeriesMap();

                MbCmsKey mbCmsKey = item.getMbCmsKey();

                String ref = mbCmsKey.getRef();
                String seriesId = mbCmsKey.getSeriesRef();
                if (seriesId != null) {
                    CmsMediaBrowseItem sameSeriesItem = seriesMap.get(seriesId);
                    if (sameSeriesItem != null) {
                        // Carries the started-watching state over to the item that replaces its
                        // series entry, since the old entry is about to be deleted.
                        if (sameSeriesItem.startedWatchingSeriesOnDevice()
                                && !item.startedWatchingSeriesOnDevice()) {
                            item.startWatching();
                        }
                        MbCmsKey oldMbCmsKey = sameSeriesItem.getMbCmsKey();
                        removeMBItem(cmsServer, update, oldMbCmsKey);
                    }
                    seriesMap.put(seriesId, item);
                } else if (null != ref) {
                    // This read runs on the worker thread, so it sees items written by earlier
                    // queued tasks; only media-browse results are removed.
                    ArrayList<CmsItem> nonTvEpisodeItems
                            = CmsReader.getCmsCarouselItems(mContext, ref);
                    for (int i = 0; i < nonTvEpisodeItems.size(); ++i) {
                        CmsItem nonTvEpisodeItem = nonTvEpisodeItems.get(i);
                        if (nonTvEpisodeItem instanceof CmsMediaBrowseItem) {
                            removeMBItem(cmsServer, update,
                                    (((CmsMediaBrowseItem)nonTvEpisodeItem).getMbCmsKey()));
                        }
                    }
                }
                addMBItem(cmsServer, update, item);
            }
        });
    }

    /**
     * A null image URL becomes an empty string and is used for all three thumbnail slots. An item
     * whose key fails hasValidCmsKey is only logged and nothing is written. Otherwise the title
     * serves as both display and sort name, both progress values are 100 percent, and the item's
     * last-accessed time is used. The VideoItem is written into the update and then added to the
     * carousel under the same key.
     */
    private void addMBItem(CMSServer cmsServer, Update update, CmsMediaBrowseItem item)
            throws CommunicationException {
        String url = item.getImageUrl();
        if (url == null) {
            url = "";
        }
        if (!hasValidCmsKey(item.getMbCmsKey())) {
            Log.e(TAG, "Cannot add item to CMS because it has invalid key");
        } else {
            String cmsKey = item.getMbCmsKey().getCmsKey();

            Thumbnail thumbnail = new Thumbnail(url, url, url);
            VideoItem newVideo = new VideoItem(
                    cmsKey,
                    ItemLocation.LOCAL,
                    new SortableName(item.getTitle(), item.getTitle(), null),
                    thumbnail,
                    null,
                    0L,
                    "-",
                    com.amazon.kindle.cms.api.Progress.fromPercentage(100),
                    item.getLastAccessed(),
                    com.amazon.kindle.cms.api.Progress.fromPercentage(100),
                    sNoVideoItemFlags);

            update.updateItem(newVideo);
            cmsServer.addToCarousel("-", VideoItem.getLibraryUri(), cmsKey, true);
        }
    }

    /**
     * Non-media-browse items are removed as given. For a media-browse item with a ref but no
     * series ref, the matching carousel items are read here on the calling thread and then passed
     * to removeCmsItems. If a media-browse item has neither a ref nor a series ref, the list stays
     * empty and removeCmsItems connects but removes nothing.
     */
    public void removeCmsItem(final CmsItem item) {
        ArrayList<CmsItem> recentItems = new ArrayList<CmsItem>();
        if (item instanceof CmsMediaBrowseItem) {
            MbCmsKey mbCmsKey = ((CmsMediaBrowseItem)item).getMbCmsKey();
            // For a series, the item removed is the one currently in the carousel for that series,
            // which may not be the item passed in. If none is found, nothing is removed.
            final String seriesId = mbCmsKey.getSeriesRef();
            String ref = mbCmsKey.getRef();
            if (seriesId != null) {
                // This read runs on the worker, like addMBCmsItem, so it reflects items added by
                // earlier queued tasks.
                new CmsConnectionWrapper(new CmsConnectionCallback() {
                    @Override
                    public void doWork(final CMSServer cmsServer, final Update update)
                            throws CommunicationException {
                        CmsMediaBrowseItem current = buildSeriesMap().get(seriesId);
                        if (current != null) {
                            removeMBItem(cmsServer, update, current.getMbCmsKey());
                        }
                    }
                });
                // Returns so that the series case does not also fall through to removeCmsItems
                // with an empty list.
                return;
            } else if (null != ref) {
                // ref refers to a non TV item: remove all the carousel items
                // that belong to the same ref.
                ArrayList<CmsItem> nonTvEpisodeItems = CmsReader.getCmsCarouselItems(mContext, ref);
                recentItems.addAll(nonTvEpisodeItems);
            }
        } else {
            recentItems.add(item);
        }
        removeCmsItems(recentItems);
    }

    /**
     * Chooses the library URI by item type: apps and games, music and photos are only taken off
     * the carousel. Media-browse items go through removeMBItem, which also deletes the stored
     * VideoItem. An item matching none of these branches is skipped.
     */
    public void removeCmsItems(final Collection<CmsItem> items) {
        new CmsConnectionWrapper(new CmsConnectionCallback() {
            @Override
            public void doWork(final CMSServer cmsServer, final Update update)
                    throws CommunicationException {
                for (CmsItem item : items) {
                    String itemType = item.getType();
                    if (CmsItemFactory.CMS_TYPE_APP.equals(itemType)
                            || CmsItemFactory.CMS_TYPE_GAME.equals(itemType)) {
                        cmsServer.removeFromCarousel("-", AppItem.getLibraryUri(),
                                item.getCmsKey(), true);
                    } else if (CMSContentProvider.MUSIC_ITEM_TYPE.equals(itemType)) {
                        cmsServer.removeFromCarousel("-", MusicAlbumItem.getLibraryUri(),
                                item.getCmsKey(), true);
                    } else if (CMSContentProvider.PHOTO_ITEM_TYPE.equals(itemType)) {
                        cmsServer.removeFromCarousel("-", PhotoAlbumItem.getLibraryUri(),
                                item.getCmsKey(), true);
                    } else if (item instanceof CmsMediaBrowseItem) {
                        CmsMediaBrowseItem mbItem = (CmsMediaBrowseItem) item;
                        removeMBItem(cmsServer, update, mbItem.getMbCmsKey());
                    }
                }
            }
        });
    }

    /**
     * A null or empty key makes this a no-op, so callers can pass keys from carousel reads without
     * checking them first.
     */
    private void removeMBItem(CMSServer cmsServer, Update update, MbCmsKey mbCmsKey)
            throws CommunicationException {
        if (hasValidCmsKey(mbCmsKey)) {
            String cmsKey = mbCmsKey.getCmsKey();
            cmsServer.removeFromCarousel("-", VideoItem.getLibraryUri(), cmsKey, true);
            update.deleteItem("-", VideoItem.getLibraryUri(), cmsKey);
        }
    }

    /**
     * Appends to the caller's lists without clearing them and keeps CmsReader's order. The cutoff
     * is now minus three months, so when run on 31 May it falls on 28 or 29 February, because
     * Calendar clamps the day. An item at index 100 or later is stale; an earlier one is stale
     * only if last accessed strictly before that cutoff.
     */
    public void getStaleAndRecentItems(ArrayList<CmsItem> staleItems,
            ArrayList<CmsItem> freshItems) {

        ArrayList<CmsItem> recentItems = CmsReader.getCmsCarouselItems(mContext);

        Calendar staleCal = Calendar.getInstance();
        staleCal.add(Calendar.MONTH, -RECENT_ITEM_MONTH_LIMIT);
        Date staleDate = staleCal.getTime();

        for (int i = 0; i < recentItems.size(); i++) {
            CmsItem item = recentItems.get(i);
            if ((i >= RECENT_ITEM_COUNT_LIMIT) || item.getLastAccessed().before(staleDate)) {
                staleItems.add(item);
            } else {
                freshItems.add(item);
            }
        }
    }

    /**
     * The ASIN lookup runs on the worker thread inside the task; when it returns null, only an
     * error is logged and the update stays empty.
     */
    public void addAppItemUsingAsin(final String asin, final Context context) {
        new CmsConnectionWrapper(new CmsConnectionCallback() {
            @Override
            public void doWork(final CMSServer cmsServer, final Update update)
                    throws CommunicationException {
                AppItem appItem = CmsReader.getCmsAppItemFromAsin(asin, context);
                if (appItem != null) {
                    addAppItem(cmsServer, update, appItem);
                } else {
                    if (Utils.isSafeLoggable(TAG, Log.ERROR)) {
                        Log.e(TAG, "Error adding App item to CMS Carousel.");
                    }
                }
            }
        });
    }

    /**
     * A null or empty package name skips the lookup and falls through to the same error log used
     * when the lookup returns null.
     */
    public void addAppItemUsingPackageName(final String packageName, final Context context) {
        new CmsConnectionWrapper(new CmsConnectionCallback() {
            @Override
            public void doWork(final CMSServer cmsServer, final Update update)
                    throws CommunicationException {
                if (packageName != null && packageName.length() > 0) {
                    AppItem appItem = CmsReader.getCmsAppItemFromPackage(packageName, context);
                    if (appItem != null) {
                        addAppItem(cmsServer, update, appItem);
                        return;
                    }
                }

                if (Utils.isSafeLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, "Error adding DIAL launched APP to Carousel.");
                }
            }
        });

    }

    /**
     * Writes the item into the open update, then adds it to the carousel under the item's own id.
     */
    private void addAppItem(CMSServer cmsServer, Update update, AppItem appItem)
            throws CommunicationException {
        String appItemId = appItem.getId();
        update.updateItem(appItem);
        cmsServer.addToCarousel("-", AppItem.getLibraryUri(), appItemId, true);
    }

    /**
     * Registered for mSourceUri only to satisfy registerCallback: execute returns null for every
     * command, and sync does nothing.
     */
    private class CmsExecuteCallback implements Callback {

        @Override
        public Result execute(CMSServer cmsServer, Uri producerUrl, Uri itemType, String itemId,
                String command) {
            // This producer handles no CMS actions.
            return null;
        }

        @Override
        public void sync(CMSServer cmsServer, Uri uri) {
        }
    }

    /**
     * Lets other code queue work behind this producer's CMS writes, in the same one-at-a-time
     * order.
     */
    public static ThreadPoolExecutor getCmsExecutor() {
        return sCmsExecutor;
    }

    /**
     * The constructor starts the connection right away, so building one of these is what schedules
     * the work. If connect throws, the failure is logged and the callback never runs;
     * onConnectException likewise only logs.
     */
    private class CmsConnectionWrapper implements CMSApi.ConnectionCallback {

        private final CmsConnectionCallback mCallback;

        public CmsConnectionWrapper(CmsConnectionCallback callback) {
            mCallback = callback;
            try {
                CMSApi.instance(mContext).connect(this);
            } catch (CommunicationException e) {
                Log.e(TAG, "CMSApi.instance.connect() Failed to connect to CMS", e);
            }
        }

        @Override
        public void onConnect(final CMSServer mCmsServer) {

            // Runs on sCmsExecutor rather than the default AsyncTask executor, so this task waits
            // for earlier CMS writes to finish. If beginUpdate throws, update stays null, the
            // close is skipped, and the server is still disconnected.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    Update update = null;
                    try {
                        update = mCmsServer.beginUpdate(mSourceUri);
                        mCallback.doWork(mCmsServer, update);
                    } catch (CommunicationException e) {
                        Log.e(TAG, "onConnect() Failed to connect to CMS", e);
                    } finally {
                        try {
                            if (update != null) {
                                try {
                                    update.close();
                                    // The pause happens only after a successful close; an
                                    // interrupt just ends it early and is logged.
                                    Thread.sleep(CMS_WRITE_WAIT_TIME_MILLIS);
                                } catch (CommunicationException e) {
                                    Log.e(TAG, "update.close() Failed to connect to CMS", e);
                                } catch (InterruptedException e) {
                                    Log.e(TAG, "Background CMS thread was interrupted: ", e);
                                }
                            }
                        } finally {
                            // Inside an inner finally, so disconnect runs even when close or the
                            // sleep throws.
                            mCmsServer.disconnect();
                        }
                    }
                    return null;
                }
            }.executeOnExecutor(sCmsExecutor);
        }

        @Override
        public void onConnectException(Throwable e) {
            Log.e(TAG, "onConnectionException from CMS", e);
        }

        @Override
        public void onDisconnect() {
            Log.e(TAG, "Got unexpected onDisconnect from CMS");
        }
    }

    /**
     * Returns false for a null key object, a null key string or an empty key string.
     */
    private static boolean hasValidCmsKey(MbCmsKey mbCmsKey) {
        return (mbCmsKey != null
                && mbCmsKey.getCmsKey() != null
                && !mbCmsKey.getCmsKey().isEmpty());
    }

    /**
     * The callback receives a connected server and an open Update; the wrapper closes the update
     * after doWork returns or throws, so implementations must not close it themselves.
     */
    private interface CmsConnectionCallback {
        public void doWork(final CMSServer cmsServer, final Update update)
                throws CommunicationException;
    }
}
