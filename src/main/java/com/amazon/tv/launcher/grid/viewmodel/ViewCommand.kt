/*
 * Commands the grid view model sends to its view: scrolling, focus, grid reset, running a click
 * action, showing a context menu, and more.
 */
package com.amazon.tv.launcher.grid.viewmodel

import com.amazon.tv.launcher.common.data.ClickAction
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel.ContextMenuReference

sealed class ViewCommand {
    data class ScrollTo(val rowIndex: Int): ViewCommand()
    object ScrollUpToNavBar: ViewCommand()
    object EnableFarField: ViewCommand()
    data class ResetGrid(private val animate: Boolean): ViewCommand()
    data class HandleAction(val clickAction: ClickAction): ViewCommand()
    data class ShowContextMenu(val contextMenu: ContextMenuReference): ViewCommand()
    object RequestFocus : ViewCommand()
    object ReplaceHNAScreen : ViewCommand()
}
