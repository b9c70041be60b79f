/*
 * Decides when a row-based impression tracker looks at the visible rows and hands the relevant
 * ones to a subclass. visibilityChanged debounces calls, then runs getVisibleRows on the main
 * thread, either at once or, when a remote setting enables it, after the minimum debounce delay
 * and only while in the foreground. getVisibleRows keeps rows that carry data and pass the
 * subclass predicate, then passes them to onVisibleItemsChanged. Image-load callbacks and scene
 * lifecycle events share the mForeground, mImageLoaded and mImageLoadPending flags: a load seen in
 * the background is remembered and replayed once the scene has been resumed for 600 ms.
 */
package com.amazon.tv.launcher.metrics.clickstream;

import android.os.Handler;
import android.os.Looper;

import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.observable.IRowsFetcher;
import com.amazon.tv.launcher.ui.sceneflow.observable.RowPositionVisibility;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.BaseListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import timber.log.Timber;

public abstract class BaseImpressionTracker {

    private Debouncer mDebouncer;
    private SceneNodeLifecycleObservable mLifecycleObservable;
    private SceneNodeLifecycleObserver mSceneNodeLifecycleObserver;
    private IRowsFetcher mRowsFetcher;
    /**
     * False until the first resume runnable runs, so image loads before that are deferred rather
     * than triggering a check.
     */
    protected boolean mForeground;
    /**
     * Set when an image loads while in the background and consumed by OnImageLoadedRunnable.
     */
    private boolean mImageLoaded;
    /**
     * True while the 600 ms resume runnable is posted, so onPause knows to cancel it.
     */
    private boolean mImageLoadPending;

    private OnImageLoadedRunnable mOnImageLoadedRunnable = new OnImageLoadedRunnable();

    private ExecutorService mExecutorService;

    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * mRemoteSettings is used to get parameters for debounce logic
     */
    private RemoteSettings mRemoteSettings;
    /**
     * Refreshed on each visibilityChanged call from remote settings, or set to 750 ms without
     * them; also the delay of the optional postponed check.
     */
    private int mMinimumDebounceDuration;

    /**
     * Empty hook called from the lifecycle observer's onDestroy; subclasses can override it to
     * release their state.
     */
    public void clear() {
    }

    /**
     * Keeps the order of the input list; rows without data or rejected by the predicate are
     * dropped.
     */
    private List filterRowsRequiredByTracker(List rowPositionVisibilities) {
        List<RowPositionVisibility> result = new ArrayList<>();

        Function<Row, Boolean> predicate = getPredicate();

        for (RowPositionVisibility rpv : (List<RowPositionVisibility>) rowPositionVisibilities) {
            if (isTrackerInterestedInRow(rpv.getRow(), predicate)) {
                result.add(rpv);
            }
        }
        return result;
    }

    /**
     * Subclass-requested delay in ms; visibilityChanged raises it to the minimum when it is lower.
     */
    protected abstract int getDebounceDuration();

    public ImageRequest.OnImageLoadedListener getImageLoadedListener() {
        return mImageLoadedListener;
    }

    protected abstract Function<Row, Boolean> getPredicate();

    void getVisibleRows(IRowsFetcher rowsFetcher) {
        List<RowPositionVisibility> result = rowsFetcher.getVisibleRows();
        result = filterRowsRequiredByTracker(result);
        onVisibleItemsChanged(result);
    }

    /**
     * Decide whether a Row given by a model1 presenter is required for a certain impression tracker.
     * @param listRow the row to check
     * @param predicate decide a Row is required or not
     * @return true : is interested in
     */
    private boolean isTrackerInterestedInRow(Row listRow, Function<Row, Boolean> predicate) {
        // A subclass returning a null predicate receives no rows.
        if (predicate == null) {
            return false;
        }

        return rowHasValidData(listRow) && predicate.apply(listRow);
    }

    private static boolean rowHasValidData(Row listRow) {

        // Types are tested in this order, so a row matching an earlier type is judged only by that
        // branch; any other row type counts as having no data.
        if (listRow instanceof ChannelListRow) {
            ChannelListRow channelListRow = (ChannelListRow) listRow;
            return channelListRow.getItemData().getData() != null;
        } else if (listRow instanceof DataListRow) {
            DataListRow dataListRow = (DataListRow) listRow;
            return dataListRow.getItemData() != null;
        } else if (listRow instanceof BaseListRow) {
            BaseListRow baseListRow = (BaseListRow) listRow;
            return baseListRow.getData() != null;
        }
        return false;
    }

