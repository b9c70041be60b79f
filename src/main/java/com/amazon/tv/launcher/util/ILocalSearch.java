package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselAdapter;
import com.amazon.tv.util.ObjectCallback;

/**
 * An interface representing a type of local search.
 */
public interface ILocalSearch {
    boolean isEnabled();
    /**
     * Results come back through the callback rather than as a return value.
     */
    void onStart(ObjectCallback<LocalSearchManager.LocalSearchResultObject> callback);
    ItemCarouselAdapter getCarouselAdapter();
    void cancelTask();
}
