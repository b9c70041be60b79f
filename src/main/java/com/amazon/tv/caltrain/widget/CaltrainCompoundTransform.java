/*
 * Groups child transforms over one CaltrainLayoutState; a command-mode change is written into that
 * state, which the children read, before notifyListener is called.
 */
package com.amazon.tv.caltrain.widget;

import com.amazon.tv.leanback.scrolling.CompoundLayoutTransformT;
import com.amazon.tv.leanback.scrolling.LayoutTransform;

import java.util.List;

class CaltrainCompoundTransform extends CompoundLayoutTransformT implements ICommandModeChangedListener {

    public CaltrainCompoundTransform(CaltrainLayoutState ils, List<LayoutTransform> lt) {
        super(ils, lt);
    }

    @Override
    public void onCommandModeChanged(int mode) {
        ((CaltrainLayoutState) mLayoutState).setCommandMode(mode);
        notifyListener();
    }
}
