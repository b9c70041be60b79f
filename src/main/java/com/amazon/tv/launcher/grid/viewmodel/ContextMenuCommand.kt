/*
 * Commands for loading a context menu and showing its grouped items.
 */
package com.amazon.tv.launcher.grid.viewmodel

sealed class ContextMenuCommand {
    object LoadContextMenu : ContextMenuCommand()
    data class ShowContextMenu(val items: List<ContextMenuGroupItem>) : ContextMenuCommand()
}
