package com.amazon.tv.launcher.browseV2

/**
 * Content type for the items of the evergreen row; every item shares the default (null) type.
 */
class EvergreenRowItemKey(private val items: List<@JvmSuppressWildcards Any>) : (Int) -> Any? {
    override fun invoke(it: Int): Any? {
        // An out-of-range index still throws before null is returned.
        items[it]
        return null
    }
}
