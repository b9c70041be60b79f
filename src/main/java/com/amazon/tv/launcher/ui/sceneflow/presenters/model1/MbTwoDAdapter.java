package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.events.refresh.OnItemUiUpdateListener;
import com.amazon.tv.launcher.ui.TwoDVerticalAdapter;
import com.amazon.tv.launcher.ui.datacontroller.DisplayControllerDebouncer;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.PagingDataSourceDataController;
import com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseItemData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.BaseListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.ListRowDataObservingPresenter;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.mediabrowse.model.BannerAdvertisementChannel;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.ChannelType;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.util.Utils;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * A vertical adapter that displays the screen's strips in a vertically scrolling list
 */
public class MbTwoDAdapter extends TwoDVerticalAdapter {
    private static final String TAG = "MbTwoDAdapter";
    /**
     * Rows whose client channel type is in this set are never refreshed in place; acceptsRefresh
     * rejects them before asking the presenter.
     */
    private static final ImmutableSet REFRESH_BLACKLIST = new ImmutableSet.Builder()
            .add(ChannelType.WATCHLIST, ChannelType.WHATS_NEXT)
            .build();

    private final SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;
    private final Context mContext;
    private final Function mDebounceDisplayControllerFactory;
    private final Handler mHandler;
    private final OnItemUiUpdateListener mOnItemUpdatedListener;

    private IDisplayController.IItemLoadListener mItemLoadListener;

    // Rows that have been declared but not loaded yet, keyed by channel ref
    private final ArrayMap<String, ChannelListRow> mPendingRowItems = new ArrayMap<>();

    /**
     * @param sceneNodeLifecycleObservable the parent node's lifecycle observable
     * @param context the context
     */
    MbTwoDAdapter(PresenterSelector presenterSelector, boolean isDynamicChannelsInitialized,
            SceneNodeLifecycleObservable sceneNodeLifecycleObservable,
            Context context, OnItemUiUpdateListener listener) {
        // This constructor passes a null item load listener and builds the real one in
        // registerItemUpdatedListener below.
        this(presenterSelector, isDynamicChannelsInitialized,
                sceneNodeLifecycleObservable,
                context,
                new Function<IDisplayController, DisplayControllerDebouncer>() {
                    @Override
                    public DisplayControllerDebouncer apply(IDisplayController iDisplayController) {
                        return new DisplayControllerDebouncer(iDisplayController);
                    }
                },
                new Handler(Looper.getMainLooper()),
                listener, null);
        // This must run after this(...) so that mItemLoadListener is set before any row is
        // populated; populateRowWithData registers it on each new display controller.
        registerItemUpdatedListener();
    }

    MbTwoDAdapter(PresenterSelector presenterSelector, boolean isDynamicChannelsInitialized,
            SceneNodeLifecycleObservable sceneNodeLifecycleObservable,
            Context context,
            Function debounceDisplayControllerFactory,
            Handler handler, OnItemUiUpdateListener listener,
            IDisplayController.IItemLoadListener itemLoadListener) {
        super(presenterSelector, isDynamicChannelsInitialized);
        mSceneNodeLifecycleObservable = sceneNodeLifecycleObservable;
        mContext = context;
        mDebounceDisplayControllerFactory = debounceDisplayControllerFactory;
        mHandler = handler;
        mOnItemUpdatedListener = listener;
        // A null listener leaves the field unset, so only the delegating constructor above fills
        // it in.
        if (itemLoadListener != null)
            mItemLoadListener = itemLoadListener;
    }

    /**
     * Check the RowHolders to determine if they are visually equivalent
     * Currently only checks the channel ref and the item height
     *
     * @return true if the two holders should be considered visually equivalent
     */
    private boolean areRowHoldersVisuallyEquivalent(ChannelListRow rowHolder1, ChannelListRow rowHolder2) {
        // Check the channel refs first
        if (!rowHolder1.getChannelRef().equals(rowHolder2.getChannelRef())) {
            return false;
        }

        // Both rows must hold ChannelableObject data; other data types throw ClassCastException
        // here. Objects.equals treats two null item heights as equal.
        ChannelableObject channel1 = (ChannelableObject) rowHolder1.getItemData().getData();
        ChannelableObject channel2 = (ChannelableObject) rowHolder2.getItemData().getData();
        // Compare the item heights of both rows
        return Objects.equals(channel1.getItemHeight(), channel2.getItemHeight());
    }