    protected abstract void onVisibleItemsChanged(List<RowPositionVisibility> visibilities);

    /**
     * Registers an observer that tracks whether the scene is paused or resumed.
     */
    public void setLifecycleObservable(final SceneNodeLifecycleObservable lifecycleObservable) {
        mLifecycleObservable = lifecycleObservable;
        mSceneNodeLifecycleObserver = new SceneNodeLifecycleObserver() {
            @Override
            public void onDestroy() {
                // The observer unregisters itself after clear, so this tracker stops receiving
                // lifecycle events from this observable.
                clear();
                lifecycleObservable.unregisterObserver(this);
            }

            @Override
            public void onPause() {
                // Cancels a resume runnable that has not run yet, so mForeground is not set back
                // to true after the pause.
                if (mImageLoadPending) {
                    mMainHandler.removeCallbacks(mOnImageLoadedRunnable);
                    mImageLoadPending = false;
                }
                mForeground = false;
            }

            @Override
            public void onResume() {
                // Foreground is not restored at once; the runnable sets it after 600 ms and then
                // replays any image load seen in the background.
                mImageLoadPending = true;
                mMainHandler.postDelayed(mOnImageLoadedRunnable, 600);
            }
        };
        lifecycleObservable.registerObserver(mSceneNodeLifecycleObserver);
    }

    public void setRemoteSettings(RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }

    public void setRowsFetcher(IRowsFetcher rowsFetcher) {
        mRowsFetcher = rowsFetcher;
    }

    private final ImageRequest.OnImageLoadedListener mImageLoadedListener = new ImageRequest.OnImageLoadedListener() {
        @Override
        public void onImageLoadFailed() {
        }

        @Override
        public void onImageLoaded() {
            // In the foreground a load triggers a new debounced visibility check with the fetcher
            // from setRowsFetcher; otherwise it is remembered.
            if (mForeground) {
                visibilityChanged(mRowsFetcher);
            } else {
                mImageLoaded = true;
            }
        }
    };

    public class OnImageLoadedRunnable implements Runnable {

        @Override
        public void run() {
            mForeground = true;
            if (mImageLoaded) {
                // mForeground is already true here, so the replayed callback runs the check
                // instead of setting the flag again.
                mImageLoadedListener.onImageLoaded();
                mImageLoaded = false;
            }
            mImageLoadPending = false;
        }
    }

    /**
     * @param rowsFetcher supplies the currently visible rows
     */
    public final void visibilityChanged(final IRowsFetcher rowsFetcher) {
        if (mRemoteSettings != null) {
            mMinimumDebounceDuration = mRemoteSettings.getVISIBILITY_CHECK_DELAY_MINIMUM_DEBOUNCE_DURATION().getValue();
        } else {
            mMinimumDebounceDuration = 750;
            Timber.w("Remote Settings was not set so default debouncer set");
        }
        int debounceDuration = getDebounceDuration();

        // For example, a subclass asking for 500 ms with a 750 ms minimum is debounced at 750 ms.
        if (debounceDuration < mMinimumDebounceDuration) {
            Timber.d("Debounce duration of " + debounceDuration + " less than the minimum of " + mMinimumDebounceDuration);
            debounceDuration = mMinimumDebounceDuration;
        }

        // The debouncer is built once, so the duration from the first call is kept even if
        // settings or the subclass value change later.
        if (mDebouncer == null) {
            mDebouncer = new Debouncer(debounceDuration);
        }

        if (mExecutorService == null) {
            mExecutorService = AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED);
        }

        mDebouncer.call(new Runnable() {
            @Override
            public void run() {
                // In delayed mode the check is postponed by the minimum debounce duration and
                // skipped if the scene has gone to the background meanwhile; the immediate path
                // posts without a foreground check.
                if (mRemoteSettings != null && mRemoteSettings.getBASE_IMPRESSION_VISIBILITY_CHECK_DELAY_ENABLED().getValue()) {
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mForeground) {
                                Timber.i("Delay visibility check is enabled, delayed duration is " + mMinimumDebounceDuration + " ms");
                                getVisibleRows(rowsFetcher);
                            } else {
                                Timber.i("Trying to get VisibleRows in background, ignore");
                            }
                        }
                    }, mMinimumDebounceDuration);
                } else {
                    Timber.d("Delaying visibility check is not enabled, run it now");
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getVisibleRows(rowsFetcher);
                        }
                    });
                }
            }
        });
    }
}
