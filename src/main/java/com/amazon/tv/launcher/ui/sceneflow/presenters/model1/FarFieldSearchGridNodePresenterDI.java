/*
 * Shows far-field search results as a vertical grid of rows, one per server category in the bound
 * SearchResult. rebind stores the node's model, result and ref. Once an activity, the model and
 * the root view all exist, the rows are built a single time and the analytics are pointed at the
 * row adapter; either rebind or onActivityCreated can be the call that gets there. When no row has
 * items, a no-results layout is shown instead. When only the in-apps row has items, a system
 * notification is posted. onScrollRequest and disableFarFieldExperience resize and shift the row
 * grid and manage a back-key listener, and row launches carry the search text through a wrapper
 * row.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.GridNodePresenterAnalytics;
import com.amazon.tv.analytics.ItemAnalyticsTracker;
import com.amazon.tv.analytics.RowAnalyticsTracker;
import com.amazon.tv.analytics.ScreenAnalyticsTracker;
import com.amazon.tv.analytics.SearchResultsPresenterAnalytics;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuKeyListener;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.EmptyClickStreamContext;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.farfieldexecutor.FarFieldSearchListRowLaunchExecutorSelector;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.search.models.SearchQuery;
import com.amazon.tv.launcher.search.models.SearchResultsModel;
import com.amazon.tv.launcher.ui.datarequesters.IDataSourceRequester;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.FarfieldSearchResultsNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.FarFieldRowHeaderChannelPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.RowHeaderChannelPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.SearchListRowPresenter;
import com.amazon.tv.launcher.ui.view.HintContextContentAdvertiser;
import com.amazon.tv.launcher.ui.view.ListState;
import com.amazon.tv.launcher.util.AlexaVoiceSearchViewManager;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.HintContext;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.OnRowsFragmentViewCreatedListener;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.SinglePresenterSelector;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.CategoryResult;
import com.amazon.tv.mediabrowse.model.SearchResult;
import com.amazon.tv.mediabrowse.model.ServerCategory;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.view.IconTextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;

public class FarFieldSearchGridNodePresenterDI
        extends MbTwoDNodePresenterDI<FarfieldSearchResultsNode, SearchResult, SearchListRow> {
    private static final String TAG = FarFieldSearchGridNodePresenterDI.class.getSimpleName();

    /**
     * The tag and id pair is fixed, so each cancel and notify replaces the one earlier no-results
     * notification rather than stacking new ones.
     */
    private static final String NOTIFICATION_TAG = "No_search_results_notification";
    private static final int NOTIFICATION_ID = 0;

    /**
     * Set by injection and read by createAnalytics to build all three trackers, so injection has
     * to happen before createAnalytics runs.
     */
    private Analytics mAnalytics;
    /**
     * Used only when the search came from voice, to choose the no-results hint text.
     */
    @Inject
    @Named("async")
    RemoteVoiceIconHelper mRemoteVoiceIconHelper;

    private TileUtils mTileUtils;
    private SearchResultsModel mSearchResultsModel;
    private SearchResult mSearchResult;
    private ViewGroup mRootLayout;
    private ViewGroup mRowGrid;
    private SearchResultsPresenterAnalytics mSearchResultsPresenterAnalytics;

    /**
     * Stored as the element id when the bound node has no ref, so getElementId always has a
     * non-null value to truncate.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";

    /**
     * Guards createSearchResultRows so rows are appended at most once, even though both rebind and
     * onActivityCreated can reach displaySearchResultRows.
     */
    private boolean mRowsCreated;
    /**
     * The only category id that onlyAppsRowAsResult checks for.
     */
    private static final String CATEGORY_ID_SEARCH_IN_APPS = "search_in_apps";
    /**
     * Built lazily by provideNearFieldPresenterSelector, which also assigns mPresenter.
     */
    private PresenterSelector mNearFieldPresenterSelector;
    private PresenterSelector mFarFieldPresenterSelector;
    /**
     * createServerCategoryRow needs this presenter, so the near-field selector must be provided
     * before any rows are created.
     */
    private SearchListRowPresenter mPresenter;

    /**
     * Null until the no-results ViewStub is first inflated; after that it holds the inflated
     * layout.
     */
    private LinearLayout mNoResultsLayout;
    // Shows the display text of the search results model
    private TextView mSearchTextView;
    /**
     * The bound node's ref, or EMPTY_ELEMENT_ID when the ref is null.
     */
    private String mElementId;
    /**
     * Fixed height given to the row grid in the non-far-field branch of onScrollRequest;
     * disableFarFieldExperience sets it back to MATCH_PARENT.
     */
    private final static int FARFIELD_ROW_FRAGMENT_CONTAINER_HEIGHT = 1025;

    /**
     * Once the rows fragment has its view, this issues a DOWN scroll request with the title view,
     * which goes through this class's onScrollRequest override.
     */
    private final OnRowsFragmentViewCreatedListener mOnRowsFragmentViewCreatedListener = new OnRowsFragmentViewCreatedListener() {
        @Override
        public void OnRowsFragmentViewCreated() {
            onScrollRequest(FarFieldNavScreenHelper.ScrollDirection.DOWN, mSearchTextView);
        }
    };

    /**
     * Supplies hint contexts for the search grid, replacing the parent supplier's list with a
     * single entry.
     */
    protected static class FarFieldSearchGridNodeHintContextSupplier extends FarFieldGridNodePresenterDI.FarFieldGridNodeHintContextSupplier {
        protected FarFieldSearchGridNodeHintContextSupplier(String currentPageType) {
            super(currentPageType);
        }

        @Override
        protected String getApplicationId(final boolean createHintContextForFarField) {
            // The superclass value is still computed, but it is returned only when the request is
            // not for far field.
            final String applicationId = super.getApplicationId(createHintContextForFarField);

            if (createHintContextForFarField) {
                return "FF_GRID_SEARCH_RESULTS";
            }

            return applicationId;
        }

        @Override
        public List<HintContext> getHintContextList(final ListState listState, final boolean createHintContextForFarField) {
            final List<HintContext> hintContextList = new ArrayList<>();
            hintContextList.add(getAlexaHintContext(listState, createHintContextForFarField));
            return hintContextList;
        }

        /**
         * A list-position hint is added only for far field, and IN_FOCUS is always added last. For
         * example, far field at TOPMOST gives LIST_FIRST then IN_FOCUS, while a non-far-field
         * request gives just IN_FOCUS. List states not named in the switch add no position hint.
         */
        private HintContext getAlexaHintContext(final ListState listState, final boolean createHintContextForFarField) {
            final List<String> hints = new ArrayList<>();
            if (createHintContextForFarField) {
                switch (listState) {
                    case MIDDLE:
                        hints.add("LIST_MIDDLE");
                        break;
                    case BOTTOMMOST:
                        hints.add("LIST_LAST");
                        break;
                    case TOPMOST:
                        hints.add("LIST_FIRST");
                        break;
                    default:
                        break;
                }
            }

            hints.add("IN_FOCUS");
            return new HintContext("FTV_LAUNCHER",
                    getApplicationId(createHintContextForFarField), hints);
        }
    }

    public FarFieldSearchGridNodePresenterDI() {
        // The default constructor uses the far-field search row executor selector and passes a
        // null handler to the superclass.
        this(new FarFieldSearchListRowLaunchExecutorSelector(), null);
    }

    public FarFieldSearchGridNodePresenterDI(final BaseExecutorSelector executorSelector,
                                             final Handler handler) {
        super(FarfieldSearchResultsNode.class, executorSelector, handler);
        mLayoutId = R.layout.farfield_search_results_row_grid;
        // Starts false so the first display call builds the rows.
        mRowsCreated = false;
    }

    @Override
    @Inject
    void setAnalytics(final Analytics analytics) {
        mAnalytics = analytics;
    }

    @Inject
    void setTileUtils(final TileUtils tileUtils) {
        mTileUtils = tileUtils;
    }

    @Override
    protected GridNodePresenterAnalytics createAnalytics() {
        notifyIgnoreVoiceBrowse();
        mSearchResultsPresenterAnalytics =
                new SearchResultsPresenterAnalytics(new ScreenAnalyticsTracker(mAnalytics),
                        new RowAnalyticsTracker(mAnalytics),
                        new ItemAnalyticsTracker(mAnalytics),
                        null);

        return mSearchResultsPresenterAnalytics;
    }

    @Override
    protected boolean shouldRefreshRowsOnResume() {
        return false;
    }

    @Override
    protected void updateNode(final SceneNode currentNode, final SceneNode newNode) {
        // If the node already holds a cached SearchResult, it goes straight to onDataReceived with
        // the current styles. Only a node without cached data takes the superclass update path.
        final FarfieldSearchResultsNode searchResultNode = (FarfieldSearchResultsNode) currentNode;

        final SearchResult cacheableObject = (SearchResult) searchResultNode.getCacheableObject();
        if (cacheableObject == null) {
            super.updateNode(currentNode, newNode);
        } else {
            Log.i(TAG, "Loaded data for " + currentNode.getLabel());
            onDataReceived(searchResultNode, cacheableObject, getStyles());
        }
    }

    @Override
    public void onStop() {
        // The superclass stop runs first; after that the last selected row, if there is one, logs
        // its search action.
        super.onStop();

        // Log the search action for the last selected row.
        if (mSelectedRow != null) {
            final SearchListRow mSearchRow = (SearchListRow) mSelectedRow;
            mSearchRow.logSearchAction();
        }
    }

    @Override
    protected void childItemLoaded(final String categoryId, final CacheableObject item, final int position) {
        // Not implemented for farfield search.
    }

    @Override
    protected void rowRefreshed(final SearchListRow task, final CacheableObject newData) {
        // Not implemented for farfield search.
    }

    @Override
    protected boolean hasRowDataChanged(final SearchListRow task, final CacheableObject newData) {
        // Always reports the row data as unchanged.
        return false;
    }

    /**
     * Called only from showOnlyAppsRowResults on API 26 and above. Creating a channel whose id
     * already exists only updates its name and description, so calling this on every notification
     * is allowed.
     */
    @TargetApi(26)
    private void createNotificationChannel() {
        final NotificationChannel channel = new NotificationChannel(getString(R.string.NoSearchResultsNotificationChannelId),
                getString(R.string.NoSearchResultsNotificationChannelName),
                NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(getString(R.string.NoSearchResultsNotificationChannelDescription));
        channel.setShowBadge(false);
        mNotificationManager.createNotificationChannel(channel);
    }

    /**
     * Local categories are logged and skipped. Each server category gets a row, and its initial
     * data is requested. Rows with refs are appended and their category ids recorded; the first
     * empty row is kept. For example, [search_in_apps with 3 refs, another category with 0 refs]
     * appends one row, records ["search_in_apps"] and keeps the empty row. Then showNoResults is
     * false, the only-apps case is true, the notification is posted, and the empty row logs the
     * empty search.
     */
    private void createSearchResultRows() {
        // Set before any work is done, so a later display call never appends the rows a second
        // time.
        mRowsCreated = true;

        SearchListRow rowToAppend = null;
        boolean showNoSearchResultsMessage = false;
        final List<String> appendedRows = new ArrayList<>();

        if (mSearchResult != null) {
            final List<CategoryResult> categoryResultList = mSearchResult.getSearchResultCategories();
            Log.i(TAG, "Received " + categoryResultList.size() + " category results from server.");
            for (final CategoryResult result : categoryResultList) {
                switch (result.getType()) {
                    case "com.amazon.mediabrowse.localcategory@1":
                        Log.w(TAG, "Local search not supported in caltrain");
                        break;
                    case "com.amazon.mediabrowse.servercategory@1":
                        final ServerCategory category = (ServerCategory) result;

                        //create row
                        final SearchListRow searchListRow = createServerCategoryRow(category);

                        if (!category.getRefs().isEmpty()) {
                            Log.i(TAG, "Appending row " + searchListRow.getHeaderItem().getName()
                                    + " to adapter with " + category.getRefs().size() + " items");
                            mVerticalRowAdapter.appendRow(searchListRow);
                            appendedRows.add(result.getCategoryId());
                        } else {
                            Log.i(TAG, "Row " + searchListRow.getHeaderItem().getName() + " is empty.");
                            // Only the first empty row is kept; later empty rows are dropped.
                            if (rowToAppend == null) {
                                rowToAppend = searchListRow;
                            }
                        }

                        break;
                    default:
                        Log.w(TAG, "Received CategoryResult of unexpected type " + result.getType());
                        break;
                }
            }
        }
        // The || short-circuits: when the adapter is empty, showOnlyAppsRowResults is never
        // evaluated and no notification is posted.
        showNoSearchResultsMessage = showNoResults() || showOnlyAppsRowResults(appendedRows);
        if (showNoSearchResultsMessage && rowToAppend != null) {
            rowToAppend.logEmptySearchAction();
        }
    }

    /**
     * True only when exactly one row was appended and it is the in-apps row. ["search_in_apps"]
     * gives true, while ["search_in_apps", "x"] and [] give false.
     */
    static boolean onlyAppsRowAsResult(final List<String> appendedRows) {
        return appendedRows.size() == 1 && appendedRows.contains(CATEGORY_ID_SEARCH_IN_APPS);
    }

    /**
     * Gets the item adapter and data requester from mPresenter, which must already be set. Initial
     * data is requested at once, so items load into the adapter the row wraps.
     */
    private SearchListRow createServerCategoryRow(final ServerCategory category) {
        final HeaderItem header = new HeaderItem(category.getDisplayName());
        final ArrayObjectAdapter itemAdapter = mPresenter.createServerCategoryRowAdapter();
        final IDataSourceRequester dataSourceRequester = mPresenter.createDataSourceRequester(category.getRefs(), itemAdapter);
        dataSourceRequester.requestInitialData();
        return new SearchListRow(header, itemAdapter, category, dataSourceRequester, mSearchResultsModel);
    }

    private void displaySearchResultRows() {
        // The rows are built only on the first call, but the analytics adapter is refreshed on
        // every call.
        if (!mRowsCreated) {
            createSearchResultRows();
        }
        // Keep the analytics in sync with the current vertical adapter.
        ((SearchResultsPresenterAnalytics) getGridNodePresenterAnalytics()).setTwoDVerticalAdapter(mVerticalRowAdapter);
    }

    private void inflateNoResultsStubView() {
        // A ViewStub can be inflated only once and is replaced in the hierarchy when it is, so the
        // inflated layout is cached and the stub is looked up only while the cache is null.
        if (mNoResultsLayout == null) {
            final ViewStub stub = (ViewStub) mRootLayout.findViewById(R.id.no_results_view);
            mNoResultsLayout = (LinearLayout) stub.inflate();
        }
        mRowGrid.setVisibility(View.GONE);
        mNoResultsLayout.setVisibility(View.VISIBLE);
    }

    protected boolean showNoResults() {
        // Checked after the rows are appended, so a size of zero means no server category had
        // refs.
        if (mVerticalRowAdapter.size() == 0) {
            inflateNoResultsStubView();
            updateNoResultsHint();
            return true;
        }
        return false;
    }


    /**
     * Inflating first ensures mNoResultsLayout exists. The grid is then shown again and the
     * no-results layout hidden, so the lone apps row stays on screen and the no-results message is
     * sent as a system notification instead.
     */
    protected boolean showOnlyAppsRowResults(final List<String> appendedRows) {
        if (onlyAppsRowAsResult(appendedRows)) {
            inflateNoResultsStubView();

            mRowGrid.setVisibility(View.VISIBLE);

            mNoResultsLayout.setVisibility(View.GONE);

            Log.i(TAG, "showOnlyAppsRowResults: Showing no search results notification to user");
            final Notification notification;
            // From API 26 a notification needs a channel, so the channel is created and its id
            // passed to the builder. Older versions use the compat builder without a channel.
            if (Build.VERSION.SDK_INT >= 26) {
                createNotificationChannel();

                final Notification.Builder builder = new Notification.Builder(getActivity(),
                        getString(R.string.NoSearchResultsNotificationChannelId));
                notification = builder.setSmallIcon(R.drawable.ic_local_search)
                        .setContentTitle(getString(R.string.NoSearchResults))
                        .setContentText(getString(R.string.NoSearchResultsScoreMessage))
                        .setPriority(Notification.PRIORITY_HIGH)
                        .build();
            } else {
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity());
                notification = builder.setSmallIcon(R.drawable.ic_local_search)
                        .setContentTitle(getString(R.string.NoSearchResults))
                        .setContentText(getString(R.string.NoSearchResultsScoreMessage))
                        .setCategory(Notification.CATEGORY_SYSTEM)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .build();
            }

            // Cancelling before notifying makes the notification show again even if an earlier one
            // with the same tag and id is still posted.
            mNotificationManager.cancel(NOTIFICATION_TAG, NOTIFICATION_ID);
            mNotificationManager.notify(NOTIFICATION_TAG, NOTIFICATION_ID, notification);
            return true;
        }
        return false;
    }

    @Override
    protected void rebind(final FarfieldSearchResultsNode node, final SearchResult data, final SceneNodePresenterStyles style) {
        // Always stores the model, result and element id, but renders only when
        // dataReadyToBeShown. If the view does not exist yet, onActivityCreated renders later from
        // these fields.
        mSearchResultsModel = node.getSearchResultsModel();
        mSearchResult = data;
        mElementId = node.getRef();
        if (mElementId == null) {
            mElementId = EMPTY_ELEMENT_ID;
        }

        if (dataReadyToBeShown()) {
            displaySearchResultRows();
            updateSearchTitle();
        }
    }

    @Override
    protected String getElementId() {
        // The stored id, either the node ref or EMPTY_ELEMENT_ID, is passed through Util's long-id
        // truncation.
        return Util.truncateLongElementId(mElementId);
    }

    void onAttachImpl(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The title and grid views are cached for later use by the scroll, title and no-results
        // code; they stay null if the superclass returns no view.
        mRootLayout = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        if (mRootLayout != null) {
            mSearchTextView = (TextView) mRootLayout.findViewById(R.id.search_title);
            mRowGrid = (ViewGroup) mRootLayout.findViewById(R.id.row_grid);
        }

        // Registering here ties the first DOWN scroll request to the moment the rows fragment view
        // exists.
        getRowsFragment().setOnRowsFragmentViewCreatedListener(mOnRowsFragmentViewCreatedListener);

        return mRootLayout;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the order where rebind ran before the view existed; if rebind comes later, it
        // does the rendering itself.
        if (dataReadyToBeShown()) {
            displaySearchResultRows();
            // The data may already be bound, so update the search title as well
            updateSearchTitle();
        }
    }

    protected boolean dataReadyToBeShown() {
        // Needs an activity for strings and notifications, the model for text and rows, and the
        // root view for the stub and grid lookups.
        return getActivity() != null && mSearchResultsModel != null && mRootLayout != null;
    }

    @Override
    public void onScrollRequest(final FarFieldNavScreenHelper.ScrollDirection direction, final TextView searchTextContainerView) {
        // When not in the far-field experience, the superclass gets a null title. The grid is then
        // moved up by the style dimension translationYSearchResultScroll (default 0) and given the
        // fixed height, and a key listener is installed. In far field, the title view is passed
        // and content change advertising is started.
        if (!inFarFieldExperience()) {
            super.onScrollRequest(direction, null);
            mUnselectedTranslationY = getStyles()
                    .getDimension("translationYSearchResultScroll", getActivity().getApplicationContext(), 0);
            mRowGrid.setTranslationY(-mUnselectedTranslationY);
            ViewGroup.LayoutParams layoutParams = mRowGrid.getLayoutParams();
            layoutParams.height = FARFIELD_ROW_FRAGMENT_CONTAINER_HEIGHT;
            mRowGrid.setLayoutParams(layoutParams);

            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                    // BACK when the top row is not 0: ACTION_DOWN is consumed, and ACTION_UP
                    // selects row 0 with animation without consuming the key. BACK at row 0 is not
                    // consumed. Any other key leaves the far-field state; since BACK is always
                    // caught by the first two branches, the argument passed there is always true.
                    if (mTopRowIndex != 0 && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            return true;
                        }
                        getRowsFragment().setSelectedPosition(0, true);
                    } else if (mTopRowIndex == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
                        return false;
                    } else {
                        disableFarFieldExperience(
                                !(keyCode == KeyEvent.KEYCODE_BACK && !shouldGridAcquireFocusFromFarFieldToNearFieldOnBackPress()));
                    }
                    return false;
                }
            });
        } else {
            super.onScrollRequest(direction, mSearchTextView);
            super.startAdvertisingContentChanges();
        }
    }

    @Override
    protected boolean isFarFieldSupported() {
        return true;
    }

    @Override
    protected void disableFarFieldExperience(final boolean animate) {
        // The animate argument is not forwarded; the superclass always receives true.
        super.disableFarFieldExperience(true);
        // Removes the back-key listener installed by onScrollRequest, then undoes its translation
        // and height and selects row 0 with animation.
        getView().setOnKeyListener(null);
        mRowGrid.setTranslationY(0);
        ViewGroup.LayoutParams layoutParams = mRowGrid.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mRowGrid.setLayoutParams(layoutParams);
        getRowsFragment().setSelectedPosition(0, true);
    }

    @Override
    protected String getCallerSubPageType() {
        final String callerSubPageType;
        // Null when the node holds no cached SearchResult; otherwise a fixed type string cleaned
        // for use as a metric name.
        final SearchResult searchResult = (SearchResult) ((FarfieldSearchResultsNode) mNode).getCacheableObject();

        if (searchResult == null) {
            callerSubPageType = null;
        } else {
            callerSubPageType = "com.amazon.mediabrowse.searchresult@4";
        }

        if (StringUtils.isNotEmpty(callerSubPageType)) {
            return MetricsUtil.cleanStringForMetricName(callerSubPageType);
        }

        return callerSubPageType;
    }

    @Override
    public void onNodeStateChange(final SceneNode.State oldState, final String oldEvent,
                                  final SceneNode.State newState, final String newEvent) {
        // ignore all state changes
    }

    @Override
    public void onRowLaunched(final Object item, final int position, final IExecutorCallback callback) {
        final SearchListRowWithSearchText taskWithSearchText = new SearchListRowWithSearchText(mSearchResultsModel.getDisplayText(), (SearchListRow) item);
        final IExecutorCallback callbackWrapper = new IExecutorCallback() {

            @Override
            public void onFailure(Object result) {
                SearchListRowWithSearchText taskWithSearchText = (SearchListRowWithSearchText) result;
                callback.onFailure(taskWithSearchText.getSearchListRow());
            }

            @Override
            public void onSuccess(Object result) {
                SearchListRowWithSearchText taskWithSearchText = (SearchListRowWithSearchText) result;
                callback.onSuccess(taskWithSearchText.getSearchListRow());
            }
        };
        mSearchResultsPresenterAnalytics.trackRowClickedForFarfield((ListRow) item);
        super.onRowLaunched(taskWithSearchText, position, callbackWrapper);
    }

    @Override
    protected final ClickStreamContext getClickStreamContext(final Object item, final Row row) {
        if (mVerticalRowAdapter == null) {
            return new EmptyClickStreamContext();
        }
        final SearchListRow searchListRow = (SearchListRow) row;
        final int rowPosition = mVerticalRowAdapter.indexOf(searchListRow);
        final CategoryResult category = searchListRow.getData();
        String refMarker = ClickStreamUtils.generateRefMarker("ktb_sr", category.getCategoryId());
        final int position = ((ArrayObjectAdapter) searchListRow.getAdapter()).indexOf(item);
        if (rowPosition >= 0) {
            refMarker = ClickStreamUtils.generateRefMarker(refMarker, rowPosition);
        }
        if (position >= 0) {
            refMarker = ClickStreamUtils.generateRefMarker(refMarker, position);
        }
        final ClickStreamContext clickStreamContext = new ClickStreamContext();
        clickStreamContext.setCallerPageType("KTBSearch");
        clickStreamContext.setCallerSubPageType(category.getCategoryId());
        clickStreamContext.setRefMarker(refMarker);
        clickStreamContext.setClickStreamData(category.getClickstreamData());
        clickStreamContext.setContentDiscoveryType(VideoActionContext.ContentDiscoveryType.SEARCH);
        clickStreamContext.setQid(searchListRow.getQid());
        clickStreamContext.setPosition(position);
        return clickStreamContext;
    }

    @Override
    protected final ClickStreamContext getClickStreamContextForRow(final Row row) {
        if (mVerticalRowAdapter == null) {
            return new EmptyClickStreamContext();
        }
        final SearchListRowWithSearchText taskWithSearchText = (SearchListRowWithSearchText) row;
        final SearchListRow searchListRow = taskWithSearchText.getSearchListRow();
        final int rowPosition = mVerticalRowAdapter.indexOf(searchListRow);
        final CategoryResult category = searchListRow.getData();
        String refMarker = ClickStreamUtils.generateRefMarker("ktb_sr", category.getCategoryId());
        final int position = mVerticalRowAdapter.indexOf(searchListRow);
        if (rowPosition >= 0) {
            refMarker = ClickStreamUtils.generateRefMarker(refMarker, rowPosition);
        }
        if (position >= 0) {
            refMarker = ClickStreamUtils.generateRefMarker(refMarker, position);
        }
        final ClickStreamContext clickStreamContext = new ClickStreamContext();
        clickStreamContext.setCallerPageType("KTBSearch");
        clickStreamContext.setCallerSubPageType(category.getCategoryId());
        clickStreamContext.setRefMarker(refMarker);
        clickStreamContext.setClickStreamData(category.getClickstreamData());
        clickStreamContext.setContentDiscoveryType(VideoActionContext.ContentDiscoveryType.SEARCH);
        clickStreamContext.setQid(searchListRow.getQid());
        clickStreamContext.setPosition(position);
        return clickStreamContext;
    }

    @Override
    protected HintContextContentAdvertiser.IHintContextSupplier provideHintContextSupplier() {
        // The page type is the parent node's id, or null when there is no node or no parent.
        String currentPageType = null;
        final SceneNode node = getNode();
        if (node != null && node.getParent() != null) {
            currentPageType = node.getParent().getId();
        }
        return new FarFieldSearchGridNodeHintContextSupplier(currentPageType);
    }

    @Override
    public boolean getIsFarFieldSearch() {
        return true;
    }

    @Override
    protected int getRowPosition(final Row row) {
        // Requires the row to be a SearchListRow; a row not in the adapter gives -1.
        return mVerticalRowAdapter.indexOf((SearchListRow) row);
    }

    @Override
    protected String getRefForRow(final SearchListRow searchListRow) {
        // Rows report no ref for this presenter.
        return null;
    }

    @Override
    protected PresenterSelector provideNearFieldPresenterSelector(Context context, SceneNodePresenterStyles styles) {
        // Created once and cached. This is also where mPresenter, which row creation depends on,
        // gets assigned.
        if (mNearFieldPresenterSelector == null) {
            mPresenter = (SearchListRowPresenter) createListRowPresenter(styles);
            mNearFieldPresenterSelector = new SinglePresenterSelector(mPresenter);
        }
        return mNearFieldPresenterSelector;
    }

    @Override
    protected PresenterSelector provideFarFieldPresenterSelector(Context context, SceneNodePresenterStyles styles) {
        // Created once with a far-field header presenter and the far-field flag set to true.
        if (mFarFieldPresenterSelector == null) {
            FarFieldRowHeaderChannelPresenter rowHeaderChannelPresenter =
                    new FarFieldRowHeaderChannelPresenter(mLifecycleObservable, mImageLoader);
            SearchListRowPresenter farfieldPresenter =
                    new SearchListRowPresenter(styles, rowHeaderChannelPresenter, mContextMenuKeyListener,
                            mLifecycleObservable, true, mRemoteSettings, mTileUtils, mItemKeyListener);
            mFarFieldPresenterSelector = new SinglePresenterSelector(farfieldPresenter);
        }
        return mFarFieldPresenterSelector;
    }

    @Override
    protected ListRowPresenter createListRowPresenter(SceneNodePresenterStyles styles) {
        // Returns a new near-field presenter (flag false) on each call; only the first call, from
        // provideNearFieldPresenterSelector, is cached.
        RowHeaderChannelPresenter rowHeaderChannelPresenter =
                new RowHeaderChannelPresenter(mLifecycleObservable, mImageLoader);
        return new SearchListRowPresenter(styles, rowHeaderChannelPresenter, mContextMenuKeyListener,
                mLifecycleObservable, false, mRemoteSettings, mTileUtils, mItemKeyListener);
    }


    private void updateSearchTitle() {
        // Does nothing until both the title view and the model exist, which is why it is called
        // from both rendering paths.
        if (mSearchTextView != null && mSearchResultsModel != null) {
            mSearchTextView.setText(mSearchResultsModel.getDisplayText());
        }
    }

    private void updateNoResultsHint() {
        final IconTextView voiceSearchHintText = mNoResultsLayout.findViewById(R.id.voice_search_results_hint);
        // Non-voice searches get the plain hint at once. Voice searches fetch the remote icon
        // state asynchronously, and both the success and failure paths post their text update to
        // the main thread.
        if (mSearchResultsModel.getSearchSource() != SearchQuery.SearchSource.VOICE) {
            voiceSearchHintText.setText(R.string.fadeTextNoVoice);
            return;
        }
        mRemoteVoiceIconHelper.getRemoteIconData().thenAccept(state ->
                setNoResultsHintText(voiceSearchHintText, state.getState(), state.getIconDrawable()))
                .exceptionally(throwable -> {
                    showFallbackHintText(voiceSearchHintText);
                    return null;
                });
    }

    /**
     * Posts to the main looper because the future's callback may run on another thread. The two
     * icon states each pick their own string with the drawable placed in the text at the hint's
     * text size. Any other state, or any exception, falls back to the plain hint.
     */
    private void setNoResultsHintText(final IconTextView hintView, final RemoteVoiceIconHelper.RemoteVoiceIconState remoteVoiceRemoteState, final Drawable alexaDrawable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (remoteVoiceRemoteState == RemoteVoiceIconHelper.RemoteVoiceIconState.MICROPHONE) {
                    SpannableStringBuilder spannableStringBuilder = AlexaVoiceSearchViewManager.replaceAlexaIcon(getResources().getString(R.string.fadeTextFullIconCase3), alexaDrawable, hintView.getTextSize());
                    hintView.setText(spannableStringBuilder);
                } else if (remoteVoiceRemoteState == RemoteVoiceIconHelper.RemoteVoiceIconState.ALEXA) {
                    SpannableStringBuilder spannableStringBuilder = AlexaVoiceSearchViewManager.replaceAlexaIcon(getResources().getString(R.string.fadeTextFullIconCase2), alexaDrawable, hintView.getTextSize());
                    hintView.setText(spannableStringBuilder);
                } else {
                    hintView.setText(R.string.fadeTextNoVoice);
                }
            } catch (Exception e) {
                Logger.e(TAG, () -> "Error setting the hint text on main thread: " + e);
                hintView.setText(R.string.fadeTextNoVoice);
            }
        });
    }

    private void showFallbackHintText(final IconTextView hintView) {
        // Used when fetching the remote icon data fails; the plain hint is set on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> hintView.setText(R.string.fadeTextNoVoice));
    }

    /**
     * On menu button release, the no-results layout is hidden, the given row is appended and the
     * grid is shown. The layout is made focusable and given focus so that it receives the key
     * events.
     */
    private void setupMenuButtonWithRowToShow(final SearchListRow searchListRowToShow) {
        ContextMenuKeyListener contextMenuKeyListener = new ContextMenuKeyListener() {
            @Override
            protected boolean onMenuButtonUp(final Context context) {
                mNoResultsLayout.setVisibility(View.GONE);
                mVerticalRowAdapter.appendRow(searchListRowToShow);
                mRowGrid.setVisibility(View.VISIBLE);
                return true;
            }
        };
        mNoResultsLayout.setOnKeyListener(contextMenuKeyListener);
        mNoResultsLayout.setFocusable(true);
        mNoResultsLayout.requestFocus();
    }
}
