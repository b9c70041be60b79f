/*
 * Works out a selection level for each item from its closeness to the selected offset and from the
 * row's selection, the same weighting used for scaling, and hands it to dispatchSelectionLevel.
 * When descendants are affected, that method recurses through every child of a ViewGroup.
 */
package com.amazon.tv.leanback.scrolling;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.leanback.widget.ShadowOverlayContainer;

public class SimpleBorderTransform extends LayoutTransform {
    private boolean mAffectDescendants;

    public SimpleBorderTransform() {
        super(new LayoutState());
    }

    public SimpleBorderTransform(LayoutState layoutState) {
        super(layoutState);
    }

    private void dispatchSelectionLevel(View view, float selectionLevel) {
        if (mAffectDescendants) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    dispatchSelectionLevel(viewGroup.getChildAt(i), selectionLevel);
                }
            }
        } else {
            if (view instanceof ShadowOverlayContainer) {
                ((ShadowOverlayContainer) view).getWrappedView();
            }
        }
    }

    public void setAffectsDescendants(boolean affectDescendants) {
        mAffectDescendants = affectDescendants;
    }

    @Override
    public void transformItemView(View view, float absItemOffset, float relItemOffset, int position) {
        super.transformItemView(view, absItemOffset, relItemOffset, position);
        absItemOffset = Math.min(Math.abs(relItemOffset), 1);
        absItemOffset = (1 - absItemOffset);
        // The larger distance wins; with parent distance 0.2, own distance 0 and relative offset
        // 0.5 the level is 0.5 × (1 - 0.2) = 0.4.
        final float distanceToSelection = Math.max(mParentState.getDistanceToSelected(), mLayoutState.getDistanceToSelected());
        dispatchSelectionLevel(view, absItemOffset * (1 - distanceToSelection));
    }
}
