package com.amazon.tv.launcher.grid.domain

import kotlinx.coroutines.flow.Flow

/**
 * To distinguish between different types of rows
 */
sealed interface RowReference {
    data class MbRefRow(val ref: String) : RowReference

    /**
     * Carries a ready flow rather than MbRefRow's string ref.
     */
    data class PreInflatedRow(val flow: Flow<*>) : RowReference
}
