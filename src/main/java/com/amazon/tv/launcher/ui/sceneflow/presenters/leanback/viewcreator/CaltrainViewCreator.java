/*
 * Creates a bordered, animated image view per item and one ImageSubViewHolder that loads the
 * item's image into it. The public constructors supply default image and background resources and
 * a URL-params function that chooses carousel params by the wide-screen flag, while the protected
 * one lets subclasses provide their own function. createView takes its size from getWidth and
 * getHeight, which subclasses may override, so the size setters apply to views created afterwards.
 * The optional image-loaded listener reaches each holder through getImageLoadedListener.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.ImageSubViewHolder;
import com.amazon.tv.launcher.ui.viewdataextractor.IImageInfoViewDataExtractor;
import com.amazon.tv.launcher.widget.BorderedImageViewWithAnimation;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * For creating a single-image View
 *
 */
public class CaltrainViewCreator implements IViewCreator {

    private final IImageInfoViewDataExtractor mViewDataExtractor;
    private final int mDefaultImageResourceId;
    private final int mImageBackgroundResource;
    /**
     * Maps bound data to the ImageLoaderUrlParams that the holder uses.
     */
    private final Function mUrlParamLookup;
    private final SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;
    private final RemoteSettings mRemoteSettings;

    /**
     * -1 means unset; this class only stores and returns it.
     */
    private float mAspectRatioOverride = -1;
    private int mImageHeight = -1;
    private int mImageWidth = -1;
    /**
     * Not final because only the listener constructor sets it, after chaining; it is null
     * otherwise.
     */
    private ImageRequest.OnImageLoadedListener mImageLoadedListener;

    /**
     * Default resources with the wide-screen URL-params function.
     */
    public CaltrainViewCreator(IImageInfoViewDataExtractor viewDataExtractor, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, RemoteSettings remoteSettings) {
        this(viewDataExtractor, 2131231375, 2131100009, sceneNodeLifecycleObservable, remoteSettings);
    }

    /**
     * Lets subclasses supply their own URL-params function instead of the wide-screen one.
     */
    protected CaltrainViewCreator(IImageInfoViewDataExtractor viewDataExtractor,
                                  int defaultImageResourceId,
                                  int imageBackgroundResource,
                                  Function urlParamFunction,
                                  SceneNodeLifecycleObservable sceneNodeLifecycleObservable,
                                  RemoteSettings remoteSettings){
        mViewDataExtractor = viewDataExtractor;
        mDefaultImageResourceId = defaultImageResourceId;
        mImageBackgroundResource = imageBackgroundResource;
        mUrlParamLookup = urlParamFunction;
        mSceneNodeLifecycleObservable = sceneNodeLifecycleObservable;
        mRemoteSettings = remoteSettings;
    }

    public CaltrainViewCreator(IImageInfoViewDataExtractor viewDataExtractor, int defaultImageResourceId, int imageBackgroundResource,
                               SceneNodeLifecycleObservable sceneNodeLifecycleObservable, RemoteSettings remoteSettings) {
        // Picks the url params by whether the image is wide-screen
        this(viewDataExtractor, defaultImageResourceId, imageBackgroundResource, new Function() {
            @Override
            public ImageLoaderUrlParams apply(Object data) {
                // Wide-screen images get FOR_CAROUSEL; all others get FOR_CAROUSEL_SCALED.
                return (viewDataExtractor.getImageInfo(data).isWideScreen() ?
                        ImageLoaderUrlParams.FOR_CAROUSEL : ImageLoaderUrlParams.FOR_CAROUSEL_SCALED);
            }
        }, sceneNodeLifecycleObservable, remoteSettings);
    }

    public CaltrainViewCreator(IImageInfoViewDataExtractor viewDataExtractor, ImageRequest.OnImageLoadedListener imageLoadedListener, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, RemoteSettings remoteSettings) {
        this(viewDataExtractor, 2131231375, 2131100009, sceneNodeLifecycleObservable, remoteSettings);
        // Assigned after chaining because no chained constructor takes a listener.
        mImageLoadedListener = imageLoadedListener;
    }

    @Override
    public List createSubViewHolders(Presenter.ViewHolder viewHolder, SceneNodeLifecycleObservable lifecycleObservable) {
        List subViews = new ArrayList();
        // viewHolder.view is cast to ImageView, so the view must be one made by createView or a
        // compatible ImageView, or a ClassCastException follows.
        subViews.add(new ImageSubViewHolder(
                lifecycleObservable,
                viewHolder,
                (ImageView) viewHolder.view,
                mDefaultImageResourceId,
                mImageBackgroundResource,
                mViewDataExtractor,
                getImageLoadedListener(),
                false,
                mUrlParamLookup,
                null,
                true
        ));

        return subViews;
    }

    @Override
    public View createView(ViewGroup parent) {
        final Context context = parent.getContext();
        BorderedImageViewWithAnimation view = new BorderedImageViewWithAnimation(context, mSceneNodeLifecycleObservable, mRemoteSettings);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                getWidth(context),
                getHeight(context)
        ));
        // CENTER_CROP fills the fixed bounds and crops whatever overflows.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    public float getAspectRatioOverride() {
        return mAspectRatioOverride;
    }

    public int getHeight(Context context)
    {
        // For example, after setImageHeight(200) this returns 200; with the default -1 it returns
        // the dimension resource truncated to an int.
        return mImageHeight != -1 ? mImageHeight : (int) context.getResources().getDimension(2131165779);
    }

    /**
     * Read for each new holder, so subclasses can override it to supply a different listener.
     */
    protected ImageRequest.OnImageLoadedListener getImageLoadedListener() {
        return mImageLoadedListener;
    }

    public int getWidth(Context context)
    {
        // Same rule as getHeight, using the width field and the width dimension resource.
        return mImageWidth != -1 ? mImageWidth : (int) context.getResources().getDimension(2131165780);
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
