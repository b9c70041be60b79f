/*
 * Turns an image request's load callbacks into view interactions: a successful load reports
 * ImageLoaded for the held item with the LOGO image type, and a failure goes to a separate
 * handler.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.viewmodel.ImageType
import com.amazon.tv.launcher.featuredrotator.viewmodel.ViewInteraction

class LogoImageLoadingListener(
    private val loadedHandler: (interaction: ViewInteraction) -> Unit,
    private val item: FeaturedRotatorMetadata.Item,
    private val failedHandler: (interaction: ViewInteraction) -> Unit,
) : ImageRequest.OnImageLoadedListener {
    /**
     * The failure interaction carries neither the item nor the image type, so its receiver cannot
     * tell which image failed.
     */
    override fun onImageLoadFailed() =
        failedHandler(ViewInteraction.ImageLoadingFailure)

    override fun onImageLoaded() =
        loadedHandler(ViewInteraction.ImageLoaded(item, ImageType.LOGO))

}
