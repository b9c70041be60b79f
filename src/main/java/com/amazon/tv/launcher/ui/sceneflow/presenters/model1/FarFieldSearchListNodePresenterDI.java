/*
 * Presents far-field search results as a dense list and tracks analytics for that list. bind reads
 * a SearchResult from the scene node, remembers the recommended category and the element id, and
 * turns the recommended category's refs, plus any movies_tv refs when the recommendation is dvr,
 * into the list's data object. onAttach records a metric when no usable category was found and
 * builds the analytics helper from the injected Analytics. The click, focus, visibility, pause and
 * resume callbacks forward to that helper. The callbacks therefore need setAnalytics(Analytics) to
 * have run before onAttach, and onAttach to have run before they dereference
 * mDenseListNodePresenterAnalytics.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.text.TextUtils;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.DenseListNodePresenterAnalytics;
import com.amazon.tv.analytics.ItemAnalyticsTracker;
import com.amazon.tv.analytics.RowAnalyticsTracker;
import com.amazon.tv.analytics.ScreenAnalyticsTracker;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.deeplink.loaders.SimpleVoAwareMbRefList;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.CategoryResult;
import com.amazon.tv.mediabrowse.model.SearchResult;
import com.amazon.tv.mediabrowse.model.ServerCategory;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FarFieldSearchListNodePresenterDI extends FarFieldDenseListNodePresenterDI {
    private static final String TAG = Utils.safeTag(FarFieldSearchListNodePresenterDI.class.getSimpleName());
    /**
     * Passed to the Debouncer that createAnalytics builds; the Debouncer interprets this duration.
     */
    private static final int DEBOUNCE_DURATION = 500;
    private static final String DVR_CATEGORY = "dvr";
    private static final String MOVIES_TV_CATEGORY = "movies_tv";
    /**
     * Used as the element id when the search result has no ref.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";

    private Analytics mAnalytics;

    private CategoryResult mCategory;
    private String mElementId;
    private SearchResult mSearchData;
    private SimpleVoAwareMbRefList mSearchListMb;
    /**
     * Assigned only through setAnalytics(DenseListNodePresenterAnalytics), which onAttach calls.
     * Every callback that dereferences it assumes onAttach has already run.
     */
    private DenseListNodePresenterAnalytics mDenseListNodePresenterAnalytics;

    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        super.bind(node, styles);
        // The search data comes from the node's inherited properties under this key. If the value
        // is not a SearchResult, the cast throws ClassCastException.
        mSearchData = (SearchResult) node.getInheritedAdditionalProperty("SearchResultDataKey");
        // Reset before the search so that a rebind without a matching category does not keep the
        // category from an earlier bind.
        mCategory = null;
        if (mSearchData != null) {
            if (mSearchData.getSearchResultCategories() != null) {
                for (CategoryResult categoryResult : mSearchData.getSearchResultCategories()) {
                    // TextUtils.equals treats two nulls as equal, so when the recommended id is
                    // null, the first category whose id is also null is selected.
                    if (TextUtils.equals(categoryResult.getCategoryId(), mSearchData.getPropRecommendedCategoryId())) {
                        mCategory = categoryResult;
                        break;
                    }
                }
            }
            mElementId = mSearchData.getRef();
            if (mElementId == null) {
                mElementId = EMPTY_ELEMENT_ID;
            }
        }
        // A null result leaves the previously set data object in place, because setDataObject is
        // skipped.
        mSearchListMb = getSearchListMb(mSearchData);
        if (mSearchListMb != null) {
            setDataObject(mSearchListMb);
        }
    }

    /**
     * Builds the list from the refs of every category whose id equals the recommended id. When the
     * recommended id is dvr, it appends the refs of movies_tv categories after them. For example,
     * with recommended id dvr, a dvr category holding refs a and b, and a movies_tv category
     * holding ref c, the result is [a, b, c]. With recommended id movies_tv, the result is only
     * that category's refs. It returns null when the data or the category list is null, or when no
     * refs came from the recommended category.
     */
    static SimpleVoAwareMbRefList getSearchListMb(SearchResult searchData) {
        if (searchData == null) {
            return null;
        }

        String recommendedCategoryId = searchData.getPropRecommendedCategoryId();
        List<CategoryResult> searchCategories = searchData.getSearchResultCategories();
        List recommendedCategoryRefs = new ArrayList<>();
        List dvrCategoryRefs = new ArrayList<>();

        if (searchCategories == null) {
            return null;
        }

        for (CategoryResult categoryResult : searchCategories) {
            if (TextUtils.equals(categoryResult.getCategoryId(), recommendedCategoryId)) {
                // Each category whose id matches must be a ServerCategory, or the cast throws
                // ClassCastException.
                recommendedCategoryRefs.addAll(((ServerCategory) categoryResult).getRefs());
            }
            if ((TextUtils.equals(categoryResult.getCategoryId(), MOVIES_TV_CATEGORY))
                    && (TextUtils.equals(recommendedCategoryId, DVR_CATEGORY))) {
                dvrCategoryRefs.addAll(((ServerCategory) categoryResult).getRefs());
            }
        }

        // The movies_tv refs alone never produce a list: without recommended refs the method
        // returns null even if movies_tv had refs.
        if (recommendedCategoryRefs.isEmpty()) {
            return null;
        }

        if (!dvrCategoryRefs.isEmpty()) {
            recommendedCategoryRefs.addAll(dvrCategoryRefs);
        }

        return new SimpleVoAwareMbRefList(recommendedCategoryRefs);
    }

    /**
     * Creates three trackers that share the single injected Analytics instance, plus a Debouncer
     * built with DEBOUNCE_DURATION, and combines them into one helper.
     */
    protected DenseListNodePresenterAnalytics createAnalytics() {
        ScreenAnalyticsTracker screenAnalyticsTracker = new ScreenAnalyticsTracker(mAnalytics);
        RowAnalyticsTracker rowAnalyticsTracker = new RowAnalyticsTracker(mAnalytics);
        ItemAnalyticsTracker itemAnalyticsTracker = new ItemAnalyticsTracker(mAnalytics);
        Debouncer debouncer = new Debouncer(DEBOUNCE_DURATION);
        return new DenseListNodePresenterAnalytics(screenAnalyticsTracker, rowAnalyticsTracker, itemAnalyticsTracker, debouncer);
    }

    @Override
    protected ClickStreamContext getClickStreamContextForClick(Object object) {
        ClickStreamContext clickStreamContext = super.getClickStreamContextForClick(object);
        // Starts from the base context and overrides two fields, so every click from this list is
        // tagged with the search discovery type and this caller page type.
        clickStreamContext.setContentDiscoveryType(VideoActionContext.ContentDiscoveryType.SEARCH);
        clickStreamContext.setCallerPageType("KTBFarFieldSearch");
        return clickStreamContext;
    }

    @Override
    protected String getElementId() {
        // The truncated id is stored back into mElementId, so later calls truncate the
        // already-shortened value.
        mElementId = Util.truncateLongElementId(mElementId);
        return mElementId;
    }

    @Override
    public String getEmptyResultsMessage() {
        // Looks up the empty-results text from a string resource by its numeric id.
        return getString(2131821578);
    }

    @Override
    protected boolean getIsFarFieldSearch() {
        return true;
    }

    @Override
    protected void reportVisitMetrics() {
        getMetricsReporter().recordCounterMetric(LauncherMetrics.FarFieldSearchResults.SearchResultsPageShown);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mCategory is computed in bind, so this check reflects the last bind. A category that is
        // present but not a ServerCategory also counts as empty.
        if (mCategory == null || !(mCategory instanceof ServerCategory)) {
            getMetricsReporter().recordCounterMetric(LauncherMetrics.FarFieldSearchResults.SearchResultsEmpty);
        }

        // Creating the helper here, after super.onAttach, requires mAnalytics to have been
        // injected before the presenter is attached.
        setAnalytics(createAnalytics());
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder viewHolder, Object item) {
        super.onItemClicked(viewHolder, item);
        // Plain clicks are tracked with false; clicks routed through trackFarfieldClickItem pass
        // true.
        mDenseListNodePresenterAnalytics.trackItemClicked(item, false);
    }

    @Override
    public void onItemFocusChange(Presenter.ViewHolder viewHolder, Object item, boolean hasFocus) {
        super.onItemFocusChange(viewHolder, item, hasFocus);
        // hasFocus is not checked, so selection is tracked both when an item gains focus and when
        // it loses focus, using the item's current index in the adapter.
        int position = getAdapter().indexOf(item);
        mDenseListNodePresenterAnalytics.trackItemSelected(item, position, mSearchData);
    }

    @Override
    public void onItemPressed(Presenter.ViewHolder viewHolder) {
        super.onItemPressed(viewHolder);
    }

    @Override
    public void onPause() {
        super.onPause();
        mDenseListNodePresenterAnalytics.onScreenDisappear(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mDenseListNodePresenterAnalytics.onScreenAppear(this, getNode(), mSearchData);
        // The row impression is reported for row index 0 on every resume.
        mDenseListNodePresenterAnalytics.trackRowImpressionBasedOnData(mSearchData, 0);
    }

    @Override
    public void onVisibleItemsChanged(int firstVisiblePos, int lastVisiblePos) {
        super.onVisibleItemsChanged(firstVisiblePos, lastVisiblePos);
        // The helper receives the adapter together with the first and last visible positions and
        // reports impressions from them.
        mDenseListNodePresenterAnalytics.trackItemImpressions(mSearchData, getAdapter(), firstVisiblePos, lastVisiblePos);
    }

    @Override
    protected void trackFarfieldClickItem(Object item) {
        super.trackFarfieldClickItem(item);
        mDenseListNodePresenterAnalytics.trackItemClicked(item, true);
    }

    @Inject
    void setAnalytics(Analytics analytics) {
        mAnalytics = analytics;
    }

    /**
     * Besides storing the helper, it calls notifyIgnoreVoiceBrowse on the base class each time it
     * runs, which happens on every onAttach.
     */
    protected void setAnalytics(DenseListNodePresenterAnalytics analytics) {
        mDenseListNodePresenterAnalytics = analytics;
        super.notifyIgnoreVoiceBrowse();
    }
}
