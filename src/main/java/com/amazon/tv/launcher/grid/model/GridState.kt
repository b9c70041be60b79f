/*
 * Models a grid as either still loading or loaded, with its rows held in a paged snapshot list.
 */
package com.amazon.tv.launcher.grid.model

import com.amazon.tv.launcher.grid.paging.PagedSnapshotList

/**
 * Represents the state of a Grid.
 */
sealed class GridState {
    object Loading : GridState()

    /**
     * The metadata is private, so holders of this state can read only its rows.
     */
    data class LoadSuccess(
        private val gridMetaData: GridMetadata,
        val rows: PagedSnapshotList<Row>
    ) : GridState()
}
