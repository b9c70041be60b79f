/*
 * Shows a scene node that holds one list as a single row of media-browse tiles, and launches
 * whatever tile the user clicks. createRowListAdapter wraps the node's list model in one row and
 * starts fetching that row's items. Clicks go through the injected MBItemLaunchExecutorSelector,
 * and onCreateView first registers a ReferenceItemExecutor in it. The setters must be injected
 * before onCreateView runs, because that method uses the selector without a null check.
 * Click-stream context gets a ref marker built from the node and the clicked item's position.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.EmptyClickStreamContext;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.MusicVideoPlayExecutor;
import com.amazon.tv.launcher.action.ReferenceItemExecutor;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.ui.datarequesters.IDataSourceRequester;
import com.amazon.tv.launcher.ui.sceneflow.data.LandingPageSingleListNode;
import com.amazon.tv.launcher.ui.sceneflow.data.List1DModel;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBItemListRowPresenter;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.model.Action;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import java.util.Map;

import javax.inject.Inject;

public class MediaBrowseSingleListNodePresenterDI extends GridNodePresenterDI {
    private static final String TAG = Utils.safeTag(MediaBrowseSingleListNodePresenterDI.class
            .getSimpleName());

    private TileUtils mTileUtils;
    private MusicVideoPlayExecutor mMusicVideoPlayExecutor;
    private ReferenceItemExecutorHelper mReferenceItemExecutorHelper;
    private MBItemLaunchExecutorSelector mMBItemLaunchExecutorSelector;
    private PvChannelDeeplinkFeature mPvChannelDeeplinkFeature;
    private RemoteSettings mRemoteSettings;

    /**
     * Returns true only for a ReferenceItem whose triggers map has a "select" action with a
     * non-null broadcast. A null item, a non-ReferenceItem, null triggers or a missing "select"
     * entry all give false.
     */
    private static boolean shouldFinishOnItemClick(final Object item) {
        if (item instanceof ReferenceItem) {
            final ReferenceItem refItem = (ReferenceItem) item;

            final Map<String, Action> actions = refItem.getTriggers();
            if (actions != null) {
                final Action selectAction = actions.get("select");
                return selectAction != null && selectAction.getBroadcast() != null;
            }
        }

        return false;
    }

    /**
     * Registers this presenter as its own item click listener so clicks reach onItemClicked, and
     * swaps in a menu listener that passes over ReferenceItems.
     */
    public MediaBrowseSingleListNodePresenterDI() {
        mLayoutId = R.layout.fragment_media_browse_single_list_node;
        setOnItemViewClickedListener(this);
        mMenuButtonListener = new MediaBrowseSingleListNodeMenuButtonListener();
    }

    /**
     * Answers false for every parent and child pair.
     */
    @Override
    public boolean shouldFilterChild(final SceneNode parentNode,
            final SceneNode childNode) {
        return false;
    }

    @Override
    public void bind(final SceneNode node, final SceneNodePresenterStyles styles) {
        super.bind(node, styles);
    }

    /**
     * The node must be a LandingPageSingleListNode, or the cast throws ClassCastException. The
     * returned adapter holds exactly one BaseListRow. That row's header text is the list model's
     * description, and its items come from the model's media-browse refs.
     */
    @Override
    protected ObjectAdapter createRowListAdapter(final SceneNode node,
            final SceneNodePresenterStyles styles) {
        final LandingPageSingleListNode listNode = (LandingPageSingleListNode) node;
        final MBItemListRowPresenter mbItemListRowPresenter = new MBItemListRowPresenter(
                mLifecycleObservable, styles, mContextMenuKeyListener, mRemoteSettings,
                mTileUtils, mItemKeyListener);
        final ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(mbItemListRowPresenter);

        final List1DModel listRowModel = listNode.getList1DModel();
        final HeaderItem header = new HeaderItem(listRowModel.getDescription());

        final ArrayObjectAdapter rowObjectAdapter = mbItemListRowPresenter.createRowAdapter();
        final IDataSourceRequester dataSourceRequester =
                mbItemListRowPresenter.createDataSourceRequester(
                        listRowModel.getMbRefs(), rowObjectAdapter);
        listRowAdapter.add(
                new BaseListRow(header, rowObjectAdapter, listRowModel, dataSourceRequester));

        // Fetch the row data...
        dataSourceRequester.requestInitialData();

        return listRowAdapter;
    }

    /**
     * With no bound node this returns an empty context. Otherwise the row must be a ListRow backed
     * by an ArrayObjectAdapter, or the casts throw.
     */
    @Override
    protected ClickStreamContext getClickStreamContext(final Object item, final Row row) {
        if (mNode == null) {
            return new EmptyClickStreamContext();
        }

        final ClickStreamContext clickStreamContext = new ClickStreamContext();
        clickStreamContext.setCallerPageType("KTBCarousel1D");
        clickStreamContext.setCallerSubPageType("Generic1DList");

        final String nodeRefMarker =
                ClickStreamUtils.getRefMarkerForNode(mNode);
        final ListRow listRow = (ListRow) row;
        final ArrayObjectAdapter objectAdapter =
                (ArrayObjectAdapter) listRow.getAdapter();
        final int itemPosition = objectAdapter.indexOf(item);
        String refMarker = nodeRefMarker;
        // indexOf gives -1 when the item is not in the adapter, and the plain node marker is kept.
        // For an item at index 3, the marker becomes generateRefMarker(nodeMarker, 3).
        if (itemPosition >= 0) {
            refMarker = ClickStreamUtils.generateRefMarker(nodeRefMarker,
                    itemPosition);
        }
        clickStreamContext.setRefMarker(refMarker);

        clickStreamContext.setContentDiscoveryType(VideoActionContext.ContentDiscoveryType.BROWSE);
        return clickStreamContext;
    }

    @Override
    protected IExecutor getDefaultActionExecutor(final Object item) {
        // If the selector was never injected, there is no default executor and null is returned.
        if (mMBItemLaunchExecutorSelector != null) {
            return mMBItemLaunchExecutorSelector.getExecutor(item);
        }

        return null;
    }

    @Override
    protected BaseExecutorSelector getDefaultContextActionExecutorSelector() {
        // Context actions use the same selector as plain clicks, so both resolve executors the
        // same way.
        return mMBItemLaunchExecutorSelector;
    }

    /**
     * The executor captures mNode as it is at this moment. If the view is created before the node
     * is bound, the executor holds that earlier value.
     */
    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Add ReferenceItemExecutor to the executor map
        mMBItemLaunchExecutorSelector.addActionExecutor(ReferenceItem.class,
                new ReferenceItemExecutor(mNode, mReferenceItemExecutorHelper, mPvChannelDeeplinkFeature));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemClicked(final Presenter.ViewHolder itemViewHolder, final Object item,
            final RowPresenter.ViewHolder rowViewHolder, final Row row) {
        final Context context = itemViewHolder.view.getContext();
        // An item with no matching executor makes the click do nothing.
        final IExecutor executor = mMBItemLaunchExecutorSelector.getExecutor(item);
        if (executor != null) {
            // Some of the MBItems on this card must close the application when they are
            // launched.
            final IExecutorCallback callback;
            // The hosting activity is finished only after the launch reports success. A failure
            // leaves it open, and a null getActivity() result finishes nothing.
            if (shouldFinishOnItemClick(item)) {
                callback = new IExecutorCallback() {
                    @Override
                    public void onSuccess(final Object o) {
                        final Activity playerActivity = getActivity();
                        if (playerActivity != null) {
                            playerActivity.finish();
                        }
                    }

                    @Override
                    public void onFailure(final Object o) {
                    }
                };
            } else {
                // With no callback, the launcher keeps running whatever the outcome of the launch.
                callback = null;
            }

            // The last two execute arguments are passed as null for every click.
            executor.execute(context, item, callback, null, null);
        }
    }

    /**
     * Reports false for ReferenceItems without running the default handling. Any other item goes
     * to the default menu listener.
     */
    private class MediaBrowseSingleListNodeMenuButtonListener
            extends GridNodePresenterDI.DefaultMenuButtonListener {

        @Override
        public boolean onMenuButtonUp(final Object item,
                final Row row) {
            if (item instanceof ReferenceItem) {
                // Ignore [Menu] button for ReferenceItems.
                return false;
            }
            return super.onMenuButtonUp(item, row);
        }
    }

    /**
     * The injected fields are set by setter injection after construction, so the constructor must
     * not rely on them.
     */
    @Inject
    void setTileUtils(final TileUtils tileUtils) {
        mTileUtils = tileUtils;
    }

    @Inject
    void setMusicVideoPlayExecutor(final MusicVideoPlayExecutor mvPlayExecutor) {
        // Keeps the executor in its own field. Nothing in this class calls that field.
        mMusicVideoPlayExecutor = mvPlayExecutor;
    }

    @Inject
    void setReferenceItemExecutorHelper(final ReferenceItemExecutorHelper helper) {
        // The helper is handed to each ReferenceItemExecutor that onCreateView creates.
        mReferenceItemExecutorHelper = helper;
    }

    @Inject
    void setReferenceItemExecutorHelper(final MBItemLaunchExecutorSelector selector) {
        // Stores the selector that onItemClicked, onCreateView and both executor lookups depend
        // on.
        mMBItemLaunchExecutorSelector = selector;
    }

    @Inject
    void setPvChannelDeeplinkFeature(final PvChannelDeeplinkFeature pvChannelDeeplinkFeature) {
        // The feature is passed into the ReferenceItemExecutor built in onCreateView.
        mPvChannelDeeplinkFeature = pvChannelDeeplinkFeature;
    }

    /**
     * Overrides the parent setter and stores the value in this class's field, which
     * createRowListAdapter hands to MBItemListRowPresenter.
     */
    @Override
    @Inject
    void setRemoteSettings(final RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }
}
