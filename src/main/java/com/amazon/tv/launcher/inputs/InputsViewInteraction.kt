package com.amazon.tv.launcher.inputs

import android.view.KeyEvent

import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel.ContextMenuReference
import com.amazon.tv.launcher.grid.model.GridItem

/**
 * Events sent from the inputs UI to its view model.
 */
sealed class InputsViewInteraction {
    /**
     * One type covers both gaining and losing focus, told apart by isFocused.
     */
    data class Focus(
        val item: GridItem.Tile,
        val isFocused: Boolean,
    ) : InputsViewInteraction()

    data class Click(val item: GridItem.Tile) : InputsViewInteraction()

    /**
     * Launch context menu.
     *
     * @param keyEvent key event which triggered the action.
     * @param contextMenuReference context menu reference.
     */
    data class ShowContextMenu(
        val keyEvent: KeyEvent,
        val contextMenuReference: ContextMenuReference,
    ) : InputsViewInteraction()
}
