/*
 * Holds optional per-group item limits and memory and load priorities, all with defaults.
 */
package com.amazon.tv.launcher.images.cache

data class StrategyDefinition(
    val groupMaxItemsInCache: Int? = null,
    val groupMaxItemsInTotal: Int? = null,
    val memoryPriority: Int = 2,
    val memoryDemotePriority: Int = 1,
    val loadPriority: Long = 0L
)
