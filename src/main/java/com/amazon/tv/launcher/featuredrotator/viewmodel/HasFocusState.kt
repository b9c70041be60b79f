/*
 * Returns the model's current hasFocus value, read afresh per call.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal class HasFocusState(private val model: FeaturedRotatorViewModel) : () -> Boolean {
    override fun invoke() = model.hasFocus.value
}
