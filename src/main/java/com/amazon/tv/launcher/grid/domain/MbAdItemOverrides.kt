package com.amazon.tv.launcher.grid.domain

/**
 * Represents overridden values for an ad item.
 */
data class MbAdItemOverrides(
    val title: String?,
    val description: String?
)
