package com.amazon.tv.view;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.util.SparseArray;

/**
 * Utilities for fading/brightening an image to and from black using a {@link ColorFilter}.
 * ColorFilter instances are cached and reused to improve performance and reduce memory pressure,
 * and all usages of a color filter should make use of the same instances returned by calls to this
 * class.
 */
public class DimmingColorFilter {

    private static final int MAX_ALPHA = 255;

    /**
     * Static cache shared by every instance, keyed by dim index 0 to 255.
     */
    static final SparseArray<ColorFilter> FILTERS = new SparseArray<>(256);
    final float mMaxDimAmount;

    float mDimAmount = 0f;

    public DimmingColorFilter() {
        // A default maximum of 0.5 caps dimming at about half brightness.
        this(0.5f);
    }

    /**
     * A maxDimAmount above 1 can push the index past 255, where getColorFilter returns null.
     */
    public DimmingColorFilter(final float maxDimAmount) {
        mMaxDimAmount = maxDimAmount;
    }

    /**
     * Gets the {@link ColorFilter} that dims content to the current level the amount set via {@link
     * DimmingColorFilter#setDimmedAmount(float)}.
     */
    public ColorFilter getColorFilter() {
        return getColorFilter(MAX_ALPHA);
    }

    /**
     * Gets a {@link ColorFilter} that dims content to a percentage of the current level specified by
     * an alpha value.  Note that these calls must be paired with a call to {@link
     * DimmingColorFilter#setDimmedAmount(float)} for the calculated {@link ColorFilter} to do
     * anything.
     */
    public ColorFilter getColorFilter(final int alpha) {
        // Example: dim 0.5 and alpha 255 give index 127, so each channel is scaled by 128/255.
        final int index = (int) (mDimAmount * alpha);
        ColorFilter colorFilter = null;
        // A negative index or one over 255 returns null, meaning no filter is applied.
        if (index >= 0 && index <= MAX_ALPHA) {
            colorFilter = (ColorFilter) FILTERS.get(index);
            if (colorFilter == null) {
                // Scales each RGB channel by (255-index)/255 and adds nothing. Index 0 leaves
                // colors unchanged.
                colorFilter = new LightingColorFilter(Color.rgb(255 - index, 255 - index, 255 - index), 0);
                FILTERS.put(index, colorFilter);
            }
        }

        return colorFilter;
    }

    /**
     * Gets the current dim level.
     */
    public float getDimmedAmount() {
        return mDimAmount;
    }

    /**
     * Gets the dim level as given to setDimmedAmount, before the maximum dim amount scales it.
     */
    public float getDimmedAmountUnfiltered() {
        return mDimAmount / mMaxDimAmount;
    }

    /**
     * Sets the current dim level as a percentage of the maximum dim amount.
     */
    public boolean setDimmedAmount(float amount) {
        // Example: amount 1 with the default maximum stores 0.5. Returns true only when the stored
        // level changed.
        amount *= mMaxDimAmount;
        if (amount != mDimAmount) {
            mDimAmount = amount;
            return true;
        } else {
            return false;
        }
    }
}
