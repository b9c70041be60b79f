package com.amazon.tv.leanback.scrolling;

/**
 * Whether items only partly on screen are shown.
 */
public interface IPartialItemVisibility {
    void setShowPartiallyVisibleItems(boolean showPartiallyVisibleItems);

    boolean showPartiallyVisibleItems();
}
