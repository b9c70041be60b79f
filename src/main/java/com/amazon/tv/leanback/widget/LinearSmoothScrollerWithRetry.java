/*
 * Smooth-scrolls a grid toward a target position. When a run ends without the target view being
 * found, it posts a restart toward the same position. mTargetFound is cleared at each start and
 * set when the target appears. mRetries counts restarts since the last success and is reset on
 * success or when retrying stops.
 */
package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A smooth scroller bound to one grid. When a run stops before its target was laid out (the
 * adapter changed under it), it starts again toward the same target, a limited number of times.
 */
public class LinearSmoothScrollerWithRetry extends LinearSmoothScroller {

    /**
     * With 2, one request makes at most three runs: the first and two restarts.
     */
    private static final int MAX_RETRIES = 2;

    private final BaseGridView mGridView;
    private boolean mTargetFound;
    private int mRetries;

    public LinearSmoothScrollerWithRetry(Context context, BaseGridView gridView) {
        super(context);
        mGridView = gridView;
    }

    public BaseGridView getGridView() {
        return mGridView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared on every run, restarts included, so each run is judged on its own.
        mTargetFound = false;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        mTargetFound = true;
        mRetries = 0;
        super.onTargetFound(targetView, state, action);
    }

    @Override
    protected void onStop() {
        super.onStop();
        final int target = getTargetPosition();
        // A target at or past the current item count is not retried, for instance after items were
        // removed.
        if (!mTargetFound && mRetries < MAX_RETRIES && target != RecyclerView.NO_POSITION
                && target < mGridView.getLayoutManager().getItemCount()) {
            mRetries++;
            // Posted so the restart happens after this stop has finished. It is dropped if another
            // smooth scroll has started by then.
            mGridView.post(new Runnable() {
                @Override
                public void run() {
                    if (mGridView.getLayoutManager().isSmoothScrolling()) {
                        return;
                    }
                    setTargetPosition(target);
                    mGridView.getLayoutManager().startSmoothScroll(LinearSmoothScrollerWithRetry.this);
                }
            });
        } else {
            mRetries = 0;
        }
    }
}
