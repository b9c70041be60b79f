/*
 * Adapts grid analytics for search results, where a row can be reached by selection before it was
 * reported. When an Item is selected in a row that has no element yet, it first reports that row's
 * impression at its adapter index, then its item impressions. It then defers to the grid
 * behaviour.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.ui.TwoDVerticalAdapter;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.sceneflow.scene.Debouncer;

public class SearchResultsPresenterAnalytics extends GridNodePresenterAnalytics {

    private TwoDVerticalAdapter mTwoDVerticalAdapter;

    public SearchResultsPresenterAnalytics(ScreenAnalyticsTracker screenAnalyticsTracker,
                                           RowAnalyticsTracker rowAnalyticsTracker,
                                           ItemAnalyticsTracker itemAnalyticsTracker,
                                           Debouncer debouncer) {
        super(screenAnalyticsTracker, rowAnalyticsTracker, itemAnalyticsTracker, debouncer);
        // enteredGrid is called during construction, before any adapter has been set.
        enteredGrid();
    }

    /**
     * Must be set before a selection reaches a row without an element, because that path calls
     * indexOf on this adapter.
     */
    public void setTwoDVerticalAdapter(TwoDVerticalAdapter twoDVerticalAdapter) {
        mTwoDVerticalAdapter = twoDVerticalAdapter;
    }

    @Override
    public void trackItemSelected(Object item, int position, ListRow row) {
        if (!(item instanceof Item) || item == null) {
            return;
        }

        // A row that already has an element skips the catch-up impressions. Selections with a null
        // row go straight to the superclass.
        if (mRowAnalyticsTracker.getAnalyticElement(row) == null && row != null) {
            trackRowImpression(row, mTwoDVerticalAdapter.indexOf(row));
            trackItemImpressions(row);
        }

        super.trackItemSelected(item, position, row);
    }
}
