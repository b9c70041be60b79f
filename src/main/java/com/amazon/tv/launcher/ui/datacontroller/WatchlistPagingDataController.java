/*
 * Keeps a paged watchlist row in step with the watchlist's list of refs by handing the work to an
 * MbItemDataController created on demand. updateDisplayController creates that controller from the
 * first non-empty ref list and afterwards passes it only the refs that were added or removed, so
 * existing cards can be reused. Optimistic add/remove events and region-of-interest changes are
 * forwarded to the same controller, and both are dropped until the controller exists. All three
 * entry points share that one controller field.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.eventbus.WatchlistItemUpdateOptimisticEvent;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.paging.Paginator;
import com.amazon.tv.launcher.ui.smartlist.CachedChannel;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An implementation of {@link IRoiDataController} that displays the data with a
 * paginator, which limits the number of active bindings at a time.
 */
public class WatchlistPagingDataController extends WatchlistDataController implements IRoiDataController {
    private static final String TAG = Utils.safeTag(WatchlistPagingDataController.class.getSimpleName());
    private final IDataSource mGlobalListDataSource;
    private final IDataSource mMbItemDataSource;
    private final IDisplayController mDisplayController;
    private final ImageLoader imageLoader;
    private final Context context;

    /**
     * Secondary data controller to which most data management is deferred. It is assigned
     * once a list of refs is available to be looked up.
     */
    private MbItemDataController mMbItemDataController;
    private final SceneNodeLifecycleObservable mLifecycleObservable;
    private final Paginator.BuilderFactory mPaginatorBuilderFactory;
    private final IMetricsReporter mMetricsReporter;
    /**
     * These injected collaborators are kept only to be passed to the factory when the item
     * controller is created in updateDisplayController.
     */
    private final MbItemDataControllerFactory mMbItemDataControllerFactory;
    /**
     * Holds the most recently processed optimistic event instance, so a sticky redelivery of that
     * same object is recognised and skipped.
     */
    private WatchlistItemUpdateOptimisticEvent mLastEventHandled = null;

    /* package */ WatchlistPagingDataController(IDataSource mbItemDataSource,
                                                IDataSource globalListDataSource,
                                                IDisplayController displayController,
                                                SceneNodeLifecycleObservable lifecycleObservable,
                                                DebouncerFactory debouncerFactory,
                                                IMetricsReporter reporter,
                                                Paginator.BuilderFactory paginatorBuilderFactory,
                                                MbItemDataControllerFactory mbItemDataControllerFactory,
                                                ImageLoader imageLoader,
                                                Context context) {
        super(mbItemDataSource, globalListDataSource, displayController, lifecycleObservable, debouncerFactory, reporter);
        mLifecycleObservable = lifecycleObservable;
        mLifecycleObservable.registerObserver(new CleanupLifeCycleObserver());
        mMbItemDataSource = mbItemDataSource;
        mGlobalListDataSource = globalListDataSource;
        mDisplayController = displayController;
        mPaginatorBuilderFactory = paginatorBuilderFactory;
        mMetricsReporter = reporter;
        mMbItemDataControllerFactory = mbItemDataControllerFactory;
        this.imageLoader = imageLoader;
        this.context = context;
    }

    /**
     * Scrolling before any refs have produced an item controller has no effect, and no range is
     * remembered for later.
     */
    @Override
    public void onRegionOfInterestChanged(int startIndex, int endIndex) {
        if (mMbItemDataController != null) {
            mMbItemDataController.onRegionOfInterestChanged(startIndex, endIndex);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWatchListOptimisticChanged(final WatchlistItemUpdateOptimisticEvent event) {
        // The check compares instances, not contents. EventBus hands the last sticky event to a
        // subscriber again when it registers, and without this check that event would be applied
        // twice.
        if (event == mLastEventHandled) {
            return;
        }

        // The event counts as handled even when the early return below drops it because no
        // controller exists yet.
        mLastEventHandled = event;
        Log.i(TAG, "Notified of watchlist optimistic change");

        if (mMbItemDataController == null) {
            Log.i(TAG, "watchlist is not bound, ignore update");
            return;
        }

        // Removal goes by ref, and the ref of an add is passed on as is.
        if (!event.isAddAction()) {
            mMbItemDataController.removeItemByRef(event.getVideoItem().getRef());
        } else {
            mMbItemDataController.add(event.getVideoItem().getRef());
        }
    }

    @Override
    public void updateDisplayController(CachedChannel channel) {
        // While the display is not ready, or the channel has no refs, the update is dropped
        // without any metric, and nothing here retries it.
        if (!mDisplayController.isReadyForData()) {
            return;
        }
        if (channel.getRefs() == null) {
            return;
        }

        // The result of Util.dedupeList, not the raw channel refs, feeds the size metric, the new
        // controller and the diff below.
        Collection<String> refs = Util.dedupeList(channel.getRefs());
        int refLen = refs.size();
        Log.i(TAG, "Number of item in watchlist is " + refLen);
        mMetricsReporter.recordCounterMetric(
                LauncherMetrics.Launcher.NumOfItemInWatchList,
                refLen
        );


        // An empty watchlist clears the display; the existing item controller, if any, is
        // kept with an empty ref list and forgets the refs it had sent.
        boolean isInit = refLen == 0;
        if (isInit) {
            mDisplayController.onItemsReplaced(Collections.emptyList());
            if (mMbItemDataController != null) {
                mMbItemDataController.resetItemRefs(new ArrayList<>());
                mMbItemDataController.clearNotifiedData();
            }
            return;
        }

        // A controller whose ref list is null is replaced rather than diffed. new Handler() binds
        // the new controller to the calling thread's looper, and startManagingData must follow
        // creation before the controller works.
        if (mMbItemDataController == null || mMbItemDataController.getItemRefs() == null) {
            mMbItemDataController = mMbItemDataControllerFactory.createOf(refs, "[reftype=bc,refid=WATCHLIST]", mMbItemDataSource, mDisplayController,
                    mLifecycleObservable, new Handler(), mPaginatorBuilderFactory, mMetricsReporter, imageLoader, context);

            mMbItemDataController.startManagingData();
        } else {
            // we will create an add and remove lists, and call
            // MbItemDataController with these events so that we reuse the old cards as much as possible
            List<String> oldRefs = mMbItemDataController.getItemRefs();
            List<String> addList = new ArrayList<>();
            List<String> delList = new ArrayList<>();

            // A ref present in both lists is left alone, so its card stays bound.
            for (String ref : refs) {
                if (!oldRefs.contains(ref)) {
                    addList.add(ref);
                }
            }

            // oldRefs is read before resetItemRefs replaces the controller's refs, so this loop
            // still compares against the previous list.
            for (String ref: oldRefs) {
                if (!refs.contains(ref)) {
                    delList.add(ref);
                }
            }

            // Example: old refs [a, b, c] and new refs [b, c, d] give addList [d] and delList [a].
            // The controller first gets [b, c, d] as its full list, then d is added, then a is
            // removed. If refs only vanish, resetItemRefs is not called and only the removal step
            // runs.
            if (!addList.isEmpty()) {
                mMbItemDataController.resetItemRefs(refs);
                mMbItemDataController.addItems(addList);
            }

            if (!delList.isEmpty()) {
                mMbItemDataController.removeItemByRefs(delList);
            }
        }
    }
}
