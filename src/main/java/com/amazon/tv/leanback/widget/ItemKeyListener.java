package com.amazon.tv.leanback.widget;

/**
 * Key handling that a list row presenter hands to the items of its rows: when button remapping is
 * on, a long press of the center key is passed to onCenterLongPress.
 */
public interface ItemKeyListener {
    boolean isButtonRemappingEnabled();

    /**
     * @return true when the long press was handled
     */
    boolean onCenterLongPress();
}
