/*
 * Exposes the selection's item as a no-argument function, calling selectedItemProvider on each
 * invoke so the result tracks the current selection.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.viewmodel.SelectedItem

class CarouselSelectedItemProvider(
    private val selectedItemProvider: () -> SelectedItem
) : () -> FeaturedRotatorMetadata.Item? {
    override fun invoke(): FeaturedRotatorMetadata.Item? {
        return selectedItemProvider().item
    }
}
