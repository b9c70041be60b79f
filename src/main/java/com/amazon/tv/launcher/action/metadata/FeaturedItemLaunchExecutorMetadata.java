/*
 * Extends the base metadata with the index of the clicked featured item, which is fixed at
 * construction and can only be read afterwards.
 */
package com.amazon.tv.launcher.action.metadata;

public final class FeaturedItemLaunchExecutorMetadata extends BaseMetadata {
    private final int globalFRClickedIndex;

    public FeaturedItemLaunchExecutorMetadata(RequestSource requestSource, int globalFRClickedIndex) {
        super(requestSource);
        this.globalFRClickedIndex = globalFRClickedIndex;
    }

    public int getGlobalFRClickedIndex() {
        return globalFRClickedIndex;
    }
}