    /**
     * @param channelRef the channel ref of the row
     * @param cacheable the channel to use
     * @param mappedPresenter the base presenter
     * @return a new ChannelListRow based on the provided mappedPresenter
     */
    private ChannelListRow constructNewRow(String channelRef, CacheableObject cacheable, BaseListRowPresenter mappedPresenter) {
        // Not hydrated
        MediaBrowseItemData notHydrated = new MediaBrowseItemData(channelRef, cacheable);
        return new ChannelListRow(
                new ArrayObjectAdapter(
                        mappedPresenter.createRowAdapterPresenterSelector()
                ),
                notHydrated);
    }

    /**
     * @param rowItem the row held in mAddedItems
     * @return true if the preexisting row item should be updated with new data instead of re-creating a new ChannelListRow
     */
    private boolean isRowEligibleForRefresh(ChannelListRow rowItem) {
        IDataController dataController = rowItem.getDataController();
        // Only paging controllers qualify, because refreshRowData casts the row's data controller
        // to PagingDataSourceDataController.
        return dataController != null && dataController instanceof PagingDataSourceDataController;
    }

    private void refreshRowData(ChannelListRow rowItem, CacheableObject data, List<Pair<String, CacheableObject>> newItems) {
        rowItem.setHeaderItem(new ChannelHeaderItem(data));
        rowItem.updateItemData(data);
        PagingDataSourceDataController pagingDataSourceDataController =
                (PagingDataSourceDataController) rowItem.getDataController();
        pagingDataSourceDataController.setRefreshedItems((List) newItems);
    }

    // This is used for the edge case that is used to support single visual refresh
    // without the screen node being hydrated
    private void refreshRowDataNotHydrated(ChannelListRow rowItem, Channel data) {
        rowItem.setHeaderItem(new ChannelHeaderItem(data));
        rowItem.updateItemData(data);
        // Rows with any other data controller get only their header and item data updated.
        IDataController dataController = rowItem.getDataController();
        if (dataController instanceof PagingDataSourceDataController) {
            PagingDataSourceDataController pagingDataSourceDataController =
                    (PagingDataSourceDataController) dataController;
            pagingDataSourceDataController.updateRowData(data.getRefs());
        }
    }

    private void refreshWholeGrid(List<Pair<String, CacheableObject>> channels, BaseListRowPresenter mappedPresenter) {
        List<ChannelListRow> newStripList = channels.stream()
                .map(tuple -> constructNewRow(tuple.first, tuple.second, mappedPresenter))
                .collect(Collectors.toList());

        // Pending rows are dropped along with the old rows, so a later rowLoaded for an old ref is
        // logged and ignored.
        mAddedItems.clear();
        mDisplayedItems.clear();
        mPendingRowItems.clear();

        mAddedItems.addAll(newStripList);
        mDisplayedItems.addAll(newStripList);

        // Each new row gets a RowShownChangeObserver, the same as rows added one by one in
        // refresh.
        newStripList.forEach(channelListRow -> {
            channelListRow.getAdapter().registerObserver(new RowShownChangeObserver(channelListRow, true));
            mPendingRowItems.put(channelListRow.getChannelRef(), channelListRow);
        });
        notifyChanged();
    }

    /**
     * Should we refresh row data?
     */
    private boolean shouldRefreshRowData(Row row, ListRowPresenter listRowPresenter) {
        if (listRowPresenter != null && (listRowPresenter instanceof BaseListRowPresenter)) {
            return ((BaseListRowPresenter) listRowPresenter).shouldRefreshData(row);
        }
        return false;
    }

    /**
     * @param pageSize the number of rows to keep in the column
     * @param keepThisMany the value passed to each paging data controller's dehydrate
     */
    public void dehydrate(int pageSize, int keepThisMany) {
        // Clearing pending rows first means loads that finish after dehydration are ignored.
        mPendingRowItems.clear();

        // pageSize must be between 0 and the number of added rows, or subList throws. For example,
        // 8 rows with pageSize 5 keep rows 0 to 4.
        int displayedItemsSize = mAddedItems.size();
        mAddedItems.removeAll(mAddedItems.subList(pageSize, displayedItemsSize));

        // remove displayed rows that are no longer in the added rows
        mDisplayedItems.removeIf(row -> !mAddedItems.contains(row));

        // Only the rows that are kept are asked to dehydrate their paging data down to
        // keepThisMany items.
        for (ListRow row : mAddedItems) {
            IDataController dataController = ((ChannelListRow) row).getDataController();
            if (dataController instanceof PagingDataSourceDataController) {
                ((PagingDataSourceDataController) dataController).dehydrate(keepThisMany);
            }
        }

        notifyChanged();
    }

