/*
 * Hands a selected item to the fragment, whose updateItemSemantics does all the work.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import com.amazon.tv.launcher.featuredrotator.viewmodel.SelectedItem

internal class SelectedItemUpdater(
    private val fragment: FeaturedRotatorFragment,
) {
    suspend fun update(item: SelectedItem) {
        fragment.updateItemSemantics(item)
    }
}
