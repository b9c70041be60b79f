/*
 * Shows a person's filmography as a stack of horizontal rows inside a grid scene node, one row per
 * filmography category that yields a data requester, and sends clicks on video tiles to a video
 * executor. onAttach builds the shared row presenter and the row-list adapter once; any later
 * attach only empties that adapter. onCreateView then fills the adapter through populateRows and
 * creates the executor, while createRowListAdapter hands the same adapter to the base grid. A
 * row's header is a localized string for known categories and the raw category text otherwise. A
 * tile's click-stream marker is the node's marker extended with the row index and then the item
 * index.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.analytics.ItemAnalyticElementWrapper;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.EmptyClickStreamContext;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.SingleExecutorSelector;
import com.amazon.tv.launcher.action.VideoItemExecutor;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.ui.datarequesters.IDataSourceRequester;
import com.amazon.tv.launcher.ui.sceneflow.data.FilmographyNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.FilmographyRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.RowHeaderChannelPresenter;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.leanback.widget.SinglePresenterSelector;
import com.amazon.tv.mediabrowse.model.Filmography;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import java.util.List;

import javax.inject.Inject;

/**
 * Node presenter to display actor/actress/director/known-for
 */
public class FilmographyGridNodePresenterDI extends GridNodePresenterDI {
    /**
     * Categories that getHeaderStringResId compares against; a category must match one of these
     * exactly, case included, to get a localized header.
     */
    private static final String KNOWN_FOR = "known-for";
    private static final String ACTOR = "actor";
    private static final String ACTRESS = "actress";
    private static final String DIRECTOR = "director";

    /**
     * Created in onCreateView and shared by click handling and both executor getters; it is null
     * until the view has been created.
     */
    private IExecutor mExecutor;
    /**
     * Holds one BaseListRow per filmography category. It is created once in onAttach, cleared on
     * later attaches, refilled by populateRows and returned as the base grid's row list.
     */
    private ArrayObjectAdapter mRowListAdapter;
    /**
     * Wraps one FilmographyRowPresenter, so every Filmography maps to the same presenter;
     * populateRows relies on this when it casts the result back to that type.
     */
    private SinglePresenterSelector mPresenterSelector;
    /**
     * Handed to the row presenter; it declines center long presses and reports button remapping
     * from the injected feature check.
     */
    private ItemKeyListener mItemKeyListener;
    private MenuButtonRemapFeatureCheck mMenuButtonRemapFeatureCheck;
    private TileUtils mTileUtils;

    public FilmographyGridNodePresenterDI() {
    }

    /**
     * Called by the members injector; mItemKeyListener reads this value each time remapping is
     * queried, not once at attach.
     */
    @Inject
    void setMenuButtonRemapFeatureCheck(MenuButtonRemapFeatureCheck menuButtonRemapFeatureCheck) {
        mMenuButtonRemapFeatureCheck = menuButtonRemapFeatureCheck;
    }
    /**
     * Called by the members injector; it must run before onAttach, which passes the value into the
     * row presenter.
     */
    @Inject
    void setTileUtils(TileUtils tileUtils) { mTileUtils = tileUtils; }

    /**
     * Keeps every child node; returning false filters nothing out.
     */
    @Override
    public boolean shouldFilterChild(SceneNode node, SceneNode childNode) {
        return false;
    }

    /**
     * Maps a category to a header string resource id, or to -1 for any other category so the
     * caller keeps the raw text. The known ids are format strings that take the person's text as
     * their argument.
     */
    private int getHeaderStringResId(String category) {
        switch (category) {
            case ACTOR:
                return 2131821205;
            case ACTRESS:
                return 2131821206;
            case DIRECTOR:
                return 2131820785;
            case KNOWN_FOR:
                return 2131820654;
            default:
                return -1;

        }
    }

    /**
     * Builds one row per Filmography of the node's person, in list order; an empty list gives no
     * rows. For each entry the shared presenter makes an empty row adapter and a data requester
     * bound to it, and an entry whose requester is null gets no row. The node must be a
     * FilmographyNode, and onAttach must already have created mPresenterSelector and
     * mRowListAdapter. Example: with actor and director entries that both have requesters, the
     * result is two rows with localized headers; an unknown category that has a requester gets a
     * row headed by its raw string.
     */
    private void populateRows() {
        PersonItem personItem = ((FilmographyNode) getNode()).getPersonItem();
        List<Filmography> filmography = personItem.getFilmography();
        com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.FilmographyRowPresenter presenter;
        ArrayObjectAdapter rowAdapter;
        IDataSourceRequester dataSourceRequester;
        String headerSrc;
        int headerStrId;
        for (Filmography film : filmography) {
            presenter = (com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.FilmographyRowPresenter)
                    mPresenterSelector.getPresenter(film);
            rowAdapter = presenter.createRowAdapter();
            dataSourceRequester = presenter.createDataSourceRequester(film, rowAdapter);
            if (dataSourceRequester != null) {
                headerSrc = film.getCategory();
                headerStrId = getHeaderStringResId(headerSrc);
                // Known categories get a localized header; others show the raw category
                if (headerStrId > 0) {
                    // The person's text fills the format argument of the localized header.
                    headerSrc = getResources().getString(headerStrId, personItem.getText());
                }
                HeaderItem headerItem = new HeaderItem(headerSrc);
                // The initial load starts before the row joins the list, and the requester fills
                // the same rowAdapter that the row holds.
                dataSourceRequester.requestInitialData();
                mRowListAdapter.add(new BaseListRow(headerItem, rowAdapter, film, dataSourceRequester));
            }
        }
    }

