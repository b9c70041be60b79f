/*
 * Pairs a cached image with its byte size and an optional, reassignable group.
 */
package com.amazon.tv.launcher.images.cache

import com.amazon.sics.ISicsImage

internal class CachedItem(
    var groupInst: GroupInfo?,
    val img: ISicsImage,
    val sizeInBytes: Long
)
