/*
 * Holds one named cache group: its strategy, weak references to its available drawables, and its
 * cached items.
 */
package com.amazon.tv.launcher.images.cache

import java.lang.ref.WeakReference

internal data class GroupInfo(
    val name: String,
    val definition: StrategyDefinition,
    val availableItems: MutableList<WeakReference<CachedDrawable>>,
    val cachedItems: MutableList<CachedItem>,
)
