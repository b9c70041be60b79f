package com.amazon.tv.launcher.featuredrotator.viewmodel

import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata

/**
 * Executes the side-effect triggered when the selected FR index changes:
 * pre-caches preview videos for the newly selected item and its successor,
 * wrapping around to the first item at the end of the list.
 */
internal class ChangeSelectedIndexAction(
    private val item: FeaturedRotatorMetadata.Item?,
    private val model: FeaturedRotatorViewModel,
) {
    fun run() {
        // A null item means nothing is selected, so no preview is cached.
        if (item == null) return
        model.cachePreviewVideo(item)
        val enabledItems = model.frItems
        // With 4 items, index 3 wraps to 0, so the first item is cached next.
        val nextIndex = if ((item.index + 1) < enabledItems.size) (item.index + 1) else 0
        model.cachePreviewVideo(enabledItems[nextIndex])
    }
}
