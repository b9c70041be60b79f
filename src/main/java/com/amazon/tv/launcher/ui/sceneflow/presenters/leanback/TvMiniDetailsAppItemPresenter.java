/*
 * Presenter for launcher cards whose template data is a TvMiniDetailsAppTemplate, shown as a
 * BorderedImageView. Binding runs the base bind, then asks the image loader to fetch the
 * template's image URL into the view. The request uses carousel parameters, an app-icon error
 * drawable and the presenter's lifecycle observable, and the display name becomes the content
 * description. Holders created here are LifecycleAwareViewHolders: tracking starts only after the
 * image loads and stops on unbind, where the image is also blanked and the loader cleared for the
 * view.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amazon.firecard.template.TvMiniDetailsAppTemplate;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.jarvisuilibrary.cards.BorderedImageView;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

/**
 * Template presenter for the TvMiniDetailsAppItem.
 */
public class TvMiniDetailsAppItemPresenter extends DefaultCoverPresenter {
    private final ImageLoader mImageLoader;

    public TvMiniDetailsAppItemPresenter(SceneNodeLifecycleObservable lifecycleObservable, ImageLoader imageLoader,
            RemoteSettings remoteSettings) {
        super(lifecycleObservable, remoteSettings);
        mImageLoader = imageLoader;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        super.onBindViewHolder(holder, item);

        // Both casts throw ClassCastException if the item is not a LauncherCard carrying this
        // template type.
        LauncherCard dataCard = (LauncherCard) item;
        TvMiniDetailsAppTemplate data = (TvMiniDetailsAppTemplate) dataCard.getTemplateData();

        String imageUrl = data.getImageUrl();

        BorderedImageView view = (BorderedImageView) holder.view;
        Context c = view.getContext();

        final Drawable errorDrawable = c.getDrawable(R.drawable.amazon_app_icon_error);

        // Null for holders not created by onCreateViewHolder, which skips tracking; the listener
        // captures this local.
        LifecycleAwareViewHolder visibilityAwareViewHolder =
                holder instanceof LifecycleAwareViewHolder ? (LifecycleAwareViewHolder) holder : null;

        mImageLoader
                .with(c)
                .load(imageUrl, ImageLoaderUrlParams.FOR_CAROUSEL)
                .error(errorDrawable)
                .usingLifecycleObservable(mLifecycleObservable)
                .listener(
                        new ImageRequest.OnImageLoadedListener() {
                            @Override
                            public void onImageLoaded() {
                                // A failed load never starts tracking, since onImageLoadFailed is
                                // empty and only the error drawable shows.
                                if (visibilityAwareViewHolder != null) {
                                    visibilityAwareViewHolder.startTrackingLifecycle();
                                }
                            }

                            @Override
                            public void onImageLoadFailed() {}
                        })
                .into(view);

        view.setContentDescription(data.getDisplayName());
    }

    @Override
    public VisibilityAwarePresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        BorderedImageView view = createView(parent);
        return new LifecycleAwareViewHolder(view, mLifecycleObservable);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder holder) {
        ImageView view = (BorderedImageView) holder.view;
        // Blanking the drawable first stops a recycled view from showing the previous card; clear
        // is then called on the same view that bind targets with into.
        view.setImageDrawable(null);
        mImageLoader.clear(view);

        if (holder instanceof LifecycleAwareViewHolder) {
            ((LifecycleAwareViewHolder) holder).stopTrackingLifecycle();
        }
    }
}
