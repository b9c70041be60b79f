package com.amazon.tv.launcher.grid.domain.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

internal fun itemDataCommandCallback(
    scope: CoroutineScope,
    itemUpdateChannel: SendChannel<CDAItemRepository.CDAItemCommandInternal>,
    command: ItemDataCommand
) {
    when (command) {
        is ItemDataCommand.DeleteItem -> {
            // Launched so that this non-suspending callback returns without waiting for the
            // channel to accept the command.
            scope.launch {
                sendDeleteItem(itemUpdateChannel, command)
            }
        }
    }
}

private fun itemDataCommandCallback(
    scope: CoroutineScope,
    itemUpdateChannel: Channel<CDAItemRepository.CDAItemCommandInternal>,
    itemDataCommand: ItemDataCommand
) {
    // Only MoveCardToFront reaches the channel; every other command is ignored.
    when (itemDataCommand) {
        is ItemDataCommand.MoveCardToFront -> {
            // Launching lets this non-suspending callback send without blocking its caller.
            scope.launch {
                itemUpdateChannel.send(CDAItemRepository.CDAItemCommandInternal.MoveCardToFrontAndUpdate(itemDataCommand.cardToMove))
            }
        }

        else -> {}
    }
}
