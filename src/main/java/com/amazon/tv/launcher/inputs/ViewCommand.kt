/*
 * Declares the one-shot commands the inputs view model sends to its view, currently only a request
 * to show a context menu.
 */
package com.amazon.tv.launcher.inputs

import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel.ContextMenuReference

sealed class ViewCommand {
    /**
     * Two commands are equal when their references are equal, so repeated requests compare equal.
     */
    class ShowContextMenu(val contextMenuContext: ContextMenuReference) : ViewCommand() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowContextMenu) return false

            if (contextMenuContext != other.contextMenuContext) return false

            return true
        }

        override fun hashCode(): Int {
            return contextMenuContext.hashCode()
        }

        override fun toString(): String {
            return "ShowContextMenu(contextMenuContext=$contextMenuContext)"
        }
    }
}
