/*
 * Combines a border transform and a dimming transform over one shared layout state, so a single
 * compound transform both borders items and fades them as they move away from the selection.
 */
package com.amazon.tv.leanback.scrolling;

import java.util.ArrayList;
import java.util.List;

public class BorderedDimmedItemLayoutTransform extends CompoundLayoutTransform {

    public BorderedDimmedItemLayoutTransform(LayoutState layoutState) {
        // Defaults to no border on descendants and a minimum alpha of 0.7 for unselected items,
        // which is milder than the 0.3 default of DimmedItemLayoutTransform.
        this(layoutState, false, 0.7f);
    }

    public BorderedDimmedItemLayoutTransform(LayoutState layoutState, boolean borderAffectsDescendants) {
        this(layoutState, borderAffectsDescendants, 0.7f);
    }
    public BorderedDimmedItemLayoutTransform(LayoutState layoutState, boolean borderAffectsDescendants,
                                             float unselectedItemMinAlpha) {
        super(layoutState, createLayoutTransforms(layoutState, borderAffectsDescendants, unselectedItemMinAlpha));
    }

    private static List createLayoutTransforms(LayoutState layoutState, boolean borderAffectsDescendants,
                                               float unselectedItemMinAlpha)
    {
        SimpleBorderTransform simpleBorderTransform = new SimpleBorderTransform(layoutState);
        simpleBorderTransform.setAffectsDescendants(borderAffectsDescendants);
        DimmedItemLayoutTransform dimmedItemLayoutTransform = new DimmedItemLayoutTransform(layoutState, unselectedItemMinAlpha);
        // The compound forwards calls in list order, so the border transform runs on each item
        // before its alpha is set.
        List transformList = new ArrayList<LayoutTransform>();
        transformList.add(simpleBorderTransform);
        transformList.add(dimmedItemLayoutTransform);
        return transformList;
    }
}
