package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu;

import com.amazon.tv.leanback.widget.Row;

/**
 * Listener interface for menu button presses.
 */
public interface MenuButtonListener {
    /**
     * Invoked when the menu button is pressed. May
     * be used to display a context menu or perform
     * other similar options.
     * @param item Currently focused item on the screen
     * @param row Row containing the focused item on the screen
     * @return Whether the event was handled. Returns true to prevent further tree traversal
     * and while false will allow other views higher up in tree to consume the event.
     */
    boolean onMenuButtonUp(Object item, Row row);
}
