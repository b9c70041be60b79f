/*
 * Builds and drives the rows shown under a video's details page: a related-video row, an offers
 * row and one row per cast member, all held in a single row adapter. onAttach creates the channel
 * presenter selector and the row adapter, and the row-inserting helpers need both, so it must run
 * before onCreateView. onCreateView then reads the node's grid loader and inserts rows;
 * contributor rows start as headerless placeholders and get their person data and header when a
 * data source request returns. Results that come back while no view exists are held in mResultsMap
 * and applied once the view is created, and onPause cancels every request still tracked in
 * mPendingRequestListeners. The class also slides and fades the whole view on playback messages,
 * and reports its rows as UI state for voice.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import com.amazon.superbowltypes.directives.alexauicontroller.ElementWithChildren;
import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.EmptyClickStreamContext;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.MusicVideoPlayExecutor;
import com.amazon.tv.launcher.action.ReferenceItemExecutor;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.action.farfieldexecutor.FarFieldMbChannelListRowLaunchExecutorSelector;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.datasource.CdaDataSource;
import com.amazon.tv.launcher.datasource.CdaItemDataSource;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.ui.data.SearchResultsScreenUIStateBuilder;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseItemData;
import com.amazon.tv.launcher.ui.sceneflow.data.PersonData;
import com.amazon.tv.launcher.ui.sceneflow.data.VideoDetailsGridLoader;
import com.amazon.tv.launcher.ui.sceneflow.data.VideoItemDetailsNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.BaseListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.FarFieldRowHeaderChannelPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBItemLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.PlaceholderListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.RowHeaderChannelPresenter;
import com.amazon.tv.launcher.util.ContributorUtil;
import com.amazon.tv.launcher.weblab.DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature;
import com.amazon.tv.launcher.weblab.FarfieldListViewFeature;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.Contributor;
import com.amazon.tv.mediabrowse.model.ContributorList;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;
import com.google.common.base.Function;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class VideoDetailsGridNodePresenterDI extends FarFieldGridNodePresenterDI {
    private static final String TAG = Utils.safeTag(VideoDetailsGridNodePresenterDI.class.getSimpleName());
    private static String ANIMATION_PROPERTY_TRANSLATION_Y = "translationY";
    private static String ANIMATION_PROPERTY_SCALE_Y = "scaleY";
    private static String ANIMATION_PROPERTY_ALPHA = "alpha";

    /**
     * Fixed at false, so disableFarFieldExperience always moves the view with a duration of 0,
     * which means a jump rather than an animation.
     */
    private static final Boolean ANIMATE = false;
    private static final float RESET_TRANSLATE_DISTANCE_DEFAULT_PX = 0f;
    private static final int TRANSLATE_LOWER_DETAIL_DISTANCE_DEFAULT = 150;
    private static final int TRANSLATE_DURATION_DEFAULT = 333;
    private static final int OPACITY_DURATION_DEFAULT = 333;
    private static final float FADE_IN_ALPHA_DEFAULT = 1f;
    private static final float ALPHA_DEFAULT = 0f;
    private static final int RESET_OPACITY_DURATION_DEFAULT_MS = 200;
    private static final float BACKGROUND_IMAGE_SCALE_ANIM_DEFAULT = 0.2f;

    /**
     * Prefix matched with startsWith against a channel's ref in processSuccessResult to pick out
     * the offers channel.
     */
    private static final String OFFERS_REF_TYPE = "[reftype=mb/item/offers";
    /**
     * Prefix matched with startsWith against a channel's ref in processSuccessResult to pick out
     * the related-video channel, which is placed at row 0.
     */
    private static final String CAW_REF_TYPE = "[reftype=related/video";

    private static final String VITEM_DETAILS_MINIDETAILS_BGIMAGE_TAG = "backgroundimage";
    private static final String VITEM_DETAILS_MINIDETAILS_BGIMAGE_ID = "details_mini_details_bgImage";
    private static final String VITEM_DETAILS_MINIDETAILS_BGIMAGE_LABEL = "Details Mini Details Background Image";
    /**
     * Returned by getElementId when the node has no ref, so the UI state element always has a
     * non-null id.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";
    /**
     * Set by processSuccessResult once a related-video row has been inserted, and read there so a
     * later offers row lands at index 1 instead of 0.
     */
    private boolean mCAWexists = false;

    private Lazy<MusicVideoPlayExecutor> mMusicVideoPlayExecutor;
    private IMetricsReporter mMetricsReporter;
    private PvChannelDeeplinkFeature mPvChannelDeeplinkFeature;
    private ReferenceItemExecutorHelper mReferenceItemExecutorHelper;
    private MBItemLaunchExecutorSelectorFactory mMBItemLaunchExecutorSelectorFactory;

    private ChannelPresenterSelectorFactory mChannelPresenterSelectorFactory;

    private DataControllerFactory mDataControllerFactory;

    private DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature mDetailsPageOffersRowAndVideoGridsVoiceEnabledFeature;

    private Function mRowListAdapterFactory;

    private FarfieldListViewFeature mFarfieldListViewFeature;

    private SearchResultsScreenUIStateBuilder mSearchResultsScreenUIStateBuilder;

    private MBItemLaunchExecutorSelector mMBItemLaunchExecutorSelector;
    private VideoDetailsGridLoader mVideoDetailsGridLoader;
    private MediaBrowseItemDataSource mDataSource;
    /**
     * Pixel distance that animateOnPlaybackStarted slides the view down by;
     * resetAnimationFromPlayback brings it back to 0.
     */
    private int translateLowerDetailDistance = TRANSLATE_LOWER_DETAIL_DISTANCE_DEFAULT;
    private int translateDuration = TRANSLATE_DURATION_DEFAULT;
    private int opacityDuration = OPACITY_DURATION_DEFAULT;
    private float fadeOutAlpha = ALPHA_DEFAULT;
    private float fadeInAlpha = FADE_IN_ALPHA_DEFAULT;
    private float backgroundImageScaleAnim = BACKGROUND_IMAGE_SCALE_ANIM_DEFAULT;

    private ChannelPresenterSelector mChannelPresenterSelector;

    private SceneNode mMiniDetailsBackgroundImageNode;
    /**
     * Handler bound to the looper of the thread that builds this object; it is passed to the
     * near-field channel presenter selector built in onAttach.
     */
    private final Handler mHandler = new Handler();

    /**
     * One adapter that holds every row on the page. It is built once in onAttach and handed back
     * from createRowListAdapter and getRowAdapter, so the base class and this class both work on
     * the same list.
     */
    private ArrayObjectAdapter mRowListAdapter;

    /**
     * Callbacks with requests still in flight. Each is added just before its request is made and
     * removed in onFinished, so onPause can cancel whatever is left. A synchronized list is used
     * because callbacks may remove themselves off the main thread.
     */
    private final List<IDataSource.IDataRequestCallback> mPendingRequestListeners = Collections.synchronizedList(new ArrayList<>());

    /**
     * Maps a contributor ref to its placeholder row until the matching PersonItem arrives; an
     * entry is removed once the row's header is filled in or the fetch fails.
     */
    private final Map<String, ChannelListRow> mListRowMap = new HashMap<>();
    /**
     * Both presenter selectors are created on first request and then cached, so every later call
     * returns the same instance.
     */
    private PresenterSelector mFarFieldPresenterSelector;
    private PresenterSelector mNearFieldPresenterSelector;
    /**
     * Holds data-source results that arrive while getView() is null; onCreateView applies them on
     * a later loop and clears the map, and onDestroyView also clears it.
     */
    private final Map<String, List<CacheableObject>> mResultsMap = new ArrayMap<>();

    public VideoDetailsGridNodePresenterDI() {
        // Default constructor: builds a far-field launch executor selector from the global
        // Dependencies (CDA data source, metrics, remote settings) and hands it to the superclass
        // as the default context action selector.
        super(new FarFieldMbChannelListRowLaunchExecutorSelector(new CdaItemDataSource(new CdaDataSource(Dependencies.get().getCdaController())), Dependencies.get().getMetrics(), Dependencies.get().getRemoteSettings()));
    }
    @SuppressLint("ValidFragment")
    public VideoDetailsGridNodePresenterDI(BaseExecutorSelector defaultContextActionExecutorSelector) {
        super(defaultContextActionExecutorSelector);
    }

    @Override
    @Inject
    void setMetricsReporter(IMetricsReporter metricsReporter) {
        // Counts grid load success or failure in onCreateView, so it must be injected before the
        // view is created.
        mMetricsReporter = metricsReporter;
    }

    @Override
    protected ClickStreamContext getClickStreamContext(final Object item, final Row row) {
        // Both the node and the row adapter are needed below for the item type and the row index;
        // without them an empty context is returned.
        if (mNode == null || mRowListAdapter == null) {
            Log.d(TAG, "ClickStreamContext is empty due to the node or rowListAdapter being null");
            return new EmptyClickStreamContext();
        }
        // The node is cast to VideoItemDetailsNode, so this presenter expects to be bound to that
        // node type.
        final VideoItem videoItem = ((VideoItemDetailsNode)mNode).getCacheableObject();
        ClickStreamContext clickStreamContext = new ClickStreamContext();
        clickStreamContext.setCallerPageType("KTBDetail");
        clickStreamContext.setCallerSubPageType(ClickStreamUtils.getSubPageTypeForItem(videoItem));

        String refMarker = ClickStreamUtils.getRefMarkerForNode(mNode);
        Map<String, String> csItem = null;

        // Rows built by this class are ChannelListRow, which is what the cast relies on; the row's
        // own data picks how the ref marker is extended.
        ChannelListRow channelListRow = (ChannelListRow) row;
        CacheableObject childItem = channelListRow.getItemData().getData();
        if (childItem instanceof ChannelableObject) {
            ChannelableObject channelableItem = (ChannelableObject)childItem;
            csItem = channelableItem.getCsItem();
            // Marker grows in steps: node marker, then the channel's cs id or "imdb" plus the
            // person's cs id, then the row index, then the item position. For example, a click on
            // the third item of row 1 appends index 1 and then position 2.
            refMarker = ClickStreamUtils.generateRefMarker(refMarker, channelableItem.getCsId());
        }
        else if (childItem instanceof PersonItem) {
            refMarker = ClickStreamUtils.generateRefMarker(ClickStreamUtils.generateRefMarker(refMarker, "imdb"), ((PersonItem) childItem).getCsId());
        }

        // indexOf returns -1 when the row is not in the adapter; in that case the index step is
        // left out and the marker is shorter.
        int rowIndex = mRowListAdapter.indexOf(row);
        if (rowIndex >= 0) {
            refMarker = ClickStreamUtils.generateRefMarker(refMarker, rowIndex);
        }
        // Same rule for the item: its position within the row's adapter is added only when it is
        // found.
        int position = ((ArrayObjectAdapter) channelListRow.getAdapter()).indexOf(item);
        if (position >= 0) {
            refMarker = ClickStreamUtils.generateRefMarker(refMarker, position);
        }

        clickStreamContext.setRefMarker(refMarker);
        clickStreamContext.setClickStreamData(csItem);
        clickStreamContext.setContentDiscoveryType(VideoActionContext.ContentDiscoveryType.BROWSE);
        return clickStreamContext;
    }

    /**
     * Runs on "playback_started": moves the whole view down by translateLowerDetailDistance (150
     * px by default) and fades alpha to fadeOutAlpha (0), both over 333 ms with an accelerating
     * curve and started together.
     */
    private void animateOnPlaybackStarted() {
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(
                getView(),
                ANIMATION_PROPERTY_TRANSLATION_Y,
                (float)translateLowerDetailDistance);
        translateAnim.setDuration(translateDuration)
                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE));

        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(
                getView(),
                ANIMATION_PROPERTY_ALPHA,
                (float)fadeOutAlpha);
        fadeAnim.setDuration(opacityDuration)
                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateAnim, fadeAnim);
        animatorSet.start();
    }

    @Override
    public void onItemClicked(final Presenter.ViewHolder itemViewHolder, final Object item, final RowPresenter.ViewHolder rowViewHolder, final Row row) {
        final Context context = itemViewHolder.view.getContext();

        // The executor is picked by the item's type from the selector set up in
        // setItemSelectorFactory; ReferenceItem uses the executor added in onCreateView. If no
        // executor matches, the click does nothing.
        IExecutor executor = mMBItemLaunchExecutorSelector.getExecutor(item);
        if (executor != null) {
            executor.execute(context, item, null, null, null);
        }
    }

    @Override
    public void onReceiveMessage(String messageType, Object sender, Object message) {
        // Reacts to four message types; any other message is ignored. Entering the grid re-sends
        // the current selection so listeners see the highlighted item again, and the analytics
        // track entering and leaving.
        if ("details_grid_active".equals(messageType)) {
            if (mSelectedItem != null) {
                broadcastMessage("item_selection", this, createWrapper(mSelectedItem));
            }
            getGridNodePresenterAnalytics().enteredGrid();
        }
        else if ("details_grid_inactive".equals(messageType))
            getGridNodePresenterAnalytics().leftGrid();
        else if ("playback_started".equals(messageType)) {
            animateOnPlaybackStarted();
        }
        else if ("detail_page_resume_from_playback".equals(messageType)) {
            // Undoes the playback slide and fade when the details page comes back from playback.
            resetAnimationFromPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loader's own requests are cancelled first, then every callback this class still
        // tracks is cancelled through the data source, and the list is cleared so nothing is
        // cancelled twice.
        if (mVideoDetailsGridLoader != null) {
            mVideoDetailsGridLoader.cancelRequests();
        }
        for (IDataSource.IDataRequestCallback listener : mPendingRequestListeners) {
            mDataSource.cancelRequestForCallback(listener);
        }
        mPendingRequestListeners.clear();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The adapter is built only once, so later attaches keep the same rows and the same
        // presenter selector.
        if (mRowListAdapter == null) {
            final RowHeaderChannelPresenter rowPresenter = new RowHeaderChannelPresenter(mLifecycleObservable, mImageLoader);
            // This selector is also what populateContributors and populateCAWAndOffersRows use to
            // choose row presenters; the last flag is FALSE here, the same as the near-field
            // selector and unlike the far-field one.
            mChannelPresenterSelector = mChannelPresenterSelectorFactory.createFor(
                    activity,
                    getStyles(),
                    mLifecycleObservable,
                    mHandler,
                    rowPresenter,
                    mImageLoadedListener,
                    mButtonClickListener,
                    mContextMenuKeyListener,
                    mItemKeyListener,
                    Boolean.FALSE);
            // The injected factory turns the selector into the row adapter; the cast assumes it
            // gives back an ArrayObjectAdapter.
            mRowListAdapter = (ArrayObjectAdapter) mRowListAdapterFactory.apply(mChannelPresenterSelector);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View nodeView = super.onCreateView(inflater, container, savedInstanceState);
        // add executors to the action executor selector
        mMBItemLaunchExecutorSelector.addActionExecutor(ReferenceItem.class, new ReferenceItemExecutor(mNode, mReferenceItemExecutorHelper, mPvChannelDeeplinkFeature));

        setOnItemViewClickedListener(this);

        // The rows fragment is kept expanded.
        getRowsFragment().setCollapsed(false);

        // Results buffered while there was no view are applied on a later loop pass, after the
        // view is in place. The check is repeated inside the Runnable because the fragment may be
        // detached or removed, or the map cleared by onDestroyView, before it runs.
        if(!mResultsMap.isEmpty()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if(!mResultsMap.isEmpty() && !isDetached() && !isRemoving()) {
                        processSuccessResult(mResultsMap);
                        mResultsMap.clear();
                    }
                }
            });
        }

        // The grid loader comes from the node; without it no rows are added and a failure counter
        // is recorded.
        mVideoDetailsGridLoader = ((VideoItemDetailsNode)getNode()).getVideoDetailsGridLoader();
        if (mVideoDetailsGridLoader != null) {
            int rowNumber = 0;
            Channel cawList = mVideoDetailsGridLoader.getCawList();
            // Row order from the loader: the related-video row first when present, then offers.
            // rowNumber only advances when the related-video row was really inserted, so offers go
            // to index 1 after it and to index 0 without it.
            if (cawList != null && cawList.getRefs().size() > 0) {
                if (populateCAWAndOffersRows(cawList, rowNumber)) {
                    rowNumber++;
                }
            }
            Channel offersList = mVideoDetailsGridLoader.getOffersList();
            if (offersList != null && offersList.getRefs().size() > 0) {
                populateCAWAndOffersRows(offersList, rowNumber++);
            }

            ContributorList contributorList = mVideoDetailsGridLoader.getCastList();
            // When the cast list is already loaded it is used at once; if not, a one-shot listener
            // fills the rows when it arrives and then unregisters itself so it is not called
            // again.
            if (contributorList != null) {
                populateContributors(contributorList);
            }
            else {
                VideoDetailsGridLoader.IContributorListLoadedListener listener = new VideoDetailsGridLoader.IContributorListLoadedListener() {
                    @Override
                    public void onCastLoaded() {
                        populateContributors(mVideoDetailsGridLoader.getCastList());
                        mVideoDetailsGridLoader.setContributorListener(null);
                    }
                };
                mVideoDetailsGridLoader.setContributorListener(listener);
            }
            // Success here only means a loader existed; the row data may still be loading.
            mMetricsReporter.recordCounterMetric(LauncherMetrics.DetailPage.Detail_Page_Grid_Load_Success);
        }
        else
            mMetricsReporter.recordCounterMetric(LauncherMetrics.DetailPage.Detail_Page_Grid_Load_Failure);

        return nodeView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops results buffered for the old view so they are not applied to a later one.
        mResultsMap.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Adds a remote-control usage hint string to the rows fragment's accessibility info, set
        // each time the fragment starts.
        setRowsFragmentAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.getExtras().putString("com.amazon.accessibility.usageHint.remote", getString(R.string.voiceview_grid_hint));
            }
        });
    }

    /**
     * Reverses animateOnPlaybackStarted: translation goes back to 0 over translateDuration with an
     * accelerating curve, while alpha goes back to fadeInAlpha (1) faster, over 200 ms, on a
     * linear curve.
     */
    private void resetAnimationFromPlayback() {
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(
                getView(),
                ANIMATION_PROPERTY_TRANSLATION_Y,
                RESET_TRANSLATE_DISTANCE_DEFAULT_PX);
        translateAnim.setDuration(translateDuration)
                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE));

        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(
                getView(),
                ANIMATION_PROPERTY_ALPHA,
                (float)fadeInAlpha);
        fadeAnim.setDuration(RESET_OPACITY_DURATION_DEFAULT_MS)
                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateAnim, fadeAnim);
        animatorSet.start();
    }

    /**
     * Applies a batch of resolved results to the rows. A related-video channel is inserted at row
     * 0 and sets mCAWexists when its row is added, so an offers channel goes to row 1 when related
     * videos were already placed and to row 0 otherwise. If offers arrive first, a later
     * related-video row at 0 pushes offers to 1, giving the same final order. Empty channels and
     * unmatched types fall through and add nothing.
     */
    private void processSuccessResult(Map<String, List<CacheableObject>> items) {
        for (String ref : items.keySet()) {
            for (CacheableObject cacheable : items.get(ref)) {
                // A contributor list is turned straight into cast rows. A TV series below instead
                // triggers a new request whose results come back through mDataRequestCallback into
                // this same method.
                if ("com.amazon.mediabrowse.contributorlist@1".equals(cacheable.getType())) {
                    ContributorList contributorList = ((ContributorList) cacheable);
                    populateContributors(contributorList);
                    continue;
                }
                // A channel whose refs are empty, or whose ref lacks the related-video prefix,
                // falls through to the offers check; a channel matching neither adds nothing.
                if ("com.amazon.mediabrowse.channel@2".equals(cacheable.getType()) && mRowListAdapter != null) {
                    Channel channel = ((Channel)cacheable);
                    if (!channel.getRefs().isEmpty() && cacheable.getRef().startsWith(CAW_REF_TYPE)) {
                        if (populateCAWAndOffersRows(channel, 0)) {
                            mCAWexists = true;
                        }
                        continue;
                    }
                }
                if ("com.amazon.mediabrowse.channel@2".equals(cacheable.getType()) && mRowListAdapter != null) {
                    Channel channel = ((Channel)cacheable);
                    if (!channel.getRefs().isEmpty() && cacheable.getRef().startsWith(OFFERS_REF_TYPE)) {
                            int position = mCAWexists ? 1 : 0;
                            populateCAWAndOffersRows(channel, position);
                            continue;
                    }
                }
                if("com.amazon.mediabrowse.tvseries@1".equals(cacheable.getType())){
                    populateTvSeriesContributors((TvSeries)cacheable);
                }
            }
        }
    }

    @Override
    protected boolean isFarFieldSupported() {
        return true;
    }

    @Override
    protected void disableFarFieldExperience(boolean back) {
        // The superclass is called with true no matter what the argument is; the view then moves
        // to the search grid offset, and because ANIMATE is false the duration is 0.
        super.disableFarFieldExperience(true);
        final View view = getView();
        if (view != null) {
            view.animate().translationY(mResourceLoader.getResources().getDimension(R.dimen.searchgrid_translate_yangle)).setDuration(ANIMATE ? mResourceLoader.getResources().getInteger(R.integer.anim_duration) : 0);
        }
    }

    @Override
    protected BaseExecutorSelector getDefaultContextActionExecutorSelector() {
        // Context actions and item clicks both go through the same launch executor selector.
        return mMBItemLaunchExecutorSelector;
    }

    @Override
    protected  ObjectAdapter createRowListAdapter(final SceneNode node, final SceneNodePresenterStyles styles){
        // Hands the base class the adapter built in onAttach, so it is null if this is called
        // before attach.
        return mRowListAdapter;
    }

    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        super.bind(node, styles);
        if (mRowListAdapter != null) {
            // Rebinding starts with no rows; onCreateView and the data callbacks add them again.
            mRowListAdapter.clear();
        }
    }

    @Override
    protected IExecutor getDefaultActionExecutor(Object item){
        // Null until setItemSelectorFactory has run; in that case no default executor is returned.
        if(mMBItemLaunchExecutorSelector != null)
            return mMBItemLaunchExecutorSelector.getExecutor(item);
        else
            return null;
    }

    @Override
    protected String getElementId() {
        // The node's ref doubles as the element id in the UI state sent in sendUIStateUpdate.
        String id = getNode().getRef();
        return id == null ? EMPTY_ELEMENT_ID : id;
    }

    /**
     * Is the far field scene search active
     *
     * @return true if it is
     */
    @Override
    public boolean getIsFarFieldSearch() {
        return false;
    }

    /**
     * get for the non-presenter adapter
     *
     * @return the adapter that represents all of the rows
     */
    @Override
    protected ObjectAdapter getRowAdapter() {
        return mRowListAdapter;
    }

    /**
     * Find the selected row's position in the rows adapter
     *
     * @param row the row under consideration
     * @return if not found return -1 else return the position
     */
    @Override
    protected int getRowPosition(Row row) {
        return mRowListAdapter.indexOf(mSelectedRow);
    }

    @Override
    protected ClickStreamContext getClickStreamContextForRow(Row row) {
        // Rows get a fresh, empty click stream context; only item clicks get a ref marker.
        return new ClickStreamContext();
    }

    @Override
    public boolean shouldAdvertiseCurrentViewsToAlexa() {
        // Views are advertised only when the far-field list view feature is in its enabled state.
        return mFarfieldListViewFeature.getState() == FarfieldListViewFeature.FarfieldListViewState.FARFIELD_LISTVIEW_ENABLED;
    }

    @Override
    protected void sendUIStateUpdate(Debouncer debouncer) {
        // Reporting is gated by a feature flag; when it is off, nothing is handed to the
        // debouncer.
        if (!mDetailsPageOffersRowAndVideoGridsVoiceEnabledFeature.isEnabled()){
            Log.d(TAG, "UIState reporting is disabled for video carousels on the details page.");
            return;
        }
        Log.d(TAG, "UIState reporting is enabled for video carousels on the details page.");
        // The work runs through the debouncer so that rapid updates collapse into fewer builds.
        // Any exception is logged inside the callback and not rethrown.
        debouncer.call(() -> {
            try {
                List elements = getElements(true);
                if (elements.isEmpty()) {
                    Log.w(TAG, "Elements list is empty, not updating UI state");
                    return;
                }
                Log.i(TAG, "Building UI state with " + elements.size() + " elements");

                // Everything is wrapped in one ITEM_LIST element whose children are the current
                // views, and it is stored under the same element id.
                List elementListData = Collections.singletonList(
                        new ElementWithChildren.Builder()
                                .setElementId(getElementId())
                                .setEntity(new Entity.Builder().setType(Entity.EntityType.ITEM_LIST).build())
                                .setUISupportedActions(Collections.emptyList())
                                .setElements(elements) // Add children based on views in the page.
                                .build()
                );

                mSearchResultsScreenUIStateBuilder.addUIElementContext(elementListData, getElementId());
            } catch (Exception e) {
                Log.e(TAG, "Exception while sending UI state update", e);
            }
        });
    }

    @Override
    protected PresenterSelector provideFarFieldPresenterSelector(Context context, SceneNodePresenterStyles styles) {
        // Built on first call with a far-field row header presenter and a main-looper handler,
        // then reused; later calls ignore the passed context and styles.
        if(mFarFieldPresenterSelector == null) {
            final FarFieldRowHeaderChannelPresenter rowPresenter = new FarFieldRowHeaderChannelPresenter(mLifecycleObservable, mImageLoader);

            mFarFieldPresenterSelector = mChannelPresenterSelectorFactory.createFor(
                    context,
                    styles,
                    mLifecycleObservable,
                    new Handler(Looper.getMainLooper()),
                    rowPresenter,
                    mImageLoadedListener,
                    mButtonClickListener,
                    mContextMenuKeyListener,
                    mItemKeyListener,
                    Boolean.TRUE);
        }
        return mFarFieldPresenterSelector;
    }

    @Override
    protected PresenterSelector provideNearFieldPresenterSelector(Context context, SceneNodePresenterStyles styles) {
        // Same lazy caching as the far-field selector, but with the near-field row header
        // presenter and the flag set to FALSE.
        if(mNearFieldPresenterSelector == null) {
            final RowHeaderChannelPresenter rowPresenter = new RowHeaderChannelPresenter(mLifecycleObservable, mImageLoader);

            mNearFieldPresenterSelector = mChannelPresenterSelectorFactory.createFor(
                    context,
                    styles,
                    mLifecycleObservable,
                    new Handler(Looper.getMainLooper()),
                    rowPresenter,
                    mImageLoadedListener,
                    mButtonClickListener,
                    mContextMenuKeyListener,
                    mItemKeyListener,
                    Boolean.FALSE);
        }
        return mNearFieldPresenterSelector;
    }

    private void populateTvSeriesContributors(TvSeries tvSeries) {
        // A series with no contributors ref makes no request. Otherwise the single ref is fetched
        // with the shared mDataRequestCallback, which is tracked so onPause can cancel it; each
        // add is paired with one removal in onFinished.
        String contributors = tvSeries.getContributors();
        if(StringUtils.isEmpty(contributors)) {
            return;
        }
        List<String> refs = Collections.singletonList(contributors);
        mPendingRequestListeners.add(mDataRequestCallback);
        mDataSource.requestItems(refs, mDataRequestCallback);
    }

    private void populateContributors(ContributorList contributorList) {
        // ContributorUtil decides which contributor refs to show and in what order; rows are added
        // in that order.
        List<String> contributors = ContributorUtil.getContributorsToShow(contributorList);

        // populate all the cast rows in the order specified
        mListRowMap.clear();
        if (!contributors.isEmpty()) {
            for (String ref : contributors) {
                // Make sure we don't put in duplicate rows
                // into the adapter. This is possible if the same
                // contributor has played multiple roles in the movie.
                if (!mListRowMap.containsKey(ref)) {
                    // Create a data with item not loaded yet (only the contributor ref)
                    final MediaBrowseItemData data = new MediaBrowseItemData(ref);
                    // The placeholder row's presenter comes from the channel selector, chosen by
                    // data that holds only the ref; the cast assumes that presenter is a
                    // PlaceholderListRowPresenter.
                    PlaceholderListRowPresenter rowPresenter = (PlaceholderListRowPresenter)mChannelPresenterSelector.getPresenter(data);
                    ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(rowPresenter.createRowAdapterPresenterSelector());

                    // Create a row with no header yet
                    ChannelListRow row = new ChannelListRow(rowAdapter, data);

                    // Add to the map and the adapter
                    mListRowMap.put(ref, row);
                    // Placeholders are appended, so cast rows come after any related-video and
                    // offers rows already in the adapter.
                    mRowListAdapter.add(row);
                }
            }

            // now resolve the contributor list items
            IDataSource.IDataRequestCallback listener = new IDataSource.IDataRequestCallback<CacheableObject>() {
                @Override
                public void onSuccess(Map<String, List<CacheableObject>> dataItems) {
                    // Captured contributor list; its index for a person becomes the order value
                    // stored in PersonData.
                    final List<Contributor> castList = contributorList.getItems();

                    // Skip updating the contributor rows when the fragment is not attached.
                    if (getActivity() == null) {
                        mPendingRequestListeners.remove(this);
                        return;
                    }
                    for (String castRef : dataItems.keySet()) {
                        List<CacheableObject> itemList = dataItems.get(castRef);
                        for (CacheableObject item : itemList) {
                            if (item instanceof PersonItem) {
                                PersonItem personItem = ((PersonItem) item);

                                for (int i = 0; i < castList.size(); i++) {
                                    Contributor c = castList.get(i);
                                    // The first contributor with the same ref is used; once its
                                    // row is found the loop breaks, so for a person with several
                                    // roles only the first role's character name goes into the
                                    // header.
                                    if (c.getRef() != null && c.getRef().equals(personItem.getRef())) {
                                        PersonData personData = new PersonData(c, personItem, i);

                                        // A null row means the ref was already handled or was
                                        // never placed as a placeholder; the code logs it and
                                        // keeps scanning the cast list.
                                        DataListRow row = mListRowMap.get(personItem.getRef());
                                        if (row != null) {
                                            MediaBrowseItemData rowData = ((MediaBrowseItemData)row.getItemData());
                                            rowData.setData(personItem);

                                            BaseListRowPresenter presenter = ((BaseListRowPresenter)mRowListAdapter.getPresenter(rowData));
                                            if (presenter != null) {
                                                // contributor -> ex. Actor Name as Character Name
                                                String displayText = getResources().getString(R.string.row_header_text_person,
                                                        personData.getName(),
                                                        personData.getCharacterName());
                                                HeaderItem headerItem = new HeaderItem(displayText);

                                                // The placeholder is normally still in the adapter
                                                // and is updated in place, with a change notice for
                                                // that one index; if it has been removed (for
                                                // example by bind clearing the adapter), a new row
                                                // with the header is appended instead.
                                                int index = mRowListAdapter.indexOf(row);
                                                if (index >= 0) {
                                                    //Update an existed row that has a header.
                                                    ChannelListRow updateDataListRow = (ChannelListRow)mRowListAdapter.get(index);
                                                    updateDataListRow.updateItemData(rowData.getData());
                                                    updateDataListRow.setHeaderItem(headerItem);
                                                    mRowListAdapter.notifyArrayItemRangeChanged(index, 1);
                                                } else {
                                                    // add a new one
                                                    ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(presenter.createRowAdapterPresenterSelector());
                                                    ChannelListRow newRow = new ChannelListRow(headerItem, rowAdapter, rowData);
                                                    mRowListAdapter.add(newRow);
                                                }
                                                // Removing the entry marks this contributor done, so
                                                // a repeated PersonItem for the same ref will not
                                                // rebuild the row.
                                                mListRowMap.remove(personItem.getRef()); // mark this row as done
                                            }
                                            break;
                                        } else {
                                            Log.w(TAG, "item ref was not in mListRowMap, skipping item.");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(List<String> failedItems) {
                    Log.w(TAG, "Failed to fetch Person Item");
                    // Failed refs are only dropped from the map; their headerless placeholder rows
                    // stay in the adapter.
                    for (String fail : failedItems) {
                        if (Utils.isSafeLoggable(TAG, Log.DEBUG))
                            Log.d(TAG, "onFailure:" + fail);
                        ListRow row = mListRowMap.get(fail);
                        if (row != null) {
                            mListRowMap.remove(fail);
                        }
                    }
                }

                @Override
                public void onFinished() {
                    // Runs after success or failure and stops tracking this callback, so onPause
                    // no longer tries to cancel it.
                    mPendingRequestListeners.remove(this);
                }
            };
            mPendingRequestListeners.add(listener);
            mDataSource.requestItems(contributors, listener);
        }
    }

    /**
     * Inserts a channel row at position with an empty item adapter. Its data controller fills the
     * items later. Calling this before onAttach throws, because the adapter is built there.
     * Returns true when the row was added.
     */
    private boolean populateCAWAndOffersRows(Channel channel, int position){
        if (mRowListAdapter != null) {

            // This data is required to select the appropriate channel presenter.
            final MediaBrowseItemData data = new MediaBrowseItemData(channel.getRef(), channel);
            // The channel presenter is chosen from the channel data; anything that is not a
            // BaseListRowPresenter leaves the row out and logs an error.
            Presenter rowPresenter = mChannelPresenterSelector.getPresenter(data);
            if (rowPresenter instanceof BaseListRowPresenter) {
                BaseListRowPresenter channelListRowPresenter = (BaseListRowPresenter) rowPresenter;

                // The row adapter will be kept empty until the real cacheable object
                // has been loaded.
                ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(channelListRowPresenter.createRowAdapterPresenterSelector());
                HeaderItem header = new HeaderItem(channel.getText());
                DataListRow<MediaBrowseItemData> row = new ChannelListRow(header, rowAdapter, data);

                // The row is inserted only when the presenter supplies a display controller; the
                // data controller is then created against the same row adapter, and it fills the
                // items later.
                IDisplayController displayController = channelListRowPresenter.createDisplayController(rowAdapter, row);
                if (displayController != null) {
                    IDataController dataController = channelListRowPresenter.createDataController(row.getItemData(), displayController, rowAdapter, row);
                    row.setDisplayController(displayController);
                    row.setDataController(dataController);
                    // Inserting at position shifts the rows already at that index and after it
                    // down by one; this is how a related-video row at 0 pushes an earlier offers
                    // row to 1.
                    mRowListAdapter.add(position, row);
                    return true;
                }
            }
            else {
                Log.e(TAG, "Couldn't find presenter for the Channel type for the CAW row! Not showing it on the screen.");
            }
            return false;
        } else {
            throw new IllegalStateException("RowListAdapter is NULL!");
        }
    }

    /**
     * Shared callback for the TV series contributor requests. It either applies results at once or
     * buffers them when there is no view.
     */
    private final IDataSource.IDataRequestCallback mDataRequestCallback = new IDataSource.IDataRequestCallback<CacheableObject>() {

        @Override
        public void onSuccess(Map<String, List<CacheableObject>> dataItems) {
            // Results arriving before the view exists are kept until onCreateView.
            if (getView() != null) {
                processSuccessResult(dataItems);
            } else {
                // putAll replaces any earlier buffered entry with the same ref key.
                mResultsMap.putAll(dataItems);
            }
        }

        @Override
        public void onFailure(List<String> failedItems) {
            // Failures are only logged; no row was added for them, so there is nothing to remove.
            if(Log.isLoggable(TAG, Log.DEBUG))
                Log.d(TAG, "onFailure:" + failedItems);
            Log.w(TAG, "Failure to fetch CAW/Cast for Video Item");
        }

        @Override
        public void onFinished() {
            mPendingRequestListeners.remove(this);
        }
    };

    @Override
    public boolean shouldFilterChild(SceneNode sceneNode, SceneNode sceneNode1) {
        // No child scene node is filtered out.
        return false;
    }

    @Override
    public void playContentTransition(String name, boolean animate) {
        // Only the "farfield_active" transition does anything, and only when the view exists; it
        // moves the view to the search results offset, with duration 0 when animate is false.
        if (name.equals("farfield_active") && getView()!= null) {
            getView().animate().translationY(mResourceLoader.getResources().getDimension(R.dimen.search_results_translate_yangle)).setDuration(animate ? mResourceLoader.getResources().getInteger(R.integer.anim_duration) : 0);
        }
    }

    @Inject
    public void setMbItemDataSource(MediaBrowseItemDataSource source) {
        // Source for every cast and contributor request and the target of the cancellations in
        // onPause.
        mDataSource = source;
    }

    @Inject
    void setChannelPresenterSelectorFactory(final ChannelPresenterSelectorFactory channelPresenterSelectorFactory) {
        mChannelPresenterSelectorFactory = channelPresenterSelectorFactory;
    }

    @Inject
    void setDataControllerFactory(final DataControllerFactory dataControllerFactory) {
        mDataControllerFactory = dataControllerFactory;
    }

    @Inject
    void setDetailsPageOffersRowAndVideoGridsVoiceEnabledFeature(
            final DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature detailsPageOffersRowAndVideoGridsVoiceEnabledFeature) {
        mDetailsPageOffersRowAndVideoGridsVoiceEnabledFeature = detailsPageOffersRowAndVideoGridsVoiceEnabledFeature;
    }

    @Inject
    void setFarfieldListViewFeature(final FarfieldListViewFeature farfieldListViewFeature) {
        mFarfieldListViewFeature = farfieldListViewFeature;
    }

    @Inject
    void setSearchResultsScreenUIStateBuilder(
            final SearchResultsScreenUIStateBuilder searchResultsScreenUIStateBuilder) {
        mSearchResultsScreenUIStateBuilder = searchResultsScreenUIStateBuilder;
    }

    /**
     * Sets the action executor selector
     * @param selector the supplied action executor selector
     */
    void setMBItemLaunchExecutorSelector(MBItemLaunchExecutorSelector selector) {
        mMBItemLaunchExecutorSelector = selector;
    }

    @Inject
    void setPvChannelDeeplinkFeature(PvChannelDeeplinkFeature pvChannelDeeplinkFeature) {
        mPvChannelDeeplinkFeature = pvChannelDeeplinkFeature;
    }

    @Inject
    void setReferenceItemExecutorHelper(final ReferenceItemExecutorHelper referenceItemExecutorHelper) {
        mReferenceItemExecutorHelper = referenceItemExecutorHelper;
    }

    @Inject
    void setRowListAdapterFactory(final Function rowListAdapterFactory) {
        mRowListAdapterFactory = rowListAdapterFactory;
    }

    @Inject
    void setItemSelectorFactory(final MBItemLaunchExecutorSelectorFactory factory) {
        mMBItemLaunchExecutorSelectorFactory = factory;
        // The launch selector is created here from the current node, so clicks, default actions
        // and the executor added in onCreateView all depend on this injection having run first.
        setMBItemLaunchExecutorSelector(mMBItemLaunchExecutorSelectorFactory.createFor(getNode(), false));
    }
}
