package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.cardflow.model.ItemCard

/**
 * Sealed, so a when over commands is exhaustive without an else.
 */
sealed interface ItemDataCommand {
  data class MoveCardToFront(val cardToMove: ItemCard) : ItemDataCommand

  data class DeleteItem(val cardToDelete: ItemCard) : ItemDataCommand
}

/**
 * Receives the commands that a tile's context menu sends back to the repository that built the tile.
 */
typealias DataCommandCallback = (ItemDataCommand) -> Unit
