package com.amazon.tv.launcher.images.cache

/**
 * cleanupContexts drops a context only when every group's availableItems is empty.
 */
internal data class GroupInfo(
    val name: String,
    val definition: StrategyDefinition,
    val availableItems: MutableList<CachedItem>,
    val cachedItems: MutableList<CachedItem>,
)
