/*
 * Returns the view model's current focus flag each time it is invoked.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

private class HasFocusLambda(private val viewModel: FeaturedRotatorViewModel) : Function0<Boolean> {
    override operator fun invoke(): Boolean {
        return viewModel.hasFocus.value
    }
}
