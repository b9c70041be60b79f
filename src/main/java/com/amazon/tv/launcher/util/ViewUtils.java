package com.amazon.tv.launcher.util;

import android.content.Context;
import android.graphics.Outline;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

/**
 * Small view helpers: screen width, the enclosing horizontal scroll view, and rounded clipping.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static int getScreenWidth(final Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The nearest ancestor that is a HorizontalScrollView, or null when there is none.
     */
    public static HorizontalScrollView findParentHorizontalScrollView(final View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof HorizontalScrollView) {
                return (HorizontalScrollView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Clips the view to a rectangle whose corners are rounded by radiusDp.
     */
    public static void roundViewCorner(final View view, final int radiusDp) {
        final float radiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp,
                view.getResources().getDisplayMetrics());
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radiusPx);
            }
        });
        view.setClipToOutline(true);
    }
}
