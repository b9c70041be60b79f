/*
 * Immutable pair of a cover image URL and a flag saying whether a gradient should be drawn over
 * it, both fixed at construction.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browsedetails;

public class BrowseCoverDetails {
    private final boolean mShowGradient;
    private final String  mImageUrl;

    public BrowseCoverDetails(boolean showGradient, String imageUrl) {
        mShowGradient = showGradient;
        mImageUrl     = imageUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public boolean showGradient() {
        return mShowGradient;
    }
}
