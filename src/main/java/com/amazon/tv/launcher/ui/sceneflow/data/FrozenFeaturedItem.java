/*
 * Holds a fixed Android resource id, set at construction and exposed read-only through
 * getFrozenResource.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

public class FrozenFeaturedItem {
    private static final String TAG = "FrozenFeaturedItem";
    private int mFrozenResource = 2130903043;

    public int getFrozenResource() {
        return this.mFrozenResource;
    }
}
