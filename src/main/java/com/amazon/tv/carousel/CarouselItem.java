/*
 * Manages one carousel slot: the view the adapter supplies for a position, its extent along the
 * scrolling axis (U, which is width when the carousel is horizontal), its extent across it (V),
 * and its scale and pivot. The carousel calls createView to obtain and measure the view. It then
 * calls positionView, scaleView and shiftView to set geometry, and layoutView to apply that
 * geometry as layout bounds, translation, pivot and scale. detachView hands the view back to a
 * recycle queue and resets the geometry. getU0 and getU1 report the visible edges after scaling
 * and child padding.
 */
package com.amazon.tv.carousel;

import android.view.View;

import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.util.Releasable;

import java.util.Queue;

class CarouselItem implements Releasable {
    private final CarouselAdapter mAdapter;
    private final CarouselView mCarousel;
    private final float mSelectedScale;
    private final float mUnselectedScale;
    /**
     * False until the first measurement and again after updateView. While false, createView reruns
     * the neutral setup and recomputes mSpacing.
     */
    private boolean mComputedSizes;
    /**
     * Set when the view is new or its measured size no longer matches the stored extents.
     * layoutView then calls View.layout and clears it.
     */
    private boolean mLayoutView;
    private float mPivotX;
    private float mPivotY;
    private float mScale;
    /**
     * Fraction of the U extent that stays fixed while scaling: 0 keeps the leading edge in place,
     * 1 the trailing edge.
     */
    private float mScaleOrigin;
    private float mSelectAmount;
    /**
     * Half the difference in U size between the selected and unselected scales.
     */
    private float mSpacing;
    /**
     * Unscaled bounds along the scroll axis, set by positionView and moved by shiftView.
     */
    private float mU0;
    private float mU1;
    /**
     * Cross-axis bounds, used directly as layout coordinates.
     */
    private float mV0;
    private float mV1;
    private View mView;
    private int mViewType;

    public CarouselItem(final CarouselView carousel, final CarouselAdapter adapter, final int position, final float mSelectedScale, final float mUnselectedScale) {
        // -1 marks a slot without a view, and detachView restores this value.
        this.mViewType = -1;
        this.mView = null;
        this.mU0 = 0.0f;
        this.mU1 = 0.0f;
        this.mV0 = 0.0f;
        this.mV1 = 0.0f;
        this.mScale = 1.0f;
        this.mScaleOrigin = 0.0f;
        this.mPivotX = 0.0f;
        this.mPivotY = 0.0f;
        this.mSelectAmount = 0.0f;
        this.mLayoutView = false;
        this.mComputedSizes = false;
        this.mSpacing = 0.0f;
        this.mCarousel = carousel;
        this.mAdapter = adapter;
        this.mSelectedScale = mSelectedScale;
        this.mUnselectedScale = mUnselectedScale;
    }

    /**
     * Cross-axis measured size: height for a horizontal carousel, width otherwise, and 0 when no
     * view is attached.
     */
    private int getMeasuredVSize() {
        if (this.mView != null) {
            if (this.mCarousel.isHorizontal()) {
                return this.mView.getMeasuredHeight();
            }
            return this.mView.getMeasuredWidth();
        }
        return 0;
    }

    /**
     * The carousel's child padding along U, multiplied by the given scale.
     */
    private float getPaddingU(float scale) {
        return (float)this.mCarousel.getPaddingU(this.mCarousel.getChildPadding()) * scale;
    }

