/*
 * Creates a focusable BadgedView per item, sized from explicit pixel values or dimension
 * resources, and one BadgedSubViewHolder per view holder that binds badge images into it. The
 * shorter constructors chain into the six-argument one, which fills in default image and
 * background resources and builds a URL-params function that chooses carousel params by whether
 * the data's image is wide-screen. createView and createSubViewHolders use the same view id, so
 * the two must stay in step. Width and height set through the setters apply to views created
 * afterwards.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.jarvisuilibrary.cards.BadgedView;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.BadgedSubViewHolder;
import com.amazon.tv.launcher.ui.viewdataextractor.IBadgeViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.IImageInfoViewDataExtractor;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * For creating a single badged image View
 *
 */
public class CaltrainBadgedViewCreator implements IViewCreator {

    /**
     * Also cast to IImageInfoViewDataExtractor by the wide-screen function, so an extractor used
     * with those constructors must implement both interfaces or apply throws ClassCastException.
     */
    private final IBadgeViewDataExtractor mViewDataExtractor;
    private final int mDefaultImageResourceId;
    private final int mImageBackgroundResource;
    /**
     * Null unless the four-argument or longer constructors supply it.
     */
    private final Integer mProgressBarResourceId;
    /**
     * Null unless one of the two longest constructors supplies it; passed to the holder unchanged.
     */
    private final Map mBadgeHeightOverrides;
    /**
     * Maps bound data to the ImageLoaderUrlParams that the holder uses.
     */
    private final Function mUrlParamsLookup;
    /**
     * Null unless a constructor that takes a listener supplies it.
     */
    private final ImageRequest.OnImageLoadedListener mImageLoadedListener;

    /**
     * -1 means unset. This class only stores and returns it; createView does not read it.
     */
    private float mAspectRatioOverride = -1;
    /**
     * -1 means unset, and createView then uses the dimension resources.
     */
    private int mImageHeight = -1;
    private int mImageWidth = -1;

    public CaltrainBadgedViewCreator(IBadgeViewDataExtractor viewDataExtractor) {
        // Reaches the wide-screen function through the six-argument constructor, with no progress
        // resource, height overrides or listener.
        this(viewDataExtractor, 2131231375, 2131100009, null, null, null);
    }

    public CaltrainBadgedViewCreator(IBadgeViewDataExtractor viewDataExtractor, int defaultImageResourceId, int imageBackgroundResource) {
        this(viewDataExtractor, defaultImageResourceId, imageBackgroundResource, null, null, null);
    }

    public CaltrainBadgedViewCreator(IBadgeViewDataExtractor viewDataExtractor, int defaultImageResourceId, int imageBackgroundResource, Integer imageDimInProgressResourceId) {
        this(viewDataExtractor, defaultImageResourceId, imageBackgroundResource, imageDimInProgressResourceId, null, null);
    }

    public CaltrainBadgedViewCreator(IBadgeViewDataExtractor viewDataExtractor, int defaultImageResourceId, int imageBackgroundResource, Integer imageDimInProgressResourceId, Map badgeHeightOverrides, final ImageRequest.OnImageLoadedListener imageLoadedListener) {
        // Picks the url params by whether the image is wide-screen
        this(viewDataExtractor, defaultImageResourceId, imageBackgroundResource, imageDimInProgressResourceId, badgeHeightOverrides, new Function() {
            @Override
            public ImageLoaderUrlParams apply(Object data) {
                // Wide-screen images get FOR_CAROUSEL; all others get FOR_CAROUSEL_SCALED.
                return (((IImageInfoViewDataExtractor) viewDataExtractor).getImageInfo(data).isWideScreen() ?
                        ImageLoaderUrlParams.FOR_CAROUSEL : ImageLoaderUrlParams.FOR_CAROUSEL_SCALED);
            }
        }, imageLoadedListener);
    }

    public CaltrainBadgedViewCreator(IBadgeViewDataExtractor viewDataExtractor, ImageRequest.OnImageLoadedListener imageLoadedListener) {
        this(viewDataExtractor, 2131231375, 2131100009, null, null, imageLoadedListener);
    }

    /**
     * The only constructor that takes a caller-supplied URL-params function; all the others chain
     * here through the wide-screen function.
     */
    public CaltrainBadgedViewCreator(IBadgeViewDataExtractor viewDataExtractor,
                                     int defaultImageResourceId,
                                     int imageBackgroundResource,
                                     Integer imageDimInProgressResourceId,
                                     Map badgeHeightOverrides,
                                     Function urlParamsFunction,
                                     ImageRequest.OnImageLoadedListener imageLoadedListener) {
        mViewDataExtractor = viewDataExtractor;
        mDefaultImageResourceId = defaultImageResourceId;
        mImageBackgroundResource = imageBackgroundResource;
        mProgressBarResourceId = imageDimInProgressResourceId;
        mBadgeHeightOverrides = badgeHeightOverrides;
        mUrlParamsLookup = urlParamsFunction;
        mImageLoadedListener = imageLoadedListener;
    }

    @Override
    public List createSubViewHolders(Presenter.ViewHolder viewHolder, SceneNodeLifecycleObservable lifecycleObservable) {
        // Exactly one holder per view, so the list is sized for one.
        List subViews = new ArrayList(1);

        subViews.add(new BadgedSubViewHolder(
                lifecycleObservable,
                viewHolder,
                2131427647,
                mDefaultImageResourceId,
                mImageBackgroundResource,
                mProgressBarResourceId,
                mUrlParamsLookup,
                mBadgeHeightOverrides,
                mViewDataExtractor,
                false,
                mImageLoadedListener
        ));
        return subViews;
    }

    @Override
    public View createView(ViewGroup parent) {
        BadgedView view = new BadgedView(parent.getContext());
        // For example, after setImageWidth(300) the width is 300 px; with the default -1 it is the
        // dimension resource truncated to an int. Height follows the same rule.
        int width = mImageWidth != -1 ? mImageWidth : (int) parent.getContext().getResources().getDimension(2131165780);
        int height = mImageHeight != -1 ? mImageHeight : (int) parent.getContext().getResources().getDimension(2131165779);
        // Same id as the one passed to the sub view holder above.
        view.setId(2131427647);

        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        // Focusable in touch mode as well as with the D-pad.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return view;
    }

    public float getAspectRatioOverride() {
        return mAspectRatioOverride;
    }

    public int getImageHeight() {
        return mImageHeight;
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public void setAspectRatioOverride(float mAspectRatioOverride) {
        this.mAspectRatioOverride = mAspectRatioOverride;
    }

    public void setImageHeight(int mImageHeight) {
        this.mImageHeight = mImageHeight;
    }

    public void setImageWidth(int mImageWidth) {
        this.mImageWidth = mImageWidth;
    }
}
