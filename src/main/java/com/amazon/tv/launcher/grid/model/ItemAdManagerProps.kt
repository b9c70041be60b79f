package com.amazon.tv.launcher.grid.model

import com.amazon.tv.leanback.metadata.ItemType

/** Represents properties for an item within an ad manager. */
data class ItemAdManagerProps(
    val itemHash: Int,
    val itemType: ItemType,
    val additionalMetadata: Map<String?, String?>
)
