package com.amazon.tv.launcher.grid.viewmodel

/*
 * Treats two pairs as equal when the expanded flag and the list state match, so changes to the
 * rest of ScreenMetadata (such as visibleItemsSnapshot) are not emitted. */
internal object AlexaHintPairComparator {
    /**
     * True means unchanged; only a flip of the flag or a new listState counts as different.
     */
    operator fun invoke(
        old: Pair<Boolean, ScreenMetadata>,
        new: Pair<Boolean, ScreenMetadata>
    ): Boolean =
        old.first == new.first && old.second.listState == new.second.listState
}
