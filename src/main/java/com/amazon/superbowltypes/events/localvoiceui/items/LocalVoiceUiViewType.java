/*
 * Lists the view kinds a local voice UI item can take.
 */
package com.amazon.superbowltypes.events.localvoiceui.items;

public enum LocalVoiceUiViewType {
    LIST_ITEM,
    ENTITY
}
