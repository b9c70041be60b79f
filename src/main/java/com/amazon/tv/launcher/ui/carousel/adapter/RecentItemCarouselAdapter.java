/*
 * Feeds the home-screen recent-items carousel, whose positions are keyed by CmsItemId and filled
 * with item wrappers. populateGetStartedCarousel runs PopulateGettingStartedTask on the CMS
 * executor. The task reads stale and fresh items off the main thread. Then, on the main thread, it
 * deletes stale CMS entries, swaps in a new id list and id-to-CmsItem map, and restores the
 * selection. createItemWrappers builds watchlist, music, app, photo and plain wrappers locally and
 * sends media-browse refs to the wrapper factory, whose answers return through onItemWrapperLoaded
 * or onItemFailed. The static sCmsQueryPending flag marks a population task in flight.
 */
package com.amazon.tv.launcher.ui.carousel.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.amazon.kindle.cms.api.consumer.CMSContentProvider;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.view.PagingCarouselView;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.cms.CmsItemFactory;
import com.amazon.tv.launcher.cms.CmsProducer;
import com.amazon.tv.launcher.cms.CmsReader;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.ScreenType;
import com.amazon.tv.launcher.ui.carousel.MediaBrowseMissingImageFactory;
import com.amazon.tv.launcher.ui.cmsmodel.CmsItem;
import com.amazon.tv.launcher.ui.cmsmodel.CmsItemId;
import com.amazon.tv.launcher.ui.cmsmodel.CmsMediaBrowseItem;
import com.amazon.tv.launcher.ui.cmsmodel.CmsSmartlistItem;
import com.amazon.tv.launcher.ui.cmsmodel.RecentMusicItem;
import com.amazon.tv.launcher.ui.list.AppItemWrapper;
import com.amazon.tv.launcher.ui.list.CmsStackWrapper;
import com.amazon.tv.launcher.ui.list.ItemWrapper;
import com.amazon.tv.launcher.ui.list.MusicItemWrapper;
import com.amazon.tv.launcher.ui.list.SmartlistWrapper;
import com.amazon.tv.launcher.ui.smartlist.CachedChannel;
import com.amazon.tv.launcher.ui.smartlist.GlobalSmartlistCallback;
import com.amazon.tv.launcher.ui.smartlist.SmartlistListener;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.MusicPlaybackReceiver;
import com.amazon.tv.launcher.util.WrapperFactoryPolicy;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.ObjectCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Once the first recent music wrapper exists, the adapter also listens for music playback events,
 * so metadata changes rebuild that wrapper.
 */
