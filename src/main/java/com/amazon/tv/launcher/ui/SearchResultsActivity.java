/*
 * Activity that shows search results. It reads a search term and a result reference from its
 * intent, starts local on-device searches, and requests the server search result. When the result
 * arrives, it builds one filter button per category in the sort row and binds the chosen
 * category's adapter to a paging carousel. Local results arrive later through
 * mLocalSearchCallBack; they are merged into the matching filters and can pick the first filter
 * shown, and a delayed runnable gives a waiting recommended local category a time limit. Focus
 * moving between buttons and the carousel switches filters with a fade animation. Metrics and
 * click stream events are sent on item clicks, on filter switches and in onStop.
 */
package com.amazon.tv.launcher.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.ItemListListener;
import com.amazon.tv.carousel.RegionOfInterest;
import com.amazon.tv.carousel.RegionOfInterestListener;
import com.amazon.tv.carousel.adapter.CarouselListener;
import com.amazon.tv.carousel.minidetails.MiniDetailsContainer;
import com.amazon.tv.carousel.minidetails.MiniDetailsManager;
import com.amazon.tv.carousel.view.PagingCarouselView;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.Navigator;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.metrics.Carousel1DDwellMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.metrics.search.AddAction;
import com.amazon.tv.launcher.metrics.search.AsinImpression;
import com.amazon.tv.launcher.metrics.search.SearchAction;
import com.amazon.tv.launcher.ui.carousel.MediaBrowseMissingImageFactory;
import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.SearchResultsCarouselAdapter;
import com.amazon.tv.launcher.ui.list.ItemWrapper;
import com.amazon.tv.launcher.ui.list.LauncherMiniDetailsLayoutSpecs;
import com.amazon.tv.launcher.ui.smartlist.CachedChannel;
import com.amazon.tv.launcher.ui.smartlist.SmartlistListener;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.DelayedCarouselItemSelectedTask;
import com.amazon.tv.launcher.util.ILocalSearch;
import com.amazon.tv.launcher.util.LocalSearchManager;
import com.amazon.tv.launcher.util.LocalSearchManagerFactory;
import com.amazon.tv.launcher.util.PreloadVideoContentTask;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.callbacks.SearchCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.CategoryResult;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.LocalCategory;
import com.amazon.tv.mediabrowse.model.SearchResult;
import com.amazon.tv.mediabrowse.model.ServerCategory;
import com.amazon.tv.mediabrowse.model.Suggestion;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.metrics.IClickStreamGenerator;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.BreadCrumbRibbon;
import com.amazon.tv.util.DefaultInterpolator;
import com.amazon.tv.util.FreeTimeUtil;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.ServiceRequestPriority;
import com.amazon.tv.util.UserNavigationTracker;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.DynamicMiniDetailsView;
import com.amazon.tv.view.GradientTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every filter button created in createFilter gets this activity as its click and key listener.
 * The item-selection callbacks are empty stubs.
 */
