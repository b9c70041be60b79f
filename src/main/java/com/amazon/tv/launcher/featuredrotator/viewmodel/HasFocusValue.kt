package com.amazon.tv.launcher.featuredrotator.viewmodel

/**
 * Supplies the latest focus state of the ViewModel.
 */
private fun FeaturedRotatorViewModel.HasFocusValue(): () -> Boolean =
    { hasFocus.value }
