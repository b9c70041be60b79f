package com.amazon.tv.carousel.decorations;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;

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

    /** Draws the decoration over a cover with the given bounds; the base draws nothing. */
    public void draw(final Canvas canvas, final Rect coverBounds) {
        mInvalidated = false;
    }

    /** Marks the decoration for a redraw. */
    public void invalidate() {
        mInvalidated = true;
    }

    public boolean isDecorationInvalidated() {
        return mInvalidated;
    }

    /** Returns the padding the decoration needs around the cover, in rect; the base needs none. */
    public Rect getViewPadding(final Rect rect) {
        return rect;
    }
}
