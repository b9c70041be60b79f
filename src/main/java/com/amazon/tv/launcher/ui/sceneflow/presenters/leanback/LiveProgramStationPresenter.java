package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.IViewCreator;
import com.amazon.tv.sceneflow.scene.ISceneNodeLifeCycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An implementation of {@link CompoundPresenter} that provides binding for each row of the list.
 * <p>
 * Any time the lifecycle state of the parent scene changes to inactive, all data fetching will be halted. Once the
 * scene becomes active again, any bind requests will be resumed.
 * <p>
 * The order of guarantees in methods provided in this implementation is: <br>
 *     - {@link #onCreateViewHolder(ViewGroup)}<br>
 *     - {@link LiveItemViewHolder#bind(Object)}<br>
 *     <p>
 *     {@link LiveItemViewHolder#unbind()} may be called at any point.
 */
public class LiveProgramStationPresenter extends CompoundPresenter {
    private static final String TAG = Utils.safeTag(LiveProgramStationPresenter.class.getSimpleName());

    private final IDataSource mDataSource;

    /**
     * Constructor
     *
     * @param lifecycleObservable SceneNode's lifecycle observable
     * @param viewCreator view creator which builds the data card view.
     * @param dataSource source of the data to populate this element with
     * @param accessibilityDelegate Implementation of accessibility delegate for card view.
     */
    public LiveProgramStationPresenter(final SceneNodeLifecycleObservable lifecycleObservable,
                                       final IViewCreator viewCreator, final IDataSource dataSource,
                                       final View.AccessibilityDelegate accessibilityDelegate) {
        super(lifecycleObservable, viewCreator, accessibilityDelegate);
        this.mDataSource = dataSource;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent) {
        final View contentCardView = createView(parent);

        return new LiveItemViewHolder(contentCardView, getLifecycleObservable());
    }

    /**
     * Holder that fetches fresh station data while bound. A non-null mViewUpdater marks that
     * mISceneNodeLifeCycleObserver is registered, so registration happens once per bind/unbind
     * cycle.
     */
    private class LiveItemViewHolder extends CompoundPresenter.ViewHolder {
        /**
         * Pauses and resumes the current updater's fetch with the scene. It is registered only
         * while mViewUpdater is set.
         */
        private final ISceneNodeLifeCycleObserver mISceneNodeLifeCycleObserver = new SceneNodeLifecycleObserver() {
            @Override
            public void onPause() {
                mViewUpdater.cancelUpdate();
            }

            @Override
            public void onResume() {
                mViewUpdater.doUpdate();
            }
        };

        private LiveViewUpdater mViewUpdater;

        public LiveItemViewHolder(final View view, final SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
            super(view, sceneNodeLifecycleObservable);
        }

        /**
         * Bind the data to the view for display.
         * <p>
         * If this object already contains a view updater, call {@link LiveViewUpdater#cancelUpdate()} to stop all
         * on-going fetch requests.
         * <p>
         * If this object contains no view updater, then subscribe to scene node lifecycle and create a new view updater
         * for this object. Once that's complete, call {@link LiveViewUpdater#doUpdate()} to trigger the update process
         * for the next data model element.
         *
         * @param dataObject the data to display in this view
         */
        @Override
        protected void bind(final Object dataObject) {
            super.bind(dataObject);

            // A repeated bind keeps the existing registration and cancels only the previous item's
            // pending request, so the observer is never registered twice.
            if (mViewUpdater != null) {
                mViewUpdater.cancelUpdate();
            } else {
                LiveProgramStationPresenter.this.getLifecycleObservable().registerObserver(mISceneNodeLifeCycleObserver);
            }

            // Each bind gets a new updater with its own callback, so a later cancel reaches only
            // this binding's request.
            mViewUpdater = new LiveViewUpdater((LiveProgramStationData) dataObject, this);

            mViewUpdater.doUpdate();
        }

        /**
         * Takes care of any unbinding that may be needed any time the view is unbound.
         * <p>
         * If a valid view updater exists, stop all on-going requests, destroy the view updater, and unsubscribe from
         * scene node lifecycle.
         */
        @Override
        protected void unbind() {
            // Runs the base unbind first, then stops fetching.
            super.unbind();

            // The null check makes unbind safe to call before bind or twice in a row. In both
            // cases nothing is cancelled or unregistered.
            if (mViewUpdater != null) {
                mViewUpdater.cancelUpdate();
                mViewUpdater = null;
                LiveProgramStationPresenter.this.getLifecycleObservable()
                        .unregisterObserver(mISceneNodeLifeCycleObserver);
            }
        }
    }

    /**
     * Class that executes all data fetching requests.
     */
    private final class LiveViewUpdater {
        /**
         * The callback instance is the key passed to cancelRequestForCallback, so it must stay the
         * same for the updater's whole life.
         */
        private final LiveStationDataCallback mDataCallback;
        /**
         * Replaced by each successful fetch, so the next doUpdate checks needsUpdate on the latest
         * data.
         */
        private LiveProgramStationData mStationData;
        private final LiveItemViewHolder mViewHolder;

        private LiveViewUpdater(final LiveProgramStationData stationData, final LiveItemViewHolder mViewHolder) {
            this.mStationData = stationData;
            this.mDataCallback = new LiveStationDataCallback();
            this.mViewHolder = mViewHolder;
        }

        private void cancelUpdate() {
            mDataSource.cancelRequestForCallback(mDataCallback);
        }

        private void doUpdate() {
            // Cancels first so this callback never has more than one request outstanding.
            cancelUpdate();

            // No request is made while the data is current. A resume then simply cancels and does
            // nothing.
            if (mStationData.needsUpdate()) {
                final List dataModel = new ArrayList<>();
                dataModel.add(mStationData.getLiveProgramStation());
                mDataSource.requestItems(dataModel, mDataCallback);
            }
        }

        private class LiveStationDataCallback implements IDataSource.IDataRequestCallback {

            @Override
            public void onSuccess(final Map resultsMap) {
                // Each entry's value is a list expected to hold exactly one
                // LiveProgramStationData.
                final Set resultsSet = resultsMap.entrySet();
                for (final Map.Entry resultsMapEntry : (Set<Map.Entry>) resultsSet) {
                    final List dataModel = (List) resultsMapEntry.getValue();

                    final int modelSize = dataModel.size();
                    // Any entry whose list is not exactly one item stops the loop. Entries after
                    // it are not applied either.
                    if (modelSize != 1) {
                        Log.w(TAG, "LiveStationDataCallback expected one LiveProgramStationData object in the resultsMap entry but got "
                                + resultsSet.size() + " Skipping this LiveProgramStation item update.");
                        return;
                    }

                    mStationData = (LiveProgramStationData) dataModel.get(0);
                    // Hands the fetched item to the presenter's bind path for this same holder.
                    getPresenter().onBindViewHolder(mViewHolder, mStationData);
                }
            }

            @Override
            public void onFailure(final List dataModel) {
                // On failure only a warning is logged, and the view keeps its current data.
                Log.w(TAG, "Failed to fetch content LiveProgramStation data");
            }

            @Override
            public void onFinished() {

            }
        }

        final LiveProgramStationPresenter getPresenter() {
            return LiveProgramStationPresenter.this;
        }
    }
}