public class SearchResultsActivity extends ActivityBase
        implements AdapterView.OnItemSelectedListener, View.OnClickListener, View.OnKeyListener {
    /**
     * The result code returned when refine search button is pressed in the SearchResultsActivity.
     */
    public static final int RESULT_REFINE_SEARCH = 1;

    /**
     * Intent extra holding the search term. It is passed to every local search and to the text
     * search used when no result reference is supplied.
     */
    public static final String SEARCH_TERM = "term"; // Should always be origtext
    /**
     * Intent extra holding the server search result reference. When it is absent,
     * fetchSearchResultRef looks one up from the term.
     */
    public static final String SEARCH_RESULT_IDENTIFIER = "identifier";
    /**
     * Read into mSearchText, which is shown in the breadcrumb ribbon and sent with the
     * searchAction click stream event.
     */
    public static final String SEARCH_TEXT = "text"; // Spoken phrase
    /**
     * Must hold the name of a SearchSource constant, because SearchSource.valueOf throws
     * IllegalArgumentException for any other string. A missing extra falls back to
     * SearchSource.getDefault().
     */
    public static final String SEARCH_SOURCE = "source";

    private static final String TAG = "SearchResultsActivity";

    /**
     * Target alpha and scale for the fade-out in showResults. The alpha value is also used there
     * to rescale the fade duration.
     */
    public static final float FILTER_ANIMATION_ALPHA_FADE_OUT = .3f;
    public static final float FILTER_ANIMATION_SCALE_OUT = .98f;

    private static final float ALPHA_OPAQUE = 1f;

    /**
     * One layout spec per kind of content, handed to MiniDetailsManager.createWithDynamicViews in
     * onCreate.
     */
    private static final DynamicMiniDetailsView.LayoutSpec[] sLayoutSpec = new DynamicMiniDetailsView.LayoutSpec[] {
            LauncherMiniDetailsLayoutSpecs.getMovieLayoutSpec(),
            LauncherMiniDetailsLayoutSpecs.getTvLayoutSpec(), LauncherMiniDetailsLayoutSpecs.getMusicVideoLayoutSpec(),
            LauncherMiniDetailsLayoutSpecs.getMusicLayoutSpec(), LauncherMiniDetailsLayoutSpecs.getAppLayoutSpec(),
            LauncherMiniDetailsLayoutSpecs.getGameLayoutSpec() };

    /**
     * Server category id for which MediaBrowseMissingImageFactory is told to use its games
     * placeholder image.
     */
    private static final String SEARCH_CATEGORY_GAMES = "games";
    /**
     * Prefixed to a category id to form that category's click stream page type. For example,
     * category "games" gives "ktb_sr_games".
     */
    public static final String CLICKSTREAM_PAGE_TYPE_PREFIX = "ktb_sr_";
    /**
     * Bundle keys under which onSaveInstanceState stores the carousel's selected item id and
     * position. onCreate reads back only the position.
     */
    private static final String SAVE_SELECTION_ITEM_ID = "SearchResultsActivity_SELECTION_ITEM_NAME";
    private static final String SAVE_SELECTION_ITEM_INDEX = "SearchResultsActivity_SELECTION_ITEM_INDEX";

    private BuellerApplication mApplication;
    private ImageManager mImageManager;
    private ServiceController mServiceController;
    private BreadCrumbRibbon mBreadCrumbRibbon;
    /**
     * Reference of the server search result to request. It is replaced on redirect and compared
     * with mPreviousSearchResultRef to avoid sending the same request twice.
     */
    private String mCurrentSearchResultRef;
    private LinearLayout mNoResultsContainer;
    private TextView mSearchErrorHandlingTextView;
    private LinearLayout mHurleyHintContainer;
    private ImageView mHurleyHintIcon;
    private TextView mHurleyHintTextStart;
    /**
     * Used only by preLoadSearchData for low-priority requests. Its success handler is empty, so
     * nothing received here is kept by this activity.
     */
    private RedirectAwareCallback<CacheableObject> mSearchMetaDataPreLoadingCallback;
    /**
     * Receives the server SearchResult. It is removed from the service controller in onStop and
     * clearAllData, so responses arriving after those calls are not delivered.
     */
    private BaseCallback<SearchResult> mSearchResultCallback;
    private CarouselView<?> mCarousel;

    private LinearLayout mSortView;
    /**
     * Id of the category to show first. It is set from the server's recommendation or from the
     * first category with results, updated when a filter is shown, and cleared when the
     * recommended filter empties.
     */
    private String mSearchRecommendedCategory = null;

    /**
     * Attached as a listener to the current adapter while the carousel has focus, and detached
     * when focus returns to the current filter button.
     */
    private MiniDetailsManager<DynamicMiniDetailsView> mMiniDetailsManager;

    /**
     * Flag to determine whether an item has been clicked during this instance's lifetime.
     */
    private boolean mAnyItemClicked = false;

    /**
     * The search text said/typed by the user.
     */
    private String mSearchText;

    /**
     * A map from views to Filter objects, in the same order as the views are on the screen.
     */
    private final HashMap<View, Filter> mSearchFiltersByView = new LinkedHashMap<View, Filter>();

    /**
     * A set of the filter objects contained in mSearchFiltersByView.
     */
    private final Set<Filter> mSearchFilters = new HashSet<Filter>();

    /**
     * A map from category IDs to Filter objects.
     */
    private final HashMap<String, Filter> mSearchFilterByCategory = new LinkedHashMap<String, Filter>();

    /**
     * Application-context inflater used by createFilter to build filter buttons.
     */
    private LayoutInflater mLayoutInflater = null;

    /**
     * Inclusive range of carousel positions the user has seen since the last reset, widened by
     * addAsinImpressions and read by logSearchAction. A value of -1 means nothing has been seen
     * yet.
     */
    private int mStartAsinImpressionWindow = -1;
    private int mEndAsinImpressionWindow = -1;

    /**
     * Gates logSearchAction so a searchAction event is sent at most once per displayed filter. It
     * is set in onCreate and switchFilter and cleared at the end of onStop.
     */
    private boolean mShouldLogSearchAction = false;

    /**
     * Local filter for which the delayed runnable in createAndLinkLocalFilters will call
     * showSearchResultsUI.
     */
    private Filter mLocalFilter = null;
    /**
     * Start time of the local searches in nanoseconds. It is reset to -1 once the first local
     * result records its timer, so later results record nothing.
     */
    private long mLocalSearchStartTimeNano = -1;

    /**
     * Created on the thread that constructs the activity and used for the local-search timeout.
     * Its pending runnables are dropped in onDestroy and clearAllData.
     */
    private final Handler mHandler = new Handler();

    /**
     * This enum provides values for how the search was initiated.
     */
    public enum SearchSource {
        /**
         * VOICE changes the hint icon and text on the no-results screen; both values key the
         * selection metrics.
         */
        TEXT, VOICE;

        /**
         * Used when the intent carries no source.
         */
        public static SearchSource getDefault() {
            return TEXT;
        }
    }

    /**
     * Per-category state: the button in the sort row, the carousel adapter, the server result
     * references, the last selected carousel position, click stream data, and whether the category
     * comes from a local search that is still running.
     */
    private static class Filter {
        private ItemCarouselAdapter mAdapter;
        private List<String> mSearchData;
        /**
         * Saved by setSelectedFilter when the user leaves this filter and restored by showResults
         * when it is shown again. -1 means no saved position.
         */
        private int mSelectedIndex = -1;
        private final String mCategory; // doubles as category identifier
        private final LinearLayout mButtonView;
        private Map<String, String> mClickStreamData;
        /**
         * Created at most once per filter, and only when preloading is enabled. It is bound to the
         * first adapter passed to setAdapter; later adapters do not rebind it.
         */
        private DelayedCarouselItemSelectedTask<PreloadVideoContentTask> mContentPreloader;
        private GradientTextView mCounterView = null;
        private String mClickStreamPageType;
        private boolean mLocalSearch;
        private boolean mLocalSearchWaiting;

        /**
         * When buttonView is null, no counter is looked up and getCounter returns null.
         */
        private Filter(String category, LinearLayout buttonView) {
            mCategory = category;
            mButtonView = buttonView;
            if (mButtonView != null) {
                mCounterView = (GradientTextView) buttonView.findViewById(R.id.filter_counter_textview);
            }
        }

        /**
         * With the references cleared and no adapter, showResults asks for the search result
         * again.
         */
        private void resetSearchData() {
            mSearchData = null;
        }

        private void setSearchData(List<String> searchData) {
            mSearchData = searchData;
        }

        private void setSelectedIndex(int selectedIndex) {
            mSelectedIndex = selectedIndex;
        }

        private int getSelectedIndex() {
            return mSelectedIndex;
        }

        /**
         * Each adapter set here gets a listener. Updates to the item at the carousel's selected
         * position are forwarded to the preloader, and every selection resets the one-dimensional
         * dwell timer.
         */
        private void setAdapter(ItemCarouselAdapter adapter) {
            mAdapter = adapter;
            if (adapter != null) {
                mAdapter = adapter;
                adapter.addListener(new CarouselListener() {
                    public void onCarouselItemUpdate(CarouselView<?> carousel, View view, int position) {
                        // Only the selected item's update triggers the preloader, so updates to
                        // other positions start no preload work.
                        if (position == carousel.getSelectedItemPosition() && mContentPreloader != null) {
                            mContentPreloader.onCarouselItemSelected(carousel, view, position);
                        }
                    }

                    public void onCarouselItemSelected(CarouselView<?> carousel, View view, int position) {
                        Carousel1DDwellMetrics.getInstance().resetDwellTime();
                    }
                });

                if (mContentPreloader == null && PreloadVideoContentTask.isPreloadEnabled()) {
                    mContentPreloader = new DelayedCarouselItemSelectedTask<PreloadVideoContentTask>(
                            new PreloadVideoContentTask());
                    mContentPreloader.setAdapter(adapter);
                }
            }
        }

        private boolean isLocalSearchWaiting() {
            return mLocalSearchWaiting;
        }

        private ItemCarouselAdapter getAdapter() {
            return mAdapter;
        }

        private List<String> getSearchData() {
            return mSearchData;
        }

        private String getCategory() {
            return mCategory;
        }

        private LinearLayout getButton() {
            return mButtonView;
        }

        private GradientTextView getCounter() {
            return mCounterView;
        }

        private void setClickStreamData(Map<String, String> clickStreamData) {
            mClickStreamData = clickStreamData;
        }

        private Map<String, String> getClickStreamData() {
            return mClickStreamData;
        }

        private String getClickStreamPageType() {
            return mClickStreamPageType;
        }

        private void setClickStreamPageType(String clickStreamPageType) {
            mClickStreamPageType = clickStreamPageType;
        }

        private boolean isLocalSearch() {
            return mLocalSearch;
        }

        private void setLocalSearch(boolean localSearch) {
            mLocalSearch = localSearch;
        }

        private void setLocalSearchWaiting(boolean isWaiting) {
            mLocalSearchWaiting = isWaiting;
        }
    }

    /**
     * Receiver for HOME notifications. On a HOME press, we should finish this activity.
     */
    private final BroadcastReceiver mHomePressedBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * True until initializeCarousel first binds a filter. That first binding alone calls
     * primaryDataLoaded and records CategoryUserSeesFirst. clearAllData does not reset this flag,
     * so a new intent does not repeat them.
     */
    private boolean mFirstLoadFocusInCarousel = true;

    /**
     * Mapping from an item's position in the carousel to a human-readable index name.
     */
    private String indexName(int indexPosition) {
        // Positions 0 to 4 become "1" to "5" and anything higher becomes "GreaterThan5". For
        // example, position 2 gives "3" and position 7 gives "GreaterThan5".
        return indexPosition < 5 ? Integer.toString(indexPosition + 1) : "GreaterThan5";
    }

    /**
     * The search filter currently in use. This is the filter corresponding to the selected search
     * filter button, or null if no search filter is selected. If this is non-null, the filter's
     * adapter is being used by the carousel, and the filter's button state is selected.
     */
    private Filter mFilter;

    private Resources mResources;

    private ViewPropertyAnimator mViewPropertyAnimator;

    /**
     * To track if the current search is still valid while loading the result objects.
     */
    private String mPreviousSearchResultRef;

    /**
     * True while a search result request has been sent and its result has not come back.
     */
    private boolean mSearchResultPending = false;

    /**
     * Called by the local search callback and by the local timeout runnable. A filter is picked
     * only while none is shown: the given one if it has results, otherwise getDefaultFilter. The
     * current filter is then bound to the carousel, or the no-results screen is tried. When
     * mFilter is already set, the current filter is only shown again.
     */
    private void showSearchResultsUI(Filter filter) {
        if (mFilter == null) {
            int filterCount = getFilterCount(filter);
            // For example, a local filter whose result object reports 0 results falls back to the
            // recommended or first filter with results, which can be null.
            mFilter = (filterCount > 0) ? filter : getDefaultFilter();

            final String localCategory = filter.getCategory();
            if (filter.isLocalSearch()) {
                if (filterCount > 0) {
                    logLocalCategoryShownFirst(localCategory);
                } else {
                    // Counts a local category that was still waiting when the timeout ran, so
                    // another category was shown in its place.
                    if (filter.isLocalSearchWaiting() && localCategory != null) {
                        Metrics.getMetrics().recordCounterMetric(
                                LauncherMetrics.SearchResults.ServerCategoryShownAfterTimeOut.get(
                                        MetricsUtil.cleanStringForMetricName(localCategory)));
                    }
                }
            }
        }
        // Marks the button selected, hides the no-results container and shows the sort row at full
        // alpha before binding the carousel.
        if (mFilter != null) {
            mSearchRecommendedCategory = mFilter.getCategory();
            mFilter.getButton().setSelected(true);
            mNoResultsContainer.setVisibility(View.GONE);
            mSortView.setAlpha(ALPHA_OPAQUE);
            mSortView.setVisibility(View.VISIBLE);
            initializeCarousel();
        } else {
            // turnOnNoSearchResultScreen shows nothing if some filter still has data or a local
            // search is still waiting.
            turnOnNoSearchResultScreen(R.string.search_no_results);
        }
    }

    /**
     * Records to Metrics which local category is shown first.
     * @param localCategory  category that is shown first for local search
     */
    private void logLocalCategoryShownFirst(String localCategory) {
        // The category is cleaned before it becomes part of the counter metric name.
        Metrics.getMetrics().recordCounterMetric(
                LauncherMetrics.SearchResults.LocalCategoryShownFirst.get(
                        MetricsUtil.cleanStringForMetricName(localCategory)));
    }

    /**
     * Remote Search returns the count for each category.
     * For local search, Category result does not have information about the item count.
     * Number of items returns by the adapter is different from individual category
     * item count. So, passing the value returned explicitly by the search object.
     *
     * @param filter  search category information
     * @return        number of items in the search category
     */
    private int getFilterCount(Filter filter) {
        // Returns -1 when the category or adapter is missing, meaning the count is not known yet.
        // Callers treat only values above 0 as having results, and setUpFilterButton shows the
        // waiting text for -1.
        final String filterCategoryId = filter.getCategory();
        final ItemCarouselAdapter adapter = (filter == null) ? null : filter.getAdapter();
        int filterCount = -1;
        if (filter != null && filterCategoryId != null && adapter != null) {
            if (filter.isLocalSearch()) {
                // Local counts come from the stored result object's total, not from the adapter,
                // and assume a result is stored for the category.
                final LocalSearchManager.LocalSearchResultObject localSearchResultObject = mLocalSearchResults.get(filterCategoryId);
                filterCount = localSearchResultObject.getTotalResults();
            } else {
                // Server counts are the adapter's item count.
                filterCount = adapter.getCount();
            }
        }
        return filterCount;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when the carousel has an adapter. Both the selected position and its item id
        // are written.
        if (mCarousel != null && mCarousel.getAdapter() != null) {
            final int position = mCarousel.getSelectedItemPosition();
            long id = mCarousel.getAdapter().getItemId(position);
            outState.putLong(SAVE_SELECTION_ITEM_ID, id);
            outState.putInt(SAVE_SELECTION_ITEM_INDEX, position);
        }
    }

    /**
     * Key listener for the filter buttons. LEFT on the first button in the sort row calls onClick,
     * moving focus to the carousel when the library setting asks for it, without consuming the
     * key. UP finishes the activity and consumes the key when the up-is-back setting is on.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumed = false;

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0 && mSortView.getChildAt(0) == v) {
            if (LauncherLibrarySettings.getInstance().getNavLeftBehaviorIsBack()) {
                onClick(v);
            }
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            if (LauncherLibrarySettings.getInstance().getNavUpBehaviorIsBack()) {
                consumed = true;
                finish();
            }
        }

        return consumed;
    }

    /**
     * The three filter collections are always filled and cleared together.
     */
    private void clearAllFilterData() {
        mSearchFiltersByView.clear();
        mSearchFilters.clear();
        mSearchFilterByCategory.clear();
    }

    private Filter findFilterFromView(View view) {
        return mSearchFiltersByView.get(view);
    }

    /**
     * @param noResultsStringResId String resource id of the message to show when no results.
     * @return true if there are no search results for any category.
     */
    private boolean turnOnNoSearchResultScreen(int noResultsStringResId) {
        // For local filters, an empty adapter counts as "no results" only when the search is not
        // still waiting. The loop returns false at the first filter with data or a waiting search.
        // With no filters at all, the loop does nothing and the no-results screen is shown.
        boolean noSearchResults = true;
        final Collection<Filter> filters = mSearchFiltersByView.values();
        for (final Filter filter : filters) {
            if (filter.isLocalSearch()) {
                noSearchResults &= (filter.getAdapter() == null || filter.getAdapter().getCount() == 0)
                        && !filter.isLocalSearchWaiting();
            } else {
                noSearchResults &= filter.getAdapter() == null || filter.getAdapter().getCount() == 0;
            }
            if (!noSearchResults) {
                return noSearchResults;
            }
        }
        // at this point NO filter has any data, so just show the no results page with a message
        // saying no results
        if (noSearchResults) {
            mNoResultsContainer.setVisibility(View.VISIBLE);
            // Voice searches get the voice hint; every other source gets the back hint.
            if (mSearchSource == SearchSource.VOICE) {
                mHurleyHintIcon.setImageResource(R.drawable.hurley_hint_voice);
                mHurleyHintTextStart.setText(R.string.search_voice_full_instructions_start);
            } else {
                mHurleyHintIcon.setImageResource(R.drawable.hurley_hint_back);
                mHurleyHintTextStart.setText(R.string.search_no_result_textonly_hurley_hint_start);
            }
            mHurleyHintContainer.setVisibility(View.VISIBLE);
            mSearchErrorHandlingTextView.setVisibility(View.VISIBLE);
            mSearchErrorHandlingTextView.setText(noResultsStringResId);
        }
        return noSearchResults;
    }

    /**
     * Builds both service callbacks. They must exist before initializeAndFetchSearchData sends the
     * first request, which is why onCreate calls this first.
     */
    private void createCallbacks() {
        mSearchMetaDataPreLoadingCallback = new RedirectAwareCallback<CacheableObject>(
                mApplication.getServiceController()) {
            @Override
            protected void onReceiveSuccessResult(String originalRef, CacheableObject cacheableObject) {

            }
        };

        mSearchResultCallback = new RedirectAwareCallback<SearchResult>(mServiceController) {
            @Override
            protected void onReceiveSuccessResult(String originalRef, SearchResult cacheableObject) {
                // Clearing the pending flag on success and on failure stops onStart from resending
                // a request that has already completed.
                mSearchResultPending = false;
                fetchSearchResultData(cacheableObject);
            }

            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode mediaBrowseResultCode,
                    String originalRef, String finalRef) {
                mSearchResultPending = false;
                // On failure, the no-results screen is shown and the failure is counted both
                // overall and per return code.
                turnOnNoSearchResultScreen(R.string.search_no_results);
                Metrics.getMetrics().recordCounterMetric(
                        LauncherMetrics.SearchResults.RequestFailureCount);
                Metrics.getMetrics().recordCounterMetric(
                        LauncherMetrics.SearchResults.RequestCountByReturnCode.get(mediaBrowseResultCode));
                Log.e(TAG, "The searchResult with ref: " + originalRef
                        + " failed to download." + "resultCode=" + mediaBrowseResultCode);
            }

            @Override
            protected void onReceiveRedirectResult(String oldResultRef, String newResultRef) {
                // A redirect stores the new reference and asks again. askForSearchResults sends
                // because the new reference differs from mPreviousSearchResultRef.
                mCurrentSearchResultRef = newResultRef;
                askForSearchResults();
            }

        };
    }

    /**
     * Rebuilds all filters in the server's category order; filterIndex is the button's position in
     * the sort row. A local category without an enabled task yields a null filter, which
     * setUpFilterButton skips, although the index still advances.
     */
    private void setUpFilters(SearchResult resultObject) {
        // cleanup all stale filters
        clearAllFilterData();
        int filterIndex = 0;

        final List<CategoryResult> searchResultCategories = resultObject.getSearchResultCategories();

        final Map<String, CategoryResult> localCategory = new HashMap<String, CategoryResult>(
                searchResultCategories.size());

        // Create Filters for Local/Server Category.
        for (final CategoryResult category : searchResultCategories) {
            Filter filter;
            final String categoryId = category.getCategoryId();
            // This type string marks a local category; every other category is treated as a server
            // category and cast as such.
            if ("com.amazon.mediabrowse.localcategory@1".equals(category.getType())) {
                localCategory.put(categoryId, category);
                filter = createAndLinkLocalFilters(filterIndex, (LocalCategory) category);
            } else {
                filter = createAndLinkServerFilters(filterIndex, (ServerCategory) category);
            }
            filterIndex++;
            setUpFilterButton(filter, categoryId);
        }

        // Cancel the local search tasks whose category is not part of the search result.
        final Set<Map.Entry<String, ILocalSearch>> entrySet = mLocalSearchTasks.entrySet();
        // Local tasks whose category is not in this result are cancelled but stay in
        // mLocalSearchTasks.
        for (final Iterator<Map.Entry<String, ILocalSearch>> iterator = entrySet.iterator(); iterator.hasNext();) {
            final Map.Entry<String, ILocalSearch> entry = iterator.next();
            if (!localCategory.containsKey(entry.getKey())) {
                final ILocalSearch localSearchTask = entry.getValue();
                localSearchTask.cancelTask();
            }
        }

        // mFilter may have been chosen by createAndLinkServerFilters or createAndLinkLocalFilters
        // when a category matched the recommendation. A server filter's adapter is given a new Qid
        // before its data is shown.
        if (mFilter != null) { // a valid category is selected, so we need to load its data.
            mFilter.getButton().setSelected(true);
            if (!mFilter.isLocalSearch()) {
                ((SearchResultsCarouselAdapter) mFilter.getAdapter()).generateNewQid();
            }
        }
    }

    /**
     * Setup the button based on the category data loaded.
     * @param filter      Filter that has data loader for the category
     * @param categoryId  ID referencing the category data loaded.
     */
    private void setUpFilterButton(Filter filter, String categoryId) {
        // The filter is null for local categories without an enabled search task.
        if (filter != null) {
            int filterCount = getFilterCount(filter);
            View filterButton = filter.getButton();
            GradientTextView searchFilterCounter = filter.getCounter();
            // A count of -1 (local search still waiting) shows the waiting text. For example, a
            // server category with 12 references shows "12".
            filter.getCounter().setText(filterCount == -1 ? getString(R.string.search_results_filter_waiting_text) : Integer.toString(filterCount));
            searchFilterCounter.setGradientStyle(2);
            searchFilterCounter.setDisableGradientAnimations(true);

            // establish filter availability based on how many results there are
            filterButton.setEnabled(true);
            filterButton.setFocusable(true);
            if (filterCount > 0) {
                enableFilter(filterButton);
            } else {  // hide the filter button.
                disableFilter(filterButton);
            }

            // prepare filter data structures
            mSearchFiltersByView.put(filterButton, filter);
            mSearchFilters.add(filter);
            mSearchFilterByCategory.put(categoryId, filter);
        }
    }

    /**
     * The adapter is built over the category's result references, with the games placeholder image
     * only for the games category.
     */
    private Filter createAndLinkServerFilters(int filterIndex, ServerCategory category) {
        final String categoryId = category.getCategoryId();
        final List<String> searchResultData = category.getResultRefs();
        final Filter filter = createFilter(filterIndex, categoryId, category.getDisplayName());
        filter.setClickStreamPageType(CLICKSTREAM_PAGE_TYPE_PREFIX + categoryId);

        final boolean useGamesImage = SEARCH_CATEGORY_GAMES.equals(categoryId);
        final SearchResultsCarouselAdapter adapter = new SearchResultsCarouselAdapter(
                SearchResultsActivity.this, searchResultData, mImageManager,
                new MediaBrowseMissingImageFactory(SearchResultsActivity.this, useGamesImage, mImageManager),
                LauncherMetrics.MetricLocation.SEARCH_RESULTS, filter.getClickStreamPageType());

        filter.setAdapter(adapter);
        filter.setSearchData(searchResultData);
        filter.setClickStreamData(category.getClickStreamData());
        filter.setLocalSearch(false);

        // The first server filter whose id equals the recommended category becomes current, unless
        // a filter was already chosen.
        if (mFilter == null && categoryId.equals(mSearchRecommendedCategory)) {
            mFilter = filter;
        }
        return filter;
    }

    /**
     * Creates a filter for a local category, if a local search task is running for it.
     * @return the filter, or null if there is no enabled local search task for the category
     */
    private Filter createAndLinkLocalFilters(int filterIndex, LocalCategory category) {
        // Returns null when no enabled local search task exists for this category.
        final String categoryId = category.getCategoryId();
        final ILocalSearch localSearchTask = mLocalSearchTasks.get(categoryId);
        Filter filter = null;
        if (localSearchTask != null && localSearchTask.isEnabled()) {
            filter = createFilter(filterIndex, categoryId, category.getDisplayName());
            filter.setLocalSearch(true);
            filter.setClickStreamPageType(CLICKSTREAM_PAGE_TYPE_PREFIX + categoryId);

            final LocalSearchManager.LocalSearchResultObject localSearchObject = mLocalSearchResults.get(
                    category.getCategoryId());
            // The local result may have arrived before the server result. In that case its adapter
            // is attached now; otherwise the filter is marked as waiting.
            if (localSearchObject != null) {
                filter.setAdapter(localSearchObject.getAdapter());
            } else {
                // the local search has not returned its result yet
                filter.setLocalSearchWaiting(true);
            }

            // A local category matches the recommendation either by its hint or by its own id.
            if (mSearchRecommendedCategory != null
                    && (mSearchRecommendedCategory.equals(category.getRecommendationHint())
                    || mSearchRecommendedCategory.equals(category.getCategoryId()))) {
                // A matching local filter with results becomes current immediately.
                if (filter.getAdapter() != null && getFilterCount(filter) > 0) {
                    logLocalCategoryShownFirst(filter.getCategory());
                    mFilter = filter;
                } else if (filter.isLocalSearchWaiting()) {
                    // give the local search some time before showing the results UI
                    mFilter = null;
                    mLocalFilter = filter;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showSearchResultsUI(mLocalFilter);
                        }
                    }, RemoteSettings.PRIORITIZE_LOCAL_SEARCH_TIMEOUT_MS.getValue());
                }
            }
        }
        return filter;
    }

    /**
     * @return the recommended filter if it has results, or the first filter with results when
     *         there is no recommended category; null otherwise.
     */
    private Filter getDefaultFilter() {
        // With no recommended category, any filter with results can be returned. Iteration over
        // the HashSet has no fixed order, so which one is returned is not defined.
        for (final Filter filter : mSearchFilters) {
            if (mSearchRecommendedCategory == null && getFilterCount(filter) > 0
                    || mSearchRecommendedCategory != null
                    && mSearchRecommendedCategory.equals(filter.getCategory()) && getFilterCount(filter) > 0) {
                return filter;
            }
        }
        return null;
    }

    /**
     * Inflates a filter button, adds it to the sort view and wraps it in a new Filter.
     */
    private Filter createFilter(int index, String categoryId, String displayName) {
        // Inflated without a parent; its layout params are supplied by addView below.
        final LinearLayout button = (LinearLayout) mLayoutInflater.inflate(R.layout.search_filter_button, null);
        button.setOnClickListener(this);
        button.setOnKeyListener(this);
        button.setOnFocusChangeListener(mFilterButtonOnFocusChangeListener);
        button.setTag(categoryId);
        // The DOWN key from any filter button moves focus to the carousel.
        button.setNextFocusDownId(R.id.search_carousel);

        final GradientTextView searchFilterLabel = (GradientTextView) button.findViewById(R.id.filter_button_textview);
        searchFilterLabel.setText(displayName);
        searchFilterLabel.setDisableGradientAnimations(true);
        searchFilterLabel.setGradientStyle(2);

        button.setVisibility(View.VISIBLE);
        mSortView.addView(button, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The Filter constructor finds the counter view inside this button.
        return new Filter(categoryId, button);
    }

    /**
     * @return the id of the first category that has results, or null if there is none.
     */
    private String getFirstAvailableCategory(SearchResult resultObject) {
        // A server category counts as available when it has result references. A local category
        // counts when its stored result has a non-empty adapter. Categories with empty ids are
        // skipped.
        final List<CategoryResult> searchResultCategories = resultObject.getSearchResultCategories();
        for (int index = 0; index < searchResultCategories.size(); index++) {
            final CategoryResult category = searchResultCategories.get(index);
            if (category.getType().equals("com.amazon.mediabrowse.servercategory@1")) {
                final ServerCategory serverCategory = (ServerCategory) category;
                if (serverCategory.getResultRefs() == null || serverCategory.getResultRefs().isEmpty()) {
                    continue;
                }
            } else {
                final LocalCategory localCategory = (LocalCategory) category;
                final LocalSearchManager.LocalSearchResultObject localSearchObject = mLocalSearchResults.get(
                        localCategory.getCategoryId());
                if (localSearchObject == null || localSearchObject.getAdapter() == null
                        || localSearchObject.getAdapter().getCount() == 0) {
                    continue;
                }
            }
            if (!TextUtils.isEmpty(category.getCategoryId())) {
                return category.getCategoryId();
            }
        }
        return null;
    }

    /**
     * Takes the recommended category from the server or falls back to the first available one,
     * rebuilds the filters, and then shows the carousel and preloads the other categories if any
     * filter has data.
     */
    private void fetchSearchResultData(SearchResult resultObject) {
        mSearchRecommendedCategory = resultObject.getPropRecommendedCategoryId();
        if (mSearchRecommendedCategory != null) {
            Metrics.getMetrics().recordCounterMetric(
                    LauncherMetrics.SearchResults.ServerRecommendedCategory.get(
                            MetricsUtil.cleanStringForMetricName(mSearchRecommendedCategory)));
        }
        if (mSearchRecommendedCategory == null) {
            mSearchRecommendedCategory = getFirstAvailableCategory(resultObject);
        }

        setUpFilters(resultObject);

        // When the recommended local category is still waiting, mFilter is null here and the
        // carousel is shown later by showSearchResultsUI.
        if (!turnOnNoSearchResultScreen(R.string.search_no_results)) {
            if (mFilter != null) {
                mNoResultsContainer.setVisibility(View.GONE);
                mSortView.setAlpha(ALPHA_OPAQUE);
                mSortView.setVisibility(View.VISIBLE);
                initializeCarousel();
            }
            preLoadSearchData();
        }
    }

    /**
     * Requests the data of all non-recommended categories with low priority.
     */
    private void preLoadSearchData() {
        // Requests, at low priority, the objects of every category except the recommended one.
        // Local filters have no search data and are skipped.
        final Collection<Filter> filters = mSearchFiltersByView.values();
        for (final Filter filter : filters) {
            if (!filter.getCategory().equals(mSearchRecommendedCategory)) {
                final ServiceController controller = mApplication.getServiceController();
                final long priority = controller.getPriority(ServiceRequestPriority.LOW);
                if (filter.getSearchData() != null) {
                    controller.requestCacheableObjects(filter.getSearchData(), priority,
                            mSearchMetaDataPreLoadingCallback);
                }
            }
        }
    }

    /**
     * Map from local category names to LocalSearch task objects.
     */
    private final Map<String, ILocalSearch> mLocalSearchTasks = new HashMap<String, ILocalSearch>();

    /**
     * Map from local category names to LocalSearch result objects.
     */
    private final Map<String, LocalSearchManager.LocalSearchResultObject> mLocalSearchResults = new HashMap<String, LocalSearchManager.LocalSearchResultObject>();

    /**
     * Watchlist listener that implements click stream logging.
     */
    private final SmartlistListener mWatchlistListener = new SmartlistListener() {
        // Only onAddInitiated logs anything: an AddAction event for the selected item of a server
        // filter.
        @Override
        public void onRemoveInitiated(String itemName) {
            // Click stream logging for remove from Watchlist action is not needed here.
        }

        @Override
        public void onRemoveComplete(String itemName) {
            // Click stream logging for remove from Watchlist action is not needed here.
        }

        @Override
        public void onAddInitiated(int smartlistItemCount, String itemName) {
            if (mFilter != null && !mFilter.isLocalSearch()) {
                final SearchResultsCarouselAdapter adapter = (SearchResultsCarouselAdapter)
                        mFilter.getAdapter();
                // Assumes the carousel's selected position indexes mFilter's adapter, which holds
                // while mFilter's adapter is bound.
                final ItemWrapper wrapper = adapter.getItem(mCarousel.getSelectedItemPosition());
                final Item selectedItem = wrapper.getItem();
                AddAction.logClickStreamEvent(mFilter.getClickStreamPageType(), adapter.getQid(),
                        mCarousel.getSelectedItemPosition(), selectedItem.getClickStreamId());
            }
        }

        @Override
        public void onAddComplete(int smartlistItemCount, String itemName, CachedChannel channel) {
            // Click stream logging for success event of add to Watchlist action is not needed here.
        }
    };


    /**
     * This callback is invoked when (and if) the result of a local search is returned.
     * We have to add this result to the list of filters we will display to the user.
     */
    private final ObjectCallback<LocalSearchManager.LocalSearchResultObject> mLocalSearchCallBack = new ObjectCallback<LocalSearchManager.LocalSearchResultObject>() {

        // Results without an adapter or type are ignored; the type doubles as the category id. The
        // result is always stored, so createAndLinkLocalFilters can use it if the server result
        // arrives later. If a filter already exists, it gets the adapter, its counter and button
        // are updated, and showSearchResultsUI may make it the first filter shown.
        @Override
        public void onCallback(LocalSearchManager.LocalSearchResultObject localSearchObject) {
            if (localSearchObject != null && localSearchObject.getAdapter() != null && localSearchObject.getType() != null) {

                // Only the first local result to arrive records the time since startLocalSearch.
                if (mLocalSearchStartTimeNano != -1) {
                    Metrics.getMetrics().recordTimerMetric(LauncherMetrics.Launcher.LocalSearchTimeToFinish.get(
                            MetricsUtil.cleanStringForMetricName(localSearchObject.getType())), mLocalSearchStartTimeNano);
                    mLocalSearchStartTimeNano = -1;
                }

                final ItemCarouselAdapter adapter = localSearchObject.getAdapter();
                final String category = localSearchObject.getType();
                mLocalSearchResults.put(localSearchObject.getType(), localSearchObject);
                final Filter filter = mSearchFilterByCategory.get(category);
                if (filter != null) {
                    final View searchButton = filter.getButton();
                    filter.setAdapter(adapter);
                    filter.setLocalSearchWaiting(false);
                    if (searchButton != null) {
                        final int filterCount = getFilterCount(filter);
                        filter.getCounter().setText(Integer.toString(filterCount));

                        if (filterCount > 0) {
                            enableFilter(searchButton);
                        }
                        showSearchResultsUI(filter);
                    }
                }
            }
        }
    };

    /**
     * Click listener for the carousel items, used to log the selection metrics.
     */
    private final AdapterView.OnItemClickListener mCarouselOnClickListener = new AdapterView.OnItemClickListener() {
        // Every click increments the selection counters for the search source and the position
        // name. The initial-click counters are recorded only for the first click in this
        // activity's lifetime, and onStop records "None" if no click happened.
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String indexName = indexName(position);
            Metrics.getMetrics().recordCounterMetric(
                    LauncherMetrics.SearchResults.ResultSelected.get(mSearchSource));
            Metrics.getMetrics().recordCounterMetric(
                    LauncherMetrics.SearchResults.ResultSelectedPosition.get(mSearchSource, indexName));
            if (!mAnyItemClicked) {
                Metrics.getMetrics().recordCounterMetric(
                        LauncherMetrics.SearchResults.ResultSelectedInitial.get(mSearchSource));
                Metrics.getMetrics().recordCounterMetric(
                        LauncherMetrics.SearchResults.ResultSelectedInitialPosition.get(mSearchSource, indexName));
                Metrics.getMetrics().recordCounterMetric(
                        LauncherMetrics.SearchResults.SearchResultClickIndex.get(indexName));
                mAnyItemClicked = true;
            }
        }
    };

    /**
     * Item count listener which determines when the result count in the current section is zero.
     */
    private final ItemListListener mItemListListener = new ItemListListener() {

        // When the current filter's count drops to 0 or below, its button is hidden and focus
        // moves to the first other filter in screen order that has results. Focusing that button
        // switches the carousel through mFilterButtonOnFocusChangeListener. If no such filter
        // exists, the no-results screen is tried. Otherwise, only the counter text is updated when
        // the count changed.
        @Override
        public void onItemListChanged(AdapterView<?> carousel) {

            if (mFilter != null) {
                final ItemCarouselAdapter adapter = mFilter.getAdapter();
                final LinearLayout searchFilter = mFilter.getButton();

                if (adapter != null && searchFilter != null) {
                    TextView counter = mFilter.getCounter();
                    // The counter's current text is parsed as the previous count. -1 is used when
                    // the filter has no counter.
                    int oldCount = (counter != null) ? Integer.valueOf(counter.getText().toString()) : -1; // default out of bound value
                    int newCount = getFilterCount(mFilter);

                    // if the current section becomes empty we should move to the next populated one
                    if (newCount <= 0) {
                        Log.e(TAG,
                                "Search Filter:" + mFilter.getCategory() + " has no valid data to display. Hiding Filter");
                        mFilter.resetSearchData();
                        mFilter.getCounter().setText(Integer.toString(newCount));

                        // if we are hiding the recommended section, clear recommended section info
                        // and the current filter
                        if (mFilter.getCategory().equals(mSearchRecommendedCategory)) {
                            // Clearing mFilter here means the loop below no longer skips the
                            // emptied filter, but that filter's count is 0 or below, so it cannot
                            // be chosen.
                            mSearchRecommendedCategory = null;
                            mFilter = null;
                        }

                        View nextViewToReqFocus = null;
                        final Collection<Filter> collection = mSearchFiltersByView.values();
                        for (final Filter filter : collection) {
                            if (filter == mFilter) {
                                continue;
                            }
                            final View prevButton = filter.getButton();
                            if (filter.getAdapter() != null && getFilterCount(filter) > 0) {
                                nextViewToReqFocus = prevButton;
                                enableFilter(prevButton);
                                break;
                            }
                        }
                        if (nextViewToReqFocus != null) {
                            nextViewToReqFocus.requestFocus();
                        }
                        disableFilter(searchFilter);
                        // If there are no more sections that can be shown, then show the
                        // no results screen
                        if (nextViewToReqFocus == null) {
                            turnOnNoSearchResultScreen(R.string.search_no_results);
                        }
                    } else if (counter != null && oldCount != newCount) {
                        counter.setText(Integer.toString(newCount));
                    }
                }
            }
        }
    };

    /**
     * Focus listener that activates or deactivates filters based on whether the carousel has
     * focus.
     */
    private final View.OnFocusChangeListener mCarouselOnFocusChangeListener = new View.OnFocusChangeListener() {
        // Gaining focus enters the carousel, deactivates the filter buttons and attaches the mini
        // details manager to the current adapter. Losing focus only calls onLeave.
        public void onFocusChange(View view, boolean hasFocus) {
            UserNavigationTracker.getInstance().reportUserNavigated(UserNavigationTracker.NavigationSize.MAJOR);
            mMiniDetailsManager.onCarouselFocusChange(hasFocus);
            if (hasFocus) {
                mCarousel.onEnter();
                activateFilters(false);

                if (mCarousel.getAdapter() != null) {
                    mCarousel.getAdapter().addListener(mMiniDetailsManager);
                }
            } else {
                mCarousel.onLeave();
            }
        }
    };

    /**
     * Focus listener that activates the filter button when focus is not in the carousel.
     */
    private final View.OnFocusChangeListener mFilterButtonOnFocusChangeListener = new View.OnFocusChangeListener() {
        // Focusing a different filter's button switches to it only when it has results. Focusing
        // the current filter's button detaches the mini details manager from the carousel adapter.
        public void onFocusChange(View view, boolean hasFocus) {
            UserNavigationTracker.getInstance().reportUserNavigated(UserNavigationTracker.NavigationSize.MAJOR);
            if (hasFocus) {
                Filter requested = findFilterFromView(view);
                if (requested != mFilter) {
                    if (requested.getAdapter() != null && getFilterCount(requested) > 0) {
                        activateFilters(true);
                        switchFilter(requested);
                    }
                } else {
                    activateFilters(true);
                    if (mCarousel != null && mCarousel.getAdapter() != null) {
                        mCarousel.getAdapter().removeListener(mMiniDetailsManager);
                    }
                }
            }
        }
    };

    /**
     * Creates the page click stream event for the current filter.
     */
    private final IClickStreamGenerator mClickStreamGenerator = new IClickStreamGenerator() {

        // Reported on primary data load, which initializeCarousel signals once through
        // primaryDataLoaded. createEvent returns a page event for the current filter's page type,
        // or null when no filter with a category and page type is shown.
        @Override
        public ReportMode getMode() {
            return ReportMode.ON_PRIMARY_DATA_LOAD;
        }

        @Override
        public ClickStreamMetricsEvent createEvent() {
            if (mFilter != null && mFilter.getCategory() != null && mFilter.getClickStreamPageType() != null) {
                ClickStreamMetricsEvent event = ClickStreamReporter.getInstance().createUsageInfo(
                        mFilter.getClickStreamPageType(), ClickStreamReporter.HitType.PAGE,
                        UserAccountManager.getInstance().getAmazonAccount());
                return event;
            } else {
                return null;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In these FreeTimeUtil modes, the activity finishes before inflating its layout or doing
        // any other setup.
        if (FreeTimeUtil.isInFreeTime(this) || FreeTimeUtil.isFreeTimeRebooted(this)) {
            Log.e(TAG, "onCreate: unexpected call while in KFT mode");
            finish();
            return;
        }

        setContentView(R.layout.search_results);

        // The filter maps start empty; they are filled only by setUpFilters.
        clearAllFilterData();

        LocalBroadcastManager.getInstance(this).registerReceiver(
                mHomePressedBroadcastReceiver, new IntentFilter("com.amazon.tv.launcher.action.ON_HOME_PRESSED"));

        mResources = getResources();

        // create references to content
        mApplication = (BuellerApplication) getApplication();
        mImageManager = mApplication.getImageManager();
        mServiceController = mApplication.getServiceController();

        // Callbacks must exist before initializeAndFetchSearchData below sends the first request.
        createCallbacks();

        // get a references to the containers that can be turned on and off depending on whether
        // there are valid results.
        mNoResultsContainer = (LinearLayout) findViewById(R.id.no_search_container);
        mSearchErrorHandlingTextView = (TextView) findViewById(R.id.no_search_text);
        mHurleyHintContainer = (LinearLayout) findViewById(R.id.search_hurley_hint_container);
        mHurleyHintIcon = (ImageView) findViewById(R.id.search_hurley_hint_icon);
        mHurleyHintTextStart = (TextView) findViewById(R.id.search_hurley_hint_text_start);
        mSortView = (LinearLayout) findViewById(R.id.search_sort);
        mCarousel = (PagingCarouselView) findViewById(R.id.search_carousel);

        // establish carousel specific details
        mCarousel.addItemListListener(mItemListListener);
        // One animator is reused for every filter switch in showResults.
        mViewPropertyAnimator = mCarousel.animate();

        // create a global layout inflater to be used for getting the search filters
        mLayoutInflater = (LayoutInflater) (getApplicationContext())
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMiniDetailsManager =
                MiniDetailsManager.createWithDynamicViews(
                        (MiniDetailsContainer) findViewById(R.id.mini_details_container),
                        sLayoutSpec, true, true);

        mBreadCrumbRibbon = (BreadCrumbRibbon) (BreadCrumbRibbon) findViewById(R.id.title_ribbon_layout);
        mBreadCrumbRibbon.setItemNumberVisiblity(View.GONE);

        // ask for search results after establishing valid references
        initializeAndFetchSearchData();

        // log search activity start
        Metrics.getMetrics().recordCounterMetric(
                LauncherMetrics.SearchResults.ShowResultsInitial.get(mSearchSource));

        // if recreating the activity restore the item selection
        if (savedInstanceState != null) {
            // Only the saved position is restored; -1 is used when it is missing.
            final int indexItem = savedInstanceState.getInt(SAVE_SELECTION_ITEM_INDEX, -1);
            mCarousel.setSelection(indexItem);
        }

        // Allows the first onStop to send a searchAction event.
        mShouldLogSearchAction = true;
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mHomePressedBroadcastReceiver);
        // Drops a pending local-search timeout so showSearchResultsUI cannot run after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public IClickStreamGenerator getClickStreamGenerator() {
        return mClickStreamGenerator;
    }

    /**
     * Generates searchAction click stream metric. searchAction is logged when the user switches
     * to another filter and when the activity stops.
     */
    private void logSearchAction() {
        // Sent only for a server filter with results. The current region of interest is added
        // first; its second bound is exclusive, hence the -1. For example, a window of 0..4 and a
        // region of 3..9 give positions 0..8. One impression is built per position whose item has
        // a click stream id.
        if (mShouldLogSearchAction && mFilter != null && !mFilter.isLocalSearch() && getFilterCount(mFilter) > 0) {
            final SearchResultsCarouselAdapter adapter = (SearchResultsCarouselAdapter) mFilter
                    .getAdapter();
            // The capacity is the window size; an empty window of -1..-1 gives 1.
            final List<AsinImpression> asinImpressions = new ArrayList<AsinImpression>(mEndAsinImpressionWindow
                    - mStartAsinImpressionWindow + 1);
            final RegionOfInterest roi = mCarousel.getRegionOfInterest();

            // Catch up on adding impressions before sending.
            addAsinImpressions(roi.first, roi.second - 1);

            // Log impressions for all items that were visible to the user.
            for (int index = mStartAsinImpressionWindow; index <= mEndAsinImpressionWindow; index++) {
                final ItemWrapper wrapper = adapter.getItem(index);
                if (wrapper != null) {
                    final Item item = wrapper.getItem();
                    if (item.getClickStreamId() != null) {
                        final AsinImpression asinImpression = new AsinImpression(index, item.getClickStreamId());
                        asinImpressions.add(asinImpression);
                    }
                }
            }

            final int totalFound = getFilterCount(mFilter);

            SearchAction.logClickStreamEvent(adapter.getQid(), mSearchText, totalFound,
                    asinImpressions, mFilter.getClickStreamData());
        }
    }

    /**
     * Assumes mFilter is not null.
     */
    private String getPageType() {
        return CLICKSTREAM_PAGE_TYPE_PREFIX + mFilter.getCategory();
    }

    private void initializeAndFetchSearchData() {
        initializeAndFetchSearchData(null);
    }

    /**
     * How the search was initiated.
     */
    private SearchSource mSearchSource;

    /**
     * The search term to invoke search with.
     */
    private String mSearchTerm;

    /**
     * Hiding the button takes it out of layout and out of focus navigation.
     */
    private void disableFilter(View searchButton) {
        searchButton.setVisibility(View.GONE);
    }

    /**
     * The button is activated only when focus is outside the carousel, which matches
     * activateFilters(false) being applied while the carousel has focus.
     */
    private void enableFilter(View searchButton) {
        searchButton.setVisibility(View.VISIBLE);
        if (!(getCurrentFocus() instanceof CarouselView)) {
            searchButton.setActivated(true);
        }
    }

    /**
     * Skipped entirely when either music package is disabled for the current pfm. Otherwise
     * previous tasks are cancelled, tasks and results are cleared, and one manager per type is
     * created with the term, this activity and the image manager. Only enabled managers are kept
     * and started, all with the same callback.
     */
    private void startLocalSearch() {
        if (Utils.getAppsDisabledForCurrentPfm(this).contains(
                getString(R.string.music_pkg_name))
                || Utils.getAppsDisabledForCurrentPfm(this).contains(
                        getString(R.string.mp3_pkg_name))) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Music App disabled. Cancelling Local Search");
            }
        } else {
            for (final ILocalSearch oldTask : mLocalSearchTasks.values()) {
                oldTask.cancelTask();
            }
            mLocalSearchTasks.clear();
            mLocalSearchResults.clear();
            final Set<String> types = LocalSearchManagerFactory.getTypes(this);
            // One start time serves every type, so the timer measures until the first result of
            // any type.
            mLocalSearchStartTimeNano = System.nanoTime();
            for (final String type : types) {
                final Object[] args = { mSearchTerm, this, mImageManager };
                final ILocalSearch localSearch = LocalSearchManagerFactory
                        .createLocalSearchManagers(this, type, args);

                if (localSearch.isEnabled()) {
                    mLocalSearchTasks.put(type, localSearch);
                    localSearch.onStart(mLocalSearchCallBack);
                }
            }
        }
    }

    /**
     * Starts search for the text passed in the search intent.
     *
     * @param givenRef a search result reference, or null if one must be extracted from the intent
     */
    private void initializeAndFetchSearchData(String givenRef) {
        // Reads from the current intent; onNewIntent calls setIntent first, so a new search uses
        // the new extras.
        mSearchTerm = (String) getIntent().getStringExtra(SearchResultsActivity.SEARCH_TERM);
        mSearchText = (String) getIntent().getStringExtra(SearchResultsActivity.SEARCH_TEXT);

        // Local searches start before the server request so their results can be ready when the
        // server result arrives. This also runs again when fetchSearchResultRef supplies a
        // reference, restarting the local searches.
        startLocalSearch();

        // When givenRef is passed, the caller has already stored it in mCurrentSearchResultRef.
        if (givenRef == null) {
            mCurrentSearchResultRef = (String) getIntent().getStringExtra(
                    SearchResultsActivity.SEARCH_RESULT_IDENTIFIER);
        }

        // Without a reference, the no-results container is shown with its message and hint hidden
        // while the term is looked up.
        if (mCurrentSearchResultRef == null) {
            mNoResultsContainer.setVisibility(View.VISIBLE);
            mSearchErrorHandlingTextView.setVisibility(View.GONE);
            mHurleyHintContainer.setVisibility(View.GONE);
            fetchSearchResultRef();
        } else {
            final String source = getIntent().getStringExtra(SearchResultsActivity.SEARCH_SOURCE);
            if (source != null) {
                // SearchSource.valueOf throws for a string that names no constant.
                mSearchSource = SearchSource.valueOf(source);
            }
            if (mSearchSource == null) {
                mSearchSource = SearchSource.getDefault();
            }
            askForSearchResults();
        }
    }

    /**
     * Looks up the search result reference for the given search term.
     */
    private void fetchSearchResultRef() {
        ((BuellerApplication) getApplication()).getSearchController().textSearch(mSearchTerm,
                new SearchCallback() {

                    @Override
                    public void onSearchCompleted(List<Suggestion> searchResults) {
                        if (searchResults != null && searchResults.size() != 0) {
                            Suggestion result = searchResults.get(0);
                            mCurrentSearchResultRef = result.getResultRef();
                            initializeAndFetchSearchData(result.getResultRef());
                        } else {
                            Metrics.getMetrics().recordCounterMetric(
                                    LauncherMetrics.SearchResults.SearchResultsEmpty);
                            Metrics.getMetrics().recordCounterMetric(
                                    LauncherMetrics.SearchResults.SearchResultsEmptyForQuery.get(mSearchTerm));
                            turnOnNoSearchResultScreen(R.string.search_no_results);
                            Log.e(TAG, "Text Search results are null or empty for search term.");
                        }
                    }

                    @Override
                    public void onSearchFailed(MediaBrowseResultCode mediaBrowseResultCode) {
                        turnOnNoSearchResultScreen(R.string.search_no_results);
                        Log.e(TAG, "Text Search results failed. Code: " + mediaBrowseResultCode);
                    }

                    @Override
                    public void onSearchStarted() {
                        // ignored
                    }
                });
    }

    /**
     * Binds the current filter's adapter only when both a recommended category and mFilter are
     * set. It sets up focus, click and region-of-interest listeners, focuses the carousel and
     * deactivates the filter buttons. A recommended category with no filter is counted as
     * unsupported.
     */
    private void initializeCarousel() {
        if (mSearchRecommendedCategory != null) {
            if (mFilter != null) {
                final ItemCarouselAdapter adapter = mFilter.getAdapter();
                mCarousel.setAdapter(adapter);
                mCarousel.onShow();
                mCarousel.setVisibility(View.VISIBLE);
                mCarousel.setFocusable(true);
                mCarousel.setOnFocusChangeListener(mCarouselOnFocusChangeListener);
                Util.applyItemCarouselStyle(mCarousel);
                mCarousel.setOnItemClickListener(mCarouselOnClickListener);
                mCarousel.addRegionOfInterestListener(new RegionOfInterestListener() {
                    @Override
                    public void onRegionOfInterestChanged(int start, int end) {
                        // end is exclusive, so the last visible position is end - 1.
                        addAsinImpressions(start, end - 1);
                    }
                });
                mCarousel.requestFocus();
                mCarousel.onEnter();
                adapter.addListener(mMiniDetailsManager);
                activateFilters(false);
                // Only the first binding in this activity's lifetime reports primary data load and
                // the first category seen.
                if (mFirstLoadFocusInCarousel) {
                    primaryDataLoaded();
                    mFirstLoadFocusInCarousel = false;
                    if (mSearchRecommendedCategory != null) {
                        Metrics.getMetrics().recordCounterMetric(
                                LauncherMetrics.SearchResults.CategoryUserSeesFirst
                                        .get(MetricsUtil.cleanStringForMetricName(mSearchRecommendedCategory)));
                    }
                }
            } else {
                Metrics.getMetrics().recordCounterMetric(
                        LauncherMetrics.SearchResults.UnsupportedCategory.get(mSearchRecommendedCategory));
                Log.e(TAG, "Unsupported search result type: " + mSearchRecommendedCategory);
            }
        } else {
            Log.e(TAG, "search result type was null: ");
        }
    }

    /**
     * Widens the inclusive window. start replaces the window start when it is smaller or when the
     * window is empty (-1), and end replaces the window end when it is larger. For example, -1..-1
     * then (2,6) gives 2..6; adding (0,3) gives 0..6.
     */
    private void addAsinImpressions(int start, int end) {
        if (mStartAsinImpressionWindow > start || mStartAsinImpressionWindow < 0) {
            mStartAsinImpressionWindow = start;
        }
        if (mEndAsinImpressionWindow < end) {
            mEndAsinImpressionWindow = end;
        }
    }

    /**
     * Only buttons of filters with results change their activated state.
     */
    private void activateFilters(boolean activate) {
        for (final Filter filter : mSearchFilters) {
            final LinearLayout filterButton = filter.getButton();
            if (filter.getAdapter() != null && getFilterCount(filter) > 0) {
                filterButton.setActivated(activate);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The watchlist listener is registered only while the activity is started.
        SmartlistManager.getInstance().registerSmartlistListener(
                SmartlistManager.GlobalList.WATCHLIST, mWatchlistListener, false);
        // onStop clears mPreviousSearchResultRef for a pending request, so askForSearchResults
        // sends it again here.
        if (mSearchResultPending) {
            askForSearchResults();
        }
        showCarousel(true);
    }

    private void showCarousel(boolean show) {
        if (mCarousel != null && mFilter != null) {
            if (show) {
                mCarousel.onShow();
            } else {
                mCarousel.onHide();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this, a response to the pending request is not delivered to this activity.
        mApplication.getServiceController().removeCallback(mSearchResultCallback);
        if (mSearchResultPending) {
            mPreviousSearchResultRef = null;
        }
        if (!mAnyItemClicked) {
            // Log search results click metrics.
            Metrics.getMetrics().recordCounterMetric(
                    LauncherMetrics.SearchResults.SearchResultClickIndex.get("None"));
        }
        showCarousel(false);
        SmartlistManager.getInstance().deregisterSmartlistListener(
                SmartlistManager.GlobalList.WATCHLIST, mWatchlistListener);
        // Sends the searchAction event for the shown filter. Logging stays off until switchFilter
        // turns it on again.
        logSearchAction();
        mShouldLogSearchAction = false;
    }

    @Override
    protected void onNewIntent(Intent newIntent) {

        super.onNewIntent(newIntent);
        // The new intent must be set before clearAllData and re-initialization read its extras.
        setIntent(newIntent);
        clearAllData();
        initializeAndFetchSearchData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Navigator.hide(this);
        // The ribbon shows the spoken or typed text, not the term.
        mBreadCrumbRibbon.setCategoryName(getString(R.string.search_results_for, mSearchText));
        mBreadCrumbRibbon.setTranslateLeftCharCount(1);
        mBreadCrumbRibbon.display(false);

        // Log search results impression metrics.
        Metrics.getMetrics().recordCounterMetric(
                LauncherMetrics.SearchResults.ShowResults.get(mSearchSource));
    }

    /**
     * Callback from all the filter buttons; moves focus to the carousel.
     */
    public void onClick(View view) {
        mCarousel.requestFocus();
    }

    /**
     * Hides every button and the carousel, then empties all three filter collections.
     */
    private void resetAllFilters() {
        final Collection<Filter> filterCollection = mSearchFiltersByView.values();
        for (final Filter filter : filterCollection) {
            filter.getButton().setVisibility(View.GONE);
        }
        // Reset carousel UI
        if (mCarousel != null) {
            mCarousel.setVisibility(View.GONE);
        }
        mSearchFilters.clear();
        mSearchFiltersByView.clear();
        mSearchFilterByCategory.clear();
    }

    /**
     * Cancels the pending search callback and the local timeout, and clears the current filter and
     * previous reference. The next askForSearchResults therefore sends even for the same
     * reference.
     */
    private void clearAllData() {
        mApplication.getServiceController().removeCallback(mSearchResultCallback);
        mHandler.removeCallbacksAndMessages(null);
        mSearchResultPending = false;
        mFilter = null;
        mPreviousSearchResultRef = null;
        mNoResultsContainer.setVisibility(View.GONE);
        mHurleyHintContainer.setVisibility(View.GONE);
        mSortView.setVisibility(View.GONE);
        mNoResultsContainer.setVisibility(View.GONE);
        resetAllFilters();
    }

    /**
     * Does nothing when the filter is already current. On a category change, the old filter's
     * searchAction is sent, a click stream event is recorded, the impression window is reset and
     * logging is re-armed, and a server filter's adapter gets a new Qid.
     */
    private void switchFilter(Filter filter) {
        if (mFilter != filter) {
            mMiniDetailsManager.clearMiniDetails();
            // An empty id when no filter was shown makes any new category count as a change.
            String oldCategoryId = "";
            if (mFilter != null) {
                oldCategoryId = mFilter.mCategory;
            }

            if (!oldCategoryId.equals(filter.mCategory)) {
                logSearchAction();
                recordClickStreamEvent();
                resetAsinImpressionWindow();
                mShouldLogSearchAction = true;
                if (!filter.isLocalSearch()) {
                    ((SearchResultsCarouselAdapter) filter.getAdapter()).generateNewQid();
                }
            }
            // The image manager transaction spans the selection change and the start of
            // showResults.
            mImageManager.startTransaction("SearchResultsActivity.onTabChanged");
            setSelectedFilter(filter);
            mImageManager.commitTransaction();
        }
    }

    private void setSelectedFilter(Filter filter) {
        if (mFilter != null) {
            mFilter.getButton().setSelected(false);
            // Remembers where the user was in the old filter so showResults can restore it on
            // return.
            mFilter.setSelectedIndex(mCarousel.getSelectedItemPosition());
        }

        if (filter != null && filter.getAdapter() != null) {
            filter.getButton().setSelected(true);
        }

        mFilter = filter;
        showResults();
    }

    /**
     * Send a request for the search result associated with the current search result ref.
     */
    private void askForSearchResults() {
        // Sends only when the reference differs from the last one sent, so repeated calls for the
        // same reference do not duplicate the request.
        if (mPreviousSearchResultRef == null
                || !mPreviousSearchResultRef.equals(mCurrentSearchResultRef)) {
            mNoResultsContainer.setVisibility(View.VISIBLE);
            mSearchErrorHandlingTextView.setVisibility(View.GONE);
            mHurleyHintContainer.setVisibility(View.GONE);
            mApplication.getServiceController().requestCacheableObject(mCurrentSearchResultRef,
                    mSearchResultCallback);
            mPreviousSearchResultRef = mCurrentSearchResultRef;
            mSearchResultPending = true;
        }
    }

    /**
     * A filter with neither references nor an adapter triggers a new search result request instead
     * of an animation.
     */
    private void showResults() {
        final List<String> list = mFilter.getSearchData();
        if (list == null && mFilter.getAdapter() == null) {
            askForSearchResults();
            return;
        }

        final DefaultInterpolator easeOut = new DefaultInterpolator();

        // Fades out previous content, while zooming it out slightly
        // We also need to scale up alpha as it proceeds to maintain more linearity.
        float scaledAlpha = Math.max(mCarousel.getAlpha() - FILTER_ANIMATION_ALPHA_FADE_OUT, 0f)
                / (1 - FILTER_ANIMATION_ALPHA_FADE_OUT);
        int duration = (int) (getResources().getInteger(R.integer.filter_animation_fade_ms) * scaledAlpha);

        mViewPropertyAnimator.alpha(FILTER_ANIMATION_ALPHA_FADE_OUT)
                .scaleX(FILTER_ANIMATION_SCALE_OUT).scaleY(FILTER_ANIMATION_SCALE_OUT)
                .setInterpolator(easeOut).setDuration(duration);
        // Runs when the fade-out ends and uses whichever filter is current then, so a quick series
        // of switches shows only the last one.
        mViewPropertyAnimator.withEndAction(new Runnable() {

            public void run() {
                if (mFilter != null) {
                    // Switches to the new content then fades it back in.
                    mCarousel.setAdapter(mFilter.getAdapter());
                    // The end action is removed before the fade-in starts, so finishing the
                    // fade-in does not swap the adapter again.
                    mViewPropertyAnimator.withEndAction(null);
                    mViewPropertyAnimator.alpha(1).scaleX(1).scaleY(1).setInterpolator(easeOut)
                            .setDuration(mResources.getInteger(R.integer.filter_animation_fade_ms));
                    final int prevSelectedIndex = mFilter.getSelectedIndex();
                    if (prevSelectedIndex != -1) {
                        mCarousel.setSelection(prevSelectedIndex);
                    }
                    mMiniDetailsManager.clearMiniDetails();
                    // The impression window restarts for the newly bound adapter.
                    resetAsinImpressionWindow();
                }
            }
        });
    }

    private void resetAsinImpressionWindow() {
        mStartAsinImpressionWindow = -1;
        mEndAsinImpressionWindow = -1;
    }

    /**
     * UP from the carousel moves focus to the current filter's button and still passes the key to
     * the superclass. UP on that button finishes the activity when the setting allows it. LEFT
     * while the carousel has focus acts as BACK when the nav-left setting is on. Both finishing
     * cases return true without calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (mFilter != null && mCarousel.isFocused()) {
                mFilter.getButton().requestFocus();
            } else if (mFilter != null && mFilter.getButton().isFocused()
                    && LauncherLibrarySettings.getInstance().isUpButtonGoingBackInSearchResults()) {
                // go back to the regular launcher grid view on up key, when showing search results
                // and carousel of some sort is already shown on the screen
                finish();
                return result;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getRepeatCount() == 0
                && getCurrentFocus() instanceof CarouselView
                && LauncherLibrarySettings.getInstance().getNavLeftBehaviorIsBack()) {
            onBackPressed();
            return result;
        }
        result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    public void onNothingSelected(AdapterView<?> view) {
        // Required stub.
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Required stub
    }
}
