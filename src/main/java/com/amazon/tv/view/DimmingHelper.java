/*
 * Keeps three lists of registered views and, on each update(), applies the one ColorFilter that
 * the DimmingColorFilter then returns to all of them. Image views take it as their image filter,
 * text views on their text paint, and background views on their background drawable. Views stay
 * registered until clear(), and registering the same view twice puts it in its list twice.
 */
package com.amazon.tv.view;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies a DimmingColorFilter's current filter to the registered views: image content, text and
 * backgrounds. Call update() after the filter's dim amount changed.
 */
public class DimmingHelper {

    private final DimmingColorFilter mDimmingColorFilter;
    private final List<ImageView> mImageViews = new ArrayList<>();
    private final List<TextView> mTextViews = new ArrayList<>();
    private final List<View> mBackgroundViews = new ArrayList<>();

    public DimmingHelper(final DimmingColorFilter dimmingColorFilter) {
        mDimmingColorFilter = dimmingColorFilter;
    }

    public void addDimmingView(final ImageView imageView) {
        mImageViews.add(imageView);
    }

    public void addDimmingView(final TextView textView) {
        mTextViews.add(textView);
    }

    public void addDimmingBackgroundView(final View view) {
        mBackgroundViews.add(view);
    }

    /**
     * Dims the view's own content when it is an image or text view, and its background.
     */
    public void dimArbitraryViewAndBackground(final View view) {
        if (view instanceof ImageView) {
            addDimmingView((ImageView) view);
        } else if (view instanceof TextView) {
            addDimmingView((TextView) view);
        }
        addDimmingBackgroundView(view);
    }

    public void clear() {
        mImageViews.clear();
        mTextViews.clear();
        mBackgroundViews.clear();
    }

    public void update() {
        final ColorFilter colorFilter = mDimmingColorFilter.getColorFilter();
        for (ImageView imageView : mImageViews) {
            imageView.setColorFilter(colorFilter);
        }
        for (TextView textView : mTextViews) {
            textView.getPaint().setColorFilter(colorFilter);
            // Changing the paint alone does not redraw the text, so the view is invalidated to
            // show the new filter.
            textView.invalidate();
        }
        for (View view : mBackgroundViews) {
            final Drawable background = view.getBackground();
            // Views without a background are skipped; a background set later gets the filter only
            // on the next update().
            if (background != null) {
                background.setColorFilter(colorFilter);
            }
        }
    }
}
