/*
 * Immutable pair that keeps a featured item together with the rotator it came from, so code
 * holding the item can still reach its parent.
 */
package com.amazon.tv.launcher.datasource.data;

import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.amazon.tv.mediabrowse.model.FeaturedRotator;

/**
 * The FeaturedItemWrapper wraps the FeaturedItem along with its parent FeaturedRotator
 */
public class FeaturedItemWrapper {

    private final FeaturedRotator mParent;
    private final FeaturedItem mFeaturedItem;

    /**
     * Neither argument is checked, so a null is stored as given and comes back from its getter.
     */
    public FeaturedItemWrapper(FeaturedRotator parent, FeaturedItem featuredItem) {
        mParent = parent;
        mFeaturedItem = featuredItem;
    }

    public FeaturedItem getFeaturedItem() {
        return mFeaturedItem;
    }

    public FeaturedRotator getParent() {
        return mParent;
    }

}
