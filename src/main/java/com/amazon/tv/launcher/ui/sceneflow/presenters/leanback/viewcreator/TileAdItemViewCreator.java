/*
 * Sizes tile ad items by overriding the base creator's width and height hooks with dimension
 * resources read through the given context. Loading and extraction stay in the inherited creator,
 * which gets the listener passed here. Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator;

import android.content.Context;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.presentation.launcher.IContentDescriptionViewDataExtractor;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.IImageInfoViewDataExtractor;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.core.CaltrainTileAdItemViewCreator;
import com.amazon.tv.caltrain.images.ImageRequest;

@Keep
public class TileAdItemViewCreator<ExtractorType extends IImageInfoViewDataExtractor & IContentDescriptionViewDataExtractor>
        extends CaltrainTileAdItemViewCreator<ExtractorType> {

    public TileAdItemViewCreator(ImageRequest.OnImageLoadedListener imageLoadedListener) {
        super(imageLoadedListener);
    }

    @Override
    protected int getWidth(Context context) {
        return (int) context.getResources().getDimension(2131165795);
    }

    @Override
    protected int getHeight(Context context) {
        // The float pixel size is truncated by the cast, so 80.9 becomes 80.
        return (int) context.getResources().getDimension(2131165794);
    }
}
