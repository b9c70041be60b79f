/*
 * Shows search results as a vertical list of category rows built from a SearchResult, with a
 * heading text, an optional breadcrumb, filter pills capped by a remote setting, and a no-results
 * view. rebind stores the node's model and result, decrypts the breadcrumb (and the display text
 * when the model has none), reports UI state for voice, then configureViews lays out the texts,
 * pills and rows, creating the rows only once. Voice SELECT directives reach
 * ActionOnUIElementDirectiveListener between onStart and onStop; they can launch a filter pill's
 * URI and, when expanded UI-state publishing is on, launch the tile at a position encoded in the
 * element id. UI-state reports share mElementId, mSearchResult and mFilterPillsList, and two flags
 * record whether context was reported since the last pause. When the visible grid has loaded, the
 * node is marked loaded once, and a hint context may be broadcast, guarded by a static flag that
 * onStop clears.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.superbowltypes.directives.alexauicontroller.ActionOnUIElementDirective;
import com.amazon.superbowltypes.directives.alexauicontroller.Element;
import com.amazon.superbowltypes.directives.alexauicontroller.ElementWithChildren;
import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.directives.alexauicontroller.UIAction;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.GridNodePresenterAnalytics;
import com.amazon.tv.analytics.ItemAnalyticsTracker;
import com.amazon.tv.analytics.RowAnalyticsTracker;
import com.amazon.tv.analytics.ScreenAnalyticsTracker;
import com.amazon.tv.analytics.SearchResultsPresenterAnalytics;
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.csm.directives.IDirectiveListener;
import com.amazon.tv.csm.directives.IReceiveDirectiveCallback;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.EmptyClickStreamContext;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.ReferenceItemExecutor;
import com.amazon.tv.launcher.action.farfieldexecutor.FarFieldMbChannelListRowLaunchExecutorSelector;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.action.metadata.RequestSource;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.datasource.CdaDataSource;
import com.amazon.tv.launcher.datasource.CdaItemDataSource;
import com.amazon.tv.launcher.eventbus.SearchResultComponentLoadedEvent;
import com.amazon.tv.launcher.eventbus.SearchResultsPageVisibleGridLoadedEvent;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.search.SearchCryptographyHelper;
import com.amazon.tv.launcher.search.models.SearchQuery;
import com.amazon.tv.launcher.search.models.SearchResultsModel;
import com.amazon.tv.launcher.ui.data.SearchResultsScreenUIStateBuilder;
import com.amazon.tv.launcher.ui.datarequesters.IDataSourceRequester;
import com.amazon.tv.launcher.ui.sceneflow.data.SearchResultsNode;
import com.amazon.tv.launcher.ui.sceneflow.observable.RowPositionVisibility;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.FarFieldRowHeaderChannelPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBItemLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.RowHeaderChannelPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.SearchListRowPresenter;
import com.amazon.tv.launcher.util.AlexaVoiceSearchViewManager;
import com.amazon.tv.launcher.util.HintContext;
import com.amazon.tv.launcher.util.HintRequestContext;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.csm.BaseVoiceMetadataExtractor;
import com.amazon.tv.launcher.util.csm.CsmUtils;
import com.amazon.tv.launcher.weblab.OnboardNFUniversalSearchToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;
import com.amazon.tv.launcher.weblab.TextSearchUpdateHintContextFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.SinglePresenterSelector;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.CategoryResult;
import com.amazon.tv.mediabrowse.model.FilterPill;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.SearchResult;
import com.amazon.tv.mediabrowse.model.ServerCategory;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.IconTextView;
import com.google.common.collect.ImmutableList;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * Specialises the two-dimensional grid presenter with SearchResultsNode as node, SearchResult as
 * data and SearchListRow as row type; the row adapter, rows fragment, event bus, debouncer and
 * remote settings used below are inherited from it.
 */
public class SearchResultsNodePresenterDI extends MbTwoDNodePresenterDI<SearchResultsNode, SearchResult, SearchListRow> {
    private static final String TAG = Utils.safeTag(SearchResultsNodePresenterDI.class.getSimpleName());
    /**
     * Category id of the apps row; when it is the only non-empty row, onlyAppsRowAsResult treats
     * the search as having no real results.
     */
    private static final String CATEGORY_ID_SEARCH_IN_APPS = "search_in_apps";
    /**
     * Entity type for which handleUISelection skips the visible-row check and goes straight to the
     * position lookup.
     */
    private static final String AmazonAppEntityTypeNameStr = "AMAZON.SoftwareApplication";
    /**
     * Right margin in pixels given to every filter pill button so neighbouring pills do not touch.
     */
    private static final int FILTER_PILL_MARGIN_RIGHT = 12;
    /**
     * Key looked up in a directive entity's external ids to find the action URI of a filter pill.
     */
    private static final String FILTER_PILL_EXTERNAL_ID_KEY = "actionUri";

    private static final String EMPTY_ELEMENT_ID = "emptyElementId";

    /**
     * Tag and id together name the single no-results notification, so cancel followed by notify
     * replaces the earlier one instead of stacking a second.
     */
    private static final int NOTIFICATION_ID = 0;
    private static final String NOTIFICATION_TAG = "No_search_results_notification";

    /**
     * Intent extra read in onCreateView to seed mHintId.
     */
    private static final String HINT_ID = "hintId";
    /**
     * Static, so it is shared by every instance: isLoadingComplete sets it after a hint broadcast
     * and onStop clears it, allowing one broadcast per start cycle.
     */
    protected static boolean HINT_BROADCAST_SENT = false;

    /**
     * Passed to the hint request as actions that should not reset the hints.
     */
    private static final List<String> HINT_RESET_ACTIONS_TO_IGNORE =
            ImmutableList.of(
                    "minidetails_video_stopped",
                    "item_selection",
                    "item_selection_new_grid");
    /**
     * Passed to the hint request as actions that should not disable the hints.
     */
    private static final List<String> HINT_DISABLE_ACTIONS_TO_IGNORE =
            ImmutableList.of("minidetails_video_started");

    private static final int FILTER_PILL_LIMIT = 3;
    private static final int FILTER_PILL_NO_MARGIN = 0;

    /**
     * Hint id from the launching intent; while it stays null no hint is broadcast, unless the
     * text-search feature replaces it with an empty string in isLoadingComplete.
     */
    protected String mHintId;
    private DirectiveNotificationManager mDirectiveNotificationManager;
    @Inject
    protected VoiceBrowseAnalyticsTracker mVoiceBrowseAnalyticsTracker;
    @Inject
    protected TextSearchUpdateHintContextFeature mTextSearchUpdateHintContextFeature;
    @Inject
    protected OnboardNFUniversalSearchToHintsFeature mOnboardNFUniversalSearchToHintsFeature;
    @Inject
    protected SearchCryptographyHelper mSearchCryptographyHelper;
    @Inject
    @Named("async")
    RemoteVoiceIconHelper mRemoteVoiceIconHelper;
    /**
     * Publishes UI element lists under an element id; every report path and onPause go through it.
     */
    private SearchResultsScreenUIStateBuilder mSearchResultsScreenUIStateBuilder;
    /**
     * Fallback error channel used by handleInvalidDirective when mUiControllerManagerClient
     * reports its service as unavailable.
     */
    protected VizziniClient mVizziniClient;
    protected UIControllerManagerClient mUiControllerManagerClient;
    private TileUtils mTileUtils;
    @Inject
    protected OnboardPagesToHintsViewGatingFeature mOnboardPagesToHintsViewGatingFeature;
    /**
     * Null until inflateNoResultsStubView first inflates the stub; afterwards reused.
     */
    private LinearLayout mNoResultsLayout;
    private ViewGroup mRowGrid;
    /**
     * Set by rebind only when the result carries a non-empty pill list, so a rebind without pills
     * keeps the list from the previous one.
     */
    private List<FilterPill> mFilterPillsList;
    private TextView mSearchTextView;
    private TextView mBreadCrumbTextView;
    private ViewGroup mGridLayout;
    /**
     * Source for the trackers built in createAnalytics; set by the injected setAnalytics.
     */
    private Analytics mAnalytics;
    /* The element_id for User Interface State for Dialog Manager */
    private String mElementId;
    /* Flag to indicate LLM screen context is reported since last display */
    private boolean mReportLlmScreenContext = false;
    /* Flag to indicate LLM screen context needs to be cleared when pause */
    private boolean mClearLlmScreenContext = false;
    /**
     * One listener instance for the presenter's lifetime, so onStart and onStop register and
     * unregister the same object.
     */
    private final ActionOnUIElementDirectiveListener mActionOnUIElementDirectiveListener =
            new ActionOnUIElementDirectiveListener();
    private MBItemLaunchExecutorSelectorFactory mMBItemLaunchExecutorSelectorFactory;
    private LinearLayout mFilterPillsLayout;

