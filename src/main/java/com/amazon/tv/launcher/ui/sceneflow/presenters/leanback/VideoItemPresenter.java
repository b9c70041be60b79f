/*
 * Binds VideoItem models to ImageView cards. onBindViewHolder sizes the view from the card
 * dimensions and an aspect ratio, sets the accessibility text, and loads a wide-screen image
 * through the shared image loader. That load uses a placeholder, an error image, the scene
 * lifecycle and a tile cache strategy. Carousel requests are first rewritten to a fixed-dimension
 * URL, while other requests load as given. On success, a resolved visibility event is posted, the
 * trace section ends, a per-tab success count is recorded and lifecycle tracking starts when LTS
 * is on; on failure, events and counts are recorded only when a tab is set. Unbinding stops that
 * tracking.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.res.Resources;
import android.util.Pair;
import android.widget.ImageView;

import androidx.tracing.Trace;

import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ContentUtil;
import com.amazon.tv.launcher.events.util.LTSUtil;
import com.amazon.tv.launcher.images.cache.TileImageAutoCacheStrategy;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.ImageLoadPlaceholder;
import com.amazon.tv.launcher.util.ItemImageUtil;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.util.ImageURLHelper;
import com.amazon.tv.util.Utils;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A presenter that loads a generic wide screen image for the cards.
 */
public class VideoItemPresenter extends MbModelPresenter {

    private static final String TAG = Utils.safeTag(VideoItemPresenter.class.getSimpleName());

    private static final AtomicInteger cookieCounter = new AtomicInteger(0);

    public VideoItemPresenter(SceneNodeLifecycleObservable lifecycleObservable, RemoteSettings remoteSettings) {
        super(lifecycleObservable, remoteSettings);
    }

    /**
     * The screen tab keys the success and failure metrics and the cache strategy. When it is null,
     * those metrics and the failure visibility event are skipped.
     */
    public VideoItemPresenter(SceneNodeLifecycleObservable lifecycleObservable, String screenTab, RemoteSettings remoteSettings) {
        super(lifecycleObservable, remoteSettings);
        this.mScreenTab = screenTab;
    }

    @Override
    protected Class getModelClass() {
        return VideoItem.class;
    }

    @Override
    protected void onBindViewHolder(final Presenter.ViewHolder viewHolder, final BaseMediaBrowseModel navigableItemStatic) {
        // Narrows the base model to VideoItem; other model types throw ClassCastException here.
        onBindViewHolder(viewHolder, (VideoItem) navigableItemStatic);
    }

