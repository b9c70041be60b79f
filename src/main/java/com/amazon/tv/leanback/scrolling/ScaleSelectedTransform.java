/*
 * Scales the item nearest the selected position up to the maximum vertical scale factor and shifts
 * the other items sideways around it. The weight of each item combines its closeness, 1 minus its
 * clamped relative offset, with the row's selection, 1 minus the larger of the parent's and the
 * grid's distance. Extra widths stored while transforming the items at offsets in [0,1) and [-1,0)
 * are kept between calls and used to shift items at negative offsets. It also sets elevation,
 * fades or hides items that extend past the parent's edges, and passes the weight to a bordered
 * view.
 */
package com.amazon.tv.leanback.scrolling;

import android.view.View;

import com.amazon.tv.jarvisuilibrary.cards.IBorderedView;
import com.amazon.tv.leanback.widget.ShadowOverlayContainer;

public class ScaleSelectedTransform extends CollapsibleTransform {

    /**
     * Extra width (scaled width minus original width) of the last item seen at an offset in [0,1);
     * -1 until one is recorded.
     */
    private float mFirstScaledItemWidth = -1f;
    /**
     * Same as above for the last item seen at an offset in [-1,0).
     */
    private float mSecondScaledItemWidth = -1f;
    private int mChildrenInterspace = 0;

    public ScaleSelectedTransform(float maxScaleY) {
        this(maxScaleY, new GridState());
    }

    public ScaleSelectedTransform(float scaleY, GridState layoutState) {
        super(layoutState);
        mMaxVerticalScaleFactor = scaleY;
    }

    public void setChildrenInterspace(int interspace) {
        mChildrenInterspace = interspace;
    }

    @Override
    public void transformItemView(View itemView, float absItemOffset, float relItemOffset, int position) {
        super.transformItemView(itemView, absItemOffset, relItemOffset, position);

        // Reuses absItemOffset as closeness: offset 0.25 gives 0.75, and any offset of magnitude 1
        // or more gives 0.
        absItemOffset = Math.min(Math.abs(relItemOffset), 1);
        absItemOffset = (1 - absItemOffset);
        // Takes the larger, less selected, of the two distances, so an item reaches full scale
        // only when both the parent and this grid are at 0.
        float distanceToSelected = 1 - Math.max(mParentState.getDistanceToSelected(), ((GridState)mLayoutState).getDistanceToSelected());

        // With closeness 0.75 and row factor 1, scaleFactor is 0.75 and spaceOffsetFactor 0.25;
        // with a maximum scale of 1.2 that gives selfScale 1 + 0.2 × 0.75 = 1.15.
        float scaleFactor = absItemOffset * distanceToSelected;
        float spaceOffsetFactor = (1 - absItemOffset) * distanceToSelected;

        final float selfScale = 1f + (mMaxVerticalScaleFactor - 1) * scaleFactor;

        // With the pivot at the left edge and vertical centre, scaling adds width only past the
        // right edge, which the stored extra widths account for.
        itemView.setPivotX(0);
        itemView.setPivotY(itemView.getHeight() / 2);

        itemView.setScaleX(selfScale);
        itemView.setScaleY(selfScale);

        // For a 200-pixel-wide item at selfScale 1.15 the stored extra width is 200 × 0.15 = 30.
        if (relItemOffset < 1 && relItemOffset >= 0) {
            mFirstScaledItemWidth = itemView.getWidth() * (selfScale - 1);
        } else if (relItemOffset < 0 && relItemOffset >= -1) {
            mSecondScaledItemWidth = itemView.getWidth() * (selfScale - 1);
        }

        final int multiplier = -10;
        final float firstTranslation = multiplier * spaceOffsetFactor;
        // Items at offsets down to -1 use the first stored width; items beyond -1 use the sum of
        // both widths.
        final float onRightTranslation = (relItemOffset >= -1) ? mFirstScaledItemWidth :
                (mFirstScaledItemWidth + mSecondScaledItemWidth);
        final float onLeftTranslation = multiplier * spaceOffsetFactor;
        // Positive offsets move by -10 × spaceOffsetFactor, negative offsets by the stored width
        // plus 10 × spaceOffsetFactor, and offset 0 stays put; offset -0.5 with width 30 and
        // factor 0.5 gives 30 + 5 = 35.
        final float itemTranslationX =
                (relItemOffset > 0) ? firstTranslation :
                        (relItemOffset < 0) ? onRightTranslation - onLeftTranslation : 0;

        itemView.setTranslationX(itemTranslationX);

        // Elevation equals the scale weight, so the most scaled item draws above its neighbours.
        itemView.setZ(scaleFactor);
        // An item is partially visible when it extends past its parent's left or right edge.
        boolean partiallyVisibleItem = ((View)itemView.getParent()).getRight() < itemView.getRight() ||
                ((View)itemView.getParent()).getLeft() > itemView.getLeft();
        // A collapse counts as in progress only for a collapsible GridState parent whose collapsed
        // level is above 0 and not within tolerance of 0.
        boolean transitionInProgress = mParentState instanceof GridState &&
                ((GridState)mParentState).isCollapsible() &&
                (((GridState)mParentState).getCollapsedLevel() > 0 &&
                        !sameVicinity(((GridState)mParentState).getCollapsedLevel(), 0));
        // Parents that don't implement IPartialItemVisibility keep partially visible items shown.
        boolean showPartiallyVisibleItems = mParentState instanceof IPartialItemVisibility ?
                ((IPartialItemVisibility)mParentState).showPartiallyVisibleItems() : true;


        // Hiding takes priority over fading; while alpha is below 1 the item uses a hardware
        // layer, and during a collapse its alpha is 1 minus the level, so level 0.4 gives 0.6.
        if (partiallyVisibleItem && !showPartiallyVisibleItems) {
            itemView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            itemView.setAlpha(0f);
        } else if (partiallyVisibleItem && transitionInProgress) {
            itemView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            itemView.setAlpha(1f - ((GridState)mParentState).getCollapsedLevel());
        } else {
            itemView.setAlpha(1f);
            itemView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        // The selection level goes to the view itself or to the view wrapped by a
        // ShadowOverlayContainer, whichever implements IBorderedView; otherwise the method ends
        // here.
        if (!(itemView instanceof IBorderedView)) {
           if (itemView instanceof ShadowOverlayContainer) {
                itemView = ((ShadowOverlayContainer)itemView).getWrappedView();

                if (!(itemView instanceof IBorderedView)) {
                    return;
                }
            } else {
                return;
            }
        }
        ((IBorderedView)itemView).setSelectionLevel(scaleFactor);
    }
}
