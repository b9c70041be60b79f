/*
 * Ad row presenter for tile ads: it starts out not in use and builds items through a single
 * KsoCompoundPresenter driven by CaltrainTileAdItemViewCreator. Each created holder is stored in
 * the shared mViewHolder field. On the first holder, and once per presenter, it also registers a
 * receiver for the dreaming-started broadcast and a scene-node lifecycle observer bound to that
 * holder. Selection is allowed only when the given row presenter reports a tile, and selecting
 * marks this row in use with a tile.
 */
package com.amazon.kso.blackbird.placementManager.presentation.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.dependencies.LauncherDependencies;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.core.CaltrainTileAdItemViewCreator;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.core.KsoCompoundPresenter;
import com.amazon.kso.blackbird.placementManager.trackers.AdResolutionTracker;
import com.amazon.kso.pm.R;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.leanback.widget.SinglePresenterSelector;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

@Keep
public class TileAdListRowPresenter extends AdListRowPresenter {

    public TileAdListRowPresenter(
            Context context,
            SceneNodePresenterStyles styles,
            RowHeaderPresenter headerPresenter,
            SceneNodeLifecycleObservable observable,
            View.OnKeyListener keyListener,
            ImageRequest.OnImageLoadedListener listener) {

        super(context, styles, headerPresenter, observable, keyListener, listener);

        // Stays unused until updateWhenSelected runs.
        setIsInUse(false);
    }

    @Override
    public PresenterSelector createRowAdapterPresenterSelector() {
        return new SinglePresenterSelector(
                new KsoCompoundPresenter(
                        mLifecycleObservable,
                        new CaltrainTileAdItemViewCreator(mImageLoadedListener),
                        LauncherDependencies.getAccessibilityDelegate(),
                        getAdResolutionTracker()
                )
        );
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        // Rewraps the base class's holder in AdListRowPresenter.ViewHolder; each later call
        // replaces mViewHolder with the newest holder.
        final ListRowPresenter.ViewHolder superVh = (ListRowPresenter.ViewHolder) super.createRowViewHolder(parent);
        AdListRowPresenter.ViewHolder vh = new AdListRowPresenter.ViewHolder(superVh);
        mViewHolder = vh;

        // The null check keeps a second holder from registering another receiver with the context.
        if (mScreenSaverStatusChangeReceiver == null) {
            mScreenSaverStatusChangeReceiver = new ScreenSaverStatusChangeReceiver();
            final IntentFilter filter = new IntentFilter(Intent.ACTION_DREAMING_STARTED);
            mContext.registerReceiver(mScreenSaverStatusChangeReceiver, filter);
        }

        // Created with whichever holder exists at first registration; later holders reuse the same
        // observer.
        if (mSceneNodeLifeCycleObserver == null) {
            mSceneNodeLifeCycleObserver = new SceneNodeLifeCycleObserver(mViewHolder);
            mLifecycleObservable.registerObserver(mSceneNodeLifeCycleObserver);
        }

        return mViewHolder;
    }

    /**
     * Returns the shared AdResolutionTracker instance that is passed to each compound presenter.
     */
    public AdResolutionTracker getAdResolutionTracker() {
        return AdResolutionTracker.getInstance();
    }

    /**
     * Height in pixels from the item_presenter_height dimension, truncated to int.
     */
    protected int getHeight(Context context){
        return (int) context.getResources().getDimension(R.dimen.item_presenter_height);
    }

    @Override
    protected boolean shouldBeSelected(AdListRowPresenter rowPresenter) {
        // Only when current row has at least one or more available tile
        // can the Ad row be selected
        return rowPresenter.getHasTile();
    }

    @Override
    protected void updateWhenSelected() {
        setIsInUse(true);
        setHasTile(true);
    }
}
