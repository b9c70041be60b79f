/*
 * View creator for tile ad items: it fixes the extractor to a TileAdViewDataExtractor, sizes views
 * from the item presenter dimensions and passes the caller's listener to each image sub view
 * holder.
 */
package com.amazon.kso.blackbird.placementManager.presentation.launcher.core;

import android.content.Context;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.presentation.launcher.IContentDescriptionViewDataExtractor;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.IImageInfoViewDataExtractor;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.TileAdViewDataExtractor;
import com.amazon.kso.pm.R;
import com.amazon.tv.caltrain.images.ImageRequest;

@Keep
public class CaltrainTileAdItemViewCreator<ExtractorType extends IImageInfoViewDataExtractor & IContentDescriptionViewDataExtractor>
        extends CaltrainViewCreator<ExtractorType>
{

    private final ImageRequest.OnImageLoadedListener mImageLoadedListener;


    public CaltrainTileAdItemViewCreator(ImageRequest.OnImageLoadedListener listener)
    {
        // The one-argument base constructor applies the default background color and the
        // wide-screen URL parameter lookup. The default image becomes the tile drawable because
        // the extractor is a TileAdViewDataExtractor.
        super((ExtractorType) new TileAdViewDataExtractor());
        mImageLoadedListener = listener;
    }

    @Override
    protected int getHeight(Context context)
    {
        return (int) context.getResources().getDimension(R.dimen.item_presenter_height);
    }

    @Override
    protected ImageRequest.OnImageLoadedListener getImageLoadedListener()
    {
        return mImageLoadedListener;
    }

    @Override
    protected int getWidth(Context context)
    {
        return (int) context.getResources().getDimension(R.dimen.item_presenter_width);
    }
}