    public View createView(final int position, final Queue<View> queue, final boolean selected, final float selectAmount, final float scale) {
        View view;
        boolean skipSetup;
        // Only the first call after a detach asks the adapter for a view, offering one view polled
        // from the queue for reuse.
        if (this.mView == null) {
            View recycled;
            if (queue == null) {
                recycled = null;
            }
            else {
                recycled = queue.poll();
            }
            this.mView = this.mAdapter.getView(position, recycled, this.mCarousel);
            this.mCarousel.setRtlLayoutDirection(this.mView);
            this.mViewType = this.mAdapter.getItemViewType(position);
            // If the adapter built a different view, the polled one goes back into the queue so it
            // can still be reused.
            if (recycled != null && this.mView != recycled) {
                queue.add(recycled);
            }
            this.mLayoutView = true;
        }
        // Measures with the neutral state (select amount 0, scale 1) so mSpacing reflects the base
        // size. For example, a 200px item with no padding at scales 1.2 and 1.0 gives (240 - 200)
        // * 0.5 = 20.
        if (!this.mComputedSizes || this.mView.isLayoutRequested()) {
            this.mComputedSizes = true;
            this.mAdapter.onCarouselItemSetup(this.mCarousel, this.mView, position, 0.0f, 1.0f);
            this.mCarousel.measureChild(this.mView);
            this.mSpacing = (this.getScaledSize(this.mSelectedScale) - this.getScaledSize(this.mUnselectedScale)) * 0.5f;
            // The default setup above already matches the requested state.
            skipSetup = (selectAmount == 0.0f && scale == 1.0f);
        }
        else {
            // When sizes are already known, setup always reruns with the requested state.
            skipSetup = false;
        }
        this.mSelectAmount = selectAmount;
        this.mView.setSelected(selected);
        this.mView.setActivated(this.mCarousel.isActivated());
        if (!skipSetup) {
            this.mAdapter.onCarouselItemSetup(this.mCarousel, this.mView, position, selectAmount, scale);
            this.mCarousel.measureChild(this.mView);
        }
        // Any measured size that differs from the stored extents by more than 0.001 schedules a
        // relayout. The flag is ORed, so an earlier request is kept.
        this.mLayoutView |= (Math.abs(this.getMeasuredUSize() - (this.mU1 - this.mU0)) > 0.001f || Math.abs(this.getMeasuredVSize() - (this.mV1 - this.mV0)) > 0.001f);
        view = this.mView;
        return view;
    }

    /**
     * The view is removed from the layout and released before it goes into the queue, and only
     * then does the adapter get its detach callback. The geometry and select amount are zeroed
     * even when no view was attached.
     */
    public void detachView(final Queue<View> queue) {
        if (this.mView != null) {
            this.mCarousel.removeViewInLayout(this.mView);
            this.release();
            if (queue != null) {
                queue.add(this.mView);
            }
            this.mAdapter.onCarouselItemViewDetached(this.mCarousel, this.mView);
            this.mView = null;
            this.mViewType = -1;
        }
        this.positionView(0.0f, 0.0f, 0.0f, 0.0f);
        this.mSelectAmount = 0.0f;
    }

    public float getCenter() {
        final float u0 = this.getU0();
        // Midpoint of the visible edges; for example, u0 10 and u1 110 give 60.
        return u0 + (this.getU1() - u0) * 0.5f;
    }

    public int getMeasuredUSize() {
        if (this.mView != null) {
            if (this.mCarousel.isHorizontal()) {
                return this.mView.getMeasuredWidth();
            }
            return this.mView.getMeasuredHeight();
        }
        return 0;
    }

    /**
     * Leading padding (left or top) multiplied by the current scale. getPadding1 does the same for
     * the trailing side.
     */
    public float getPadding0() {
        float padding;
        if (this.mCarousel.isHorizontal()) {
            padding = (float)this.mCarousel.getChildPadding().left;
        }
        else {
            padding = (float)this.mCarousel.getChildPadding().top;
        }
        return padding * this.mScale;
    }

    public float getPadding1() {
        float padding;
        if (this.mCarousel.isHorizontal()) {
            padding = (float)this.mCarousel.getChildPadding().right;
        }
        else {
            padding = (float)this.mCarousel.getChildPadding().bottom;
        }
        return padding * this.mScale;
    }

    public float getScaledSize() {
        return this.getScaledSize(this.mScale);
    }

    public float getScaledSize(final float scale) {
        return this.getMeasuredUSize() * scale - this.getPaddingU(scale);
    }

    public float getSelectAmount() {
        return this.mSelectAmount;
    }

    public float getSpacing() {
        return this.mSpacing;
    }

