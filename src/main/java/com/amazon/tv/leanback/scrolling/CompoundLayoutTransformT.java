/*
 * Merges several LayoutTransforms into one. Each lifecycle, state and transform call goes first to
 * its own base implementation and then to every child, in list order. The children receive the
 * same state, parent state and change listener given to the compound, so changing one of these on
 * the compound changes it for all of them.
 */
package com.amazon.tv.leanback.scrolling;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Allows multiple different transforms to be applied.
 */
public abstract class CompoundLayoutTransformT<T extends LayoutState> extends LayoutTransform<T>  {

    private final List<LayoutTransform<? extends T>> mLayoutTransformList;

    public CompoundLayoutTransformT(T layoutState,
                             List<LayoutTransform<? extends T>> layoutTransformList) {
        super(layoutState);
        // The list is copied, so later changes to the caller's list neither add nor remove
        // children; with an empty list, only the base behaviour runs.
        mLayoutTransformList = new ArrayList<>(layoutTransformList);
    }

    /**
     * Forwards the event to every contained transform.
     *
     * @param event event name
     */
    public void handleEvent(String event) {
        super.handleEvent(event);
        for (LayoutTransform layoutTransform : mLayoutTransformList) {
            layoutTransform.handleEvent(event);
        }
    }

    /**
     * Initializes this transform and every contained transform.
     */
    public void init() {
        super.init();
        for (LayoutTransform layoutTransform : mLayoutTransformList) {
            layoutTransform.init();
        }
    }

    /**
     * Sets a ChangeListener to be notified when any change occurs that
     * requires a re-invocation of transformItemView.
     */
    public void setChangeListener(TransformChangeListener transformChangeListener) {
        super.setChangeListener(transformChangeListener);
        for (LayoutTransform layoutTranform : mLayoutTransformList) {
            layoutTranform.setChangeListener(transformChangeListener);
        }
    }

    @Override
    public void setLayoutState(T layoutState) {
        // The same state object is handed to every child, replacing each child's own state, so all
        // of them read and write one shared state.
        super.setLayoutState(layoutState);
        for (LayoutTransform layoutTranform : mLayoutTransformList) {
            layoutTranform.setLayoutState(layoutState);
        }
    }

    @Override
    public void setParentLayoutState(LayoutState layoutState) {
        super.setParentLayoutState(layoutState);
        for (LayoutTransform layoutTranform : mLayoutTransformList) {
            layoutTranform.setParentLayoutState(layoutState);
        }
    }

    @Override
    public void transformItemView(View itemView,
                                  float positionToDefault,
                                  float positionToSelection,
                                  int position) {
        // All children write to the same view, so a later child can overwrite a property, such as
        // alpha, that an earlier child set.
        super.transformItemView(itemView, positionToDefault, positionToSelection, position);
        for (LayoutTransform layoutTransform : mLayoutTransformList) {
            layoutTransform.transformItemView(
                    itemView, positionToDefault, positionToSelection, position);
        }
    }
}
