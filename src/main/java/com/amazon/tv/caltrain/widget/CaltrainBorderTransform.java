/*
 * Works out a selection level for each item view as it is laid out: 1 for the selected item,
 * falling to 0 at a distance of one item or more, and forced to 0 whenever the shared layout
 * state's command mode is not 0. The level picks the view's layer type and is then passed to
 * dispatchSelectionLevel, which walks every descendant of a ViewGroup recursively when
 * setAffectsDescendants(true) has been called.
 */
package com.amazon.tv.caltrain.widget;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.leanback.scrolling.LayoutTransform;
import com.amazon.tv.leanback.widget.ShadowOverlayContainer;

/**
 * Control border highlighting/show/hide based on focus level.
 */
class CaltrainBorderTransform extends LayoutTransform {

    private boolean mAffectDescendants;

    /**
     * Gives this transform its own new state, whose command mode starts at 1, so the level stays 0
     * until that state's mode is set to 0.
     */
    public CaltrainBorderTransform() {
        this(new CaltrainLayoutState());
    }

    public CaltrainBorderTransform(CaltrainLayoutState layoutState) {
        super(layoutState);
    }

    private void dispatchSelectionLevel(View view, float level) {
        if(mAffectDescendants) {
            if(view instanceof ViewGroup) {
                ViewGroup host = (ViewGroup) view;
                for(int i=0,count=host.getChildCount();i<count;i++) {
                    View child = host.getChildAt(i);
                    dispatchSelectionLevel(child, level);
                }
            }
        }
        else {
            if (view instanceof ShadowOverlayContainer) {
                ((ShadowOverlayContainer) view).getWrappedView();
            }
        }
    }

    public void setAffectsDescendants(boolean affectDescendants) {
        mAffectDescendants = affectDescendants;
    }

    @Override
    public void transformItemView(View view, float scrollDelta, float distanceToSelected, int childCount) {
        super.transformItemView(view, scrollDelta, distanceToSelected, childCount);

        CaltrainLayoutState layoutState = (CaltrainLayoutState) mLayoutState;

        // Clamping to 1 keeps the level in 0..1: a distance of -0.25 gives level 0.75, and a
        // distance of 3 gives 0, not -2.
        float boundedSelectionDistance = Math.min(Math.abs(distanceToSelected), 1);
        float level = 1 - boundedSelectionDistance;

        /*
            No focus/selection effect unless command mode is 0
        */
        if(layoutState.getCommandMode()!= 0) {
            level = 0;
        }

        // Use a hardware layer while the selection level is zero, no layer otherwise.
        int newLayerType = sameVicinity(level, 0)? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        view.setLayerType(newLayerType, null);

        dispatchSelectionLevel(view, level);
    }
}
