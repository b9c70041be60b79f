/*
 * Presents a list row that carries two adapters: the main data adapter and a direction-item
 * adapter of function cards, each wrapped as a TvButtonItemCardWrapper and drawn by
 * DirectionalCardPresenter. createDisplayController installs a filtered secondary display
 * controller on the row that turns incoming ItemCards into wrappers and replaces the direction
 * adapter's contents. createDataController then starts a CDA controller that feeds that secondary
 * display controller, so the display controller has to be created first for the same row. Binding
 * adds observers to both adapters that refresh the row's cards, and unbinding removes them.
 * Selecting a row slides its first card in once, and the reset position skips past the direction
 * cards.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import com.amazon.firecard.card.CardType;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.ui.datacontroller.CdaDynamicChannelDataController;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class DPADSupportedListRowPresenter extends BaseListRowPresenter implements ListRowDataObservingPresenter, ListRowPresenter.ChangeableResetPositionListPresenter {

    private static final String TAG = Util.safeTag(DPADSupportedListRowPresenter.class.getSimpleName());

    protected final CdaController mCdaController;
    protected final RemoteSettings mRemoteSettings;
    /**
     * Used only by the secondary CDA controller that fills the direction-item adapter; subclasses
     * get no direct access to it.
     */
    private final IDataSource mCdaDataSource;
    protected final RecentlyUsedAppsChannelFeature mRecentlyUsedAppsChannelFeature;

    public DPADSupportedListRowPresenter(SceneNodePresenterStyles presenterStyle, IDataSource dataSource, CdaController cdaController,
                                         RowHeaderPresenter headerPresenter, SceneNodeLifecycleObservable lifecycleObservable, EventBus eventBus,
                                         View.OnKeyListener rowKeyListener, AdultContentManager adultContentManager, RemoteSettings remoteSettings,
                                         RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature,
                                         ItemKeyListener itemKeyListener) {
        super(presenterStyle, headerPresenter, lifecycleObservable, eventBus, rowKeyListener, adultContentManager, remoteSettings, itemKeyListener);

        mCdaDataSource = dataSource;
        mCdaController = cdaController;
        mRemoteSettings = remoteSettings;
        mRecentlyUsedAppsChannelFeature = recentlyUsedAppsChannelFeature;
    }

    /**
     * Returns false for every row, so callers asking whether a row's data needs refreshing always
     * get no.
     */
    @Override
    public boolean shouldRefreshData(Row row) {
        return false;
    }

    /**
     * Supplies the CDA target for a card; createSecondDataController appends a suffix to it for
     * the direction-card request.
     */
    protected abstract String getTarget(Object itemCard);

    protected abstract ClassPresenterSelector createRowAdapterClassPresenterSelector();

    @Override
    public PresenterSelector createRowAdapterPresenterSelector() {
        final ClassPresenterSelector rowPresenterSelector = createRowAdapterClassPresenterSelector();
        // Direction cards reach the row as TvButtonItemCardWrapper, so this maps them to
        // DirectionalCardPresenter on top of whatever classes the subclass selector already maps.
        rowPresenterSelector.addClassPresenter(TvButtonItemCardWrapper.class, new DirectionalCardPresenter(mLifecycleObservable));
        rowPresenterSelector.addClassPresenter(TvButtonItemCardWrapper.class, new DirectionalCardPresenter(mLifecycleObservable));
        return rowPresenterSelector;
    }

    @Override
    public IDataController createDataController(final Object mCard, final IDisplayController displayController, final ArrayObjectAdapter objectAdapter, final ListRow row) {
        // The row must be a DataListRow, or this cast throws ClassCastException.
        final DataListRow dataListRow = (DataListRow) row;

        // Starts the direction-card controller as a side effect; the caller only gets back the
        // subclass's primary controller.
        createSecondDataController(mCard, dataListRow);

        return getDataController(mCard, displayController, dataListRow.getDataAdapter(), dataListRow);
    }

    private void createSecondDataController(Object mCard, DataListRow row) {
        // For example, a target of "X" becomes "X @@ functionCard".
        final String target = getTarget(mCard) + " @@ functionCard";
        final CdaRequest cardRequest = new CdaRequest(CardType.ITEM, target);

        // A Handler built with no Looper binds to the calling thread's Looper, so this must run on
        // a thread that has one.
        final Handler handler = new Handler();
        // Writes into the row's secondary display controller. This only exists once
        // createDisplayController has run for this row.
        final CdaDynamicChannelDataController cdaDataController = new CdaDynamicChannelDataController(
                cardRequest,
                mCdaDataSource,
                row.getSecondaryDisplayController(),
                mLifecycleObservable,
                handler ,
                mCdaController,
                mRemoteSettings,
                mRecentlyUsedAppsChannelFeature
        );
        cdaDataController.startManagingData();
    }

    protected abstract IDataController getDataController(final Object mCard, final IDisplayController displayController, final ArrayObjectAdapter objectAdapter, final DataListRow dataListRow);

    @Override
    public IDisplayController createDisplayController(final ArrayObjectAdapter owningAdapter, final ListRow row) {
        final DataListRow dataListRow = (DataListRow) row;

        // Must run before createDataController, because that method reads the secondary display
        // controller set here.
        createSecondDisplayController(dataListRow);

        return getDisplayController(dataListRow.getDataAdapter());
    }

    private void createSecondDisplayController(DataListRow row) {
        // Targets the row's direction-item adapter, not the data adapter, so function cards stay
        // separate from regular content.
        row.setSecondaryDisplayController(new FilteredArrayObjectAdapterDisplayController(row.getDirectionItemAdapter()) {
            @Override
            protected void onFilteredItemsAdded(final List filteredItemsAdded) {
                // Added items replace the whole dataset
                onReplacedWithFilteredItems(filteredItemsAdded);
                // Logged after the replacement, so the size shown is the new adapter size.
                Log.d(TAG, "onFilteredItemsAdded, adapter size = " + row.getDirectionItemAdapter().size() + ", # of items added = " + filteredItemsAdded.size());
            }

            @Override
            public void onItemsDeleted(final List itemsDeleted) {
                // Deletions are ignored
            }

            @Override
            protected void onReplacedWithFilteredItems(final List filteredItemsAdded) {
                // Logged before clearing, so the size shown is the old adapter size.
                Log.d(TAG, "onReplacedWithFilteredItems, adapter size = " + row.getDirectionItemAdapter().size() + ", # of items replaced = " + filteredItemsAdded.size());

                List cards = getDirectionItemCards(filteredItemsAdded);
                // Clearing and then adding at index 0 leaves the adapter holding exactly the
                // wrapped cards. For example, 3 incoming items of which 2 are ItemCards leave a
                // size of 2.
                row.getDirectionItemAdapter().clear();
                row.getDirectionItemAdapter().addAll(0, cards);
            }

            private List getDirectionItemCards(final List cards) {
                // Items that are not ItemCard are skipped, so the result can be shorter than the
                // input.
                List directionItemCards = new ArrayList(cards.size());
                for (Object l : cards) {
                    if (l instanceof ItemCard) {
                        directionItemCards.add(new TvButtonItemCardWrapper((ItemCard) l));
                    }
                }
                return directionItemCards;
            }
        });
    }

    protected abstract IDisplayController getDisplayController(final ArrayObjectAdapter dataAdapter);

    @Override
    protected void onBindRowViewHolder(final RowPresenter.ViewHolder holder, final Object item) {
        super.onBindRowViewHolder(holder, item);
        final DataListRow row = (DataListRow) item;

        // Each bind adds a new observer to both adapters. A change to either one refreshes both
        // the direction and data cards of the row.
        row.getDirectionItemAdapter().registerObserver(new DPADObserver(row));
        row.getDataAdapter().registerObserver(new DPADObserver(row));

        final ListRowPresenter.ViewHolder listHolder = (ListRowPresenter.ViewHolder) holder;
        listHolder.setOnKeyListener(listHolder.getOnKeyListener());
        listHolder.setOnItemViewSelectedListener(listHolder.getOnItemViewSelectedListener());
        listHolder.setOnItemViewClickedListener(listHolder.getOnItemViewClickedListener());
        listHolder.setOnSelectedItemUpdatedListener(listHolder.getOnSelectedItemUpdatedListener());
    }

    @Override
    protected void onRowViewSelected(RowPresenter.ViewHolder holder, boolean selected) {
        super.onRowViewSelected(holder, selected);
        // Runs after the base selection handling, and only acts on selection, not deselection.
        launchDpadAnimation(holder, selected);
    }

    public void launchDpadAnimation(RowPresenter.ViewHolder holder, boolean selected) {
        // Slides the first card in and reveals its overlay when the row gets selected
        if (!selected || holder == null) return;
        // The holder must be a BaseListRowPresenter.ViewHolder and its row a DataListRow, or these
        // casts throw.
        HorizontalGridView gridView = ((BaseListRowPresenter.ViewHolder) holder).getGridView();
        final DataListRow row = (DataListRow) holder.getRow();
        // Animates only when the grid shows items and the row has at least one direction card.
        if (gridView != null && gridView.getAdapter().getItemCount() > 0 && row.getDirectionItemAdapter().size() > 0) {

            // Takes the first child currently attached to the grid. If none is laid out yet,
            // nothing happens.
            final View view = gridView.getChildAt(0);
            if (view != null) {
                final LinearLayout layout = view.findViewById(R.id.dpad_overlay);
                final ViewPropertyAnimator animator = view.animate();
                // Runs only while the overlay is still transparent. Once its alpha is set to 1,
                // here or by DirectionalCardPresenter's focus listener, later selections skip the
                // animation.
                if (layout != null && layout.getAlpha() == 0) {
                    // The card starts 200 px to the left and fully transparent. After a 300 ms
                    // delay it moves to 7 px and fades to opaque over 400 ms, ending 700 ms after
                    // selection.
                    view.setTranslationX(-200);
                    view.setAlpha(0);
                    animator.setStartDelay(300).
                            setDuration(400).translationX(7f).alpha(1f).start();
                    // Setting the overlay alpha inside this runnable is what marks the card as
                    // revealed for the check above.
                    final Debouncer debouncer = new Debouncer(600);
                    debouncer.call(new Runnable() {
                        @Override
                        public void run() {
                            layout.setAlpha(1f);
                            view.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        super.onUnbindRowViewHolder(holder);
        final ListRowPresenter.ViewHolder listHolder = (ListRowPresenter.ViewHolder) holder;
        // Drops the observers added at bind time so the adapters stop refreshing this row. This
        // step is skipped when the holder has no row.
        if (holder.getRow() != null) {
            ((DataListRow) holder.getRow()).getDirectionItemAdapter().unregisterAllObservers();
            ((DataListRow) holder.getRow()).getDataAdapter().unregisterAllObservers();
        }
        // Listeners are cleared after the base unbind so the recycled holder keeps no handlers
        // from this row.
        listHolder.setOnKeyListener(null);
        listHolder.setOnItemViewSelectedListener(null);
        listHolder.setOnItemViewClickedListener(null);
        listHolder.setOnSelectedItemUpdatedListener(null);
    }

    @Override
    public int getDefaultResetPosition(final RowPresenter.ViewHolder holder) {
        final ListRowPresenter.ViewHolder listViewHolder = (ListRowPresenter.ViewHolder) holder;
        final DataListRow dataListRow = (DataListRow) listViewHolder.getRow();
        if (dataListRow != null && hasDirectionItemCard(holder)) {
            return dataListRow.getDirectionItemAdapter().size();
        }
        return 0;
    }

    private boolean hasDirectionItemCard(final RowPresenter.ViewHolder holder) {
        final ListRowPresenter.ViewHolder listViewHolder = (ListRowPresenter.ViewHolder) holder;
        final DataListRow dataListRow = (DataListRow) listViewHolder.getRow();
        return dataListRow != null && dataListRow.getDirectionItemAdapter().size() > 0;
    }

    /**
     * Holds the row only weakly, so an observer left on an adapter does not keep the row alive.
     * Once the row is collected, onChanged does nothing.
     */
    private static class DPADObserver extends ObjectAdapter.DataObserver {

        private WeakReference mDataListRowWeakRef;

        DPADObserver(DataListRow dataListRow) {
            mDataListRowWeakRef = new WeakReference(dataListRow);
        }

        @Override
        public void onChanged() {
            // The row is read from the reference again for each call; this guard covers the case
            // where the row has already been collected.
            if (mDataListRowWeakRef == null || mDataListRowWeakRef.get() == null) return;
            ((DataListRow) mDataListRowWeakRef.get()).updateDirectionItemCard();
            ((DataListRow) mDataListRowWeakRef.get()).updateDataItemCard();
        }
    }
}
