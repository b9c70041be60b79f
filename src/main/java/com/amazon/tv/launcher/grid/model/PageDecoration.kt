package com.amazon.tv.launcher.grid.model

/**
 * Holds metadata for the catalog pages' header including breadcrumbs, header text, and associated
 * image resources.
 */
data class PageDecoration(
    val breadcrumb: String? = null,
    val pageHeader: String? = null,
    val pageHeaderIconRes: Int? = null,
)
