package com.amazon.tv.caltrain.cloverleaf.minidetails.presenters;

import android.content.Context;
import android.database.Observable;
import android.view.View;

import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.scene.detailsview.RootMiniDetailsScene;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.leanback.widget.Presenter;

import org.apache.commons.lang3.Validate;

/**
 * Base class for Cloverleaf mini-details presenters. Implements the shared behaviors of
 * mini-detail presenters.
 */
public abstract class CloverleafMiniDetailsPresenter extends Presenter {
    /** Lifecycle event observable that is passed on to the data providers of the created views. */
    protected final Observable mLifecycleObservable;

    /**
     * No null check here; the observable is passed as given to every data provider the subclasses
     * create.
     */
    public CloverleafMiniDetailsPresenter(final Observable lifecycleObservable) {
        this.mLifecycleObservable = lifecycleObservable;
    }

    /**
     * Get a {@link SceneView} from the view holder
     * @param viewHolder the view holder from which the scene view is retrieved
     * @return the scene view or null if the view holder does not have a valid one
     */
    private SceneView getSceneView(final ViewHolder viewHolder) {
        // instanceof is false for a null view too; any other view type gives null instead of a
        // failed cast.
        if (viewHolder == null || viewHolder.view == null || !(viewHolder.view instanceof SceneView)) {
            return null;
        }
        return (SceneView)(viewHolder.view);
    }

    /**
     * Plays an animation on the underlying view holder. This cancels all pending animations on the view
     * @param viewHolder the view holder to affect
     * @param animationName the name of the animation to play
     * @param completionRunnable the runnable to call when the animation is complete
     */
    private void playAnimation(final ViewHolder viewHolder, final String animationName, final Runnable completionRunnable) {
        final SceneView sceneView = getSceneView(viewHolder);
        if (sceneView != null) {
            // Cancelling first keeps an earlier animation from running alongside the new one.
            // Without a SceneView nothing plays and the runnable is never called.
            sceneView.actions().cancelAllActions();
            sceneView.actions().play(animationName).notify(completionRunnable);
        }
    }

    /**
     * Creates a mini details scene root view with data provider of the specified type
     * @param context the context in which to create the view
     * @param dataProvider the data provider to bind to the root view
     * @return a mini details scene view for the given data provider type
     */
    protected com.amazon.cloverleaf.view.SceneView createRootMiniDetailsView(final Context context, final MiniDetailsDataProvider dataProvider) {
        Validate.notNull(context, "Cannot create a mini details sceneView with a null context");
        Validate.notNull(dataProvider, "Cannot create a mini details sceneView with a null dataProvider");

        final RootMiniDetailsScene miniDetailsScene = RootMiniDetailsScene.FromContext(context);
        // The data source is attached before positioning. 0.0 puts the scene at the start of the
        // show animation, so a later playShow animates from the beginning.
        miniDetailsScene.setDataSource(dataProvider);
        miniDetailsScene.playShowPercent(0.0f);
        return miniDetailsScene.getView();
    }

    /**
     * Get a base mini details data provider
     * @param viewHolder the view holder of the requested data provider
     * @return the MiniDetailsDataProvider or null if the view holder is not using the base data provider
     */
    protected MiniDetailsDataProvider getDataProviderBase(final ViewHolder viewHolder) {
        // Unlike getSceneView, this rejects a null holder with NullPointerException; resetView has
        // no check of its own and relies on this one.
        Validate.notNull(viewHolder, "Cannot retrieve a mini details data provider from a null view holder");

        final SceneView view = getSceneView(viewHolder);

        if (view != null) {
            DataProviderBase dataProvider = view.getDataSource();
            if (dataProvider != null && dataProvider instanceof MiniDetailsDataProvider) {
                return (MiniDetailsDataProvider) dataProvider;
            }
        }
        return null;
    }

    /**
     * Bound data stays in the view; in this class only resetView clears it.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Intentionally left empty so the bound data is not cleared on unbind.
    }

    /**
     * Plays the mini details "show" animation
     * @param viewHolder the view holder to affect
     */
    public void playShow(final ViewHolder viewHolder) {
        // Plays show with no completion callback.
        playShow(viewHolder, null);
    }

    /**
     * Plays the mini details "show" animation
     * @param viewHolder the view holder to affect
     * @param runnable the runnable to call on animation complete
     */
    protected void playShow(final ViewHolder viewHolder, final Runnable runnable) {
        // A null holder fails fast, but a holder without a SceneView is skipped silently and the
        // runnable never runs.
        Validate.notNull(viewHolder, "Cannot play show animation with a null view holder");
        playAnimation(viewHolder, "show", runnable);
    }

    /**
     * Clear the view's data and remove all pending animations
     * @param viewHolder the view holder to reset
     */
    protected void resetView(final ViewHolder viewHolder) {
        // Data is cleared before the scene is rewound. A null holder throws here from
        // getDataProviderBase.
        MiniDetailsDataProvider dataProviderBase = getDataProviderBase(viewHolder);
        if (dataProviderBase != null) {
            dataProviderBase.clearData();
        }
        SceneView sceneView = getSceneView(viewHolder);
        if (sceneView != null) {
            // Rewinds show to 0.0, the point a newly created view starts at, then flushes queued
            // animations.
            sceneView.playUnitMarker("show", 0.0f);
            sceneView.flushAnimations();
        }
    }
}
