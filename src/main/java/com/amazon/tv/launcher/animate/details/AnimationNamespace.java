/*
 * Names the buy-box animations; for UNKNOWN, the factory returns null.
 */
package com.amazon.tv.launcher.animate.details;

public enum AnimationNamespace {
    BUY_BOX_ITEM_FOCUSED,
    BUY_BOX_ITEM_CLICK_PRESSED,
    BUY_BOX_ITEM_CLICK_RELEASED,
    BUY_BOX_ITEM_UNFOCUSED,
    BUY_BOX_ITEMS_REMOVE,
    BUY_BOX_ITEMS_REFRESH,
    UNKNOWN
}