public class RecentItemCarouselAdapter
        extends PreloadingItemCarouselAdapter<CmsItemId>
        implements MusicPlaybackReceiver.MusicPlaybackEventListener {

    /**
     * Called after a population task has installed its new list, with the channel's text; only
     * called when both a listener and a channel were given.
     */
    public interface RecentItemsUpdatedListener {
        void onItemsUpdated(String channelTitle);
    }

    /**
     * Static, so it holds no implicit adapter reference; the activity, adapter and carousel are
     * held weakly so a pending task does not keep them reachable after the screen goes away.
     */
    private static class PopulateGettingStartedTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Activity> mActivity;
        private final WeakReference<RecentItemCarouselAdapter> mAdapter;
        /**
         * Filled by getStaleAndRecentItems on the worker thread and read only in onPostExecute,
         * after AsyncTask has handed the background results to the main thread.
         */
        private final ArrayList<CmsItem> mFreshItems = new ArrayList<>();
        private final RecentItemsUpdatedListener mListener;
        /**
         * Not final: updateOnItemRefChanged rewrites it when a media-browse ref is re-keyed before
         * the task finishes, so updateSelection looks up the item under its new id.
         */
        private CmsItemId mPreviouslySelectedItemId;
        private final WeakReference<PagingCarouselView> mCarousel;
        private final ScreenType mScreenType;
        /**
         * CMS entries that onPostExecute deletes through removeCmsItems before building the new
         * list; they are not added to it.
         */
        private final ArrayList<CmsItem> mStaleItems = new ArrayList<>();
        /**
         * May be null; then no item refs are appended and the listener is not called.
         */
        private final ChannelableObject mChannel;

        PopulateGettingStartedTask(final Activity activity,
                final RecentItemCarouselAdapter adapter,
                final ChannelableObject channel,
                final ScreenType screenType,
                final CmsItemId previouslySelectedItemId,
                final PagingCarouselView carousel,
                final RecentItemsUpdatedListener listener) {
            mActivity = new WeakReference<>(activity);
            mAdapter = new WeakReference<>(adapter);
            mCarousel = new WeakReference<>(carousel);
            mChannel = channel;
            mScreenType = screenType;
            mPreviouslySelectedItemId = previouslySelectedItemId;
            mListener = listener;
        }

        public void setPreviouslySelectedItemId(final CmsItemId id) {
            mPreviouslySelectedItemId = id;
        }

        public CmsItemId getPreviouslySelectedItemId() {
            return mPreviouslySelectedItemId;
        }

        /**
         * Runs after replaceList. With no earlier selection the carousel position is left alone;
         * if the earlier id is no longer listed, position 0 is selected. Example: an id found at
         * positions [3, 7] selects 3.
         */
        private void updateSelection() {
            final PagingCarouselView carousel = mCarousel.get();
            final RecentItemCarouselAdapter adapter = mAdapter.get();
            // Nothing to select in an empty carousel, or once the adapter or carousel has been
            // collected.
            if (adapter == null || carousel == null || carousel.getCount() <= 0) {
                return;
            }
            if (mPreviouslySelectedItemId != null) {
                final List<Integer> positionList =
                        adapter.getPositions(mPreviouslySelectedItemId);
                if (positionList.size() < 1) {
                    Log.e(TAG, "Item is not present in the recent list");
                    carousel.setSelection(0);
                    return;
                }
                carousel.setSelection(positionList.get(0));
            }
        }

        /**
         * Checks cancellation and whether the activity is still alive before the CMS query, since
         * the task may start after the screen is gone. Any Throwable goes to UnhandledException
         * instead of escaping on the worker thread. The result is always null because the outputs
         * are the two item lists.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (isCancelled()) {
                    Log.i(TAG,
                            "PopulateGettingStartedTask.doInBackground: task cancelled");
                } else {
                    final Activity activity = mActivity.get();
                    if (activity != null) {
                        if (activity.isFinishing()) {
                            Log.i(TAG,
                                    "PopulateGettingStartedTask.doInBackground: "
                                            + "activity already gone");
                        } else {
                            // Splits CMS recents by filling both output lists in place.
                            CmsProducer.getInstance(activity).getStaleAndRecentItems(
                                    this.mStaleItems, this.mFreshItems);
                        }
                    } else {
                        Log.i(TAG,
                                "PopulateGettingStartedTask.doInBackground: activity already gone");
                    }
                }
                return null;
            } catch (Throwable t) {
                UnhandledException.onException(TAG, t);
                return null;
            }
        }

        /**
         * Runs on the main thread, where the adapter and CMS may be changed. The cancelled branch
         * leaves sCmsQueryPending alone, because cancelPopulateGetStartedTask, the only caller of
         * cancel, has already cleared it. The branches for a finishing activity, a collected
         * activity or a collected adapter clear the flag so isCmsQueryPending does not stay true.
         */
        @Override
        protected void onPostExecute(Void ret) {
            try {
                if (isCancelled()) {
                    Log.e(TAG,
                            "PopulateGettingStartedTask.doInBackground: task cancelled");
                } else {
                    final Activity activity = mActivity.get();
                    if (activity != null) {
                        if (activity.isFinishing()) {
                            RecentItemCarouselAdapter.sCmsQueryPending = false;
                            Log.i(TAG,
                                    "PopulateGettingStartedTask.onPostExecute: activity already gone");
                        } else {
                            RecentItemCarouselAdapter adapter = mAdapter.get();
                            if (adapter == null) {
                                RecentItemCarouselAdapter.sCmsQueryPending = false;
                                Log.i(TAG,
                                        "PopulateGettingStartedTask.onPostExecute: adapter already gone");
                            } else {
                                // Stale deletion is timed and logged together with both list
                                // sizes.
                                if (mStaleItems.size() > 0) {
                                    final long removalStartTime =
                                            System.currentTimeMillis();
                                    CmsProducer.getInstance(activity).removeCmsItems(
                                            mStaleItems);
                                    Log.i(RecentItemCarouselAdapter.TAG,
                                            "PopulateGettingStartedTask.onPostExecute: removeCmsItems.time="
                                                    + (System.currentTimeMillis() - removalStartTime)
                                                    + "ms, staleItems=" + mStaleItems.size()
                                                    + ", freshItems=" + mFreshItems.size());
                                }
                                // New order: fresh CMS items first, in the order the producer
                                // returned them, then the channel's item refs as media-browse ids.
                                // Example: fresh [A, B] and refs [r1] give ids [A, B, r1], while
                                // the map holds only A and B.
                                final int freshItemSize = mFreshItems.size();
                                final ArrayList<CmsItemId> sortedIdList =
                                        new ArrayList(freshItemSize);
                                final HashMap<CmsItemId, CmsItem> updatedRecentItemMap =
                                        new HashMap(freshItemSize);
                                for (int i = 0; i < mFreshItems.size(); i++) {
                                    final CmsItem cmsItem = mFreshItems.get(i);
                                    updatedRecentItemMap.put(cmsItem.getId(), cmsItem);
                                    sortedIdList.add(cmsItem.getId());
                                }
                                if (mChannel != null) {
                                    for (final String ref : mChannel.getItemRefs()) {
                                        sortedIdList.add(new CmsItemId(ref, null));
                                    }
                                }
                                // Map first, then list: createItemWrappers reads mRecentItemMap
                                // for each listed id, so the map has to match the list before
                                // wrappers for it are built.
                                adapter.replaceRecentItemMap(updatedRecentItemMap);
                                adapter.replaceList(sortedIdList);
                                // On success the shared pending flag is cleared here, once the new
                                // list and map are in place.
                                RecentItemCarouselAdapter.sCmsQueryPending = false;
                                if (mListener != null && mChannel != null) {
                                    mListener.onItemsUpdated(mChannel.getText());
                                }
                                // Selection and screen type are applied after the list swap so
                                // they act on the new positions.
                                updateSelection();
                                adapter.setScreenType(mScreenType);
                            }
                        }
                    } else {
                        RecentItemCarouselAdapter.sCmsQueryPending = false;
                        Log.i(TAG,
                                "PopulateGettingStartedTask.onPostExecute: activity already gone");
                    }
                }
            } catch (Throwable t) {
                UnhandledException.onException(TAG, t);
            }
        }
    }

    /**
     * Inner class, so its runnable can call onWatchlistChanged on this adapter. Add and remove
     * starts post a refresh to the Handler; completion events are ignored. The same runnable
     * instance is posted each time.
     */
    private class WatchlistListener implements SmartlistListener {
        private final Handler mHandler;
        private final Runnable mUpdateWatchlistRunnable;

        class UpdateWatchlistRunnable implements Runnable {
            UpdateWatchlistRunnable() {
            }

            public void run() {
                RecentItemCarouselAdapter.this.onWatchlistChanged();
            }
        }

        private WatchlistListener() {
            // new Handler() binds to the current thread's Looper, so this listener has to be
            // created on a Looper thread.
            this.mHandler = new Handler();
            this.mUpdateWatchlistRunnable = new UpdateWatchlistRunnable();
        }

        public void onRemoveInitiated(String contentRef) {
            this.mHandler.post(this.mUpdateWatchlistRunnable);
        }

        public void onRemoveComplete(String contentRef) {
        }

        public void onAddInitiated(int index, String contentRef) {
            this.mHandler.post(this.mUpdateWatchlistRunnable);
        }

        public void onAddComplete(int index, String contentRef, CachedChannel channel) {
        }
    }

    private static final String TAG;
    /**
     * Static and shared by every instance: true from populateGetStartedCarousel until its task's
     * result is applied or discarded, or the task is cancelled.
     */
    private static boolean sCmsQueryPending;
    private final int CHECK_CMS_FOR_RECENT_ITEM_DELAY_MS;
    private final int CMS_READ_ATTEMPTS_MAX;
    /**
     * 1-based count of reads of the recent music record; reset to 1 after a successful read or
     * after giving up.
     */
    private int mCmsReadAttempt;
    private final Runnable mGenerateMusicWrapperCallback;
    private final Handler mHandler;
    /**
     * Task in flight, or null; kept so a new request or a cancel can stop it, and so re-keyed refs
     * can update its saved selection.
     */
    private PopulateGettingStartedTask mPopulateGettingStartedTask;
    private MusicItemWrapper mRecentMusicWrapper;
    /**
     * Each listed id mapped to its CMS record; replaced as a whole by replaceRecentItemMap and
     * edited in place when items are re-keyed, fail, or music changes.
     */
    private HashMap<CmsItemId, CmsItem> mRecentItemMap;
    /**
     * Set once reference items finish loading; after that, setOnStackDataLoadedCallback runs
     * callbacks immediately.
     */
    private boolean mReferenceItemsFinishedLoading;
    /**
     * At most one waiting callback; a later registration replaces it.
     */
    private ObjectCallback<Void> mRestoreStackOnRefItemsLoadedCallback;
    private SmartlistListener mWatchlistListener;
    /**
     * Ref of the watchlist's recent entry, used as its carousel key when the watchlist wrapper
     * loads or fails.
     */
    private String mWatchlistRef;
    private SmartlistWrapper mWatchlistWrapper;

    static {
        TAG = RecentItemCarouselAdapter.class.getSimpleName();
        sCmsQueryPending = false;
    }

    /**
     * Starts with an empty id list; items arrive through populateGetStartedCarousel or
     * populatePreEntitledApps. Must run on a Looper thread, since it creates a Handler.
     */
    public RecentItemCarouselAdapter(final Context context,
            final ImageManager imageManager,
            final ChannelableObject channel,
            final String csPageType) {
        super(context,
                new ArrayList(),
                imageManager,
                new MediaBrowseMissingImageFactory(context, false, imageManager),
                channel,
                null,
                csPageType);
        this.mRecentItemMap = new HashMap();
        this.CHECK_CMS_FOR_RECENT_ITEM_DELAY_MS = 200;
        this.CMS_READ_ATTEMPTS_MAX = 10;
        this.mCmsReadAttempt = 1;
        this.mReferenceItemsFinishedLoading = false;
        this.mRestoreStackOnRefItemsLoadedCallback = null;
        this.mHandler = new Handler();
        // Posted on mHandler for delayed rereads; removeCallbacks matches this one instance, so at
        // most one reread is pending.
        this.mGenerateMusicWrapperCallback = new Runnable() {
            @Override
            public void run() {
                generateRecentMusicWrapper(CmsReader.getRecentMusicItem(mContext));
            }
        };
    }

    /**
     * Playback callback: rebuilds the music wrapper from the current CMS record, retrying when
     * that record is not there yet.
     */
    public void onMetaDataChanged() {
        generateRecentMusicWrapper(CmsReader.getRecentMusicItem(this.mContext));
    }

    public void onItemWrapperUpdated(ItemWrapper wrapper) {
        notifyItemUpdated(wrapper.getCmsItem().getId());
    }

    /**
     * Called with the ref that was requested. If the answer carries an item under a different ref,
     * the list, map and CMS record move to the new ref first, so the map lookup uses the returned
     * id. The wrapper then gets its stored CmsItem, or a newly created media-browse item if none
     * is stored, before setData places it.
     */
    public void onItemWrapperLoaded(String ref, ItemWrapper wrapper) {
        Item item = wrapper.getItem();
        if (!(item == null || ref.equals(item.getRef()))) {
            updateOnItemRefChanged(ref, wrapper.getItem());
        }
        CmsItemId returnedId = new CmsItemId(wrapper.getId(), null);
        CmsItem recentItem = this.mRecentItemMap.get(returnedId);
        if (recentItem != null) {
            wrapper.setCmsItem(recentItem);
        } else {
            wrapper.setCmsItem(CmsItemFactory.createCmsMediaBrowseItem(wrapper.getItem(), false));
        }
        wrapper.setScreenType(getScreenType());
        setData(returnedId, wrapper);
    }

    /**
     * The ref leaves the carousel even when it has no record. With a record, the map entry is
     * dropped, and the CMS record is deleted only when the result code marks the item invalid.
     */
    public void onItemFailed(String ref, MediaBrowseResultCode resultCode) {
        CmsItemId identifier = new CmsItemId(ref, null);
        removeItemById(identifier);
        CmsItem itemToRemove = this.mRecentItemMap.get(identifier);
        if (itemToRemove != null) {
            List<CmsItem> toRemove = new ArrayList(1);
            toRemove.add(itemToRemove);
            this.mRecentItemMap.remove(identifier);
            if (resultCode.isInvalidItem()) {
                Log.w(TAG, "Removing item from CMS " + identifier.getMediaBrowseRef());
                CmsProducer.getInstance(this.mContext).removeCmsItems(toRemove);
            }
        }
    }

    /**
     * Runs and clears any waiting callback, so each registration fires at most once.
     */
    public void onReferenceItemsFinishedLoading() {
        this.mReferenceItemsFinishedLoading = true;
        if (this.mRestoreStackOnRefItemsLoadedCallback != null) {
            this.mRestoreStackOnRefItemsLoadedCallback.onCallback(null);
            this.mRestoreStackOnRefItemsLoadedCallback = null;
        }
    }

    /**
     * Moves one entry from requestedRef to the returned item's ref: in CMS through updateCMSKey,
     * in the carousel through swapItem, and in the map. A running population task has its saved
     * selection moved too. When no CMS record existed, updateCMSKey returns null and the map holds
     * null under the new id.
     */
    private void updateOnItemRefChanged(String requestedRef, Item returnedItem) {
        CmsItem newRecentItem = updateCMSKey(requestedRef, returnedItem);
        CmsItemId requestedId = new CmsItemId(requestedRef, null);
        CmsItemId returnedId = new CmsItemId(returnedItem.getRef(), null);
        swapItem(requestedId, returnedId);
        this.mRecentItemMap.remove(requestedId);
        this.mRecentItemMap.put(returnedId, newRecentItem);
        if (this.mPopulateGettingStartedTask != null && requestedId.equals(this.mPopulateGettingStartedTask.getPreviouslySelectedItemId())) {
            this.mPopulateGettingStartedTask.setPreviouslySelectedItemId(returnedId);
        }
    }

    /**
     * Replaces the CMS record for requestedRef with one built from the returned item, carrying
     * over the last-accessed time, and returns it. Without a stored record it returns null and
     * leaves CMS untouched. The boolean passed on creation is true only for the tvepisode type
     * string.
     */
    public CmsItem updateCMSKey(String requestedRef, Item item) {
        CmsMediaBrowseItem newRecentItem = null;
        CmsMediaBrowseItem oldRecentItem = (CmsMediaBrowseItem) this.mRecentItemMap.get(new CmsItemId(requestedRef, null));
        if (oldRecentItem != null) {
            newRecentItem = CmsItemFactory.createCmsMediaBrowseItem(item, "com.amazon.mediabrowse.tvepisode@1".equals(item.getType()));
            newRecentItem.setLastAccessed(oldRecentItem.getLastAccessed());
            CmsProducer.getInstance(this.mContext).removeCmsItem(oldRecentItem);
            CmsProducer.getInstance(this.mContext).addMBCmsItem(newRecentItem);
        }
        return newRecentItem;
    }

    public LauncherMetrics.MetricLocation getMetricPlaybackLocation() {
        return LauncherMetrics.MetricLocation.HOME_RECENCY;
    }

    /**
     * isAsin picks which CmsItemId slot the string fills: the second when true, the first
     * otherwise.
     */
    protected List<Integer> positionsOfItem(String itemId, boolean isAsin) {
        return getPositions(isAsin ? new CmsItemId(null, itemId) : new CmsItemId(itemId, null));
    }

    /**
     * Drops the local entry keyed by the media-browse ref before the base class handles the
     * smartlist removal.
     */
    public void removeFromCarousel(String id, SmartlistIdentifier smartlistIdentifier) {
        removeItemById(new CmsItemId(id, null));
        super.removeFromCarousel(id, smartlistIdentifier);
    }

    /**
     * Swaps the reference, so later edits touch only the new map.
     */
    public void replaceRecentItemMap(HashMap<CmsItemId, CmsItem> map) {
        this.mRecentItemMap = map;
    }

    /**
     * Synchronous path for a known list: keeps the given order and swaps the map, then the list,
     * like the population task, but touches neither CMS nor sCmsQueryPending.
     */
    public void populatePreEntitledApps(List<CmsItem> cmsItems) {
        ArrayList<CmsItemId> sortedIdList = new ArrayList(cmsItems.size());
        HashMap<CmsItemId, CmsItem> recentItemMap = new HashMap(cmsItems.size());
        for (CmsItem cmsItem : cmsItems) {
            recentItemMap.put(cmsItem.getId(), cmsItem);
            sortedIdList.add(cmsItem.getId());
        }
        replaceRecentItemMap(recentItemMap);
        replaceList(sortedIdList);
    }

    /**
     * An earlier task is cancelled first, so only the latest request can install a list; the
     * shared flag is set before the new task starts on the CMS producer's executor.
     */
    public void populateGetStartedCarousel(ChannelableObject channel, Activity activity, ScreenType screenType, CmsItemId previouslySelectedItemId, PagingCarouselView carousel, RecentItemsUpdatedListener listener) {
        cancelPopulateGetStartedTask();
        sCmsQueryPending = true;
        this.mPopulateGettingStartedTask = new PopulateGettingStartedTask(activity, this, channel, screenType, previouslySelectedItemId, carousel, listener);
        this.mPopulateGettingStartedTask.executeOnExecutor(CmsProducer.getCmsExecutor(), new Void[0]);
    }

    /**
     * cancel(true) may interrupt the worker; the flag is cleared here because a cancelled task
     * never clears it. With no task in flight, the flag is left as it is.
     */
    public void cancelPopulateGetStartedTask() {
        if (this.mPopulateGettingStartedTask != null) {
            this.mPopulateGettingStartedTask.cancel(true);
            this.mPopulateGettingStartedTask = null;
            sCmsQueryPending = false;
        }
    }

    /**
     * Returns the media-browse refs sent to the wrapper factory in one batch. The stored record's
     * class is checked first: watchlist and recent-music records win over the id kind. Other
     * media-browse ids are fetched asynchronously. Any remaining id must have a record, whose type
     * picks an app or game, photo stack or plain wrapper, placed at once.
     */
    protected List<String> createItemWrappers(List<CmsItemId> cmsItemIds) {
        List<String> asinsToRequest = new ArrayList<>();
        for(int i = 0; i < cmsItemIds.size(); i++) {
            CmsItemId id = cmsItemIds.get(i);
            CmsItem recentItem = this.mRecentItemMap.get(id);
            if (recentItem instanceof CmsSmartlistItem) {
                this.generateSmartlistWrapper((CmsSmartlistItem)recentItem);
            } else if (recentItem instanceof RecentMusicItem) {
                this.generateRecentMusicWrapper((RecentMusicItem)recentItem);
            } else if (id.isMediaBrowseItem()) {
                asinsToRequest.add(id.getMediaBrowseRef());
            } else {
                ItemWrapper itemWrapper;
                if (recentItem.getType().equals(CmsItemFactory.CMS_TYPE_APP) || recentItem.getType().equals(CmsItemFactory.CMS_TYPE_GAME)) {
                    itemWrapper = new AppItemWrapper(recentItem, this, this.mContext);
                } else if (recentItem.getType().equals(CMSContentProvider.PHOTO_ITEM_TYPE)) {
                    itemWrapper = new CmsStackWrapper(recentItem, this, this.mContext);
                } else {
                    itemWrapper = new ItemWrapper(recentItem);
                }
                itemWrapper.setScreenType(this.getScreenType());
                this.setData(id, itemWrapper);
            }
        }

        // The factory is called only when there is something to fetch.
        if (!asinsToRequest.isEmpty()) {
            this.mWrapperFactory.generateItemWrappers(asinsToRequest);
        }

        return asinsToRequest;
    }

    /**
     * Collects media-browse refs on the page around the current selection; null ids and other ids
     * are skipped, since createItemWrappers builds those wrappers locally.
     */
    protected List<String> getIdsToPreloadOnEnter(CarouselView<?> carousel) {
        List<CmsItemId> idsForPage = getPageIdentifiersForPosition(carousel.getSelectedItemPosition(), true);
        List<String> mbIds = new ArrayList();
        int size = idsForPage.size();
        for (int i = 0; i < size; i++) {
            CmsItemId cmsItemId = idsForPage.get(i);
            if (cmsItemId != null && cmsItemId.isMediaBrowseItem()) {
                mbIds.add(cmsItemId.getMediaBrowseRef());
            }
        }
        return mbIds;
    }

    /**
     * Runs the callback now if reference items already finished loading, otherwise stores it for
     * onReferenceItemsFinishedLoading. A null callback leaves any stored one in place.
     */
    public void setOnStackDataLoadedCallback(ObjectCallback<Void> callback) {
        if (callback != null) {
            if (this.mReferenceItemsFinishedLoading) {
                this.mRestoreStackOnRefItemsLoadedCallback = null;
                callback.onCallback(null);
                return;
            }
            this.mRestoreStackOnRefItemsLoadedCallback = callback;
        }
    }

    /**
     * True only when the remote detail-page preload setting is on and the adapter is currently
     * entered.
     */
    private boolean shouldPreloadDetailPage() {
        return RemoteSettings.ITEM_CAROUSEL_DETAIL_PAGE_PRELOAD_ENABLED.getValue() && isEntered();
    }

    /**
     * Builds a new FOLLOW_NEXT_UP policy on each call; the watchlist wrapper is given one.
     */
    protected WrapperFactoryPolicy getFactoryPolicy() {
        return new WrapperFactoryPolicy.Builder().setCallbackStyle(WrapperFactoryPolicy.CallbackStyle.FOLLOW_NEXT_UP).build();
    }

    /**
     * Ignores the given policy, so getFactoryPolicy's result stands.
     */
    protected void setFactoryPolicy(WrapperFactoryPolicy wrapperFactoryPolicy) {
    }

    /**
     * Remembers the watchlist ref and registers one WatchlistListener per adapter, created on
     * first use. getSmartlist may return a cached channel right away and also call back later;
     * both routes go through updateWatchlist, and a failed request removes the entry.
     */
    private void generateSmartlistWrapper(CmsSmartlistItem itemToWrap) {
        this.mWatchlistRef = itemToWrap.getId().getMediaBrowseRef();
        if (this.mWatchlistListener == null) {
            this.mWatchlistListener = new WatchlistListener();
            SmartlistManager.getInstance().registerSmartlistListener(SmartlistManager.GlobalList.WATCHLIST, this.mWatchlistListener, false);
        }
        GlobalSmartlistCallback callback = new GlobalSmartlistCallback() {
            public void onSuccess(CachedChannel result, SmartlistIdentifier id) {
                updateWatchlist(result);
            }

            public void onFailure(String errorMessage, SmartlistIdentifier id) {
                updateWatchlist(null);
            }
        };
        CachedChannel watchlist = SmartlistManager.getInstance().getSmartlist(SmartlistManager.GlobalList.WATCHLIST, callback);
        if (watchlist != null) {
            updateWatchlist(watchlist);
        }
    }

    /**
     * A null record schedules a reread 200 ms later, replacing any pending one. Example: attempts
     * 1 to 9 each retry, so at most nine rereads over about 1.8 s; a null read at attempt 10 gives
     * up and resets the count. The first record creates the wrapper and registers for playback
     * events; later ones swap in the record, change the image URL only when the redirect URL
     * differs or was unknown, and store the record in the map.
     */
    private void generateRecentMusicWrapper(RecentMusicItem itemToWrap) {
        if (itemToWrap == null) {
            // The CMS entry may not be written yet; retry a limited number of times.
            if (this.mCmsReadAttempt < 10) {
                Log.e(TAG, "Music Metadata changed but there is no item in cms! Attempt #" + this.mCmsReadAttempt);
                this.mCmsReadAttempt++;
                this.mHandler.removeCallbacks(this.mGenerateMusicWrapperCallback);
                this.mHandler.postDelayed(this.mGenerateMusicWrapperCallback, 200);
                return;
            }
            Log.e(TAG, "Music Metadata changed but there is no item in cms! Giving up");
            this.mCmsReadAttempt = 1;
            return;
        }
        this.mCmsReadAttempt = 1;
        String currentUrl;
        if (this.mRecentMusicWrapper == null) {
            this.mRecentMusicWrapper = new MusicItemWrapper(itemToWrap);
            MusicPlaybackReceiver.addListener(this);
        } else {
            if (this.mRecentMusicWrapper.getCmsItem() == null) {
                currentUrl = null;
            } else {
                currentUrl = ((RecentMusicItem) this.mRecentMusicWrapper.getCmsItem()).getRedirectUrl();
            }
            if (currentUrl == null || !currentUrl.equals(itemToWrap.getRedirectUrl())) {
                this.mRecentMusicWrapper.setImageUrl(itemToWrap.getImageUrl());
            }
            this.mRecentMusicWrapper.setCmsItem(itemToWrap);
            this.mRecentItemMap.put(itemToWrap.getId(), itemToWrap);
        }
        setData(itemToWrap.getId(), this.mRecentMusicWrapper);
    }

    /**
     * A failed refresh is ignored here, unlike in generateSmartlistWrapper, so the current
     * watchlist entry stays.
     */
    private void onWatchlistChanged() {
        CachedChannel watchlist = SmartlistManager.getInstance().getSmartlist(SmartlistManager.GlobalList.WATCHLIST, new GlobalSmartlistCallback() {
            public void onSuccess(CachedChannel result, SmartlistIdentifier id) {
                updateWatchlist(result);
            }

            public void onFailure(String errorMessage, SmartlistIdentifier id) {
            }
        });
        if (watchlist != null) {
            updateWatchlist(watchlist);
        }
    }

    /**
     * A null or empty watchlist removes the entry through onItemFailed with an invalid-data code.
     * Otherwise the wrapper is created once and then given the new channel. It takes the load path
     * when it has no CMS item or is not in the carousel yet, and the update path otherwise.
     */
    private void updateWatchlist(CachedChannel watchlist) {
        if (watchlist == null || watchlist.getRefs().isEmpty()) {
            Log.w(TAG, "Watchlist request failed, removing item from what's next");
            onItemFailed(this.mWatchlistRef, MediaBrowseResultCode.CODE_FAILED_INVALID_DATA);
            return;
        }
        if (this.mWatchlistWrapper == null) {
            this.mWatchlistWrapper = new SmartlistWrapper(SmartlistManager.GlobalList.WATCHLIST, watchlist, this.mContext, LauncherMetrics.MetricLocation.HOME_RECENCY, getClickStreamPageType(), getFactoryPolicy());
        } else {
            this.mWatchlistWrapper.setCachedChannel(watchlist);
        }
        if (this.mWatchlistWrapper.getCmsItem() == null || getItem(this.mWatchlistWrapper.getCmsItem().getId()) == null) {
            onItemWrapperLoaded(this.mWatchlistRef, this.mWatchlistWrapper);
        } else {
            onItemWrapperUpdated(this.mWatchlistWrapper);
        }
    }

    /**
     * Static, so it reports on a population task started by any instance.
     */
    public static boolean isCmsQueryPending() {
        return sCmsQueryPending;
    }
}
