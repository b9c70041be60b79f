/*
 * Lists the paging and info operations a local voice UI view can support.
 */
package com.amazon.superbowltypes.events.localvoiceui.items;

public enum SupportedOperations {
    PAGE_RIGHT,
    PAGE_LEFT,
    PAGE_UP,
    PAGE_DOWN,
    INFO
}
