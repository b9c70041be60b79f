package com.amazon.tv.launcher.featuredrotator.viewmodel


/**
 * Returns true when there are FR items and the given reference
 * equals the model's current tab reference.
 */
internal class TabReferenceMatcher(
    private val model: FeaturedRotatorViewModel,
    private val ref: String,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // An empty FR list never matches, even when the reference equals the current tab.
        val isTabReference =
            model.frItems.isNotEmpty() && ref == model.currentTabRef.value
        return isTabReference
    }
}
