/*
 * Seven trigger kinds; ItemRefreshManager stamps one onto each RefreshableItem.
 */
package com.amazon.tv.launcher.events.metadata;

public enum TriggerEventType {
    SELECT,
    CLICK,
    SELF_CLICK,
    SLEEP,
    SCREENSAVER,
    TAB_SWITCH,
    UNKNOWN
}
