/*
 * Fixes the compound's state type to the base LayoutState, so transforms over any LayoutState
 * subtype can be combined; the generic parent does all the forwarding.
 */
package com.amazon.tv.leanback.scrolling;

import java.util.List;

/**
 * Allows multiple different transforms to be applied.
 */
public abstract class CompoundLayoutTransform extends CompoundLayoutTransformT<LayoutState> {

    public CompoundLayoutTransform(LayoutState layoutState,
                                            List<LayoutTransform<? extends LayoutState>> layoutTransformList) {
        super(layoutState, layoutTransformList);
    }
}