    /**
     * Receives voice directives targeting on-screen elements and turns SELECT actions into pill
     * launches or tile selections.
     */
    public class ActionOnUIElementDirectiveListener implements IDirectiveListener {
        ActionOnUIElementDirectiveListener() {}

        @Override
        public void onReceiveDirective(IDirective directive, IReceiveDirectiveCallback callback) {
            // onStart registers this listener for ActionOnUIElementDirective.class, which is the
            // type this cast expects; any other directive type would raise ClassCastException
            // here.
            ActionOnUIElementDirective actionOnUIElementDirective = (ActionOnUIElementDirective) directive;
            onReceiveDirective(actionOnUIElementDirective, callback);
        }

        /**
         * Only UIAction.SELECT is acted on; every other action is reported as an internal error.
         * The callback argument is not used by either branch.
         */
        public void onReceiveDirective(ActionOnUIElementDirective actionOnUIElementDirective, IReceiveDirectiveCallback callback) {
            UIAction uiAction = actionOnUIElementDirective.getUIAction();
            if (uiAction == UIAction.SELECT) {
                Log.i(TAG, "Received directive '" + uiAction + "', handling directive...");
                handleUISelection(actionOnUIElementDirective);
            } else {
                Log.i(TAG, "Skipping processing directive '" + uiAction + "'...");
                handleInternalError();
            }
        }
    }

    /**
     * Both selectors are built lazily on first request and cached, so later calls return the same
     * selector and presenter.
     */
    private PresenterSelector mNearFieldPresenterSelector;
    private PresenterSelector mFarFieldPresenterSelector;
    /**
     * Guards createSearchResultRows so rows are appended to the vertical adapter at most once per
     * instance, even if rebind runs again.
     */
    private boolean mRowsCreated;

    /**
     * Result from the latest rebind; null before the first one, which onResume checks before
     * reporting UI state.
     */
    protected SearchResult mSearchResult;
    /**
     * Set by provideNearFieldPresenterSelector; createServerCategoryRow needs it to build row
     * adapters and requesters.
     */
    private SearchListRowPresenter mPresenter;
    protected ViewGroup mRootLayout;
    /**
     * Model of the current query, taken from the node in rebind; holds the decrypted texts and the
     * search source.
     */
    private SearchResultsModel mSearchResultsModel;

    /**
     * Builds a far-field launch executor selector from shared Dependencies and a Handler tied to
     * the looper of the constructing thread.
     */
    public SearchResultsNodePresenterDI() {
        this(
                new FarFieldMbChannelListRowLaunchExecutorSelector(
                        new CdaItemDataSource(new CdaDataSource(Dependencies
                                .get().getCdaController())),
                        Dependencies.get()
                                .getMetrics(),
                        Dependencies.get().getRemoteSettings()),
                new Handler());
    }

    public SearchResultsNodePresenterDI(BaseExecutorSelector actionExecutorSelector, Handler handler) {
        super(SearchResultsNode.class, actionExecutorSelector, handler);
        // Layout resource the superclass inflates in onCreateView; rows start out not created.
        mLayoutId = 2131624083;
        mRowsCreated = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates mLayoutId; the null check keeps the view lookups from running on
        // a missing view.
        mRootLayout = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        if (mRootLayout != null) {
            mSearchTextView = (TextView) mRootLayout.findViewById(R.id.mini_details_model_display_text);
            mBreadCrumbTextView = (TextView) mRootLayout.findViewById(R.id.mini_details_model_breadcrumb_display_text);
            mRowGrid = mRootLayout.findViewById(R.id.row_grid);
            mGridLayout = mRootLayout.findViewById(R.id.grid_view_content_frame);
        }
        // Keeps the rows fragment expanded for this screen.
        getRowsFragment().setCollapsed(false);
        // The hint id comes from the launching activity's intent, if there is one.
        if (getActivity() != null && getActivity().getIntent() != null) {
            mHintId = getActivity().getIntent().getStringExtra(HINT_ID);
        }
        return mRootLayout;
    }

    public void configureFilterPills(){
        // Builds one button per pill, up to the smaller of the list size and the remote
        // FILTER_PILL_LIMIT value; for example five pills with a limit of three give buttons for
        // indexes 0, 1 and 2. Clicking launches the pill's URI and tracks a click, and focus
        // changes are passed to the rows fragment and tracked.
        if (mFilterPillsList == null || mFilterPillsList.isEmpty()) {
            Log.i(TAG, "SearchResults do not contain valid filter pill data");
            return;
        }

        final LayoutInflater inflater = (LayoutInflater) mRootLayout.getContext().getSystemService(mRootLayout.getContext().LAYOUT_INFLATER_SERVICE);
        // One params object is shared by all pill buttons, each getting the same wrap-content size
        // and right margin.
        final ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, FILTER_PILL_MARGIN_RIGHT, 0);
        mFilterPillsLayout = mRootLayout.findViewById(R.id.search_results_filter_pills_layout);

        if (inflater == null) {
           Log.w(TAG, "LayoutInflater unable to be retrieved, filter pills will not be rendered.");
           return;
        }

        // Clears buttons from an earlier call so calling this again does not duplicate pills.
        mFilterPillsLayout.removeAllViews();

