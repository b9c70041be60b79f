/*
 * Turns an image request's load outcome into view interactions: on success, onLoaded gets an
 * ImageLoaded for this item tagged as a background image, and on failure, onFailed gets a bare
 * failure event.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.viewmodel.ImageType
import com.amazon.tv.launcher.featuredrotator.viewmodel.ViewInteraction

class CarouselBackgroundImageListener(
    private val onLoaded: (viewInteraction: ViewInteraction) -> Unit,
    private val item: FeaturedRotatorMetadata.Item,
    private val onFailed: (viewInteraction: ViewInteraction) -> Unit
) : ImageRequest.OnImageLoadedListener {
    override fun onImageLoaded() {
        onLoaded(ViewInteraction.ImageLoaded(item, ImageType.BACKGROUND))
        return
    }

    override fun onImageLoadFailed() {
        // The failure event carries no item or image type, so a receiver cannot tell which image
        // failed from the event alone.
        onFailed(ViewInteraction.ImageLoadingFailure)
        return
    }
}
