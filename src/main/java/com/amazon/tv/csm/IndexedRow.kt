package com.amazon.tv.csm

import com.amazon.tv.launcher.grid.model.Row

/**
 * Pairs a row's index and metadata with its visible items.
 */
data class IndexedRow(val rowIndex: Int, val rowMetadata: Row.RowMetadata, val items: List<IndexedItem>)
