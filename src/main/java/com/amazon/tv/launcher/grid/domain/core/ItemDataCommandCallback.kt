package com.amazon.tv.launcher.grid.domain.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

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
