package com.amazon.tv.launcher.featuredrotator.viewmodel

import com.amazon.tv.launcher.featuredrotator.domain.ImageData
import com.amazon.tv.launcher.featuredrotator.domain.ImageSlotState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Given a [state] and the [set] of drawn images, emits the [state]'s background image once it and
 * the [state]'s logo image (if any) are in the [set].
 */
internal suspend fun FlowCollector<ImageData?>.waitUntilFullyDrawn(
    state: ImageSlotState?,
    set: Set<ImageData>
) {
    val bgImage = state?.bgImage
    val logoImage = state?.logoImage
    // The set holds no nulls, so a null state never emits.
    val bgDrawn = set.contains(bgImage)
    // With no logo, only the background is awaited.
    val logoDrawn = if (logoImage != null) {
        set.contains(logoImage)
    } else {
        true
    }
    // Otherwise nothing is emitted; this call does not wait for later draws.
    if (bgDrawn && logoDrawn) {
        emit(state?.bgImage)
    }
}
