package com.amazon.tv.launcher.images.cache

/**
 * Per-context information.
 */
internal data class PerContext(
    // Whether this context has been destroyed.
    var destroyed: Boolean,

    // Per-group state of this context.
    val groupInfo: MutableMap<String, GroupInfo>,

    // Each priority has its own LRU list.
    val cacheLruPerPriority: List<ArrayList<CachedItem>>
    = List(4) { ArrayList() }
)
