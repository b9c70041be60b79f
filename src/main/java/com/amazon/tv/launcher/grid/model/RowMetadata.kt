package com.amazon.tv.launcher.grid.model

/**
 * Metadata associated to a row
 */
data class RowMetadata(
    private val rowHeaderText: String,
    private val rowHeaderIconUrl: String? = null
)
