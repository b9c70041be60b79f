/*
 * Holds default dp offsets and sizes for Featured Rotator elements in their hidden, short and
 * full-screen states. Every field has a default, so a bare constructor call gives the standard
 * layout and copy can override single values.
 */
package com.amazon.tv.launcher.featuredrotator.domain

/**
 * The private background offset is hidden from callers but still counts in equals and hashCode.
 */
data class FRUiConstants(
    val logoTranslationYHiddenDp: Float = -60f,
    val logoTranslationYShortDp: Float = 20f,
    val logoTranslationYFullScreenDp: Int = 100,
    val logoTranslationYFullScreenForFullScreenImageDp: Int = 180,

    val backgroundShortYOffsetDp: Float = -23f,
    val backgroundHiddenYOffsetDp: Float = -230f,

    val maxFeaturedImageHeightDp: Int = 450,

    val learnMoreFullScreenYOffsetDp: Float = 460f,
    val learnMoreFullScreenYOffsetForFullScreenImageDp: Float = 540f,
    val learnMoreFullScreenXOffsetDp: Int = 35,
    val learnMoreHiddenScreenYOffsetDp: Float = -48f,

    val learnMoreShortScreenYOffsetDp: Float = 186f,
    val shortViewportHeightDp: Int = 258,
    private val shortViewportBgImageYOffsetDp: Int = 0,

    val shortSafeZone1EndDp: Float = 315.5f,

    val videoPreviewYOffsetDp: Float = 0f,
)
