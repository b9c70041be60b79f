package com.amazon.kso.blackbird.placementManager.presentation.launcher.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.metrics.PlacementManagerMetrics;
import com.amazon.kso.blackbird.minerva.MinervaPlacementManagerMetrics;
import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;
import com.amazon.kso.blackbird.placementManager.controller.IRowCollapseCallback;
import com.amazon.kso.blackbird.placementManager.dependencies.BlackbirdDependencies;
import com.amazon.kso.blackbird.placementManager.dependencies.LauncherDependencies;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.AdListRowPresenter;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.IContentDescriptionViewDataExtractor;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.IImageInfoViewDataExtractor;
import com.amazon.kso.blackbird.placementManager.trackers.AdResolutionTracker;
import com.amazon.minerva.client.api.Predefined;
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.google.common.base.Function;

import java.util.HashSet;

/**
 * Binds one item's image, content description and transition tag into an ImageView. It reports
 * load results to the tracker, the row collapse callback and the listeners.
 */
@Keep
public class ImageSubViewHolder<ExtractorType extends IImageInfoViewDataExtractor & IContentDescriptionViewDataExtractor>
        extends SubViewHolder {

    private final SceneNodeLifecycleObservable mLifecycleObservable;
    private final Presenter.ViewHolder mViewHolder;
    private final ImageView mImageView;
    private final int mDefaultImageId;
    private final Context mContext;
    protected final ExtractorType mImageDataExtractor;
    private final ImageRequest.OnImageLoadedListener mOnImageLoadedListener;
    private final boolean mA11yIncludesOrdinal;
    private final boolean mShouldAnimateImage;
    private final Function mUrlParamsLookup;
    private SubViewHolder.SubviewHolderRenderedListener mSubviewHolderRenderedListener;
    private ImageRequest mImageRequest;
    private final int mBackgroundResource;
    private IRowCollapseCallback mRowCollapseCallback;
    private AdResolutionTracker mAdResolutionTracker;

    /**
     * Image sub view holder that can changes its scale type and background based on what type of image it is rendering
     * -- it uses the data extractor to determine this
     *
     * @param lifecycleObservable      - objeect to set the lifecycle of the rendered image to
     * @param viewHolder               - owning entity that creates and manages the subview holders
     * @param imageView                - image view the image being loaded into
     * @param defaultImageId           - default image to display if the image url is null
     * @param backgroundResource       - resource to use as a background if the image needs one
     * @param imageDataExtractor       - object used to extrac the image info from tthe view holder 
     * @param onImageLoadedListener    - loader for notifying to when the image loads
     * @param a11yIncludesOrdinal      - utilizes the row position to determine the key info to display with the image view
     * @param urlParamsLookup          - provides the url params to load the image with
     * @param shouldAnimate            - determines if the image should animate on load
     * @param collapseCallback         - callback implemented by the view holder creator utilized to collapse views on error
     * @param imageTracker             - callback PM uses internally to track ad resolution status
     */
    public ImageSubViewHolder(SceneNodeLifecycleObservable lifecycleObservable, Presenter.ViewHolder viewHolder, ImageView imageView,
                              int defaultImageId, int backgroundResource,
                              ExtractorType imageDataExtractor,
                              ImageRequest.OnImageLoadedListener onImageLoadedListener, boolean a11yIncludesOrdinal,
                              Function urlParamsLookup,
                              boolean shouldAnimate,IRowCollapseCallback collapseCallback, AdResolutionTracker imageTracker)
    {
        mLifecycleObservable = lifecycleObservable;
        mViewHolder = viewHolder;
        mImageView = imageView;
        mDefaultImageId = defaultImageId;
        mBackgroundResource = backgroundResource;
        // The context is taken from the image view, so drawables resolve with that view's context.
        mContext = mImageView.getContext();
        mImageDataExtractor = imageDataExtractor;
        mUrlParamsLookup = urlParamsLookup;
        mOnImageLoadedListener = onImageLoadedListener;
        mA11yIncludesOrdinal = a11yIncludesOrdinal;
        mShouldAnimateImage = shouldAnimate;
        mRowCollapseCallback = collapseCallback;
        mAdResolutionTracker = imageTracker;
    }

    /**
     * Set the default display settings for the image view
     */
    private void resetImageSettings() {
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Resource 0 removes any background left from an earlier item bound to this view.
        mImageView.setBackgroundResource(0);
    }


    /**
     * Read on every load result, so a config change takes effect on the next result.
     */
    private boolean shouldCollapseRow(){
        return PlacementArcusConfig.getConfigValue(PlacementArcusConfig.BooleanConfiguration.ENABLE_BANNER_ROW_COLLAPSE);
    }

    /**
     * Loads the image into the view or sets it to the default image
     */
    @Override
    public void bind(Object item)
    {
        final IImageInfoViewDataExtractor.ImageInfo imageInfo = mImageDataExtractor.getImageInfo(item);
        final String imageUrl = imageInfo.getUrl();
        // Raw Function: the lookup must return ImageLoaderUrlParams or null, or this cast throws
        // ClassCastException.
        final ImageLoaderUrlParams imageLoaderUrlParams = (ImageLoaderUrlParams) mUrlParamsLookup.apply(item);
        final boolean isBannerAd = imageInfo.isBannerImage();

        //set the scale type
        if (imageInfo.needsBackground()) {
            if (imageInfo.isWideScreen()) {
                // scale and crop to fill the image view
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            // give the image view a background resource
            mImageView.setBackgroundResource(mBackgroundResource);
        } else {
            resetImageSettings();
        }

        // fetches the default drawable to show.
        final Drawable defaultDrawable = mContext.getDrawable(mDefaultImageId);
        if (imageUrl == null) {
            mImageView.setImageDrawable(defaultDrawable);
            // The default drawable is shown with default settings, replacing any background chosen
            // above.
            resetImageSettings();
        } else {
            mImageRequest = LauncherDependencies.getImageLoader().with(mContext).listener(new ImageRequest.OnImageLoadedListener() {
                @Override
                public void onImageLoadFailed()
                {
                    // Called unconditionally, so mAdResolutionTracker must be non-null whenever a
                    // URL is loaded.
                    mAdResolutionTracker.onImageLoadFailed(imageUrl);
                    // to update the positions of items
                    if(shouldCollapseRow()   ){

                        if(mRowCollapseCallback != null)
                             mRowCollapseCallback.onImageLoadFailedNotified();

                        // Static adapter field. When it is set, all its items are removed.
                        ArrayObjectAdapter adapter = AdListRowPresenter.adapter;
                        if (adapter != null) {
                            adapter.clear();
                            AdListRowPresenter.adapter.notifyArrayItemRangeChanged(0,0);
                        }

                        // The collapse callback gets the failure notice and then the success
                        // notice, whether or not the adapter was set.
                        if(mRowCollapseCallback != null)
                            mRowCollapseCallback.onImageLoadSuccessNotified();
                    }else {
                        // The fallback drawable depends on the banner flag, not on
                        // mDefaultImageId.
                        if (isBannerAd) {
                            mImageView.setImageDrawable(mContext.getDrawable(CaltrainViewCreator.DEFAULT_INLINE_IMAGE_RESOURCE_ID));
                        } else {
                            mImageView.setImageDrawable(mContext.getDrawable(CaltrainViewCreator.DEFAULT_TILE_IMAGE_RESOURCE_ID));
                        }
                        resetImageSettings();
                    }

                    // Send the ad image failure metric
                    BlackbirdDependencies.getInstance().getMetrics().recordCounterMetric(
                            PlacementManagerMetrics.LauncherAdMetrics.ImageLoadFailure);

                    // The Minerva counter carries only the device type dimension, added through an
                    // anonymous HashSet initializer.
                    BlackbirdDependencies.getInstance().getMetricsMinerva().recordCounterMetric(
                            MinervaPlacementManagerMetrics.getMetricsWithDimensions(
                                    MinervaPlacementManagerMetrics.ImageLoadFailure.getMetricDef(),
                                    new HashSet() {
                                        {
                                            add(Predefined.DEVICE_TYPE);
                                        }
                                    })
                    );

                    // Both metrics are recorded before the outside listener is told.
                    if (mOnImageLoadedListener != null) {
                        mOnImageLoadedListener.onImageLoadFailed();
                    }
                }

                @Override
                public void onImageLoaded()
                {
                    // The tracker must be non-null here too, as on failure.
                    mAdResolutionTracker.onImageResolved(imageUrl);

                    if(shouldCollapseRow() && mRowCollapseCallback != null){
                        mRowCollapseCallback.onImageLoadSuccessNotified();
                    }

                    if (mOnImageLoadedListener != null) {
                        mOnImageLoadedListener.onImageLoaded();
                    }
                    // Fires only on a successful load. The null-URL path and failed loads never
                    // report rendered.
                    if (mSubviewHolderRenderedListener != null) {
                        mSubviewHolderRenderedListener.onSubViewHolderRendered(ImageSubViewHolder.this);
                    }
                }
            }).usingLifecycleObservable(mLifecycleObservable);

            // Animation is on unless turned off per holder. CaltrainViewCreator always passes
            // true.
            if (!mShouldAnimateImage) {
                mImageRequest = mImageRequest.dontAnimate();
            }

            // Null params load the URL as given, as with the inline creator, whose lookup always
            // returns null.
            if (imageLoaderUrlParams == null) {
                mImageRequest.load(imageUrl);
            } else {
                mImageRequest.load(imageUrl, imageLoaderUrlParams);
            }

            // Starts the load only after the listener, lifecycle and animation options are set.
            mImageRequest.into(mImageView);
        }

        String contentDescription = mImageDataExtractor.getContentDescription(item, mContext.getResources());
        if (mA11yIncludesOrdinal)
        {
            // The position becomes a prefix, giving "<ordinal>: <description>".
            final String ordinal = PositionSubViewHolder.getOrdinalString(mViewHolder);
            mImageView.setContentDescription(ordinal + ": " + contentDescription);
        }
        else
        {
            mImageView.setContentDescription(contentDescription);
        }

        // The tag uses the URL, which is null on the default-image path.
        SceneNodePresenter.tagTransitionElement(mImageView, imageUrl, null);
    }

    @Override
    public void setSubViewHolderRenderedListener(SubViewHolder.SubviewHolderRenderedListener listener)
    {
        mSubviewHolderRenderedListener = listener;
    }

    @Override
    public void unbind()
    {
        if (mImageView != null)
        {
            // Clears any image the loader placed in this view before the holder binds another
            // item.
            LauncherDependencies.getImageLoader().clear(mImageView);
        }

        // clears the image request we scheduled
        if(mImageRequest != null){
            // mImageRequest keeps the last request after unbind, so a second unbind cancels it
            // again.
            mImageRequest.cancelRequest();
        }

    }

}
