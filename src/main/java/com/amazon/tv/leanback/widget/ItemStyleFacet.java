/*
 * Holds two style switches, shadow and rounded corners, both on unless turned off.
 */
package com.amazon.tv.leanback.widget;

/**
 * How a row presenter styles its items: shadow and rounded corners.
 */
public class ItemStyleFacet {

    /**
     * This is one shared instance, so calling a setter on it changes the style for all code that
     * uses this constant.
     */
    public static final ItemStyleFacet FIRETV_DEFAULT_STYLE = new ItemStyleFacet();

    private boolean mShadowEnabled = true;
    private boolean mRoundedCornersEnabled = true;

    public boolean getShadowEnabled() {
        return mShadowEnabled;
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        mShadowEnabled = shadowEnabled;
    }

    public boolean getRoundedCornersEnabled() {
        return mRoundedCornersEnabled;
    }

    public void setRoundedCornersEnabled(boolean roundedCornersEnabled) {
        mRoundedCornersEnabled = roundedCornersEnabled;
    }
}
