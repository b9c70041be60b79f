package com.amazon.tv.launcher.grid.model

data class MiniDetailsLegacy(
    val obj: Any,
    private val rowIndex: Int = 0,
) : MiniDetailsReference {
    /**
     * Computed once from obj; rowIndex affects equality but not this hash.
     */
    override val itemHashCode: Int = obj.hashCode()
}
