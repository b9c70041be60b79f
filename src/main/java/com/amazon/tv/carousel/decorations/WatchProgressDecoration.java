/*
 * Draws a thin progress bar along the bottom edge of a carousel cover, with the watched share laid
 * over the full-width total bar. Instances come from a shared pool created with size 30 on the
 * application context. Callers acquire one and set progress and visibility, each of which
 * invalidates only on change. release resets both before returning it.
 */
package com.amazon.tv.carousel.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.amazon.tv.uilibrary.R;
import com.amazon.tv.util.FinitePool;

/**
 * Pooled decoration that draws a watch-progress bar along the bottom of a cover: the whole bar in
 * the total color and the watched share, 0 to 100 percent, in the watched color. It draws only
 * while set visible.
 */
public class WatchProgressDecoration extends ViewDecoration {
    private static final int POOL_SIZE = 30;
    /** Bar height in dp. */
    private static final float BAR_HEIGHT_DP = 4f;
    private static FinitePool<WatchProgressDecoration> sPool;

    private final Context mContext;
    private final Paint mTotalPaint = new Paint();
    private final Paint mWatchedPaint = new Paint();
    private final float mBarHeight;
    private int mProgress;
    private boolean mVisible;

    public WatchProgressDecoration(final Context context) {
        mContext = context;
        mTotalPaint.setColor(context.getResources().getColor(R.color.progress_bar_total));
        mWatchedPaint.setColor(context.getResources().getColor(R.color.progress_bar_watched));
        // Bar height in pixels is 4 dp times the display density, so 8 pixels at density 2.
        mBarHeight = BAR_HEIGHT_DP * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Creates the pool once under a lock; the factory keeps the application context rather than
     * the caller's.
     */
    private static synchronized FinitePool<WatchProgressDecoration> getPool(final Context context) {
        if (sPool == null) {
            final Context appContext = context.getApplicationContext();
            sPool = new FinitePool<>(POOL_SIZE, () -> new WatchProgressDecoration(appContext));
        }
        return sPool;
    }

    public static WatchProgressDecoration acquire(final Context context) {
        return getPool(context).acquire();
    }

    @Override
    public void release() {
        mProgress = 0;
        mVisible = false;
        getPool(mContext).release(this);
    }

    public void setProgress(final int percent) {
        if (percent != mProgress) {
            mProgress = percent;
            invalidate();
        }
    }

    public void setVisibility(final boolean visible) {
        if (visible != mVisible) {
            mVisible = visible;
            invalidate();
        }
    }

    @Override
    public void draw(final Canvas canvas, final Rect coverBounds) {
        super.draw(canvas, coverBounds);
        // Nothing is drawn while hidden, which is the state of new and released instances.
        if (!mVisible) {
            return;
        }
        mTotalPaint.setColorFilter(mColorFilter);
        mWatchedPaint.setColorFilter(mColorFilter);
        final float top = coverBounds.bottom - mBarHeight;
        // Right edge of the watched share: a 300 pixel cover at 40 percent ends 120 pixels right
        // of its left edge.
        final float watchedRight = coverBounds.left + coverBounds.width() * mProgress / 100f;
        // The total bar is drawn first so the watched part paints over it.
        canvas.drawRect(coverBounds.left, top, coverBounds.right, coverBounds.bottom, mTotalPaint);
        canvas.drawRect(coverBounds.left, top, watchedRight, coverBounds.bottom, mWatchedPaint);
    }
}
