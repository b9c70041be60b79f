package com.amazon.tv.launcher.grid.model

import com.amazon.tv.leanback.metadata.ListType

/**
 * This class represents the ad manager properties for a row.
 *
 * @property rowHash The hash of the row.
 * @property listType The type of the list.
 * @property additionalMetadata Additional metadata for the row.
 */
data class RowAdManagerProps(
    val rowHash: Int,
    val listType: ListType,
    val additionalMetadata: Map<String?, String?> = emptyMap(),
)
