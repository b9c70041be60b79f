/*
 * Routes a card tile's context-menu commands onto the repository's command channel; each send runs
 * in its own coroutine launched on the given scope.
 */
package com.amazon.tv.launcher.grid.domain.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

/**
 * The callback a card's tile hands its context menu: each command goes to whichever of the two
 * handlers below takes it (DeleteItem or MoveCardToFront); the others are ignored.
 */
internal class ItemDataCommandCallback(
    private val scope: CoroutineScope,
    private val itemUpdateChannel: Channel<CDAItemRepository.CDAItemCommandInternal>,
) : (ItemDataCommand) -> Unit {
    override fun invoke(command: ItemDataCommand) {
        // Typing the channel as SendChannel makes the first call resolve to the DeleteItem
        // overload; the second call passes the Channel itself, so it resolves to the more specific
        // MoveCardToFront overload.
        val sendChannel: SendChannel<CDAItemRepository.CDAItemCommandInternal> = itemUpdateChannel
        itemDataCommandCallback(scope, sendChannel, command)
        itemDataCommandCallback(scope, itemUpdateChannel, command)
    }
}

internal fun itemDataCommandCallback(
    scope: CoroutineScope,
    itemUpdateChannel: SendChannel<CDAItemRepository.CDAItemCommandInternal>,
    command: ItemDataCommand
) {
    when (command) {
        is ItemDataCommand.DeleteItem -> {
            // send suspends, so it runs in a launched coroutine, and invoke returns before the
            // command is delivered.
            scope.launch {
                sendDeleteItem(itemUpdateChannel, command)
            }
        }

        else -> {}
    }
}

private fun itemDataCommandCallback(
    scope: CoroutineScope,
    itemUpdateChannel: Channel<CDAItemRepository.CDAItemCommandInternal>,
    itemDataCommand: ItemDataCommand
) {
    when (itemDataCommand) {
        is ItemDataCommand.MoveCardToFront -> {
            scope.launch {
                // Each send runs in a separate coroutine, so the order of this send relative to
                // other commands' sends is not fixed.
                itemUpdateChannel.send(CDAItemRepository.CDAItemCommandInternal.MoveCardToFrontAndUpdate(itemDataCommand.cardToMove))
            }
        }

        else -> {}
    }
}
