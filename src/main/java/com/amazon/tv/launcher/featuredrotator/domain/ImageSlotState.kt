/*
 * Background plus optional logo image; the creation timestamp also takes part in equality.
 */
package com.amazon.tv.launcher.featuredrotator.domain

data class ImageSlotState(
    val bgImage: ImageData,
    val logoImage: ImageData?,
    private val timestamp: Long = System.currentTimeMillis()
)
