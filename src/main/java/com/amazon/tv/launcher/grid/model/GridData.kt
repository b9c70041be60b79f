package com.amazon.tv.launcher.grid.model

import com.amazon.tv.launcher.grid.paging.PagedSnapshotList

/**
 * Represents the various states of data loading for a content grid.
 *
 * This sealed class encapsulates all possible outcomes when attempting to load
 * a grid's layout and tile data, including loading, success, failure, and
 * specific states like an empty grid.
 */
sealed class GridData {

    // Compared by identity unless a subclass defines value equality.
    override fun equals(other: Any?): Boolean = other === this

    /**
     * This identity hash pairs with the identity equals above. LoadFailure and
     * LoadSuccessWithEmptyGrid are data classes that generate their own value-based pair, so two
     * failures with the same identifier are equal. Loading is a single object.
     */
    override fun hashCode(): Int = System.identityHashCode(this)

    /**
     * Represents the state when the grid data is actively being loaded.
     */
    object Loading : GridData()

    /**
     * Represents a successful grid data load, including the grid's metadata
     * and a paged list of all its row data.
     *
     * @property gridMetaData Metadata about the grid.
     * @property rows A snapshot of the paged list containing the row data for the grid.
     */
    data class LoadSuccess internal constructor(
        val gridMetaData: GridMetadata,
        val rows: PagedSnapshotList<Row>
    ) : GridData() {
        // Compared by identity rather than by value.
        override fun equals(other: Any?): Boolean = other === this

        // Kept in step with the identity equals. Even with identical metadata and rows, every new
        // LoadSuccess, including one made by copy(), is unequal to the last, so each one registers
        // as a change.
        override fun hashCode(): Int = System.identityHashCode(this)
    }

    /**
     * Represents a failure to load the grid data.
     *
     * @property gridErrorIdentifier A string identifying the type of error
     *                               that can be displayed to the end user.
     */
    data class LoadFailure internal constructor(
        val gridErrorIdentifier: String
    ) : GridData()

    /**
     * Represents the state where the grid data was loaded successfully,
     * but the grid contains no content to display.
     *
     * @property noContentMessage A message that can be shown to the
     *                            user indicating why the grid is empty.
     */
    data class LoadSuccessWithEmptyGrid internal constructor(
        val noContentMessage: String,
    ) : GridData()
}
