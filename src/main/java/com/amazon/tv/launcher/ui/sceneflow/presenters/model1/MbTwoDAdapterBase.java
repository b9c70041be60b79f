/*
 * Builds a vertical list of channel rows in two steps. declareRows appends an empty placeholder
 * row for each key and records it in mPendingRowItems. When a key's data arrives, rowLoaded takes
 * that row out of the pending map and calls populateRowWithData. If the load fails, rowLoadFailed
 * removes the row instead. populateRowWithData sets the row's header, gives the row one display
 * controller for its lifetime, and creates data controllers. When called with refresh, it clears
 * the row and restarts data management. The presenter chosen for each row also decides whether the
 * row is shown and whether it accepts refreshes.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.events.refresh.OnItemUiUpdateListener;
import com.amazon.tv.launcher.ui.TwoDVerticalAdapter;
import com.amazon.tv.launcher.ui.datacontroller.DisplayControllerDebouncer;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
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
import com.amazon.tv.mediabrowse.model.ChannelType;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.util.Utils;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.List;

abstract class MbTwoDAdapterBase extends TwoDVerticalAdapter {

    private static final String TAG = "MbTwoDAdapterBase";

    /**
     * Rows of these client channel types never accept a refresh, whatever their presenter says.
     */
    private static final ImmutableSet<ChannelType> REFRESH_BLACKLIST = new ImmutableSet.Builder<ChannelType>()
            .add(ChannelType.WATCHLIST, ChannelType.WHATS_NEXT).build();

    /**
     * Wraps each fallback display controller before it is stored on a row; the short constructor
     * supplies one that builds a DisplayControllerDebouncer.
     */
    private final Function<IDisplayController, DisplayControllerDebouncer> 
                    mDebounceDisplayControllerFactory;

    /**
     * Passed to every fallback FilteredArrayObjectAdapterDisplayController; the short constructor
     * binds it to the main looper.
     */
    private final Handler mHandler;

    private final OnItemUiUpdateListener mOnItemUpdatedListener;


    /**
     * Placeholder rows keyed by row key, waiting for their data. rowLoaded removes an entry when
     * its data arrives, so each key is populated at most once.
     */
    private final ArrayMap<String, ChannelListRow> mPendingRowItems = new ArrayMap<>();
    private final SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;

    private final Context mContext;

    /**
     * Registered on every display controller this adapter creates. It comes either from the long
     * constructor or from registerItemUpdatedListener.
     */
    private IDisplayController.IItemLoadListener mItemLoadListener;


    /**
     * Passes null as the item-load listener, so the delegated constructor leaves mItemLoadListener
     * unset. registerItemUpdatedListener then fills it with a listener that forwards to
     * onItemUpdatedListener.
     */
    MbTwoDAdapterBase(PresenterSelector presenterSelector, boolean forceHorizontal,
                      SceneNodeLifecycleObservable sceneNodeLifecycleObservable, Context context,
                      final OnItemUiUpdateListener onItemUpdatedListener) {
        this(presenterSelector, forceHorizontal, sceneNodeLifecycleObservable, context,
             new Function<IDisplayController, DisplayControllerDebouncer>() {
                                        @Override
                                        public DisplayControllerDebouncer apply(IDisplayController
                                            iDisplayController) {
                                         return new DisplayControllerDebouncer(iDisplayController);
                                        }
                             }, new Handler(Looper.getMainLooper()), onItemUpdatedListener, null);
        registerItemUpdatedListener();
    }


    /**
     * A null itemLoadListener leaves mItemLoadListener unchanged, so a listener can still be
     * installed later by registerItemUpdatedListener.
     */
    MbTwoDAdapterBase(PresenterSelector presenterSelector, boolean forceHorizontal,
                      SceneNodeLifecycleObservable sceneNodeLifecycleObservable, Context context,
                      Function<IDisplayController, DisplayControllerDebouncer>
                                   debounceDisplayControllerFactory,
                      Handler dataManagerHandler, final OnItemUiUpdateListener onItemUpdatedListener,
                      IDisplayController.IItemLoadListener itemLoadListener) {
        super(presenterSelector, forceHorizontal);
        mSceneNodeLifecycleObservable = sceneNodeLifecycleObservable;
        mContext = context;
        mDebounceDisplayControllerFactory = debounceDisplayControllerFactory;
        mHandler = dataManagerHandler;
        mOnItemUpdatedListener = onItemUpdatedListener;

        if (null != itemLoadListener) {
            mItemLoadListener = itemLoadListener;
        }
    }


    /**
     * Returns false for blacklisted channel types and for rows whose data is a
     * BannerAdvertisementChannel. Only other rows ask the presenter.
     */
    private boolean acceptsRefresh(final ChannelListRow row, ListRowPresenter presenter) {

        if (REFRESH_BLACKLIST.contains(row.getClientChannelType())
                                        || (row.getItemData() != null
                                     && row.getItemData().getData() instanceof BannerAdvertisementChannel)) {
            return false;
        }
        return shouldRefreshRowData(row, presenter);
    }

    /**
     * Only a BaseListRowPresenter can allow a refresh; any other presenter, or none, means no
     * refresh.
     */
    private boolean shouldRefreshRowData(Row row, final ListRowPresenter presenter) {
        return presenter != null && presenter instanceof BaseListRowPresenter && ((BaseListRowPresenter) presenter).shouldRefreshData(row);
    }

    /**
     * Each row gets its own ArrayObjectAdapter built from the presenter's row selector. A repeated
     * key overwrites the earlier map entry, so rowLoaded only finds the last row declared with
     * that key.
     */
    void declareRows(List<String> rowKeys, BaseListRowPresenter presenter) {
        for (String key : rowKeys) {
            final MediaBrowseItemData itemData = new MediaBrowseItemData(key);
            final ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(presenter.createRowAdapterPresenterSelector());
            final ChannelListRow row = new ChannelListRow(arrayObjectAdapter, itemData);
            mPendingRowItems.put(key, row);
            appendRow(row);
        }
    }

    /**
     * refresh is false for the first load from rowLoaded and true when new data replaces what an
     * existing row holds.
     */
    void populateRowWithData(final ChannelListRow row, final CacheableObject item, boolean refresh) {

        final MediaBrowseItemData itemData = row.getItemData();

        // Compares the old data type with the new one before the data is overwritten. On a first
        // load there is no old data, so this is false. Example: a row holding type A that
        // refreshes with type B gives true, which later triggers notifyRowChanged.
        final boolean rowTypeChanged;
        if (itemData.getData() != null) {
            rowTypeChanged = !itemData.getData().getType().equals(item.getType());
        } else {
            rowTypeChanged = false;
        }

        // The data is set before the presenter lookup because the presenter is selected from
        // itemData, which now carries the new item's type.
        itemData.setData(item);
        final ListRowPresenter presenter = (ListRowPresenter) getPresenter(itemData);
        // With no presenter for the type, the row is dropped and no controllers are created.
        if (presenter == null) {
            Log.e(TAG, "Unknown presenter in rowLoaded for type " + item.getType());
            remove(row);
            return;
        }

        row.setHeaderItem(new ChannelHeaderItem(item));
        row.updateItemData(item);

        final ArrayObjectAdapter adapter = (ArrayObjectAdapter) row.getAdapter();


        // The observer is registered only on the first load, so refreshes don't stack duplicate
        // observers on the same adapter.
        if(!refresh){

            if (presenter instanceof ListRowDataObservingPresenter) {
             final ListRowDataObservingPresenter dataObservingPresenter = (ListRowDataObservingPresenter) presenter;

             adapter.registerObserver(new ObjectAdapter.DataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (dataObservingPresenter.rowDataChanged(row, adapter)) {
                        notifyRowChanged(row);
                    }
                }
               });
            }
        }


        // A row keeps its display controller across refreshes; one is created only if the row has
        // none yet.
        IDisplayController displayController = row.getDisplayController();
        if (displayController == null) {

            if (presenter instanceof BaseListRowPresenter) {
                displayController = ((BaseListRowPresenter) presenter).createDisplayController(adapter, row);
            }

            // Fallback when the presenter supplies no display controller: a filtered controller
            // wrapped by the debounce factory.
            if (displayController == null) {
                final FilteredArrayObjectAdapterDisplayController filteredDisplayController =
                        new FilteredArrayObjectAdapterDisplayController(adapter, mHandler) {
                            @Override
                            protected void onReplacedWithFilteredItems(List newItems) {

                                
                                // When the adapter and the replacement are both empty, nothing is
                                // replaced, but a zero-length range change is still posted through
                                // postToAdapter. Adapter observers therefore still hear about the
                                // result.
                                if (adapter.size() == 0 && newItems.isEmpty()) {
                                    postToAdapter(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyArrayItemRangeChanged(0, 0);
                                        }
                                    });
                                } else {
                                    super.onReplacedWithFilteredItems(newItems);
                                }
                            }
                        };
                displayController = mDebounceDisplayControllerFactory.apply(filteredDisplayController);
            }
            row.setDisplayController(displayController);

            if (displayController != null) {
                displayController.registerItemLoadListener(mItemLoadListener);
                final IDisplayController finalDisplayController = displayController;
                // Ties the listener registration to the scene node: on destroy, it unregisters the
                // item-load listener and then removes this observer itself.
                mSceneNodeLifecycleObservable.registerObserver(new SceneNodeLifecycleObserver() {
                    @Override
                    public void onDestroy() {
                        super.onDestroy();

                        if (finalDisplayController != null) {
                            finalDisplayController.unregisterItemLoadListener(mItemLoadListener);
                        }

                        mSceneNodeLifecycleObservable.unregisterObserver(this);
                    }
                });
            }
        }

        IDataController existingDataController = row.getDataController();
        IDataController dataController = null;
        // The && binds tighter than ||. A new data controller is therefore built when the row has
        // none, or when refresh is true and accepted.
        if (existingDataController == null || acceptsRefresh(row, presenter) && refresh) {
            if (presenter instanceof BaseListRowPresenter) {
                dataController = ((BaseListRowPresenter) presenter).createDataController(row.getItemData(), displayController, (ArrayObjectAdapter) row.getAdapter(), row);
            }

            if (dataController == null) {
                // Fallback from the global factory. new Handler() binds to the looper of the
                // calling thread.
                dataController = Dependencies.get().getDataControllerFactory()
                        .createFor(mContext, item, displayController,
                                mSceneNodeLifecycleObservable, new Handler());
            }

            if (dataController != null) {
                row.setDataController(dataController);
            }
        }

        // The old controller is stopped only after its replacement has been set on the row.
        if (existingDataController != null && acceptsRefresh(row, presenter) && refresh) {
            existingDataController.stopManagingData();
        }

        // An accepted refresh clears the displayed items, redraws the row if its type changed, and
        // starts the new data controller. A refused refresh changes nothing visible. A first load
        // only notifies; no data controller is started here.
        if (refresh) {
            if (acceptsRefresh(row, presenter)) {
                final List<CacheableObject> replacementItems = Collections.emptyList();
                displayController.onItemsReplaced(replacementItems);
                if (rowTypeChanged) {
                    notifyRowChanged(row);
                }
                if (dataController != null) {
                    dataController.startManagingData();
                }
            }
        } else {
            notifyRowChanged(row);
        }
    }

    /**
     * Each call replaces mItemLoadListener, but display controllers that are already registered
     * keep the listener they were given. Load results are dropped when onItemUpdatedListener is
     * null.
     */
    public void registerItemUpdatedListener(){
        mItemLoadListener  = new IDisplayController.IItemLoadListener(){
            @Override
            public void onItemLoadFinished(Object data, int position){
                if(mOnItemUpdatedListener!=null) {
                    mOnItemUpdatedListener.onItemUiUpdateSucceeded(data,position);
                }
            }
        };
    }


    /**
     * Removes the placeholder row from the adapter. The map entry is read with get, so it remains
     * in mPendingRowItems.
     */
    void rowLoadFailed(String rowKey) {
        Log.w(TAG, "Failed to fetch Strip for NavMenuScreen " + rowKey);
        final ChannelListRow row = mPendingRowItems.get(rowKey);
        if (row != null) {
            remove(row);
        }
    }

    void rowLoaded(String rowKey, CacheableObject item) {
        // The info log may redact the title; the unredacted title goes only to the debug log, when
        // debug logging is allowed.
        String redactedTitle = getRedactTitleNamesFromLogs() ? Util.redact(item.getText()) : item.getText();
        Log.i(TAG, "Loaded " + redactedTitle + " " + item.getType());
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Loaded " + item.getText() + " " + item.getType());
        }
        // Removing the entry means a second rowLoaded for the same key finds nothing, logs an
        // error and returns.
        final ChannelListRow row = mPendingRowItems.remove(rowKey);

        if (row == null) {
            Log.e(TAG, "Row loaded that is not in mPendingRowItems");
            return;
        }

        populateRowWithData(row, item, false);
    }

    /**
     * A ListRowDataObservingPresenter decides visibility from the row and its adapter; other
     * presenters fall back to the superclass rule.
     */
    protected boolean shouldShowRow(ChannelListRow row) {
        final MediaBrowseItemData itemData = row.getItemData();

        final ListRowPresenter presenter = (ListRowPresenter) getPresenter(itemData);

        if (presenter instanceof ListRowDataObservingPresenter) {
            return !((ListRowDataObservingPresenter) presenter).shouldRemoveRow(row, row.getAdapter());
        }

        return super.shouldShowRow(row);
    }

    /**
     * The cast assumes every row is a ChannelListRow, which is the type declareRows appends.
     */
    @Override
    protected boolean shouldShowRow(ListRow listRow) {
        return shouldShowRow((ChannelListRow) listRow);
    }
}
