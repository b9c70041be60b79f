/*
 * Tracks impressions, selections and clicks on a leanback grid screen by forwarding them to a
 * screen, row or item tracker. getPredicate hands the base impression tracker a filter that keeps
 * only ListRow rows, and onVisibleItemsChanged reports each visible row either as a billboard,
 * whose action buttons become items, or as a normal row plus the items in its impression window.
 * Most tracking methods return early while the screen tracker has no root element. Item and row
 * selection are also dropped unless enteredGrid was called after the last leftGrid, and all three
 * selection paths share one debouncer.
 */
package com.amazon.tv.analytics;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.launcher.metrics.clickstream.BaseImpressionTracker;
import com.amazon.tv.launcher.ui.sceneflow.observable.RowPositionVisibility;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridNodePresenterDI;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.MultiRowGridLayoutManager;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.OnItemViewClickedListener;
import com.amazon.tv.leanback.widget.OnItemViewSelectedListener;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.model.ActionButton;
import com.amazon.tv.mediabrowse.model.BillboardChannel;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.FilterPill;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.google.common.base.Function;

import java.util.List;

import timber.log.Timber;

public class GridNodePresenterAnalytics extends BaseImpressionTracker implements OnItemViewSelectedListener,
        OnItemViewClickedListener {

  private final ScreenAnalyticsTracker mScreenAnalyticsTracker;
  protected final RowAnalyticsTracker mRowAnalyticsTracker;
  protected final ItemAnalyticsTracker mItemAnalyticsTracker;

  /**
   * Created lazily by the first debounced selection if none was injected, then reused by every
   * later debounced call.
   */
  private Debouncer mDebouncer;
  /**
   * Set by enteredGrid and cleared by leftGrid; item and row selection are ignored while false,
   * filter pill selection is not.
   */
  private boolean mHasEnteredGrid;

  /**
   * Returns false for any row that is not a ListRow.
   */
  private static final Function ONLY_LIST_ROWS = new Function<Row, Boolean>() {
      @Override public Boolean apply(Row row) {
          return row instanceof ListRow;
      }
  };

  public GridNodePresenterAnalytics(ScreenAnalyticsTracker screenAnalyticsTracker, RowAnalyticsTracker rowAnalyticsTracker, ItemAnalyticsTracker itemAnalyticsTracker, Debouncer debouncer) {
        mScreenAnalyticsTracker = screenAnalyticsTracker;
        mRowAnalyticsTracker = rowAnalyticsTracker;
        mItemAnalyticsTracker = itemAnalyticsTracker;
        mDebouncer = debouncer;
  }

    private boolean shouldTrackImpressions() {
        // With no root element there is no parent for row or item elements, so the gated methods
        // return without recording anything.
        return (mScreenAnalyticsTracker.getAnalyticElement() != null);
    }

    @Override
    protected Function getPredicate() {
        return ONLY_LIST_ROWS;
    }

    // A billboard row holds a single BillboardChannel; its action buttons are tracked as items
    // under the channel's row element.
    private void trackBillboardImpression(ListRow row, int index) {
        if (!shouldTrackImpressions()) {
            return;
        }

        ObjectAdapter adapter = row.getAdapter();
        // Only the first adapter entry is read; onVisibleItemsChanged calls this only after
        // checking the adapter is non-empty and that entry is a BillboardChannel.
        BillboardChannel channel = (BillboardChannel) adapter.get(0);
        // Runs before the lookup below, which fetches the row element by the same channel object
        // to parent the buttons.
        trackRowImpressionBasedOnData(channel, index);

        List<ActionButton> buttons = channel.getActionButtons();
        AnalyticElement rowAnalyticElement = mRowAnalyticsTracker.getAnalyticElement(channel);
        for (int i = 0; i < buttons.size(); i++) {
            ActionButton actionButton = buttons.get(i);
            // Each button is tracked at its list index, so the third button is position 2.
            mItemAnalyticsTracker.trackSingleItemImpressions(actionButton, i, rowAnalyticElement, row);
        }
    }

    public void trackItemImpressions(ListRow row) {
        if (!shouldTrackImpressions()) {
            return;
        }

        AnalyticElement rowAnalyticElement = mRowAnalyticsTracker.getAnalyticElement(row);
        // The row tracker's window is moved by updateRowImpressionWindow when an item in this row
        // is selected, so the reported item range follows the user's selection.
        RowImpressionWindow rowImpressionWindow = mRowAnalyticsTracker.getRowImpressionWindow(row);
        mItemAnalyticsTracker.trackItemImpressions(row, rowImpressionWindow.getWindowStart(), rowImpressionWindow.getWindowEnd(),
                rowAnalyticElement);
    }

    @Override
    protected int getDebounceDuration() {
        // Also used for selection debouncing, where any value under 350 is raised to 350.
        return 500; //milliseconds
    }

    @Override
    protected void onVisibleItemsChanged(List rows) {
        // Unchecked cast: each entry must be a RowPositionVisibility wrapping a ListRow whose
        // adapter is an ArrayObjectAdapter.
        for (RowPositionVisibility rowPosVis : (List<RowPositionVisibility>) rows) {
            ListRow row = (ListRow) rowPosVis.getRow();
            ArrayObjectAdapter adapter = (ArrayObjectAdapter) row.getAdapter();

            // The null and size checks guard get(0); a null or empty adapter takes the normal row
            // path.
            boolean adIsBillboardChannel = (adapter != null && adapter.size() > 0) && adapter.get(0) instanceof BillboardChannel;
            if (adIsBillboardChannel) {
                trackBillboardImpression(row, rowPosVis.getPosition());
            } else {
                trackRowImpression(row, rowPosVis.getPosition());
                trackItemImpressions(row);
            }
        }
    }

    public void onScreenAppear(GridNodePresenterDI screenPresenterDI, SceneNode sceneNode, CacheableObject screenCacheable) {
        mScreenAnalyticsTracker.onScreenAppear(screenPresenterDI, sceneNode, screenCacheable);
    }

    public void onScreenDisappear(GridNodePresenterDI screenPresenterDI) {
        mScreenAnalyticsTracker.onScreenDisappear(screenPresenterDI);
        // The debouncer may still be null if none was injected and no selection was ever
        // debounced.
        if (mDebouncer != null) {
            mDebouncer.cancel();
        }
    }

    public AnalyticElement getAnalyticElement(Object item) {
        // Not gated on the screen element, unlike the tracking methods.
        return mItemAnalyticsTracker.getAnalyticElement(item);
    }

    public void trackRowClickedBasedOnData(Object data) {
        if (!shouldTrackImpressions()) {
            return;
        }

        // false marks an ordinary click; the farfield path below passes true.
        mRowAnalyticsTracker.trackRowClickedBasedOnData(data, false);
    }

    public void trackRowClickedForFarfield(ListRow row) {
        if (!shouldTrackImpressions()) {
            return;
        }

        mRowAnalyticsTracker.trackRowClicked(row, true);
    }

    public void trackItemClicked(Object item) {
        // The item tracker receives a null row on this path.
        trackItemClicked(item, null);
    }

    public void trackItemClicked(Object item, ListRow row) {
        if (!shouldTrackImpressions()) {
            return;
        }

        mItemAnalyticsTracker.trackItemClicked(item, row);
    }

    // Selection is debounced (at least 350 ms) so that fast scrolling only reports the item the user settles on.
    public void trackItemSelected(final Object item, final int index, final ListRow row) {
        if (!shouldTrackImpressions() || !mHasEnteredGrid) {
            return;
        }

        // With the 500 returned above the duration stays 500; a subclass returning 200 is logged
        // and raised to 350.
        int debounceDuration = getDebounceDuration();
        if (debounceDuration < 350) {
            Timber.d("Debounce duration of " + debounceDuration + " less than the minimum of 350");
            debounceDuration = 350;
        }
        // The duration only matters on first creation; later calls reuse the existing debouncer
        // whatever duration they compute.
        if (mDebouncer == null) {
            mDebouncer = new Debouncer(debounceDuration);
        }

        mDebouncer.call(new Runnable() {
            @Override
            public void run() {
                // The row element is read when the debounced task runs, not when the selection
                // happened.
                AnalyticElement rowAnalyticElement = mRowAnalyticsTracker.getAnalyticElement(row);
                // Moving the window to the selected index changes which items trackItemImpressions
                // reports for this row next time.
                mRowAnalyticsTracker.updateRowImpressionWindow(row, index);
                mItemAnalyticsTracker.trackItemSelected(item, index, rowAnalyticElement, row);
            }
        });
    }

    public void trackRowImpression(ListRow row, int index) {
        if (!shouldTrackImpressions()) {
            return;
        }

        AnalyticElement rootAnalyticElement = mScreenAnalyticsTracker.getAnalyticElement();
        mRowAnalyticsTracker.trackRowImpression(row, index, rootAnalyticElement);
    }

    public void trackRowImpressionBasedOnData(Object data, int index) {
        if (!shouldTrackImpressions()) {
            return;
        }

        AnalyticElement rootAnalyticElement = mScreenAnalyticsTracker.getAnalyticElement();
        mRowAnalyticsTracker.trackRowImpressionBasedOnData(data, index, rootAnalyticElement);
    }

    public void trackRowSelectedBasedOnData(final Object data, final int selectedPosition) {
        if (!shouldTrackImpressions() || !mHasEnteredGrid) {
            return;
        }

        int debounceDuration = getDebounceDuration();
        if (debounceDuration < 350) {
            Timber.d("Debounce duration of " + debounceDuration + " less than the minimum of 350");
            debounceDuration = 350;
        }
        if (mDebouncer == null) {
            mDebouncer = new Debouncer(debounceDuration);
        }

        mDebouncer.call(new Runnable() {
            @Override
            public void run() {
                AnalyticElement rootAnalyticElement = mScreenAnalyticsTracker.getAnalyticElement();

                // The row impression is recorded first, then the selection, both under the same
                // root element.
                mRowAnalyticsTracker.trackRowImpressionBasedOnData(data, selectedPosition, rootAnalyticElement);
                mRowAnalyticsTracker.trackRowSelectedBasedOnData(data, selectedPosition, rootAnalyticElement);
            }
        });
    }

    public void trackFilterPillImpression(FilterPill filterPill, int index) {
        if (!shouldTrackImpressions()) {
            return;
        }
        AnalyticElement rootAnalyticElement = mScreenAnalyticsTracker.getAnalyticElement();
        // Filter pills are parented directly to the screen's root element, not to a row.
        mItemAnalyticsTracker.trackSingleItemImpressions(filterPill, index, rootAnalyticElement);
    }

    public void trackFilterPillSelected(final Object filterPill, final int index){
        if (!shouldTrackImpressions()) {
            return;
        }

        // Same debounce setup as trackItemSelected, sharing the one debouncer instance.
        int debounceDuration = getDebounceDuration();
        if (debounceDuration < 350) {
            Timber.d("Debounce duration of " + debounceDuration + " less than the minimum of 350");
            debounceDuration = 350;
        }
        if (mDebouncer == null) {
            mDebouncer = new Debouncer(debounceDuration);
        }

        mDebouncer.call(new Runnable() {
            @Override
            public void run() {
                AnalyticElement rootAnalyticElement = mScreenAnalyticsTracker.getAnalyticElement();
                mItemAnalyticsTracker.trackItemSelected(filterPill, index, rootAnalyticElement);
            }
        });
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Clicks from any row type other than ListRow are logged and ignored.
        if (!(row instanceof ListRow)) {
            Timber.d("onItemClicked: expected ListRow but found: " + row.getClass());
            return;
        }

        ListRow listRow = (ListRow) row;
        trackItemClicked(item, listRow);
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (!(row instanceof ListRow)) {
            Timber.d("onItemSelected: expected ListRow but found: " + row.getClass());
            return;
        }
        ListRow listRow = (ListRow) row;

        // Assumes the row view holder is a ListRowPresenter holder; any other holder type fails
        // this cast.
        HorizontalGridView carouselGridView = ((ListRowPresenter.ViewHolder) rowViewHolder).getGridView();
        RecyclerView.LayoutManager layout = carouselGridView.getLayoutManager();
        if(layout == null){
            Timber.wtf("Grid view has a null layout manager.");
            return;
        }

        int selectedPostion;
        // Multi-row layouts take the position from the focused child view; with no focused child
        // or no layout params it is -1, which is still passed on as the index.
        if(layout instanceof MultiRowGridLayoutManager){
            if(layout.getFocusedChild() != null && layout.getFocusedChild().getLayoutParams() != null){
                selectedPostion = layout.getPosition(layout.getFocusedChild());
            } else {
                selectedPostion = -1;
            }
        }else{
            // Single-row grids report the grid view's own selected position.
            selectedPostion = carouselGridView.getSelectedPosition();
        }
        trackItemSelected(item, selectedPostion, listRow);
    }

    public void enteredGrid(){
        mHasEnteredGrid = true;
    }

    public void leftGrid(){
        mHasEnteredGrid = false;
    }
}
