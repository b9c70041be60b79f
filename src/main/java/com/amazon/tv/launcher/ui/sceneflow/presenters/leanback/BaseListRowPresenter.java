/*
 * Supplies the shared bind, unbind and cleanup logic for CardFlow list row presenters, leaving
 * subclasses to supply presenter selectors, data requesters, and data and display controllers
 * through overridable factories that return null by default. Binding wires key handling,
 * collection-size accessibility and adult-content listening, then fills the row by the first
 * available route: a data source requester, otherwise a data controller that follows the grid's
 * visible range, otherwise a posted populateRowItems call on an empty adapter. The inner
 * ViewHolder holds the row and two listeners between bind and unbind, reporting visible tiles on
 * the EventBus and refiltering on adult-content changes. A lifecycle observer cancels data
 * requests on destroy.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.TilesVisibilityChangedEvent;
import com.amazon.tv.launcher.ui.datacontroller.DisplayControllerDebouncer;
import com.amazon.tv.launcher.ui.datacontroller.FilteredDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IRoiDataController;
import com.amazon.tv.launcher.ui.datarequesters.IDataSourceRequester;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.util.OnAdultContentSettingChangedListener;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ItemStyleFacet;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.OnVisibleItemsChangedListener;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The base class for any CardFlow ListRowPresenter.  It provides a couple common operations
 * across all such presenters:
 *   1) Provides an interface for subclasses to provide the PresenterSelector
 *   2) Handles row bind/unbind events, delegating into operations that subclasses should clobber as needed
 *   3) Handles one-time configuration (styling, key listeners, etc)
 *   4) Reports visible items and listens for adult content setting changes
 *   5) Handles cleanup of any data requests after the lifecycle ends
 */
public abstract class BaseListRowPresenter extends ListRowPresenter {
    private static final String TAG = Utils.safeTag(BaseListRowPresenter.class.getSimpleName());

    /**
     * Shared with subclasses and with CleanupLifeCycleObserver, which is registered on it in the
     * constructor and unregisters itself on destroy.
     */
    protected final SceneNodeLifecycleObservable mLifecycleObservable;
    /**
     * Applied to each bound row view holder when non-null, and cleared on unbind.
     */
    protected final View.OnKeyListener mKeyListener;
    /**
     * Used by every ViewHolder to post TilesVisibilityChangedEvent when the visible tiles change.
     */
    protected final EventBus mEventBus;
    /**
     * Every ViewHolder adds its adult-content listener here on bind and removes it on unbind.
     */
    private AdultContentManager mAdultContentManager;

    /**
     * When the scene node is destroyed, cancels in-flight requests through the subclass hook and
     * then unregisters itself so it is not called again.
     */
    private class CleanupLifeCycleObserver extends SceneNodeLifecycleObserver {
        @Override
        public void onDestroy() {
            cancelDataRequests();
            mLifecycleObservable.unregisterObserver(this);
        }
    }

    /**
     * Delegates to the full constructor with card type 0.
     */
    public BaseListRowPresenter(SceneNodePresenterStyles styles, RowHeaderPresenter headerPresenter, SceneNodeLifecycleObservable lifecycle, final EventBus eventBus, final View.OnKeyListener keyListener, AdultContentManager adultContentManager, RemoteSettings remoteSettings, ItemKeyListener itemKeyListener) {
        this(0, styles, headerPresenter, lifecycle, eventBus, keyListener, adultContentManager, remoteSettings, itemKeyListener);
    }

    /**
     * Registers one cleanup observer per presenter and builds the item style facet once: shadow
     * and rounded corners are read from the scene styles under their keys, with the
     * FIRETV_DEFAULT_STYLE values passed as defaults.
     */
    public BaseListRowPresenter(final int cardType, final SceneNodePresenterStyles styles, final RowHeaderPresenter headerPresenter, final SceneNodeLifecycleObservable lifecycle, final EventBus eventBus, final View.OnKeyListener keyListener, AdultContentManager adultContentManager, RemoteSettings remoteSettings, ItemKeyListener itemKeyListener) {
        super(itemKeyListener, cardType);
        mLifecycleObservable = lifecycle;
        mLifecycleObservable.registerObserver(new CleanupLifeCycleObserver());
        setHeaderPresenter(headerPresenter);

        mKeyListener = keyListener;

        final ItemStyleFacet itemStyleFacet = new ItemStyleFacet();
        final ItemStyleFacet defaultItemStyleFacet = ItemStyleFacet.FIRETV_DEFAULT_STYLE;
        itemStyleFacet.setShadowEnabled(styles.getBoolean("itemShadowEnabled", defaultItemStyleFacet.getShadowEnabled()));
        itemStyleFacet.setRoundedCornersEnabled(styles.getBoolean("itemRoundedCornersEnabled", defaultItemStyleFacet.getRoundedCornersEnabled()));
        setFacet(ItemStyleFacet.class, itemStyleFacet);
        mEventBus = eventBus;
        mAdultContentManager = adultContentManager;
    }

