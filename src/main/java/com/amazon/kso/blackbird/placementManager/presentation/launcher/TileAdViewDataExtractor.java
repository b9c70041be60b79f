/*
 * Reads a TileAd's accessibility text and image URL, flagging the image as wide-screen, needing no
 * background and not a banner. The Resources argument is unused, and any item that is not a TileAd
 * makes the cast throw ClassCastException.
 */
package com.amazon.kso.blackbird.placementManager.presentation.launcher;

import android.content.res.Resources;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.TileAd;

/**
 * @see IContentDescriptionViewDataExtractor
 */
@Keep
public class TileAdViewDataExtractor implements IContentDescriptionViewDataExtractor, IImageInfoViewDataExtractor {

    public TileAdViewDataExtractor() {}

    @Override
    public String getContentDescription(Object data, Resources resources) {
        TileAd tileAd = (TileAd) data;
        return tileAd.getAccessibilityText();
    }

    @Override
    public ImageInfo getImageInfo(Object data) {
        TileAd tileAd = (TileAd) data;
        return new ImageInfo(tileAd.getImageUrl(), true, false, false);
    }
}
