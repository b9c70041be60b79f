package com.amazon.tv.launcher.grid.model

/**
 * Mini details displayed on/close to the [GridItem.Tile]
 */
sealed class MiniDetails {

    /**
     * The reference is private but still counts in equality.
     */
    data class MiniDetailsRef(private val miniDetailsMbRef: String): MiniDetails()

}
