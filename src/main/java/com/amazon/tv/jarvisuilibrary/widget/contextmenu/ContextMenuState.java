package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

/**
 * Where a context menu is in its flow: NOT_SHOWN to SHOWN, or NOT_SHOWN to LOADING to
 * SHOWN_AFTER_LOADING.
 */
public enum ContextMenuState {
    NOT_SHOWN,
    SHOWN,
    LOADING,
    SHOWN_AFTER_LOADING
}
