/*
 * Binds music items into image cards whose width follows an aspect ratio. The card height comes
 * from the base presenter, and the width comes from a ratio chosen by precedence. The view's size
 * and scale type are then set, and the square image URL is loaded asynchronously. Each load is
 * wrapped in an async trace section and, when a screen tab is set, counted as a success or failure
 * metric.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.util.Pair;
import android.widget.ImageView;

import androidx.tracing.Trace;

import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.util.ItemImageUtil;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.mediabrowse.model.MusicObject;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;

import java.util.concurrent.ThreadLocalRandom;

/**
 * This class is responsible for creating cards for music items in rows.
 */
public class MusicItemPresenter extends MbModelPresenter {
    /**
     * Fallback ratio of 1, which makes the card width equal to its height.
     */
    private final int RATIO_SQUARE = 1;

    public MusicItemPresenter(SceneNodeLifecycleObservable lifecycleObservable, RemoteSettings remoteSettings) {
        super(lifecycleObservable, remoteSettings);
    }

    /**
     * The only constructor here that sets mScreenTab, which gates the image load metrics below.
     */
    public MusicItemPresenter(SceneNodeLifecycleObservable lifecycleObservable, String screenTab, RemoteSettings remoteSettings) {
        super(lifecycleObservable, remoteSettings);
        mScreenTab = screenTab;
    }

    @Override
    protected Class getModelClass() {
        return MusicObject.class;
    }

    /**
     * Casts the base model to MusicObject and forwards it to the typed overload.
     */
    @Override
    protected void onBindViewHolder(Presenter.ViewHolder vh, BaseMediaBrowseModel model) {
        onBindViewHolder(vh, (MusicObject) model);
    }

    protected void onBindViewHolder(Presenter.ViewHolder vh, MusicObject musicData) {
        ImageView imageview = (ImageView) vh.view;
        ItemViewHolder mbVh = (ItemViewHolder) vh;

        // A null item leaves the view unchanged and starts no image load.
        if (musicData == null) {
            return;
        }

        // Set card height
        int cardHeight = (int) getCardHeight(mContext);

        // Set card width
        float ratio;
        // Ratio precedence: the presenter-wide override unless it equals the -1.0 value, then the
        // item's display aspect ratio, then square. Example: card height 240 and ratio 1.5 give
        // imageWidth 360.
        if (getAspectRatioOverride() != -1.0F) {
            ratio = getAspectRatioOverride();
        } else if (musicData.getDisplayAspectRatio() != null) {
            ratio = musicData.getDisplayAspectRatio().floatValue();
        } else {
            ratio = RATIO_SQUARE;
        }
        int imageWidth = (int) (cardHeight * ratio);

        setImageWidth(imageWidth);

        // The size is applied only when the view already has layout params, and requestLayout
        // makes the new size take effect.
        if (imageview.getLayoutParams() != null) {
            imageview.getLayoutParams().height = cardHeight;
            imageview.getLayoutParams().width = imageWidth;
            imageview.requestLayout();
        }
        imageview.setScaleType(DefaultCoverPresenter.DEFAULT_SCALE_TYPE);

        vh.view.setContentDescription(musicData.getText());

        // The pair's first element is the image URL and its second the loader parameters; both go
        // to load.
        Pair<String, ImageLoaderUrlParams> imageUrlPair = ItemImageUtil.getSquareImageUrl(musicData);

        // The random id pairs this trace section with the endAsyncSection calls in the load listener.
        int traceId =  ThreadLocalRandom.current().nextInt();
        Trace.beginAsyncSection("Launcher_musicItem_image_load", traceId);

        // On failure the loader shows mDefaultCardImage, and the request is tied to the lifecycle
        // observable.
        Dependencies.get().getImageLoader().with(vh.view.getContext())
                .load(imageUrlPair.first, imageUrlPair.second)
                .error(mDefaultCardImage)
                .usingLifecycleObservable(mLifecycleObservable)
                .listener(new ImageRequest.OnImageLoadedListener() {
                    @Override
                    public void onImageLoadFailed() {
                        Trace.endAsyncSection("Launcher_musicItem_image_load", traceId);
                        if (mScreenTab != null) {
                            Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.Launcher.ImageLoadFailureCount.get(mScreenTab));
                        }
                    }

                    @Override
                    public void onImageLoaded() {
                        Trace.endAsyncSection("Launcher_musicItem_image_load", traceId);
                        if (mScreenTab != null) {
                            Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.Launcher.ImageLoadSuccessCount.get(mScreenTab));
                        }
                    }
                })
                .into(imageview);

        // Tags the image view with the item's image for scene transitions.
        SceneNodePresenter.tagTransitionElement(imageview, musicData.getImage(), null);
    }

    /**
     * Adds nothing to the base unbind.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
        super.onUnbindViewHolder(vh);
    }
}
