/*
 * Presents a landing screen as a vertical grid of channel rows. rebind declares one row per strip
 * of the bound screen on the adapter built in provideVerticalAdapter, then requests each strip's
 * data; childItemLoaded and childItemFailed hand each result back to that adapter by key. The
 * grid's vertical offset is kept in two translation values set in initTranslationY, which are
 * applied on view creation and on content transitions, while onItemSelected moves the view for one
 * specific node ref. Collaborators such as the adult content manager, harmful app checker and tile
 * utilities arrive through injected setters and are read when rebind builds the row presenter.
 * Click handling builds a ref marker from the node, the row's item, and the row and column
 * indexes.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.EmptyClickStreamContext;
import com.amazon.tv.launcher.action.farfieldexecutor.FarFieldMbChannelListRowLaunchExecutorSelector;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.datasource.CdaDataSource;
import com.amazon.tv.launcher.datasource.CdaItemDataSource;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.LiveProgramStationDataSource;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.ui.TwoDVerticalAdapter;
import com.amazon.tv.launcher.ui.sceneflow.data.MultiChannelScreenTwoDNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.RefListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.RowHeaderChannelPresenter;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.LandingScreen;
import com.amazon.tv.mediabrowse.model.LiveChannel;
import com.amazon.tv.mediabrowse.model.MultiChannelScreen;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class LandingScreenTwoDNodePresenterDI extends MbTwoDNodePresenterDI<MultiChannelScreenTwoDNode,
        LandingScreen, ChannelListRow> {
    private static final String TAG = "LandingScreenTwoDNodePresenterDI";
    /**
     * Stands in as the element id when the bound node has no ref, so getElementId never starts
     * from null.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";
    /**
     * The only load tag this presenter passes to loadChildItems; childItemLoaded and
     * childItemFailed throw for any other value.
     */
    private final static int WHICH_LOAD_STRIPS = 0;

    private static final String STYLE_GRID_UNSELECTED_TRANSLATION_Y = "translationYWhenUnselected";

    private ServiceController mMbService;
    private IDataSource mLiveProgramStationDataSource;
    private LandingScreen mLandingScreen;
    private String mElementId;

    private PresenterSelector mFarFieldPresenterSelector;
    MbTwoDAdapter mMbTwoDAdapter;
    private final ITwoDVerticalAdapterFactory mAdapterFactory;
    private AdultContentManager mAdultContentManager;
    private HarmfulAppChecker mHarmfulAppChecker;
    private LiveCardItemLoadListenerFactory mLiveCardItemLoadListenerFactory;
    private RemoteSettings mRemoteSettings;
    private TileUtils mTileUtils;
    /**
     * Stays true until onItemSelected runs with a non-zero mTopRowIndex; while true, selecting
     * with the top index at 0 does not broadcast the hide-mini-detail event.
     */
    private boolean isFirstTimeLoad = true;

    /**
     * Builds its own collaborators from the Dependencies registry: a far-field launch executor
     * selector backed by CDA item data, a new adapter factory, a Handler on the creating thread's
     * looper, and a live program station data source.
     */
    public LandingScreenTwoDNodePresenterDI() {
        this(new FarFieldMbChannelListRowLaunchExecutorSelector(new CdaItemDataSource(new CdaDataSource(
                Dependencies.get().getCdaController())), Dependencies.get().getMetrics(),Dependencies.get().getRemoteSettings()),
                new TwoDVerticalAdapterFactory(), new Handler(), new LiveProgramStationDataSource(
                    Dependencies.get().getMediaBrowse()), Dependencies.get().getRemoteSettings());
    }

    @SuppressLint("ValidFragment")
    LandingScreenTwoDNodePresenterDI(BaseExecutorSelector baseExecutorSelector, ITwoDVerticalAdapterFactory adapterFactory,
                                   Handler handler, IDataSource liveProgramStationDataSource, RemoteSettings remoteSettings) {
        // mLiveProgramStationDataSource is filled by its injected setter, not from this
        // constructor's argument.
        super(MultiChannelScreenTwoDNode.class, baseExecutorSelector, handler);

        mAdapterFactory = adapterFactory;
        mRemoteSettings = remoteSettings;
    }

    @Override
    protected boolean isFarFieldSupported() {
        return true;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass may return no view; only a non-null root is moved.
        if (root != null) {
            // Place the grid at the selected or unselected position.
            float translationY;
            // SELECTED uses mSelectedTranslationY and every other state uses
            // mUnselectedTranslationY, the values set in initTranslationY.
            switch (getNode().getState()) {
                case SELECTED:
                    translationY = mSelectedTranslationY;
                    break;
                default:
                    translationY = mUnselectedTranslationY;
            }
            root.setTranslationY(translationY);
        }

        return root;
    }

    @Override
    protected TwoDVerticalAdapter provideVerticalAdapter(Context context, SceneNodePresenterStyles styles) {
        // The adapter is kept in mMbTwoDAdapter, which rebind, childItemLoaded, childItemFailed
        // and rowRefreshed all call into, so they rely on this having run first.
        PresenterSelector presenterSelector = provideNearFieldPresenterSelector(context, styles);

        mMbTwoDAdapter = mAdapterFactory.createMbTwoDAdapter(
                presenterSelector,
                false,
                mLifecycleObservable,
                context,
                this);

        return mMbTwoDAdapter;
    }

    @Override
    public boolean reset(boolean appMessage) {
        // appMessage is ignored; the rows fragment resets the current row within
        // mMaxHorizontalScrollbackRange and its result is returned.
        return getRowsFragment().resetCurrentRow(mMaxHorizontalScrollbackRange);
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {

        super.onItemSelected(itemViewHolder, item, rowViewHolder, row);

        // Only the node with exactly this ref gets the repositioning below; for any other node
        // only the base selection handling runs.
        if(!"[reftype=mb/screen/landingpage,refid=DISCOVERY_DEFAULT]".equals(getNode().getRef())) {
            return;
        }

        float y;
        if(!inFarFieldExperience()) {

            // With the top index at 0 the footer padding is used, and once the first load has
            // ended the mini detail is told to hide.
            if(mTopRowIndex == 0) {
                float defaultPaddingY = mResourceLoader.getResources().getDimension(R.dimen.landing_screen_footer_padding_y);
                if(!isFirstTimeLoad) {
                    String localEvent = "hide_mini_detail";
                    broadcastMessage(localEvent, this, null);
                }

                y = defaultPaddingY;
            } else {
                // Moving away from the top index ends the first load, so a later return to index 0
                // broadcasts the hide event.
                isFirstTimeLoad = false;
                y = mResourceLoader.getResources().getDimension(R.dimen.mb_small_vertical_rows_background_padding_y);
            }

        } else {
            // In far field the regular row padding is used whatever row is on top.
            y = mResourceLoader.getResources().getDimension(R.dimen.mb_regular_vertical_rows_background_padding_y);
        }

        getView().setY(y);
    }

    @Override
    protected void rebind(MultiChannelScreenTwoDNode multiChannelScreenTwoDNode, LandingScreen screen, SceneNodePresenterStyles
            styles) {
        // Calls bind, not rebind, on the superclass, then rebuilds the row presenter and
        // re-declares the rows for the given screen.
        super.bind(multiChannelScreenTwoDNode, styles);

        // The node ref becomes the element id; a null ref falls back to EMPTY_ELEMENT_ID.
        mElementId = multiChannelScreenTwoDNode.getRef();
        if (mElementId == null) {
            mElementId = EMPTY_ELEMENT_ID;
        }
        mLandingScreen = screen;

        final RowHeaderChannelPresenter headerPresenter = new RowHeaderChannelPresenter(
                mLifecycleObservable, mImageLoader);

        // Each strip row uses this presenter, which takes the injected collaborators; the optional
        // arguments left out are passed as null.
        final RefListRowPresenter channelListRowPresenter = new RefListRowPresenter(styles,
                mLiveProgramStationDataSource,
                headerPresenter,
                mLifecycleObservable,
                mEventBus,
                getLauncherViewFactory(),
                mImageLoadedListener,
                null,
                mRemoteSettings,
                mLiveCardItemLoadListenerFactory, mAdultContentManager,
                mHarmfulAppChecker, null, null, null, null, null, null,
                null, mTileUtils, mItemKeyListener);

        getGridNodePresenterAnalytics().enteredGrid();

        // Rows are declared before their loads start, and each result comes back tagged
        // WHICH_LOAD_STRIPS.
        mMbTwoDAdapter.declareRows(screen.getStrips(), channelListRowPresenter);
        loadChildItems(screen.getStrips(), WHICH_LOAD_STRIPS);
    }

    @Override
    protected String getCallerSubPageType() {
        // Casts mNode, so the node must be a MultiChannelScreenTwoDNode; a null screen or an empty
        // cs id is returned as it is, and any other id is cleaned for use in a metric name.
        MultiChannelScreen screen = ((MultiChannelScreenTwoDNode) mNode).getCacheableObject();
        String subPageType = screen == null ? null : screen.getCsId();
        return StringUtils.isNotEmpty(subPageType) ? MetricsUtil.cleanStringForMetricName(subPageType) : subPageType;
    }

    @Override
    protected String getElementId() {
        // The truncated id is stored back, so later calls start from the shortened value.
        mElementId = Util.truncateLongElementId(mElementId);
        return mElementId;
    }

    @Override
    protected String getRefForRow(ChannelListRow listRow) {
        return listRow.getChannelRef();
    }

    @Override
    protected int getRowPosition(Row row) {
        return mVerticalRowAdapter.indexOf((ChannelListRow) row);
    }

    @Override
    protected ClickStreamContext getClickStreamContext(Object clickedObject, Row clickedRow) {
        // Without a node or a row adapter there is nothing to build a ref marker from, so an empty
        // context is returned.
        if (null == mNode || null == mVerticalRowAdapter) {
            return new EmptyClickStreamContext();
        }

        ClickStreamContext clickStreamContext = new ClickStreamContext();
        clickStreamContext.setCallerPageType("KTBScreen");
        clickStreamContext.setCallerSubPageType("LandingScreen");

        // The marker is built in steps: the node's marker, then the item's cs id when the row data
        // is a ChannelableObject or LiveChannel, then the row index, then the column index, each
        // added only when found. For example, a click in row 2, column 5 extends the node marker
        // by the cs id, then 2, then 5.
        String refMarker = ClickStreamUtils.getRefMarkerForNode(mNode);

        Map<String, String> clickStreamData = null;

        ChannelListRow channelListRow = (ChannelListRow) clickedRow;
        CacheableObject cacheableObject = channelListRow.getItemData().getData();

        // Any other data type leaves clickStreamData null and adds no cs id to the marker.
        if (cacheableObject instanceof ChannelableObject) {
            ChannelableObject channelableObject = (ChannelableObject) cacheableObject;
            clickStreamData = channelableObject.getCsItem();
            refMarker = ClickStreamUtils.generateRefMarker(refMarker, channelableObject.getCsId());
        } else if(cacheableObject instanceof LiveChannel) {
            LiveChannel channel = (LiveChannel) cacheableObject;
            clickStreamData = channel.getCsItems();
            refMarker = ClickStreamUtils.generateRefMarker(refMarker, channel.getCsId());
        }

        int row = mVerticalRowAdapter.indexOf(channelListRow);
        if(row >= 0) {
            refMarker = ClickStreamUtils.generateRefMarker(refMarker, row);
        }

        // The row's adapter must be an ArrayObjectAdapter; an object not found in it gives a
        // negative index, and no column is added.
        ArrayObjectAdapter arrayObjectAdapter = (ArrayObjectAdapter) channelListRow.getAdapter();
        int column = arrayObjectAdapter.indexOf(clickedObject);
        if(column >= 0) {
            refMarker = ClickStreamUtils.generateRefMarker(refMarker, column);
        }

        clickStreamContext.setRefMarker(refMarker);
        clickStreamContext.setClickStreamData(clickStreamData);
        clickStreamContext.setContentDiscoveryType(VideoActionContext.ContentDiscoveryType.BROWSE);

        return clickStreamContext;
    }


    @Override
    protected void childItemLoaded(String cacheableObjectKey, CacheableObject cacheableObject, int which) {
        // Strip results go to the adapter, which matches them to declared rows by key.
        if (which == WHICH_LOAD_STRIPS) {
            mMbTwoDAdapter.rowLoaded(cacheableObjectKey, cacheableObject);
        } else {
            throw new IllegalStateException("childItemLoaded called with unexpected which " + which);
        }
    }

    @Override
    protected void childItemFailed(String rowReference, int which) {
        // A failed strip is reported to the adapter by its row reference.
        if (which == WHICH_LOAD_STRIPS) {
            mMbTwoDAdapter.rowLoadFailed(rowReference);
        } else {
            throw new IllegalStateException("childItemLoaded called with unexpected which " + which);
        }
    }

    @Override
    protected boolean shouldGridAcquireFocusFromFarFieldToNearFieldOnBackPress() {
        return true;
    }

    @Override
    protected boolean shouldRefreshRowsOnResume() {
        return true;
    }

    @Override
    protected boolean hasRowDataChanged(ChannelListRow oldRow, CacheableObject newObject) {
        // A row is refreshed only when isRowDataEquals says its data differs from the new object.
        return !oldRow.isRowDataEquals(newObject);
    }

    @Override
    protected void rowRefreshed(ChannelListRow row, CacheableObject object) {
        // Fills the existing row with the new data instead of declaring a new row.
        mMbTwoDAdapter.populateRowWithData(row, object, true);
    }

    @Override
    public boolean getIsFarFieldSearch() { return false;}

    @Override
    protected void initTranslationY(View root) {
        // The base values are set first, then both offsets are overwritten from the styles, with
        // 314 used when a style key is absent.
        super.initTranslationY(root);
        // In the landing screen the translationY in near field is what determines the offset where the grid will be placed.
        // We need to update them to move the grid down when the screen loads.
        mUnselectedTranslationY = getStyles().getDimension(
                STYLE_GRID_UNSELECTED_TRANSLATION_Y, root.getContext(),
                314);
        mSelectedTranslationY = getStyles().getDimension(
                "translationYWhenSelected", root.getContext(),
                314);
    }

    @Override
    public void playContentTransition(String contentTransitionId, boolean animate) {
        // In far field the superclass transition is skipped, but the grid is still moved below.
        if (!inFarFieldExperience()) {
            super.playContentTransition(contentTransitionId, animate);
        }

        View root = getView();
        if (root == null) {
            return;
        }
        // "reset" and "active" move to the unselected or selected offset over 250 ms, and
        // "farfield_active" moves to a dimension resource over the fast animation duration; with
        // animate false the duration is 0. Any other id leaves the grid where it is.
        switch (contentTransitionId) {
            case "reset":
                root.animate().translationY(mUnselectedTranslationY).setDuration(animate ? 250 : 0);
                break;
            case "active":
                root.animate().translationY(mSelectedTranslationY).setDuration(animate ? 250 : 0);
                break;
            case "farfield_active":
                root.animate()
                    .translationY(mResourceLoader.getResources().getDimension(R.dimen.detail_grid_ff_translation_y))
                    .setDuration(
                            animate
                                    ? mResourceLoader.getResources().getInteger(R.integer.fast_animation_duration)
                                    : 0);
                break;
        }
    }

    @Inject
    void setLiveProgramStationDataSource(IDataSource liveProgramStationDataSource) {
        // Handed to each RefListRowPresenter that rebind builds.
        mLiveProgramStationDataSource = liveProgramStationDataSource;
    }

    @Inject
    void setLiveCardItemLoadListenerFactory(LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory) {
        mLiveCardItemLoadListenerFactory = liveCardItemLoadListenerFactory;
    }

    @Inject
    void setAdultContentManager(AdultContentManager adultContentManager) {
        mAdultContentManager = adultContentManager;
    }

    @Inject
    void setHarmfulAppChecker(HarmfulAppChecker harmfulAppChecker) {
        mHarmfulAppChecker = harmfulAppChecker;
    }

    @Inject
    void setTileUtils(TileUtils tileUtils) {
        mTileUtils = tileUtils;
    }
}
