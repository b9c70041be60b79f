package com.amazon.tv.carousel.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * Decoration that draws a sash image at its own size over the cover's top-left corner. Each sash
 * image is loaded once, under its name, and shared by every decoration that shows it.
 */
public class SashDecoration extends ViewDecoration {
    private static final Map<String, Drawable.ConstantState> sSashes = new HashMap<>();

    private final Drawable mSash;

    private SashDecoration(final Drawable sash) {
        mSash = sash;
    }

    /**
     * A decoration showing the sash image named name, loaded from drawable drawableId the first
     * time the name is asked for.
     */
    public static synchronized SashDecoration getInstance(final Context context, final String name,
            final int drawableId) {
        Drawable.ConstantState state = sSashes.get(name);
        if (state == null) {
            state = context.getResources().getDrawable(drawableId).getConstantState();
            sSashes.put(name, state);
        }
        return new SashDecoration(state.newDrawable(context.getResources()));
    }

    @Override
    public void draw(final Canvas canvas, final Rect coverBounds) {
        super.draw(canvas, coverBounds);
        mSash.setColorFilter(mColorFilter);
        mSash.setBounds(coverBounds.left, coverBounds.top, coverBounds.left + mSash.getIntrinsicWidth(),
                coverBounds.top + mSash.getIntrinsicHeight());
        mSash.draw(canvas);
    }
}
