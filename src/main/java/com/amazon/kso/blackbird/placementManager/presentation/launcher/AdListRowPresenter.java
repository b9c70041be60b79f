/*
 * Base presenter for a launcher row that shows the ads of one placement. Binding sets the header
 * to the first ad's header text or a default string and stores the adapter and placement on the
 * view holder. When the adapter is empty it also requests ads from the placement controller and
 * fills the adapter on success. Selection callbacks, the screen-saver broadcast and scene node
 * lifecycle callbacks update a shared Status and selection flags. Subclasses answer
 * shouldBeSelected and updateWhenSelected, which AdListRowPresenterSelector uses to switch between
 * presenters.
 */
package com.amazon.kso.blackbird.placementManager.presentation.launcher;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.controller.BaseAdCallback;
import com.amazon.kso.blackbird.placementManager.controller.IRowCollapseCallback;
import com.amazon.kso.blackbird.placementManager.dependencies.BlackbirdDependencies;
import com.amazon.kso.blackbird.service.ads.InlineAd;
import com.amazon.kso.pm.R;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.RowHeaderIconPresenter;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.sceneflow.scene.ISceneNodeLifeCycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@Keep
public abstract class AdListRowPresenter extends BaseListRowPresenter {

    private static final String TAG = "kso.PM.AdListRowPresenter";

    protected final Context mContext;

    protected static final String ACTION_START_SCREEN_SAVER = "android.intent.action.DREAMING_STARTED";
    /**
     * Changed by the broadcast receiver and the lifecycle observer; compareAndSet lets a
     * transition apply only from the expected starting states.
     */
    private final AtomicReference<Status> mStatus;
    /**
     * Static, so it holds the adapter of whichever row was bound last, shared by every instance.
     */
    public static ArrayObjectAdapter adapter;
    /**
     * Static; when false, shouldRemoveInlineRow reports the row as removable whatever its view
     * holder says.
     */
    public static boolean imageLoadedSuccess = true;

    protected ScreenSaverStatusChangeReceiver mScreenSaverStatusChangeReceiver;
    /**
     * Static, so selecting any ad row overwrites it for all instances; onPause copies it into
     * mAdSelectedOnPause.
     */
    private static boolean mAdSelected;
    private boolean mAdSelectedOnPause;
    protected final ImageRequest.OnImageLoadedListener mImageLoadedListener;
    protected IRowCollapseCallback rowCollapseCallback;
    private boolean mHasTile;
    private final PowerManager mPowerManager;
    protected ISceneNodeLifeCycleObserver mSceneNodeLifeCycleObserver;
    private boolean mIsInUse;
    protected AdListRowPresenter.ViewHolder mViewHolder;


    public AdListRowPresenter(Context context,
                              SceneNodePresenterStyles presenterStyles,
                              RowHeaderPresenter headerPresenter,
                              SceneNodeLifecycleObservable lifecycleObservable,
                              View.OnKeyListener keyListener,
                              ImageRequest.OnImageLoadedListener imageLoadedListener) {
        super(presenterStyles, headerPresenter, lifecycleObservable, keyListener);

        // Status starts as VISIBLE, and the power manager is read later in onStop to detect a
        // non-interactive device.
        mStatus = new AtomicReference<>(Status.VISIBLE);
        mContext = context;
        mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mImageLoadedListener = imageLoadedListener;
        mHasTile = false;
    }

    /**
     * Asked by AdListRowPresenterSelector with the presenter now in use; returning true makes this
     * presenter the current one.
     */
    protected abstract boolean shouldBeSelected(AdListRowPresenter currentAdListRowPresenter);

    /**
     * Hook run from requestAds after the adapter has been filled; the default does nothing.
     */
    public void onAdCallbackSuccess(final List<InlineAd> adList) {
    }

    /**
     * Hook run from requestAds when the controller reports failure, receiving the placement name;
     * the default does nothing.
     */
    public void onAdCallbackFailure(final String message) {
    }

    protected boolean getHasTile() {
        return mHasTile;
    }

    protected void setHasTile(final boolean hasTile) {
        mHasTile = hasTile;
    }

