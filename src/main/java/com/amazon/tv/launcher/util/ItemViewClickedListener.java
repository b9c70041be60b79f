/*
 * Callback for clicks on presenter item views, with an optional press hook.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.leanback.widget.Presenter;

public interface ItemViewClickedListener {
    void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item);
    /**
     * Empty by default, so implementers need only onItemClicked.
     */
    default void onItemPressed(Presenter.ViewHolder itemViewHolder) {
    }
}
