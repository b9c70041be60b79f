package com.amazon.tv.launcher.images.cache

/**
 * Per-context information.
 */
data class PerContext(
    // Whether this context has been destroyed.
    var destroyed: Boolean,

    // Per-group state of this context.
    val groupInfo: Map<*, *>,

    // Each priority has its own LRU list.
    val cacheLruPerPriority: List<ArrayList<Any>>
    = List(4) { ArrayList() }
)
