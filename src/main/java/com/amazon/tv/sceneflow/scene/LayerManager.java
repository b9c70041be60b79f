/*
 * Keeps one full-size FrameLayout per target layer in a root FrameLayout, made on first request
 * and inserted before the first child of a higher z-order, so higher layers are drawn later and on
 * top.
 */
package com.amazon.tv.sceneflow.scene;

import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LayerManager {
    private final FrameLayout mRootLayout;

    public LayerManager(FrameLayout layout) {
        this.mRootLayout = layout;
    }

    /**
     * Children with z-orders 1 and 3 and a target of 2 give index 1; children without a layer are
     * skipped, and with no higher layer the child count is returned, appending.
     */
    static int getLayerIndex(ViewGroup rootLayout, SceneTransition.TargetLayer targetLayer) {
        int index = rootLayout.getChildCount();
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            SceneTransition.TargetLayer layer = SceneTransition.TargetLayer.layerFromViewId(rootLayout.getChildAt(i).getId());
            if (layer != null && layer.getZOrder() > targetLayer.getZOrder()) {
                index = i;
                break;
            }
        }
        return index;
    }

    public ViewGroup getLayerContainer(SceneTransition.TargetLayer targetLayer) {
        ViewGroup layerContainer = (ViewGroup) this.mRootLayout.findViewById(targetLayer.getResourceId());
        if (layerContainer != null) {
            return layerContainer;
        }
        layerContainer = new FrameLayout(this.mRootLayout.getContext());
        layerContainer.setId(targetLayer.getResourceId());
        layerContainer.setClipChildren(false);
        layerContainer.setClipToPadding(false);
        this.mRootLayout.addView(layerContainer, getLayerIndex(this.mRootLayout, targetLayer), new FrameLayout.LayoutParams(-1, -1));
        return layerContainer;
    }
}
