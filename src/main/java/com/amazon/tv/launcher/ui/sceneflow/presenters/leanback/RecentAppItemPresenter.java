/*
 * Binds recent-app cards to a bordered image view. It loads each card template's image through the
 * image loader, with a broken-image fallback, and reports load success or failure to the
 * visibility orchestrator, keyed by the image URL. After a successful load it starts visibility
 * tracking on the view holder. It then registers a scene lifecycle observer that ends that
 * tracking when the scene is destroyed. Unbinding clears the drawable.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.TileStyle;
import com.amazon.tv.jarvisuilibrary.cards.BorderedImageView;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.harmfulappchecker.HarmfulAppChecker;
import com.amazon.tv.launcher.images.cache.TileImageAutoCacheStrategy;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * This presenter is specialized to display recent app items.
 */
public class RecentAppItemPresenter extends DefaultCoverPresenter {

    private final ImageLoader mImageLoader;
    private final HarmfulAppChecker mHarmfulAppChecker;
    /**
     * Holds the current lifecycle observer for each visibility-aware view holder. An entry is
     * replaced when that holder loads again and removed when its observer handles onDestroy.
     */
    private final Map<VisibilityAwarePresenter.ViewHolder, SceneNodeLifecycleObserver> mVisibilityObservers =
            new HashMap<>();

    public RecentAppItemPresenter(SceneNodeLifecycleObservable lifecycleObservable, ImageLoader imageLoader,
            RemoteSettings remoteSettings, HarmfulAppChecker harmfulAppChecker, final TileStyle tileStyle) {
        super(lifecycleObservable, remoteSettings, tileStyle);
        mImageLoader = imageLoader;
        mHarmfulAppChecker = harmfulAppChecker;

    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);

        // The item must be an ItemCard whose template data is a TvAppItemTemplate, and the
        // holder's view must be a BorderedImageView, or these casts throw ClassCastException.
        final ItemCard itemCard = (ItemCard) item;
        final TvAppItemTemplate template = (TvAppItemTemplate) itemCard.getTemplateData();

        BorderedImageView backgroundImageView = (BorderedImageView) viewHolder.view;
        Context context = backgroundImageView.getContext();
        Drawable blankImageDrawable = context.getDrawable(R.drawable.card_broken_image);

        // For holders that are not visibility-aware, vh is null: the image still loads and events
        // are still posted, but no tracking or observer is set up.
        VisibilityAwarePresenter.ViewHolder vh =
                viewHolder instanceof VisibilityAwarePresenter.ViewHolder
                        ? ((VisibilityAwarePresenter.ViewHolder) viewHolder) : null;

        // The same template URL goes to load, to the cache strategy and to both orchestrator
        // events, so each event can be matched to this tile's request.
        mImageLoader.with(context)
                .load(template.getImageUrl(), ImageLoaderUrlParams.FOR_CAROUSEL)
                .error(blankImageDrawable)
                .usingLifecycleObservable(mLifecycleObservable)
                .cacheStrategy(new TileImageAutoCacheStrategy(backgroundImageView, mScreenTab, template.getImageUrl()))
                .listener(new ImageRequest.OnImageLoadedListener() {
                    @Override
                    public void onImageLoadFailed() {
                        // A failed load only posts the failed event; tracking is not started and
                        // no observer is registered.
                        VisibilityOrchestrator.INSTANCE.
                                postEvent(VisibilityOrchestrationEventFactory.failed(template.getImageUrl()));
                    }

                    @Override
                    public void onImageLoaded() {

                        VisibilityOrchestrator.INSTANCE.
                                postEvent(VisibilityOrchestrationEventFactory.resolved(template.getImageUrl()));

                        // Visibility tracking begins only once the image has actually loaded, so a
                        // tile is never tracked while blank.
                        if (vh != null) {
                            vh.onStartTrackingVisibility();
                            // Without an observable, tracking is started but no observer is
                            // registered to stop it.
                            if (mLifecycleObservable != null) {
                                // On scene destroy the observer stops tracking, clears the
                                // listener and unregisters itself. Each view holder keeps at most
                                // one such observer.
                                SceneNodeLifecycleObserver observer = new SceneNodeLifecycleObserver() {
                                    @Override
                                    public void onDestroy() {
                                        vh.onStopTrackingVisibility();
                                        vh.setOnItemVisibilityChangedListener(null);
                                        mLifecycleObservable.unregisterObserver(this);
                                        // Removes whatever is mapped to vh; since a replaced
                                        // observer is unregistered before this can run, the entry
                                        // removed is this observer's.
                                        mVisibilityObservers.remove(vh);
                                    }
                                };
                                // put returns the observer left by an earlier load on the same
                                // holder, for example after rebinding. Unregistering it keeps two
                                // observers from both stopping tracking and clearing the listener
                                // for one holder.
                                SceneNodeLifecycleObserver previous = mVisibilityObservers.put(vh, observer);
                                if (previous != null) {
                                    mLifecycleObservable.unregisterObserver(previous);
                                }
                                mLifecycleObservable.registerObserver(observer);
                            }
                        }

                    }

                }).into(backgroundImageView);

        // The display name serves as the view's accessibility description.
        backgroundImageView.setContentDescription(template.getDisplayName());
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // After the superclass unbinds, the drawable is cleared so a reused view does not show the
        // previous app's image while its next load is pending.
        super.onUnbindViewHolder(viewHolder);
        ((BorderedImageView) viewHolder.view).setImageDrawable(null);
    }
}
