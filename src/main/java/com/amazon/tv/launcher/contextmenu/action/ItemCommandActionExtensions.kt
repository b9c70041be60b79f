/*
 * Converts an AndroidIntentAction into an ItemDataCommandAction that hands a MoveCardToFront
 * command for the card to a callback. Otherwise it returns null.
 */
package com.amazon.tv.launcher.contextmenu.action

import com.amazon.firecard.action.AndroidIntentAction
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.launcher.grid.domain.core.ItemDataCommand

object ItemCommandActionExtensions {
    fun AndroidIntentAction.convertToItemCommandAction(
        function: Function1<ItemDataCommand, Unit>?,
        card: ItemCard
    ): ItemDataCommandAction? {
        // Without a callback, nothing could receive the command, so no action is built.
        if (function == null) {
            return null
        }

        // Only an actionType extra equal to MOVE_TO_FRONT_OF_LIST matches. A null extras map or
        // any other value falls through to null.
        if (extras?.get("actionType") == "MOVE_TO_FRONT_OF_LIST") {
            return ItemDataCommandAction(
                actionPrimaryText = displayText,
                itemDataCommandCallback = function,
                itemDataCommand = ItemDataCommand.MoveCardToFront(card),
                androidIntentAction = this,
                itemCard = card)
        } else {
            return null
        }
    }
}
