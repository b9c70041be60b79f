/*
 * Reads the model's current focus flag each time it is invoked.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal class OutOfFocusHasFocusGetter(
    private val model: FeaturedRotatorViewModel,
) : () -> Boolean {
    override operator fun invoke() = model.hasFocus.value
}
