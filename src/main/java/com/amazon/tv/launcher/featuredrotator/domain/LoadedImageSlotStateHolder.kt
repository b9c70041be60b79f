package com.amazon.tv.launcher.featuredrotator.domain

import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.viewmodel.ImageType
import com.amazon.tv.util.Utils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * This class holds the combined state of the loaded images.
 * It treats the background and logo images as a single unit for state management purposes.
 */
class LoadedImageSlotStateHolder {
    internal val loadedImageUrls = MutableStateFlow<Set<ImageData>>(emptySet())


    internal val currentImageSlot = MutableStateFlow<ImageSlotState?>(null)

    /**
     * Reports that an image has been loaded.
     * @param imageData The image that is now loaded.
     */
    fun reportImageLoaded(imageData: ImageData) {
        // Because this is a set, reporting the same image twice keeps a single entry. Removing an
        // image that was never added changes nothing.
        loadedImageUrls.update { it + imageData }
    }

    /**
     * Reports that a previously loaded image has been unloaded.
     * @param imageData The image that is no longer loaded.
     */
    fun reportImageUnloaded(imageData: ImageData) {
        loadedImageUrls.update { it - imageData }
    }

    /**
     * Updates the current image slot with the new image and a new timestamp.
     *
     * @param item The item containing the background and logo image URLs.
     */
    fun updateCurrentImageSlot(item: FeaturedRotatorMetadata.Item?) {
        // A null item leaves the current slot as it was rather than clearing it.
        if (item == null) return
        currentImageSlot.update {
            // The previous value is ignored. The fresh timestamp makes each new state unequal to
            // the last one, so the flow emits even when the same item is set again.
            ImageSlotState(
                bgImage = ImageData(item.backgroundImageUrl, ImageType.BACKGROUND),
                logoImage = item.logoImage?.let { logoUrl -> ImageData(logoUrl, ImageType.LOGO)},
            )
        }
    }




    companion object {
        private val TAG =
            Utils.safeTag(LoadedImageSlotStateHolder::class.java.simpleName)
    }

}
