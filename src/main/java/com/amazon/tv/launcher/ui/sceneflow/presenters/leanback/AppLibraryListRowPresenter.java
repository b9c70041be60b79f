/*
 * Shows the app-library row of launcher cards: item cards and direction button cards are drawn by
 * presenters picked by item class, while a CDA dynamic-channel data controller fills the row's
 * adapter through a debounced, filtered display controller. Binding stores the row view holder in
 * mAppLibraryViewHolder and attaches a selected-item manager as a facet, and unbinding clears
 * both. rowDataChanged and resetRowName retitle the row from its first real card, rebinding the
 * header view only while that holder is set. The row is never removed, and its removal debouncer
 * waits 30 seconds.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.card.CardType;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.datacontroller.CdaDynamicChannelDataController;
import com.amazon.tv.launcher.ui.datacontroller.DisplayControllerDebouncer;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.SelectedItemManager;
import com.amazon.tv.launcher.ui.datacontroller.YAGSelectedItemManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.YACBadgedViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.ui.viewdataextractor.ItemCardViewDataExtractor;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.IconHeaderItem;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Used to display cards that provide access to installed apps
 */
public class AppLibraryListRowPresenter extends DPADSupportedListRowPresenter {
    private static final String TAG = Utils.safeTag(AppLibraryListRowPresenter.class.getSimpleName());

    /**
     * 30 seconds converted to milliseconds (30000); the long result from toMillis is cast to int.
     */
    private static final int ROW_REMOVAL_DEBOUNCE_PERIOD_MS = (int) TimeUnit.SECONDS.toMillis(30);

    /**
     * Kept apart from the super constructor arguments so getDataController can pass the same
     * source into each CdaDynamicChannelDataController it builds.
     */
    private final IDataSource mCdaDataSource;
    /**
     * Rebuilt on every bind; the runnable posted in onBindRowViewHolder reads this field when it
     * runs, so it applies whichever selector the latest bind created.
     */
    private PresenterSelector mPresenterSelector;
    /**
     * Row view holder currently bound, or null after unbind; resetRowName and rowDataChanged need
     * it to rebind the header view so a new title shows at once.
     */
    private BaseListRowPresenter.ViewHolder mAppLibraryViewHolder;

    /**
     * Consulted by getTarget to choose which card target the row requests.
     */
    private final IEndpointConfig mEndpointConfig;

    AppLibraryListRowPresenter(final SceneNodePresenterStyles sceneNodePresenterStyles,
            final IDataSource dataSource,
            final CdaController controller,
            final RowHeaderPresenter headerPresenter,
            final SceneNodeLifecycleObservable lifecycle,
            final IEndpointConfig endpointConfig,
            final EventBus eventBus,
            final View.OnKeyListener keyListener,
            final AdultContentManager adultContentManager,
            final RemoteSettings remoteSettings,
            final RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature,
            final ItemKeyListener itemKeyListener) {
        super(sceneNodePresenterStyles, dataSource, controller, headerPresenter, lifecycle, eventBus,
                keyListener, adultContentManager, remoteSettings, recentlyUsedAppsChannelFeature, itemKeyListener);
        mCdaDataSource = dataSource;
        mEndpointConfig = endpointConfig;
    }

    /**
     * Sets the row header from the ROW_TITLE extra of the card at indexOfItem; an index at or past
     * the adapter size, a missing extra or an empty title leaves the header unchanged. The item
     * there must be an ItemCard and the extra a String, since both are cast.
     */
    private void resetRowName(final DataListRow row, final ArrayObjectAdapter adapter, final int indexOfItem) {
        if (adapter.size() <= indexOfItem) {
            return;
        }
        final ItemCard item = (ItemCard) adapter.get(indexOfItem);
        final Object rowNameObj = item.getCard().getExtra("com.amazon.tv.cardflow.card.extra.ROW_TITLE");
        if (rowNameObj != null) {
            final String rowName = (String) rowNameObj;
            if (!rowName.isEmpty()) {
                final IconHeaderItem headerItem = new IconHeaderItem(rowName);
                row.setHeaderItem(headerItem);
                // Without a bound holder only the row model receives the new header item.
                if (mAppLibraryViewHolder != null) {
                    getHeaderPresenter().onBindViewHolder(mAppLibraryViewHolder.getHeaderViewHolder(), row);
                }
            }
        }
    }

    /**
     * Each call builds fresh presenters and a fresh selector, which onBindRowViewHolder relies on
     * to get a new selector per bind.
     */
    @Override
    public ClassPresenterSelector createRowAdapterClassPresenterSelector() {
        final ClassPresenterSelector presenterSelector = new ClassPresenterSelector();

        // Default presenter for item cards
        final ItemCardViewDataExtractor itemCardViewDataExtractor = new ItemCardViewDataExtractor();
        presenterSelector.addClassPresenter(ItemCard.class,
                new CompoundPresenter(
                        mLifecycleObservable,
                        new YACBadgedViewCreator(itemCardViewDataExtractor),
                        Dependencies.get().getCoverAccessibilityDelegate()));

        // Presenter for button item cards
        presenterSelector.addClassPresenter(TvButtonItemCardWrapper.class,
                new DirectionalCardPresenter(mLifecycleObservable));
        return presenterSelector;
    }

