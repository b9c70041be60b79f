/*
 * Reads an InlineAd's accessibility text and image URL, flagging the image as a banner that is not
 * wide-screen and needs no background. Any item that is not an InlineAd makes the casts throw
 * ClassCastException.
 */
package com.amazon.kso.blackbird.placementManager.presentation.launcher;

import android.content.res.Resources;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.InlineAd;

@Keep
public class InlineAdViewDataExtractor implements IContentDescriptionViewDataExtractor, IImageInfoViewDataExtractor {
    @Override
    public String getContentDescription(Object data, Resources resources) {
        InlineAd inlineAd = (InlineAd) data;
        return inlineAd.getAccessibilityText();
    }

    @Override
    public ImageInfo getImageInfo(Object data) {
        InlineAd inlineAd = (InlineAd) data;
        return new ImageInfo(inlineAd.getImageUrl(), false, false, true);
    }
}
