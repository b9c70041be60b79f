package com.amazon.tv.launcher.grid.model

/**
 * The caller supplies the hash; it is never computed from obj.
 */
data class MiniDetailsHydrated(
    val obj: Any,
    override val itemHashCode: Int
) : MiniDetailsReference
