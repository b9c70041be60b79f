package com.amazon.tv.launcher.util;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

/**
 * View helpers for the details and tile screens.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * The nearest HorizontalScrollView above the view, or null when it has none.
     */
    public static HorizontalScrollView findParentHorizontalScrollView(final View view) {
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof HorizontalScrollView)) {
            parent = parent.getParent();
        }
        return (HorizontalScrollView) parent;
    }

    public static int getScreenWidth(final Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Clips the view to a rectangle whose corners are rounded by the given radius in pixels.
     */
    public static void roundViewCorner(final View view, final int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
