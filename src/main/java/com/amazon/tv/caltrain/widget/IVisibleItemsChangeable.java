package com.amazon.tv.caltrain.widget;

import com.amazon.tv.leanback.widget.OnVisibleItemsChangedListener;

/**
 * An interface defining a view that has the capability to add an
 * {@link OnVisibleItemsChangedListener}
 */
public interface IVisibleItemsChangeable {

    /**
     * Register a callback to be invoked when the visible items change.
     *
     * @param listener The listener to be called.
     */
    boolean addOnVisibleItemsChangedListener(OnVisibleItemsChangedListener listener);
}
