package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

/**
 * Receives the outcome of a context menu: the id of the option picked, or the cancel.
 */
public interface IContextMenuHandler {
    void onMenuOptionSelected(int menuItemId);

    void onMenuCanceled();
}
