/*
 * Pairs a hash code with metadata, which is empty unless supplied.
 */
package com.amazon.tv.launcher.grid.model

data class GridAdManagerProps(
    private val hashcode: Int,
    private val additionalMetadata: Map<*, *> = emptyMap<Any, Any>()
)
