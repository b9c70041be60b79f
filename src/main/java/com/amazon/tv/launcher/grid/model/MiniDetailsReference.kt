package com.amazon.tv.launcher.grid.model

interface MiniDetailsReference {
    /**
     * Nullable so that None, which has no item, can implement it.
     */
    val itemHashCode: Int?
}
