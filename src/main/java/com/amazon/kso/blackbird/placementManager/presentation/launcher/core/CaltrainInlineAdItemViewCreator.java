/*
 * View creator for inline ad items: it fixes the extractor to an InlineAdViewDataExtractor, sizes
 * views from the ad presenter dimensions and hands the caller's listener to each image sub view
 * holder, so the caller hears of image loads and failures after the holder's own handling.
 */
package com.amazon.kso.blackbird.placementManager.presentation.launcher.core;

import android.content.Context;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.presentation.launcher.IContentDescriptionViewDataExtractor;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.IImageInfoViewDataExtractor;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.InlineAdViewDataExtractor;
import com.amazon.kso.pm.R;
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.google.common.base.Function;

@Keep
public class CaltrainInlineAdItemViewCreator<ExtractorType extends IImageInfoViewDataExtractor & IContentDescriptionViewDataExtractor>
        extends CaltrainViewCreator<ExtractorType>
{
    private final ImageRequest.OnImageLoadedListener mImageLoadedListener;

    public CaltrainInlineAdItemViewCreator(ImageRequest.OnImageLoadedListener listener) {
        // This constructor sets both the default image and the background to the inline drawable.
        // Because the lookup returns null, ImageSubViewHolder loads the URL without
        // ImageLoaderUrlParams. The cast is not checked at runtime because of type erasure.
        super((ExtractorType) new InlineAdViewDataExtractor(), new Function() {
            @Override
            public ImageLoaderUrlParams apply(Object input) {
                return null;
            }
        });
        // May be null; ImageSubViewHolder checks for null before forwarding to it.
        mImageLoadedListener = listener;
    }

    @Override
    protected int getHeight(Context context)
    {
        return (int) context.getResources().getDimension(R.dimen.ad_presenter_height);
    }

    @Override
    protected ImageRequest.OnImageLoadedListener getImageLoadedListener()
    {
        return mImageLoadedListener;
    }

    @Override
    protected int getWidth(Context context)
    {
        return (int) context.getResources().getDimension(R.dimen.ad_presenter_width);
    }
}