    /**
     * Builds a data controller that requests ITEM cards for the target chosen by getTarget, given
     * a Handler on the main looper; on failure it runs the base failure handling, then notifies
     * the adapter of a zero-length range change at position 0.
     */
    @Override
    public IDataController getDataController(final Object item,
            final IDisplayController displayController,
            final ArrayObjectAdapter adapter,
            final DataListRow row) {
        final String target = getTarget(item);
        CdaController cdaController = Dependencies.get().getCdaController();
        return new CdaDynamicChannelDataController(
                new CdaRequest(CardType.ITEM, target),
                mCdaDataSource,
                displayController,
                mLifecycleObservable,
                new Handler(Looper.getMainLooper()),
                cdaController,
                mRemoteSettings, mRecentlyUsedAppsChannelFeature) {
            @Override
            public void onFailure(final List response) {
                super.onFailure(response);
                adapter.notifyArrayItemRangeChanged(0, 0);
            }
        };
    }

    /**
     * Wraps the adapter's filtered display controller in a DisplayControllerDebouncer with a value
     * of 30; the base ViewHolder's adult-content listener unwraps exactly one such debouncer to
     * reach the inner controller for refiltering.
     */
    @Override
    protected IDisplayController getDisplayController(final ArrayObjectAdapter adapter) {
        return new DisplayControllerDebouncer(
                new FilteredArrayObjectAdapterDisplayController(adapter),
                30);
    }

    /**
     * Returns a new Debouncer of 30000 ms on each call, whatever the row.
     */
    @Override
    public Debouncer getRemovalDebouncer(DataListRow row) {
        return new Debouncer(ROW_REMOVAL_DEBOUNCE_PERIOD_MS);
    }

    /**
     * Only the full experience maps to the My Apps and Games card target; in any other case it
     * logs an error and returns null, which getDataController then passes as the CdaRequest
     * target.
     */
    @Override
    protected String getTarget(Object item) {
        if (mEndpointConfig.isFullExperience()) {
            return CardTarget.TARGET_HOME_MY_APPS_AND_GAMES;
        } else {
            Log.e(TAG, "Experience unknown yet.");
            return null;
        }
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object item) {
        super.onBindRowViewHolder(viewHolder, item);

        final ListRowPresenter.ViewHolder lrvh = (ListRowPresenter.ViewHolder) viewHolder;
        final HorizontalGridView gridView = lrvh.getGridView();
        mPresenterSelector = createRowAdapterClassPresenterSelector();
        // Remembered so rowDataChanged and resetRowName can rebind this row's header.
        mAppLibraryViewHolder = (BaseListRowPresenter.ViewHolder) lrvh;

        // Apply the newly created presenter selector to the row's adapter
        if (item instanceof ChannelListRow) {
            final ChannelListRow channelListRow = (ChannelListRow) item;
            // Setting the selector is posted to the row view's message queue instead of being done
            // inside the bind.
            viewHolder.view.post(new Runnable() {
                @Override
                public void run() {
                    channelListRow.getAdapter().setPresenterSelector(mPresenterSelector);
                }
            });
        }

        // The selection manager works on this row's grid view and compares cards by id through
        // CardIdComparator.
        final SelectedItemManager selectedItemManager = new YAGSelectedItemManager(
                gridView,
                LauncherCard.CardIdComparator.INSTANCE);

        final DataListRow row = (DataListRow) item;
        selectedItemManager.setRow(row);
        // Both branches yield the direction-item count, so the initial selection is the first
        // position after the direction buttons: with 2 direction items position 2 is selected,
        // with none position 0.
        final int selectedItemIndex = row.getDirectionItemAdapter().size() > 0
                ? row.getDirectionItemAdapter().size() : 0;
        selectedItemManager.getGridView().setSelectedPosition(selectedItemIndex);

        // Stored as a facet so onUnbindRowViewHolder can find this same manager and detach it.
        lrvh.setFacet(SelectedItemManager.class, selectedItemManager);
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        super.onUnbindRowViewHolder(holder);

        final ListRowPresenter.ViewHolder lrvh = (ListRowPresenter.ViewHolder) holder;
        final HorizontalGridView gridView = lrvh.getGridView();

        // The facet may be absent, so the manager is checked before its row is cleared.
        final SelectedItemManager selectedItemManager = (SelectedItemManager) holder.getFacet(SelectedItemManager.class);
        if (selectedItemManager != null) {
            selectedItemManager.setRow(null);
            lrvh.setFacet(SelectedItemManager.class, null);
        }

        // Clearing the holder stops later title updates from binding into a recycled header view.
        mAppLibraryViewHolder = null;
    }

    /**
     * Retitles the row from the first card after the direction items, but only when the adapter
     * has items and a holder, its header view holder and the header presenter are all present; for
     * example with 2 direction items and 5 adapter items, the item at index 2 supplies the title
     * if it is an ItemCard.
     */
    @Override
    public boolean rowDataChanged(final DataListRow row, final ArrayObjectAdapter adapter) {
        if (adapter.size() > 0 && mAppLibraryViewHolder != null && mAppLibraryViewHolder.getHeaderViewHolder() != null && getHeaderPresenter() != null) {
            final int sizeForFirstRow = row.getDirectionItemAdapter().size();

            // Update row name based on the first item after the direction items
            if (sizeForFirstRow < adapter.size() && adapter.get(sizeForFirstRow) instanceof ItemCard) {
                resetRowName(row, adapter, sizeForFirstRow);
            } else {
                Log.i(TAG, "rowDataChanged: There is no ItemCard in the adapter");
            }
        }

        // always return false
        return false;
    }

    @Override
    public boolean shouldRemoveRow(DataListRow row, ObjectAdapter adapter) {
        // The row is never removed, even when empty
        if (adapter.size() == 0) {
            CdaLog.i(TAG, "AppLibraryListRowPresenter.shouldRemoveRow() returning false even though there are no items in adapter. User may see an empty YAG row on screen.");
            return false;
        }
        return false;
    }
}
