/*
 * Exposes the selected carousel entry's item as a zero-argument function, so callers only need a
 * function type.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.viewmodel.SelectedItem

/**
 * Supplies the item of the currently selected carousel entry.
 */
internal class CarouselItemProvider(
    private val selectedItemProvider: () -> SelectedItem
) : () -> FeaturedRotatorMetadata.Item? {

    /**
     * The selection is read anew on every call, never cached, and the result is null when that
     * selection holds no item.
     */
    override fun invoke(): FeaturedRotatorMetadata.Item? {
        return selectedItemProvider()
            .item
    }
}
