package com.amazon.tv.carousel.decorations;

import android.graphics.ColorFilter;

import com.amazon.tv.util.Releasable;

/**
 * This is the base decoration. release does nothing, and setSelectAmount never reports a change
 * unless a subclass overrides it.
 */
public abstract class ViewDecoration implements Releasable {
    protected ColorFilter mColorFilter;

    /**
     * Invalidation flag of the decoration.
     */
    private boolean mInvalidated = false;

    @Override
    public void release() {

    }

    /**
     * Sets the ColorFilter associated with the ViewDecoration.
     *
     * @param colorFilter
     */
    public void setColorFilter(final ColorFilter colorFilter) {
        mColorFilter = colorFilter;
    }

    /**
     * Sets the selectAmount associated with the ViewDecoration.
     *
     * @param selectAmount
     * @return Always returns false.
     */
    public boolean setSelectAmount(final float selectAmount) {
        // Returning false tells ViewDecorator that this decoration needs no redraw.
        return false;
    }
}
