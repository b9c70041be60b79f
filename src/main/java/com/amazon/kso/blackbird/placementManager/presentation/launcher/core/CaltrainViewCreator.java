/*
 * Builds the image card views for ad rows and the single image sub view holder that loads each
 * item's image into them. createView makes a bordered, lifecycle-aware image view sized by the
 * overridable getWidth and getHeight. createSubViewHolders wraps that view in an
 * ImageSubViewHolder configured with the extractor, default image, background, URL parameter
 * lookup and the listener from getImageLoadedListener. The constructors pick the default image
 * from the extractor's concrete class, and subclasses change size and listener through the
 * protected getters.
 */
package com.amazon.kso.blackbird.placementManager.presentation.launcher.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.controller.IRowCollapseCallback;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.IContentDescriptionViewDataExtractor;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.IImageInfoViewDataExtractor;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.InlineAdViewDataExtractor;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.TileAdViewDataExtractor;
import com.amazon.kso.blackbird.placementManager.trackers.AdResolutionTracker;
import com.amazon.kso.pm.R;
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic view creator that uses an {@link ImageSubViewHolder} to manage loading the image of an item.
 * Subclasses should override {@link #getWidth(Context)} and {@link #getHeight(Context)}
 * to provide a layout size.
 */
@Keep
public class CaltrainViewCreator<ExtractorType extends IImageInfoViewDataExtractor & IContentDescriptionViewDataExtractor>
        implements IViewCreator
{
    /**
     * Fallback images. ImageSubViewHolder also uses these two directly when a load fails and row
     * collapse is off: the inline one for banner ads and the tile one otherwise.
     */
    public static final int DEFAULT_INLINE_IMAGE_RESOURCE_ID = R.drawable.inline;
    public static final int DEFAULT_TILE_IMAGE_RESOURCE_ID = R.drawable.tile;
    /**
     * Background color applied behind images whose info says they need a background.
     */
    public static final int DEFAULT_BACKGROUND_RESOURCE_ID = R.color.recent_sidelodaded_apps_background;
    private final ExtractorType mViewDataExtractor;
    /**
     * Stays 0 when the extractor is neither a TileAdViewDataExtractor nor an
     * InlineAdViewDataExtractor.
     */
    private int mDefaultImageResourceId;
    private int mImageBackgroundResource;
    /**
     * Maps an item to ImageLoaderUrlParams when ImageSubViewHolder binds it; a null result means
     * the URL is loaded without params.
     */
    private final Function mUrlParamLookup;

    /**
     * To find the appropriate sub view holder for the object being rendered
     */
    public CaltrainViewCreator(final ExtractorType viewDataExtractor)
    {
        this(viewDataExtractor, DEFAULT_BACKGROUND_RESOURCE_ID);
    }

    /**
     * To find the appropriate sub view holder for the object being rendered
     *
     * @param imageBackground - the resource id for the image background
     */
    public CaltrainViewCreator(final ExtractorType viewDataExtractor, final int imageBackground)
    {
        // Picks params per item at bind time: for example, a wide-screen image gets FOR_CAROUSEL
        // and any other image gets FOR_CAROUSEL_SCALED.
        this(viewDataExtractor, imageBackground, new Function() {
                    @Override
                    public ImageLoaderUrlParams apply(Object input)
                    {
                        boolean isWideScreenBanner = viewDataExtractor.getImageInfo(input).isWideScreen();
                        if(isWideScreenBanner) {
                            return ImageLoaderUrlParams.FOR_CAROUSEL;
                        } else {
                            return ImageLoaderUrlParams.FOR_CAROUSEL_SCALED;
                        }
                    }
                });
    }


    /**
     * To find the appropriate sub view holder for the object being rendered
     */
    public CaltrainViewCreator(final ExtractorType viewDataExtractor, Function urlParamLookup)
    {
        mViewDataExtractor = viewDataExtractor;
        if (viewDataExtractor instanceof TileAdViewDataExtractor) {
            mDefaultImageResourceId = DEFAULT_TILE_IMAGE_RESOURCE_ID;
            // Unlike the protected constructor, this one uses the default image itself as the
            // background, so an item needing a background shows the tile or inline drawable behind
            // it. For other extractors both ids stay 0.
            mImageBackgroundResource = mDefaultImageResourceId;
        } else if (viewDataExtractor instanceof InlineAdViewDataExtractor){
            mDefaultImageResourceId = DEFAULT_INLINE_IMAGE_RESOURCE_ID;
            mImageBackgroundResource = mDefaultImageResourceId;
        }
        mUrlParamLookup = urlParamLookup;
    }

    protected CaltrainViewCreator(final ExtractorType viewDataExtractor, final int imageBackground, Function urlParamLookup)
    {
        mViewDataExtractor = viewDataExtractor;
        if (viewDataExtractor instanceof TileAdViewDataExtractor) {
            mDefaultImageResourceId = DEFAULT_TILE_IMAGE_RESOURCE_ID;
        } else if (viewDataExtractor instanceof InlineAdViewDataExtractor){
            mDefaultImageResourceId = DEFAULT_INLINE_IMAGE_RESOURCE_ID;
        }
        // Here the background comes from the argument regardless of extractor type.
        mImageBackgroundResource = imageBackground;
        mUrlParamLookup = urlParamLookup;
    }

    @Override
    public List<SubViewHolder> createSubViewHolders(Presenter.ViewHolder viewHolder, SceneNodeLifecycleObservable lifecycleObservable, IRowCollapseCallback collapseCallback, AdResolutionTracker imageTracker)
    {
        List<SubViewHolder> subViewHolders = new ArrayList<>();
        // The holder's view must be an ImageView or the cast throws. Ordinals are left out of the
        // content description, and load animation stays on.
        subViewHolders.add(new ImageSubViewHolder(lifecycleObservable, viewHolder, (ImageView) viewHolder.view, mDefaultImageResourceId, mImageBackgroundResource, mViewDataExtractor, getImageLoadedListener(), false, mUrlParamLookup, true, collapseCallback, imageTracker));
        return subViewHolders;
    }

    @Override
    public View createView(ViewGroup parent, SceneNodeLifecycleObservable lifecycleObservable)
    {
        Context context = parent.getContext();
        BorderedImageViewWithAnimation imageView = new BorderedImageViewWithAnimation(context, lifecycleObservable);
        // The int cast truncates the dimensions, so 213.75 pixels becomes 213.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(getWidth(context), getHeight(context)));
        // This is only the starting scale type; ImageSubViewHolder switches it per item on bind.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected int getHeight(Context context)
    {
        return (int) context.getResources().getDimension(R.dimen.item_presenter_height);
    }

    protected ImageRequest.OnImageLoadedListener getImageLoadedListener()
    {
        // No listener by default; ImageSubViewHolder skips forwarding when this is null.
        return null;
    }

    protected int getWidth(Context context)
    {
        return (int) context.getResources().getDimension(R.dimen.item_presenter_width);
    }


}
