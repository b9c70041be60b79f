/*
 * Serves as the element type popped and peeked from the manager's snapshot stack.
 */
package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

public abstract class ContextMenuSnapshot {
}
