/*
 * Lays out one page of a RecyclerView as a fixed grid and slides the items on the first page in
 * with an optional entrance animation. onLayoutChildren places up to pageSize items from
 * mStartingPosition into equal cells, centring each item. It records the views to animate, and the
 * shared ValueAnimator moves them vertically until it ends, then turns off the DenseView's
 * entrance animation. A LayoutTransform, if one is set, is applied again after each layout, each
 * focus change and each change the transform reports. Focus searches across all instances are
 * throttled to one per 150 ms.
 */
package com.amazon.tv.leanback.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.leanback.scrolling.LayoutTransform;

class SimpleItemGridLayoutManager extends RecyclerView.LayoutManager {
    private final DenseView mDenseView;
    private final RecyclerView mAttachedRecyclerView;
    private final int mFirstViewToAnimate;
    private final int mLastViewToAnimate;
    private final View[] mViewsToAnimate;
    private final ValueAnimator mAnimator;
    private final IClock mClock;

    /**
     * This is static, so the throttle is shared by every instance of the layout manager.
     */
    private static long sLastTimeViewGainedFocus;

    private int mStartingPosition;
    private final int mNumRows;
    private final int mItemsPerRow;
    private final int mPageSize;

    private boolean mRecycleAllViewsBeforeNextLayout = false;

    private LayoutTransform mLayoutTransform;

    private final LayoutTransform.TransformChangeListener mTransformChangeListener = new LayoutTransform.TransformChangeListener() {
        public void onTransformChange() {
            SimpleItemGridLayoutManager.this.applyTransforms();
        }
    };

    SimpleItemGridLayoutManager(DenseView denseView, RecyclerView attachedRecyclerView, int pageSize, int numRows, int firstPositionToAnimate, int lastPositionToAnimate, IClock clock, ValueAnimator animator) {
        Validate.notNull(denseView, "denseView cannot be null");
        Validate.notNull(attachedRecyclerView, "recyclerView cannot be null");
        Validate.isTrue(pageSize >= 1, "pageSize must be 1 or more");
        Validate.isTrue(numRows >= 1, "numRows must be 1 or more");
        Validate.isTrue(firstPositionToAnimate >= 0, "firstPositionToAnimate must be 0 or more");
        Validate.isTrue(lastPositionToAnimate >= firstPositionToAnimate, "lastPositionToAnimate must be greater or equal firstPositionToAnimate");
        Validate.notNull(clock, "clock cannot be null");
        mDenseView = denseView;
        mAttachedRecyclerView = attachedRecyclerView;
        mPageSize = pageSize;
        mNumRows = numRows;
        // Rounds up so every item gets a cell; for example, a pageSize of 7 with 2 rows gives
        // ceil(3.5) = 4 columns.
        mItemsPerRow = (int) Math.ceil(((float) pageSize) / ((float) numRows));
        mAnimator = animator;
        mFirstViewToAnimate = firstPositionToAnimate;
        mLastViewToAnimate = lastPositionToAnimate;
        // There is one slot per animated position, and none when there is no animator.
        mViewsToAnimate = new View[getViewsToAnimateCount()];
        mClock = clock;
        setupAnimator();
    }

