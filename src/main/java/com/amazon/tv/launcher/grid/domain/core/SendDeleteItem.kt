/*
 * Sends a DeleteCards command holding only the id of the card named in a DeleteItem command.
 */
package com.amazon.tv.launcher.grid.domain.core

import kotlinx.coroutines.channels.SendChannel

internal suspend fun sendDeleteItem(
    itemUpdateChannel: SendChannel<CDAItemRepository.CDAItemCommandInternal>,
    command: ItemDataCommand
) {
    // Throws ClassCastException for any other command type, so callers must check for DeleteItem
    // first.
    val cmd = command as ItemDataCommand.DeleteItem
    itemUpdateChannel.send(CDAItemRepository.CDAItemCommandInternal.DeleteCards(listOf(cmd.cardToDelete.card.cardId)))
}
