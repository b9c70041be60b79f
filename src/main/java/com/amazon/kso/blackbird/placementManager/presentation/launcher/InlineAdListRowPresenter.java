package com.amazon.kso.blackbird.placementManager.presentation.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;
import com.amazon.kso.blackbird.placementManager.dependencies.LauncherDependencies;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.core.CaltrainInlineAdItemViewCreator;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.core.KsoCompoundPresenter;
import com.amazon.kso.blackbird.placementManager.trackers.AdResolutionTracker;
import com.amazon.kso.pm.R;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.leanback.scrolling.FireTvVerticalScrollingLayoutTransform;
import com.amazon.tv.leanback.scrolling.ScaleSelectedTransform;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.leanback.widget.SinglePresenterSelector;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

/**
 * An AdListRowPresenter that displays an Inline Ad row alongside the existing content rows.
 *
 * The selected ad item is scaled up by the configured inline ad percentage. The ad row is
 * only selectable if the current row has no tile.
 */
@Keep
public class InlineAdListRowPresenter extends AdListRowPresenter {

    /**
     * Creates a new InlineAdListRowPresenter.
     *
     * @param context Context used to retrieve resources
     * @param styles SceneNode presenter styles
     * @param headerPresenter SceneNode header presenter
     * @param observable SceneNodeLifecycleObservable used to register lifecycle observer
     * @param keyListener OnKeyListener for the RowPresenter Viewholder
     * @param listener OnImageLoadedListener for Caltrain
     */
    public InlineAdListRowPresenter(
            Context context,
            SceneNodePresenterStyles styles,
            RowHeaderPresenter headerPresenter,
            SceneNodeLifecycleObservable observable,
            View.OnKeyListener keyListener,
            ImageRequest.OnImageLoadedListener listener) {

        // The inline row is marked in use from construction, unlike the tile row.
        super(context, styles, headerPresenter, observable, keyListener, listener);

        // Note: set in use to true as there will always be a inline ad tile present
        setIsInUse(true);
    }

    @SuppressLint("LongLogTag")
    @Override
    public PresenterSelector createRowAdapterPresenterSelector() {
        // Every item in the row goes through one compound presenter built with the inline-ad item
        // view creator.
        return new SinglePresenterSelector(
                new KsoCompoundPresenter(
                        mLifecycleObservable,
                        new CaltrainInlineAdItemViewCreator(mImageLoadedListener),
                        LauncherDependencies.getAccessibilityDelegate(),
                        getAdResolutionTracker()
                )
        );
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        // Only the most recently created holder is kept in mViewHolder.
        final ListRowPresenter.ViewHolder superVh = (ListRowPresenter.ViewHolder) super.createRowViewHolder(parent);
        AdListRowPresenter.ViewHolder vh = new AdListRowPresenter.ViewHolder(superVh);
        mViewHolder = vh;

        // The config value is a percentage. For example, 20 gives times = 0.2, so the selected
        // item is scaled by 1.2.
        float times = (float) PlacementArcusConfig
                .getConfigValue(PlacementArcusConfig.DoubleConfiguration.BLOOM_INLINE_AD_PERCENTAGE) / 100f;
        HorizontalGridView grid = mViewHolder.getGridView();
        // The row height comes from the ad_presenter_height dimension.
        grid.styleAsRow(false, getHeight(mContext), 1f);
        grid.setLayoutTransform(new AdRowTransform(1f + times));

        // The screen-saver receiver is registered on mContext only once per presenter, on the
        // first holder created. Later holders reuse it.
        if (mScreenSaverStatusChangeReceiver == null) {
            mScreenSaverStatusChangeReceiver = new ScreenSaverStatusChangeReceiver();
            final IntentFilter filter = new IntentFilter(Intent.ACTION_DREAMING_STARTED);
            mContext.registerReceiver(mScreenSaverStatusChangeReceiver, filter);
        }

        // The lifecycle observer is registered once and bound to the first holder. Holders created
        // later are not passed to it.
        if (mSceneNodeLifeCycleObserver == null) {
            mSceneNodeLifeCycleObserver = new SceneNodeLifeCycleObserver(mViewHolder);
            mLifecycleObservable.registerObserver(mSceneNodeLifeCycleObserver);
        }

        return mViewHolder;
    }

    /**
     * All rows share the tracker singleton.
     */
    public AdResolutionTracker getAdResolutionTracker() {
        return AdResolutionTracker.getInstance();
    }

    /**
     * The cast drops the fraction: a dimension of 180.6 px gives 180.
     */
    protected int getHeight(Context context){
        return (int) context.getResources().getDimension(R.dimen.ad_presenter_height);
    }

    @Override
    protected boolean shouldBeSelected(AdListRowPresenter rowPresenter) {
        // The inline ad row can only be selected when the
        // current row has no tile
        return !rowPresenter.getHasTile();
    }
    @Override
    protected void updateWhenSelected() {
        // Mark the row as in use and rendering an inline ad rather than a tile
        setIsInUse(true);
        setHasTile(false);
    }

    /**
     * Scales the selected item by selectedScaleX and supplies custom margins to the vertical
     * scrolling layout.
     */
    private class AdRowTransform extends ScaleSelectedTransform implements FireTvVerticalScrollingLayoutTransform.ICustomMargins {
        AdRowTransform(float selectedScaleX) {
            super(selectedScaleX);
        }

        @Override
        public float getBottomMargin(float height, float scale) {
            // Returns minus the scaled height; a height of 200 at scale 1.2 gives -240.
            return -height * scale;
        }

        @Override
        public float getBottomPaddingToRemove(float height, float topMargin, float bottomMargin, float scale) {
            // With a height of 200, top margin 10, bottom margin 4 and scale 1.5: (200 - 10 - 4) *
            // 1.5 = 279.
            return (height - topMargin - bottomMargin) * scale;
        }

        @Override
        public float getDistanceBetweenHeaderAndRowToRemove(float height, float topMargin, float bottomMargin, float scale) {
            // With a height of 200, top margin 10, bottom margin 4 and scale 1.5: 200 - 18 - 6*1.5
            // = 173.
            return height - 18 - (topMargin - bottomMargin) * scale;
        }

        @Override
        public float getHeaderTopMarginToRemove(float height, float scale) {
            // A height of 200 at scale 1.2 gives (200 + 4) * 1.2 = 244.8.
            return (height + 4) * scale;
        }
    }
}