    protected void setIsInUse(final boolean isInUse) {
        mIsInUse = isInUse;
    }



    /**
     * Casts holder to this class's ViewHolder and item to a ListRow whose adapter is an
     * ArrayObjectAdapter of InlineAd, so other types throw a ClassCastException.
     */
    @SuppressLint("LongLogTag")
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item, String placement) {
        super.onBindRowViewHolder(holder, item);


        final ViewHolder adListRowPresenterViewHolder = (ViewHolder) holder;
        // Written into the static field, so every instance now sees this row's adapter.
        adapter = (ArrayObjectAdapter) ((ListRow) item).getAdapter();

        RowHeaderPresenter.ViewHolder rowHeaderPresenterViewHolder = getRowViewHolder(adListRowPresenterViewHolder)
                .getHeaderViewHolder();
        if (rowHeaderPresenterViewHolder instanceof RowHeaderIconPresenter.ViewHolder) {
            RowHeaderIconPresenter.ViewHolder rowHeaderIconPresenterViewHolder = (RowHeaderIconPresenter.ViewHolder) rowHeaderPresenterViewHolder;
            final TextView headertext = rowHeaderIconPresenterViewHolder.getHeaderText();
            // Shows the first ad's header, or the default string when the adapter is null or
            // empty.
            headertext.setText(adapter != null && adapter.size() > 0 ? ((InlineAd) adapter.get(0)).getHeader() : mContext.getString(R.string.inline_ad_header_default));
        }

        adListRowPresenterViewHolder.setObjectAdapter(adapter);
        adListRowPresenterViewHolder.setPlacement(placement);

        //no tiles in the row: the placement's ads are asked for
        if(adapter.size() == 0) {
            // Only rows without tiles request ads, so rebinding a filled row does not request
            // again; the row is kept uncollapsed while the request is pending.
            adListRowPresenterViewHolder.setShouldCollapse(false);
            requestAds(adapter, placement);
        }

    }

    /**
     * Asks the placement controller for the placement's ads; they fill the row's adapter, drawn by
     * this row's item presenters.
     */
    private void requestAds(final ArrayObjectAdapter rowAdapter, final String placement) {
        // On success the presenter selector is set before the items, so the new ads are drawn by
        // this row's item presenters, and the subclass hook runs last.
        BlackbirdDependencies.getInstance().getPlacementController().requestAd(placement, new BaseAdCallback<InlineAd>() {
            @Override
            public void onSuccess(List<InlineAd> ads) {
                rowAdapter.setPresenterSelector(createRowAdapterPresenterSelector());
                rowAdapter.setItems(ads, null);
                onAdCallbackSuccess(ads);
            }

            @Override
            public void onFailure(String placementName) {
                onAdCallbackFailure(placementName);
            }
        });
    }

    protected abstract void updateWhenSelected();

    /**
     * A failed image load forces removal; otherwise the row is removed only when a view holder
     * exists and is marked to collapse.
     */
    protected boolean shouldRemoveInlineRow() {

        if(!imageLoadedSuccess) return true;
        if (mViewHolder == null)
            return false;
        return mViewHolder.getShouldCollapse();
    }

    /**
     * Called by the selector when the other presenter takes over; it only clears the in-use flag.
     */
    protected void updateWhenUnSelected() {
        setIsInUse(false);
    }

    @Override
    protected void onRowViewSelected(RowPresenter.ViewHolder holder, boolean selected) {
        super.onRowViewSelected(holder, selected);
        final AdListRowPresenter.ViewHolder adListRowPresenterViewHolder = (AdListRowPresenter.ViewHolder) holder;
        // The static flag and the holder both record selection, but the start time is set only on
        // selection, so after deselection it keeps the last selection's start in nanoTime units.
        mAdSelected = selected;
        if(selected) {
            adListRowPresenterViewHolder.mSelectionStartTime = System.nanoTime();
        }
        adListRowPresenterViewHolder.mIsAdSelected = selected;
    }

    @Override
    public void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        super.onUnbindRowViewHolder(holder);
    }


    public enum Status {
        VISIBLE, INVISIBLE, SCREEN_SAVER, SLEEP
    }

    /**
     * Wraps an existing ListRowPresenter.ViewHolder, reusing its view, grid view and presenter and
     * copying its three listeners; it starts unselected and not collapsing.
     */
    public class ViewHolder extends BaseListRowPresenter.ViewHolder {
        private boolean mIsAdSelected;
        private boolean mShoudCollapse;
        private String mPlacementName;
        private Long mSelectionStartTime;
        private ArrayObjectAdapter mArrayObjectAdapter;

        public ViewHolder(ListRowPresenter.ViewHolder listRowPresenterViewHolder) {
            super(listRowPresenterViewHolder.view, listRowPresenterViewHolder.getGridView(), listRowPresenterViewHolder.getListRowPresenter());
            mIsAdSelected = false;
            mShoudCollapse = false;
            setOnItemViewSelectedListener(listRowPresenterViewHolder.getOnItemViewSelectedListener());
            setOnItemViewClickedListener(listRowPresenterViewHolder.getOnItemViewClickedListener());
            setOnSelectedItemUpdatedListener(listRowPresenterViewHolder.getOnSelectedItemUpdatedListener());
        }

        public final ArrayObjectAdapter getObjectAdapter() {
            return mArrayObjectAdapter;
        }

        public final boolean getShouldCollapse() {
            return mShoudCollapse;
        }

        public final void setObjectAdapter(ArrayObjectAdapter arrayObjectAdapter) {
            mArrayObjectAdapter = arrayObjectAdapter;
        }

        public final void setPlacement(final String placement) {
            mPlacementName = placement;
        }

        public final void setShouldCollapse(boolean shoudCollapse) {
            this.mShoudCollapse = shoudCollapse;
        }

    }

    protected class ScreenSaverStatusChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // On the dreaming-started broadcast, status moves to SCREEN_SAVER from VISIBLE or
            // INVISIBLE only; SLEEP is left unchanged.
            if (ACTION_START_SCREEN_SAVER.equals(intent.getAction())) {
                mStatus.compareAndSet(Status.VISIBLE, Status.SCREEN_SAVER);
                mStatus.compareAndSet(Status.INVISIBLE, Status.SCREEN_SAVER);
            }
        }
    }

    /**
     * Follows the scene node lifecycle for one view holder, updating the shared status, the pause
     * snapshot and that holder's collapse flag.
     */
    protected class SceneNodeLifeCycleObserver
            implements ISceneNodeLifeCycleObserver {
        private final ViewHolder mViewHolder;

        SceneNodeLifeCycleObserver(final ViewHolder viewHolder) {
            mViewHolder = viewHolder;
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDestroy() {
            // Each registration is released and nulled, so a repeated destroy skips both steps.
            if ((mScreenSaverStatusChangeReceiver != null)) {
                mContext.unregisterReceiver(mScreenSaverStatusChangeReceiver);
                mScreenSaverStatusChangeReceiver = null;
            }

            if (mSceneNodeLifeCycleObserver != null) {
                mLifecycleObservable.unregisterObserver(mSceneNodeLifeCycleObserver);
                mSceneNodeLifeCycleObserver = null;
            }
        }

        @Override
        public void onPause() {
            mAdSelectedOnPause = mAdSelected;
        }

        @Override
        public void onResume() {
            // A missing or empty adapter clears the collapse flag, and status returns to VISIBLE
            // from any state, including SCREEN_SAVER and SLEEP.
            if (mViewHolder.getObjectAdapter() == null || mViewHolder.getObjectAdapter().size() == 0) {
                mViewHolder.setShouldCollapse(false);
            }
            mStatus.set(Status.VISIBLE);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
            // VISIBLE becomes INVISIBLE, and a non-interactive device then forces SLEEP from any
            // state; e.g. screen off while VISIBLE goes to INVISIBLE, then SLEEP.
            mStatus.compareAndSet(Status.VISIBLE, Status.INVISIBLE);
            if (!mPowerManager.isInteractive()) {
                mStatus.set(Status.SLEEP);
            }
        }
    }

}
