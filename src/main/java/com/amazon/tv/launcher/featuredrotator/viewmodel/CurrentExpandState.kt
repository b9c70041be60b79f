/*
 * Reads the model's expandState value afresh on each call.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal class CurrentExpandState(private val model: FeaturedRotatorViewModel) : () -> ExpandState {
    override fun invoke() = model.expandState.value
}
