package com.amazon.tv.carousel.decorations;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * ViewDecorator contains a list of ViewDecoration objects. Used as an interface for managing
 * ViewDecoration objects.
 */
public class ViewDecorator {
    private ColorFilter mColorFilter;

    private boolean mInvalidated = false;

    private final Rect bounds = new Rect();

    /**
     * The list is untyped, and elements are cast to ViewDecoration when read. Any other element
     * type throws ClassCastException.
     */
    private final ArrayList mDecorations;

    public ViewDecorator() {
        mDecorations = new ArrayList();
    }

    /**
     * Sets the ColorFilter for the ViewDecorator.
     *
     * @param colorFilter
     */
    public void setColorFilter(final ColorFilter colorFilter) {
        // Save for future decorations
        if (mColorFilter != colorFilter) {
            // Set filter on all pre-existing decorations
            final int count = mDecorations.size();
            // The compare is by reference, so passing the current filter again does nothing.
            // Existing decorations are updated before the new filter is stored.
            for (int i = 0; i < count; i++) {
                ((ViewDecoration) mDecorations.get(i)).setColorFilter(colorFilter);
            }

            mColorFilter = colorFilter;
        }
    }

    /**
     * Sets the selectAmount for each of the ViewDecorations in the mDecorations ArrayList.
     *
     * @param selectAmount
     * @return <true> if any of the decorations reported a change.
     */
    public boolean setSelectAmount(final float selectAmount) {
        boolean changed = false;

        for (int i = 0; i < mDecorations.size(); i++) {
            // Using |= rather than || means every decoration receives the amount, even after one
            // has already reported a change.
            changed |= ((ViewDecoration) mDecorations.get(i)).setSelectAmount(selectAmount);
        }

        return changed;
    }

    public void addDecoration(final ViewDecoration decoration) {
        decoration.setColorFilter(mColorFilter);
        mDecorations.add(decoration);
        mInvalidated = true;
    }

    public void removeDecoration(final ViewDecoration decoration) {
        mInvalidated |= mDecorations.remove(decoration);
    }

    public List<ViewDecoration> getDecorations() {
        return mDecorations;
    }

    /** Releases every decoration and removes it. */
    public void clear() {
        for (int i = 0; i < mDecorations.size(); i++) {
            ((ViewDecoration) mDecorations.get(i)).release();
        }
        mDecorations.clear();
        mInvalidated = true;
    }

    public void draw(final Canvas canvas, final Rect coverBounds) {
        bounds.set(coverBounds);
        for (int i = 0; i < mDecorations.size(); i++) {
            ((ViewDecoration) mDecorations.get(i)).draw(canvas, bounds);
        }
        mInvalidated = false;
    }

    public boolean isInvalidated() {
        if (mInvalidated) {
            return true;
        }
        for (int i = 0; i < mDecorations.size(); i++) {
            if (((ViewDecoration) mDecorations.get(i)).isDecorationInvalidated()) {
                return true;
            }
        }
        return false;
    }
}
