/*
 * Pairs an item's index with its underlying object, which may be null.
 */
package com.amazon.tv.csm

data class IndexedItem(val itemIndex: Int, val legacyItem: Any?)
