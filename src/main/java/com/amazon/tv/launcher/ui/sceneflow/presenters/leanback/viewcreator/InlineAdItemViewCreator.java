/*
 * Sizes inline ad items by overriding the base creator's width and height hooks with dimension
 * resources read through the given context. Image loading and data extraction stay in the
 * inherited creator, which gets the listener passed here. Keep stops code shrinking from removing
 * or renaming the class.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator;

import android.content.Context;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.presentation.launcher.IContentDescriptionViewDataExtractor;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.IImageInfoViewDataExtractor;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.core.CaltrainInlineAdItemViewCreator;
import com.amazon.tv.caltrain.images.ImageRequest;

@Keep
public class InlineAdItemViewCreator<ExtractorType extends IImageInfoViewDataExtractor & IContentDescriptionViewDataExtractor>
        extends CaltrainInlineAdItemViewCreator<ExtractorType> {

    public InlineAdItemViewCreator(ImageRequest.OnImageLoadedListener imageLoadedListener) {
        super(imageLoadedListener);
    }

    @Override
    protected int getWidth(Context context) {
        // getDimension yields density-scaled pixels as a float; the cast truncates, so 120.75
        // becomes 120.
        return (int) context.getResources().getDimension(2131165282);
    }

    @Override
    protected int getHeight(Context context) {
        return (int) context.getResources().getDimension(2131165281);
    }
}
