/*
 * Reports whether the model currently holds any featured rotator items.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal class OutOfFocusItemsPresent(
    private val model: FeaturedRotatorViewModel,
) : () -> Boolean {
    override operator fun invoke() = model.frItems.isNotEmpty()
}