        for (int i = 0; i < mFilterPillsList.size() && i < mRemoteSettings.getFILTER_PILL_LIMIT().getValue(); i++) {
            FilterPill filterPill = mFilterPillsList.get(i);

            // Inflating with a null parent drops the layout's root layout params, which is why the
            // shared params are set on the button below.
            final Button button = (Button) inflater.inflate(2131624056, null);

            // Set View Data
            final String text = filterPill.getText();
            // Captured by the click listener, which passes it to executeFilterPillUri.
            final String pillActionUri = filterPill.getActionUri();
            final boolean selected = filterPill.getSelected();

            button.setText(text);
            button.setLayoutParams(layoutParams);
            button.setContentDescription(text);
            button.setSelected(selected);

            button.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            executeFilterPillUri(pillActionUri, mRootLayout.getContext());
                            getGridNodePresenterAnalytics().trackItemClicked(filterPill);
                        }
                    }
            );

            // Final copy of the loop index so the focus listener reports the pill's own position.
            final int pillPosition = i;
            button.setOnFocusChangeListener(
                    new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // The rows fragment is told the opposite of the pill's focus: a pill
                            // gaining focus passes false and losing it passes true.
                            rowFragmentFocusChange(!hasFocus);
                            if (hasFocus) {
                                getGridNodePresenterAnalytics().trackFilterPillSelected(filterPill, pillPosition);
                            }
                        }
                    }
            );

            mFilterPillsLayout.addView(button);
            // One impression is tracked per button added, with its index in the list.
            getGridNodePresenterAnalytics().trackFilterPillImpression(filterPill, i);
        }

        // Visibility is only raised here when at least one button was added; nothing in this
        // method hides the layout again.
        if (mFilterPillsLayout.getChildCount() > 0) {
            mFilterPillsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void rebind(SearchResultsNode node, SearchResult data, SceneNodePresenterStyles styles) {
        // Model and result are stored first because the decryption, UI-state reports and
        // configureViews below all read them.
        mSearchResultsModel = node.getSearchResultsModel();
        mSearchResult = data;

        if (mSearchResult != null && mSearchResult.getFilterPills() != null && !mSearchResult.getFilterPills().getFilterPillList().isEmpty()) {
            mFilterPillsList = mSearchResult.getFilterPills().getFilterPillList();
        }

        // Decrypt breadcrumb text
        String breadcrumbText = mSearchCryptographyHelper.doEnvelopeDecryption(mSearchResult.getBreadcrumbDisplayText());
        mSearchResultsModel.setBreadcrumbDisplayText(breadcrumbText);

        // Decrypt display text if not present
        if (TextUtils.isEmpty(mSearchResultsModel.getDisplayText())) {
            String displayText = mSearchCryptographyHelper.doRSADecryption(mSearchResult.getText());
            mSearchResultsModel.setDisplayText(displayText);
        }

        // The node's ref becomes the element id under which UI state is reported.
        mElementId = node.getRef();
        if (mElementId == null) {
            // Fall back to a fixed value when the node has no ref
            mElementId = EMPTY_ELEMENT_ID;
        }

        // With expanded publishing, a debounced report including the grid's row elements is sent;
        // otherwise only LLM context and pills are reported, once until the next pause.
        if (mExpandUiStatePublishingFeature.isEnabled()) {
            sendUIStateUpdate(mLoadDebouncer);
        } else {
            buildAndReportUIState();
        }

        // If the view is not created yet, configureViews is posted to the main looper so it runs
        // later on the UI thread instead of now.
        if (mRootLayout != null) {
            configureViews();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    configureViews();
                }
            });
        }
    }

    @Override
    protected ListRowPresenter createListRowPresenter(SceneNodePresenterStyles styles) {
        // Near-field row presenter; provideFarFieldPresenterSelector builds the same presenter
        // type with isFarField set to true.
        RowHeaderChannelPresenter channelHeaderPresenter = new RowHeaderChannelPresenter(mLifecycleObservable, mImageLoader);
        return new SearchListRowPresenter(styles, channelHeaderPresenter,
                mContextMenuKeyListener, mLifecycleObservable, /*isFarField=*/false, mRemoteSettings, mTileUtils, mItemKeyListener);
    }

    private MBItemLaunchExecutorSelector getItemLaunchExecutor(SceneNode node) {
        // A new selector is created on every call, without the search-in-apps action;
        // ReferenceItemExecutor is added so ReferenceItem objects chosen by voice can be launched.
        MBItemLaunchExecutorSelector actionExecutorSelector =
                mMBItemLaunchExecutorSelectorFactory.createFor(node, /*includeSearchInAppsSearchAction*/ false);

        // Register action executor for ReferenceItem
        actionExecutorSelector.addActionExecutor(ReferenceItem.class,
                new ReferenceItemExecutor(node, mReferenceItemExecutorHelper, mPvChannelDeeplinkFeature));
        return actionExecutorSelector;
    }

    @Override
    public void playContentTransition(String transition, boolean animate) {
        // Only the "show" transition with a live view adds work: it broadcasts that the primary
        // multi-row grid is active for this node.
        super.playContentTransition(transition, animate);
        if (getView() != null){
            switch(transition){
                case "show":{
                    broadcastMessage("primary_multi_row_grid_active", getNode(), null);
                    break;
                }
            }
        }
    }

    @Override
    protected void rowRefreshed(SearchListRow row, CacheableObject data) {
    }

    @Override
    protected void childItemLoaded(String itemId, CacheableObject data, int position) {
    }

    private void configureViews() {
        // Order matters: texts and their margins first, then pills, then rows, since row creation
        // may swap the grid for the no-results view.
        updateSearchDisplayTexts();
        disableMiniDetailScroll();
        configureFilterPills();
        displaySearchResultRows();
    }

    @Override
    public void onPause() {
        super.onPause();
        // With expanded publishing, an empty list is published under EMPTY_ELEMENT_ID; otherwise
        // the reported context is cleared under mElementId and both flags reset so onResume
        // reports again.
        if(mExpandUiStatePublishingFeature.isEnabled()){
            mSearchResultsScreenUIStateBuilder.addUIElementContext(Collections.emptyList(), EMPTY_ELEMENT_ID);
        } else {
            // && binds tighter than ||, so this reads mClearLlmScreenContext && ((result and its
            // LLM context non-null) || pill list non-null).
            if(mClearLlmScreenContext && (mSearchResult != null && mSearchResult.getLlmScreenContext() != null || mFilterPillsList != null)){
                Log.i(TAG, "Clear search result screen context onPause.");
                List<Element> uiElements = Collections.emptyList();
                mSearchResultsScreenUIStateBuilder.addUIElementContext(uiElements, mElementId);
            }
            mClearLlmScreenContext = false;
            mReportLlmScreenContext = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before any rebind there is no result to report, so only the flag is reset.
        if (mSearchResult == null) {
            mReportLlmScreenContext = false;
            return;
        }

        if(mExpandUiStatePublishingFeature.isEnabled()){
            sendUIStateUpdate(mLoadDebouncer);
        }
        else {
            buildAndReportUIState();
        }
    }

    @Subscribe
    public void onSearchResultsPageVisibleGridLoadedEvent(SearchResultsPageVisibleGridLoadedEvent event){
        // The grid counts as loaded at three rows without pills or two rows with pills; for
        // example an event with two rows loaded and pills present completes loading, while two
        // rows without pills does not.
        boolean hasFilterPills = mSearchResult != null && mSearchResult.getFilterPills() != null && ! mSearchResult.getFilterPills().getFilterPillList().isEmpty();

        if ((event.getRowsLoaded() == 3 && !hasFilterPills || (event.getRowsLoaded() == 2 && hasFilterPills))) {
            isLoadingComplete(mNode);
        }
    }

    private void buildAndReportUIState() {
        // Runs once until onPause clears mReportLlmScreenContext. LLM context elements come first,
        // pill elements are appended, and nothing is published if both are absent; the flags are
        // set either way.
        if(mReportLlmScreenContext == false) {
            List<Element> uiElements = new ArrayList<Element>();

            if (mSearchResult.getLlmScreenContext() != null) {
                Log.i(TAG, "Build UIState with llmScreenContext from onResume.");
                // The builder's list replaces the empty one, and the pill elements below are added
                // into that returned list, so it must accept additions when pills exist.
                uiElements = mSearchResultsScreenUIStateBuilder.buildLlmScreenContextElement(mSearchResult.getLlmScreenContext());
            }
            if (mFilterPillsList != null && !mFilterPillsList.isEmpty()) {
                Log.i(TAG, "Build UIState with Filter pills from onResume.");
                uiElements.addAll(mSearchResultsScreenUIStateBuilder.buildFilterPillsUIElements(mFilterPillsList));
            }

            if (!uiElements.isEmpty()) {
                Log.i(TAG, "Report UIState with " + uiElements.size() + "Elements");
                mSearchResultsScreenUIStateBuilder.addUIElementContext(uiElements, mElementId);
            }

            mReportLlmScreenContext = true;
            mClearLlmScreenContext = true;
        }
    }

    private void displaySearchResultRows() {
        // Rows are created once; the vertical adapter is handed to analytics on every call.
        if (!mRowsCreated) {
            createSearchResultRows();
        }

        ((SearchResultsPresenterAnalytics) getGridNodePresenterAnalytics()).setTwoDVerticalAdapter(mVerticalRowAdapter);
    }

    void onAttachImpl(Activity activity) {
        // Delegates to the superclass onAttach.
        super.onAttach(activity);
    }

    private void createSearchResultRows() {
        // Set before the work, so a call with a null result still counts as done and rows are
        // never built later.
        mRowsCreated = true;
        List<String> rowCategoryIds = new ArrayList<>();
        SearchListRow firstRow = null;

        if (mSearchResult != null) {
            List<CategoryResult> categoryResults = mSearchResult.getSearchResultCategories();
            // The category list is read without a null check, so a result must carry a list,
            // possibly empty.
            Log.i(TAG, "Received " + categoryResults.size() + " category results from server.");

            for (CategoryResult categoryResult : categoryResults) {
                SearchListRow row;
                // Local categories are skipped, server categories become rows, and any other type
                // is logged and dropped.
                if ("com.amazon.mediabrowse.localcategory@1".equals(categoryResult.getType())) {
                    Log.w(TAG, "Local search not supported in caltrain");
                    continue;
                } else if ("com.amazon.mediabrowse.servercategory@1".equals(categoryResult.getType())) {
                    // The row is built, and its initial data requested, before the emptiness
                    // check, so empty categories still create a row and a requester.
                    row = createServerCategoryRow((ServerCategory) categoryResult);
                    ServerCategory serverCategory = (ServerCategory) categoryResult;
                    if (!serverCategory.getRefs().isEmpty()) {
                        Log.i(TAG, "Appending row " + row.getHeaderItem().getName() + " to adapter with " + ((ServerCategory) categoryResult).getRefs().size() + " items");
                        mVerticalRowAdapter.appendRow(row);
                        // Track category ids of the non-empty rows.
                        rowCategoryIds.add(categoryResult.getCategoryId());
                    } else {
                        Log.i(TAG, "Row " + row.getHeaderItem().getName() + " is empty.");
                        // The first empty row is kept only so an empty search can be logged
                        // through it.
                        if (firstRow == null) {
                            firstRow = row;
                        }
                    }
                } else {
                    Log.w(TAG,
                            "Received CategoryResult of unexpected type " + categoryResult.getType());
                }
            }
        }

        // Short-circuit: the apps-only check runs only when showNoResults found rows, so at most
        // one of the two displays is chosen. Example: categories [movies with 0 refs,
        // search_in_apps with 3 refs] append one row, so showNoResults is false,
        // showOnlyAppsRowResults is true, a notification is posted and the empty movies row logs
        // the empty search.
        if (showNoResults()
                || showOnlyAppsRowResults(rowCategoryIds)) {
            // Report the empty search through the first empty row.
            if (firstRow != null) {
                firstRow.logEmptySearchAction();
            }
        }
    }

    /**
     * Notification channels exist only from API 26; recreating a channel with an existing id does
     * not add a second channel. The channel id string is also used by the builder in
     * showOnlyAppsRowResults.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationChannel androidChannel = new NotificationChannel(
                getString(2131821582),
                getString(2131821583),
                NotificationManager.IMPORTANCE_HIGH);
        androidChannel.setDescription(
                getString(2131821581));
        androidChannel.setShowBadge(false);

        mNotificationManager.createNotificationChannel(androidChannel);
    }

    protected boolean showNoResults() {
        // A non-empty adapter means real results; otherwise the no-results view replaces the grid
        // and its hint text is set.
        if (mVerticalRowAdapter.size() > 0) {
            return false;
        }
        inflateNoResultsStubView();
        updateNoResultsHint();
        return true;
    }

    protected boolean showOnlyAppsRowResults(List<String> rowCategoryIds) {
        // The stub inflation hides the grid, so it is shown again and the no-results layout
        // hidden: the apps row stays on screen while a notification tells the user nothing else
        // matched.
        if (onlyAppsRowAsResult(rowCategoryIds)) {
            inflateNoResultsStubView();
            mRowGrid.setVisibility(View.VISIBLE);
            mNoResultsLayout.setVisibility(View.GONE);
            Log.i(TAG, "showOnlyAppsRowResults: Showing no search results notification to user");

            Notification notification;
            // From API 26 the builder needs the channel created just above; older versions use the
            // compat builder with a system category.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
                notification =
                        new Notification.Builder(getActivity(),
                                getString(2131821582))
                                .setSmallIcon(2131231127)
                                .setContentTitle(getString(2131821579))
                                .setContentText(
                                        getString(2131821574))
                                .setPriority(Notification.PRIORITY_HIGH)
                                .build();
            } else {
                notification =
                        new NotificationCompat.Builder(getActivity())
                                .setSmallIcon(2131231127)
                                .setContentTitle(getString(2131821579))
                                .setContentText(
                                        getString(2131821574))
                                .setCategory(Notification.CATEGORY_SYSTEM)
                                .setPriority(Notification.PRIORITY_HIGH)
                                .build();
            }

            // Need to ensure notification will show by canceling the previous one and creating a
            // new one.
            mNotificationManager.cancel(NOTIFICATION_TAG, NOTIFICATION_ID);
            mNotificationManager.notify(NOTIFICATION_TAG, NOTIFICATION_ID, notification);
            return true;
        }
        return false;
    }

    private void inflateNoResultsStubView() {
        // A ViewStub can be inflated only once, so the inflated layout is cached and reused on
        // later calls.
        if (mNoResultsLayout == null) {
            ViewStub stub = (ViewStub) mRootLayout.findViewById(R.id.no_results_stub);
            mNoResultsLayout = (LinearLayout) stub.inflate();
        }

        mRowGrid.setVisibility(View.GONE);
        mNoResultsLayout.setVisibility(View.VISIBLE);
    }

    // If only the apps row is shown to customer in search results, this means that all other rows
    // were empty, since only non-empty rows are added to the RowsFragmentAdapter object.
    static boolean onlyAppsRowAsResult(List<String> rowCategories) {
        // True only for exactly one id that is the apps category: ["search_in_apps"] gives true,
        // while ["search_in_apps", "movies"] and an empty list give false.
        return rowCategories.size() == 1 && rowCategories.contains(CATEGORY_ID_SEARCH_IN_APPS);
    }

    private void updateNoResultsHint() {
        // The hint view exists only after inflateNoResultsStubView, which showNoResults calls
        // first.
        IconTextView hintTextView = mNoResultsLayout.findViewById(R.id.item_icon_text);

        SearchQuery.SearchSource searchSource = mSearchResultsModel.getSearchSource();
        // Non-voice searches get the fixed fallback text at once; voice searches wait for the
        // remote's icon data.
        if (searchSource != SearchQuery.SearchSource.VOICE) {
            hintTextView.setText(2131821575);
            return;
        }

        // The icon lookup completes asynchronously; on success the text is chosen by icon state,
        // and on failure the fallback text is shown.
        mRemoteVoiceIconHelper
                .getRemoteIconData()
                .thenAccept(
                        remoteIconData -> {
                            setNoResultsHintText(
                                    hintTextView,
                                    remoteIconData.getState(),
                                    remoteIconData.getIconDrawable());
                        })
                .exceptionally(
                        throwable -> {
                            showFallbackHintText(hintTextView);
                            return null;
                        });
    }

    private void setNoResultsHintText(
            IconTextView hintTextView,
            RemoteVoiceIconHelper.RemoteVoiceIconState remoteVoiceIconState,
            Drawable iconDrawable) {
        // Posted to the main looper because the icon data may arrive on another thread and views
        // must be changed on the UI thread.
        new Handler(Looper.getMainLooper())
                .post(
                        () -> {
                            try {
                                CharSequence hintText;
                                // Each of the two recognised icon states gets its own string with
                                // the icon drawable embedded at the view's text size; any other
                                // state, or an exception while building the text, falls back to
                                // the fixed string.
                                if (remoteVoiceIconState
                                        == RemoteVoiceIconHelper.RemoteVoiceIconState.MICROPHONE) {
                                    hintText =
                                            AlexaVoiceSearchViewManager.replaceAlexaIcon(
                                                    getResources().getString(2131821577),
                                                    iconDrawable,
                                                    hintTextView.getTextSize());
                                } else if (remoteVoiceIconState
                                        == RemoteVoiceIconHelper.RemoteVoiceIconState.ALEXA) {
                                    hintText =
                                            AlexaVoiceSearchViewManager.replaceAlexaIcon(
                                                    getResources().getString(2131821576),
                                                    iconDrawable,
                                                    hintTextView.getTextSize());
                                } else {
                                    hintTextView.setText(2131821575);
                                    return;
                                }
                                hintTextView.setText(hintText);
                            } catch (Exception e) {
                                Logger.e(
                                        TAG,
                                        () ->
                                                "Error setting the hint text on main thread: "
                                                        + e);
                                hintTextView.setText(2131821575);
                            }
                        });
    }

    private void showFallbackHintText(IconTextView hintTextView) {
        // Posted to the main looper for the same reason as in setNoResultsHintText.
        new Handler(Looper.getMainLooper())
                .post(() -> hintTextView.setText(2131821575));
    }

    private SearchListRow createServerCategoryRow(ServerCategory serverCategory) {
        // The row's adapter and requester come from mPresenter, and initial data is requested
        // immediately, before the caller decides whether to append the row.
        HeaderItem headerItem = new HeaderItem(serverCategory.getDisplayName());
        ArrayObjectAdapter objAdapter = mPresenter.createServerCategoryRowAdapter();
        IDataSourceRequester dataSourceRequester = mPresenter.createDataSourceRequester(serverCategory.getRefs(), objAdapter);
        dataSourceRequester.requestInitialData();
        return new SearchListRow(headerItem, objAdapter, serverCategory, dataSourceRequester, mSearchResultsModel);
    }

    private void updateSearchDisplayTexts() {
        // Without the model or the heading view there is nothing to update.
        if (mSearchResultsModel == null || mSearchTextView == null) {
            return;
        }

        // Pill presence is read from the current result, not from mFilterPillsList.
        boolean hasFilterPills = mSearchResult.getFilterPills() != null && !mSearchResult.getFilterPills().getFilterPillList().isEmpty();

        // Three layouts: breadcrumb only goes in the heading with the LLM line limit and no
        // breadcrumb view; both texts put the display text in the heading with a search icon and
        // the breadcrumb below; anything else shows the display text with the non-LLM line limit.
        if (!TextUtils.isEmpty(mSearchResultsModel.getBreadcrumbDisplayText()) && TextUtils.isEmpty(mSearchResultsModel.getDisplayText())) {
            mSearchTextView.setText(mSearchResultsModel.getBreadcrumbDisplayText());
            setDisplayTextStyles(false, false, hasFilterPills, mRemoteSettings.getSEARCH_DISPLAY_TEXT_LLM_MAX_LINES().getValue());
        } else if (mBreadCrumbTextView != null && !TextUtils.isEmpty(mSearchResultsModel.getDisplayText()) && !TextUtils.isEmpty(mSearchResultsModel.getBreadcrumbDisplayText())) {
            mSearchTextView.setText(mSearchResultsModel.getDisplayText());
            mBreadCrumbTextView.setText(mSearchResultsModel.getBreadcrumbDisplayText());
            setDisplayTextStyles(true, true, hasFilterPills, mRemoteSettings.getSEARCH_DISPLAY_TEXT_LLM_MAX_LINES().getValue());
        } else {
            mSearchTextView.setText(mSearchResultsModel.getDisplayText());
            setDisplayTextStyles(false, false, hasFilterPills, mRemoteSettings.getSEARCH_DISPLAY_TEXT_NON_LLM_MAX_LINES().getValue());
        }
    }

    private void setDisplayTextStyles(boolean hasBreadCrumb, boolean hasSearchIcon, boolean hasFilterPills, int maxDisplayLines) {
        // mBreadCrumbTextView is used in both branches below, so it must exist whenever this runs.
        mSearchTextView.setMaxLines(maxDisplayLines);
        if (hasBreadCrumb) {
            mBreadCrumbTextView.setVisibility(View.VISIBLE);
        } else {
            mBreadCrumbTextView.setVisibility(View.GONE);
        }
        if (hasSearchIcon) {
            mSearchTextView.setCompoundDrawablePadding(mRootLayout.getResources().getDimensionPixelSize(2131166599));
            mSearchTextView.setCompoundDrawablesWithIntrinsicBounds(2131231213, 0, 0, 0);
        } else {
            mSearchTextView.setCompoundDrawablePadding(0);
            mSearchTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        // Posted so the line count is read after the text has been laid out with the new line
        // limit and drawables.
        mSearchTextView.post(
                () -> {
                    int searchLineCount = mSearchTextView.getLineCount();
                    int additionalMiniDetailMarginTop = 0;
                    int gridMarginTop = 0;

                    // Set margin base on whether there only search display text or both filter pills and search display text exist.
                    if (!hasFilterPills) {
                        additionalMiniDetailMarginTop = mRootLayout.getResources().getDimensionPixelSize(2131166596);
                        gridMarginTop = mRootLayout.getResources().getDimensionPixelSize(2131166592);
                    } else {
                        if (hasBreadCrumb) {
                            additionalMiniDetailMarginTop = mRootLayout.getResources().getDimensionPixelSize(2131166595);
                            gridMarginTop = mRootLayout.getResources().getDimensionPixelSize(2131166591);
                        } else {
                            additionalMiniDetailMarginTop = mRootLayout.getResources().getDimensionPixelSize(2131166594);
                            gridMarginTop = mRootLayout.getResources().getDimensionPixelSize(2131166590);
                        }
                    }
                    // Each line beyond the first adds a fixed step: three lines give base plus two
                    // steps, one line gives just the base; a line count of 0 would subtract one
                    // step.
                    additionalMiniDetailMarginTop = additionalMiniDetailMarginTop + ((searchLineCount - 1) * mRootLayout.getResources().getDimensionPixelSize(2131166597));
                    gridMarginTop = gridMarginTop + ((searchLineCount - 1) * mRootLayout.getResources().getDimensionPixelSize(2131166593));

                    setMargins(additionalMiniDetailMarginTop, gridMarginTop);
                }

        );
    }

    private void setMargins(int miniDetailMarginTop, int gridMarginTop){
        Log.d(TAG, "Using miniDetailsMargin: " + miniDetailMarginTop + " gridViewMargin: " + gridMarginTop);
        // need to adjust the top margin of mini_details and gridview so it won't be overlapping
        FrameLayout.LayoutParams miniDetailLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        miniDetailLayoutParams.topMargin = miniDetailMarginTop;
        // Looked up from the window's root view, not from mRootLayout.
        mRootLayout.getRootView().findViewById(R.id.mini_details_container).setLayoutParams(miniDetailLayoutParams);

        FrameLayout.LayoutParams gridViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gridViewLayoutParams.topMargin = gridMarginTop;
        mGridLayout.setLayoutParams(gridViewLayoutParams);
    }

    protected void disableMiniDetailScroll() {
        // A layout manager that refuses vertical scrolling; it is applied only if the container is
        // found, and the cast requires the container to be a RecyclerView.
        LinearLayoutManager disableScrollVerticalLayoutManager =
                new LinearLayoutManager(getActivity().getBaseContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };

        // Disable vertical scrolling for the description box
        RecyclerView descriptionBox =
                (RecyclerView)
                        mRootLayout.getRootView().findViewById(R.id.mini_details_container);
        if (descriptionBox != null) {
            Log.i(TAG, "Disabling vertical scrolling for mini details container");
            descriptionBox.setLayoutManager(disableScrollVerticalLayoutManager);
        }
    }

    protected void executeFilterPillUri(String actionUri, Context context) {
        // Null or empty URIs are logged and ignored.
        if (actionUri == null || actionUri.isEmpty()) {
            Log.w(TAG, "Unable to launch new Activity due to invalid uri");
            return;
        }

        try {
            // Parses an intent URI; setFlags then overwrites any flags parsed from it with only
            // FLAG_ACTIVITY_NEW_TASK, which starting an activity from a non-activity context
            // requires.
            Intent intent = Intent.parseUri(actionUri, 0);
            if(intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Log.i(TAG, "Launched new search results activity");
            }
        } catch (URISyntaxException e) {
            Log.e(TAG, "Unable to start activity, syntax Error on uri. " + e);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Unable to start activity, can't find Activity to launch the uri. " + e);
        } catch (Exception e) {
            Log.e(TAG, "Unable to start activity with exception: " + e);
        }
    }

    @Override
    protected PresenterSelector provideFarFieldPresenterSelector(
            Context context, SceneNodePresenterStyles styles) {
        // Built once and cached; the far-field presenter mirrors the near-field one with
        // isFarField set to true.
        if (mFarFieldPresenterSelector == null) {
            final FarFieldRowHeaderChannelPresenter channelHeaderPresenter =
                    new FarFieldRowHeaderChannelPresenter(mLifecycleObservable, mImageLoader);
            final SearchListRowPresenter farFieldListRowPresenter =
                    new SearchListRowPresenter(
                            styles,
                            channelHeaderPresenter,
                            mContextMenuKeyListener,
                            mLifecycleObservable, /*isFarField=*/
                            true,
                            mRemoteSettings,
                            mTileUtils,
                            mItemKeyListener);

            mFarFieldPresenterSelector = new SinglePresenterSelector(farFieldListRowPresenter);
        }

        return mFarFieldPresenterSelector;
    }

    @Override
    protected PresenterSelector provideNearFieldPresenterSelector(
            Context context, SceneNodePresenterStyles styles) {
        // Built once and cached; also sets mPresenter, which row creation depends on, so this must
        // run before createSearchResultRows.
        if (mNearFieldPresenterSelector == null) {
            mPresenter = (SearchListRowPresenter) createListRowPresenter(styles);
            mNearFieldPresenterSelector = new SinglePresenterSelector(mPresenter);
        }

        return mNearFieldPresenterSelector;
    }

    @Inject
    void setSearchResultsScreenUIStateBuilder(SearchResultsScreenUIStateBuilder builder) {
        mSearchResultsScreenUIStateBuilder = builder;
    }

    @Inject
    void setTileUtils(TileUtils tileUtils) {
        mTileUtils = tileUtils;
    }

    @Inject
    void setVizziniClient(VizziniClient vizziniClient) {
        mVizziniClient = vizziniClient;
    }

    @Inject
    void setUiControllerManagerClient(UIControllerManagerClient uiControllerManagerClient) {
        mUiControllerManagerClient = uiControllerManagerClient;
    }

    @Inject
    void setDirectiveNotificationManager(DirectiveNotificationManager directiveNotificationManager) {
        mDirectiveNotificationManager = directiveNotificationManager;
    }

    @Inject
    void setItemSelectorFactory(MBItemLaunchExecutorSelectorFactory itemLaunchExecutorSelectorFactory) {
        mMBItemLaunchExecutorSelectorFactory = itemLaunchExecutorSelectorFactory;
    }

    @Inject
    ActionOnUIElementDirectiveListener getActionOnUIElementDirectiveListener() {
        // Returns the single listener held in the field.
        return mActionOnUIElementDirectiveListener;
    }

    protected void handleInvalidDirective(VizziniClient.ErrorType errorType, String message) {
        // Errors go to mUiControllerManagerClient when its service is available, otherwise to
        // mVizziniClient, and are logged in both cases.
        if (mUiControllerManagerClient.isServiceAvailable()) {
            mUiControllerManagerClient.reportError(errorType, message);
        } else {
            mVizziniClient.sendError(errorType, message);
        }
        Log.e(TAG, message);
    }

    @Override
    public void onStop() {
        // Listener and event bus registrations from onStart are undone, and the hint flag and id
        // are cleared so the next start can broadcast again.
        super.onStop();
        mDirectiveNotificationManager.unregisterDirectiveListener(
                mActionOnUIElementDirectiveListener, ActionOnUIElementDirective.class);
        mEventBus.unregister(this);
        HINT_BROADCAST_SENT = false;
        mHintId = null;

        // The selected row, if any, logs the search action when the screen stops.
        if (mSelectedRow != null) {
            ((SearchListRow)mSelectedRow).logSearchAction();
        }
    }

    @Override
    public void onStart() {
        // Registered here and removed in onStop, so directives and grid-loaded events reach the
        // presenter only while it is started.
        super.onStart();
        mDirectiveNotificationManager.registerDirectiveListener(
                mActionOnUIElementDirectiveListener, ActionOnUIElementDirective.class);
        mEventBus.register(this);
    }

    @Override
    protected String getRefForRow(SearchListRow row) {
        // No row has a ref on this screen.
        return null;
    }

    @Override
    protected String getCallerSubPageType() {
        // Null when the node holds no cached result; otherwise the fixed search-result type
        // cleaned for use in a metric name.
        SearchResult searchResult = (SearchResult) ((SearchResultsNode) mNode).getCacheableObject();
        String callerSubPageType = searchResult == null ? null : "com.amazon.mediabrowse.searchresult@4";
        return StringUtils.isNotEmpty(callerSubPageType)
                ? MetricsUtil.cleanStringForMetricName(callerSubPageType)
                : callerSubPageType;
    }

    @Override
    protected String getElementId() {
        // The truncated id is written back, so later UI-state reports use the same truncated id.
        mElementId = Util.truncateLongElementId(mElementId);
        return mElementId;
    }

    protected void handleInvalidDirective() {
        // Used when a directive lacks the element or entity data needed to act on it.
        handleInvalidDirective(
                VizziniClient.ErrorType.INVALID_DIRECTIVE,
                "ActionOnUIElementDirective received but listener was misconfigured or directive"
                        + " specifics not supported.");
    }

    protected void handleInternalError() {
        // Used when a directive cannot be carried out, including non-SELECT actions.
        handleInvalidDirective(
                VizziniClient.ErrorType.INTERNAL_ERROR,
                "ActionOnUIElementDirective failed to execute.");
    }

    /**
     * If the directive is valid, execute the UI action from the directive.
     *
     * @param actionOnUIElementDirective directive
     */
    protected void handleUISelection(ActionOnUIElementDirective actionOnUIElementDirective) {
        // A missing element makes the directive invalid before anything runs.
        if (actionOnUIElementDirective.getElement() == null) {
            Log.i(TAG, "Directive has null element, could not handle UIAction");
            handleInvalidDirective();
            return;
        }

        Element element = actionOnUIElementDirective.getElement();
        Entity entity = element.getEntity();
        // The entity needs a name and external ids; both are read in the pill path below.
        if ((entity == null) || (entity.getName() == null)
                || (entity.getExternalIds() == null)) {
            Log.i(TAG, "Directive element does not have required content,"
                    + " could not handle UIAction");
            handleInvalidDirective();
            return;
        }

        // The pill path runs regardless of the publishing feature: a non-empty actionUri launches,
        // then the first pill whose voice-friendly title equals the entity name is tracked as
        // clicked, e.g. pill "Movies, TV" matches a name of "Movies TV".
        Map<String, String> externalIds = entity.getExternalIds();
        String pillActionUri = externalIds.get(FILTER_PILL_EXTERNAL_ID_KEY);
        if (pillActionUri != null && !pillActionUri.isEmpty()) {
            String directiveItemText = entity.getName().getValue();
            executeFilterPillUri(pillActionUri, mRootLayout.getContext());
            if(mFilterPillsList!=null) {
                for (FilterPill filterPill : mFilterPillsList) {
                    String candidateTextValue = getVoiceFriendlyTitle(filterPill.getText());
                    if (candidateTextValue == null) {
                        Log.i(TAG,"Received null Filter Pill text");
                    } else if (candidateTextValue.equals(directiveItemText)) {
                        getGridNodePresenterAnalytics().trackItemClicked(filterPill);
                        break;
                    }
                }
            }
        }
        // Grid selection happens only with expanded publishing on; an entity with no type ends
        // handling silently.
        if (mExpandUiStatePublishingFeature.isEnabled()) {
            int uiPosition = extractPosition(element);
            Log.i(TAG, "Selecting object at position: " + uiPosition);
            if(entity.getType() == null) {return;}
            // App entities skip the visible-row check, but every selection still needs an object
            // at the decoded position.
            if ((entity.getType().toString().equals(AmazonAppEntityTypeNameStr))
                    || (isInActionableRange(uiPosition))) {
                Object objectForSelection = getObjectAtPosition(uiPosition);
                if (objectForSelection != null) {
                    // Get BaseVoiceMetadataExtractor for object type
                    BaseVoiceMetadataExtractor simClientDataExtractor =
                            (BaseVoiceMetadataExtractor) getSimClientDataExtractorSelector()
                                    .getSimClientDataExtractor(objectForSelection);
                    // Without an extractor for the object's type, selection is reported as an
                    // internal error instead of executed.
                    if (simClientDataExtractor != null) {
                        onSelectAction(
                                actionOnUIElementDirective, objectForSelection,
                                uiPosition);
                    } else {
                        Log.e(TAG, "No ISimClientDataExtractor found for selected object: "
                                + objectForSelection.getClass());
                        handleInternalError();
                    }
                } else {
                    Log.e(TAG, "No object at position.");
                    handleInvalidDirective();
                }
            } else {
                Log.e(TAG, "Position not equal entity type or in actionable range");
                handleInvalidDirective();
            }
        }
    }

    protected void onSelectAction(ActionOnUIElementDirective actionOnUIElementDirective,
            Object objectForSelection, int uiPosition) {
        // The callback only logs the outcome; no error is reported back for a failed execution.
        IExecutorCallback executorCallback =
                new IExecutorCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        Log.i(TAG, "Directive execution succeeded.");
                    }

                    @Override
                    public void onFailure(Object result) {
                        Log.e(
                                TAG,
                                "ActionOnUIElementDirective failed to execute.");
                    }
                };

        Context context = mNode.getContext();
        // A fresh selector is built for each selection, with the request source marked as voice.
        MBItemLaunchExecutorSelector
                executorSelector =
                getItemLaunchExecutor(mNode);
        executorSelector.findAndExecute(
                context,
                objectForSelection,
                executorCallback,
                null,
                BaseMetadata.builder().requestSource(RequestSource.VOICE).build());
        // Tracked right after findAndExecute returns, without waiting for the callback.
        mVoiceBrowseAnalyticsTracker.trackSelectRow(objectForSelection, uiPosition);
    }

    protected boolean isInActionableRange(int uiPosition) {
        // Row ordinals decoded from the position are one greater than the RowPositionVisibility
        // positions they match; a row counts only when at least half visible. Example: ordinal 2
        // matches position 1 at 0.6 visibility and is actionable, while 0.4 is not.
        int decodedRowOrdinal = CsmUtils.decodeRowOrdinal(uiPosition);
        List<RowPositionVisibility> rowPositionVisibilityList =
                getVisibleItemsAndCreateRowPositionObjects();
        for (int positionIndex = 0;
                positionIndex < rowPositionVisibilityList.size();
                positionIndex++) {
            final RowPositionVisibility rowPositionVisibility =
                    rowPositionVisibilityList.get(positionIndex);
            double visibilityPercent = rowPositionVisibility.getVisibility();
            if (visibilityPercent >= 0.5
                    && decodedRowOrdinal == (rowPositionVisibility.getPosition() + 1)) {
                return true;
            }
        }
        return false;
    }

    protected Object getObjectAtPosition(int uiPosition) {
        // Both decoded ordinals are one-based, so 1 is subtracted; row ordinal 1 and column
        // ordinal 3 give row index 0 and item index 2.
        int decodedRowOrdinal = CsmUtils.decodeRowOrdinal(uiPosition);
        int decodedItemOrdinal = CsmUtils.decodeColumnOrdinal(uiPosition);
        int rowIndex = decodedRowOrdinal - 1;
        int itemIndex = decodedItemOrdinal - 1;
        // Any out-of-range index, missing adapter, non-SearchListRow row or null item yields null,
        // which handleUISelection reports as an invalid directive.
        if ((mRowsFragment.getAdapter() != null)
                && rowIndex >= 0 && rowIndex < mRowsFragment.getAdapter().size()
                && (mRowsFragment.getAdapter().get(rowIndex) != null)
                && mRowsFragment.getAdapter().get(rowIndex) instanceof SearchListRow) {
            SearchListRow row = (SearchListRow) mRowsFragment.getAdapter().get(rowIndex);
            if ((row.getAdapter() != null) && itemIndex >= 0 && itemIndex < row.getAdapter().size()
                    && (row.getAdapter().get(itemIndex) != null)) {
                return row.getAdapter().get(itemIndex);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    protected int extractPosition(Element element) {
        // The element id holds the encoded position; a null or non-numeric id yields -1, which
        // then goes into the same range checks.
        String uiPositionIdStr = element.getElementId();
        try {
            return Integer.parseInt(uiPositionIdStr);
        } catch (Exception e) {
            Log.e(TAG, "Exception occured while parsing element id", e);
            return -1;
        }
    }

    @Override
    protected void updateNode(SceneNode oldNode, SceneNode newNode) {
        // Only the old node's cached result is read: without one the superclass handles the
        // update, otherwise the data is delivered straight to onDataReceived with the current
        // styles.
        SearchResultsNode node = (SearchResultsNode) oldNode;

        SearchResult data = (SearchResult) node.getCacheableObject();
        if (data == null) {
            super.updateNode(oldNode, newNode);
        } else {
            Log.i(TAG, "Loaded data for " + oldNode.getLabel());
            onDataReceived(node, data, getStyles());
        }
    }

    @Override
    public void isLoadingComplete(SceneNode sceneNode) {
        if (sceneNode == null) {
            return;
        }
        // The node_loaded property makes the loaded event post once per node even if this runs
        // several times.
        String nodeLoaded = (String) sceneNode.getAdditionalProperty("node_loaded");
        if (!"true".equals(nodeLoaded)) {
            Log.i(TAG, "isLoadingComplete() is called");
            Log.i(TAG, "Eventbus posting SearchResultComponentLoadedEvent");
            sceneNode.setAdditionalProperty("node_loaded", "true");
            mEventBus.post(new SearchResultComponentLoadedEvent(sceneNode));
        }
        // Hints need both gating features and no broadcast yet in this start cycle.
        if (mOnboardPagesToHintsViewGatingFeature.isEnabled() && mOnboardNFUniversalSearchToHintsFeature.isEnabled() && !HINT_BROADCAST_SENT) {
            Log.i(TAG,"Customer has access to Onboarding NF Universal Search to Hints");
            // With the text-search feature, a missing hint id becomes an empty string so the
            // broadcast below still happens.
            if (mHintId == null && mTextSearchUpdateHintContextFeature.isEnabled()) {
                Log.i(TAG, "Hint id is null and Customer has access to Text Search Update Hint Context Feature. Setting hintId to empty string");
                mHintId = "";
            }

            if(mHintId!=null) {
                HintRequestContext hintRequestContext =
                        HintRequestContext.builder()
                                .hintContextList(createHintContextList())
                                .uiElements(null)
                                .hintDisplayConstants(createHintDisplayConstants())
                                .hintId(mHintId)
                                .fireTVScreen(HintRequestContext.FireTVScreen.UNIVERSAL_SEARCH)
                                .disableActionsToIgnore(HINT_DISABLE_ACTIONS_TO_IGNORE)
                                .resetActionsToIgnore(HINT_RESET_ACTIONS_TO_IGNORE)
                                .build();
                broadcastMessage("hint_context_changed", this, hintRequestContext);
                // Set only after a broadcast, so a null hint id leaves the way open for a later
                // call.
                HINT_BROADCAST_SENT = true;
            }
        }
    }

    public void setOnboardPagesToHintsViewGatingFeature(
            OnboardPagesToHintsViewGatingFeature onboardPagesToHintsViewGatingFeature) {
        mOnboardPagesToHintsViewGatingFeature = onboardPagesToHintsViewGatingFeature;
    }

    public void setSearchCryptographyHelper(SearchCryptographyHelper searchCryptographyHelper) {
        mSearchCryptographyHelper = searchCryptographyHelper;
    }

    public void setOnboardNFUniversalSearchToHintsFeature(OnboardNFUniversalSearchToHintsFeature onboardNFUniversalSearchToHintsFeature) {
        mOnboardNFUniversalSearchToHintsFeature = onboardNFUniversalSearchToHintsFeature;
    }

    public void setTextSearchUpdateHintContextFeature(TextSearchUpdateHintContextFeature textSearchUpdateHintContextFeature) {
        mTextSearchUpdateHintContextFeature = textSearchUpdateHintContextFeature;
    }

    protected HintRequestContext.HintDisplayConstants createHintDisplayConstants() {
        // Each hint shows for 8000 ms, with 8000 ms between hints and 1000 ms before the first.
        return HintRequestContext.HintDisplayConstants.builder()
                .timePerHint(TimeUnit.SECONDS.toMillis(8))
                .delayBetweenHints(TimeUnit.SECONDS.toMillis(8))
                .timeToShowFirstHint(TimeUnit.SECONDS.toMillis(1))
                .build();
    }

    protected List<HintContext> createHintContextList() {
        // Returns one hint context whose content restrictions are the single value "ANY".
        List<HintContext> hintContextList = new ArrayList<HintContext>();
        HashSet<String> contentRestrictions =
                new HashSet<String>(Arrays.asList("ANY"));
        HintContext nearFieldUniversalSearchHintContext =
                new HintContext(
                        "FTV_LAUNCHER",
                        "NEAR_FIELD_UNIVERSAL_SEARCH",
                        new ArrayList<>(contentRestrictions));
        hintContextList.add(nearFieldUniversalSearchHintContext);
        return hintContextList;
    }

    @Override
    protected int getRowPosition(Row row) {
        // A row's position is its index in the vertical adapter.
        return mVerticalRowAdapter.indexOf((SearchListRow) row);
    }

    @Override
    protected final ClickStreamContext getClickStreamContext(Object item, Row row) {
        // Without a row adapter there is no index to report, so an empty context is returned.
        if (mVerticalRowAdapter == null) {
            return new EmptyClickStreamContext();
        }
        SearchListRow searchRow = (SearchListRow) row;
        int rowIndex = mVerticalRowAdapter.indexOf(searchRow);
        CategoryResult searchCategory = searchRow.getData();
        // The ref marker is built in layers: the prefix with the category id, then the row index
        // and the item index, each appended only when non-negative; a row at index 2 and item at
        // index 4 gives three nested generateRefMarker calls.
        String refMarker = ClickStreamUtils.generateRefMarker("ktb_sr", searchCategory.getCategoryId());
        int itemIndex = ((ArrayObjectAdapter)((SearchListRow)row).getAdapter()).indexOf(item);
        if (rowIndex >= 0) {
            refMarker = ClickStreamUtils.generateRefMarker(refMarker, rowIndex);
        }

        if (itemIndex >= 0) {
            refMarker = ClickStreamUtils.generateRefMarker(refMarker, itemIndex);
        }

        ClickStreamContext context = new ClickStreamContext();
        context.setCallerPageType("KTBSearch");
        context.setCallerSubPageType(searchCategory.getCategoryId());
        context.setRefMarker(refMarker);
        context.setClickStreamData(searchCategory.getClickstreamData());
        context.setContentDiscoveryType(VideoActionContext.ContentDiscoveryType.SEARCH);
        context.setQid(((SearchListRow)row).getQid());
        // Position is the item's index even when indexOf did not find it.
        context.setPosition(itemIndex);
        return context;
    }

    /** This method does not make sense since search is for near field only. */
    @Override
    public boolean getIsFarFieldSearch() {
        return false;
    }

    /** Not supported for search results page */
    @Override
    protected boolean isFarFieldSupported() {
        return false;
    }

    /** Not supported for search results page */
    @Override
    protected boolean shouldRefreshRowsOnResume() {
        return false;
    }

    /** Not supported for search results page */
    @Override
    protected boolean hasRowDataChanged(SearchListRow row, CacheableObject data) {
        return false;
    }

    @Override
    protected GridNodePresenterAnalytics createAnalytics() {
        // Reads mAnalytics, so setAnalytics must have run before analytics are created; the fourth
        // tracker is passed as null.
        return new SearchResultsPresenterAnalytics(new ScreenAnalyticsTracker(mAnalytics), new RowAnalyticsTracker(mAnalytics), new ItemAnalyticsTracker(mAnalytics), null);
    }

    @Override
    @Inject
    void setAnalytics(Analytics analytics) {
        mAnalytics = analytics;
    }

    @Override
    public void setVoiceBrowseAnalyticsTracker(VoiceBrowseAnalyticsTracker voiceBrowseAnalyticsTracker) {
        mVoiceBrowseAnalyticsTracker = voiceBrowseAnalyticsTracker;
    }

    @Override
    void setDebouncer(Debouncer debouncer) {
        mLoadDebouncer = debouncer;
    }

    @Override
    protected final void sendUIStateUpdate(Debouncer loadDebouncer) {
        // The debouncer runs the report later; nothing happens while there is no row adapter.
        // mSearchResult is read inside, so a result must be bound by then.
        loadDebouncer.call(
                () -> {
                    if (mVerticalRowAdapter != null) {
                        List<Element> elements = new ArrayList<Element>();
                        List<Element> uiElements = getElements(/*shouldIncludeRowTitle*/ false);
                        if (mElementId == null) {
                            mElementId = EMPTY_ELEMENT_ID;
                        }

                        if (!uiElements.isEmpty()) {
                            // The row elements are wrapped in one item-list parent with no
                            // supported actions; the casts keep the builder as
                            // ElementWithChildren.Builder so setElements can be called, and the
                            // group goes first in the list.
                            Element element =
                                    ((ElementWithChildren.Builder) ((ElementWithChildren.Builder) new ElementWithChildren.Builder()
                                            .setElementId(mElementId)
                                            .setEntity(new Entity.Builder().setType(Entity.EntityType.ITEM_LIST).build()))
                                            .setUISupportedActions(Collections.EMPTY_LIST))
                                            .setElements(uiElements)
                                            .build();
                            // The primary row group element goes first
                            elements.add(0, element);
                        }

                        // LLM context elements and then pill elements follow the row group, and
                        // the whole list is published under mElementId only if something was
                        // collected.
                        if (mSearchResult.getLlmScreenContext() != null) {
                            Log.i(TAG, "Build UIState with llmScreenContext from onResume.");
                            List<Element> llmScreenElement = mSearchResultsScreenUIStateBuilder.buildLlmScreenContextElement(mSearchResult.getLlmScreenContext());
                            elements.addAll(llmScreenElement);
                        }

                        if (mFilterPillsList != null && !mFilterPillsList.isEmpty()) {
                            Log.i(TAG, "Build UIState with Filter pills from onResume.");
                            elements.addAll(mSearchResultsScreenUIStateBuilder.buildFilterPillsUIElements(mFilterPillsList));
                        }

                        if(!elements.isEmpty()) {
                            mSearchResultsScreenUIStateBuilder.addUIElementContext(elements, mElementId);
                        }
                    }
                });
    }

    public String getVoiceFriendlyTitle(String display){
        // Removes commas and hyphens, then normalizeSpace trims and collapses runs of whitespace:
        // "Action - Adventure, Kids" becomes "Action Adventure Kids"; null stays null.
        if (display == null) {
            return null;
        }
        final String regex = "[,\\-]";
        display = display.replaceAll(regex, "");
        return StringUtils.normalizeSpace(display);
    }
}
