/*
 * Reports true when the model's frItems is non-empty, checked per call.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal class FrItemsPresent(private val model: FeaturedRotatorViewModel) : () -> Boolean {
    override fun invoke() = !model.frItems.isEmpty()
}