    protected void onBindViewHolder(final Presenter.ViewHolder viewHolder, final VideoItem navigableItem) {
        final ImageView imageView = (ImageView) viewHolder.view;
        final MbModelPresenter.ItemViewHolder vh = (MbModelPresenter.ItemViewHolder) viewHolder;
        // The view-holder casts happen before this check. A null item leaves the view exactly as
        // it was.
        if (navigableItem == null) {
            return;
        }

        // Default aspect ratio from the dimensions, unless the presenter or the item overrides it.
        Resources r = mContext.getResources();
        float displayAspectRatio = r.getDimension(R.dimen.carousel_image_aspect_ratio_width) / r.getDimension(R.dimen.carousel_image_aspect_ratio_height);
        final int displayheight = getCardHeight(mContext);
        // -1.0F means the presenter has no override, and the presenter's override wins over the
        // item's own ratio. For example, a card height of 200 with a ratio of 16/9 gives an image
        // width of 355 once the cast truncates 355.5.
        if (getAspectRatioOverride() != -1.0F) {
            displayAspectRatio = getAspectRatioOverride();
        } else if (navigableItem.getDisplayAspectRatio() != null) {
            displayAspectRatio = navigableItem.getDisplayAspectRatio();
        }

        // The computed width is only recorded with setImageWidth. The view's layout width comes
        // from getCardWidth below.
        final int width = (int) (displayheight * displayAspectRatio);
        setImageWidth(width);

        // getCardWidth supplies both the layout width of the view and the width passed into the
        // fixed-dimension image URL.
        final int height = getCardWidth(mContext);
        if (imageView.getLayoutParams() != null) {
            imageView.getLayoutParams().height = displayheight;
            imageView.getLayoutParams().width = height;
            imageView.requestLayout();
        }

        imageView.setScaleType(DefaultCoverPresenter.DEFAULT_SCALE_TYPE);
        // Prime-available items get a localized prefix around their text; others use the plain
        // text.
        imageView.setContentDescription(ContentUtil.isAvailableOnAmazonPrime(navigableItem) ? 
                viewHolder.view.getContext().getString(R.string.video_prime_description_prefix, navigableItem.getText())
                : navigableItem.getText());

        // Carousel images are requested with the fixed card dimensions.
        final Pair<String, ImageLoaderUrlParams> imageLoadRequest = ItemImageUtil.getWideScreenImageUrl(navigableItem);

        // Each bind gets its own cookie, so the begin and end calls of concurrent image loads are
        // matched to the same trace section.
        int cookie = new Random().nextInt();
        if (ImageLoaderUrlParams.FOR_CAROUSEL.equals(imageLoadRequest.second)) {
            final String url = ImageURLHelper.getFixedDimensionInstruction(imageLoadRequest.first, height, displayheight);
            // The rewritten URL already carries the card dimensions and is loaded with null params
            // instead of the carousel params.
            final Pair<String, ImageLoaderUrlParams> wrappedRequest = new Pair<>(url, null);

            Trace.beginAsyncSection("Launcher_videoItem_image_load", cookie);
            Dependencies.get().getImageLoader()
                    .with(viewHolder.view.getContext())
                    .load(wrappedRequest.first, wrappedRequest.second)
                    .error(mDefaultCardImage)
                    .placeholder(new ImageLoadPlaceholder().wrapPlaceholder(mDefaultCardImage, mRemoteSettings))
                    .usingLifecycleObservable(mLifecycleObservable)
                    .cacheStrategy(new TileImageAutoCacheStrategy(imageView, mScreenTab, navigableItem.getRef()))
                    .listener(new ImageRequest.OnImageLoadedListener() {
                        @Override
                        public void onImageLoaded() {
                            // Marks the item as resolved for visibility orchestration as soon as
                            // its image shows.
                            VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory
                                    .resolved(navigableItem));
                            Trace.endAsyncSection("Launcher_videoItem_image_load", cookie);
                            if (mScreenTab != null) {
                                Dependencies.get().getMetrics().recordCounterMetric(
                                        LauncherMetrics.Launcher.ImageLoadSuccessCount.get(mScreenTab));
                            }
                            // Lifecycle tracking starts only after the image has loaded, and only
                            // when LTS is enabled.
                            if (LTSUtil.isLTSEnabled()) {
                                vh.startTrackingLifecycle();
                            }
                        }

                        @Override
                        public void onImageLoadFailed() {
                            // Without a screen tab, a failed load posts no visibility event and
                            // records no metric.
                            if (mScreenTab != null) {
                                VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.failed(navigableItem.getRef()));
                                Dependencies.get().getMetrics().recordCounterMetric(
                                        LauncherMetrics.Launcher.ImageLoadFailureCount.get(mScreenTab));
                            }
                        }


                    }).into(imageView);
        }
        else {
            Trace.beginAsyncSection("Launcher_videoItem_image_load", cookie);
            Dependencies.get().getImageLoader()
                    .with(viewHolder.view.getContext())
                    .load(imageLoadRequest.first, imageLoadRequest.second)
                    .error(mDefaultCardImage)
                    .placeholder(new ImageLoadPlaceholder().wrapPlaceholder(mDefaultCardImage, mRemoteSettings))
                    .usingLifecycleObservable(mLifecycleObservable)
                    .cacheStrategy(new TileImageAutoCacheStrategy(imageView, mScreenTab, navigableItem.getRef()))
                    .listener(new ImageRequest.OnImageLoadedListener() {
                        @Override
                        public void onImageLoaded() {
                            // Marks the item as resolved for visibility orchestration as soon as
                            // its image shows.
                            VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory
                                    .resolved(navigableItem));
                            Trace.endAsyncSection("Launcher_videoItem_image_load", cookie);
                            if (mScreenTab != null) {
                                Dependencies.get().getMetrics().recordCounterMetric(
                                        LauncherMetrics.Launcher.ImageLoadSuccessCount.get(mScreenTab));
                            }
                            if (LTSUtil.isLTSEnabled()) {
                                vh.startTrackingLifecycle();
                            }
                        }

                        @Override
                        public void onImageLoadFailed() {
                            // Without a screen tab, a failed load posts no visibility event and
                            // records no metric.
                            if (mScreenTab != null) {
                                VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.failed(navigableItem.getRef()));
                                Dependencies.get().getMetrics().recordCounterMetric(
                                        LauncherMetrics.Launcher.ImageLoadFailureCount.get(mScreenTab));
                            }
                        }
                    }).into(imageView);
        }
        // Tags the view with the item's image as a transition element, whichever load path ran.
        SceneNodePresenter.tagTransitionElement(imageView, navigableItem.getImage(), null);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
        super.onUnbindViewHolder(vh);
        final MbModelPresenter.ItemViewHolder ivh = (MbModelPresenter.ItemViewHolder) vh;
        // Stops the lifecycle tracking that a successful image load may have started.
        ivh.stopTrackingLifecycle();
    }
}