    /**
     * Marks the grid important for accessibility and reports it as a collection of zero rows, one
     * column per adapter item, not hierarchical; a grid whose adapter holds 12 items is announced
     * as 12 columns. Without an adapter the node keeps only the default info.
     */
    private void setupAccessibility(final HorizontalGridView gridView) {
        gridView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        //Add row total card count(collection count) to accessibility node info
        gridView.setAccessibilityDelegate(
            new View.AccessibilityDelegate()
            {
                @Override
                public void onInitializeAccessibilityNodeInfo(final View host, final AccessibilityNodeInfo calledInfo)
                {
                    super.onInitializeAccessibilityNodeInfo(host, calledInfo);
                    if (host instanceof HorizontalGridView) {
                        final HorizontalGridView gridView = (HorizontalGridView) host;
                        if (gridView.getAdapter() != null) {
                            final AccessibilityNodeInfo.CollectionInfo collectionInfo = AccessibilityNodeInfo.CollectionInfo.obtain(/*rowCount=*/0, gridView.getAdapter().getItemCount(), false);
                            calledInfo.setCollectionInfo(collectionInfo);
                        }
                    }
                }
            }
        );
    }


    /**
     * Allows subclasses to provide a distinct PresenterSelector for each unique row type that extends
     * this presenter
     *
     */
    public abstract PresenterSelector createRowAdapterPresenterSelector();

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        final ListRowPresenter.ViewHolder baseViewHolder = (ListRowPresenter.ViewHolder) super.createRowViewHolder(parent);
        // Rewraps the view and grid view built by ListRowPresenter in this class's ViewHolder so
        // every row view holder carries the listeners below; bind and unbind both cast to this
        // type.
        return new ViewHolder(baseViewHolder.view, baseViewHolder.getGridView(), BaseListRowPresenter.this);
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object item) {
        super.onBindRowViewHolder(viewHolder, item);

        if (mKeyListener != null) {
            viewHolder.setOnKeyListener(mKeyListener);
        }

        final ViewHolder lrvh = (ViewHolder) viewHolder;
        setupAccessibility(lrvh.getGridView());

        final DataListRow row = (DataListRow) item;
        final Object itemData = row.getItemData();
        // The bound item must be a DataListRow and its adapter an ArrayObjectAdapter, since both
        // are cast.
        final ArrayObjectAdapter adapter = (ArrayObjectAdapter) row.getAdapter();
        // Adult-content listening starts on every bind, before the data route is chosen.
        lrvh.startListeningForPCONChanges(row);

        // if row has its own IDataSourceRequester use it
        IDataSourceRequester dsr = row.getDataSourceRequester();

        // if row doesn't have an associated requester create one from the subclass factory
        if (dsr == null) {
            dsr = createDataSourceRequester(itemData, adapter);
        }

        // Data controllers are considered only when no requester exists; a requester, once found,
        // skips straight to the legacy path below.
        if (dsr == null) {
            // If row has an IDataController, start managing the region of interest.
            IDataController dc = row.getDataController();
            if (dc == null) {
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.e(TAG, "FTVONEP-9097: Row created without a corresponding data controller. Creating one for it.");
                }
                // A missing controller is built from the subclass factories, display controller
                // first since the data controller is created around it; if the display factory
                // returns null, nothing is set and dc stays null.
                IDisplayController aodc = createDisplayController(adapter, row);
                if (aodc != null) {
                    row.setDisplayController(aodc);
                    // A null result is still stored on the row, and binding then falls through to
                    // the legacy path.
                    dc = createDataController(itemData, aodc, adapter, row);
                    row.setDataController(dc);
                }
            }
            // Returning here keeps the legacy requester and populateRowItems path from also
            // filling the row.
            if (dc != null) {
                dc.startManagingData();
                lrvh.startListeningForRegionOfInterestChanges();
                return;
            }
        }

        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.e(TAG, "FTVONEP-9097: Row created that doesn't have a data controller. Please define one in DataControllerFactory. Falling back on legacy mechanisms to populate row.");
        }

        // Legacy filling runs only on an empty adapter, so rebinding a row that already has items
        // requests nothing; the requester is stored on the row so the next bind reuses it instead
        // of calling the factory again.
        if (adapter.size() == 0) {
            if (dsr != null) {
                row.setDataSourceRequester(dsr);
                dsr.requestInitialData();
            } else {
                // populateRowItems is posted to the row view's message queue, so it runs after
                // this bind returns.
                viewHolder.view.post(new Runnable() {
                    @Override
                    public void run() {
                        populateRowItems(itemData, adapter);
                    }
                });
            }
        }
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        // Both listeners are removed before the base unbind runs, for every row, including rows
        // that never started region-of-interest listening.
        ViewHolder lrvh = (ViewHolder) holder;
        lrvh.stopListeningForRegionOfInterestChanges();
        lrvh.stopListeningForPCONChanges();
        holder.setOnKeyListener(null);
        super.onUnbindRowViewHolder(holder);
    }

    /**
     * This allows subclasses to determine if a particular row's data needs refresh.
     * Returns true by default; subclasses can override this.
     *
     * @param listRow
     * @return
     */
    public boolean shouldRefreshData(Row listRow) {
        return true;
    }

    /**
     * No operation by default.  Subclasses should override as needed; an example use case is to fill
     * a row with a list of status messages when the expected backing data is empty.
     *
     * @param itemData
     * @param adapter
     */
    protected void populateRowItems(final Object itemData, final ArrayObjectAdapter adapter) {
    }

    /**
     * Return a non-null value if the subclass needs to provide a IDataSourceRequester in lieu of the built in mechanism
     * that populates the ArrayObjectAdapter.
     *
     * @param itemData
     * @param adapter
     * @return
     */
    protected IDataSourceRequester createDataSourceRequester(final Object itemData, final ArrayObjectAdapter adapter) {
        return null;
    }

    /**
     * No operation by default.  Subclasses should override this if they need to cancel in-flight data requests on
     * the lifecycle's onDestroy() callback
     */
    protected void cancelDataRequests() {
    }


    /**
     * Returns null by default, so onBindRowViewHolder sets no controllers and falls back to the
     * legacy path unless a subclass overrides this.
     */
    public IDisplayController createDisplayController(final ArrayObjectAdapter adapter, final ListRow row) {
        return null;
    }

    /**
     * Called from onBindRowViewHolder only after createDisplayController returned a non-null
     * display controller; returns null by default.
     */
    public IDataController createDataController(final Object item, final IDisplayController displayController, final ArrayObjectAdapter adapter, final ListRow row) {
        return null;
    }

    /**
     * Override this to provide a default title.
     *
     * @return
     */
    public String getDefaultTitle() {
        return null;
    }


    /**
     * Per-row holder that keeps the bound row and two listeners; as an inner class it uses the
     * enclosing presenter's EventBus and AdultContentManager.
     */
    public class ViewHolder extends ListRowPresenter.ViewHolder {
        private OnVisibleItemsChangedListener mOnVisibleItemsChangedListener = null;
        private OnAdultContentSettingChangedListener mAdultContentSettingChangedListener = null;
        private DataListRow mRow = null;

        public ViewHolder(final View view, final HorizontalGridView gridView, final ListRowPresenter presenter) {
            super(view, gridView, presenter);
            // Each visible-range change is posted as a TilesVisibilityChangedEvent and, when the
            // row's data controller also implements IRoiDataController, forwarded as the new
            // region of interest; getRow() must be a DataListRow for the cast.
            mOnVisibleItemsChangedListener = new OnVisibleItemsChangedListener() {
                @Override
                public void onVisibleItemsChanged(int firstPosition, int lastPosition) {
                    mEventBus.post(new TilesVisibilityChangedEvent(getRow(), firstPosition, lastPosition));
                    IDataController dataController = ((DataListRow)getRow()).getDataController();
                    if (dataController instanceof IRoiDataController) {
                        ((IRoiDataController) dataController).onRegionOfInterestChanged(firstPosition, lastPosition);
                    }
                }
            };
            // On an adult-content setting change, unwraps one DisplayControllerDebouncer layer to
            // reach the wrapped controller and refilters it if it is a FilteredDisplayController;
            // any other controller, or no bound row, is ignored.
            mAdultContentSettingChangedListener = new OnAdultContentSettingChangedListener() {
                @Override
                public void onAdultContentSettingChanged() {
                    if (mRow != null) {
                        IDisplayController displayController = mRow.getDisplayController();
                        if (displayController instanceof DisplayControllerDebouncer) {
                            displayController = ((DisplayControllerDebouncer) displayController).getDisplayController();
                        }
                        if (displayController instanceof FilteredDisplayController) {
                            ((FilteredDisplayController) displayController).refilterItems();
                        }else{
                            return;
                        }
                    }
                }
            };
        }


        /**
         * The row is stored so the adult-content listener can look up its display controller;
         * stopListeningForPCONChanges clears it again.
         */
        public void startListeningForPCONChanges(final DataListRow row) {
            mRow = row;
            if (mAdultContentSettingChangedListener != null) {
                mAdultContentManager.addOnAdultContentSettingChangedListener(mAdultContentSettingChangedListener);
            }
        }

        /**
         * Adds the visible-items listener to this holder's grid; onBindRowViewHolder calls this
         * only on the data-controller route.
         */
        public void startListeningForRegionOfInterestChanges() {
            getGridView().addOnVisibleItemsChangedListener(mOnVisibleItemsChangedListener);
        }

        /**
         * Clearing mRow first turns any later callback into a no-op, since the listener checks it
         * before refiltering.
         */
        public void stopListeningForPCONChanges () {
            mRow = null;
            if (mAdultContentSettingChangedListener != null) {
                mAdultContentManager.removeOnAdultContentSettingChangedListener(mAdultContentSettingChangedListener);
            }
        }

        public void stopListeningForRegionOfInterestChanges() {
            getGridView().removeOnVisibleItemsChangedListener(mOnVisibleItemsChangedListener);
        }
    }
}
