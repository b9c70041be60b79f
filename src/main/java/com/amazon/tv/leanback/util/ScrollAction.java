/*
 * Forwards a scroll update to a RecyclerView smooth-scroller action only when the duration is
 * positive; a zero or negative duration leaves the action unchanged and logs a warning.
 */
package com.amazon.tv.leanback.util;

import android.util.Log;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollAction {
    private static final String TAG = "ScrollAction";

    public static void update(RecyclerView.SmoothScroller.Action action, int dx, int dy, int duration, Interpolator interpolator) {
        if (duration > 0) {
            action.update(dx, dy, duration, interpolator);
        } else {
            Log.w(TAG,
                    String.format("Skipping scroll animation due to zero/negative duration {dx=%d, dy=%d, duration=%d}", dx, dy, duration));
        }
    }

}
