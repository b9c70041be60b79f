package com.amazon.tv.livetv.corev2.ui.guide.stationlist

/**
 * A segmented index map for offsets along the stationIndex axis.
 *
 * Offsets are placed at specific station indexes and accumulate, so each
 * accumulated offset applies to all subsequent indices until another offset
 * is encountered.
 */
class InterposedOffsetRegistry {

    private val spaces = mutableListOf<InterposedSpace>()
    private var isSorted = false

    fun addSpaces(
        indices: List<Int>,
        spaceSize: Float
    ) {
        // Any empty, non-positive or negative input drops the whole batch.
        if (indices.isEmpty()) return
        if (spaceSize <= 0f) return
        if (indices.any { it < 0 }) return

        if (isSorted) {
            // Turns stored running sums back into sizes before new spaces are added.
            for (i in spaces.indices.reversed()) {
                val previous = if (i > 0) spaces[i - 1].accumulatedOffset else 0f
                spaces[i] = spaces[i].copy(accumulatedOffset = spaces[i].accumulatedOffset - previous)
            }
        }
        spaces.addAll(indices.map { InterposedSpace(it, spaceSize) })
        // Defers sorting and accumulation to the next read.
        isSorted = false
    }

    fun clear() {
        spaces.clear()
    }

    /**
     * Returns the accumulated offset active at the given stationIndex.
     * Semantics:
     * - Applies immediately at the target stationIndex.
     * - 0 if no offsets exist at or before stationIndex.
     */
    fun getOffsetAtStationIndex(stationIndex: Int): Float {
        if (spaces.isEmpty() || stationIndex < 0) return 0f

        if (!isSorted) {
            sortAndUpdateOffsets()
        }

        // Binary search for exact match or insertion point
        val index = spaces.binarySearch {
            it.stationIndex.compareTo(stationIndex)
        }

        // binarySearch returns -(insertionPoint)-1, so -index-2 is the last space below
        // stationIndex; spaces at 2 and 5, stationIndex 3 gives -2, so entry 0.
        return when {
            index == -1 -> 0f // Before first offset
            index >= 0 -> spaces[index].accumulatedOffset // Exact match
            else -> spaces[-index - 2].accumulatedOffset // Find previous
        }
    }

    fun getInterposedSpaces(): List<InterposedSpace> {
        if (!isSorted) {
            sortAndUpdateOffsets()
        }
        return spaces.toList()
    }

    private fun sortAndUpdateOffsets() {
        spaces.sortWith(compareBy({ it.stationIndex }, { it.accumulatedOffset }))
        isSorted = true

        var runningTotal = 0f
        // Turns each stored size into a running sum: sizes 10 at 2 and 5 at 4 become 10 and 15.
        spaces.forEachIndexed { index, space ->
            runningTotal += space.accumulatedOffset
            spaces[index] = space.copy(accumulatedOffset = runningTotal)
        }
    }
}
