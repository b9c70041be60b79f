package com.amazon.tv.launcher.featuredrotator.viewmodel

/**
 * Supplies whether FR items are currently present.
 */
private fun FeaturedRotatorViewModel.HasFrItemsValue(): () -> Boolean =
    { frItems.isNotEmpty() }
