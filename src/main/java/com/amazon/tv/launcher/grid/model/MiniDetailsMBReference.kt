package com.amazon.tv.launcher.grid.model

/**
 * Identified by a string reference, with a hash supplied by the caller.
 */
data class MiniDetailsMBReference(
    val ref: String,
    override val itemHashCode: Int
) : MiniDetailsReference
