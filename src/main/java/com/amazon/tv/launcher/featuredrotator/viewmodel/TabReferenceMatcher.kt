package com.amazon.tv.launcher.featuredrotator.viewmodel

import com.amazon.tv.launcher.data.model.Reference

/**
 * Returns true when there are FR items and the given [Reference.MBReference]
 * equals the model's current tab reference.
 */
internal class TabReferenceMatcher(
    private val model: FeaturedRotatorViewModel,
    private val ref: Reference.MBReference,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // An empty FR list never matches, even when the reference equals the current tab.
        val isTabReference =
            model.frItems.isNotEmpty() && ref == model.currentTabRef.value
        return isTabReference
    }
}
