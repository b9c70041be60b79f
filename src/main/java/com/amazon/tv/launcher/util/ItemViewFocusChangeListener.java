/*
 * Callback reporting when a presenter item view gains or loses focus.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.leanback.widget.Presenter;

public interface ItemViewFocusChangeListener {
    void onItemFocusChange(Presenter.ViewHolder itemViewHolder, Object item, boolean hasFocus);
}