    private void animateViewIfNeeded(final View newView, final int index) {
        if (mAnimator == null) {
            return;
        }
        // Only the page that starts at position 0 animates. index is the offset within the page,
        // so positions 2 to 5 fill slots 0 to 3.
        if (mStartingPosition == 0 && index >= mFirstViewToAnimate && index <= mLastViewToAnimate && mDenseView.getEntranceAnimationEnabled()) {
            final int viewIndex = index - mFirstViewToAnimate;
            if (mViewsToAnimate[viewIndex] != newView) {
                mViewsToAnimate[viewIndex] = newView;
                newView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    public void onViewAttachedToWindow(View v) {
                    }

                    // When the view is detached, its offset is reset and its slot is freed, but
                    // only if the slot still holds this view. This stops a recycled view from
                    // staying displaced or being moved later.
                    public void onViewDetachedFromWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        if (newView.getTranslationY() != 0.0f) {
                            newView.setTranslationY(0.0f);
                        }
                        if (SimpleItemGridLayoutManager.this.mViewsToAnimate[viewIndex] == v) {
                            SimpleItemGridLayoutManager.this.mViewsToAnimate[viewIndex] = null;
                        }
                    }
                });
            }
            // All the views share one animator, so it is started once and the views added later
            // join the run already under way.
            if (!mAnimator.isRunning()) {
                mAnimator.start();
            }
        }
    }

    private int getViewsToAnimateCount() {
        if (mAnimator == null) {
            return 0;
        }
        // For example, first 2 and last 5 give 4 slots.
        return (mLastViewToAnimate - mFirstViewToAnimate) + 1;
    }

    private void setupAnimator() {
        // mStartingPosition is still 0 when this runs from the constructor, so in effect only the
        // entrance flag and the animator decide.
        if (mStartingPosition == 0 && mDenseView.getEntranceAnimationEnabled()) {
            if (mAnimator != null) {
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = ((Float) animation.getAnimatedValue()).floatValue();
                        for (int i = 0; i < mViewsToAnimate.length; i++) {
                            View view = mViewsToAnimate[i];
                            if (view != null) {
                                view.setTranslationY(value);
                            }
                        }
                    }
                });
                mAnimator.addListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animation) {
                    }

                    public void onAnimationCancel(Animator animation) {
                    }

                    public void onAnimationRepeat(Animator animation) {
                    }

                    // Disabling the entrance animation here keeps later layouts from animating
                    // again. Each view is snapped to the final value in case the last update
                    // missed it, and every slot is then cleared.
                    public void onAnimationEnd(Animator animation) {
                        mDenseView.setEntranceAnimationEnabled(false);
                        float finalYValue = ((Float) ((ValueAnimator) animation).getAnimatedValue()).floatValue();
                        for (int i = 0; i < mViewsToAnimate.length; i++) {
                            if (mViewsToAnimate[i] != null && mViewsToAnimate[i].getTranslationY() != finalYValue) {
                                mViewsToAnimate[i].setTranslationY(finalYValue);
                            }
                            mViewsToAnimate[i] = null;
                        }
                    }
                });
            }
        }
    }

    void applyTransforms() {
        LayoutTransform transform = getLayoutTransform();
        if (transform != null) {
            transform.init();
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                int index = getPosition(view);
                // The pivot is half the measured width, and the third argument is 0 for the view
                // holding focus and 1 for the others.
                transform.transformItemView(view, view.getMeasuredWidth() / 2, view.hasFocus() ? 0.0f : 1.0f, index);
            }
        }
    }

    public boolean canScrollHorizontally() {
        return true;
    }

    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        return new RecyclerView.LayoutParams(-2, -2);
    }

    LayoutTransform getLayoutTransform() {
        return mLayoutTransform;
    }

    public View onInterceptFocusSearch(View focused, int direction) {
        long now = mClock.uptimeMillis();
        // Within 150 ms of the last search that was let through, focus stays on the current view.
        // Otherwise the time is recorded and null lets the default focus search run.
        if (now < sLastTimeViewGainedFocus + 150) {
            return focused;
        }
        sLastTimeViewGainedFocus = now;
        return null;
    }

    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // After onUnbind, the views are removed and recycled rather than scrapped, so the old
        // views are not reused by this layout.
        if (mRecycleAllViewsBeforeNextLayout) {
            mRecycleAllViewsBeforeNextLayout = false;
            removeAndRecycleAllViews(recycler);
        } else {
            detachAndScrapAttachedViews(recycler);
        }
        detachAndScrapAttachedViews(recycler);
        // If the start position is past the end of the data, the page is left empty.
        if (getItemCount() <= mStartingPosition) {
            return;
        }
        int cellWidth = getWidth() / mItemsPerRow;
        int cellHeight = getHeight() / mNumRows;
        for (int i = 0; i < mPageSize; i++) {
            int itemIndex = mStartingPosition + i;
            if (itemIndex < state.getItemCount()) {
                View newView = recycler.getViewForPosition(itemIndex);
                addView(newView);
                measureChildWithMargins(newView, 0, 0);
                // Each item is centred in its cell. For example, with a width of 1000 and 4
                // columns a cell is 250; an item 200 wide at i = 5 goes to column 1, so left = 25
                // + 250 = 275, and i / 4 = 1 puts it in the second row.
                int left = ((cellWidth - newView.getMeasuredWidth()) / 2) + ((i % mItemsPerRow) * cellWidth);
                int top = ((cellHeight - newView.getMeasuredHeight()) / 2) + ((i / mItemsPerRow) * cellHeight);
                layoutDecorated(newView, left, top, newView.getMeasuredWidth() + left, newView.getMeasuredHeight() + top);
                ItemLayoutPositionFacet.applyPosition(mAttachedRecyclerView.getChildViewHolder(newView), itemIndex);
                animateViewIfNeeded(newView, i);
            } else {
                break;
            }
        }
        applyTransforms();
    }

    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        // The transforms are applied on a later frame, after the focus change completes, so
        // hasFocus reflects the newly focused child.
        mDenseView.post(new Runnable() {
            public void run() {
                SimpleItemGridLayoutManager.this.applyTransforms();
            }
        });
        return super.onRequestChildFocus(parent, state, child, focused);
    }

    public void onUnbind() {
        mRecycleAllViewsBeforeNextLayout = true;
    }

    void setLayoutTransform(LayoutTransform layoutTransform) {
        // The listener is removed from the old transform so it no longer triggers applyTransforms.
        if (mLayoutTransform != null) {
            mLayoutTransform.setChangeListener(null);
        }
        mLayoutTransform = layoutTransform;
        if (mLayoutTransform != null) {
            mLayoutTransform.setChangeListener(mTransformChangeListener);
        }
    }

    void setStartingPosition(int startingPosition) {
        // requestLayout makes the next onLayoutChildren fill the page from the new position.
        mStartingPosition = startingPosition;
        requestLayout();
    }

    interface IClock {
        long uptimeMillis();
    }
}
