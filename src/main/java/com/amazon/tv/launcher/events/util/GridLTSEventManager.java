/*
 * Gathers visibility reports for the rows and items of one screen and turns them into events on an
 * EventBus. Updates are folded on a dedicated handler thread into a two-level map, keyed by row
 * and then by item. The first update after a snapshot starts a 200 ms window, and the snapshot
 * that follows posts a ScreenVisibilityEvent covering every tracked row and item. Selection and
 * click reports pass through debouncers, which build list-item events from weak references. When
 * the Wcap2RefreshFeature state creates an ItemRefreshManager, visible ChannelListRow items are
 * passed to it as refresh candidates and active items are added to or removed from it. cleanup
 * either stops the thread at once or defers teardown to a pending all-invisible runnable.
 */
package com.amazon.tv.launcher.events.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.amazon.firecard.template.TvMyRecordingsItemTemplate;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.events.common.ScreenListItemClickEvent;
import com.amazon.tv.launcher.events.common.ScreenListItemSelectionEvent;
import com.amazon.tv.launcher.events.common.ScreenVisibilityEvent;
import com.amazon.tv.launcher.events.metadata.ItemMetadata;
import com.amazon.tv.launcher.events.metadata.ItemVisibilityChangeMetadata;
import com.amazon.tv.launcher.events.metadata.ListMetadata;
import com.amazon.tv.launcher.events.metadata.ListVisibilityChangeMetadata;
import com.amazon.tv.launcher.events.metadata.ScreenMetadata;
import com.amazon.tv.launcher.events.metadata.ScreenVisibilityChangeMetadata;
import com.amazon.tv.launcher.events.metadata.TriggerEventType;
import com.amazon.tv.launcher.events.refresh.ItemContainerKey;
import com.amazon.tv.launcher.events.refresh.ItemRefreshHelper;
import com.amazon.tv.launcher.events.refresh.ItemRefreshManager;
import com.amazon.tv.launcher.events.refresh.RefreshableItem;
import com.amazon.tv.launcher.events.refresh.TTLExpiredActiveRefreshStrategy;
import com.amazon.tv.launcher.events.refresh.TTLExpiredPassiveRefreshStrategy;
import com.amazon.tv.launcher.events.refresh.VisibilityChangedRefreshStrategy;
import com.amazon.tv.launcher.events.refresh.WhenToRequestRefresh;
import com.amazon.tv.launcher.metrics.WcapMetricsInstrumentationUtils;
import com.amazon.tv.launcher.ui.HomeActivity_vNext;
import com.amazon.tv.launcher.ui.TwoDVerticalAdapter;
import com.amazon.tv.launcher.ui.datacontroller.IRefreshableDataController;
import com.amazon.tv.launcher.ui.datacontroller.IRefreshableDisplayController;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.launcher.ui.sceneflow.data.ScreenTagToTypeMapper;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.leanback.app.RowsFragment;
import com.amazon.tv.leanback.metadata.ScreenType;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class GridLTSEventManager {
    private static final String TAG;

    /**
     * Builds a selection or click event when the debouncer fires. The screen node, row, item and
     * event bus are held only through weak references, so a pending runnable does not keep them
     * reachable.
     */
    private static class PostEventRunnable implements Runnable {
        private final WeakReference mScreenNodeWeakRef;
        private final WeakReference mRowWeakRef;
        private final WeakReference mItemWeakRef;
        private final int mListpos;
        private final int mItemPos;
        private final WeakReference mEventBusWeakRef;
        private final long mSelectionTsMs;
        private final TriggerEventType mEventType;
        private final IMetricsReporter mMetricsReporter;

        PostEventRunnable(IMetricsReporter metricsReporter, WeakReference screenNodeWeakRef, WeakReference rowWeakRef, WeakReference itemWeakRef, int listpos, int itemPos, WeakReference eventBusWeakRef, long selectionTsMs, TriggerEventType eventType) {
            this.mScreenNodeWeakRef = screenNodeWeakRef;
            this.mRowWeakRef = rowWeakRef;
            this.mItemWeakRef = itemWeakRef;
            this.mListpos = listpos;
            this.mItemPos = itemPos;
            this.mEventBusWeakRef = eventBusWeakRef;
            this.mSelectionTsMs = selectionTsMs;
            this.mEventType = eventType;
            this.mMetricsReporter = metricsReporter;
        }

        @Override
        public void run() {
            // If any referent has been garbage collected before the runnable runs, no event is
            // posted at all.
            if (this.mScreenNodeWeakRef.get() == null || this.mRowWeakRef.get() == null || this.mItemWeakRef.get() == null || this.mEventBusWeakRef.get() == null) {
                return;
            }
            // Rows that are not ListRow instances report an empty name and a size of 0; a ListRow
            // with no header keeps the empty name.
            String rowName = "";
            int rowSize = 0;
            if (this.mRowWeakRef.get() instanceof ListRow) {
                if (((Row) this.mRowWeakRef.get()).getHeaderItem() != null) {
                    rowName = ((Row) this.mRowWeakRef.get()).getHeaderItem().getName();
                }
                rowSize = ((ListRow) this.mRowWeakRef.get()).getAdapter().size();
            }

            // A screen tag the mapper cannot resolve falls back to ScreenType.TAB.
            ScreenType screenType = (ScreenType) ScreenTagToTypeMapper.getScreenType(((SceneNode) this.mScreenNodeWeakRef.get()).getTag()).or(ScreenType.TAB);
            // The item position is passed through exactly as the caller gave it to postEvent, and
            // the item's hashCode serves as its identifier in the metadata.
            ItemMetadata itemMetadata = new ItemMetadata(LTSUtil.getItemType(this.mItemWeakRef.get()), this.mItemWeakRef.get(), this.mItemPos, this.mItemWeakRef.get().hashCode(), LTSUtil.getAdditionalMetadata(this.mItemWeakRef.get(), this.mRowWeakRef.get()));
            // Only SELECT and CLICK produce an event; any other trigger type is dropped. Selection
            // events also carry an elapsedRealtime stamp taken at post time. Both event kinds
            // carry the wall-clock time captured when postEvent was called.
            if(this.mEventType == TriggerEventType.SELECT) {
                ((EventBus) this.mEventBusWeakRef.get()).post(new ScreenListItemSelectionEvent(new ScreenMetadata(screenType, ((SceneNode) this.mScreenNodeWeakRef.get()).getLabel(), ((SceneNode) this.mScreenNodeWeakRef.get()).hashCode(), null), new ListMetadata(LTSUtil.getListType((Row) this.mRowWeakRef.get()), rowName, rowSize, this.mListpos, ((Row) this.mRowWeakRef.get()).hashCode(), LTSUtil.getAdditionalMetadata(this.mRowWeakRef.get(), null)), itemMetadata, this.mSelectionTsMs, SystemClock.elapsedRealtime()));
            } else if(this.mEventType == TriggerEventType.CLICK) {
                ((EventBus) this.mEventBusWeakRef.get()).post(new ScreenListItemClickEvent(new ScreenMetadata(screenType, ((SceneNode) this.mScreenNodeWeakRef.get()).getLabel(), ((SceneNode) this.mScreenNodeWeakRef.get()).hashCode(), null), new ListMetadata(LTSUtil.getListType((Row) this.mRowWeakRef.get()), rowName, rowSize, this.mListpos, ((Row) this.mRowWeakRef.get()).hashCode(), LTSUtil.getAdditionalMetadata(this.mRowWeakRef.get(), null)), itemMetadata, this.mSelectionTsMs));
            }
        }
    }

    /**
     * Runs on the snapshot thread. It prunes entries, converts the remaining map into a
     * ScreenVisibilityEvent, passes refresh candidates on, and then makes the current visibilities
     * the new baseline. Later snapshots therefore report each change as previous-to-current
     * relative to this one.
     */
    private class PostSnapShotRunnable implements Runnable {
        /**
         * When false, the event is still built and logged but is not posted, and no row impression
         * metric is sent; every caller in this class passes true.
         */
        private final boolean mShouldEmitScreenVisibilityEvent;

        public PostSnapShotRunnable(boolean shouldEmitScreenVisibilityEvent) {
            mShouldEmitScreenVisibilityEvent = shouldEmitScreenVisibilityEvent;
        }

        /**
         * Adds a candidate only when three conditions hold: the row is a ChannelListRow, both of
         * its controllers implement the refreshable interfaces, and the item yields a
         * CacheableObject. The instanceof test also rejects a null result.
         */
        private void tryAddRefreshableItem(List items, Row container, Object item) {
            CacheableObject cacheableObj = ItemRefreshHelper.getCacheableObject(item);
            if (container instanceof ChannelListRow && cacheableObj instanceof CacheableObject) {
                ChannelListRow channelListRow = (ChannelListRow)container;
                 if(channelListRow.getDataController() instanceof IRefreshableDataController && channelListRow.getDisplayController() instanceof IRefreshableDisplayController) {
                     RefreshableItem refreshableItem = new RefreshableItem(cacheableObj.getRef(), cacheableObj, channelListRow.getChannelRef(), channelListRow, (IRefreshableDataController) channelListRow.getDataController(),(IRefreshableDisplayController) channelListRow.getDisplayController());
                     items.add(refreshableItem);
                 }
            }
        }

        public void run() {
            // Pruning runs before reporting. A row or item is dropped only when it was 0 in the
            // last report and is still 0. Example: an item that goes from 1.0 to 0.0 is still kept
            // and reported once as a 1.0 to 0.0 change. The post-cleanup then sets its previous
            // value to 0, and the next snapshot removes it.
            GridLTSEventManager.this.snapShotPreCleanup();
            // Starts at the current time and is lowered to the earliest item change timestamp.
            // Example: item stamps 1000 and 1200 with a current time of 1500 give 1000. Row
            // timestamps never lower it.
            long eventStartTime = Calendar.getInstance().getTimeInMillis();
            // Filled only with items whose current visibility is above 0, that belong to a
            // ChannelListRow, and only when a refresh manager exists.
            List<RefreshableItem> hbsRefreshableCandidates = new ArrayList();
            List<ListVisibilityChangeMetadata> listVisibilityChangeMetadataList = new ArrayList();
            for (Map.Entry<Row, ListVisibilityMetadataContainer> listEntry : GridLTSEventManager.this.mListVisibilityMetadataContainerMap.entrySet()) {
                Row cardRow = listEntry.getKey();
                ListVisibilityMetadataContainer listVisibilityMetadataContainer = listEntry.getValue();
                List<ItemVisibilityChangeMetadata> itemVisibilityChangeMetadataList = new ArrayList();
                for (Map.Entry<Object, ItemVisibilityMetadataContainer> itemEntry : listVisibilityMetadataContainer.mItemVisibilityMetadataContainerMap.entrySet()) {
                    ItemVisibilityMetadataContainer itemVisibilityMetadataContainer = itemEntry.getValue();
                    Object itemCard = itemEntry.getKey();
                    itemVisibilityChangeMetadataList.add(new ItemVisibilityChangeMetadata(itemCard, LTSUtil.getItemType(itemCard), itemVisibilityMetadataContainer.mItemPos, itemVisibilityMetadataContainer.mPrevReportedVisibility, itemVisibilityMetadataContainer.mCurrVisibility, itemVisibilityMetadataContainer.mVisChangeTsMs, itemCard.hashCode(), LTSUtil.getAdditionalMetadata(itemCard, cardRow), SystemClock.elapsedRealtime()));
                    if (itemVisibilityMetadataContainer.mVisChangeTsMs < eventStartTime) {
                        eventStartTime = itemVisibilityMetadataContainer.mVisChangeTsMs;
                    }
                    if (GridLTSEventManager.this.mItemRefreshManager != null && (cardRow instanceof ChannelListRow)) {
                        if (itemVisibilityMetadataContainer.mCurrVisibility > 0.0f) {
                            tryAddRefreshableItem(hbsRefreshableCandidates, cardRow, itemCard);
                            // In the REFRESH_BACKGROUND state, every snapshot registers each
                            // visible item as active again and deregisters each invisible one. An
                            // unchanged item therefore gets a repeated add or remove call on each
                            // snapshot.
                            if (GridLTSEventManager.this.mWcap2RefreshFeature != null && Wcap2RefreshFeature.Wcap2RefreshFeatureState.REFRESH_BACKGROUND.equals(GridLTSEventManager.this.mWcap2RefreshFeature.getState())) {
                                GridLTSEventManager.this.mItemRefreshManager.onActiveItemAdded(itemCard, ((ChannelListRow) cardRow).getChannelRef());
                            }
                        } else if (GridLTSEventManager.this.mWcap2RefreshFeature != null && Wcap2RefreshFeature.Wcap2RefreshFeatureState.REFRESH_BACKGROUND.equals(GridLTSEventManager.this.mWcap2RefreshFeature.getState())) {
                            GridLTSEventManager.this.mItemRefreshManager.onActiveItemRemoved(itemCard, ((ChannelListRow) cardRow).getChannelRef());
                        }
                    }
                }
                String rowName = "";
                int rowSize = 0;
                if (cardRow instanceof ListRow) {
                    if (cardRow.getHeaderItem() != null) {
                        rowName = cardRow.getHeaderItem().getName();
                    }
                    rowSize = ((ListRow) cardRow).getAdapter().size();
                    // The recent row counts at most its first 5 entries, without input and recording cards
                    if (cardRow instanceof ChannelListRow && ((ChannelListRow) cardRow).isRecentRow()) {
                        // Example: an adapter of 8 entries is capped at 5. If one of those five is
                        // a RitaInputCdaItem and one is a recordings card, the reported size is 3.
                        // The header name is replaced by "Recent" whatever it was.
                        if (rowSize > 5) {
                            rowSize = 5;
                        }
                        int excludedCount = 0;
                        for (int index = 0; index < rowSize; index++) {
                            Object item = ((ListRow) cardRow).getAdapter().get(index);
                            if ((item instanceof RitaInputCdaItem) || ((item instanceof ItemCard) && (((ItemCard) item).getTemplateData() instanceof TvMyRecordingsItemTemplate))) {
                                excludedCount++;
                            }
                        }
                        rowSize -= excludedCount;
                        rowName = "Recent";
                    }
                }
                // The list position is the 1-based index recorded when the row was first seen, not
                // its current adapter index.
                listVisibilityChangeMetadataList.add(new ListVisibilityChangeMetadata(LTSUtil.getListType(cardRow), rowName, rowSize, listVisibilityMetadataContainer.mListPos, listVisibilityMetadataContainer.mPrevReportedVisibility, listVisibilityMetadataContainer.mCurrVisibility, listVisibilityMetadataContainer.mVisChangeTsMs, cardRow.hashCode(), LTSUtil.getAdditionalMetadata(cardRow, null), itemVisibilityChangeMetadataList, SystemClock.elapsedRealtime()));
            }

            String screenLabel = GridLTSEventManager.this.mScreeNode.getLabel();
            ScreenType screenType = (ScreenType) ScreenTagToTypeMapper.getScreenType(GridLTSEventManager.this.mScreeNode.getTag()).or(ScreenType.TAB);
            // Records the trigger type that TriggerTypeObserver currently reports, keyed by the
            // fully qualified class name of TriggerEventType.
            ImmutableMap<String, String> metadata = ImmutableMap.of(GridLTSEventManager.METADATA_TRIGGER_TYPE_EVENT_TAG, GridLTSEventManager.this.mTriggerTypeObserver.getTriggerReportingEventType().name());
            // The screen is always reported as going from 0 to 1. Its timestamp is only set by
            // updateEventTimeStamp, so snapshots started by updateSnapshot alone reuse the last
            // stamp, or 0 if none was ever set.
            final ScreenVisibilityChangeMetadata screenVisibilityChangeMetadata = new ScreenVisibilityChangeMetadata(listVisibilityChangeMetadataList, screenType, screenLabel, GridLTSEventManager.this.mScreeNode.hashCode(), metadata, 0.0f, 1.0f, GridLTSEventManager.this.mScreenVisibilityChangedTsMs);

            // Carries three times: the wall-clock time of posting, the earliest item change time
            // computed above, and elapsedRealtime.
            final ScreenVisibilityEvent screenVisibilityEvent = new ScreenVisibilityEvent(screenVisibilityChangeMetadata, Calendar.getInstance().getTimeInMillis(), eventStartTime, SystemClock.elapsedRealtime());
            Logger.i(TAG, () -> "screenVisibilityEvent: " + screenVisibilityEvent);

            if (GridLTSEventManager.this.mEventBus != null && mShouldEmitScreenVisibilityEvent) {
                GridLTSEventManager.this.mEventBus.post(screenVisibilityEvent);
                WcapMetricsInstrumentationUtils.tryPostingRowImpressionMetric(GridLTSEventManager.this.mMetricsReporter, GridLTSEventManager.this.mListVisibilityMetadataContainerMap.keySet());
            }

            // Called even with an empty candidate list, which tells the manager that no
            // refreshable item is visible.
            if (GridLTSEventManager.this.mItemRefreshManager != null) {
                GridLTSEventManager.this.onVisibleItemsChanged(hbsRefreshableCandidates);
            }

            // The update runnable also runs on this handler thread. Clearing the flag here lets
            // the next update open a fresh 200 ms window.
            GridLTSEventManager.this.mTimerStarted = false;
            // Must run after the event is built; doing it earlier would make every reported
            // previous value equal the current one.
            GridLTSEventManager.this.snapShotPostCleanup();
        }
    }

    /**
     * Applies one item visibility report to the shared map on the snapshot thread and, if no
     * snapshot is pending, schedules one.
     */
    private class UpdateSnapShotRunnable implements Runnable {
        private final float mItemVisibility;
        private final Object mItem;
        private final int mItemIndex;
        private final Row mRow;
        private final long mVisibilityChangeTsMs;

        UpdateSnapShotRunnable(float itemVisibility, Object item, int itemIndex, Row row, long visibilityChangeTsMs) {
            this.mItemVisibility = itemVisibility;
            this.mItem = item;
            this.mItemIndex = itemIndex;
            this.mRow = row;
            this.mVisibilityChangeTsMs = visibilityChangeTsMs;
        }

        public void run() {
            // A row seen for the first time gets its position once, 1-based. Example: adapter
            // index 2 gives 3, and a row that is not found (-1) gives 0.
            ListVisibilityMetadataContainer listVisibilityMetadataContainer = (ListVisibilityMetadataContainer) GridLTSEventManager.this.mListVisibilityMetadataContainerMap.get(this.mRow);
            if (listVisibilityMetadataContainer == null) {
                listVisibilityMetadataContainer = new ListVisibilityMetadataContainer();
                GridLTSEventManager.this.mListVisibilityMetadataContainerMap.put(this.mRow, listVisibilityMetadataContainer);
                listVisibilityMetadataContainer.mListPos = GridLTSEventManager.this.getRowPosition(this.mRow) + 1;
            }

            ItemVisibilityMetadataContainer containter = (ItemVisibilityMetadataContainer) listVisibilityMetadataContainer.mItemVisibilityMetadataContainerMap.get(this.mItem);
            if (containter == null) {
                containter = new ItemVisibilityMetadataContainer();
                listVisibilityMetadataContainer.mItemVisibilityMetadataContainerMap.put(this.mItem, containter);
            }

            containter.mCurrVisibility = this.mItemVisibility;
            // A negative index leaves the stored position unchanged, which is 0 for a newly
            // created item.
            if (this.mItemIndex > -1) {
                containter.mItemPos = this.mItemIndex + 1;
            }
            containter.mVisChangeTsMs = this.mVisibilityChangeTsMs;

            // Row visibility is the maximum current visibility among its tracked items. Example:
            // items at 0.3 and 0.8 give 0.8, and all items at 0 give 0.
            float listCurrVisibility = 0.0f;
            for (ItemVisibilityMetadataContainer item : listVisibilityMetadataContainer.mItemVisibilityMetadataContainerMap.values()) {
                float currVisibility = item.mCurrVisibility;
                if (currVisibility > listCurrVisibility) {
                    listCurrVisibility = currVisibility;
                }
            }

            // The row timestamp is the current time, not the backdated item stamp, and it changes
            // only when the maximum changes.
            if (listVisibilityMetadataContainer.mCurrVisibility != listCurrVisibility) {
                listVisibilityMetadataContainer.mCurrVisibility = listCurrVisibility;
                listVisibilityMetadataContainer.mVisChangeTsMs = Calendar.getInstance().getTimeInMillis();
            }

            // Only the first update after a snapshot schedules one. Later updates within the 200
            // ms only change the map and are included in that same snapshot. Example: updates at
            // 0, 50 and 180 ms produce one snapshot at about 200 ms.
            if (!GridLTSEventManager.this.mTimerStarted) {
                GridLTSEventManager.this.mTimerStarted = true;
                GridLTSEventManager.this.mSnapshotThreadHandler.postDelayed(new PostSnapShotRunnable(true), 200);
            }

        }
    }

    /**
     * Runs 3000 ms after onAllItemsBecameInvisible, on the snapshot thread. It tells the refresh
     * manager that nothing is visible and performs any teardown that cleanup deferred.
     */
    private class AllItemsBecameInvisibleRunnable implements Runnable {
        private AllItemsBecameInvisibleRunnable() {
        }

        public void run() {
            Log.d("RefreshRequestController", "AllItemsBecameInvisibleRunnable");
            // Cleared first, so a cleanup call arriving after this point tears down immediately
            // instead of deferring again.
            GridLTSEventManager.this.mIsAllItemsInvisibleHandlerScheduled = false;
            // Scheduled only when a refresh manager exists, and the field is never reset to null
            // after init, so no null check is made here.
            GridLTSEventManager.this.mItemRefreshManager.onRefreshableItemsVisibilityChanged(new ArrayList());

            // Finishes the teardown that cleanup postponed. quitSafely lets messages that are
            // already due run, but drops delayed ones that are still pending.
            if (GridLTSEventManager.this.mTriggerDelayedCleanup) {
                if (GridLTSEventManager.this.mItemRefreshManager != null) {
                    GridLTSEventManager.this.mItemRefreshManager.cleanup();
                }
                if (GridLTSEventManager.this.mTriggerTypeObserver != null) {
                    GridLTSEventManager.this.mTriggerTypeObserver.cleanup();
                }
                mHandlerThread.quitSafely();
                LTSUtil.cleanUp();
            }
        }
    }

    /**
     * Per-item state: the visibility at the last snapshot, the current visibility, the 1-based
     * position, and the last change time.
     */
    private class ItemVisibilityMetadataContainer {
        float mPrevReportedVisibility;
        float mCurrVisibility;
        int mItemPos;
        long mVisChangeTsMs;

        private ItemVisibilityMetadataContainer() {
            this.mPrevReportedVisibility = 0.0f;
            this.mCurrVisibility = 0.0f;
            this.mItemPos = 0;
        }
    }

    /**
     * Per-row state. The item map uses a ConcurrentHashMap because the calling thread iterates it
     * (updateEventTimeStamp, postEmptySnapShot) while the snapshot thread changes it.
     */
    private class ListVisibilityMetadataContainer {
        final Map<Object, ItemVisibilityMetadataContainer> mItemVisibilityMetadataContainerMap;
        float mPrevReportedVisibility;
        float mCurrVisibility;
        int mListPos;
        long mVisChangeTsMs;

        private ListVisibilityMetadataContainer() {
            this.mItemVisibilityMetadataContainerMap = new ConcurrentHashMap();
            this.mPrevReportedVisibility = 0.0f;
            this.mCurrVisibility = 0.0f;
            this.mListPos = 0;
        }
    }


    static {
        final String simpleName = GridLTSEventManager.class.getSimpleName();
        TAG = Utils.safeTag(simpleName);
        // The metadata key is the fully qualified name of TriggerEventType.
        METADATA_TRIGGER_TYPE_EVENT_TAG = TriggerEventType.class.getName();
    }

    private static final String METADATA_TRIGGER_TYPE_EVENT_TAG;
    private final EventBus mEventBus;
    private final SceneNode mScreeNode;
    private final RowsFragment mRowsFragment;
    private final TriggerTypeObserver mTriggerTypeObserver;
    private Wcap2RefreshFeature mWcap2RefreshFeature;
    private final RemoteSettings mRemoteSettings;
    private final IMetricsReporter mMetricsReporter;

    /**
     * Row-to-state map shared by the caller and snapshot threads; rows are matched by their equals
     * and hashCode.
     */
    private final Map<Row, ListVisibilityMetadataContainer> mListVisibilityMetadataContainerMap;
    private Handler mSnapshotThreadHandler;
    private HandlerThread mHandlerThread;
    private long mScreenVisibilityChangedTsMs;
    private Debouncer mSelectDebouncer;
    private Debouncer mClickDebouncer;
    /**
     * True while a delayed snapshot is scheduled; cleared by the snapshot runnable and by
     * postEmptySnapShot.
     */
    private boolean mTimerStarted;
    private ItemRefreshManager mItemRefreshManager;
    /**
     * True from the moment the all-invisible runnable is scheduled until it starts running; while
     * true, cleanup defers its teardown.
     */
    private boolean mIsAllItemsInvisibleHandlerScheduled;
    /**
     * Set by cleanup when teardown has to wait for the pending all-invisible runnable.
     */
    private boolean mTriggerDelayedCleanup;

    /**
     * Delay in milliseconds before AllItemsBecameInvisibleRunnable runs.
     */
    private int ALL_ITEMS_INVISIBLE_DELAY_INTERVAL = 3000;

    /**
     * Calls init at construction, so when LTS is enabled the handler thread is already running
     * before any other call.
     */
    public GridLTSEventManager(EventBus eventBus, SceneNode screenNode, RowsFragment rowsFragment, TriggerTypeObserver triggerTypeObserver, Wcap2RefreshFeature wcap2RefreshFeature, RemoteSettings remoteSettings, IMetricsReporter metricsReporter) {
        this.mListVisibilityMetadataContainerMap = new ConcurrentHashMap();
        this.mTimerStarted = false;
        this.mEventBus = eventBus;
        this.mScreeNode = screenNode;
        this.mRowsFragment = rowsFragment;
        this.mTriggerTypeObserver = triggerTypeObserver;
        this.mWcap2RefreshFeature = wcap2RefreshFeature;
        this.mRemoteSettings = remoteSettings;
        this.mMetricsReporter = metricsReporter;
        init();
    }

    /**
     * Returns the row's 0-based index in the fragment adapter. A TwoDVerticalAdapter is searched
     * only for ListRow rows; other cases fall through to the ArrayObjectAdapter lookup. Any other
     * adapter type gives -1.
     */
    private int getRowPosition(Row row) {
        ObjectAdapter mainAdapter = this.mRowsFragment.getAdapter();
        return mainAdapter instanceof TwoDVerticalAdapter && (row instanceof ListRow) ? ((TwoDVerticalAdapter) mainAdapter).indexOf((ListRow) row) : mainAdapter instanceof ArrayObjectAdapter ? ((ArrayObjectAdapter) mainAdapter).indexOf(row) : -1;
    }

    /**
     * When LTS is disabled nothing is created, so the handler and debouncers stay null. The
     * snapshot entry points guard on the same flag.
     */
    private void init() {
        if (LTSUtil.isLTSEnabled()) {
            Handler handler;
            if (isAppStartup()) {
                // Higher priority during app startup, lowered to background after 10 s
                this.mHandlerThread = new HandlerThread(GridLTSEventManager.class.getSimpleName(), -2);
                this.mHandlerThread.start();
                this.mSnapshotThreadHandler = new Handler(this.mHandlerThread.getLooper());
                handler = this.mSnapshotThreadHandler;
                // Posted to the handler thread itself, so setThreadPriority without a thread id
                // changes that thread's priority. On Android, 19 is the lowest priority.
                Runnable lowerThreadPriority = new Runnable() {
                    public void run() {
                        android.os.Process.setThreadPriority(19);
                    }
                };
                handler.postDelayed(lowerThreadPriority, 10000);
            } else {
                this.mHandlerThread = new HandlerThread(GridLTSEventManager.class.getSimpleName(), 19);
                this.mHandlerThread.start();
                this.mSnapshotThreadHandler = new Handler(this.mHandlerThread.getLooper());
            }

            // Selections use a 500 ms debounce window and clicks a 0 ms one; both debouncers are
            // given the snapshot handler.
            this.mSelectDebouncer = new Debouncer(500, null, this.mSnapshotThreadHandler);
            this.mClickDebouncer = new Debouncer(0, null, this.mSnapshotThreadHandler);
            // REFRESH_FOREGROUND uses the active TTL strategy and refreshes on visible.
            // REFRESH_BACKGROUND uses the passive TTL strategy and refreshes on invisible. Any
            // other state, or a null feature, leaves no manager, and every refresh path is then
            // skipped. Both managers use the main looper and a debounce duration from remote
            // settings.
            if (mWcap2RefreshFeature==null || !Wcap2RefreshFeature.Wcap2RefreshFeatureState.REFRESH_FOREGROUND.equals(mWcap2RefreshFeature.getState())) {
                if (mWcap2RefreshFeature==null || !Wcap2RefreshFeature.Wcap2RefreshFeatureState.REFRESH_BACKGROUND.equals(mWcap2RefreshFeature.getState())) {
                    Log.i(TAG, "WCAP2 weblab treatment : Default. No refresh");
                    this.mItemRefreshManager = null;
                    return;
                }
                Log.i(TAG, "WCAP2 weblab treatment : " + Wcap2RefreshFeature.Wcap2RefreshFeatureState.REFRESH_BACKGROUND.toString());
                this.mItemRefreshManager = new ItemRefreshManager(
                        ImmutableList.of(
                                new TTLExpiredPassiveRefreshStrategy(),
                                new VisibilityChangedRefreshStrategy()
                        ),
                        WhenToRequestRefresh.ON_INVISIBLE,
                        mTriggerTypeObserver,
                        new Handler(Looper.getMainLooper()),
                        this.mRemoteSettings.getREFRESH_REQUEST_DEBOUNCE_DURATION().getValue());
            } else {
                Log.i(TAG, "WCAP2 weblab treatment : " + Wcap2RefreshFeature.Wcap2RefreshFeatureState.REFRESH_FOREGROUND.toString());
                this.mItemRefreshManager = new ItemRefreshManager(
                        ImmutableList.of(
                                new TTLExpiredActiveRefreshStrategy(),
                                new VisibilityChangedRefreshStrategy()
                        ),
                        WhenToRequestRefresh.ON_VISIBLE,
                        mTriggerTypeObserver,
                        new Handler(Looper.getMainLooper()),
                        this.mRemoteSettings.getREFRESH_REQUEST_DEBOUNCE_DURATION().getValue());
            }
        }
    }

    /**
     * Counts as startup only on the Home_rows screen, and only while home has never loaded, has
     * not been initialized, and has had no keypad press.
     */
    private boolean isAppStartup() {
        return "Home_rows".equals(this.mScreeNode.getId()) && !HomeActivity_vNext.isHomeLoadedAtLeastOnce() && !HomeActivity_vNext.isKeyPadPressOnHome() && !HomeActivity_vNext.isInitialized();
    }

    /**
     * Copies current visibilities into the previously-reported fields. This makes the snapshot
     * just posted the baseline for pruning and for the next report.
     */
    private void snapShotPostCleanup() {
        for (ListVisibilityMetadataContainer listVisibilityMetadataContainer : mListVisibilityMetadataContainerMap.values()) {
            listVisibilityMetadataContainer.mPrevReportedVisibility = listVisibilityMetadataContainer.mCurrVisibility;
            for (ItemVisibilityMetadataContainer itemVisibilityMetadataContainer : listVisibilityMetadataContainer.mItemVisibilityMetadataContainerMap.values()) {
                itemVisibilityMetadataContainer.mPrevReportedVisibility = itemVisibilityMetadataContainer.mCurrVisibility;
            }
        }
    }

    /**
     * Rows at 0 in both the last report and now are removed together with all their items. For
     * rows that remain, only items at 0/0 are removed. Keys are collected first and removed
     * afterwards.
     */
    private void snapShotPreCleanup() {
        List<Row> listVisibilityMetadataContainerToBeDeleted = new ArrayList();
        for (Map.Entry<Row, ListVisibilityMetadataContainer> listEntry : this.mListVisibilityMetadataContainerMap.entrySet()) {
            Row row = listEntry.getKey();
            ListVisibilityMetadataContainer listVisibilityMetadataContainer = listEntry.getValue();
            if (listVisibilityMetadataContainer.mPrevReportedVisibility == 0.0f && listVisibilityMetadataContainer.mCurrVisibility == 0.0f) {
                listVisibilityMetadataContainerToBeDeleted.add(row);
            } else {
                List<Object> itemVisibilityMetadataToBeDeleted = new ArrayList();
                for (Map.Entry<Object, ItemVisibilityMetadataContainer> itemEntry : listVisibilityMetadataContainer.mItemVisibilityMetadataContainerMap.entrySet()) {
                    Object itemCard = itemEntry.getKey();
                    ItemVisibilityMetadataContainer itemVisibilityMetadataContainer = itemEntry.getValue();
                    if (itemVisibilityMetadataContainer.mPrevReportedVisibility == 0.0f && itemVisibilityMetadataContainer.mCurrVisibility == 0.0f) {
                        itemVisibilityMetadataToBeDeleted.add(itemCard);
                    }
                }

                Iterator<Object> itemIterator = itemVisibilityMetadataToBeDeleted.iterator();
                while (itemIterator.hasNext()) {
                    listVisibilityMetadataContainer.mItemVisibilityMetadataContainerMap.remove(itemIterator.next());
                }
            }
        }

        Iterator<Row> rowIterator = listVisibilityMetadataContainerToBeDeleted.iterator();
        while (rowIterator.hasNext()) {
            this.mListVisibilityMetadataContainerMap.remove(rowIterator.next());
        }
    }

    /**
     * Runs on the calling thread. It stamps the screen and every tracked row and item with the
     * same time, so a forced snapshot reports all current state as changed at that moment.
     */
    private void updateEventTimeStamp(long visibilityChangedTsMs) {
        this.mScreenVisibilityChangedTsMs = visibilityChangedTsMs;

        for (Map.Entry<Row, ListVisibilityMetadataContainer> listEntry : this.mListVisibilityMetadataContainerMap.entrySet()) {
            ListVisibilityMetadataContainer listVisibilityMetadataContainer = listEntry.getValue();
            listVisibilityMetadataContainer.mVisChangeTsMs = visibilityChangedTsMs;
            for (Map.Entry<Object, ItemVisibilityMetadataContainer> itemEntry : listVisibilityMetadataContainer.mItemVisibilityMetadataContainerMap.entrySet()) {
                ItemVisibilityMetadataContainer itemVisibilityMetadataContainer = itemEntry.getValue();
                itemVisibilityMetadataContainer.mVisChangeTsMs = visibilityChangedTsMs;
            }

        }
    }

    /**
     * If an all-invisible runnable is pending, this only sets a flag, and that runnable performs
     * the same teardown when it runs. Otherwise the thread, LTS state, refresh manager and
     * observer are released at once.
     */
    public void cleanup() {
        if (LTSUtil.isLTSEnabled()) {
            if (!this.mIsAllItemsInvisibleHandlerScheduled) {
                this.mHandlerThread.quitSafely();
                LTSUtil.cleanUp();
                if (mItemRefreshManager != null) {
                    mItemRefreshManager.cleanup();
                }
                if (mTriggerTypeObserver != null) {
                    mTriggerTypeObserver.cleanup();
                }
                return;
            }

            this.mTriggerDelayedCleanup = true;
        }

    }

    /**
     * Wall-clock time used to stamp a forced snapshot.
     */
    long getCurrentTimeInMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Does nothing without a refresh manager. In REFRESH_BACKGROUND all active items are removed
     * immediately, while the empty visible-list update waits 3000 ms on the snapshot thread.
     */
    public void onAllItemsBecameInvisible() {
        if (mItemRefreshManager != null) {
            if (mWcap2RefreshFeature != null && Wcap2RefreshFeature.Wcap2RefreshFeatureState.REFRESH_BACKGROUND.equals(mWcap2RefreshFeature.getState())) {
                mItemRefreshManager.onAllActiveItemsRemoved();
            }

            this.mIsAllItemsInvisibleHandlerScheduled = true;
            this.mSnapshotThreadHandler.postDelayed(new AllItemsBecameInvisibleRunnable(), (long) this.ALL_ITEMS_INVISIBLE_DELAY_INTERVAL);
        }
    }

    /**
     * Passes the visible candidates to the manager. In REFRESH_FOREGROUND it then adds the last
     * triggered item again as active, provided it sits in a ChannelListRow. The manager is used
     * without a null check, and both callers here check it first.
     */
    public void onVisibleItemsChanged(List visibleCacheableItems) {
        mItemRefreshManager.onRefreshableItemsVisibilityChanged(visibleCacheableItems);
        if (mWcap2RefreshFeature != null && Wcap2RefreshFeature.Wcap2RefreshFeatureState.REFRESH_FOREGROUND.equals(mWcap2RefreshFeature.getState())) {
            ItemContainerKey activeItemContainerKey = this.mTriggerTypeObserver.getLastTriggerObjectInRow();
            if (activeItemContainerKey != null && (activeItemContainerKey.getContainer() instanceof ChannelListRow)) {
                mItemRefreshManager.onActiveItemAdded(activeItemContainerKey.getItem(), ((ChannelListRow) activeItemContainerKey.getContainer()).getChannelRef());
            }

        }
    }

    /**
     * Posts a snapshot right away instead of waiting for the 200 ms window. A delayed snapshot
     * that is already scheduled is not cancelled and still runs later.
     */
    public void postCurrentSnapshot() {
        if (LTSUtil.isLTSEnabled()) {
            updateEventTimeStamp(getCurrentTimeInMillis());
            this.mSnapshotThreadHandler.post(new PostSnapShotRunnable(true));
        }
    }

    /**
     * Builds and posts the event on the calling thread. Every tracked row and item is reported as
     * going to 0 and the screen as going from 1 to 0. The stored maps are left unchanged.
     */
    public void postEmptySnapShot() {
        if (LTSUtil.isLTSEnabled()) {
            String screenLabel = this.mScreeNode.getLabel();
            // Clears everything queued on the snapshot handler, including pending updates, a
            // delayed snapshot and any earlier all-invisible runnable, before reading the maps.
            this.mSnapshotThreadHandler.removeCallbacksAndMessages(null);
            this.mTimerStarted = false;
            // A "Home" screen is reported under the label "OnStop".
            if (screenLabel != null && screenLabel.equals("Home")) {
                screenLabel = "OnStop";
            }
            long eventStartTime = Calendar.getInstance().getTimeInMillis();
            List<ListVisibilityChangeMetadata> listVisibilityChangeMetadataList = new ArrayList();
            for (Map.Entry<Row, ListVisibilityMetadataContainer> listEntry : this.mListVisibilityMetadataContainerMap.entrySet()) {
                Row grid = listEntry.getKey();
                ListVisibilityMetadataContainer containerInfo = (ListVisibilityMetadataContainer) listEntry.getValue();
                List<ItemVisibilityChangeMetadata> itemVisibilityChangeMetadataList = new ArrayList();
                for (Map.Entry<Object, ItemVisibilityMetadataContainer> itemEntry : containerInfo.mItemVisibilityMetadataContainerMap.entrySet()) {
                    ItemVisibilityMetadataContainer itemContainer = itemEntry.getValue();
                    Object item = itemEntry.getKey();
                    // Reports the previously-reported value against 0. Because the containers are
                    // not changed, the next regular snapshot still compares against the earlier
                    // baseline.
                    itemVisibilityChangeMetadataList.add(new ItemVisibilityChangeMetadata(item, LTSUtil.getItemType(item), itemContainer.mItemPos, itemContainer.mPrevReportedVisibility,0.0f, itemContainer.mVisChangeTsMs, item.hashCode(), LTSUtil.getAdditionalMetadata(item, grid), SystemClock.elapsedRealtime()));
                    if (itemContainer.mVisChangeTsMs < eventStartTime) {
                        eventStartTime = itemContainer.mVisChangeTsMs;
                    }
                }
                String headerLabel = "";
                int listSize = 0;
                if (grid instanceof ListRow) {
                    if (grid.getHeaderItem() != null) {
                        headerLabel = grid.getHeaderItem().getName();
                    }
                    listSize = ((ListRow) grid).getAdapter().size();
                    if (grid instanceof ChannelListRow && ((ChannelListRow) grid).isRecentRow()) {
                        if (listSize > 5) {
                            listSize = 5;
                        }
                        int excludedCount = 0;
                        for (int index = 0; index < listSize; index++) {
                            Object item = ((ListRow) grid).getAdapter().get(index);
                            if ((item instanceof RitaInputCdaItem) || ((item instanceof ItemCard) && (((ItemCard) item).getTemplateData() instanceof TvMyRecordingsItemTemplate))) {
                                excludedCount++;
                            }
                        }
                        listSize -= excludedCount;
                        headerLabel = "Recent";
                    }
                }
                listVisibilityChangeMetadataList.add(new ListVisibilityChangeMetadata(LTSUtil.getListType(grid), headerLabel, listSize, containerInfo.mListPos, containerInfo.mPrevReportedVisibility, 0.0f, containerInfo.mVisChangeTsMs, grid.hashCode(), LTSUtil.getAdditionalMetadata(grid, null), itemVisibilityChangeMetadataList, SystemClock.elapsedRealtime()));
            }

            ScreenType screenType = (ScreenType) ScreenTagToTypeMapper.getScreenType(this.mScreeNode.getTag()).or(ScreenType.TAB);
            ImmutableMap<String, String> metadata = ImmutableMap.of(METADATA_TRIGGER_TYPE_EVENT_TAG, this.mTriggerTypeObserver.getTriggerReportingEventType().name());
            // The screen goes from 1 to 0, stamped with the current time rather than
            // mScreenVisibilityChangedTsMs.
            final ScreenVisibilityChangeMetadata screenVisibilityChangeMetadata = new ScreenVisibilityChangeMetadata(listVisibilityChangeMetadataList, screenType, screenLabel, this.mScreeNode.hashCode(), metadata, 1.0f, 0.0f, Calendar.getInstance().getTimeInMillis());

            // Start and post times are both the current time here, unlike the snapshot path, which
            // uses the earliest item change time.
            final ScreenVisibilityEvent screenVisibilityEvent = new ScreenVisibilityEvent(screenVisibilityChangeMetadata, Calendar.getInstance().getTimeInMillis(), Calendar.getInstance().getTimeInMillis(), SystemClock.elapsedRealtime());
            Logger.i(TAG, () -> "postEmptySnapShot: " + screenVisibilityEvent);

            if (this.mEventBus != null) {
                this.mEventBus.post(screenVisibilityEvent);
            }
            // Schedules the delayed all-invisible handling and, in REFRESH_BACKGROUND, immediately
            // removes all active items.
            onAllItemsBecameInvisible();
        }
    }

    /**
     * setActiveItem runs before the observer is updated, because it compares the new item against
     * the observer's previous trigger object. The event timestamp is taken now, not when the
     * debounced runnable fires. Trigger types other than SELECT and CLICK only update the active
     * item and the observer.
     */
    public void postEvent(Row row, Object item, int rowPos, int itemPos, TriggerEventType eventType) {
        setActiveItem(item, row, eventType);
        this.mTriggerTypeObserver.setLastTriggerEventTypeWithItem(eventType, item, row);
        if(eventType == TriggerEventType.SELECT) {
            this.mSelectDebouncer.call(new PostEventRunnable(Dependencies.get().getMetrics(), new WeakReference(this.mScreeNode), new WeakReference(row), new WeakReference(item), rowPos, itemPos, new WeakReference(this.mEventBus), Calendar.getInstance().getTimeInMillis(), eventType));
        } else if(eventType == TriggerEventType.CLICK) {
            this.mClickDebouncer.call(new PostEventRunnable(Dependencies.get().getMetrics(), new WeakReference(this.mScreeNode), new WeakReference(row), new WeakReference(item), rowPos, itemPos, new WeakReference(this.mEventBus), Calendar.getInstance().getTimeInMillis(), eventType));
        }
    }

    /**
     * In REFRESH_FOREGROUND this removes the previous active item. Nothing is added back, because
     * a null row is not a ChannelListRow.
     */
    public void resetActiveItem() {
        setActiveItem(null, null, TriggerEventType.UNKNOWN);
        this.mTriggerTypeObserver.setLastTriggerEventTypeWithItem(TriggerEventType.UNKNOWN, null, null);
    }

    /**
     * Acts only in REFRESH_FOREGROUND. If the new item and row equal the last triggered pair,
     * nothing changes. Otherwise the old ChannelListRow item is removed and the new one is added.
     * Example: selecting the same card twice makes no manager calls the second time.
     */
    public void setActiveItem(Object item, Object row, TriggerEventType triggerEventType) {
        if (mWcap2RefreshFeature != null && Wcap2RefreshFeature.Wcap2RefreshFeatureState.REFRESH_FOREGROUND.equals(mWcap2RefreshFeature.getState())) {
            ItemContainerKey itemContainerKey = new ItemContainerKey(item, row);
            ItemContainerKey activeItemContainerKey = this.mTriggerTypeObserver.getLastTriggerObjectInRow();
            if (!Objects.equals(activeItemContainerKey, itemContainerKey)) {
                if (activeItemContainerKey != null && (activeItemContainerKey.getContainer() instanceof ChannelListRow)) {
                    mItemRefreshManager.onActiveItemRemoved(activeItemContainerKey.getItem(), ((ChannelListRow) activeItemContainerKey.getContainer()).getChannelRef());
                }
                if (row instanceof ChannelListRow) {
                    mItemRefreshManager.onActiveItemAdded(item, ((ChannelListRow) row).getChannelRef());
                }
            }
        }
    }

    /**
     * Queues the update so the map is changed only on the snapshot thread. The change time is
     * backdated by 150 ms; for example, a call at 10,000 ms is stamped 9,850.
     */
    public void updateSnapshot(float itemVisibility, Object item, int itemIndex, Row row) {
        if (LTSUtil.isLTSEnabled()) {
            this.mSnapshotThreadHandler.post(new UpdateSnapShotRunnable(itemVisibility, item, itemIndex, row, Calendar.getInstance().getTimeInMillis() - 150));
        }
    }
}
