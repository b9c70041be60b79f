/*
 * Hosts the Lottie pagination view inside Compose and pushes the page count and the current
 * selection into it on each update.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.viewmodel.SelectedItem

/**
 * Lottie pagination dots of the rotator: one page per item, animated to the current selection.
 */
@Composable
fun LottieIndicatorComposeView(
    metadata: FeaturedRotatorMetadata,
    isMetadataChanged: Boolean,
    carouselSelectionProvider: () -> SelectedItem,
) {
    // The view is created once by factory. update reruns on recomposition, reads the selection
    // through the provider, and sets the page count before playing the animation.
    AndroidView(
        factory = { context -> LottieIndicatorView(context) },
        update = { view ->
            val selectedItem = carouselSelectionProvider()
            view.setPageCount(metadata.items.size, selectedItem)
            view.playPaginationAnimation(selectedItem, isMetadataChanged)
        },
    )
}