    public float getU0() {
        // Shrinking moves the edges toward the scale origin. With bounds 0..100, scale 0.8, origin
        // 0.5 and no padding, getU0 gives 0 + 100 * 0.5 * 0.2 = 10 and getU1 gives 90. With origin
        // 0, getU0 stays 0 and getU1 gives 80.
        return this.mU0 + (this.mU1 - this.mU0) * this.mScaleOrigin * (1.0f - this.mScale) + this.getPadding0();
    }

    public float getU1() {
        return this.mU1 - (this.mU1 - this.mU0) * (1.0f - this.mScaleOrigin) * (1.0f - this.mScale) - this.getPadding1();
    }

    public View getView() {
        return this.mView;
    }

    public int getViewType() {
        return this.mViewType;
    }

    /**
     * View.layout only runs when the slot is flagged or the view requests layout. Along U the view
     * is laid out from 0 and placed by translation, so shiftView needs no relayout.
     */
    public void layoutView() {
        if (this.mView != null) {
            if (this.mLayoutView || this.mView.isLayoutRequested()) {
                if (this.mCarousel.isHorizontal()) {
                    this.mView.layout(0, (int)this.mV0, this.mView.getMeasuredWidth(), (int)this.mV1);
                }
                else {
                    this.mView.layout((int)this.mV0, 0, (int)this.mV1, this.mView.getMeasuredHeight());
                }
                this.mLayoutView = false;
            }
            if (this.mCarousel.isHorizontal()) {
                this.mView.setTranslationX(this.mU0);
            }
            else {
                this.mView.setTranslationY(this.mU0);
            }
            // Pivot and scale setters are only called when the value has changed.
            if (this.mView.getPivotX() != this.mPivotX) {
                this.mView.setPivotX(this.mPivotX);
            }
            if (this.mView.getPivotY() != this.mPivotY) {
                this.mView.setPivotY(this.mPivotY);
            }
            // Only scaleX is compared, since both axes always receive the same value here.
            if (this.mView.getScaleX() != this.mScale) {
                this.mView.setScaleX(this.mScale);
                this.mView.setScaleY(this.mScale);
            }
            // A view that is not yet a child is added during layout, after its position and scale
            // have been applied.
            if (this.mCarousel.indexOfChild(this.mView) < 0) {
                this.mCarousel.setChildLayoutParams(this.mView);
                this.mCarousel.addViewInLayout(this.mView);
            }
        }
    }

    public void positionView(final float u0, final float u1, final float v0, final float v1) {
        this.mU0 = u0;
        this.mU1 = u1;
        this.mV0 = v0;
        this.mV1 = v1;
    }

    @Override
    public void release() {
        // Release is forwarded only when the view itself implements Releasable.
        if (this.mView != null && Releasable.class.isAssignableFrom(this.mView.getClass())) {
            ((Releasable)this.mView).release();
        }
    }

    /**
     * Requires an attached view, since the view is measured without a null check. The U pivot
     * follows mScaleOrigin so it agrees with getU0 and getU1. The cross-axis pivot is the given
     * fraction: in a horizontal carousel, pivot 0.5 on a 300px-tall view gives pivotY 150.
     */
    public void scaleView(final float mScale, final float mScaleOrigin, final float pivot) {
        this.mScale = mScale;
        this.mScaleOrigin = mScaleOrigin;
        final int measuredWidth = this.mView.getMeasuredWidth();
        final int measuredHeight = this.mView.getMeasuredHeight();
        if (this.mCarousel.isHorizontal()) {
            this.mPivotX = this.mScaleOrigin * measuredWidth;
            this.mPivotY = pivot * measuredHeight;
        }
        else {
            this.mPivotX = pivot * measuredWidth;
            this.mPivotY = this.mScaleOrigin * measuredHeight;
        }
    }

    /**
     * Moves both U bounds by delta and keeps the size unchanged. layoutView applies the move as
     * translation.
     */
    public void shiftView(final float delta) {
        this.mU0 += delta;
        this.mU1 += delta;
    }

    /**
     * Clears mComputedSizes so the next createView re-measures the view after the adapter has
     * refreshed it.
     */
    public void updateView(final int position) {
        if (this.mView != null) {
            this.mAdapter.onCarouselItemUpdate(this.mCarousel, this.mView, position);
            this.mComputedSizes = false;
        }
    }
}
