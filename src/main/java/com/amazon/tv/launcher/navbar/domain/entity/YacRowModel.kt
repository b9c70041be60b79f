/*
 * Pairs a row's grid tiles with its item cards as two independent lists, with no size or order tie
 * between them.
 */
package com.amazon.tv.launcher.navbar.domain.entity

import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.navbar.ui.common.LauncherList

data class YacRowModel(
    val items: LauncherList<GridItem.Tile>,
    val cards: LauncherList<ItemCard>
)
