@file:JvmName("LazyMappedIterableKt")

package com.amazon.tv.cardflow.repository

/**
 * Returns a [List] of up to [limit] elements taken from the given [Iterator]
 */
fun <T> Iterator<T>.takeUpto(limit: Int): List<T> {
    val list = ArrayList<T>()
    var count = 0
    // hasNext runs before the count check, so one element past the limit may be looked up; a limit
    // of zero or less returns an empty list.
    while (this.hasNext() && count < limit) {
        list.add(this.next())
        count += 1
    }
    return list
}
