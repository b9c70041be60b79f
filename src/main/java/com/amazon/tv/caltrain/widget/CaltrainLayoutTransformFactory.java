/*
 * Each call builds a fresh compound transform whose two children, a border transform that reaches
 * into descendant views and a paged dimming transform, share one new CaltrainLayoutState with the
 * compound. Because the state is shared, one onCommandModeChanged call on the compound changes the
 * mode seen by both children.
 */
package com.amazon.tv.caltrain.widget;

import com.amazon.tv.leanback.scrolling.ILayoutTransformFactory;
import com.amazon.tv.leanback.scrolling.LayoutTransform;

import java.util.ArrayList;
import java.util.List;

class CaltrainLayoutTransformFactory implements ILayoutTransformFactory {

    private static List<LayoutTransform> createChildrenLayoutTransforms(CaltrainLayoutState layoutState) {

        CaltrainBorderTransform borderTransform = new CaltrainBorderTransform(layoutState);
        borderTransform.setAffectsDescendants(true);
        CaltrainPagedDimmingLayoutTransform dimmingTransform = new CaltrainPagedDimmingLayoutTransform(layoutState);

        List<LayoutTransform> result = new ArrayList<LayoutTransform>();

        result.add(borderTransform);
        result.add(dimmingTransform);

        return result;
    }

    @Override
    public CaltrainCompoundTransform createLayoutTransform() {
        CaltrainLayoutState layoutState = new CaltrainLayoutState();
        // Mode 1 is already the constructor's default; setting it here makes plain that a new
        // transform starts without selection highlighting.
        layoutState.setCommandMode(1);

        List<LayoutTransform> children = createChildrenLayoutTransforms(layoutState);

        return new CaltrainCompoundTransform(layoutState, children);
    }
}
