/*
 * Reports a logo image's load result through callbacks: on success, onLoaded gets an ImageLoaded
 * for this item tagged LOGO, and on failure, onFailed gets a bare failure event.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.viewmodel.ImageType
import com.amazon.tv.launcher.featuredrotator.viewmodel.ViewInteraction

class CarouselLogoImageListener(
    private val onLoaded: (viewInteraction: ViewInteraction) -> Unit,
    private val item: FeaturedRotatorMetadata.Item,
    private val onFailed: (viewInteraction: ViewInteraction) -> Unit
) : ImageRequest.OnImageLoadedListener {
    override fun onImageLoaded() {
        onLoaded(ViewInteraction.ImageLoaded(item, ImageType.LOGO))
        return
    }

    override fun onImageLoadFailed() {
        // This is the same event the background listener sends, so logo and background failures
        // look alike downstream.
        onFailed(ViewInteraction.ImageLoadingFailure)
        return
    }
}
