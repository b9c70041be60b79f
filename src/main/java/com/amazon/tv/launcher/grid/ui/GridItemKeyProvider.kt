/*
 * Supplies lazy-list item keys from the row's current items.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.State

import com.amazon.tv.launcher.grid.model.Row

class GridItemKeyProvider(
    private val row: State<Row>
) : (Int) -> Any? {

    /**
     * A null item or a null key falls back to the index itself, so index 3 yields the key 3.
     */
    override fun invoke(index: Int): Any? = row.value.items[index]?.key ?: index
}
