/*
 * Pairs a station index with a space size, or its running total once the registry sorts.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist

data class InterposedSpace(
    val stationIndex: Int,
    val accumulatedOffset: Float
)
