package com.amazon.tv.launcher.grid.domain

import android.util.Log

import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.grid.model.GridItem

/**
 * Logs the new position of a reordered item when info logging is enabled for the repository tag.
 */
internal object ReorderLogger : Function2<GridItem, Int, Unit> {
    override operator fun invoke(
        gridItem: GridItem,
        orderingIndex: Int
    ) {
        // Checked first so the message string is built only when info logging is on.
        if (Logger.isLogEnabled(RowRepository.TAG, Log.INFO)) {
            // A helper that is not an ItemCard logs a null title instead of throwing.
            val item = gridItem.legacyObjectHelper as? ItemCard
            Log.i(RowRepository.TAG, "Reordering ${item?.title} to $orderingIndex")
        }
    }
}