    void declareRows(List<String> channelRefTags, BaseListRowPresenter mappedPresenter) {
        for (String ref : channelRefTags) {
            // Each declared row starts without data. If a ref repeats, the later row replaces the
            // earlier one in mPendingRowItems, and the earlier row stays appended but is never
            // filled by rowLoaded.
            MediaBrowseItemData notHydrated = new MediaBrowseItemData(ref);
            ArrayObjectAdapter arrayObjectAdapter =
                    new ArrayObjectAdapter(mappedPresenter.createRowAdapterPresenterSelector());

            ChannelListRow channelListRow = new ChannelListRow(arrayObjectAdapter, notHydrated);
            mPendingRowItems.put(ref, channelListRow);
            appendRow(channelListRow);
        }
    }

    /**
     * Populates a published Strip with hydrated data.
     *
     * @param listRow    the strip (filled in with a Channel)
     * @param channel the channel to populate the strip with
     */
    void populateRowWithData(ChannelListRow listRow, CacheableObject channel, boolean isFromRefresh) {
        MediaBrowseItemData itemData = listRow.getItemData();

        // This must be computed before setData, or the previous type is lost. It is true only when
        // earlier data existed and its type differs from the new channel's.
        boolean dataChanged = itemData.getData() != null && !itemData.getData().getType().equals(channel.getType());

        itemData.setData(channel);

        // The presenter is looked up after setData because the lookup uses the item data, so a
        // type change can select a different presenter.
        final ListRowPresenter presenter =
                (ListRowPresenter) getPresenter(itemData);

        if (presenter == null) {
            Log.e(TAG, "Unknown presenter in rowLoaded for type " + channel.getType());
            // A row without a presenter is removed from the adapter instead of being shown.
            remove(listRow);
            return;
        }

        listRow.setHeaderItem(new ChannelHeaderItem(channel));
        listRow.updateItemData(channel);

        ArrayObjectAdapter adapter = (ArrayObjectAdapter) listRow.getAdapter();
        // The observer is added only on first population, so repeated refreshes of the same
        // adapter do not stack observers.
        if (!isFromRefresh && presenter instanceof ListRowDataObservingPresenter) {
            final ListRowDataObservingPresenter dataObservingPresenter =
                    (ListRowDataObservingPresenter) presenter;
            adapter.registerObserver(new ObjectAdapter.DataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (dataObservingPresenter.rowDataChanged(listRow, adapter)) {
                        notifyRowChanged(listRow);
                    }
                }
            });
        }

        IDisplayController displayController = listRow.getDisplayController();
        // A row's display controller is created once and kept across refreshes. The presenter is
        // asked first; otherwise a debounced filtered controller is used.
        if (displayController == null) {
            if (presenter instanceof BaseListRowPresenter) {
                displayController = ((BaseListRowPresenter) presenter)
                        .createDisplayController(adapter, listRow);
            }

            if (displayController == null) {
                displayController =
                        (IDisplayController) mDebounceDisplayControllerFactory.apply(
                                new FilteredArrayObjectAdapterDisplayController(adapter, mHandler) {
                                    @Override protected void onReplacedWithFilteredItems(List items) {
                                        // When the adapter is empty and stays empty, only post an
                                        // empty range change instead of replacing the items.
                                        if (adapter.size() == 0 && items.isEmpty()) {
                                            postToAdapter(new Runnable() {
                                                @Override public void run() {
                                                    adapter.notifyArrayItemRangeChanged(0, 0);
                                                }
                                            });
                                        } else {
                                            super.onReplacedWithFilteredItems(items);
                                        }
                                    }
                                });
            }
            listRow.setDisplayController(displayController);

            if (displayController != null) {
                final IDisplayController observedController = displayController;
                displayController.registerItemLoadListener(mItemLoadListener);
                // On scene destroy, the load listener is detached from this controller and the
                // observer removes itself, so each row observer fires only once.
                mSceneNodeLifecycleObservable.registerObserver(
                        new SceneNodeLifecycleObserver() {
                            @Override
                            public void onDestroy() {
                                super.onDestroy();
                                if (observedController != null) {
                                    observedController.unregisterItemLoadListener(mItemLoadListener);
                                }
                                mSceneNodeLifecycleObservable.unregisterObserver(this);
                            }
                        });
            }
        }

        IDataController dataController = listRow.getDataController();
        IDataController dataControllerDup = null;

        // The data controller is created on the first population, and recreated on a refresh
        // when the row accepts refreshes
        if (dataController == null || (acceptsRefresh(listRow, presenter) && isFromRefresh)) {
            if (presenter instanceof BaseListRowPresenter) {
                dataControllerDup = ((BaseListRowPresenter) presenter)
                        .createDataController(listRow.getItemData(), displayController, adapter, listRow);
            }

            if (dataControllerDup == null) {
                dataControllerDup = Dependencies.get().getDataControllerFactory().createFor(
                        mContext,
                        channel,
                        displayController,
                        mSceneNodeLifecycleObservable,
                        new Handler());
            }
            if (dataControllerDup != null) {
                listRow.setDataController(dataControllerDup);
            }
        }

        // The old controller is stopped only after its replacement has been set on the row.
        if (dataController != null && acceptsRefresh(listRow, presenter) && isFromRefresh) {
            // Tells old data controller to stop managing data
            dataController.stopManagingData();
        }

        if (isFromRefresh) {
            if (acceptsRefresh(listRow, presenter)) {
                // Clearing all old items before the refreshed data arrives
                displayController.onItemsReplaced(Collections.emptyList());
                if (dataChanged) {
                    notifyRowChanged(listRow);
                }

                // The new controller is started only after the displayed items were cleared, so
                // refreshed data is not mixed with old items.
                if (dataControllerDup != null) {
                    // Starts the new data controller
                    dataControllerDup.startManagingData();
                }
            }
        } else {
            // Notify that the populated row changed
            notifyRowChanged(listRow);
        }
    }

    /**
     * Check if rows of this type can be refreshed instead of re-created
     *
     * @return true if the row accepts a refresh
     */
    private boolean acceptsRefresh(ChannelListRow rowItem, ListRowPresenter listRowPresenter) {
        // All three checks must pass: the type is not in REFRESH_BLACKLIST, the data is not a
        // banner advertisement, and the presenter wants the refresh.
        return !REFRESH_BLACKLIST.contains(rowItem.getClientChannelType()) &&
                // Banner advertisement rows are never refreshed
                !(rowItem.getItemData() != null && rowItem.getItemData().getData() instanceof BannerAdvertisementChannel) &&
                shouldRefreshRowData(rowItem, listRowPresenter);
    }

    /**
     * Refresh row data from the given list of channels
     * Rows with new items are refreshed in place through their paging controller when they are
     * eligible and visually equivalent; otherwise all rows are re-created
     */
    public void refresh(List<Pair<String, CacheableObject>> channels,
                            Map<String, List<Pair<String, CacheableObject>>> channelToItems,
                            BaseListRowPresenter mappedPresenter) {
        // An empty refresh clears every row rather than keeping the old ones.
        if (channels.isEmpty()) {
            Log.e(TAG, "Refreshed rows were empty");
            clear();
            return;
        }

        List<ChannelListRow> newStripList = new ArrayList<>();
        // deferred refreshes of the reused rows
        List<Runnable> partialRefreshOperations = new ArrayList<>();

        boolean shouldRefreshWholeGrid = false;
        for (int i = 0; i < channels.size(); i++) {
            Pair<String, CacheableObject> iPairElement = channels.get(i);
            ChannelListRow channelListRow = constructNewRow(iPairElement.first, iPairElement.second, mappedPresenter);
            // A row is reused only when a row already exists at the same index and new items came
            // for its ref. Rows without new items are built fresh and wait in mPendingRowItems for
            // rowLoaded.
            if (mAddedItems.size() > i && channelToItems.containsKey(channelListRow.getChannelRef())) {
                ChannelListRow preExistingStrip = (ChannelListRow) mAddedItems.get(i);
                // Reuse also requires a paging data controller and the same ref and item height. A
                // single mismatch rebuilds the whole grid from channels and ends the loop.
                if (isRowEligibleForRefresh(preExistingStrip) && areRowHoldersVisuallyEquivalent(preExistingStrip, channelListRow)) {
                    // Refreshes are deferred so that a whole-grid rebuild later in the loop leaves
                    // no reused row half updated.
                    partialRefreshOperations.add(() -> {
                        refreshRowData(preExistingStrip, channelListRow.mItemData.getData(),
                                channelToItems.get(channelListRow.getChannelRef()));
                    });

                    newStripList.add(preExistingStrip);
                } else {
                    refreshWholeGrid(channels, mappedPresenter);
                    shouldRefreshWholeGrid = true;
                    break;
                }
            } else {
                newStripList.add(channelListRow);
                channelListRow.getAdapter().registerObserver(new RowShownChangeObserver(channelListRow, true));
                // Keep the new row pending until it is loaded
                mPendingRowItems.put(channelListRow.getChannelRef(), channelListRow);
            }
        }

        // refreshWholeGrid has already replaced the rows and notified, so nothing below applies.
        if (shouldRefreshWholeGrid) return;

        // Apply the partial refreshes once the list traversal is done
        partialRefreshOperations.forEach(Runnable::run);

        mAddedItems.clear();
        mDisplayedItems.clear();
        mAddedItems.addAll(newStripList);
        mDisplayedItems.addAll(newStripList);

        // Rows refreshed in place and new rows may be interleaved and the row count may differ, so
        // the whole list is reported as changed.
        notifyChanged();
    }

    /**
     * Refresh data for a single row
     * @param channelRefTag the reftag of the changed row
     * @param currentRow the old row
     * @param newChannel the latest channel to pipe into the current row
     * @param mappedPresenter the MB presenter
     */
    public void refreshRow(String channelRefTag, ChannelListRow currentRow, CacheableObject newChannel, BaseListRowPresenter mappedPresenter) {
        // The new row is built only to compare it with the current row; it is never added.
        MediaBrowseItemData notHydrated = new MediaBrowseItemData(channelRefTag, newChannel);
        ChannelListRow newRow = new ChannelListRow(
                new ArrayObjectAdapter(
                        mappedPresenter.createRowAdapterPresenterSelector()
                ),
                notHydrated);
        // When the rows are not visually equivalent, nothing changes. When they are, newChannel
        // must be a Channel, or the cast throws.
        if (areRowHoldersVisuallyEquivalent(currentRow, newRow)) {
            refreshRowDataNotHydrated(currentRow, (Channel) newChannel);
        }
    }

    /**
     * Creates the item load listener that forwards item ui updates to the OnItemUiUpdateListener
     */
    public void registerItemUpdatedListener() {
        mItemLoadListener = new IDisplayController.IItemLoadListener() {
            @Override public void onItemLoadFinished(Object item, int position) {
                // A null OnItemUiUpdateListener turns item load events into no-ops.
                if (mOnItemUpdatedListener != null) {
                    mOnItemUpdatedListener.onItemUiUpdateSucceeded(item, position);
                }
            }
        };
    }

    /**
     * @param channelRefTag the references channelRefTag
     */
    void rowLoadFailed(String channelRefTag) {
        Log.w(TAG, "Failed to fetch Strip for NavMenuScreen " + channelRefTag);

        // Unknown refs are ignored. The failed row is removed from the adapter but stays in
        // mPendingRowItems.
        ChannelListRow row = mPendingRowItems.get(channelRefTag);
        if (row != null) {
            remove(row);
        }
    }

    /**
     * Handles a row that has received its data.
     * @param channelRefTag the reftag that fetched a row
     * @param channel the filled in channel to show
     */
    void rowLoaded(String channelRefTag, CacheableObject channel) {
        // The info log title is redacted when getRedactTitleNamesFromLogs is set. The debug line
        // below logs the raw text only when isSafeLoggable allows debug output.
        final String channelTitle = getRedactTitleNamesFromLogs() ? Util.redact(channel.getText()) : channel.getText();
        Log.i(TAG, "Loaded " + channelTitle + " " + channel.getType());

        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Loaded " + channel.getText() + " " + channel.getType());
        }

        // Removing the row here means a second load for the same ref is logged and ignored, and
        // each row is populated once through this path.
        ChannelListRow row = mPendingRowItems.remove(channelRefTag);
        if (row == null) {
            Log.e(TAG, "Row loaded that is not in mPendingRowItems");
            return;
        }

        populateRowWithData(row, channel, false /* isFromRefresh */);
    }

    /**
     * @param rowHolder the holder of the rowItem
     * @return true if the row holder should be shown
     *
     * Will look to delegate to the row's presenter if supported, as it might have updated its decision
     * on whether to keep this row or not after data changes or updates
     */
    protected boolean shouldShowRow(ChannelListRow rowHolder) {
        ListRowPresenter presenter = (ListRowPresenter) getPresenter(rowHolder.getItemData());
        boolean showRow;
        // Data-observing presenters can reverse their decision after data changes, so they are
        // asked every time. Other presenters use the base rule.
        if (presenter instanceof ListRowDataObservingPresenter) {
            showRow = !((ListRowDataObservingPresenter) presenter).shouldRemoveRow(rowHolder, rowHolder.getAdapter());
        } else {
            showRow = super.shouldShowRow(rowHolder);
        }
        return showRow;
    }

    @Override
    protected boolean shouldShowRow(ListRow baseRow) {
        return shouldShowRow((ChannelListRow) baseRow);
    }
}
