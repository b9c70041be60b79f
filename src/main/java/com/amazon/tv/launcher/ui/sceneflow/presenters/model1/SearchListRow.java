/*
 * Search-results row that tracks which items have been near the selection and reports them through
 * a SearchAction. Selecting the row begins an action and stores the qid it returns. Each item
 * selection widens a window from one position before to four after the selected item, clamped to
 * the adapter. Unselecting the row commits the adapter size with one impression for each Item
 * inside the window, after which the window is rebuilt around the last selected position.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.metrics.search.AsinImpression;
import com.amazon.tv.launcher.metrics.search.SearchAction;
import com.amazon.tv.launcher.search.models.SearchResultsModel;
import com.amazon.tv.launcher.ui.datarequesters.IDataSourceRequester;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.mediabrowse.model.CategoryResult;
import com.amazon.tv.mediabrowse.model.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchListRow extends BaseListRow<CategoryResult> {
    /**
     * Inclusive window bounds into the adapter; -1 in either bound means no position has been
     * recorded since the last reset.
     */
    private int mImpressionWindowEnd = -1;
    private int mImpressionWindowStart = -1;
    private int mLastKnownPosition = -1;
    private String mQid;
    private final SearchAction mSearchAction;

    SearchListRow(HeaderItem header, ObjectAdapter adapter, CategoryResult dataSource, IDataSourceRequester dataRequester, SearchAction searchAction) {
        super(header, adapter, dataSource, dataRequester);
        this.mSearchAction = searchAction;
    }

    /**
     * Builds the SearchAction from the results' search term and source plus the clickstream data
     * of this row's category.
     */
    public SearchListRow(HeaderItem header, ObjectAdapter adapter, CategoryResult dataSource, IDataSourceRequester dataRequester, SearchResultsModel searchResults) {
        this(header, adapter, dataSource, dataRequester, new SearchAction(searchResults.getSearchTerm(), searchResults.getSearchSource(), dataSource.getClickstreamData()));
    }

    public String getQid() {
        return this.mQid;
    }

    /**
     * Begins an action, keeps its qid and commits it at once with a count of 0 and no impressions.
     */
    public void logEmptySearchAction() {
        this.mQid = this.mSearchAction.begin();
        this.mSearchAction.commit(0, Collections.emptyList());
    }

    public void logSearchAction() {
        this.mSearchAction.commit(getAdapter().size(), getImpressions());
    }

    @Override
    public void onItemClicked(Object object, int position) {
        super.onItemClicked(object, position);
    }

    @Override
    public void onItemSelected(Object object, int position) {
        super.onItemSelected(object, position);
        updateImpressionWindow(position);
    }

    @Override
    public void onSelected() {
        super.onSelected();
        this.mQid = this.mSearchAction.begin();
    }

    @Override
    public void onUnselected() {
        logSearchAction();
    }

    /**
     * With an empty window both bounds are -1, so the capacity works out to (-1 - -1) + 1 = 1 and
     * an empty list comes back. Entries that are not an Item are skipped, so the list can be
     * shorter than the window.
     */
    private List<AsinImpression> getImpressions() {
        List<AsinImpression> impressions = new ArrayList<>((this.mImpressionWindowEnd - this.mImpressionWindowStart) + 1);
        if (!(this.mImpressionWindowStart == -1 || this.mImpressionWindowEnd == -1)) {
            clampImpressionWindow();
            for (int i = this.mImpressionWindowStart; i <= this.mImpressionWindowEnd; i++) {
                Object item = getAdapter().get(i);
                if (item instanceof Item) {
                    Item entity = (Item) item;
                    impressions.add(new AsinImpression(i, entity.getCsId()));
                }
            }
            resetImpressionWindow();
        }
        return impressions;
    }

    /**
     * Example: selecting position 0 in an adapter of 3 gives start -1 and end 4, which clamp to 0
     * and 2. A later selection of 7 in a larger adapter keeps start 0 and raises end to 11, so the
     * window only grows until a reset.
     */
    private void updateImpressionWindow(int position) {
        this.mLastKnownPosition = position;
        int offsetPosition = position - 1;
        int windowEnd = position + 4;
        int currentStart = this.mImpressionWindowStart;
        if (currentStart == -1 || currentStart > offsetPosition) {
            this.mImpressionWindowStart = offsetPosition;
        }
        int currentEnd = this.mImpressionWindowEnd;
        if (currentEnd == -1 || currentEnd < windowEnd) {
            this.mImpressionWindowEnd = windowEnd;
        }
        clampImpressionWindow();
    }

    private void clampImpressionWindow() {
        int count = getAdapter().size();
        if (this.mImpressionWindowStart < 0) {
            this.mImpressionWindowStart = 0;
        }
        int end = this.mImpressionWindowEnd;
        if (end >= count) {
            this.mImpressionWindowEnd = count - 1;
        }
    }

    /**
     * Clears the window and then seeds it again from the last selected item, so the items around
     * the current selection count again in the next commit even if the selection never moves.
     */
    private void resetImpressionWindow() {
        this.mImpressionWindowEnd = -1;
        this.mImpressionWindowStart = -1;
        updateImpressionWindow(this.mLastKnownPosition);
    }
}
