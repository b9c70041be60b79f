/*
 * Invoking this object as a suspending function passes the selected item on to the fragment's
 * updateItemSemantics.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import com.amazon.tv.launcher.featuredrotator.viewmodel.SelectedItem

private class FeaturedRotatorItemSemanticsUpdater(
    private val fragment: FeaturedRotatorFragment
) {
    suspend operator fun invoke(item: SelectedItem) {
        fragment.updateItemSemantics(item)
    }
}
