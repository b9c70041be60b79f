/*
 * Builds the home recents row as a leanback list row whose items come from a CDA-backed data
 * controller, not from this presenter's own selector. createDataController takes the ref list out
 * of the bound row object, stores that object as JSON in LauncherSettings once its TTL has lapsed,
 * and passes it with many shared services to a CdaBasedRecentDataController. That controller
 * drives the debouncer built by createDisplayController. Binding a row view holder installs its
 * listeners and a RecentSelectedItemManager facet, and unbinding clears them again.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.amazon.firecard.card.CardTarget;
import com.amazon.tv.LauncherSettings;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.configuration.NextUpConfig;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.CdaDataSource;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.cmsmodel.RecentChannelItem;
import com.amazon.tv.launcher.ui.datacontroller.CdaBasedRecentDataController;
import com.amazon.tv.launcher.ui.datacontroller.DisplayControllerDebouncer;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.RecentSelectedItemManager;
import com.amazon.tv.launcher.ui.datacontroller.SelectedItemManager;
import com.amazon.tv.launcher.ui.sceneflow.data.ItemData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.RecentItemLoadMetricsListener;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RecentChannelListRowPresenter extends BaseListRowPresenter {
    private static final String TAG = Util.safeTag(RecentChannelListRowPresenter.class.getSimpleName());
    private final Context mContext;
    private final SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;
    private final NextUpConfig mNextUpConfig;
    private final RecommendationDataSource mRecommendationDataSource;
    private final IDataSource mRecentMediaBrowseItemDataSource;
    private final boolean mFrozenMode;
    private final CdaController mCdaController;
    private final CdaProducer mCdaProducer;
    private final RecentItemLoadMetricsListener mRecentItemLoadMetricsListener;
    private final IEndpointConfig mEndpointConfig;
    private final CdaRequestFactory mCdaRequestFactory;
    private final GTIToMBobjectFetchController mGTIToMBobjectFetchController;
    private final GTICache mGTICache;
    private final MBSystem mMBSystem;
    private final RemoteSettings mRemoteSettings;

    public RecentChannelListRowPresenter(Context context, SceneNodePresenterStyles styles, RowHeaderPresenter headerPresenter, SceneNodeLifecycleObservable lifecycleObservable, RecommendationDataSource recommendationDataSource, IDataSource recentMediaBrowseItemDataSource, NextUpConfig nextUpConfig, EventBus eventBus, boolean frozenMode, CdaController cdaController, View.OnKeyListener onKeyListener, CdaProducer cdaProducer, RecentItemLoadMetricsListener recentItemLoadMetricsListener, AdultContentManager adultContentManager, IEndpointConfig endpointConfig, CdaRequestFactory cdaRequestFactory, GTIToMBobjectFetchController gTIToMBobjectFetchController, GTICache gtiCache, MBSystem mbSystem, RemoteSettings remoteSettings, ItemKeyListener keyListener) {
        super(styles, headerPresenter, lifecycleObservable, eventBus, onKeyListener, adultContentManager, remoteSettings, keyListener);
        // Keeps the application context, which outlives any single Activity; it is the context
        // passed to every data controller this presenter creates.
        this.mContext = context.getApplicationContext();
        this.mSceneNodeLifecycleObservable = lifecycleObservable;
        this.mRecommendationDataSource = recommendationDataSource;
        this.mRecentMediaBrowseItemDataSource = recentMediaBrowseItemDataSource;
        this.mNextUpConfig = nextUpConfig;
        this.mFrozenMode = frozenMode;
        this.mCdaController = cdaController;
        this.mCdaProducer = cdaProducer;
        this.mRecentItemLoadMetricsListener = recentItemLoadMetricsListener;
        this.mEndpointConfig = endpointConfig;
        this.mCdaRequestFactory = cdaRequestFactory;
        this.mGTIToMBobjectFetchController = gTIToMBobjectFetchController;
        this.mGTICache = gtiCache;
        this.mMBSystem = mbSystem;
        this.mRemoteSettings = remoteSettings;
    }

    /**
     * Stores the row object only when more than its TTL, read as minutes, has passed since the
     * saved recent time. For example, with a TTL of 30, a last write 45 minutes ago stores again,
     * while one 10 minutes ago is skipped. A null object is also skipped and logs the TTL message.
     */
    private void cacheRecentChannelObject(ChannelableObject channelableObject) {
        if (channelableObject != null && System.currentTimeMillis() - LauncherSettings.getInstance().getRecentTime() > TimeUnit.MINUTES.toMillis(channelableObject.getTtl())) {
            try {
                // The JSON is written before the timestamp. If serialization or the write throws,
                // the old time stays, so the next call tries again.
                LauncherSettings.getInstance().updateRecentCache(new ObjectMapper().writeValueAsString(channelableObject));
                LauncherSettings.getInstance().updateRecentTime(System.currentTimeMillis());
                Log.i(TAG, "Successfully cached recents row to local store");
            } catch (Exception e) {
                Log.e(TAG, "Unable to cache Launcher Recents to SharedPref " + e);
            }
        } else {
            Log.i(TAG, "Recents TTL still valid skipping store");
        }
    }

    /**
     * Accepts the row object either as a ChannelableObject or wrapped in ItemData. Anything else,
     * including null, gives an empty ref list and nothing is cached.
     */
    public IDataController createDataController(Object obj, IDisplayController displayController, ArrayObjectAdapter rowAdapter, ListRow listRow) {
        List refList;
        ChannelableObject channelableObject;
        if (obj instanceof ChannelableObject) {
            channelableObject = (ChannelableObject) obj;
        } else if (obj instanceof ItemData) {
            // The ItemData payload is cast without a type check, so a payload of another type
            // raises ClassCastException here.
            channelableObject = (ChannelableObject) ((ItemData) obj).getData();
        } else {
            channelableObject = null;
        }
        if (channelableObject != null) {
            refList = channelableObject.getRefs();
        } else {
            refList = Collections.emptyList();
        }
        // Runs each time a controller is created. The TTL check in cacheRecentChannelObject keeps
        // this from writing on every call.
        cacheRecentChannelObject(channelableObject);
        // The display controller is cast to DisplayControllerDebouncer, so it must be the one
        // built by createDisplayController. The handler is bound to the main looper, and the
        // single home-recents card target is passed as the target list.
        return new CdaBasedRecentDataController(this.mContext, new CdaDataSource(this.mCdaController), refList, this.mRecommendationDataSource, this.mRecentMediaBrowseItemDataSource, this.mNextUpConfig, (DisplayControllerDebouncer) displayController, this.mSceneNodeLifecycleObservable, new Handler(Looper.getMainLooper()), this.mFrozenMode, this.mCdaController, this.mCdaProducer, this.mRecentItemLoadMetricsListener, this.mEndpointConfig, this.mCdaRequestFactory, this.mGTIToMBobjectFetchController, this.mGTICache, this.mMBSystem, this.mRemoteSettings, 100, Arrays.asList(new String[]{CardTarget.TARGET_HOME_RECENTS}), false);
    }

    /**
     * Wraps a filtered adapter controller in a debouncer. Each replacement with filtered items
     * queues an adapter check first, then runs the normal replacement at once.
     */
    public IDisplayController createDisplayController(ArrayObjectAdapter adapter, ListRow listRow) {
        return new DisplayControllerDebouncer(new FilteredArrayObjectAdapterDisplayController(adapter) {
            public void onReplacedWithFilteredItems(final List items) {
                postToAdapter(new Runnable() {
                    public void run() {
                        // The queued check reads the adapter size when it runs, not when it was
                        // posted. If both the adapter and the new list are empty, it sends a
                        // zero-length range change, so observers still get a notification even
                        // though nothing changed.
                        if (adapter.size() == 0 && items.isEmpty()) {
                            adapter.notifyArrayItemRangeChanged(0, 0);
                        }
                    }
                });
                super.onReplacedWithFilteredItems(items);
            }
        });
    }

    /**
     * Items for this row are presented elsewhere. Calling this hands an
     * UnsupportedOperationException to UnhandledException and, if that returns, gives back a
     * selector that maps no classes.
     */
    public ClassPresenterSelector createRowAdapterPresenterSelector() {
        UnhandledException.onException(TAG, new UnsupportedOperationException("Unsupported operation, please use RefListRowPresenter's selector"));
        return new ClassPresenterSelector();
    }

    public void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        ListRowPresenter.ViewHolder lrvh = (ListRowPresenter.ViewHolder) holder;
        DataListRow row = (DataListRow) item;
        // After the superclass bind, each of these four listeners is set again to the value the
        // holder already returns.
        lrvh.setOnKeyListener(lrvh.getOnKeyListener());
        lrvh.setOnItemViewSelectedListener(lrvh.getOnItemViewSelectedListener());
        lrvh.setOnItemViewClickedListener(lrvh.getOnItemViewClickedListener());
        lrvh.setOnSelectedItemUpdatedListener(lrvh.getOnSelectedItemUpdatedListener());
        // A new manager is made on every bind. It is tied to this holder's grid view and orders
        // items with the recentable comparator, and it is stored as a facet so unbind can find it.
        SelectedItemManager selectedItemManager = new RecentSelectedItemManager(lrvh.getGridView(), RecentChannelItem.getInstance().getRecentableComparator());
        selectedItemManager.setRow(row);
        lrvh.setFacet(SelectedItemManager.class, selectedItemManager);
    }

    public void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        super.onUnbindRowViewHolder(holder);
        ListRowPresenter.ViewHolder lrvh = (ListRowPresenter.ViewHolder) holder;
        // Clearing the listeners and the facet's row stops a recycled holder from keeping
        // references to the row it showed before.
        lrvh.setOnKeyListener(null);
        lrvh.setOnItemViewSelectedListener(null);
        lrvh.setOnItemViewClickedListener(null);
        lrvh.setOnSelectedItemUpdatedListener(null);
        SelectedItemManager selectedItemManager = (SelectedItemManager) holder.getFacet(SelectedItemManager.class);
        // The facet can be missing, for example on a holder that was never bound by this
        // presenter, so it is only cleared when present.
        if (selectedItemManager != null) {
            selectedItemManager.setRow(null);
            lrvh.setFacet(SelectedItemManager.class, null);
        }
    }
}
