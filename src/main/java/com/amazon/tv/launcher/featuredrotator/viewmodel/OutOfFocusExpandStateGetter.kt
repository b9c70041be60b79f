/*
 * Returns the model's current expand state, which may be null, as a no-argument function.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal class OutOfFocusExpandStateGetter(
    private val model: FeaturedRotatorViewModel,
) : () -> ExpandState? {
    override operator fun invoke() = model.expandState.value
}
