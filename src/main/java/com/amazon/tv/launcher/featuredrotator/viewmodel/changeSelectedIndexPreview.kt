/*
 * Caches preview videos for the given item and the item after it; a null item does nothing.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata

private suspend fun changeSelectedIndexPreview(
        curItem: FeaturedRotatorMetadata.Item?,
        model: FeaturedRotatorViewModel
    ) {
        curItem?.let {
            model.cachePreviewVideo(curItem)
            // Past the last item this wraps to 0.
            val nextIndex = if (curItem.index + 1 < model.frItems.size) curItem.index + 1 else 0
            model.cachePreviewVideo(model.frItems[nextIndex])
        }
    }
