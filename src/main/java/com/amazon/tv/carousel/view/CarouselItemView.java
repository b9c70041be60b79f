/*
 * Base for carousel item views that draw a selection effect and a shadow around their content and
 * can be dimmed. Select and dim amounts go to the ViewDecorator, the DimmingColorFilter and the
 * ShadowDecoration. A redraw is requested only when one of them reports a change. The static
 * getViewPadding lets layout code size an item with room for its shadow before any item exists.
 */
package com.amazon.tv.carousel.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.amazon.tv.carousel.adapter.CarouselAdapter1DMode;
import com.amazon.tv.carousel.decorations.ShadowDecoration;
import com.amazon.tv.carousel.decorations.ViewDecorator;
import com.amazon.tv.view.DimmingColorFilter;

public abstract class CarouselItemView extends RelativeLayout implements ICarouselItemView {
    /**
     * Shared by every caller and every instance, and overwritten by each getViewPadding call.
     */
    protected static Rect mViewPadding = new Rect();
    private static final Rect mCachedContentBounds = new Rect();
    /**
     * Built lazily from the first Context passed to getViewPadding and reused after that, only to
     * measure shadow extents.
     */
    private static ShadowDecoration mDummyShadowDecoration = null;
    protected final ViewDecorator mDecorator;
    protected final DimmingColorFilter mDimmingColorFilter;
    protected final ShadowDecoration mShadowDecoration;

    public CarouselItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mDecorator = new ViewDecorator();
        this.mDimmingColorFilter = new DimmingColorFilter();
        this.mShadowDecoration = new ShadowDecoration(context);
        // A RelativeLayout, being a ViewGroup, skips its own drawing by default; clearing that
        // flag lets the decorations draw.
        setWillNotDraw(false);
    }

    /**
     * The margins a cover of this size needs around it for its shadow, as positive values. The
     * returned Rect is shared and overwritten by the next call.
     */
    public static Rect getViewPadding(Context context, int contentWidth, int contentHeight) {
        if (mDummyShadowDecoration == null) {
            mDummyShadowDecoration = new ShadowDecoration(context);
        }
        mCachedContentBounds.set(0, 0, contentWidth, contentHeight);
        // If the shadow decoration gives bounds (-8, -4, 110, 62) for a 100 by 50 cover, the steps
        // below turn them into left 8, top 4, right 10 and bottom 12.
        mViewPadding.set(mDummyShadowDecoration.getViewPadding(mCachedContentBounds));
        mViewPadding.right -= contentWidth;
        mViewPadding.bottom -= contentHeight;
        mViewPadding.top *= -1;
        mViewPadding.left *= -1;
        return mViewPadding;
    }

    public ViewDecorator getDecorator() {
        return this.mDecorator;
    }

    public float getDimmedAmount() {
        return this.mDimmingColorFilter.getDimmedAmount();
    }

    protected float getSelectAmount() {
        return this.mShadowDecoration.getSelectedAmount();
    }

    @Override
    public boolean setDimmedAmount(float dimmedAmount) {
        // False means the filter's amount did not change, so the decorator's filter update and the
        // redraw are both skipped.
        if (!this.mDimmingColorFilter.setDimmedAmount(dimmedAmount)) {
            return false;
        }
        this.mDecorator.setColorFilter(this.mDimmingColorFilter.getColorFilter());
        invalidate();
        return true;
    }

    @Override
    public void setMode(CarouselAdapter1DMode carouselAdapter1DMode) {
        switch (carouselAdapter1DMode) {
            case ONE_D:
                setUse2dListShadows(false);
                return;
            case TWO_D:
                setUse2dListShadows(true);
                return;
            // Any other mode leaves the shadow style as it was.
            default:
                return;
        }
    }

    @Override
    public boolean setSelectAmount(float amount) {
        // Both the decorator and the shadow are updated before the check, so a change in either
        // one is enough to redraw and return true.
        boolean selectAmount = this.mDecorator.setSelectAmount(amount);
        if (this.mShadowDecoration.setSelectAmount(amount) | selectAmount) {
            invalidate();
            return true;
        }
        return false;
    }

    public void setUse2dListShadows(boolean use2dListShadows) {
        this.mShadowDecoration.setUse2dListShadows(use2dListShadows);
    }
}
