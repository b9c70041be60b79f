package com.amazon.tv.launcher.grid.model

import com.amazon.tv.launcher.grid.paging.PagedSnapshotList

/**
 * A row of the grid.
 */
data class Row(private val rowMetadata: RowMetadata, val items: PagedSnapshotList)
