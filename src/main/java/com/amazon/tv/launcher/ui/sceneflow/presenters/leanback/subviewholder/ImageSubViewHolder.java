/*
 * Loads an item's image into an ImageView and describes it for accessibility. bind asks the
 * extractor for the URL and background hints, then either rewrites the URL with the transformer or
 * looks up loader params. It starts an image-loader request, or shows the default drawable at once
 * when no URL is left to load. The load callbacks post a resolved event to the visibility
 * orchestrator on success, forward to the optional load listener, and notify the rendered
 * listener. bind then sets the content description, optionally prefixed with the ordinal from
 * PositionSubViewHolder, and tags the view for scene transitions; unbind clears any load still
 * aimed at the view.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.images.cache.TileImageAutoCacheStrategy;
import com.amazon.tv.launcher.ui.viewdataextractor.IContentDescriptionViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.IImageInfoViewDataExtractor;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEvent;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.google.common.base.Function;

public class ImageSubViewHolder extends SubViewHolder {
    private final ImageView mImageView;
    private final int mDefaultImageId;
    private final int mBackgroundResource;
    private final Context mContext;
    /**
     * Set after construction and may stay null; every notification checks it first.
     */
    private SubviewHolderRenderedListener mSubviewHolderRenderedListener;
    protected final IImageInfoViewDataExtractor mImageDataExtractor;
    /**
     * Consulted only when the transformer branch does not apply, so its params never combine with
     * a rewritten URL.
     */
    private final Function<Object, ImageLoaderUrlParams> mUrlParamsLookup;
    private final ImageRequest.OnImageLoadedListener mOnImageLoadedListener;
    private final boolean mA11yIncludesOrdinal;
    /**
     * Takes precedence over the params lookup whenever both it and the extracted URL are non-null.
     */
    private final IUrlTransformer mUrlTransformer;
    private final boolean mShouldAnimateImage;
    private final Presenter.ViewHolder mViewHolder;
    private final SceneNodeLifecycleObservable mLifecycleObservable;

    public ImageSubViewHolder(SceneNodeLifecycleObservable lifecycleObservable,
                              Presenter.ViewHolder viewHolder, ImageView imageView,
                              int defaultImageId,
                              IImageInfoViewDataExtractor imageDataExtractor,
                              ImageRequest.OnImageLoadedListener
                                      onImageLoadedListener,
                              boolean a11yIncludesOrdinal,
                              Function<Object, ImageLoaderUrlParams> urlParamsLookup,
                              IUrlTransformer urlTransformer,
                              boolean shouldAnimateImage) {
        // Delegates with a fixed background resource id, so callers of this overload cannot choose
        // the background.
        this(lifecycleObservable, viewHolder, imageView, defaultImageId, 2131100009,
                imageDataExtractor, onImageLoadedListener, a11yIncludesOrdinal, urlParamsLookup,
                urlTransformer, shouldAnimateImage);
    }

    public ImageSubViewHolder(SceneNodeLifecycleObservable lifecycleObservable,
                              Presenter.ViewHolder viewHolder, ImageView imageView,
                              int defaultImageId, int backgroundResource,
                              IImageInfoViewDataExtractor imageDataExtractor,
                              ImageRequest.OnImageLoadedListener
                                      onImageLoadedListener,
                              boolean a11yIncludesOrdinal,
                              Function<Object, ImageLoaderUrlParams> urlParamsLookup,
                              IUrlTransformer urlTransformer,
                              boolean shouldAnimateImage) {
        mLifecycleObservable = lifecycleObservable;
        mViewHolder = viewHolder;
        mImageView = imageView;
        mDefaultImageId = defaultImageId;
        mBackgroundResource = backgroundResource;
        // Taken from the image view once and reused for drawables, the image loader and resources
        // on every bind.
        mContext = imageView.getContext();
        mImageDataExtractor = imageDataExtractor;
        mUrlParamsLookup = urlParamsLookup;
        mOnImageLoadedListener = onImageLoadedListener;
        mA11yIncludesOrdinal = a11yIncludesOrdinal;
        mUrlTransformer = urlTransformer;
        mShouldAnimateImage = shouldAnimateImage;
    }

    /**
     * Restores the plain look: full crop and no background, since a resource id of 0 removes it.
     * It runs after the default drawable is shown, so the fallback image never keeps a letterbox
     * background.
     */
    private void resetImageSettings() {
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setBackgroundResource(0);
    }

    @Override
    public void bind(final Object item) {
        IImageInfoViewDataExtractor.ImageInfo imageInfo = mImageDataExtractor.getImageInfo(item);

        final String url = imageInfo.getUrl();
        String loadingUrl = url;
        ImageLoaderUrlParams params = null;
        // The two sources are exclusive. With a transformer and a URL, params stay null. If the
        // transformer is set but the URL is null, the lookup still runs, but nothing is loaded
        // because loadingUrl stays null.
        if (mUrlTransformer != null && loadingUrl != null) {
          loadingUrl = mUrlTransformer.apply(loadingUrl, item);
        } else if (mUrlParamsLookup != null) {
          params = mUrlParamsLookup.apply(item);
        }

        // Wide images crop to fill the view, and others fit inside it. In both cases the
        // background resource shows behind any empty space.
        if (imageInfo.needsBackground()) {
            if (imageInfo.isWideScreen()) {
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            mImageView.setBackgroundResource(mBackgroundResource);
        } else {
            resetImageSettings();
        }

        // Resolved on each bind; shown directly when there is no URL and again by the failure
        // callback.
        Drawable defaultScaleDrawable = mContext.getDrawable(mDefaultImageId);

        // There is nothing to fetch, so the view is final now and the rendered listener is told
        // immediately rather than after a load.
        if (loadingUrl == null) {
            mImageView.setImageDrawable(defaultScaleDrawable);
            resetImageSettings();

            if (mSubviewHolderRenderedListener != null) {
                mSubviewHolderRenderedListener.onSubViewHolderRendered(this);
            }
        } else {
            // Built from the item and the untransformed URL; its component id also keys the cache
            // strategy below.
            final VisibilityOrchestrationEvent.ComponentResolvedEvent
                    resolved = VisibilityOrchestrationEventFactory.resolvedDynamicTile(item, url);
            ImageRequest load = Dependencies.get().getImageLoader().with(mContext)
                    // In the case of load failure, we display the default drawable.
                    .error(defaultScaleDrawable)
                    .listener(new ImageRequest.OnImageLoadedListener() {
                          // Runs only for a successful load: it signals visibility first, then the
                          // caller's listener, then the rendered listener.
                          @Override
                          public void onImageLoaded() {
                              // Tail on an event to tell the visibility orchestrator we've loaded.
                              VisibilityOrchestrator.INSTANCE.postEvent(resolved);
                              if (mOnImageLoadedListener != null) {
                                  mOnImageLoadedListener.onImageLoaded();
                              }
                              if (mSubviewHolderRenderedListener != null) {
                                  mSubviewHolderRenderedListener.onSubViewHolderRendered(ImageSubViewHolder.this);
                              }
                          }

                          // The image is replaced with the default drawable and the background is
                          // reset, matching the no-URL path. Listeners still hear of the failure,
                          // so rendering is reported whether or not the load worked.
                          @Override
                          public void onImageLoadFailed() {
                              mImageView.setImageDrawable(defaultScaleDrawable);
                              resetImageSettings();

                              if (mOnImageLoadedListener != null) {
                                  mOnImageLoadedListener.onImageLoadFailed();
                              }
                              if (mSubviewHolderRenderedListener != null) {
                                  mSubviewHolderRenderedListener.onSubViewHolderRendered(ImageSubViewHolder.this);
                              }
                          }
                    })
                    .usingLifecycleObservable(mLifecycleObservable);
            // The request animates by default; the flag turns that off.
            if (!mShouldAnimateImage) {
                load = load.dontAnimate();
            }

            load = load.cacheStrategy(new TileImageAutoCacheStrategy(mImageView, null, resolved.getComponentId()));

            // Params are null when the transformer was applied, when no lookup is set, or when the
            // lookup returned null.
            if (params == null) {
              load.load(loadingUrl);
            } else {
              load.load(loadingUrl, params);
            }
            // The request is built fully before into starts it, so the listener, cache strategy
            // and URL are all in place first.
            load.into(mImageView);
        }

        // Requires the image extractor to also implement IContentDescriptionViewDataExtractor;
        // otherwise the cast throws ClassCastException.
        String description = ((IContentDescriptionViewDataExtractor) mImageDataExtractor)
                .getContentDescription(item, mContext.getResources());

        // Add the ordinal to the accessibility data if needed.
        if (mA11yIncludesOrdinal) {
            // Produces text of the form "<ordinal>: <description>". An empty string comes back if
            // the view holder has no position facet.
            description = PositionSubViewHolder.getOrdinalString(mViewHolder)
                    + ": "
                    + description;
        }

        mImageView.setContentDescription(description);

        // Uses the original URL, not the transformed one, so transitions match on the extracted
        // value.
        SceneNodePresenter.tagTransitionElement(mImageView, url, null);
    }

    @Override
    public void setSubViewHolderRenderedListener(SubviewHolderRenderedListener
                                                         subviewHolderRenderedListener) {
        // Unlike the base class, this does not notify straight away; notification waits for the
        // outcome of the next bind.
        mSubviewHolderRenderedListener = subviewHolderRenderedListener;
    }

    @Override
    public void unbind() {
        // Cancels or clears any loader request tied to this view, so a late result cannot land on
        // a recycled view.
        if (mImageView != null) {
            // Clear any image load into this view.
            Dependencies.get().getImageLoader().clear(mImageView);
        }
    }
}