    @Override
    public void bind(SceneNode sceneNode, SceneNodePresenterStyles sceneNodePresenterStyles) {
        super.bind(sceneNode, sceneNodePresenterStyles);
        sceneNode.getContext();
    }

    /**
     * Returns the adapter built in onAttach instead of a new one, so the base grid shows the rows
     * that populateRows adds; the result is null if this is called before onAttach.
     */
    @Override
    protected ObjectAdapter createRowListAdapter(SceneNode node, SceneNodePresenterStyles styles) {
        return mRowListAdapter;
    }

    /**
     * Gives an empty context before onAttach. Otherwise the marker is the node's marker, extended
     * with the row's index in the row list and then with the item's index in that row, each step
     * only when the index is found. Example: row 1, item 3 gives
     * generateRefMarker(generateRefMarker(node, 1), 3), and an item missing from its row keeps the
     * row's marker. The row must be a ListRow whose adapter is an ArrayObjectAdapter, or the casts
     * throw.
     */
    @Override protected ClickStreamContext getClickStreamContext(Object item, Row row) {
        if (mRowListAdapter == null) {
            return new EmptyClickStreamContext();
        }

        String refMarker = ClickStreamUtils.getRefMarkerForNode(mNode);
        String rowRefMarker = refMarker;
        int rowIndex = mRowListAdapter.indexOf(row);
        if (rowIndex >= 0) {
            rowRefMarker = ClickStreamUtils.generateRefMarker(refMarker, rowIndex);
        }

        ArrayObjectAdapter adapter = (ArrayObjectAdapter) ((ListRow) row).getAdapter();
        String photoRefMarker;
        int itemIndex = adapter.indexOf(item);
        if (itemIndex >= 0) {
            photoRefMarker = ClickStreamUtils.generateRefMarker(rowRefMarker, itemIndex);
        } else {
            photoRefMarker = rowRefMarker;
        }
        ClickStreamContext context = new ClickStreamContext();
        context.setCallerPageType("KTBDetail");
        context.setCallerSubPageType("CastFilmography");
        context.setRefMarker(photoRefMarker);
        context.setClickStreamData(null);
        context.setContentDiscoveryType(VideoActionContext.ContentDiscoveryType.BROWSE);
        return context;

    }

    /**
     * Every item uses the one executor, which stays null until onCreateView has run.
     */
    @Override
    protected IExecutor getDefaultActionExecutor(Object item) {
        return this.mExecutor;
    }

    /**
     * Each call builds a new selector around that same executor.
     */
    @Override
    protected BaseExecutorSelector getDefaultContextActionExecutorSelector() {
        return new SingleExecutorSelector(this.mExecutor);
    }

    /**
     * The first attach builds the key listener, the row header presenter, the shared row presenter
     * and the row-list adapter. A later attach keeps all of them and only empties the adapter, so
     * onCreateView can repopulate it without duplicate rows.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mRowListAdapter != null) {
            mRowListAdapter.clear();
            return;
        }

        mItemKeyListener = new ItemKeyListener() {
            @Override
            public boolean onCenterLongPress() {
                return false;
            }

            @Override
            public boolean isButtonRemappingEnabled() { return mMenuButtonRemapFeatureCheck.isEnabled(); }
        };

        RowHeaderChannelPresenter rowHeaderPresenter = new RowHeaderChannelPresenter(mLifecycleObservable, mImageLoader);
        mPresenterSelector =
                new SinglePresenterSelector(
                        new com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.FilmographyRowPresenter(getStyles(), rowHeaderPresenter,
                                mContextMenuKeyListener, mLifecycleObservable, mRemoteSettings, mTileUtils, mItemKeyListener));
        mRowListAdapter = new ArrayObjectAdapter(mPresenterSelector);
    }

    /**
     * Rows are populated after the base view exists and after onAttach has created the adapter.
     * The executor is created only after that, so clicks and the executor getters depend on this
     * method having run; each new view also replaces the executor.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        populateRows();
        setOnItemViewClickedListener(this);

        mExecutor =
                new VideoItemExecutor(
                        Dependencies.get().getContentCache(),
                        mServiceController,
                        mPlaybackManager,
                        mPvdeDetailsPageDeeplinkExperiment,
                        mPvdeContinueWatchingExperiment,
                        mPvdeAmazonOriginalsCWExperiment);
        return v;
    }

    /**
     * Only VideoItem tiles act, and any other item is ignored; the executor gets the tile view's
     * context and null for its remaining arguments.
     */
    @Override
    public void onItemClicked(final Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {
        Context context = itemViewHolder.view.getContext();
        if (item instanceof VideoItem) {
            mExecutor.execute(context, (VideoItem) item, null, null, null);
        }
    }

    /**
     * After the base handling, a filmography_grid_active message re-broadcasts the current
     * selection as an item_selection message, but only when an item is selected.
     */
    @Override
    public void onReceiveMessage(String message, Object from, Object args) {
        super.onReceiveMessage(message, from, args);
        if ("filmography_grid_active".equals(message)
                && mSelectedItem != null) {
            broadcastMessage("item_selection", this, new ItemAnalyticElementWrapper(mSelectedItem, null));
        }
    }
}
