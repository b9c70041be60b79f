/*
 * Presents loaded items as a longer read-only list padded with null slots on each side; get maps
 * an index into the item range or yields null, and size counts all three parts.
 */
package com.amazon.tv.launcher.grid.paging

import com.amazon.tv.launcher.grid.domain.core.IPager
import kotlin.collections.AbstractList

/**
 * Read-only list view over [items], padded with null placeholders before and after.
 */
class PagedSnapshotList<out T>(
    private val placeholdersBefore: Int,
    private val placeholdersAfter: Int,
    val items: List<T?>,
    val bindWindow: (IPager.Window) -> Unit
) : AbstractList<T?>() {

    override fun get(index: Int): T? = getInternal(index)

    private fun getInternal(index: Int): T? {
        return when {
            index in 0 until placeholdersBefore -> null
            // With 2 placeholders before and 3 items, index 3 reads items[1].
            index in placeholdersBefore until placeholdersBefore + items.size -> items[index - placeholdersBefore]
            // Negative indexes and those at or beyond size throw.
            index in placeholdersBefore + items.size until size -> null
            else -> throw IndexOutOfBoundsException(
                "Illegal attempt to access index $index in PagedSnapshotList of size $size"
            )
        }
    }

    override val size: Int
        get() = placeholdersBefore + items.size + placeholdersAfter
}
