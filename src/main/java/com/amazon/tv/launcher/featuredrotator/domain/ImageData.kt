package com.amazon.tv.launcher.featuredrotator.domain

import com.amazon.tv.launcher.featuredrotator.viewmodel.ImageType

/**
 * One image of a featured rotator slot: its URL and whether it is the slot's background or logo.
 * Compares by value, so the loaded-image set holds each image once.
 */
data class ImageData(val url: String, val type: ImageType)
